/*
 * Shows the personal-center home screen and routes taps on its entries to other screens. On each
 * resume it fills the header and counters from the cached UserInfo config, then asks the server
 * for fresh user info and for the promotion right, redrawing and re-caching when replies arrive.
 * Clicks go to setListenerAction, which tracks most entries and opens the matching screen;
 * logged-out users are sent to the login activity for entries that need an account. The head image
 * comes from a local file stored for its URL, or else is downloaded into the head-image directory
 * and shown when the download finishes.
 */
package cn.ralledor.phone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.help.ui.NoticeListActivity;
import cn.ralledor.phone.coach.help.ui.NotificationscenterActivity;
import cn.ralledor.phone.coach.order.ui.SearchOrderActivity;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.order.ui.EticketListActivity;
import cn.ralledor.phone.order.ui.OrderListActivity;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.user.service.UserInfoService;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.ui.AboutActivity;
import cn.ralledor.phone.user.ui.HelperCenterActivity;
import cn.ralledor.phone.user.ui.MyCouponActivity;
import cn.ralledor.phone.user.ui.MyPointsActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import cn.ralledor.phone.user.ui.OrderEvaluateActivity;
import cn.ralledor.phone.user.ui.PromotionCenterActivity;
import cn.ralledor.phone.user.ui.RiderManagerActivity;
import cn.ralledor.phone.user.ui.UserInfoActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.user.ui.UserMyGradeActivity;
import cn.ralledor.phone.user.ui.UserSuggestActivity;
import cn.ralledor.phone.user.view.clipimage.ClipImageUtils;

import com.ta.annotation.TAInject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 个人中心首页
 */
public class HomePageUserActivity extends BaseTranslucentActivity{
    
    @TAInject
    private ImageView img_homeuser_message;
    @TAInject
    private ImageView img_homeuser_phone;
    @TAInject
    private RelativeLayout rl_login; // 登陆，注册、头像
    @TAInject
    private LinearLayout ll_elecinvoice, ll_address, ll_suggest, ll_notice, ll_about, ll_callcenter, ll_cooperation,
            ll_helpcenter, ll_passengers, ll_pmcenter, ll_coachorder_search;
    @TAInject
    private LinearLayout ll_etitcket;
    @TAInject
    private TextView tv_allorder, tv_waitgo, tv_waitpay, tv_waitevaluate, tv_user_growrate;

    @TAInject
    private RelativeLayout rl_user_coupon, rl_user_accumulate; // 优惠卷和积分
    /**
     * Counter pairs: the plain views hold the number, and the *_zero views hold the unit (张, 分);
     * when logged out the number view is made invisible and the *_zero view shows 0张 or 0分.
     */
    private TextView tv_nickname, tv_login, tv_coupon_amount_zero,
            tv_accumulate_count, tv_accumulate_count_zero, tv_passengercount;
    private RoundImageView img_head;
    private ImageView img_head_without, img_head_lv;
    private TextView tv_coupon_amount; // 优惠券
    /**
     * Created lazily by whichever of refreshUserInfo or checkPromotionPermission runs first, then
     * reused for later queries.
     */
    private UserInfoService userInfoServer; // 业务处理
	/**
	 * Holds the user info last shown, either from the config cache or from the latest successful
	 * query; showUserInfo reads the level and head URL from this field, so it must be set before
	 * that call.
	 */
	private UserInfo myUserInfo;
    private TextView vv_developer;
   
    
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_homepage_user);
        // Runs after setContentView so it acts on this screen's layout.
        hideDeveloperView();
        MyApplication.trackEvent("个人中心_进入个人中心页", new JSONObject());
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only on create, lets the header follow a login, logout
        // or profile edit made on another screen.
        refreshUserInfo();
    }

    @Override
    public void setListenerAction(View view) {
        // One empty JSON object is the payload for whichever event this click tracks.
        JSONObject data = new JSONObject();
        switch (view.getId()) {
        case R.id.img_homeuser_message:
            goTo(NotificationscenterActivity.class);
            break;
        case R.id.img_homeuser_phone:
            MyApplication.trackEvent("个人中心_我的_拨打客服电话", data);
            MyApplication.callPhone(CoachAppState.servicePhone);
            break;
        // The pending-payment, pending-trip and all-orders entries differ only in the filtertype
        // put into the bundle for OrderListActivity.
        case R.id.tv_waitpay: {// 待支付订单
            
        	MyApplication.trackEvent("个人中心_我的_查看待付款订单", data);
            Bundle bundle = new Bundle();
            bundle.putInt("filtertype", OrderListActivity.OrderList_WAITPAY);
            // When logged out, goToAfterLogin receives the login screen, the target class and the
            // same bundle, so the filter is passed along.
            if (CoachAppState.isLoggedIn)
                goTo(OrderListActivity.class, bundle);
            else
                goToAfterLogin(UserLoginAcitivty.class, OrderListActivity.class, bundle);
            break;
        }
        case R.id.tv_waitgo: { // 待出行订单
            
        	MyApplication.trackEvent("个人中心_我的_查看待出行订单", data);
            Bundle bundle = new Bundle();
            bundle.putInt("filtertype", OrderListActivity.OrderList_WAITGO);
            if (CoachAppState.isLoggedIn)
                goTo(OrderListActivity.class, bundle);
            else
                goToAfterLogin(UserLoginAcitivty.class, OrderListActivity.class, bundle);
            break;
        }
        case R.id.tv_waitevaluate: {// 待点评订单
            
        	MyApplication.trackEvent("个人中心_我的_查看待点评订单", data);
            if (CoachAppState.isLoggedIn)
                goTo(OrderEvaluateActivity.class);
            else 
                goToAfterLogin(UserLoginAcitivty.class, OrderEvaluateActivity.class);
            break;
        }
        // This case has no braces, so bundle is scoped to the whole switch; other cases use braces
        // or distinct names (invoicebundle, bundaddress, bundle2) to avoid a duplicate
        // declaration.
        case R.id.tv_allorder: // 全部订单
            
        	MyApplication.trackEvent("个人中心_我的_查看全部订单", data);
            Bundle bundle = new Bundle();
            bundle.putInt("filtertype", OrderListActivity.OrderList_ALL);
            if (CoachAppState.isLoggedIn)
                goTo(OrderListActivity.class, bundle);
            else
                goToAfterLogin(UserLoginAcitivty.class, OrderListActivity.class, bundle);
            
            break;
        case R.id.rl_user_coupon: // 优惠卷
            
        	MyApplication.trackEvent("个人中心_我的_查看优惠券", data);
        	 if (CoachAppState.isLoggedIn)
        		goTo(MyCouponActivity.class);
        	else
        		goToAfterLogin(UserLoginAcitivty.class, MyCouponActivity.class);
            break;
        case R.id.rl_user_accumulate: // 积分
            
        	MyApplication.trackEvent("个人中心_我的_查看积分", data);
        	// Unlike coupons, when logged out the points and growth-value entries open the plain
        	// login screen with no target class passed on.
        	if (CoachAppState.isLoggedIn)
        		goTo(MyPointsActivity.class);
        	else 
        		goTo(UserLoginAcitivty.class);
        	
            break;
        case R.id.tv_user_growrate: //个人成长值
            
        	MyApplication.trackEvent("个人中心_我的_查看成长值", data);
        	if (CoachAppState.isLoggedIn)
                goTo(UserMyGradeActivity.class);
            else
                goTo(UserLoginAcitivty.class);
            break;
        case R.id.rl_login: // 登陆、注册后 头像和个人信息后
            if (CoachAppState.isLoggedIn) {
            	
                MyApplication.trackEvent("个人中心_我的_查看账户信息", data);
                goTo(UserInfoActivity.class); // 跳转个人信息页
            } else {
                
                MyApplication.trackEvent("个人中心_我的_登录/注册", data);
                goTo(UserLoginAcitivty.class);
            }
            break;

        case R.id.ll_elecinvoice: // 电子发票
            // The URL is ServerConfig's base URL plus the invoice path, sent to WebBrowseActivity
            // under the url key; no title extra is set here, unlike 商务合作.
            String invoiceurl = ServerConfig.baseUrl+ServerConfig.invoicePath;;
            Bundle invoicebundle = new Bundle();
            invoicebundle.putString("url", invoiceurl);
            // When logged in, the Intent is built by hand so the url bundle rides along as extras.
            if (CoachAppState.isLoggedIn){
                Intent intent =  new Intent(mContext, WebBrowseActivity.class);
                intent.putExtras(invoicebundle);
                goTo(intent);
            }else{
                goToAfterLogin(UserLoginAcitivty.class, WebBrowseActivity.class, invoicebundle);
            }
            
            break;
        case R.id.ll_address: // 收货地址
            String addressurl = ServerConfig.baseUrl+ServerConfig.addressPath;;
            Bundle bundaddress = new Bundle();
            bundaddress.putString("url", addressurl);
            if (CoachAppState.isLoggedIn){
                Intent intent1 =  new Intent(mContext, WebBrowseActivity.class);
                intent1.putExtras(bundaddress);
                goTo(intent1);
            }else{
                goToAfterLogin(UserLoginAcitivty.class, WebBrowseActivity.class, bundaddress);
            }
            
            break;
        case R.id.ll_suggest: // 反馈意见
            
        	MyApplication.trackEvent("个人中心_我的_反馈意见", data);
            goTo(UserSuggestActivity.class);
            break;
        case R.id.ll_callcenter: // 客服中心
            
        	MyApplication.trackEvent("个人中心_我的_查看客服中心", data);
        	if (CoachAppState.isLoggedIn)
                goTo(OnLineConsultationActivity.class);
            else
                goToAfterLogin(UserLoginAcitivty.class, OnLineConsultationActivity.class);
            break;
        case R.id.ll_cooperation: // 商务合作
            // Open to everyone: no login check and no tracking event; title and url extras go to
            // WebBrowseActivity.
            String cooperationurl = ServerConfig.webBaseUrl + "public/www/user/help/cooperation.html";
            Intent intent2 = new Intent(mContext, WebBrowseActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putString("title", "商务合作");
            bundle2.putString("url", cooperationurl);
            intent2.putExtras(bundle2);
            goTo(intent2);
            break;
        case R.id.ll_helpcenter: // 帮助中心
            
        	
        	MyApplication.trackEvent("个人中心_我的_查看帮助中心", data);
            goTo(HelperCenterActivity.class);
            break;
        case R.id.ll_about: // 关于我们
            
        	MyApplication.trackEvent("个人中心_我的_查看关于我们", data);
            startAboutActivity();
            break;
        case R.id.ll_passengers: //常用旅客
            MyApplication.trackEvent("个人中心_我的_查看常用旅客", data);
            if (CoachAppState.isLoggedIn)
                goTo(RiderManagerActivity.class);
            else
                goToAfterLogin(UserLoginAcitivty.class, RiderManagerActivity.class);
            
            break;
        // Order search, 公告 and the message icon open without a login check or a tracking event.
        case R.id.ll_coachorder_search: // 订单搜索
            goTo(SearchOrderActivity.class);
            break;
        case R.id.ll_etitcket: //电子车票
            if (CoachAppState.isLoggedIn)
                goTo(EticketListActivity.class);
            else
                goToAfterLogin(UserLoginAcitivty.class, EticketListActivity.class);
            break;
        case R.id.ll_pmcenter: //推广中心
            
            MyApplication.trackEvent("个人中心_我的_查看推广中心", data);
            goTo(PromotionCenterActivity.class);
            break;
        case R.id.ll_notice: //公告
            goTo(NoticeListActivity.class);
            break;
        }
    }
    
    /**
     * 刷新用户信息显示
     */
    @SuppressLint("HandlerLeak")
	private void refreshUserInfo() {
        
        // Logged in: shows head, level icon, nickname and growth value, draws the cached info at
        // once, then requests fresh info.
        if (CoachAppState.isLoggedIn) {
            // Its reply decides ll_pmcenter visibility; the logged-out branch hides that entry
            // directly instead.
            checkPromotionPermission();
            tv_login.setVisibility(View.GONE);
            img_head.setVisibility(View.VISIBLE);
            img_head_without.setVisibility(View.VISIBLE);
            img_head_lv.setVisibility(View.VISIBLE);
            tv_nickname.setVisibility(View.VISIBLE);
            tv_user_growrate.setVisibility(View.VISIBLE);
            
            // The cached copy fills the header before the network reply; it can be null, in which
            // case the header waits for the query.
            myUserInfo = MyApplication.getConfigManager().getConfig(UserInfo.class);

            if (myUserInfo != null)
                showUserInfo(myUserInfo);
            
            if (userInfoServer == null)
                userInfoServer = new UserInfoService();

            
            // Only success acts here; the failure and loading-dialog hooks are empty, so after a
            // failed query the cached values stay on screen.
            userInfoServer.queryUserInfo(new RequestCallback() {
                
                @Override
                protected void mHandleMessage(Message msg) {
                    
                }
                
                @Override
                protected void handleSuccessMessage(Object obj) {
                    onUserInfoReceived((UserInfo)obj);
                }
                
                protected void onUserInfoReceived(UserInfo userInfo) {
                    // A null result leaves cache and view unchanged; a non-null one replaces
                    // myUserInfo and the stored config before redrawing.
                    if (userInfo != null) {
                    	 myUserInfo = userInfo;
                         // 用户信息
                         MyApplication.getConfigManager().setConfig(myUserInfo);
                         showUserInfo(myUserInfo);
                    }
                }
                
                @Override
                protected void handleFailMessage(String failMsg) {
                    
                }
                
                @Override
                protected void dialogShow(String loadingMsg) {
                    
                }
                
                @Override
                protected void dialogDissmiss(String loadingMsg) {
                    
                }
            });
            
        } else {
            
            // Logged out: the promotion entry, level icon, nickname and growth value are hidden,
            // and the counters are reset to zero.
            ll_pmcenter.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            img_head.setVisibility(View.VISIBLE);
            img_head_without.setVisibility(View.VISIBLE);
            img_head_lv.setVisibility(View.GONE);
            tv_nickname.setVisibility(View.GONE);
            tv_user_growrate.setVisibility(View.GONE);
            
            // 未登录时，三个数字显示0
            tv_coupon_amount.setText("0");
            tv_coupon_amount.setVisibility(View.INVISIBLE);
            tv_coupon_amount_zero.setText("0张");
            
            tv_accumulate_count.setText("0");
            tv_accumulate_count.setVisibility(View.INVISIBLE);
            tv_accumulate_count_zero.setText("0分");
            
            // Clears a passenger count left over from an earlier logged-in display.
            tv_passengercount.setText("");

            img_head.setImageResource(R.drawable.icon_homeuser_headbig);
        }
    }

    /**
     * 用户信息显示刷新
     * @param userInfo
     */
    private void showUserInfo(UserInfo userInfo) {
        
        if (userInfo == null)
            return;
        
        String nickname = userInfo.usernickname;
        // An empty nickname falls back to 尊敬的会员.
        tv_nickname.setText(StringUtils.isEmpty(nickname) ? "尊敬的会员" : nickname);
        //成长值
        String growthValue = StringUtils.valueOrZero(userInfo.usergrowthvalue);
        tv_user_growrate.setText(growthValue + "成长值 >");
        
        tv_coupon_amount.setText(StringUtils.valueOrZero(userInfo.couponcount));
        // After login the *_zero views carry only the unit, since the number now shows in the
        // counter beside them.
        tv_coupon_amount_zero.setText("张");
        tv_coupon_amount.setVisibility(View.VISIBLE);
        
        tv_accumulate_count.setText(StringUtils.valueOrZero(userInfo.userintegral));
        tv_accumulate_count_zero.setText("分");
        tv_accumulate_count.setVisibility(View.VISIBLE);
        
        // Parsed to an Integer so a non-positive count can swap the label: 2 shows 2位, 0 shows
        // 去添加旅客信息.
        Integer passengercount = Integer.valueOf(StringUtils.valueOrZero(userInfo.passengercount)); 
        
        tv_passengercount.setText(passengercount.toString() + "位");
        if (passengercount <= 0){
            tv_passengercount.setText("去添加旅客信息");
        }
        
        
        // 设置等级
        String lvstring = myUserInfo.userlevel;
			// An empty level string counts as 0.
			int level = 0;
			if (StringUtils.isNotEmpty(lvstring)) {
				level = Integer.valueOf(lvstring);
			}
			
			// Clamps the level to the six icons: 0 or below shows lv0, 5 and above shows lv5 (7
			// gives lv5), and 1 to 4 map to their own icons (3 gives lv3).
			if (level <= 0) {
				img_head_lv.setImageResource(R.drawable.homepage_user_lv0);
			} else if (level >= 5) {
				img_head_lv.setImageResource(R.drawable.homepage_user_lv5);
			} else {
				switch (level) {
				case 1:
					img_head_lv.setImageResource(R.drawable.homepage_user_lv1);
					break;

				case 2:
					img_head_lv.setImageResource(R.drawable.homepage_user_lv2);
					break;

				case 3:
					img_head_lv.setImageResource(R.drawable.homepage_user_lv3);
					break;

				case 4:
					img_head_lv.setImageResource(R.drawable.homepage_user_lv4);
					break;
				default:
					img_head_lv.setImageResource(R.drawable.homepage_user_lv0);
					break;
				}
			}
        
		// 设置头像
		String avatarUrl = myUserInfo.headimageurl;
		// With no head URL, shows the default picture and returns, skipping the file lookup and
		// the download.
		if (StringUtils.isEmpty(avatarUrl)) {
			img_head.setImageResource(R.drawable.icon_homeuser_headbig);
			return;
		}

		// A file already stored for this URL is decoded and shown with no network request.
		File imageFile = UserInfoActivity.getLocalHeadFile(avatarUrl);
		if (imageFile != null && imageFile.exists()) {
			Bitmap headbitmap = ClipImageUtils.readBitmapShow(imageFile.getPath());
			img_head.setImageBitmap(headbitmap);
		} else {
			String avatarSaveDir = UserInfoActivity.getHeadImageDir();
			// The file name is derived from the URL before the http: prefix below is added, the
			// same form used for the lookup above.
			String avatarFileName = UserInfoActivity.getHeadImageName(avatarUrl);

			try {
				if (!avatarUrl.contains("http")) {
					avatarUrl = "http:" + avatarUrl;
				}
				OkHttpUtils.get()//
						.url(avatarUrl)//
						.addHeader("Accept-Encoding", "*")//
						.build()//
						.execute(new FileCallBack(avatarSaveDir, avatarFileName) {
							@Override
							public void onBefore(Request request, int id) {

							}

							@Override
							public void onError(Call call, Exception e, int id) {
								// A download failure is only logged; the image view keeps what it
								// showed before.
								AppLog.error("user", e.getMessage());
							}

							@Override
							public void onResponse(File response, int id) {
								// Decodes the saved file and puts it in the head image view.
								onAvatarFileReady(response, id);
							}

							public void onAvatarFileReady(File file, int id) {
								Bitmap headbitmap = ClipImageUtils.readBitmapShow(file.getPath());
								img_head.setImageBitmap(headbitmap);
							}

							@Override
							public void inProgress(float progress, long total, int id) {
							}
						});
			} catch (Exception e) {
				// Catches exceptions raised while building or starting the request; failures
				// during the transfer arrive in onError instead.
				e.printStackTrace();
			}
		}
        
    }

    private void startAboutActivity() {
        final Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 隐藏开发者入口
     */
    void hideDeveloperView() {
        // Removes the click listener as well as hiding the view, so the entry cannot fire.
        vv_developer.setOnClickListener(null);
        vv_developer.setVisibility(View.GONE);
    }
    
    /**
     * 根据推广权限显示推广中心入口
     */
    private void checkPromotionPermission() {
        // Shares the lazily created service with refreshUserInfo.
        if (userInfoServer == null)
            userInfoServer = new UserInfoService();
        userInfoServer.queryPromotionRight(new RequestCallback() {
            
            @Override
            protected void mHandleMessage(Message msg) {
                
            }
            
            @Override
            protected void handleSuccessMessage(Object obj) {
                onPromotionCodeReceived((String)obj);
            }

            protected void onPromotionCodeReceived(String code) {
                // Only the code string 1005 shows the promotion entry; any other code, or a failed
                // request, hides it.
                if ("1005".equals(code)) {//推广入口操作
                    ll_pmcenter.setVisibility(View.VISIBLE);
                } else {
                    ll_pmcenter.setVisibility(View.GONE);            
                }
            }            
            @Override
            protected void handleFailMessage(String failMsg) {
                ll_pmcenter.setVisibility(View.GONE);            
            }
            
            @Override
            protected void dialogShow(String loadingMsg) {
                
                
            }
            
            @Override
            protected void dialogDissmiss(String loadingMsg) {
                
                
            }
        });
    }

}
