/*
 * Runs the login screen, which offers account/password login, phone login with a dynamic password
 * fetched behind an image captcha, and third-party login through QQ, WeChat and Weibo. Server
 * results come back through the LoginHandler field. Its loginSuccess saves the user and then
 * either opens a phone-binding dialog, opens a lottery page, or calls commonHandler, which fills
 * empty passenger fields and picks the next screen. State crosses classes through static
 * CoachConfig fields (openId, wxCode, loggedIn, forgotPasswordShown) and through package-private
 * fields such as loginType, qqopenid and loginServer. The servers exist only after
 * onCreateActivityFinish has run.
 */
package cn.ralledor.phone.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.DynamicPasswordHandler;
import cn.ralledor.phone.app.util.ImageLoadCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.FormatChecker;
import cn.ralledor.phone.app.tool.ToastUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.server.AssociateHandler;
import cn.ralledor.phone.user.server.BindPhoneCodeServer;
import cn.ralledor.phone.user.server.CaptchaLoader;
import cn.ralledor.phone.user.server.DynamicPasswordServer;
import cn.ralledor.phone.user.server.LoginHandler;
import cn.ralledor.phone.user.server.LoginServer;
import cn.ralledor.phone.user.server.SmsCodeHandler;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.ForgetSecretActivity;
import cn.ralledor.phone.user.ui.MyBus365Activity;
import cn.ralledor.phone.user.ui.NewRegisterTranslucentWebActivity;
import cn.ralledor.phone.user.ui.RegisterActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.ta.a.b;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginFragment extends BaseFragment {

    /**
     * Action codes: LOGIN, THRIDLOGIN and COACH_NOLOGIN equal the literals 51, 50 and 52 that
     * commonHandler and onClick pass to handleAction.
     */
    public static final int AUTO_LOGIN = 1;
    public static final int COACH_NOLOGIN = 52;
    public static final int LOGIN = 51;
    public static final int THRIDLOGIN = 50;

    /**
     * 登录成功后的跳转目标，默认GOTO = "Home"
     */
    public static String GOTO = "Home";

    private static String get_access_token = "";

    /**
     * 三方登录
     */
    public static String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

    /**
     * Template whose ACCESS_TOKEN and OPENID placeholders getUserInfo replaces with URL-encoded
     * values, in the same way getCodeRequest fills APPID, SECRET and CODE in GetCodeRequest.
     */
    public static String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    /**
     * Created in onCreateActivityFinish. The listener classes in this package call thirdPartyLogin
     * on it directly through this package-private field.
     */
    LoginServer loginServer;
    BindPhoneCodeServer bindPhoneCodeServer;
    private DynamicPasswordServer dps;

    @b
    private Button btn_registertip;

    @b
    ImageView img_clear;

    /**
     * 手机号码
     */
    EditText et_name;

    /**
     * 密码
     */
    EditText et_password;

    /**
     * 登录
     */
    @b
    private Button btn_login;

    @b
    private TextView tv_sigh_up;
    /**
     * 客户端显示
     */
    @b
    private Button btn_no_login;

    @b
    private Button btn_cannot_login;

    @b
    private TextView btn_noNumberLogin;

    @b
    private TextView tv_register;

    @b
    private TextView tv_helpcenter;
    /**
     * 忘记密码
     */
    @b
    private TextView tv_Forgot_Password;

    /**
     * 获取动态密码
     */
    @b
    TextView tv_domain_Password ;

    @b
    private TextView tv_shouxufei;

    private LinearLayout third_login_branches;

    @b
    private TextView tv_normal_login;
    @b
    private TextView tv_domain_phonepassword;

    private LinearLayout ll_third_line;

    private LinearLayout ll_third_login;

    private ImageView iv_close;

    /**
     * 获取验证码文本框
     */
    TextView tv_validatecode;
    /**
     * 确认手机绑定
     */
    private Button btn_passenger_sure;

    /**
     * Used by handler, dHandler, associateHandler and the bind dialog's close icon. Only dHandler
     * checks it for null before use.
     */
    ProgressDialog progressDialog;

    @b
    private Button btn_weibo_login;

    @b
    private Button btn_qq_login;

    @b
    private Button btn_weixin_login;

    /**
     * Receives the results of every loginServer call: password login, WeChat login and third-party
     * login. Only userNoVerify, loginSuccess, the two dialog hooks and loginFail act; the other
     * overrides are empty.
     */
    final LoginHandler handler = new LoginHandler() {

        @Override
        protected void verifySuccess(ResetPasswordUse reset) {
        }

        @Override
        protected void verifyFail(String message) {
        }

        @Override
        protected void userNoVerify(String result) {
            // phone is whatever login() last read from et_name. A valid phone opens registration
            // with phone, password and the returned user id prefilled; anything else only shows a
            // toast.
            if (FormatChecker.isValidPhone(phone)) {
                // 若用户信息校验不成功，则跳转到信息注册页面
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("userid", result);
                intent.putExtra("phone", phone);
                intent.putExtra("password", password);
                // Request code 1 returns through onActivityResult, which logs in again with the
                // phone and password the registration screen sends back.
                startActivityForResult(intent, 1);
            } else {
                MyApplication.showToast("请您在网站上激活该用户");
            }
        }

        @Override
        protected void modifySuccess() {
        }

        @Override
        protected void modifyFail() {
        }


        @Override
        protected void mHandleMessage(Message msg) {
        }

        @Override
        protected void loginSuccess(VipUser user) {
            // A user without a client token counts as a failed login, even when the server
            // returned an object.
            if (user != null && !StringUtils.isEmpty(user.getClienttoken())) {
                // Stops any dynamic-password countdown still queued in dHandler. Clearing wxCode
                // keeps onResume from repeating the WeChat login with the same code.
                dHandler.removeCallbacksAndMessages(null);
                CoachConfig.wxCode = null;
                // With loggedIn true, a later press of the QQ button skips mQQAuth.login.
                CoachConfig.loggedIn = true;

                PreferenceHandle handle = MyApplication.getPreferenceHandle();
                handle.saveObject(user);
                MyApplication.showToast("登录成功");

                // Only third-party logins whose account has no bound phone get the bind dialog. In
                // that case loginSuccessUser is set later, by associateSuccess or by the dialog's
                // close icon.
                if (!user.getIsbindmobilephone() && thirdLogin) {
                    createBindDialog();
                } else {
                    // Must be set before commonHandler runs, directly or through onActivityResult
                    // request 100, because commonHandler reads only this field.
                    loginSuccessUser = user;
                    // 有未参与的抽奖活动时跳转至活动页面
                    if (!CoachConfig.forgotPasswordShown && user.getUserActiveLottery() != null && "1".equals(user.getUserActiveLottery().isactive) && !"0".equals(user.getUserActiveLottery().islottery)) {
                        // The lottery page opens only when account mode is off
                        // (forgotPasswordShown false), isactive is "1" and islottery is anything
                        // but "0". For example, isactive "1" with islottery "2" opens it. Request
                        // code 100 leads back to commonHandler.
                        Intent intent = new Intent();
                        intent.setClass(activity, NewRegisterTranslucentWebActivity.class);
                        intent.putExtra("islottery", user.getUserActiveLottery().islottery);
                        intent.putExtra("paracode", user.getUserActiveLottery().paracode);
                        intent.putExtra("userid", user.getUserid());
                        startActivityForResult(intent, 100);
                    } else {
                        commonHandler();
                    }
                }

            } else {
                MyApplication.showToast("登录失败");
            }
        }

        @Override
        protected void dialogShow(String string) {
            // No progress dialog is shown once the fragment has no activity.
            if (activity != null) {
                progressDialog.show(string);
            }
        }

        @Override
        protected void dialogDissmiss(String string) {
            // Any exception from dismiss is only logged and never reaches the handler's caller.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void commitVerifySuccess() {
        }

        @Override
        protected void commitVerifyFail(String message) {
        }

        @Override
        protected void loginFail() {
            // Only the password is cleared; the account name stays for a retry.
            et_password.setText("");
        }

    };
    /**
     * 记录登录账号信息
     */
    String phone;
    /**
     * 记录登录账号密码
     */
    String password;
    /**
     * 判断是否从第三方登录跳转来的
     */
    boolean thirdLogin;
    /**
     * 登录成功的账号信息，绑定手机，在获取验证码成功后方便跳转公共处理
     */
    VipUser loginSuccessUser = null;

    /**
     * Runs the dynamic-password countdown. getDynamicPasswordSuccess posts message 100. Each 100
     * redraws the button, reposts itself one second later and decrements timeCount, until
     * timeCount drops below 0 and the button is restored. timeCount is the same field codeHandler
     * counts down.
     */
    final DynamicPasswordHandler dHandler = new DynamicPasswordHandler() {

        @Override
        protected void mHandleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // timeCount starts at 180 from getDynamicPassword. After the tick that shows
                    // 000 it becomes -1, and this branch ends the loop without reposting.
                    if (timeCount < 0) {
                        tv_domain_Password.setEnabled(true);
                        tv_domain_Password .setClickable(true);
                        tv_domain_Password .setBackgroundResource(R.drawable.icon_yuanjiao2);
                        tv_domain_Password .setText("获取验证码");
                    } else {
                        // The number is padded to three digits: 45 shows as 045, 7 as 007, and 180
                        // stays 180.
                        if (timeCount < 100 && timeCount >= 10) {
                            tv_domain_Password .setText(Html.fromHtml(String.format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>", "0" + timeCount)));
                        } else if (timeCount < 10) {
                            tv_domain_Password .setText(Html.fromHtml(String.format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>", "00" + timeCount)));
                        } else {
                            tv_domain_Password .setText(Html.fromHtml(String.format("<html><body><font color=\"#FFFFFF\">%1$s秒后重新获取</font></body></html>", "" + timeCount)));
                        }
                        // The repost happens before the decrement, so the shown number is the
                        // value before this tick's decrement. Counting 180 down to 0 takes 181
                        // ticks, about three minutes.
                        sendEmptyMessageDelayed(100, 1000);
                        timeCount--;
                    }
                    break;
            }
        }

        @Override
        protected void getDynamicPasswordSuccess() {
            // Starts the loop at once. The button was already disabled by getDynamicPassword.
            sendEmptyMessage(100);
        }

        @Override
        protected void getDynamicPasswordFail(String dHandlerMessage) {
            MyApplication.showToast(dHandlerMessage);
            // Re-enables the button so the user can ask again. timeCount is left as it is and is
            // reset to 180 on the next request.
            tv_domain_Password .setEnabled(true);
            tv_domain_Password .setClickable(true);
            tv_domain_Password .setBackgroundResource(R.drawable.icon_yuanjiao2);
            tv_domain_Password .setText("获取验证码");
        }

        @Override
        protected void dialogDissmiss(String string) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void dialogShow(String string) {
            if (progressDialog != null) {
                progressDialog.show(string);
            }
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout parameters are not resolved against
        // container.
        return inflater.inflate(R.layout.v3loginin, null);
    }

    @Override
    protected void onCreateActivityFinish() {
        // The same title bar is set for either base activity type; any other host gets none.
        if (activity instanceof BaseTranslucentActivity) {
            ((BaseTranslucentActivity) activity).setTitleBar("登录", "", "注册", R.drawable.icon_titlebar_back, 0);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitleBar("登录", "", "注册", R.drawable.icon_titlebar_back, 0);
        }
        TextView sign_up = (TextView) activity.findViewById(R.id.tv_sigh_up);
        sign_up.setOnClickListener(olc);

        // Removes all compound drawables from the sign-up text, which now routes its clicks to
        // olc.
        sign_up.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // 判断是不是客户端
        if (UserLoginAcitivty.isCoachLogin) {
            // Coach mode: loads a banner from ApiConfig.baseUrl asynchronously into schedule_logo,
            // shows the no-login button and the fee line, and makes the two inputs take focus only
            // through olc clicks.
            try {
                asyncImageLoader.loadImage(ApiConfig.baseUrl + "public/www/images/loginbanner.png", new ImageLoadCallback() {
                    @Override
                    public void imageLoaded(Bitmap bitmap, String name) {
                        schedule_logo.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            schedule_logo.setVisibility(View.VISIBLE);
            // 设置拉伸类型
            schedule_logo.setScaleType(ImageView.ScaleType.FIT_XY);
            activity.setTitle(getString(R.string.v3login_client_title));
            btn_no_login.setVisibility(View.VISIBLE);
            // The fee line appears only for a positive CoachConfig.serviceFee, which is formatted
            // into passenger_item2.
            if (CoachConfig.serviceFee > 0) {
                tv_shouxufei.setVisibility(View.VISIBLE);
                tv_shouxufei.setText(getResources().getString(R.string.passenger_item2, CoachConfig.serviceFee + ""));
            } else {
                tv_shouxufei.setVisibility(View.GONE);
            }

            // With touch-mode focus off, a tap reaches olc, which calls getMyFocusMethod to
            // restore focusability and move focus.
            et_name.setFocusableInTouchMode(false);
            et_password.setFocusableInTouchMode(false);

            et_name.setOnClickListener(olc);
            et_password.setOnClickListener(olc);
        } else {
            activity.setTitle(getString(R.string.v3login_bustime_title));
            btn_no_login.setVisibility(View.GONE);
            tv_shouxufei.setVisibility(View.GONE);
        }

        // The servers are created here rather than at construction, so no click or onResume path
        // can use them before this method has run.
        loginServer = new LoginServer();
        bindPhoneCodeServer = new BindPhoneCodeServer();
        dps = new DynamicPasswordServer();

        progressDialog = new ProgressDialog(getActivity(), loginServer);


        // wxapi is an instance field, so creation and registration happen once per fragment
        // instance. The WeChat button later calls isWXAppInstalled on it.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
            wxapi.registerApp("YOUR_WX_APP_ID");
        }
        // Both fields feed one watcher, which updates the clear icon and the login button's alpha
        // after every edit.
        et_name.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        btn_registertip.setText(Html.fromHtml("<u>注册会员，购票0元手续费</u> "));
    }


    @Override
    public void onResume() {
        super.onResume();
        // forgotPasswordShown mirrors whether the account-mode forgot-password link is visible.
        // loginSuccess reads it to skip the lottery page in that mode.
        if (tv_Forgot_Password.getVisibility() == View.VISIBLE) {
            CoachConfig.forgotPasswordShown = true;
        } else {
            CoachConfig.forgotPasswordShown = false;
        }

        CoachConfig.loginEntry = 1;
        String wxCode = CoachConfig.wxCode;
        // This class never stores a value in wxCode. When a code is present, resuming starts the
        // WeChat login with it, and loginSuccess clears it afterward.
        if (wxCode != null) {
            loginServer.wxLogin(activity, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", wxCode, handler);
        }
        // 根据是否输入用户名设置登录按钮透明度
        if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            // Unlike the watcher, only the account field decides here, so a name with no password
            // still gets full alpha on resume.
            setButtonAlpha(0.5f);
        } else {
            setButtonAlpha(1f);
        }

    }

    /**
     * Restores the focusability that coach mode turned off, then moves focus to the field,
     * including touch-mode focus.
     */
    public void getMyFocusMethod(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.requestFocusFromTouch();
    }


    /**
     * Attached only to the two inputs in coach mode and to the sign-up text. The screen's other
     * buttons are dispatched by onClick.
     */
    private final View.OnClickListener olc = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_name:
                    getMyFocusMethod(et_name);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Only the account field toggles the soft keyboard; the password field just
                    // takes focus.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    break;
                case R.id.et_password:
                    getMyFocusMethod(et_password);
                    break;
                case R.id.tv_sigh_up:
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * WXGetAccessToken makes blocking HTTP calls, and Android rejects network I/O on the main
     * thread, so this Runnable must run off it.
     */
    public Runnable downloadRun = new Runnable() {

        @Override
        public void run() {
            WXGetAccessToken();
        }

    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon follows the trimmed account text, so a field holding only spaces
            // counts as empty.
            if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
                img_clear.setVisibility(View.GONE);
            } else {
                img_clear.setVisibility(View.VISIBLE);
            }

            // Full alpha needs both trimmed fields to be non-empty. For example, name "abc" with
            // password " " stays at 0.5.
            if (!StringUtils.isEmpty(et_name.getText().toString().trim()) && !StringUtils.isEmpty(et_password.getText().toString().trim())) {
                setButtonAlpha(1f);
            } else {
                setButtonAlpha(0.5f);
            }
        }
    };

    /**
     * Countdown for the bind dialog's SMS-code button. codeSuccess posts message 200 after one
     * second, and each 200 redraws the text, reposts and decrements timeCount, the same field
     * dHandler uses.
     */
    SmsCodeHandler codeHandler = new SmsCodeHandler() {
        @Override
        protected void codeSuccess(String result) {
            // The click handler only disables the button, so the countdown starts here and only
            // after the server has accepted the code request.
            timeCount = 180;
            sendEmptyMessageDelayed(200, 1000);
        }

        @Override
        protected void codeFail(String result) {
            MyApplication.showToast(result);
            tv_validatecode.setEnabled(true);
            tv_validatecode.setClickable(true);
            tv_validatecode.setText("获取验证码");
        }

        @Override
        protected void handleOther(Message msg) {
            switch (msg.what) {
                case 200:
                    // Unlike dHandler, the finished branch resets timeCount to 180, ready for the
                    // next request.
                    if (timeCount < 0) {
                        tv_validatecode.setText("获取验证码");
                        timeCount = 180;
                        tv_validatecode.setEnabled(true);
                        tv_validatecode.setClickable(true);
                    } else {
                        tv_validatecode.setEnabled(false);
                        tv_validatecode.setClickable(false);
                        // Same padding as dHandler: 99 shows as 099 and 5 as 005, formatted into
                        // v3_resend_security_code.
                        if (timeCount < 100 && timeCount >= 10) {
                            tv_validatecode.setText(String.format(getString(R.string.v3_resend_security_code), "0" + timeCount));
                        } else if (timeCount < 10) {
                            tv_validatecode.setText(String.format(getString(R.string.v3_resend_security_code), "00" + timeCount));
                        } else {
                            tv_validatecode.setText(String.format(getString(R.string.v3_resend_security_code), "" + timeCount));
                        }
                        sendEmptyMessageDelayed(200, 1000);
                        timeCount--;
                    }
                    break;
            }
        }

    };

    /**
     * 关联手机号结果的处理
     */

    AssociateHandler associateHandler = new AssociateHandler() {

        @Override
        protected void dialogShow(String dialogMessage) {

            // No null check here. progressDialog must exist, which holds once
            // onCreateActivityFinish has run.
            progressDialog.show(dialogMessage);

        }

        @Override
        protected void dialogDissmiss(String dialogMessage) {

            progressDialog.dismiss();

        }

        @Override
        protected void associateSuccess(VipUser user) {
            // Hides the bind view and saves the returned user. The user is then read back from
            // PreferenceHandle, so loginSuccessUser and the lottery check use that stored object.
            bindView.setVisibility(View.GONE);
            PreferenceHandle handle = MyApplication.getPreferenceHandle();
            handle.saveObject(user);

            VipUser newUser = handle.getObject(VipUser.class);
            loginSuccessUser = newUser;
            // 有未参与的抽奖活动时跳转至活动页面
            if (newUser != null && newUser.getUserActiveLottery() != null && "1".equals(newUser.getUserActiveLottery().isactive) && !"0".equals(newUser.getUserActiveLottery().islottery)) {
                // Same lottery rule as loginSuccess, except forgotPasswordShown is not checked.
                // Request code 100 leads to commonHandler.
                Intent intent = new Intent();
                intent.setClass(activity, NewRegisterTranslucentWebActivity.class);
                intent.putExtra("islottery", newUser.getUserActiveLottery().islottery);
                intent.putExtra("paracode", newUser.getUserActiveLottery().paracode);
                intent.putExtra("userid", loginSuccessUser.getUserid());
                startActivityForResult(intent, 100);
            } else {
                commonHandler();
            }
        }

        @Override
        protected void associateFail(String result) {
            // A failed binding keeps the dialog open and only shows the server's message.
            MyApplication.showToast(result);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_registertip:
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_register:
                Intent intentregister = new Intent(getActivity(), RegisterActivity.class);
                startActivityForResult(intentregister, 1);
                break;

            case R.id.btn_login:
                // 隐藏软键盘
                hidenKeyBoader();
                // 校验
                login();
                break;
            case R.id.tv_helpcenter:
                // Opens the help page inside WebBrowseActivity through getStartIntent.
                getStartIntent(getString(R.string.v3webtitle2), ApiConfig.baseUrl + "public/www/help.html#help_CNS");
                break;
            case R.id.img_clear:
                et_name.setText("");
                break;
            case R.id.tv_domain_Password:
                // Checks run in order: empty phone, blank captcha, spaces, then phone format. Only
                // the first failing check shows its toast, and the request is sent only when all
                // of them pass.
                String security = et_name.getText().toString();
                String imageCode = et_imageCode.getText().toString();

                if (TextUtils.isEmpty(security)) {
                    // 用户名为空不可登录，回落至输入用户名TextView
                    MyApplication.showToast("请输入手机号码");
                    et_name.requestFocus();
                } else if (StringUtils.isBlank(imageCode)) {
                    MyApplication.showToast("请输入图片验证码");
                } else if (FormatChecker.containsSpace(security)) {
                    MyApplication.showToast("输入不可以包含空格,请重新填写");
                    et_name.setFocusable(true);
                } else if (!FormatChecker.isValidPhone(security)) {
                    MyApplication.showToast("请输入11位有效手机号码");
                    et_name.requestFocus();
                } else {
                    getDynamicPassword(security, imageCode);
                }
                break;
            case R.id.btn_qq_login:
                // thirdLogin and loginType are set before the installed check, so they stay
                // changed even when QQ is missing.
                thirdLogin = true;
                loginType = "QQ";
                // QQ login is tried only when the QQ package is installed. The static mQQAuth and
                // mInfo are rebuilt on each press, and qqopenid is cleared.
                if (CacheDirUtils.isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
                    myQQAppId = "YOUR_QQ_APP_ID";
                    mQQAuth = QQAuth.createInstance(myQQAppId, activity);
                    qqopenid = "";
                    mInfo = new UserInfo(activity, mQQAuth.getQQToken());
                    mInfo.toString();

                    // After a successful login anywhere in the app, loggedIn is true and this
                    // press skips login.
                    if (!CoachConfig.loggedIn) {
                        mQQAuth.login(activity, "all", new IUiListener() {

                            @Override
                            public void onError(UiError e) {
                            }

                            @Override
                            public void onComplete(Object response) {
                                // openid is stored before getUserInfo because
                                // LoginFragment$BaseUIListener reads qqopenid when the profile
                                // arrives. A JSONException leaves qqopenid as the empty string set
                                // above.
                                JSONObject jsonObj = (JSONObject) response;
                                try {
                                    qqopenid = (String) jsonObj.get("openid");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mInfo.getUserInfo(new LoginFragment$BaseUIListener(LoginFragment.this));
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showToast(activity, "取消第三方登录");
                            }
                        });
                    }
                } else {
                    MyApplication.showToast("该手机没有安装QQ客户端");
                }
                break;
            case R.id.btn_weixin_login:
                thirdLogin = true;
                loginType = "QQ";
                if (wxapi.isWXAppInstalled()) {
                    // This branch only starts WXEntryActivity with isWXLogin set. The WeChat login
                    // call itself happens in onResume once CoachConfig.wxCode holds a code.
                    Intent aintent = new Intent(getActivity(), WXEntryActivity.class);
                    aintent.putExtra("isWXLogin", true);
                    startActivity(aintent);
                } else {
                    MyApplication.showToast("该手机没有安装微信客户端");
                }
                break;
            case R.id.btn_weibo_login:
                thirdLogin = true;
                loginType = "SINA";
                // weiboAuth and authListener are built on the first press and reused on later
                // ones.
                if (weiboAuth == null) {
                    weiboAuth = new com.sina.weibo.sdk.a.b(activity, "YOUR_WEIBO_APP_KEY",
                            "https://api.weibo.com/oauth2/default.html",
                            "email,direct_messages_read,direct_messages_write,friendships_groups_read," + "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write");
                    // The authorization callback is a LoginFragment$SinaRequestListener. Its
                    // Bundle onComplete logs in with the uid directly, so
                    // LoginFragment$AuthListener is not involved on this path.
                    authListener = new LoginFragment$SinaRequestListener(this);
                }

                weiboAuth.a(authListener);
                break;
            case R.id.btn_noNumberLogin:
            case R.id.btn_cannot_login:
                // Both no-account buttons send action 52 (COACH_NOLOGIN) to the host activity.
                if (activity instanceof BaseTranslucentActivity) {
                    ((BaseTranslucentActivity) activity).handleAction(null, 52);
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).handleAction(null, 52);
                }
                break;
            case R.id.tv_normal_login:
                // 非电子账号登录，常规手机登录
                CoachConfig.forgotPasswordShown = false;
                // Phone mode limits the password field to 6 characters with a number keyboard. A
                // 6-digit code still passes login()'s 6 to 20 length rule.
                this.et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                this.et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.et_password.setHint(R.string.v3_hint_password);

                this.et_name.setInputType(InputType.TYPE_CLASS_PHONE);
                tv_domain_phonepassword.setVisibility(View.GONE);
                schedule_logo.setVisibility(View.GONE);
                tv_normal_login.setVisibility(View.VISIBLE);
                tv_Forgot_Password.setVisibility(View.GONE);
                tv_domain_Password.setVisibility(View.VISIBLE);
                btn_registertip.setVisibility(View.INVISIBLE);
                ll_third_login.setVisibility(View.INVISIBLE);
                third_login_branches.setVisibility(View.INVISIBLE);
                ll_third_line.setVisibility(View.INVISIBLE);
                // Clearing both fields also runs textWatcher, which hides the clear icon and drops
                // the login button to 0.5 alpha.
                et_name.setText("");
                et_password.setText("");
                et_name.setHint("请输入手机号");

                // The captcha row appears and a fresh image loads, because the dynamic-password
                // request needs the captcha text.
                ll_addImageCode.setVisibility(View.VISIBLE);//显示图片验证码界面
                //重新加载验证码
                new CaptchaLoader().loadCaptcha(img_imageCode);
                break;
            case R.id.tv_domain_phonepassword:
                // 登录电子登录账号
                CoachConfig.forgotPasswordShown = true;
                // Account mode allows up to 20 hidden text characters, matching login()'s upper
                // limit. forgotPasswordShown becomes true to match the forgot-password link shown
                // below.
                this.et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                this.et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.et_password.setHint(R.string.v3_hint_password3);
                this.et_name.setInputType(InputType.TYPE_CLASS_TEXT);
                this.et_name.setText("");
                this.et_password.setText("");
                // 刷新头部图标
                if (activity instanceof OrderActivity) {
                    // The header logo reappears only when the host is OrderActivity.
                    schedule_logo.setVisibility(View.VISIBLE);
                }
                et_name.setHint("请输入电子邮箱/手机号");
                third_login_branches.setVisibility(View.VISIBLE);
                ll_third_line.setVisibility(View.VISIBLE);
                ll_third_login.setVisibility(View.VISIBLE);
                btn_registertip.setVisibility(View.GONE);
                tv_domain_phonepassword.setVisibility(View.VISIBLE);
                tv_normal_login.setVisibility(View.GONE);
                tv_Forgot_Password.setVisibility(View.VISIBLE);
                tv_domain_Password.setVisibility(View.GONE);
                ll_addImageCode.setVisibility(View.GONE);//关闭验证码界面
                break;
            case R.id.tv_Forgot_Password:// 忘记密码

                Intent intent5 = new Intent(getActivity(), ForgetSecretActivity.class);
                startActivity(intent5);

                break;
            case R.id.img_imageCode://点击更换图片验证码
                // Tapping the captcha image loads a new one into the same view.
                new CaptchaLoader().loadCaptcha(img_imageCode);
                break;
            default:
                break;
        }
    }

    String qqopenid;
    private static QQAuth mQQAuth;
    UserInfo mInfo = null;

    /**
     * 微信API及参数信息
     */
    private IWXAPI wxapi;
    private String myQQAppId;

    /**
     * Fills the WeChat code-exchange template with URL-encoded values. For example, a code "a&b"
     * becomes "a%26b", so it cannot split the query string.
     */
    public static String getCodeRequest(String code) {
        String result = GetCodeRequest.replace("APPID",
                urlEnodeUTF8("YOUR_WX_APP_ID"));
        result = result.replace("SECRET",
                urlEnodeUTF8("YOUR_WX_APP_SECRET"));
        result = result.replace("CODE", urlEnodeUTF8(code));
        return result;
    }

    /**
     * Fills the user-info template: ACCESS_TOKEN first, then OPENID, each URL-encoded.
     */
    public static String getUserInfo(String access_token, String openid) {
        String result = GetUserInfo.replace("ACCESS_TOKEN",
                urlEnodeUTF8(access_token));
        result = result.replace("OPENID", urlEnodeUTF8(openid));
        return result;
    }

    /**
     * Spaces become + and reserved characters become %XX: "a b&c" gives "a+b%26c". A null str
     * makes URLEncoder throw, which is caught, so null is returned.
     */
    public static String urlEnodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Captcha text read by the dynamic-password case in onClick.
     */
    private EditText et_imageCode;
    @b
    private ImageView img_imageCode;
    /**
     * Counterparts for the bind dialog, assigned only in createBindDialog.
     */
    ImageView img_imageCode_bind;
    EditText et_imageCode_bind;
    private LinearLayout ll_addImageCode;

    /**
     * Phone and SMS-code inputs of the bind dialog; null until createBindDialog runs.
     */
    EditText et_other;
    EditText et_other_phone;

    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

    private DialogFactory dialogFactory;

    /**
     * Channel name passed to thirdPartyLogin and requestBindCode, set by the third-party buttons.
     */
    String loginType = "";

    /**
     * 手机绑定界面
     */
    View bindView;

    ImageView schedule_logo;

    //剩余的总秒数
    int timeCount;


    /**
     * 新浪微博授权
     */
    private com.sina.weibo.sdk.a.b weiboAuth;

    /**
     * 若通过新浪微博验证，返回的openid
     */
    long sinaOpenId;

    private LoginFragment$SinaRequestListener authListener;

    /**
     * Posts to get_access_token, reads the whole body line by line, and takes access_token and
     * openid from the JSON. A non-200 status or any caught exception leaves both empty, and
     * WXGetUserInfo is still called with those values.
     */
    final void WXGetAccessToken() {
        // 通过code获取access_token
        String access_token = "";
        String openid = "";
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        HttpPost httpPost = new HttpPost(get_access_token);
        DefaultHttpClient client2 = new DefaultHttpClient();
        try {

            response = client.execute(httpPost);
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream ism = entity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(ism));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                ism.close();
                String resposeone = sb.toString();
                JSONObject aita = new JSONObject(resposeone);
                access_token = (String) aita.get("access_token");
                openid = (String) aita.get("openid");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds the user-info URL from whatever was obtained; empty strings are encoded as empty.
        WXGetUserInfo(getUserInfo(access_token, openid));

    }

    /**
     * Sends a GET to the built URL. On status 200 with parseable JSON it stores the openid in
     * CoachConfig.openId; any other outcome leaves openId unchanged.
     */
    private void WXGetUserInfo(String end) {
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        HttpGet httpGet = new HttpGet(end);
        try {
            response = client.execute(httpGet);
            StatusLine status = response.getStatusLine();
            int statusCode = status.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream ism = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ism));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                ism.close();
                String resposeone = sb.toString();
                JSONObject aita = new JSONObject(resposeone);
                CoachConfig.openId = (String) aita.get("openid");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of every successful login path. It reads loginSuccessUser, so callers set that
     * first, and both user and CoachConfig.passenger must be non-null, since user.getUsername() is
     * dereferenced whenever activity exists.
     */
    public void commonHandler() {
        final VipUser user = loginSuccessUser;
        // Each passenger field is filled from the user only when it is null or empty, so values
        // already entered are kept. The id-number field receives user.getUserid().
        if (CoachConfig.passenger.getPassengername() == null || CoachConfig.passenger.getPassengername().length() == 0) {
            CoachConfig.passenger.setPassengername(user.getRealname());//取票人姓名
        }
        if (CoachConfig.passenger.getPassengerphone() == null || CoachConfig.passenger.getPassengerphone().length() == 0) {
            CoachConfig.passenger.setPassengerphone(user.getPhonenum());//取票人手机号
        }
        if (CoachConfig.passenger.getPassengerIdnum() == null || CoachConfig.passenger.getPassengerIdnum().length() == 0) {
            CoachConfig.passenger.setPassengerIdnum(user.getUserid());//取票人身份证号
        }
        if (CoachConfig.passenger.getPassengeremail() == null || CoachConfig.passenger.getPassengeremail().length() == 0) {
            CoachConfig.passenger.setPassengeremail(user.getEmail());//取票人邮箱
        }

        // Pops this fragment off the back stack while the activity is alive. If popping throws,
        // the activity is finished instead.
        if (getFragmentManager() != null && activity != null && !activity.isFinishing()) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
                activity.finish();
            }
        }

        if (activity != null) {
            // Action 3 is sent first, then 50 (THRIDLOGIN) when the username is neither a phone
            // number nor an email address, otherwise 51 (LOGIN).
            if (activity instanceof BaseTranslucentActivity) {
                ((BaseTranslucentActivity) activity).handleAction(user, 3);
            } else if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).handleAction(user, 3);
            }
            if (!CacheDirUtils.isPhoneNumber(user.getUsername()) && !CacheDirUtils.isEmailAddress(user.getUsername())) {
                if (activity instanceof BaseTranslucentActivity) {
                    ((BaseTranslucentActivity) activity).handleAction(user, 50);
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).handleAction(user, 50);
                }
            } else {
                if (activity instanceof BaseTranslucentActivity) {
                    ((BaseTranslucentActivity) activity).handleAction(user, 51);
                } else if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).handleAction(user, 51);
                }
            }
            if (activity instanceof BaseTranslucentActivity) {
                ((BaseTranslucentActivity) activity).resetTitleBar("登录", R.drawable.icon_titlebar_back, 0);
            } else if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).resetTitleBar("登录", R.drawable.icon_titlebar_back, 0);
            }
            // Next screen: OrderActivity and MyBus365Activity are only retitled. Otherwise a
            // registered Observer takes precedence over GOTO. GOTO "HomeGroupActivity" opens the
            // home group, "MyBus365" opens it with homegroup_tag 5, and any other value, including
            // the default "Home", finishes the activity.
            if (activity instanceof OrderActivity) {
                activity.setTitle(getString(R.string.v3myorder));
                hidenKeyBoader();
            } else if (activity instanceof MyBus365Activity) {
                activity.setTitle("账户信息");
            } else {
                // 已注册登录观察者时通知登录成功
                if (observers != null) {
                    observers.onLoginSuccess();
                } else {//判断从别的页面过来的在登录页面登录成功后跳转
                    if ("HomeGroupActivity".equals(GOTO)) {
                        if (activity instanceof BaseTranslucentActivity) {
                            ((BaseTranslucentActivity) activity).openActivity(HomeGroupActivity.class);
                        } else if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).openActivity(HomeGroupActivity.class);
                        }
                    } else if ("MyBus365".equals(GOTO)) {
                        Intent intenthomegroup = new Intent();
                        intenthomegroup.setClass(activity, HomeGroupActivity.class);
                        intenthomegroup.putExtra("homegroup_tag", 5);
                        startActivity(intenthomegroup);
                    } else {
                        activity.finish();// 返回前层Activity
                    }
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hidenKeyBoader() {
        // getCurrentFocus may return null when no view has focus. The resulting exception is
        // caught and only logged.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册登录回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent is replaced with an empty one, so the extras below read as null and
        // nullToEmpty turns them into empty strings.
        if (data == null) {
            data = new Intent();
        }
        switch (requestCode) {
            case 1://注册返回回调
                // Any result except RESULT_CANCELED logs in with the returned phone and password
                // and overwrites GOTO. A missing goto gives "", so, absent an Observer,
                // commonHandler finishes the activity.
                if (resultCode == Activity.RESULT_CANCELED) {
                    break;
                }
                String mobile = StringUtils.nullToEmpty(data.getStringExtra("phone"));
                String pwd = StringUtils.nullToEmpty(data.getStringExtra("password"));
                GOTO = StringUtils.nullToEmpty(data.getStringExtra("goto"));
                autoLogin(mobile, pwd);
                break;
            case 100:
                // Request 100 is the lottery page. Whatever its result, login completes through
                // commonHandler.
                commonHandler();
                break;
        }

    }

    /**
     * 自动登录
     */
    public void autoLogin(String name, String assword) {
        // Setting the fields also runs textWatcher. The same validation as a button press then
        // follows.
        this.et_name.setText(name);
        this.et_password.setText(assword);
        login();
    }

    /**
     * Validation order: empty name, spaces in the name, empty password, spaces in the password,
     * then length 6 to 20 and no Chinese characters. Only the first failure is reported, and only
     * a passing pair reaches loginServer.login with the device id, whose result returns through
     * handler.
     */
    private void login() {
        // Stored before validation, so userNoVerify later sees exactly what was submitted.
        phone = et_name.getText().toString();
        password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MyApplication.showToast("请输入用户名");
            et_name.setFocusable(true);
            et_name.requestFocus();
        } else if (FormatChecker.containsSpace(phone)) {
            MyApplication.showToast("用户名不可以包含空格,请重新填写");
            et_name.setFocusable(true);
        } else if (TextUtils.isEmpty(password)) {
            MyApplication.showToast("请输入密码");
            et_password.setFocusable(true);
            et_password.requestFocus();
        } else if (FormatChecker.containsSpace(password)) {
            MyApplication.showToast("密码不可以包含空格,请重新填写");
            et_password.setText("");
            et_password.setFocusable(true);
        } else {
            // Length counts UTF-16 chars: "abc12" (5) and any 21-character string fail, while
            // "abc123" passes.
            int length = password.length();
            // 密码最低6位、最大20位
            if (length < 6 || length > 20) {
                MyApplication.showToast("密码长度应该为6-20个字符");
                et_password.setText("");
                et_password.requestFocus();
            } else if (CacheDirUtils.containsChinese(password)) {
                MyApplication.showToast("密码不能包含中文字符");
                et_password.setText("");
                et_password.requestFocus();
            } else {
                // Records the btn_login_bus365 analytics event before the request is sent.
                MobclickAgent.onEvent(getActivity(), "btn_login_bus365");
                loginServer.login(phone, password, MyApplication.getInstance().getMobileDeviceId(), handler);
            }
        }
    }

    /**
     * 获取动态密码
     *
     * @param security 手机号
     * @param code     图片验证码
     */
    public void getDynamicPassword(String security, String code) {
        // Disables the button and sets timeCount to 180 before the request, so dHandler's first
        // tick shows 180. On failure, getDynamicPasswordFail re-enables the button.
        tv_domain_Password.setEnabled(false);
        tv_domain_Password.setClickable(false);
        tv_domain_Password.setBackgroundResource(R.drawable.icon_yuanjiao3);
        timeCount = 180;
        dps.getDynamicPassword(security, code, dHandler);
    }

    public void getStartIntent(String title, String url) {//启动相应界面
        // Passes the title and URL as extras for WebBrowseActivity to display.
        Intent intent_agreement = new Intent(activity, WebBrowseActivity.class);
        intent_agreement.putExtra("title", title);
        intent_agreement.putExtra("url", url);
        startActivity(intent_agreement);
    }

    @Override
    public void onDestroy() {
        // Leaving the screen sets forgotPasswordShown back to true, the same value account mode
        // uses.
        CoachConfig.forgotPasswordShown = true;
        super.onDestroy();
    }


    /**
     * 手机号绑定对话框
     */
    final void createBindDialog() {
        // Builds the phone-binding view through DialogFactory only while the activity is alive,
        // then wires the captcha image, the code button, the close icon and the confirm button. A
        // fresh captcha loads at once.
        if (activity != null && !activity.isFinishing()) {
            dialogFactory = new DialogFactory(activity);
            bindView = dialogFactory.createView(R.layout.v3abackingfragment, true);
            bindView.setVisibility(View.VISIBLE);
            // 输入手机号码框
            et_other = (EditText) bindView.findViewById(R.id.et_other);
            // 短信验证码框
            et_other_phone = (EditText) bindView.findViewById(R.id.et_other_phone);
            // 验证码
            tv_validatecode = (TextView) bindView.findViewById(R.id.tv_validatecode);
            // 确定
            btn_passenger_sure = (Button) bindView.findViewById(R.id.btn_passenger_sure);
            //图片验证码
            et_imageCode_bind = (EditText) bindView.findViewById(R.id.et_imageCode_bind);
            //图片
            img_imageCode_bind = (ImageView) bindView.findViewById(R.id.img_imageCode_bind);
            //重新加载验证码
            new CaptchaLoader().loadCaptcha(img_imageCode_bind);
            timeCount = 180;
            img_imageCode_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CaptchaLoader().loadCaptcha(img_imageCode_bind);
                }
            });
            tv_validatecode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String code = et_imageCode_bind.getText().toString();

                    // Checks run in order: captcha, phone present, spaces, then phone format. Only
                    // a fully valid phone sends requestBindCode with loginType and
                    // CoachConfig.openId.
                    if (StringUtils.isBlank(code)) {
                        MyApplication.showToast("请输入图片验证码");
                    } else if (TextUtils.isEmpty(et_other.getText())) {
                        // 校验为空
                        MyApplication.showToast("请输入手机号码");
                    } else {
                        String security = et_other.getText().toString();

                        if (TextUtils.isEmpty(security)) {
                            MyApplication.showToast("请输入手机号码");
                            et_name.requestFocus();
                        } else if (FormatChecker.containsSpace(security)) {
                            MyApplication.showToast("输入不可以包含空格,请重新填写");
                            et_name.setFocusable(true);
                        } else if (!FormatChecker.isValidPhone(security)) {
                            MyApplication.showToast("请输入11位有效手机号码");
                            et_name.requestFocus();
                        } else {
                            // 校验完毕，获取验证码
                            bindPhoneCodeServer.requestBindCode(security, loginType, CoachConfig.openId, code, codeHandler);
                            // 获取验证码=准备N秒
                            tv_validatecode.setClickable(false);
                            // The button stays disabled until codeFail re-enables it or
                            // codeHandler's countdown ends.
                            tv_validatecode.setEnabled(false);
                        }
                    }
                }
            });
            iv_close = (ImageView) bindView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closing without binding still completes login: the user saved in
                    // loginSuccess is read back and passed to commonHandler.
                    bindView.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    PreferenceHandle handle = MyApplication.getPreferenceHandle();
                    VipUser newUser = handle.getObject(VipUser.class);
                    loginSuccessUser = newUser;
                    commonHandler();
                }
            });

            btn_passenger_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the presence of a phone and a code is checked. The bind result comes
                    // back through associateHandler.
                    if (TextUtils.isEmpty(et_other.getText())) {
                        // 校验为空
                        MyApplication.showToast("请输入手机号码");
                    } else if (TextUtils.isEmpty(et_other_phone.getText())) {
                        // 校验为空
                        MyApplication.showToast("请输入验证码");
                    } else {
                        // 校验完成，手机绑定
                        bindPhoneCodeServer.bindPhone(et_other.getText().toString(),
                                et_other_phone.getText().toString(),
                                associateHandler);
                    }
                }
            });
        }
    }

    /**
     * 仅为登录界面，添加登录界面的监听
     */
    public interface Observer {
        void onLoginSuccess();
    }

    /**
     * A single static slot: registering replaces any earlier observer, and it outlives this
     * fragment until unRegisterLoginObserver clears it.
     */
    public static Observer observers;

    public static void registerLoginObserver(Observer cs) {
        observers = cs;
    }

    public static void unRegisterLoginObserver() {
        observers = null;
    }

    final void setButtonAlpha(float alphaValue){
        // View.setAlpha exists only from API 11 (HONEYCOMB), so older devices keep full opacity. A
        // null btn_login is skipped.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&btn_login!=null){
            btn_login.setAlpha(alphaValue);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the bind view, then clears all four handlers' queues, so no queued countdown
        // tick or result message is delivered after the view is destroyed.
        if (bindView != null && dialogFactory != null) {
            dialogFactory.dismissView(bindView);
        }
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        dHandler.removeCallbacksAndMessages(null);
        codeHandler.removeCallbacksAndMessages(null);
        associateHandler.removeCallbacksAndMessages(null);
    }
}
