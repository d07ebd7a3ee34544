/*
 * Drives the personal-center page of the home screen: it shows the signed-in user's profile,
 * level, counters and message badge, a pending-payment prompt, a sign-in hint and a floating
 * promotional icon, and routes each tap to the matching screen, going through login first where
 * needed. onResume calls refreshLoginState, which binds the cached UserInfo at once, then fetches
 * fresh data and rebinds. The pending-payment prompt and the sign-in hint share screen state:
 * updateSignInTip reads v_onePay's visibility, so it must run after showOnePayTip. Dismissed
 * payment prompts are recorded by order number in the local database so they stay hidden later.
 */
package cn.ralledor.phone.ui.fragments;

import message.UnreadCountServer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.AccountRequest;
import app.config.ApiEndpoints;
import app.feature.WebNavigator;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.view.FloatTouchListener;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.badgeview.QBadgeView;
import cn.ralledor.phone.coach.help.ui.NotificationscenterActivity;
import cn.ralledor.phone.common.ui.OrderWaitToReviewActivity;
import cn.ralledor.phone.order.ui.EticketListActivity;
import cn.ralledor.phone.order.ui.OrderListActivity;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.ui.bean.FloatingIcon;
import cn.ralledor.phone.user.bean.NonPayment;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.ui.AboutActivity;
import cn.ralledor.phone.user.ui.ApplicationSettingsActivity;
import cn.ralledor.phone.user.ui.HelperCenterActivity;
import cn.ralledor.phone.user.ui.MyCouponActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import cn.ralledor.phone.user.ui.PromotionCenterActivity;
import cn.ralledor.phone.user.ui.RiderManagerActivity;
import cn.ralledor.phone.user.ui.UserInfoActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.user.ui.UserMyGradeActivity;

import com.ad.imb.bean.ImbAppResponse;
import com.ad.imb.bean.SwInMobiResponse;
import com.ad.imb.net.ImbServer;
import com.bumptech.glide.Glide;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import coupon.CouponRequester;

import java.util.List;

import org.json.JSONObject;

import session.SessionStore;

import sms.CacheManager;

/**
 * 首页用户信息Fragment
 */
public class HomeSelfFragment extends BaseFragment {

    @TaInject
    private RelativeLayout rl_login;
    private TextView tv_login;
    private RoundImageView img_head;
    private ImageView img_head_lv;
    private ImageView img_head_without;
    private TextView tv_nickname;
    @TaInject
    private TextView tv_user_growrate;
    @TaInject
    private TextView tv_allorder;
    @TaInject
    private TextView tv_waitpay;
    @TaInject
    private TextView tv_electron_ticket;
    @TaInject
    private TextView tv_waitgo;
    @TaInject
    private TextView tv_waitevaluate;
    @TaInject
    private TextView tv_receipt;
    @TaInject
    private TextView tv_bus365_shop;
    @TaInject
    private TextView tv_spread;
    @TaInject
    private TextView tv_often_passenger;
    @TaInject
    private TextView tv_call_center;
    @TaInject
    private TextView tv_help_center;
    @TaInject
    private TextView tv_about_us;
    private TextView tv_coupon_amount;
    private TextView tv_accumulate_count;
    @TaInject
    private LinearLayout rl_user_coupon;
    @TaInject
    private LinearLayout rl_user_accumulate;
    @TaInject
    private ImageView img_homeuser_setting;
    private ViewGroup ad_root_view;
    @TaInject
    private ImageView img_homeuser_message;
    @TaInject
    private View iv_onepay_close;
    @TaInject
    private View ll_onepay_click;
    private View v_onePay;
    private TextView tv_onepay_info;
    private View iv_onepay_top;

    private ImbServer imbServer = new ImbServer();
    /**
     * User data currently bound to the page; set from the session cache or the latest fetch,
     * cleared to null on logout, and read by the pay, gold-coin and sign-in logic.
     */
    private UserInfo myUserInfo;
    /**
     * 账号信息获取接口
     */
    private AccountRequest userInfoServer;

    /**
     * Created lazily by loadUnreadCount and reused on every later refresh.
     */
    private UnreadCountServer mServer;


    private String dmId = "";
    private String adType = "";
    private String adPrice = "";
    private long winPrice = 0;


    private ImbAppResponse imbAppResponse;
    private SwInMobiResponse swInMobiResponse;

    /**
     * Created on the first badge update and kept, so later counts rebind the same badge rather
     * than stacking new ones.
     */
    private QBadgeView qBadgeView;
    private View v_tip_sign_in;
    @TaInject
    private LinearLayout ll_gold;
    private TextView tv_gold;

    private PageScrollView psv_bottom;
    private ImageView v_float_view;
    private TextView vv_developer;

    /**
     * Page code sent with the floating-icon request so the server can pick the icon for this page.
     */
    private static final String PAGE_CODE = "AndRoid-Personal-Center";

    /**
     * 加载漂浮图标
     */
    @SuppressLint("HandlerLeak")
    private void loadFloatIcon() {
        // Runs once from setUpData; if the icon is null or its dynamic icon URL is empty,
        // v_float_view is left as it was.
        new CouponRequester().loadFloatingIcon(PAGE_CODE, new ResultHandler<FloatingIcon>() {
            @Override
            protected void handleSuccessMessage(FloatingIcon floatingIcon) {
                if (floatingIcon != null) {
                    if (!StringUtils.isEmpty(floatingIcon.getDynamicIcon())) {
                        showFloatIcon(floatingIcon);
                    }
                }
            }
        });
    }

    /**
     * 支付订单
     */
    private void payPendingOrder() {
        // Nothing to pay before user info is loaded or after logout.
        if (myUserInfo == null) {
            return;
        }
        if (myUserInfo.pendingPayment != null) {
            // Payment itself is delegated to the pending order, which starts the flow from the
            // host activity.
            myUserInfo.pendingPayment.gotoPay(mActivity);
        }
    }

    public static HomeSelfFragment newInstance() {
        // Takes no arguments; all state is loaded later from the session and network.
        HomeSelfFragment selfFragment = new HomeSelfFragment();
        return selfFragment;
    }


    /**
     * 获取未读消息数
     */
    private void loadUnreadCount() {
        if (mServer == null) {
            mServer = new UnreadCountServer();
        }
        // The count is fetched on each logged-in refresh, so the badge tracks changes made while
        // away from this page.
        mServer.fetchUnreadCount(new ResultHandler<Object>() {
            @Override
            protected void handleSuccessMessage(Object response) {
                // Starts at -1 as a marker; it is only used when the response is an Integer, and
                // any other response type leaves the badge unchanged.
                int unreadCount = -1;
                if (response instanceof Integer) {
                    unreadCount = (int) response;

                    // Clamps negative values, so a response of -3 shows as a count of 0.
                    unreadCount = Math.max(unreadCount, 0);
                    updateMessageBadge(unreadCount);
                }

            }

        });
    }


    /**
     * 绑定个人信息到前台
     *
     * @param userInfo
     */
    private void bindUserInfo(UserInfo userInfo) {
        // A null argument leaves the current text and images untouched.
        if (userInfo == null) {
            return;
        }
        String nickname = userInfo.usernickname;
        // An empty nickname falls back to the generic member greeting.
        tv_nickname.setText(StringUtils.isEmpty(nickname) ? "尊敬的会员" : nickname);

        // toSafeString keeps a missing growth value from breaking the label text.
        String growthvalue = StringUtils.toSafeString(userInfo.usergrowthvalue);

        tv_user_growrate.setText(growthvalue + "成长值 >");

        /** 绑定优惠券总数和可用积分数 */
        tv_coupon_amount.setText(StringUtils.toSafeString(userInfo.couponcount));
        tv_accumulate_count.setText(StringUtils.toSafeString(userInfo.userintegral));
        /**	 *金币*/
        tv_gold.setText(StringUtils.toSafeString(userInfo.goldcoin));
        int user_level = 0;
        // Level and head image are read from myUserInfo; every call site in this class passes
        // myUserInfo as the argument, so both refer to the same object.
        String userlevel = myUserInfo.userlevel;
        // A non-numeric or empty level stays at 0 and gets the level-0 badge.
        if (StringUtils.isNumeric(userlevel)) {
            user_level = Integer.valueOf(userlevel);
        }
        // Levels are clamped to the five badge images: 0 or below uses lv0, 5 and above uses lv5,
        // so a level of 7 shows lv5 and 3 shows lv3.
        if (user_level <= 0) {
            img_head_lv.setImageResource(R.drawable.homepage_user_lv0);
        } else if (user_level >= 5) {
            img_head_lv.setImageResource(R.drawable.homepage_user_lv5);
        } else {
            switch (user_level) {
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

        String headUrl = myUserInfo.getHeadImageUrl();
        // With no head URL, the default avatar is shown; otherwise Glide loads the URL and shows
        // the same avatar as a placeholder until loading finishes.
        if (StringUtils.isEmpty(headUrl)) {
            img_head.setImageResource(R.drawable.icon_homeuser_headbig);
        } else {
            Glide.with(mActivity).load(headUrl).placeholder(R.drawable.icon_homeuser_headbig).into(img_head);
        }
    }

    /**
     * 在数据库中记录已关闭支付提示的待支付订单
     */
    private void removeNonPayment() {
        // Acts only with a pending order that has an order number; the row gets its id on insert.
        // Database errors are logged and do not propagate from the click.
        if (myUserInfo == null || myUserInfo.pendingPayment == null || StringUtils.isEmpty(myUserInfo.pendingPayment.orderno)) {
            return;
        }
        try {

            // The row's order number is what showOnePayTip later compares against to skip this
            // order.
            NonPayment np = new NonPayment();
            np.orderno = myUserInfo.pendingPayment.orderno;
            np.id = 0;

            AppDatabase.getDatabase().nonPaymentDao().insertNonPayment(np);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 绑定漂浮图标
     *
     * @param floatingIcon
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showFloatIcon(final FloatingIcon floatingIcon) {
        // Only called when the dynamic icon URL is non-empty, so the load always has a URL.
        String url = floatingIcon.getDynamicIcon();

        // The view is made visible before the image arrives, so it appears as soon as Glide
        // finishes.
        v_float_view.setVisibility(View.VISIBLE);
        //图标
        Glide.with(mActivity).load(url).into(v_float_view);

        // A touch listener is used instead of a click listener so FloatTouchListener can handle
        // the touch itself; its onClick hook performs the icon's own action with the host
        // activity.
        v_float_view.setOnTouchListener(new FloatTouchListener(mActivity) {
            @Override
            protected void onClick() {

                if (floatingIcon == null) return;
                floatingIcon.onClick(HomeSelfFragment.this.mActivity);
            }
        });

    }


    /**
     * 跳转到关于我们页－ 源生Activity
     */
    private void openAboutPage() {
        // Opens the native About screen directly; no login is required.
        Intent intent = new Intent(mActivity, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 个人中心头更新消息徽标
     *
     * @param count
     */
    private void updateMessageBadge(int count) {
        // getContext() is used on the first call, so the fragment must be attached when the badge
        // is first updated.
        if (qBadgeView == null) qBadgeView = new QBadgeView(getContext());
        // Rebinding the target each time is harmless and keeps the badge on the message icon at
        // the top-end corner.
        qBadgeView
                .bindTarget(img_homeuser_message)
                .setBadgeNumber(count)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END);
    }

    /**
     * 设置签到提示
     */
    private void updateSignInTip() {
        /** 未登录或者有待支付订单 不显示签到提示*/
        if (!SessionStore.getInstance().hasClientToken() || (v_onePay.getVisibility() == View.VISIBLE)) {
            // Covers both logout and a visible payment prompt; a logged-in user who already signed
            // in today also lands in the last branch.
            v_tip_sign_in.setVisibility(View.GONE);
        } else if ((myUserInfo != null) && (!myUserInfo.issignedtoday)) {
            /** 已登录，未签到，显示签到提示*/
            v_tip_sign_in.setVisibility(View.VISIBLE);
        } else {
            v_tip_sign_in.setVisibility(View.GONE);
        }
    }


    /**
     * 显示一键支付订单信息
     */
    private void showOnePayTip() {
        // Skips when there is no pending order or it has no order number, matching the guard in
        // removeNonPayment.
        if (myUserInfo == null || myUserInfo.pendingPayment == null || StringUtils.isEmpty(myUserInfo.pendingPayment.orderno)) {
            return;
        }
        try {
            // Loads all dismissed orders and checks for this order number; the match uses
            // NonPayment's own equality, so that class decides which fields count.
            List<NonPayment> nonlist = AppDatabase.getDatabase().nonPaymentDao().loadAll();
            NonPayment np = new NonPayment();
            np.orderno = myUserInfo.pendingPayment.orderno;
            if (nonlist.contains(np)) return;
        } catch (Exception e) {
            // If the database read fails, the prompt is not shown at all rather than risk showing
            // a dismissed order.
            e.printStackTrace();
            return;
        }

        // Must be set before updateSignInTip runs, because that method hides the sign-in hint when
        // this view is visible.
        v_onePay.setVisibility(View.VISIBLE);

        // The right padding equals the current width of the wait-pay tab; if that tab has not been
        // laid out yet, its width is 0 and no padding is applied.
        iv_onepay_top.setPadding(0, 0, tv_waitpay.getWidth(), 0);

        // The departure time is parsed as yyyy-MM-dd and reformatted as month and day; a null
        // result becomes an empty string, so the label still shows the product name.
        String date = StringUtils.nullToEmpty(DateUtils.formatDate(myUserInfo.pendingPayment.departtime, "yyyy-MM-dd", "MM月dd日"));
        String orderproductname = StringUtils.nullToEmpty(myUserInfo.pendingPayment.orderproductname);

        // The two values are joined with two spaces; if both are empty, only the spaces remain.
        tv_onepay_info.setText(date + "  " + orderproductname);

    }

    @SuppressLint("HandlerLeak")
    private void refreshLoginState() {
        //调整psv_bottom 大小
        ViewUtils.adjustViewSize(mActivity, psv_bottom, 690, 200);

        // Login is decided only by the presence of a client token in the session store.
        if (SessionStore.getInstance().hasClientToken()) {//如果登录
            tv_login.setVisibility(View.GONE);
            img_head.setVisibility(View.VISIBLE);
            img_head_without.setVisibility(View.INVISIBLE);
            img_head_lv.setVisibility(View.VISIBLE);
            tv_nickname.setVisibility(View.VISIBLE);

            tv_user_growrate.setVisibility(View.VISIBLE);
            // Cached user info is shown immediately, so the page is filled before the network
            // request returns.
            myUserInfo = SessionStore.getInstance().getUserInfo();

            if (myUserInfo != null) {
                bindUserInfo(myUserInfo);
            }

            if (null == userInfoServer) {
                userInfoServer = new AccountRequest();
            }
            // The response arrives asynchronously; the sign-in hint below is first set from cached
            // data and then reset by one of these handlers.
            userInfoServer.fetchUserInfo(new ResultHandler<String>() {
                @Override
                protected void handleFailMessage(String errorMsg) {
                    //一键支付隐藏
                    v_onePay.setVisibility(View.GONE);
                    // On failure the payment prompt is hidden, so the hint is recomputed with that
                    // prompt gone.
                    updateSignInTip();

                }

                @Override
                protected void handleSuccessMessage(String responseString) {

                    try {
                        JSONObject jsonobject = new JSONObject(responseString);
                        String code = jsonobject.optString("code");
                        // Only code "0000" is treated as success; any other code leaves the page
                        // showing the cached data and the payment prompt as it was.
                        if ("0000".equals(code)) {
                            // The user object is parsed from the data field; a null result keeps
                            // the old myUserInfo but still hides the prompt.
                            UserInfo userInfo = JsonUtils.fromJson(jsonobject.getString("data"), UserInfo.class);

                            //一键支付隐藏
                            v_onePay.setVisibility(View.GONE);

                            if (userInfo != null) {
                                myUserInfo = userInfo;
                                // The fresh info is saved to the session store, so the next
                                // refresh binds it from the cache.
                                SessionStore.getInstance().saveUserInfo(myUserInfo);
                                bindUserInfo(myUserInfo);
                                if (myUserInfo.pendingPayment != null) {
                                    // Re-shows the prompt for the fresh pending order unless that
                                    // order number was already dismissed.
                                    showOnePayTip();
                                }
                            }

                            // Runs after showOnePayTip so it sees the prompt's final visibility.
                            updateSignInTip();
                        }

                    } catch (Exception e) {
                        // Malformed JSON or parse errors are only logged, leaving the page as
                        // bound from the cache.
                        e.printStackTrace();
                    }
                }
            });

            // Sent alongside the user-info request; the two results are applied independently.
            loadUnreadCount();

        } else {
            // Clearing the user here makes the pay, gold-coin and sign-in logic act as logged out.
            myUserInfo = null;
            //一键支付隐藏
            v_onePay.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            img_head.setVisibility(View.INVISIBLE);
            img_head_without.setVisibility(View.INVISIBLE);
            img_head_lv.setVisibility(View.GONE);
            tv_nickname.setVisibility(View.GONE);
            tv_user_growrate.setVisibility(View.GONE);
            // Counters show "--" instead of stale values from the previous account.
            tv_coupon_amount.setText("--");
            tv_accumulate_count.setText("--");
            tv_gold.setText("--");
            img_head.setImageResource(R.drawable.icon_homeuser_headbig);
            // Resets the badge count to 0 for the logged-out state.
            updateMessageBadge(0);
        }
        //更新签到提示
        updateSignInTip();
    }

    //调整标题栏
    void adjustTitleMargins() {
        // The developer entry is always removed and its listener cleared whenever the title is set
        // up.
        vv_developer.setOnClickListener(null);
        vv_developer.setVisibility(View.GONE);

        int statusBarHeight = CommonUtils.getStatusBarHeight(mActivity);
        // Only status bars taller than 25dp shift the icons: with density 3 and a 96px bar, 25dp
        // is 75px, so the top margin becomes 96 - 60 = 36px.
        if (statusBarHeight > CommonUtils.dpToPxInt(mActivity, 25)) {
            int top = statusBarHeight - CommonUtils.dpToPxInt(mActivity, 20);
            RelativeLayout.LayoutParams layoutParams
                    = (RelativeLayout.LayoutParams) img_homeuser_setting.getLayoutParams();
            // The layout params are changed in place; both icons get the same top margin, so they
            // stay aligned.
            layoutParams.topMargin = top;

            layoutParams
                    = (RelativeLayout.LayoutParams) img_homeuser_message.getLayoutParams();
            layoutParams.topMargin = top;
        }
    }

    @Override
    protected void setUpView() {
        adjustTitleMargins();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home_self;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_homeuser_setting:
                // Opening settings is tracked with event 6, the same event as the logged-out login
                // tap.
                CacheManager.Analytics.trackEvent(6);
                mActivity.startActivityByClass(ApplicationSettingsActivity.class);
                break;
            case R.id.rl_login:
                // Logged-in users open their profile; logged-out users are sent to login.
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(UserInfoActivity.class);
                } else {
                    CacheManager.Analytics.trackEvent(6);
                    mActivity.startActivityByClass(UserLoginAcitivty.class);
                }
                break;
            case R.id.tv_user_growrate:
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(UserMyGradeActivity.class);
                } else {
                    mActivity.startActivityByClass(UserLoginAcitivty.class);
                }
                break;
            case R.id.tv_allorder:
                // Each order tab opens the same list activity and differs only by the filtertype
                // value in the bundle.
                bundle = new Bundle();
                bundle.putInt("filtertype", OrderListActivity.OrderList_ALL);
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityWithBundle(OrderListActivity.class, bundle);
                } else {
                    CacheManager.Analytics.trackEvent(7);
                    // Logged out, the login activity is started with the target activity and
                    // bundle, so the chosen filter is passed along.
                    mActivity.startActivityWithNextAndBundle(UserLoginAcitivty.class, OrderListActivity.class, bundle);
                }
                break;
            case R.id.tv_waitpay:
                bundle = new Bundle();
                bundle.putInt("filtertype", OrderListActivity.OrderList_WAITPAY);
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityWithBundle(OrderListActivity.class, bundle);
                } else {
                    CacheManager.Analytics.trackEvent(7);
                    mActivity.startActivityWithNextAndBundle(UserLoginAcitivty.class, OrderListActivity.class, bundle);
                }
                break;
            case R.id.tv_waitgo:
                bundle = new Bundle();
                bundle.putInt("filtertype", OrderListActivity.OrderList_WAITGO);
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityWithBundle(OrderListActivity.class, bundle);
                } else {
                    CacheManager.Analytics.trackEvent(7);
                    mActivity.startActivityWithNextAndBundle(UserLoginAcitivty.class, OrderListActivity.class, bundle);
                }
                break;
            case R.id.tv_waitevaluate:
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(OrderWaitToReviewActivity.class);
                } else {
                    mActivity.startActivityWithNextClass(UserLoginAcitivty.class, OrderWaitToReviewActivity.class);
                }
                break;
            case R.id.ll_gold:
                // Logged-out taps go to login only, with no follow-up target.
                if (!SessionStore.getInstance().hasClientToken()) {
                    CacheManager.Analytics.trackEvent(10);
                    mActivity.startActivityByClass(UserLoginAcitivty.class);
                    return;
                }
                // With no coins, an empty value or exactly "0", the promotion center opens; any
                // other value opens the web page for the coin balance.
                if (myUserInfo == null || StringUtils.isEmpty(myUserInfo.goldcoin) || "0".equals(myUserInfo.goldcoin)) {
                    mActivity.startActivityByClass(PromotionCenterActivity.class);
                } else {
                    String link = ApiEndpoints.baseUrl + ApiEndpoints.promotionMoneyPath;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", link);
                    // The web page is opened with titlestyle "1" and no title.
                    bundle1.putString("titlestyle", "1");
                    mActivity.startActivityWithBundle(WebBrowseActivity.class, bundle1);
                }
                break;
            case R.id.rl_user_coupon:
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(MyCouponActivity.class);
                } else {
                    CacheManager.Analytics.trackEvent(8);
                    mActivity.startActivityWithNextClass(UserLoginAcitivty.class, MyCouponActivity.class);
                }
                break;
            case R.id.tv_electron_ticket://电子票
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(EticketListActivity.class);
                } else {
                    CacheManager.Analytics.trackEvent(11);
                    mActivity.startActivityWithNextClass(UserLoginAcitivty.class, EticketListActivity.class);
                }
                break;
            case R.id.tv_receipt://我的发票
                // The invoice page is a web page; the URL and title are built before the login
                // check, so both paths carry the same bundle.
                String baseUrl = ApiEndpoints.baseUrl + ApiEndpoints.electronicInvoicePath;
                bundle = new Bundle();
                bundle.putString("url", baseUrl);
                bundle.putString("title", "我的发票");
                if (SessionStore.getInstance().hasClientToken()) {
                    intent = new Intent(mActivity, WebBrowseActivity.class);
                    intent.putExtras(bundle);
                    // Logged in, the intent is started through the host activity with the bundle
                    // copied into its extras.
                    mActivity.startIntent(intent);
                } else {
                    CacheManager.Analytics.trackEvent(13);
                    mActivity.startActivityWithNextAndBundle(UserLoginAcitivty.class, WebBrowseActivity.class, bundle);
                }
                break;
            case R.id.tv_spread:
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(PromotionCenterActivity.class);
                } else {
                    CacheManager.Analytics.trackEvent(15);
                    mActivity.startActivityWithNextClass(UserLoginAcitivty.class, PromotionCenterActivity.class);
                }
                break;
            //常用乘车人
            case R.id.tv_often_passenger:
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(RiderManagerActivity.class);
                } else {
                    CacheManager.Analytics.trackEvent(12);
                    mActivity.startActivityWithNextClass(UserLoginAcitivty.class, RiderManagerActivity.class);
                }
                break;
            case R.id.tv_call_center:
                intent = new Intent(mActivity, OnLineConsultationActivity.class);
                // Online consultation opens with scope "3" and needs no login.
                intent.putExtra("scope", "3");
                mActivity.startActivity(intent);
                break;
            case R.id.tv_bus365_shop:
                // Only the tracking event depends on login here; WebNavigator is told the page
                // requires login and is opened in both cases.
                if (!SessionStore.getInstance().hasClientToken())
                    CacheManager.Analytics.trackEvent(16);
                new WebNavigator(mActivity)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/command/command.html")
                        .setRequireLogin(true)
                        .open();
                break;
            case R.id.tv_help_center://帮助中心
                mActivity.startActivityByClass(HelperCenterActivity.class);
                break;
            case R.id.tv_about_us:
                openAboutPage();
                break;
            case R.id.img_homeuser_message:
                if (SessionStore.getInstance().hasClientToken()) {
                    mActivity.startActivityByClass(NotificationscenterActivity.class);
                } else {
                    mActivity.startActivityWithNextClass(UserLoginAcitivty.class, NotificationscenterActivity.class);
                }
                break;
            case R.id.rl_user_accumulate:
                if (!SessionStore.getInstance().hasClientToken())
                    CacheManager.Analytics.trackEvent(9);

                // As with the shop entry, login is only checked for tracking; the points page
                // opens with shownav=0 and a login requirement.
                new WebNavigator(mActivity)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/user/integral/integral-index.html")
                        .addParam("shownav", "0")
                        .setRequireLogin(true)
                        .open();

                break;
            case R.id.iv_onepay_close:
                // Closing hides the prompt and records the order as dismissed, so later refreshes
                // skip it.
                v_onePay.setVisibility(View.GONE);
                removeNonPayment();
                break;
            case R.id.ll_onepay_click:
                // Same dismissal as closing, followed by starting payment for the pending order.
                v_onePay.setVisibility(View.GONE);
                removeNonPayment();
                payPendingOrder();
                break;


        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scroll view's children are removed when the fragment is destroyed; the null check
        // covers a view that was never bound.
        if (psv_bottom != null) {
            psv_bottom.removeAllViews();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scroll view's loop while the page is not in the foreground; onResume restarts
        // it.
        if (psv_bottom != null) {
            psv_bottom.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from login, logout or payment shows the current
        // account state.
        refreshLoginState();
        if (psv_bottom != null) {
            psv_bottom.startLoop();
        }
    }

    @Override
    public void setLogonFailure() {
        super.setLogonFailure();
        // Refreshes only when the token is actually gone, so a failure that leaves the session
        // intact keeps the page unchanged.
        if (!SessionStore.getInstance().hasClientToken()) {
            refreshLoginState();
        }
    }

    /**
     * 初始数据
     */
    @Override
    protected void setUpData() {
        super.setUpData();
        // The floating icon is requested once per data setup, not on every resume.
        loadFloatIcon();
    }
}
