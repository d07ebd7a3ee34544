/*
 * A verification-code screen that takes the phone number and a flow type from its launching
 * intent, shows the number with spaces inserted, and starts a 60-second resend countdown right
 * away. A completed code from the input box is routed by type to a code login, a forgot-password
 * check or an account-safety phone binding. Every path that receives a server error passes it to
 * showErrorDialog, which either reports the message or builds a popup whose action can finish the
 * screen. A muted, looping background video is set up in onStart and onRestart, paused in onPause,
 * resumed in onResume and stopped in onStop.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.CustomVideoView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.bean.ErrorInfoBean;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.view.InputBoxView;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.jdpaysdk.author.R;
import com.ta.TaInject;

import org.json.JSONObject;

import account.AccountRequests;
import account.MessageHandler;
import account.UserAccount;
import account.VerifyCodeRequests;
import app.config.ApiEndpoints;
import app.misc.ActivityStackManager;
import session.SessionStore;
import sms.SmsCodeSender;

public class VerificationCodeForLoginActivity extends BaseTranslucentActivity {
    private TextView tv_phone;
    private InputBoxView v_inputbox;
    @TaInject
    private TextView btn_get_code;
    @TaInject
    private TextView own_btn_left;
    @TaInject
    private TextView own_btn_right;

    /**
     * Read from the "phone" intent extra; it is sent with every request and is forwarded to
     * ForgetSecretActivity.
     */
    private String phone;
    /**
     * Read from the "type" intent extra: "1" is login, "2" is forgot password, and "3" or "4" is
     * account safety; it is also sent with resend requests and decides where a successful bind
     * navigates.
     */
    private String type;
    /**
     * Created lazily on first use and shared by the login and forgot-password flows.
     */
    private UserAccount loginServer;
    private VerifyCodeRequests dynamicPasswordServer;
    private AccountRequests accountSafeServer;
    /**
     * Created in initData; the bind callbacks show and dismiss it, so initData must run before any
     * bind request.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the most recently started countdown so send failures and onDestroy can cancel it.
     */
    private CountDownTimer timer;


    /**
     * Sends the phone and SMS code to bindPhone, with two empty strings for the other arguments,
     * and handles the JSON reply; on success it stores the returned user and leaves this screen in
     * a way that depends on type.
     */
    @SuppressLint("HandlerLeak")
    private void verifyAccountSafeCode(String smsCode) {
        if (accountSafeServer == null) {
            accountSafeServer = new AccountRequests();
        }
        accountSafeServer.bindPhone(phone, smsCode, "", "", new ResultHandler<String>() {

            @Override
            protected void handleSuccessMessage(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A non-empty errorcode wins over status, so a reply carrying both goes to the
                    // dialog and is not treated as a success.
                    if (jsonObject.has("errorcode") && StringUtils.isNotEmpty(jsonObject.getString("errorcode"))) {
                        ErrorInfoBean err = JsonUtils.fromJson(json, ErrorInfoBean.class);
                        showErrorDialog(err);
                    } else if (jsonObject.getBoolean("status")) {
                        VipUser user = JsonUtils.fromJson(jsonObject.optString("data"), VipUser.class);
                        //保存登录session信息
                        SessionStore.getInstance().saveVipUser(user);

                        // Type "3" opens main tab 3 before finishing; every other type that
                        // reaches here (only "4" from the input switch) finishes this screen and
                        // then calls finishActivities(2).
                        if ("3".equals(type)) {
                            gotoMainTab(3);
                            finish();
                        } else {
                            finish();
                            ActivityStackManager.getInstance().finishActivities(2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                // Any exception from dismiss is caught and printed, so it does not escape the
                // callback.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Disables the resend button for 60 seconds and updates its text once per second; the seconds
     * come from integer division, so 45300 ms remaining shows 45. onFinish enables the button
     * again and sets its text to "重新获取".
     */
    private void startCountdown() {
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_code.setTextColor(ColorUtil.getColorSafe(mContext, R.color.white));
                btn_get_code.setEnabled(false);
                btn_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取验证码");
            }

            @Override
            public void onFinish() {
                btn_get_code.setEnabled(true);
                btn_get_code.setText("重新获取");
                btn_get_code.setTextColor(ColorUtil.getColorSafe(mContext, R.color.white));
            }
        }.start();
    }

    /**
     * Filters server errors: an empty code, or one without "000", is only reported through
     * MyApplication.reportEvent. For example, "1234" is reported, while "0003" opens the popup
     * with the server message.
     */
    private void showErrorDialog(ErrorInfoBean err) {
        if (err == null) {
            return;
        }

        final String msg = err.message;
        final String errCode = err.errorcode;
        if (StringUtils.isEmpty(errCode) || !errCode.contains("000")) {
            MyApplication.reportEvent(msg);
            return;
        }
        // Any popup from an earlier error gets f() and the field is cleared before a new one is
        // built, so the field refers to one popup at a time.
        if (popWindow != null) {
            popWindow.f();
            popWindow = null;
        }
        popWindow = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示")
                .j(msg)
                .h(true)
                .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel) {
                    @Override
                    public void d() {
                        // "0001" and "0002" leave the screen open; "0003" and "0004" also clear
                        // the field and finish the activity. A code such as "1000" passes the
                        // "000" filter but its action does nothing.
                        if ("0001".equals(errCode) ||
                                "0002".equals(errCode)) {
                            popWindow.f();
                        } else if ("0003".equals(errCode) ||
                                "0004".equals(errCode)) {
                            popWindow.f();
                            popWindow = null;
                            finish();
                        }
                    }
                }).p();

    }

    /**
     * The current error popup; showErrorDialog and its action callback both read and reset it.
     */
    PopWindow popWindow = null;

    /**
     * Creates the helpers, reads the intent extras, fills the phone label and arms the input box
     * whose completed code starts the flow chosen by type.
     */
    private void initData() {
        if (dynamicPasswordServer == null) {
            dynamicPasswordServer = new VerifyCodeRequests();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // 获取传递过来的参数
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");

        // formatPhone inserts the spaces first, and the result then goes through StringUtils.mask.
        tv_phone.setText(StringUtils.mask(formatPhone(phone)));
        v_inputbox.setStyle(1);
        v_inputbox.showSoftInput();
        // The countdown starts without any send call from this screen; requestVerifyCode runs only
        // from the resend button.
        startCountdown();

        v_inputbox.setOnInputListener(new InputBoxView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onSucess(String code) {
                // Any type other than "1" to "4" ignores the entered code.
                switch (type) {
                    case "1": //登录
                        loginByVerifyCode(code);
                        break;
                    case "2": //忘记密码
                        goToForgetSecret(code);
                        break;
                    case "3": //账户安全
                        verifyAccountSafeCode(code);
                        break;
                    case "4":
                        verifyAccountSafeCode(code);
                        break;

                }

            }
        });
    }


    /**
     * Logs in with the phone and the SMS code through UserAccount.loginWithPassword. Of the
     * MessageHandler callbacks, only onVipUserLoaded, onErrorInfo and onStart do anything.
     */
    @SuppressLint("HandlerLeak")
    private void loginByVerifyCode(final String code) {

        if (loginServer == null) {
            // 登录
            loginServer = new UserAccount();

        }

        String clientInfoJson = MyApplication.getClientInfoJson();
        // The SMS code goes into the password argument, followed by the client info JSON and true.
        loginServer.loginWithPassword(phone, code, clientInfoJson, true, new MessageHandler() {

            @Override
            protected void onVipUserLoaded(VipUser user) {
                // Success requires a non-null user with a non-blank client token; a user without a
                // token is reported as a failed login.
                if (user != null && !StringUtils.isBlank(user.getClienttoken())) {
                    //保存登录session信息
                    SessionStore.getInstance().saveVipUser(user);
                    MyApplication.reportEvent("登录成功");

                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    // The logged-in user goes back to the launching activity as the "user" extra
                    // with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MyApplication.reportEvent("登录失败");
                }

            }

            @Override
            protected void onTokenUpdated(String serviceToken) {

            }

            @Override
            protected void onOtherMessage(Message msg) {

            }

            @Override
            protected void onFinished() {

            }

            @Override
            protected void onErrorInfo(ErrorInfoBean err) {
                if (err == null) {
                    MyApplication.reportEvent("登录失败");
                    return;
                }
                // Without an error code, the message (or a fixed fallback text when the message is
                // empty) is reported here; showErrorDialog is then called for every non-null error
                // and applies its own code filter.
                if (StringUtils.isEmpty(err.errorcode)) {
                    final String msg = StringUtils.isNotEmpty(err.message) ? err.message : "登录失败";
                    MyApplication.reportEvent(msg);
                }
                showErrorDialog(err);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onStart() {
                MyApplication.reportEvent("登录失败");
            }

            @Override
            protected void onCancelled() {

            }

            @Override
            protected void onResetPassword(ResetPasswordUse user) {

            }

            @Override
            protected void onMessageSent(String message) {

            }

            @Override
            protected void onSuccess(String msg) {

            }

            @Override
            protected void onRefresh() {

            }

            @Override
            protected void onError(String msg) {

            }

        });


    }

    /**
     * Asks SmsCodeSender for a new code for this phone and type; success restarts the countdown,
     * and server errors go to showErrorDialog.
     */
    @SuppressLint("HandlerLeak")
    private void requestVerifyCode() {
        SmsCodeSender sender = new SmsCodeSender();
        sender.sendCode(phone, type, "", new SmsCodeSender.SendCodeCallback() {
            @Override
            public void onSuccess() {
                startCountdown();
            }

            @Override
            public void onFailure(String msg) {
                MyApplication.reportEvent(msg);
                btn_get_code.setEnabled(true);
                btn_get_code.setText("重新获取");
                btn_get_code.setTextColor(ColorUtil.getColorSafe(mContext, R.color.white));
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void onError(ErrorInfoBean errorInfoBean) {
                showErrorDialog(errorInfoBean);
            }
        });

    }

    /**
     * Adds a space after the characters at indexes 2 and 6, so "13812345678" becomes "138 1234
     * 5678"; a null or empty input gives "".
     */
    private String formatPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < phone.length(); i++) {
            result.append(phone.charAt(i));
            if (i == 2 || i == 6) {
                result.append(" ");
            }
        }

        return result.toString();
    }

    /**
     * Checks the code with verifyForgetPasswordCode; when status is true, it opens
     * ForgetSecretActivity with the phone, and this screen stays open underneath it.
     */
    @SuppressLint("HandlerLeak")
    private void goToForgetSecret(final String vcode) {
        if (loginServer == null) {
            // 登录
            loginServer = new UserAccount();

        }

        loginServer.verifyForgetPasswordCode(phone, vcode, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Same precedence as the bind reply: a non-empty errorcode is shown before
                    // status is read.
                    if (jsonObject.has("errorcode") && StringUtils.isNotEmpty(jsonObject.getString("errorcode"))) {
                        ErrorInfoBean errorInfo = JsonUtils.fromJson(json, ErrorInfoBean.class);
                        showErrorDialog(errorInfo);
                    } else if (jsonObject.getBoolean("status")) {
                        Intent intent = new Intent(VerificationCodeForLoginActivity.this, ForgetSecretActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String msg) {

            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle(null);
        // initData fills views from this layout, so it must run after setContentView.
        setContentView(cn.ralledor.phone.R.layout.activity_verificationcode_for_login);
        setBackgroundColorRes(R.color.black);
        setFitsSystem(true);
        initData();
    }

    //自定义View： CustomVideoView类
    private CustomVideoView customVideoView;

    /**
     * 播放背景视频
     */
    void playBackgroundVideo() {
        // Returns without error when the layout has no video view, and the lifecycle methods then
        // skip their video calls.
        customVideoView = findViewById(cn.ralledor.phone.R.id.videoview_videoview);
        if (customVideoView == null) {
            return;
        }
        // The drawable covers the view until the first frame renders; the info listener below then
        // makes the background transparent.
        customVideoView.setBackgroundResource(cn.ralledor.phone.R.drawable.image_bg_video);
        customVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //静音
                mp.setVolume(0, 0);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            customVideoView.setBackgroundColor(Color.TRANSPARENT);//消除底色
                        }
                        return true;
                    }
                });
                mp.start();//播放
            }
        });
        // Plays the raw "vcode" resource from this app's package, muted by the prepared listener.
        customVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + cn.ralledor.phone.R.raw.vcode));//文件路径
        //播放完毕后 重新播放
        customVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop.
                customVideoView.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (null != customVideoView) customVideoView.pause();
    }


    @Override
    protected void onRestart() {
        playBackgroundVideo();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != customVideoView) customVideoView.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        playBackgroundVideo();
    }

    @Override
    protected void onStop() {
        if (customVideoView != null) customVideoView.stopPlayback();
        super.onStop();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {

            case cn.ralledor.phone.R.id.btn_get_code://重新获取验证码
                // The input is cleared before a new code is requested, so a stale partial code
                // cannot complete.
                v_inputbox.clear();
                requestVerifyCode();
                break;
            case cn.ralledor.phone.R.id.own_btn_left://返回
                finish();
                break;
            case cn.ralledor.phone.R.id.own_btn_right://帮助中心
                Intent intent = new Intent();
                intent.setClass(this, WebBrowseActivity.class);
                // The help page URL is built from ApiEndpoints.baseUrl and opened in
                // WebBrowseActivity.
                intent.putExtra("url", ApiEndpoints.baseUrl + "/public/www/help/helpcenter.html");
                startActivity(intent);
                break;
        }
    }


}
