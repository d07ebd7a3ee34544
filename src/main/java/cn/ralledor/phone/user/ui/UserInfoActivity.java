/*
 * Shows and edits the signed-in user's account details: nickname, phone, password, real-name
 * status, level, avatar, WeChat and QQ bindings, and the push-notice setting. Without a client
 * token it opens the login screen with request code 99, and it finishes if that login returns
 * anything other than RESULT_OK. Each onResume first shows the UserInfo cached in SessionStore,
 * then asks AccountRequest for fresh data; that data is cached and shown again. Binding, unbinding
 * and avatar upload all go through the shared userInfoServer. A successful bind or unbind
 * re-fetches the user info. A pending avatar upload pauses the onResume refresh through
 * isNeedUpdateHeadImage.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.view.RoundImageView;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.bean.WeiXinReusltInfo;
import cn.ralledor.phone.user.view.clipimage.ClipImageUtils;
import cn.ralledor.phone.wxapi.WXEntryActivity;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.jdpaysdk.author.R;
import com.ta.TaInject;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

import account.AccountRequest;
import account.UserAccount;
import app.misc.DialogUtil;
import session.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData2 and setListenerAction override hooks of BaseTranslucentActivity; the base decides when
 * they are called.
 */
public class UserInfoActivity extends BaseTranslucentActivity {

    /**
     * Request code for the avatar picker, kept apart from the 99 used for the login screen.
     */
    private final static int CODE_HEAD_CHOICE = 102;
    /**
     * Cache subdirectory name that getHeadImageDir appends to the cache path.
     */
    private final static String CODE_HEAD_DIR = "HEAD";

    @TaInject
    private ImageView img_iconchange;
    private RoundImageView img_icon;
    private TextView tv_uernickname;
    private TextView tv_userphone;
    @TaInject
    private View rl_user;
    @TaInject
    private View rl_change_phone;
    @TaInject
    private View rl_change_password;
    @TaInject
    private View rl_authen;
    @TaInject
    private View rl_user_lv;
    @TaInject
    private RelativeLayout rl_bind_wx;
    @TaInject
    private RelativeLayout rl_bind_qq;
    @TaInject
    private RelativeLayout rl_loginout;
    @TaInject
    private RelativeLayout rl_notice;
    private TextView tv_changephone_phonenum;
    private TextView tv_goauthen;
    private ImageView img_user_lv;
    private TextView tv_pass;


    private TextView tv_bind_wx;
    private TextView tv_bind_qq;
    private TextView tv_bind_wx_detail;
    private TextView tv_bind_qq_detail;
    private TextView tv_notice_info;
    /**
     * Latest user info, from the SessionStore cache or the server; while it is null,
     * setListenerAction ignores every click.
     */
    private UserInfo myUserInfo;
    /**
     * False only while a newly cropped avatar is shown locally and its upload is running; onResume
     * skips its refresh and showUserInfo leaves the avatar alone until an upload callback sets it
     * back to true.
     */
    private boolean isNeedUpdateHeadImage = true;
    /**
     * Created lazily by whichever method first needs it, then shared by all later requests.
     */
    private AccountRequest userInfoServer;
    private String myQQAppId;// qq登录
    /**
     * Static, yet replaced by a new instance on every QQ bind click.
     */
    private static QQAuth mQQAuth;	//	qq登录
    private com.tencent.connect.UserInfo mInfo = null;	//	qq登录
    /**
     * Set by the QQ login listener and read later by QqLoginListener when the binding request is
     * sent.
     */
    private String qqopenid;
    private IWXAPI wxapi;                	//	微信登录
    /**
     * Passed as wxOrQq when unbinding; the bind paths pass the same literals "WX" and "QQ".
     */
    public static final String BIND_WAY_WX = "WX";
    public static final String BIND_WAY_QQ = "QQ";
    /**
     * Dialogs are kept in fields so their own button listeners can dismiss them.
     */
    private MessageDialog qqTipdialog;
    private MessageDialog wxTipDialog;
    private MessageDialog outLoginDialog;
    /**
     * Holds only the token-expired tip from showPasswordTip; showNoticeDialog does not store its
     * popup here.
     */
    private PopWindow popWindow = null;

    @Override
    public void initData2(Bundle savedInstanceState) {
        // With a token only the title is set; without one the login screen opens and
        // onActivityResult handles its result under code 99.
        if (SessionStore.getInstance().hasClientToken()) {
            //已登录
            setTitleBarDrawables("账户信息", R.drawable.back, 0);
        } else {
            //未登录
            startActivityForResult(new Intent(this, UserLoginAcitivty.class), 99);
        }
        // The layout is inflated in both cases, so it sits under the login screen while login is
        // shown.
        setContentView(R.layout.activity_user_info);

        // Creates the WeChat API here so the bind click can call wxapi.isWXAppInstalled.
        initWxApi();                    
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used in initData2.
            case 99:
                //登录页回来的
                if (Activity.RESULT_OK == resultCode) {
                    //登录成功
                    setTitleBarContent("账户信息", "", "注销", R.drawable.back, 0);
                } else {
                    //未登录
                    MyApplication.reportEvent("取消登录");
                    // Leaving the screen on a cancelled or failed login keeps it from showing
                    // without a token.
                    finish();
                }
                break;
            case CODE_HEAD_CHOICE:
                //上传头像
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // ClipImageActivity returns the cropped file's path under RESULT_PATH.
                    String headImgPath = data.getStringExtra(ClipImageActivity.RESULT_PATH);
                    Bitmap headImage = ClipImageUtils.readBitmapShow(headImgPath);
                    if (headImage != null) {
                        img_icon.setImageBitmap(headImage);

                        // Setting this before the upload stops onResume from reloading the cached
                        // info, whose older URL would replace the bitmap just shown.
                        isNeedUpdateHeadImage = false;
                        // Every avatar is uploaded under the fixed name "myhead.jpg".
                        uploadHeadImage("myhead.jpg", new File(headImgPath));
                    }
                }

                break;
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onResume() {
        super.onResume();
        // While an avatar upload is pending, neither the user info nor the notice label is
        // refreshed.
        if (!isNeedUpdateHeadImage) {
            return;
        }
        // Shows the cached info at once, then fetches fresh data from the server.
        loadUserInfo();
        updateNoticeText();
    }


    @Override
    public void setListenerAction(View v) {
        // Every click, including logout and the notice row, is dropped until user info has been
        // loaded.
        if (myUserInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_change_password://密码
                if (myUserInfo != null) {
                    // isSetPassword tells the next screen whether to set a new password or change
                    // an existing one.
                    startActivity(new Intent(this, ChangePasswordActivity.class).putExtra("isSetPassword", myUserInfo.isSetPassword));
                }
                break;
            case R.id.img_iconchange://头像
                // The result comes back to onActivityResult under CODE_HEAD_CHOICE.
                startActivityForResult(new Intent(this, UserChoiceHeadActivity.class), CODE_HEAD_CHOICE);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.rl_change_phone://手机号
                // A bound phone must pass identity verification first (jointype "3"); with no
                // phone the user goes straight to the binding screen.
                if (myUserInfo != null && StringUtils.isNotEmpty(myUserInfo.phonenum)) {
                    Intent intent = new Intent(this, IdVerificationActivity.class);
                    intent.putExtra("phone", myUserInfo.phonenum);
                    intent.putExtra("jointype", "3");
                    startActivity(intent);
                } else {
                    startActivityByClass(ModifyPhoneActivity.class);
                }
                break;
            case R.id.rl_authen:	//	实名认证
                Intent intent = new Intent(this, AuthenActivity.class);
                // Authenticated is true exactly when idnum is non-empty.
                intent.putExtra("authenticated", (null != myUserInfo && StringUtils.isNotEmpty(myUserInfo.idnum)) ? true : false);
                startActivity(intent);
                overridePendingTransition(2130772011, 2130772018);
                break;
            case R.id.rl_user:	//	修改昵称
                startActivityByClass(EditPersonalInfoActivity.class);
                break;
            case R.id.rl_user_lv:	//	个人等级
                startActivityByClass(UserMyGradeActivity.class);
                break;
            case R.id.rl_bind_wx: // 微信登录
                // A non-null thirdPartyMembers.weixin means WeChat is bound, so the click asks
                // before unbinding; the listener array follows the label order, cancel then
                // unbind.
                if (myUserInfo != null && myUserInfo.thirdPartyMembers != null && myUserInfo.thirdPartyMembers.weixin != null) {	// 已绑定
                    wxTipDialog = new MessageDialog(this, "确定解绑此微信账号？", "解绑后，此微信帐号的订单、乘车人、优惠券信息也将从主账号移除", new String[]{"取消", "解绑"},
                            new View.OnClickListener[]{
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (wxTipDialog != null) wxTipDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (wxTipDialog != null) wxTipDialog.dismiss();
                                    unbindThirdParty(BIND_WAY_WX);
                                }
                            }});
                    wxTipDialog.show();
                } else {
                    // The callback is registered on WXEntryActivity before it starts so
                    // WxLoginListener receives the login code.
                    if (wxapi.isWXAppInstalled()) {
                        Intent intent1 = new Intent(getApplicationContext(), WXEntryActivity.class);
                        intent1.putExtra("wxIntent", WXEntryActivity.WX_LOGIN);
                        WXEntryActivity.setLoginCallBack(new WxLoginListener());
                        startActivity(intent1);
                    } else {
                        MyApplication.reportEvent("该手机没有安装微信客户端");
                    }
                }
                break;
            case R.id.rl_bind_qq: // QQ登录
                // Same flow as WeChat: a non-null qq entry means bound, and the click asks before
                // unbinding.
                if (myUserInfo != null && myUserInfo.thirdPartyMembers != null && myUserInfo.thirdPartyMembers.qq != null) {	// 已绑定
                    qqTipdialog = new MessageDialog(this, "确定解绑此QQ账号？", "解绑后，此QQ帐号的订单、乘车人、优惠券信息也将从主账号移除", new String[]{"取消", "解绑"},
                            new View.OnClickListener[]{
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (qqTipdialog != null) qqTipdialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (qqTipdialog != null) qqTipdialog.dismiss();
                                    unbindThirdParty(BIND_WAY_QQ);
                                }
                            }});
                    qqTipdialog.show();
                } else {
                    // Looks for the QQ client by its package name.
                    if (CommonUtils.isAppInstalled(this, "com.tencent.mobileqq")) {
                        myQQAppId = "YOUR_QQ_APP_ID";
                        // A fresh auth instance on each click; mInfo is built from its token to
                        // request the profile after login.
                        mQQAuth = QQAuth.createInstance(myQQAppId, this);	//	先获取 openid
                        // Clears any openid left from an earlier attempt.
                        qqopenid = "";
                        mInfo = new com.tencent.connect.UserInfo(this, mQQAuth.getQQToken());
                        // QQ binding takes two steps: this listener reads the openid from the
                        // login response, then the profile request returns to QqLoginListener,
                        // which sends the bind.
                        IUiListener loginListener = new IUiListener() {	//	qq登录相关
                            @Override
                            public void onComplete(Object response) {
                                org.json.JSONObject idjsn = (org.json.JSONObject) response;
                                try {
                                    qqopenid = (String) idjsn.get("openid");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mInfo.getUserInfo(new QqLoginListener());
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(UiError error) {

                            }
                        };
                        // Requests the "all" scope.
                        mQQAuth.login(this, "all", loginListener);
                    } else {
                        MyApplication.reportEvent("该手机没有安装QQ客户端");
                    }
                }
                break;
            case R.id.rl_loginout:
                // Here the buttons are confirm then cancel, the reverse of the unbind dialogs; the
                // first listener logs out.
                outLoginDialog = new MessageDialog(this, "退出登录", "退出将不能查看个人信息，确定退出吗？", new String[]{"确定", "取消"},
                        new View.OnClickListener[]{
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (outLoginDialog != null) outLoginDialog.dismiss();
                                        logout2();
                                    }
                                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (outLoginDialog != null) outLoginDialog.dismiss();
                            }
                        }});
                outLoginDialog.show();
                break;
            case R.id.rl_notice:
                showNoticeDialog();
                break;
        }
    }

    /**
     * 绑定第三方
     */
    private void bindThirdParty(String wxOrQq, String openid, String sex, String nickname, String unionid) {
        // Binding is the shared request with action "bind".
        bindOrUnbindThirdParty(wxOrQq, openid, sex, nickname, "bind", unionid);
    }

    /**
     * 绑定和解绑
     */
    @SuppressLint("HandlerLeak")
    private void bindOrUnbindThirdParty(String wxOrQq, String openid, String sex, String nickname, final String action, String unionid) {

        // Sends one request whose action is "bind" or "unbind". On success the server message is
        // reported and the user info re-fetched, so the binding rows redraw. On failure only the
        // message is reported.
        if (userInfoServer == null) {
            userInfoServer = new AccountRequest();
        }
        userInfoServer.updateThirdPartyBinding(wxOrQq, openid, sex, nickname, action, unionid,
                new ResultHandler<String>() {
                    @Override
                    protected void handleSuccessMessage(String message) {
                        MyApplication.reportEvent(message);
                        fetchUserInfo();
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        MyApplication.reportEvent(message);
                    }
                });
    }

    /**
     * 登录提示
     */
    private void showPasswordTip(String msg) {
        // Closes any earlier tip first so only one is open.
        if (popWindow != null) {
            popWindow.f();
            popWindow = null;
        }
        // logout() runs before the tip appears because the server has reported the token as
        // invalid.
        logout();
        // The left action opens ChangePasswordActivity with isSetPassword true; the right action
        // only closes the popup.
        popWindow = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示")
                .j(msg)
                .h(true)
                .a(new PopItemAction("修改密码",
                        PopItemAction.PopItemStyle.Bottom_Left) {
                    @Override
                    public void d() {
                        // Both actions also null the field, so the next showPasswordTip does not
                        // close this popup again.
                        popWindow.f();
                        popWindow = null;
                        startActivity(new Intent(mContext, ChangePasswordActivity.class).putExtra("isSetPassword", true));
                    }
                })
                .a(new PopItemAction("确定",
                        PopItemAction.PopItemStyle.Bottom_Right) {
                    @Override
                    public void d() {
                        popWindow.f();
                        popWindow = null;
                    }
                }).p();
    }


    /**
     * 隐藏号码中间部分
     */
    private String maskPhone(String phoneNum) {
        // Null input and input of up to 8 characters go through StringUtils.nullToEmpty unmasked;
        // the 4-character head and tail would otherwise overlap.
        if (phoneNum == null) {
            return StringUtils.nullToEmpty(phoneNum);
        } else if (phoneNum.length() <= 8) {
            return StringUtils.nullToEmpty(phoneNum);
        } else {
            // For longer input the first and last four characters are kept, e.g. "13812345678"
            // becomes "1381****5678".
            return phoneNum.substring(0, 4) + "****" + phoneNum.substring(phoneNum.length() - 4);
        }
    }

    /**
     * Receives the QQ profile after login and sends the bind request with the openid stored
     * earlier.
     */
    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            org.json.JSONObject json = (org.json.JSONObject) response;
            String nickname;
            String sex;
            try {
                // A missing key throws JSONException, which is caught, so no binding is sent.
                nickname = (String) json.get("nickname");
                sex = (String) json.get("gender");
                // Gender becomes a code: empty gives "-1", "男" gives "1", "女" gives "0"; any other
                // value passes through unchanged.
                if (TextUtils.isEmpty(sex)) {
                    sex = "-1";
                } else if ("男".equals(sex)) {
                    sex = "1";
                } else if ("女".equals(sex)) {
                    sex = "0";
                }
                // QQ binding sends no unionid.
                bindThirdParty("QQ", qqopenid, sex, nickname, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError errorInfo) {
            // Shows the SDK's error message and detail in a dialog.
            DialogUtil.showMessageDialog(UserInfoActivity.this, "errorMsg:" + errorInfo.errorMessage + "errorDetail:" + errorInfo.errorDetail, "onError");
        }

        @Override
        public void onCancel() {
        }
    }

    private void initWxApi() {

        // Created and registered only once, even if called again.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            wxapi.registerApp("YOUR_WX_APP_ID");
        }
    }

    //微信登录监听
    class WxLoginListener extends WXLoginCallBack {

        /**
         * The code from WXEntryActivity is exchanged through queryWeiXinInfo for openid, sex,
         * nickname and unionid, which then go to bindThirdParty. A null code or a null result
         * sends nothing, and no failure handler is overridden here.
         */
        @Override
        public void loginSuccess(String code) {
            if (code != null) {
                if (userInfoServer == null) {
                    userInfoServer = new AccountRequest();
                }
                userInfoServer.queryWeiXinInfo(code,
                        new ResultHandler<WeiXinReusltInfo>() {
                            @Override
                            protected void handleSuccessMessage(WeiXinReusltInfo weiXinReusltInfo) {
                                if (weiXinReusltInfo != null) {
                                    bindThirdParty("WX", weiXinReusltInfo.openid, weiXinReusltInfo.sex, weiXinReusltInfo.nickname, weiXinReusltInfo.unionid);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 设置信息
     */
    private void showUserInfo(UserInfo myUserInfo) {
        // The parameter shadows the field of the same name; callers pass that field.
        if (myUserInfo == null) {
            return;
        }
        if (myUserInfo.isSetPassword) {
            tv_pass.setText("修改登录密码");
        } else {
            tv_pass.setText("设置密码");
        }
        String usernickname = myUserInfo.usernickname;
        // An empty nickname shows the default "尊敬的会员".
        tv_uernickname.setText(StringUtils.isEmpty(usernickname) ? "尊敬的会员" : usernickname);
        String phonenum = myUserInfo.phonenum;

        // With no phone, the row offers "去绑定" and the header shows the masked username; otherwise
        // both show the formatted phone.
        if (StringUtils.isEmpty(phonenum)) {
            tv_changephone_phonenum.setTextColor(ColorUtil.getColorSafe(this, 2131100133));
            tv_changephone_phonenum.setText("去绑定");
            tv_userphone.setText(maskPhone(myUserInfo.username));
        } else {
            tv_changephone_phonenum.setTextColor(ColorUtil.getColorSafe(this, 2131099888));
            tv_changephone_phonenum.setText(StringUtils.formatPhone(phonenum));
            tv_userphone.setText(StringUtils.formatPhone(phonenum));
        }
        // The label and its colors switch on whether idnum is empty.
        if (StringUtils.isEmpty(myUserInfo.idnum)) {
            tv_goauthen.setText("去认证");
            tv_goauthen.setTextColor(ColorUtil.getColorSafe(this, R.color.red));
            tv_goauthen.setBackgroundResource(R.color.white);
        } else {
            tv_goauthen.setText("已认证");
            tv_goauthen.setTextColor(ColorUtil.getColorSafe(this, 2131099873));
            tv_goauthen.setBackgroundResource(R.drawable.circle_white_lineorange);
        }
        String userlevel = myUserInfo.userlevel;
        // An empty level counts as 0; non-numeric text makes Integer.valueOf throw.
        int iLevel = 0;
        if (StringUtils.isNotEmpty(userlevel)) {
            iLevel = Integer.valueOf(userlevel);
        }
        // Levels are clamped: 0 or below shows lv0, 5 or above shows lv5, and 1 to 4 each show
        // their own image.
        if (iLevel <= 0) {
            img_user_lv.setImageResource(R.drawable.homepage_user_lv0);
        } else if (iLevel >= 5) {
            img_user_lv.setImageResource(R.drawable.homepage_user_lv5);
        } else {
            switch (iLevel) {
                case 1:
                    img_user_lv.setImageResource(R.drawable.homepage_user_lv1);
                    break;
                case 2:
                    img_user_lv.setImageResource(R.drawable.homepage_user_lv2);
                    break;
                case 3:
                    img_user_lv.setImageResource(R.drawable.homepage_user_lv3);
                    break;
                case 4:
                    img_user_lv.setImageResource(R.drawable.homepage_user_lv4);
                    break;
                default:
                    img_user_lv.setImageResource(R.drawable.homepage_user_lv0);
                    break;
            }
        }

        // Bound accounts show their nickname and offer unbinding; unbound ones show the binding
        // prompt.
        if (myUserInfo.thirdPartyMembers != null && myUserInfo.thirdPartyMembers.weixin != null) {
            // 绑定  wx 用解绑
            tv_bind_wx.setText("已绑定微信：" + StringUtils.nullToEmpty(myUserInfo.thirdPartyMembers.weixin.usernickname));
            tv_bind_wx_detail.setText("去解绑");
        } else {
            tv_bind_wx.setText("绑定微信");
            tv_bind_wx_detail.setText("可用微信快捷登录，同步微信端订单");
        }
        if (myUserInfo.thirdPartyMembers != null && myUserInfo.thirdPartyMembers.qq != null) {
            tv_bind_qq.setText("已绑定QQ：" + StringUtils.nullToEmpty(myUserInfo.thirdPartyMembers.qq.usernickname));
            tv_bind_qq_detail.setText("去解绑");
        } else {
            tv_bind_qq.setText("绑定QQ");
            tv_bind_qq_detail.setText("可用QQ快捷登录");
        }

        // While an upload is pending, the locally cropped avatar is kept.
        if (!isNeedUpdateHeadImage) {
            return;
        }

        String myHeadImageUrl = myUserInfo.getHeadImageUrl();
        if (StringUtils.isEmpty(myHeadImageUrl)) {
            img_icon.setImageResource(R.drawable.icon_homeuser_headbig);
        } else {
            // Glide shows the placeholder until the remote image loads.
            RequestBuilder<Drawable> error = Glide.with(mContext).load(myHeadImageUrl).placeholder(R.drawable.icon_homeuser_headbig);
            error.into(img_icon);
        }
    }

    /**
     * 刷新推送开关
     */
    private void updateNoticeText() {
        // 1 means on and 2 means off; any other stored value shows "未设置".
        int un = SessionStore.getInstance().getInt("umengNotice");
        String msg;
        if (un == 1) {
            msg = "推送通道已开启";
        } else if (un == 2) {
            msg = "推送通道已关闭";
        } else {
            msg = "未设置";
        }
        tv_notice_info.setText(msg);
    }

    /**
     * 弹出推送开关提示
     */
    private void showNoticeDialog() {
        // The left action stores off (2) and the right action stores on (1).
        new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示")
                .j("打开推送通知有助于您随时获取最近积分活动,签到领积分提醒,订单状态变更,行程变化提醒等,推荐您保持开启噢！")
                .h(true)
                .a(new PopItemAction("狠心关闭", PopItemAction.PopItemStyle.Bottom_Left, () -> setNoticeOff()))
                .a(new PopItemAction("保持开启", PopItemAction.PopItemStyle.Bottom_Right, () -> setNoticeOn()))
                .p();
    }

    /**
     * 打开推送开关
     */
    private void setNoticeOn() {
        // Saves the choice, then refreshes the label on the UI thread.
        SessionStore.getInstance().put("umengNotice", 1);
        runOnUiThread(() -> refreshNoticeAfterOn());
    }

    private void refreshNoticeAfterOn() {
        updateNoticeText();
    }

    private void setNoticeOff() {
        // Stores 2 (off), then refreshes the label on the UI thread.
        SessionStore.getInstance().put("umengNotice", 2);
        runOnUiThread(() -> refreshNoticeAfterOff());
    }

    private void refreshNoticeAfterOff() {
        updateNoticeText();
    }

    /**
     * 解绑第三方
     */
    private void unbindThirdParty(String wxOrQq) {
        // Unbinding sends only the platform and the "unbind" action; the other fields are null.
        bindOrUnbindThirdParty(wxOrQq, null, null, null, "unbind", null);
    }


    /**
     * 显示个人信息
     */
    @SuppressLint("HandlerLeak")
    private void loadUserInfo() {
        //显示最近
        myUserInfo = SessionStore.getInstance().getUserInfo();
        // The cached copy gives an immediate display; the fetch below replaces it when the server
        // answers.
        if (myUserInfo != null) {
            showUserInfo(myUserInfo);
        }
        //获取最新的
        fetchUserInfo();
    }


    /**
     * 获取个人信息
     */
    @SuppressLint("HandlerLeak")
    private void fetchUserInfo() {
        if (userInfoServer == null) {
            userInfoServer = new AccountRequest();
        }

        // The result arrives as a raw JSON string that is parsed here.
        userInfoServer.queryUserInfo(new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String v) {
                try {
                    JSONObject jsonBase = new JSONObject(v);
                    // The TOKEN_INVALID code is checked before status and sends the server message
                    // to showPasswordTip.
                    if (jsonBase.has("code") && "TOKEN_INVALID".equals(jsonBase.getString("code"))) {
                        //过期了
                        String tt = jsonBase.getString("message");
                        showPasswordTip(tt);
                    } else {
                        //显示
                        if (jsonBase.getBoolean("status")) {
                            //成功
                            UserInfo data = JsonUtils.fromJson(jsonBase.getString("data"), UserInfo.class);
                            // When status is true, data is parsed, cached in SessionStore and
                            // displayed. A false status is ignored, and any parse exception is
                            // only printed.
                            myUserInfo = data;
                            SessionStore.getInstance().saveUserInfo(myUserInfo);
                            showUserInfo(myUserInfo);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String failMsg) {
                // Transport or server failures are only reported.
                MyApplication.reportEvent(failMsg);
            }
        });
    }

    /**
     * 上传头像
     */
    @SuppressLint("HandlerLeak")
    private void uploadHeadImage(String headImgName, File fileHeadImg) {

        // If the file is missing, nothing is shown or uploaded.
        if (fileHeadImg != null && fileHeadImg.exists()) {

            // Shows the local file at once, before the upload finishes.
            Glide.with(mContext).load(fileHeadImg).into(img_icon);

            if (userInfoServer == null) {
                userInfoServer = new AccountRequest();
            }
            userInfoServer.uploadHeadFile(headImgName, fileHeadImg,
                    new ResultHandler<String>() {
                        @Override
                        protected void handleSuccessMessage(String url) {
                            // Both outcomes reset the flag, so the next onResume refreshes again.
                            isNeedUpdateHeadImage = true;
                            if (StringUtils.isEmpty(url)) {
                                MyApplication.reportEvent("上传头像异常，请重试");
                            } else {//上传成功，替换头像
                                // The new URL is written into the cached info so later loads show
                                // it; with no user info loaded the URL is not kept.
                                if (myUserInfo != null) {
                                    myUserInfo.setHeadImageUrl(url);
                                    SessionStore.getInstance().saveUserInfo(myUserInfo);
                                }
                            }
                        }

                        @Override
                        protected void mHandleMessage(Message msg) {
                        }

                        @Override
                        protected void handleFailMessage(String failMsg) {
                            MyApplication.reportEvent("上传头像失败，请重试");
                            isNeedUpdateHeadImage = true;
                        }
                    });
        }
    }

    /**
     * 注销
     */
    private void logout2() {
        // Server logout. On success the message is reported, logout() runs and the screen closes;
        // on failure only the message is reported and the screen stays.
        new UserAccount().logout(new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String message) {
                MyApplication.reportEvent(message);
                logout();
                UserInfoActivity.this.finish();
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);
            }
        });
    }

    /**
     * 下载的头像所在目录（应用缓存下的 HEAD），以分隔符结尾
     */
    public static String getHeadImageDir() {
        // Joined by plain concatenation, so the cache path needs a trailing separator for "HEAD"
        // to be a subdirectory.
        return CacheDirUtils.getCachePath(MyApplication.getApplication()) + CODE_HEAD_DIR + File.separator;
    }

    /**
     * 头像地址对应的本地文件名，地址变了文件名也随之变
     */
    public static String getHeadImageName(String headImageUrl) {
        // Uses the URL's String.hashCode in unsigned hex, e.g. a hash of -1 gives "ffffffff.jpg";
        // a null URL throws.
        return Integer.toHexString(headImageUrl.hashCode()) + ".jpg";
    }

    /**
     * 头像地址对应的本地文件（可能尚未下载）
     */
    public static File getLocalHeadFile(String headImageUrl) {
        // Only builds the path; the file may not exist yet.
        return new File(getHeadImageDir(), getHeadImageName(headImageUrl));
    }

}
