/*
 * Runs the login screen, offering phone-code, account-password, one-key (Shanyan), WeChat and QQ
 * sign-in. It validates input, requires the agreement checkbox, and passes credentials to
 * UserAccount with loginHandler as the shared callback. Logins finish in
 * loginHandler.onVipUserLoaded or in a verification or Shanyan activity result; these lead to
 * proceedLoginSuccess and handleAction, which open nextUrl or nextActivity, or return RESULT_OK.
 * loginTypeNow, thirdLogin and isReturnSYLogin are shared state that decide which layout
 * switchLoginType shows and what back does. initData must call initViews, then
 * initIntentAndServices, then initLoginMode, because later steps read the views and installed-app
 * flags set by earlier ones.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.CustomVideoView;
import cn.ralledor.phone.user.bean.ErrorInfoBean;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.wxapi.WXEntryActivity;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.jdpaysdk.author.R;
import com.ta.TaInject;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.feature.WebNavigator;

import app.text.ClickableLinkSpan;

import app.misc.DialogUtil;
import app.misc.UrlSkipTool;
import app.misc.ValidationUtil;

import app.config.ApiEndpoints;

import app.share.WxShareUtils;

import sms.CacheManager;
import sms.SmsCodeSender;

import account.MessageHandler;
import account.UserAccount;
import account.VerifyCodeRequests;

import session.SessionStore;

import flags.FeatureFlags;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginAcitivty extends BaseTranslucentActivity {

    public static final int CODE_LOGIN = 99;
    /**
     * Request code for VerificationCodeForLoginActivity; onActivityResult matches it to read a
     * logged-in VipUser from the "user" extra.
     */
    public static final int RequestCode_VERIFICATIONCODE = 111;
    /**
     * Request code for ShanyanLoginActivity; its result carries an encoded token in
     * "shanyanResult" or an "isFinish" flag.
     */
    private static final int CODE_SHANYAN_LOGIN = 123;
    /**
     * Values of loginTypeNow and arguments to switchLoginType; WECHAT and QQ are set once those
     * third-party requests are sent, PHONE and ACCOUNT_PASS pick the on-screen form.
     */
    private static final int LoginWay_ACCOUNT_PASS = 1;
    private static final int LoginWay_PHONE = 2;
    private static final int LoginWay_WECHAT = 3;
    private static final int LoginWay_QQ = 4;
    public static String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    /**
     * Static, so it outlives a single activity instance; onDestroy logs it out whenever it is
     * non-null.
     */
    private static QQAuth mQQAuth;
    /**
     * Set to true once a Shanyan token has been passed to loginByShanyan.
     */
    public static boolean hasOpenAuth;
    @TaInject
    private ImageView btn_back;
    @TaInject
    private Button btn_weixin_login;
    @TaInject
    private Button btn_qq_login;
    @TaInject
    private TextView tv_Forgot_Password;
    @TaInject
    private Button btn_login;
    @TaInject
    private Button btn_phonelogin;
    @TaInject
    private TextView tv_accountpass;
    @TaInject
    private Button btn_getcode;
    @TaInject
    private TextView btn_help;
    @TaInject
    private Button btn_oneKeyLogin;
    @TaInject
    private TextView tv_privacypolicy;
    @TaInject
    private TextView tv_useragreement;
    @TaInject
    private ImageView img_clear;  //姓名edittext后的清除按钮
    @TaInject
    private ImageView img_phoneclear;//手机号edittext后的清除按钮
    private CustomVideoView customVideoView;//背景视频
    @TaInject
    private LinearLayout btn_wechatlogin;
    @TaInject
    private LinearLayout btn_qqlogin;

    @TaInject
    private LinearLayout ll_third;
    @TaInject
    private LinearLayout ll_third_line;
    @TaInject
    private ImageView iv_look_password;
    private LinearLayout ll_accountpass;

    /**
     * uploadLoginPageChecked 该页面是否勾选了用户协议
     */
    private boolean uploadLoginPageChecked = true;
    /**
     * checkbox 用户协议
     */
    private CheckBox checkbox;
    /**
     * 全页面第三方登录组
     */
    private LinearLayout ll_thirdparty;
    private LinearLayout ll_title;
    private TextView tv_cuetitle;
    /**
     * ll_account_phone 账户密码和手机号的设置
     */
    private LinearLayout ll_account_phone;
    private LinearLayout ll_phone;
    public boolean isSmsLogin = false;
    /** 是否为客运站客户端的登录（LoginFragment 据此显示客户端样式） */
    public static boolean isCoachLogin;
    private EditText et_phone;
    private EditText et_name;
    private EditText et_password;
    /**
     * Activity to open after a successful login; read from the "nextactivity" extra, and passed on
     * to the verification screen so it reaches that flow too.
     */
    private Class nextActivity;
    private Bundle nextBundle;
    /**
     * Read from the "nextUrl" extra; when non-empty, handleAction gives it priority over
     * nextActivity.
     */
    private String nextUrl;
    private String phone;
    private String name;
    private String password;
    private UserAccount loginServer;//登陆服务
    private VerifyCodeRequests dps;
    /**
     * Set only by a successful login; proceedLoginSuccess does nothing while it is null.
     */
    private VipUser loginSuccessUser = null;//登陆成功后的用户
    private boolean videoHasPre;
    private LinearLayout third_login_branches;
    private View v_third_login;
    private View v_main_login;
    //微信登陆的类
    private IWXAPI wxapi;
    private UserInfo mInfo = null;
    private String myQQAppId;
    private String qqopenid;
    /**
     * True for WeChat and QQ logins, false for account login; onVipUserLoaded combines it with the
     * bound-phone flag to decide whether to open ModifyPhoneActivity.
     */
    private boolean thirdLogin;//第三方登录的
    /**
     * Holds one LoginWay constant; back navigation and the back button read it to choose between
     * leaving the account form and leaving the screen.
     */
    private int loginTypeNow;//现在使用应用登陆最后的使用的登陆方式;
    private String qqPackageName = "com.tencent.mobileqq";

    /**
     * Filled in by initIntentAndServices from whether the QQ and WeChat apps are installed; they
     * control the third-party buttons and go to the Shanyan screen in its bundle.
     */
    boolean isQQ;
    boolean isWX;

    //闪验
    private boolean isReturnSYLogin = false;

    /**
     * Password visibility toggle: true means the password is shown as plain text and the
     * closed-eye icon is displayed.
     */
    private boolean isfirst = false;

    /**
     * The single error alert shown by showErrorInfo; an existing one is dismissed before a new one
     * is built.
     */
    PopWindow popWindow = null;


    @SuppressLint("HandlerLeak")
    private final MessageHandler loginHandler = new MessageHandler() {

        @Override
        protected void onStart() {
            dismissProgressDialog();
            MyApplication.reportEvent("登录失败");
            et_password.setText("");
        }

        @Override
        protected void onSuccess(String message) {
            showProgressDialog();
        }

        @Override
        protected void onFailure(String message) {
            dismissProgressDialog();
        }

        @Override
        protected void onError(String message) {

        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onErrorInfo(ErrorInfoBean errorInfo) {
            // With no error object, a generic failure message is shown; with no error code, the
            // server message (or the default) is shown before showErrorInfo sees the bean.
            String defaultMessage = "登录失败";
            if (errorInfo == null) {
                MyApplication.reportEvent("登录失败");
                return;
            }

            if (StringUtils.isEmpty(errorInfo.errorcode)) {
                MyApplication.reportEvent(StringUtils.isNotEmpty(errorInfo.message) ? errorInfo.message : defaultMessage);
            }
            showErrorInfo(errorInfo);
        }

        @Override
        protected void onTokenUpdated(String token) {
        }

        @Override
        protected void onRefresh() {
        }

        @Override
        protected void onMessageSent(String message) {
        }

        @Override
        protected void onFinished() {
        }

        @Override
        protected void onOtherMessage(Message msg) {
        }

        @Override
        protected void onResetPassword(ResetPasswordUse forgotPwdUse) {
        }

        @Override
        protected void onVipUserLoaded(VipUser resultUser) {
            //登陆成功后，会执行该流程
            if (resultUser == null || StringUtils.isBlank(resultUser.getClienttoken())) {
                MyApplication.reportEvent("登录失败");
                return;
            }
            // The user is saved before branching, so the bind-phone screen and the next screen
            // both see a logged-in session.
            SessionStore.getInstance().saveVipUser(resultUser);

            // After an account-password login the state becomes PHONE, so a later back press no
            // longer switches back to the phone form but follows the normal exit path.
            if (loginTypeNow == LoginWay_ACCOUNT_PASS) {
                //账户登陆方式则自动更换成手机号登陆方式
                loginTypeNow = LoginWay_PHONE;
            }
            //第三方登录且未绑定手机号时，跳转绑定手机号页面
            if (!resultUser.getIsbindmobilephone() && thirdLogin) {
                Intent intent = new Intent(UserLoginAcitivty.this, ModifyPhoneActivity.class);
                startActivity(intent);
            } else {
                MyApplication.reportEvent("登录成功");
                loginSuccessUser = resultUser;
                proceedLoginSuccess();
            }

        }

    };

    /**
     * QQ login is two steps: the auth login returns an openid, then QqUserInfoListener fetches the
     * profile and sends both to loginByThirdParty.
     */
    private void loginWithQq() {
        // 第三种登录，腾讯qq
        thirdLogin = true;
        // When the QQ app is missing, only a short message is shown and no auth object is built.
        if (CommonUtils.isAppInstalled(UserLoginAcitivty.this, qqPackageName)) {
            String APP_ID = "YOUR_QQ_APP_ID";
            myQQAppId = APP_ID;
            mQQAuth = QQAuth.createInstance(APP_ID, UserLoginAcitivty.this);

            // Cleared before each attempt so the value used later always comes from this attempt's
            // auth response.
            qqopenid = "";

            mInfo = new UserInfo(UserLoginAcitivty.this, mQQAuth.getQQToken());

            // The auth flow starts only when no session exists; with a stored session nothing more
            // happens here.
            if (!SessionStore.getInstance().isLoggedIn()) {//QQ第三方登陆检测
                IUiListener loginListener = new IUiListener() {
                    @Override
                    public void onComplete(final Object response) {
                        JSONObject jsonObject = ((JSONObject) response);

                        try {
                            // If "openid" is missing, the JSONException is printed and qqopenid
                            // stays empty, yet the profile request still goes ahead.
                            qqopenid = (String) jsonObject.get("openid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mInfo.getUserInfo(new QqUserInfoListener());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(UiError err) {

                    }
                };
                mQQAuth.login(UserLoginAcitivty.this, "all", loginListener);
            }
        } else {
            MyApplication.reportEvent("该手机没有安装QQ客户端");
        }
    }

    /**
     * WeChat login hands off to WXEntryActivity; the authorization code comes back through
     * WxLoginListener, which sends it to loginByWechat.
     */
    private void loginWithWeixin() {
        //第二种登陆方式 :微信登陆
        if (wxapi == null || isDestroyed()) {
            return;
        }
        thirdLogin = true;
        // 如果没安装微信客户端，则不发起微信登录请求
        if (wxapi.isWXAppInstalled()) {
            Intent intent = new Intent(getApplicationContext(), WXEntryActivity.class);
            intent.putExtra("wxIntent", WXEntryActivity.WX_LOGIN);
            // The callback is set before the activity starts so WXEntryActivity can deliver the
            // code to this instance.
            WXEntryActivity.setLoginCallBack(new WxLoginListener());
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyApplication.reportEvent("该手机没有安装微信客户端");
        }
    }

    /**
     * Error codes containing "000" get a modal alert; others only get the message as a short
     * notice. On confirm, "0003" and "0004" also close this screen.
     */
    private void showErrorInfo(ErrorInfoBean errorInfo) {
        if (errorInfo == null) {
            return;
        }
        String errorCode = errorInfo.errorcode;
        String message = errorInfo.message;
        if (!StringUtils.isEmpty(errorCode) && errorCode.contains("000")) {
            // Dismissing first keeps at most one alert on screen when errors arrive back to back.
            if (popWindow != null) {
                popWindow.f();
                popWindow = null;
            }
            popWindow = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert)
                    .n("温馨提示")
                    .j(message)
                    .h(true)
                    .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel) {
                        @Override
                        public void d() {
                            if ("0001".equals(errorCode) || "0002".equals(errorCode)) {
                                UserLoginAcitivty.this.popWindow.f();
                            } else if ("0003".equals(errorCode) || "0004".equals(errorCode)) {
                                UserLoginAcitivty.this.popWindow.f();
                                UserLoginAcitivty.this.popWindow = null;
                                UserLoginAcitivty.this.finish();
                            }
                        }
                    })
                    .p();
            return;
        }
        MyApplication.reportEvent(message);
    }

    /**
     * Reads navigation targets from the launching intent and creates the login and code services
     * plus the WeChat API. isQQ and isWX must be set here before initLoginMode and
     * updateThirdPartyVisibility read them.
     */
    private void initIntentAndServices() {
        Intent intent = getIntent();
        nextBundle = intent.getExtras();
        nextActivity = (Class) intent.getSerializableExtra("nextactivity");
        nextUrl = intent.getStringExtra("nextUrl");
        loginServer = new UserAccount();
        dps = new VerifyCodeRequests();
        // The WeChat API is built and registered only once per instance; isWX is read from it
        // right after.
        if (wxapi == null) {
            String WX_APP_ID = "YOUR_WX_APP_ID";
            wxapi = WXAPIFactory.createWXAPI(UserLoginAcitivty.this, WX_APP_ID, false);
            // 将该app注册到微信
            wxapi.registerApp(WX_APP_ID);
        }
        isQQ = CommonUtils.isAppInstalled(this, qqPackageName);
        isWX = wxapi.isWXAppInstalled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored completely, so back from them leaves this
        // screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A missing result intent is swapped for an empty one so the extra lookups below return
        // their defaults rather than failing.
        if (null == data) {
            data = new Intent();
        }
        if (requestCode == RequestCode_VERIFICATIONCODE) {
            //验证码页面跳转回来
            VipUser user = (VipUser) data.getSerializableExtra("user");
            if (user != null) {
                loginSuccessUser = user;
                proceedLoginSuccess();
            }
        } else if (requestCode == CODE_SHANYAN_LOGIN) {
            // Set so that back from here, or the back button, reopens the Shanyan screen instead
            // of closing.
            isReturnSYLogin = true;
            btn_back.setImageResource(R.drawable.back);
            //验证成功返回token
            String token = data.getStringExtra("shanyanResult");
            if (token != null) {
                // The token is decoded, then parsed as JSON in loginWithShanyanToken, whose
                // "token" field is sent to the server.
                String result = StringUtils.decode(token);
                loginWithShanyanToken(result);
            } else {
                // Without a token the Shanyan screen can ask this one to close too through the
                // "isFinish" extra.
                if (data.getBooleanExtra("isFinish", false)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the account form returns to the phone form; from any other state it reopens
        // Shanyan if that screen returned a result, else closes.
        if (loginTypeNow == LoginWay_ACCOUNT_PASS) {
            switchLoginType(LoginWay_PHONE);
        } else {
            if (isReturnSYLogin) {
                goToShanyanLogin();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WeChat API and logs out QQ auth so the SDKs don't keep this activity.
        if (wxapi != null) {
            wxapi.detach();
            WxShareUtils.prepare();
        }
        if (mQQAuth != null)
            mQQAuth.logout(UserLoginAcitivty.this);
        isSmsLogin = false;

        // Pending login messages are removed so no callback reaches views of a destroyed activity.
        if (loginHandler != null) {
            loginHandler.removeCallbacksAndMessages(null);
        }

        CacheManager.instance.clear();

        super.onDestroy();

    }

    //相当于app被切换到后台，
    @Override
    protected void onPause() {
        super.onPause();
        if (customVideoView != null) {
            customVideoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        // The video view is set up again after returning from the background because onStop
        // stopped playback.
        initVideoBackground();
        super.onRestart();

    }

    //切换到前台后
    @Override
    protected void onResume() {
        super.onResume();
        if (customVideoView != null) {
            customVideoView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start rebinds the background video with its listeners and source, since onStop
        // called stopPlayback.
        initVideoBackground();
    }

    @Override
    protected void onStop() {
        if (customVideoView != null) {
            customVideoView.stopPlayback();
        }
        super.onStop();
    }

    @Override
    public void setListenerAction(View v) {
        img_clear.setVisibility(View.GONE);
        img_phoneclear.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.btn_back: // 返回
                if (loginTypeNow == LoginWay_ACCOUNT_PASS) {
                    // Leaving the account form also unchecks the agreement, so the user must
                    // accept it again before the next login.
                    checkbox.setChecked(false);
                    switchLoginType(LoginWay_PHONE);
                } else {
                    //闪验
                    if (isReturnSYLogin) {
                        goToShanyanLogin();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tv_Forgot_Password: // 忘记密码
                startActivity(new Intent(this, FindAccountActivity.class));
                break;
            case R.id.btn_help://点击帮助中心
                Intent intent = new Intent();
                intent.setClass(UserLoginAcitivty.this, WebBrowseActivity.class);
                String helpcenterurl = ApiEndpoints.baseUrl + "/public/www/help/helpcenter.html";
                intent.putExtra("url", helpcenterurl);
                startActivity(intent);

                break;
            case R.id.btn_wechatlogin:
            case R.id.btn_weixin_login: // 微信登录
                // Without agreement the dialog is shown; accepting it checks the box and replays
                // this click, which then reaches loginWithWeixin.
                if (!checkbox.isChecked()) {
                    showAgreementDialog(btn_weixin_login);
                } else {
                    loginWithWeixin();
                }
                break;
            case R.id.tv_useragreement://用户协议
                intent = new Intent(UserLoginAcitivty.this, WebBrowseActivity.class);
                String mineuseagreementurl = ApiEndpoints.baseUrl + ApiEndpoints.userProtocolPath;
                intent.putExtra("url", mineuseagreementurl);
                startActivity(intent);
                break;
            case R.id.tv_privacypolicy:  //隐私政策
                intent = new Intent(UserLoginAcitivty.this, WebBrowseActivity.class);
                String feedbackstatementurl = ApiEndpoints.baseUrl + ApiEndpoints.privacyPolicyPath;
                intent.putExtra("url", feedbackstatementurl);
                startActivity(intent);
                break;
            case R.id.btn_qq_login:
            case R.id.btn_qqlogin: // QQ登录
                if (!checkbox.isChecked()) {
                    showAgreementDialog(btn_qq_login);
                } else {
                    loginWithQq();
                }
                break;
            case R.id.btn_login: // 账号登录
                hideKeyboard();
                doAccountLogin(btn_login);
                break;
            case R.id.btn_getcode: // 获取验证码
                // The phone number is stored in the field here so the code-sending callback and
                // the verification screen use the same value.
                if (TextUtils.isEmpty(this.phone = et_phone.getText().toString())) {
                    MyApplication.reportEvent("请输入手机号码");
                    et_phone.requestFocus();
                    break;
                }
                // Checks run in order empty, spaces, then format; each failure shows one message
                // and stops before the agreement check.
                if (ValidationUtil.containsSpace(this.phone)) {
                    MyApplication.reportEvent("输入不可以包含空格,请重新填写");
                    et_phone.setFocusable(true);
                    return;
                }
                if (!CommonUtils.isMobileNumber(this.phone)) {
                    MyApplication.reportEvent("请输入11位有效手机号码");
                    et_phone.requestFocus();
                    return;
                }
                hideKeyboard();

                //不勾选判断
                if (!checkbox.isChecked()) {
                    showAgreementDialog(btn_getcode);
                    return;
                }

                // Type "1" is sent both to the code request and to the verification screen; that
                // screen's result comes back under RequestCode_VERIFICATIONCODE.
                new SmsCodeSender().sendCode(phone, "1", "", new SmsCodeSender.SendCodeCallback() {
                    @Override
                    public void onSuccess() {
                        //验证码跳转页面
                        Intent intent = new Intent(UserLoginAcitivty.this, VerificationCodeForLoginActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("type", "1");
                        intent.putExtra("nextactivity", nextActivity);
                        startActivityForResult(intent, RequestCode_VERIFICATIONCODE);
                        // Zero animations make the switch to the code screen instant.
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onFailure(String msg) {
                        MyApplication.reportEvent(msg);
                    }

                    @Override
                    public void onError(ErrorInfoBean errorInfo) {
                        showErrorInfo(errorInfo);
                    }

                });
                break;
            case R.id.btn_phonelogin: // 手机号登录
                switchLoginType(LoginWay_PHONE);
                break;
            case R.id.img_clear: // 清除用户名
                et_name.setText("");
                break;
            case R.id.img_phoneclear: // 清除手机号
                et_phone.setText("");
                break;
            // 账号密码登录
            case R.id.tv_accountpass:
                // The typed phone number is copied into the user name field, so switching forms
                // keeps what was entered.
                et_name.setText(et_phone.getText().toString());
                checkbox.setChecked(false);
                switchLoginType(LoginWay_ACCOUNT_PASS);
                break;
            case R.id.ll_third: // 展开或收起第三方登录

                if (third_login_branches.getVisibility() == View.GONE) {
                    third_login_branches.setVisibility(View.VISIBLE);
                } else {
                    third_login_branches.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_oneKeyLogin: // 一键登录
                goToShanyanLogin();
                break;
            // Switching input type moves the cursor, so the selection is reset to the end of the
            // text afterwards.
            case R.id.iv_look_password: // 显示或隐藏密码
                if (!isfirst) {
                    iv_look_password.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eyes_close));
                    isfirst = true;
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    iv_look_password.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eyes_open));
                    isfirst = false;
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                et_password.setSelection(et_password.getText().length());
                break;
            default:
                break;
        }
    }

    //显示用户协议和隐私政策的确认弹窗
    private void showAgreementDialog(View view) {
        final View dialogView = View.inflate(mContext, R.layout.layout_user_login_acitivty, null);
        final PopWindow popupWindow = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert)
                .h(true)
                .i(false)
                .d(dialogView)
                .p();
        // target1 and target2 must match substrings of msg exactly, because the span builder
        // places each link on the text it finds there.
        String msg = "　　进入下一步，请阅读并同意易途旅行的" + getString(R.string.user_login_acitivty_msg_2) + "和" + getString(R.string.user_login_acitivty_msg) + "。";
        String target1 = getString(R.string.user_login_acitivty_msg_2);
        String target2 = getString(R.string.user_login_acitivty_msg);
        SpannableString spanned = new ClickableLinkSpan.SpanBuilder()
                .addSpan(target1, new ClickableLinkSpan(ColorUtil.parseColor("#fa9520"), false, this::openUserAgreement))
                .addSpan(target2, new ClickableLinkSpan(ColorUtil.parseColor("#fa9520"), false, this::openPrivacyPolicy))
                .build(msg);
        TextView tvLog = (TextView) dialogView.findViewById(R.id.tv_agreement);
        ClickableLinkSpan.enableLinks(tvLog);
        tvLog.setText(spanned);

        // One listener serves both buttons, told apart by the literal ids that are also used to
        // look them up below.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case 2131296483: // 拒绝
                    popupWindow.f();
                    break;
                case 2131296475: // 同意
                    uploadLoginPageChecked = false;
                    checkbox.setChecked(true);
                    // The delay lets the popup close before the click is replayed; the checkbox is
                    // already checked, so the replayed click passes its agreement check.
                    view.postDelayed(() -> {
                        autoCheckAndClick(view);
                    }, 500);

                    popupWindow.f();
                    break;
            }
        };
        dialogView.findViewById(2131296475).setOnClickListener(listener);
        dialogView.findViewById(2131296483).setOnClickListener(listener);
    }

    private void openUserAgreement(View view) {
        new WebNavigator(mContext).setUrl(ApiEndpoints.baseUrl + ApiEndpoints.userProtocolPath).open();
    }

    private void openPrivacyPolicy(View view) {
        new WebNavigator(mContext).setUrl(ApiEndpoints.baseUrl + ApiEndpoints.privacyPolicyPath).open();
    }

    /**
     * Replays the click on the view that opened the agreement dialog, e.g. btn_getcode, which then
     * runs its full validation again.
     */
    private void autoCheckAndClick(View view) {
        uploadLoginPageChecked = true;
        view.performClick();
    }

    /**
     * Sets loginTypeNow and shows the matching layout: WECHAT and QQ show only the third-party
     * group with one button, PHONE shows the phone form, ACCOUNT_PASS the name and password form.
     * Any other value changes nothing.
     */
    private void switchLoginType(int loginWay) {
        switch (loginWay) {
            case LoginWay_WECHAT:
                loginTypeNow = LoginWay_WECHAT;
                ll_account_phone.setVisibility(View.GONE);
                btn_back.setImageResource(R.drawable.back_close_white);

                ll_thirdparty.setVisibility(View.VISIBLE);
                tv_cuetitle.setVisibility(View.GONE);
                btn_wechatlogin.setVisibility(View.VISIBLE);
                btn_qqlogin.setVisibility(View.GONE);
                break;
            case LoginWay_QQ:
                loginTypeNow = LoginWay_QQ;
                ll_account_phone.setVisibility(View.GONE);
                btn_back.setImageResource(R.drawable.back_close_white);

                ll_thirdparty.setVisibility(View.VISIBLE);
                tv_cuetitle.setVisibility(View.GONE);
                btn_qqlogin.setVisibility(View.VISIBLE);
                btn_wechatlogin.setVisibility(View.GONE);
                break;
            case LoginWay_PHONE:
                loginTypeNow = LoginWay_PHONE;
                // After a Shanyan return, the phone form shows the plain back icon because back
                // will reopen Shanyan rather than close.
                if (isReturnSYLogin) {
                    btn_back.setImageResource(R.drawable.back);
                } else {
                    btn_back.setImageResource(R.drawable.back_close_white);
                }
                ll_thirdparty.setVisibility(View.GONE);
                ll_accountpass.setVisibility(View.GONE);

                ll_account_phone.setVisibility(View.VISIBLE);

                tv_cuetitle.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.VISIBLE);
                break;
            case LoginWay_ACCOUNT_PASS:
                loginTypeNow = LoginWay_ACCOUNT_PASS;
                ll_thirdparty.setVisibility(View.GONE);

                ll_phone.setVisibility(View.GONE);
                tv_cuetitle.setVisibility(View.GONE);
                btn_back.setImageResource(R.drawable.back);
                ll_account_phone.setVisibility(View.VISIBLE);

                ll_accountpass.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initLoginMode() {
        //到底是走闪验登陆还是输入手机号登陆,切换类型;
        if (FeatureFlags.shanyanEnabled) {
            goToShanyanLogin();
        } else {//false 走输入手机号登陆;
            switchLoginType(LoginWay_PHONE);
        }
    }

    /**
     * 携带登录成功后要跳转的地址启动登录页面
     */
    public static void start(Context context, String nextUrl) {
        // A null context or an empty nextUrl makes this a no-op, so the screen never opens without
        // somewhere to go next.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(nextUrl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, UserLoginAcitivty.class);
        intent.putExtra("nextUrl", nextUrl);
        // NEW_TASK lets callers that are not activities start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The same as start; the settings page and the URL router call it under this name.
     */
    public static void start2(Context context, String nextUrl) {
        start(context, nextUrl);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // Order matters: views first, then intent data and installed-app flags, then the starting
        // mode, then the third-party buttons that depend on those flags.
        initViews();
        initIntentAndServices();
        initLoginMode();
        updateThirdPartyVisibility();
    }

    public void proceedLoginSuccess() {
        if (loginSuccessUser == null) {
            return;
        }
        // Type 0 is passed to the base handleAction, which runs first in the override below.
        handleAction(loginSuccessUser, 0);
    }

    @Override
    public void handleAction(Object resultListobject, int type2) {
        super.handleAction(resultListobject, type2);
        MyApplication.fetchNotifications();

        if (StringUtils.isNotEmpty(nextUrl)) {
            UrlSkipTool.skipToUrl(mContext, nextUrl);
            finish();
        } else if (nextActivity != null) {
            startActivityWithBundle(nextActivity, nextBundle);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initViews() {
        setContentView(R.layout.layout_user_login_acitivty_2);

        //设置透明的
        setTitle(null);
        this.setBackgroundColorRes(R.color.black);
        setFitsSystem(true);
        // The same watcher serves name and password because the login button depends on both
        // fields.
        et_name.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        et_phone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        // The clear icon shows only while the name field has focus and holds text.
        et_name.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (StringUtils.isNotEmpty(et_name.getText().toString()))
                    img_clear.setVisibility(View.VISIBLE);
            } else {
                img_clear.setVisibility(View.GONE);
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            //手机号变化时更新清除按钮和获取验证码按钮
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or whitespace-only phone disables the get-code button and hides its
                // clear icon; any other text enables it.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    img_phoneclear.setVisibility(View.GONE);
                    btn_getcode.setClickable(true);
                    btn_getcode.setEnabled(false);
                } else {
                    img_phoneclear.setVisibility(View.VISIBLE);
                    btn_getcode.setEnabled(true);
                }
            }
        });

        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckboxChanged(buttonView, isChecked));
    }

    /**
     * Both apps installed shows the whole third-party row; neither hides it. With one app, e.g.
     * only WeChat, the shared divider and the QQ button are hidden and only the WeChat button
     * stays.
     */
    private void updateThirdPartyVisibility() {
        if (!isQQ && !isWX) {
            //不显示第三方登陆;
            ll_third.setVisibility(View.GONE);
            return;
        }
        if (isQQ && isWX) {
            ll_third.setVisibility(View.VISIBLE);
            return;
        }
        if (isQQ) {
            v_third_login.setVisibility(View.GONE);//第三方登陆清除掉
            btn_weixin_login.setVisibility(View.GONE); //第三方微信登陆清除掉
            btn_qq_login.setVisibility(View.VISIBLE);
        } else {
            btn_qq_login.setVisibility(View.GONE);
        }
        if (isWX) {
            v_third_login.setVisibility(View.GONE);//第三方登陆清除掉
            btn_qq_login.setVisibility(View.GONE); //第三方qq登陆清除掉
            btn_weixin_login.setVisibility(View.VISIBLE);
        } else {
            btn_weixin_login.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the background video: muted, shown over a placeholder image until the first frame
     * renders, and restarted on completion so it loops. A layout without the view skips all of
     * this.
     */
    void initVideoBackground() {
        customVideoView = findViewById(R.id.customVideoView);
        if (customVideoView == null) {
            return;
        }
        customVideoView.setBackgroundResource(R.drawable.bg_login_first);

        customVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0, 0);
                //视频开始渲染后去掉占位背景
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            customVideoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Returning true marks every info event as handled, not only rendering
                        // start.
                        return true;
                    }
                });
                mp.start();
            }
        });

        customVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689472"));
        //播放完后,循环开始播放
        customVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                customVideoView.start();
            }
        });
    }

    //用户名和密码输入变化时，更新清除按钮和登录按钮的状态
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty for both the clear icon and the login button.
            if (StringUtils.isBlank(et_name.getText().toString().trim())) {
                img_clear.setVisibility(View.GONE);
            } else {
                if (et_name.hasFocus())
                    img_clear.setVisibility(View.VISIBLE);
            }
            // Login is enabled only when both name and password have non-blank text, e.g. name "a"
            // with password "   " stays disabled.
            if (StringUtils.isBlank(et_name.getText().toString().trim())
                    || StringUtils.isBlank(et_password.getText().toString().trim())) {
                btn_login.setEnabled(false);
            } else {
                btn_login.setClickable(true);
                btn_login.setEnabled(true);
            }
        }
    };

    private void onCheckboxChanged(CompoundButton buttonView, boolean isChecked) {
    }


    /**
     * Validates the name, then either the password rules or, in SMS mode, only a non-empty code,
     * then requires the agreement before sending the login with client info through loginHandler.
     */
    private void doAccountLogin(View view) {
        thirdLogin = false;
        name = et_name.getText().toString();
        password = et_password.getText().toString();

        if (TextUtils.isEmpty(name)) {
            MyApplication.reportEvent("请输入用户名");
            et_name.setFocusable(true);
            et_name.requestFocus();
            return;
        }
        if (ValidationUtil.containsSpace(name)) {
            MyApplication.reportEvent("用户名不可以包含空格,请重新填写");
            et_name.setFocusable(true);
            return;
        }

        // In SMS mode the password field holds a verification code, so only emptiness is checked.
        if (!isSmsLogin) {
            if (TextUtils.isEmpty(password)) {
                MyApplication.reportEvent("请输入密码");
                et_password.setFocusable(true);
                et_password.requestFocus();
                return;
            }
            if (ValidationUtil.containsSpace(password)) {
                MyApplication.reportEvent("密码不可以包含空格,请重新填写");
                et_password.setText("");
                et_password.setFocusable(true);
                return;
            }

            final int length = password.length();
            // Lengths 6 to 20 inclusive pass: "abc12" (5) and a 21-character password are rejected
            // and the field is cleared.
            if (length < 6 || length > 20) {
                MyApplication.reportEvent("密码长度应该为6-20个字符");
                et_password.setText("");
                et_password.requestFocus();
                return;
            }
            if (CommonUtils.containsChinese(password)) {
                MyApplication.reportEvent("密码不能包含中文字符");
                et_password.setText("");
                et_password.requestFocus();
                return;
            }
        } else {
            if (TextUtils.isEmpty(password)) {
                MyApplication.reportEvent("请输入验证码");
                et_password.setFocusable(true);
                et_password.requestFocus();
                return;
            }
        }

        // The agreement check comes after validation, so the dialog only appears for input that
        // would be sent; its replayed click runs these checks again.
        if (!checkbox.isChecked()) {
            showAgreementDialog(view);
            return;
        }

        String clientinfojson = MyApplication.getClientInfoJson();
        loginServer.login(name, password, clientinfojson, isSmsLogin, loginHandler);
    }

    /**
     * Sets the state to PHONE and clears isReturnSYLogin before opening Shanyan, so it is set
     * again only if that screen returns OK. The isWX and isQQ flags go along in the bundle.
     */
    private void goToShanyanLogin() {
        loginTypeNow = LoginWay_PHONE;
        isReturnSYLogin = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWX", isWX);
        bundle.putBoolean("isQQ", isQQ);
        startActivityForResultWithBundle(ShanyanLoginActivity.class, bundle, CODE_SHANYAN_LOGIN);
        overridePendingTransition(0, 0);
    }

    private void loginWithShanyanToken(String result) {

        JSONObject jsonObject = null;
        try {
            // Malformed JSON is printed and no login is sent; a missing "token" field gives an
            // empty string that is still sent.
            jsonObject = new JSONObject(result);
            String token = jsonObject.optString("token");
            hasOpenAuth = true;
            loginServer.loginByShanyan("YOUR_SHANYAN_APP_ID", "YOUR_SHANYAN_APP_KEY", token, loginHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class WxLoginListener extends WXLoginCallBack {
        @Override
        public void loginSuccess(String code) {//微信登陆回调
            // A null code means no authorization, so nothing is sent and loginTypeNow stays
            // unchanged.
            if (code != null) {
                loginServer.loginByWechat(code, loginHandler);
                loginTypeNow = LoginWay_WECHAT;

            }
        }
    }

    //获取QQ用户信息后登录
    private class QqUserInfoListener implements IUiListener {


        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            //拿到用户信息后的操作
            try {
                String nickname = (String) json.get("nickname");
                String gender = (String) json.get("gender");
                // Gender mapping: empty becomes "-1", "男" becomes "1", "女" becomes "0"; any other
                // value is sent as it is.
                if (TextUtils.isEmpty(gender)) {
                    gender = "-1";
                } else if ("男".equals(gender)) {
                    gender = "1";
                } else if ("女".equals(gender)) {
                    gender = "0";
                }
                // Uses the openid kept from the auth step; if that step failed to read it, an
                // empty openid is sent.
                loginServer.loginByThirdParty("QQ", qqopenid, gender, nickname, null, loginHandler);
                loginTypeNow = LoginWay_QQ;
            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError err) {
            // Shows the SDK's error message and detail in a dialog.
            String errorInfo = "errorMsg:" + err.errorMessage + "errorDetail:" + err.errorDetail;
            DialogUtil.show(UserLoginAcitivty.this, errorInfo, "onError");
        }
    }

    public void hideKeyboard() {
        // If nothing has focus, getCurrentFocus returns null and the resulting exception is caught
        // and printed, so no keyboard change happens.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            //意思是不显示键盘
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish runs without a transition animation, matching the zero-animation switches
        // into the code and Shanyan screens.
        overridePendingTransition(0, 0);
    }

}
