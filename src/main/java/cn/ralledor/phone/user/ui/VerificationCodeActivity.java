/*
 * Screen where the user types the SMS verification code sent to the phone number passed in the
 * launching Intent. The Intent's type extra decides what a completed code does: log in with it,
 * verify it for a forgotten password, or bind the phone to an account using jointype and
 * tempToken. A 60-second CountDownTimer disables the resend button when the screen opens and after
 * each successful resend, and is cancelled in onDestroy. Server results that carry an errorcode go
 * through showErrorDialog, which shows an alert for codes containing 000 and otherwise reports the
 * message.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StatusBarUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.bean.ErrorInfoBean;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.view.InputBoxView;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.ta.TaInject;

import org.json.JSONObject;

import account.AccountRequests;
import account.MessageHandler;
import account.UserAccount;
import account.VerifyCodeRequests;
import app.config.ApiEndpoints;
import app.misc.ActivityStackManager;
import sms.SmsCodeSender;
import session.SessionStore;

/**
 * 验证码输入
 */
public class VerificationCodeActivity extends BaseTranslucentActivity {
    /**
     * Title row that initData2 pushes down by the status bar height, since the screen does not fit
     * system windows.
     */
    private LinearLayout ll_title;

    @TaInject
    private ImageView btn_back;

    @TaInject
    private TextView btn_get_code;
    private TextView tv_phone;
    @TaInject
    private TextView btn_help;
    private InputBoxView v_inputbox;
    private ProgressDialog progressDialog;
    /**
     * Countdown currently driving the resend button; each startCountdown call assigns a new one.
     */
    private CountDownTimer timer;
    //登录服务
    private UserAccount loginServer;
    private VerifyCodeRequests dynamicPasswordServer;
	private AccountRequests accountSafeServer;

    private String phone;
    // 1：手机验证码登录，2：忘记密码，3、4：账号绑定手机
    private String type;
    /**
     * Extras from the launching Intent, read in initData; bindPhone and resendCode send them on to
     * the server.
     */
    private String jointype = "";
    private String tempToken = "";
    // 错误信息弹框
    PopWindow popWindow = null;

    /**
     * Must run after the layout is set, because it writes tv_phone and drives v_inputbox;
     * initData2 calls it last.
     */
    private void initData() {
        if (dynamicPasswordServer == null) {
            dynamicPasswordServer = new VerifyCodeRequests();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        jointype = getIntent().getStringExtra("jointype");
        tempToken = getIntent().getStringExtra("tempToken");

        tv_phone.setText(StringUtils.nullToEmpty(formatPhone(phone)));
        v_inputbox.showSoftInput();
        // The countdown starts on entry, so the resend button begins disabled.
        startCountdown();

        v_inputbox.setOnInputListener(new InputBoxView.OnInputListener() {
            @Override
            public void onSucess(String code) {
                // Called with the complete code. A type other than 1 to 4 does nothing, and types
                // 3 and 4 both bind, differing only in where bindPhone navigates afterwards.
                switch (type) {
                    //1:手机号登录
                    case "1":
                        loginWithCode(code);
                        break;
                    //忘记密码
                    case "2":
                        verifyForgetCode(code);
                        break;
                    case "3":
                        bindPhone(code);
                        break;
                    case "4":
                        bindPhone(code);
                        break;
                }

            }

            @Override
            public void onInput() {

            }
        });

    }

    /**验证码登录*/
    @SuppressLint("HandlerLeak")
    private void loginWithCode(String code) {
        if (loginServer == null) {
            loginServer = new UserAccount();
        }
        String clientInfo = MyApplication.getClientInfoJson();
        // The code is passed in the password position with the boolean set to true; only the
        // user-loaded and error callbacks act on the result.
        loginServer.loginWithPassword(phone, code, clientInfo, true, new MessageHandler() {
            @Override
            protected void onStart() {
                MyApplication.reportEvent("登录失败");
            }

            @Override
            protected void onVipUserLoaded(VipUser user) {
                // A user without a client token counts as a failed login and is not saved.
                if(user==null||StringUtils.isBlank(user.getClienttoken())){
                    MyApplication.reportEvent("登录失败");
                    return;
                }
                // Saved before returning so later screens find the session; the user also goes
                // back to the caller under the user extra.
                SessionStore.getInstance().saveVipUser(user);
                MyApplication.reportEvent("登录成功");
                // 返回用户信息给调用方
                Intent intent = new Intent();
                intent.putExtra("user", user);
                VerificationCodeActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onErrorInfo(ErrorInfoBean errInfo) {
                if(errInfo==null){
                    MyApplication.reportEvent("登录失败");
                    return;
                }
                // 处理业务错误
                // 错误码为空时直接提示错误信息
                if(StringUtils.isEmpty(errInfo.errorcode)){
                    // Falls back to a generic failure text when the message is empty.
                    MyApplication.reportEvent(StringUtils.isNotEmpty(errInfo.message)?errInfo.message:"登录失败");
                }

                // 显示错误提示
              showErrorDialog(errInfo);
            }

            @Override
            protected void onSuccess(String message) {
            }

            @Override
            protected void onFailure(String message) {
            }

            @Override
            protected void onCancelled() {
            }

            @Override
            protected void onFinished() {
            }

            @Override
            protected void onOtherMessage(Message message) {
            }

            @Override
            protected void onRefresh() {
            }

            @Override
            protected void onTokenUpdated(String newToken) {
            }

            @Override
            protected void onMessageSent(String message) {

            }

            @Override
            protected void onError(String message) {

            }

            @Override

            protected void onResetPassword(ResetPasswordUse message) {
            }

        });
    }

    /**
     * 绑定手机
     */
    @SuppressLint("HandlerLeak")
    private void bindPhone( String code) {
        if (accountSafeServer == null) {
            accountSafeServer = new AccountRequests();
        }

        // dialogShow and dialogDissmiss show and hide the progress dialog around the request.
        accountSafeServer.bindPhone( phone, code, jointype, tempToken,new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String message) {
                MyApplication.reportEvent("绑定成功");

                // The body is inspected even on success: a non-empty errorcode goes to
                // showErrorDialog, status true saves the returned user and navigates, and status
                // false reports the server message.
                try {
                    JSONObject object = new JSONObject(message);
                    if (object.has("errorcode") && StringUtils.isNotEmpty(object.getString("errorcode"))) {
                        ErrorInfoBean errorInfo = JsonUtils.fromJson(message, ErrorInfoBean.class);
                        showErrorDialog(errorInfo);
                    } else if (object.getBoolean("status")) {
                        VipUser user = JsonUtils.fromJson(object.optString("data"), VipUser.class);
                        SessionStore.getInstance().saveVipUser(user);

                        // Type 3 opens main tab 3; otherwise jointype 2 starts the main activity;
                        // any other case finishes this screen and calls
                        // ActivityStackManager.finishActivities(2).
                        if ("3".equals(type)) {
                            // 跳转到主页对应标签，销毁当前页面
                            gotoMainTab(3);
                            finish();
                        } else if ("2".equals(jointype)) {
                            startMainActivity();
                        } else {
                            // 其他情况，销毁当前页面
                            finish();
                            ActivityStackManager.getInstance().finishActivities(2);
                        }

                    } else {
                        MyApplication.reportEvent(object.getString("message"));
                    }
                        } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);
            }

            @Override
            protected void mHandleMessage(Message msg) { }

            @Override
            protected void dialogShow(String tag) { progressDialog.show(); }

            @Override
            protected void dialogDissmiss(String tag) {
                try { progressDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            }
        });


    }

    /**
     * 重新发送验证码
     */
    @SuppressLint("HandlerLeak")
    private void resendCode() {

        // On success the countdown restarts. On a plain failure the button is re-enabled and any
        // running timer cancelled so the user can retry at once. A structured error goes to
        // showErrorDialog and leaves the button as it is.
        new SmsCodeSender().sendCode(phone, type, tempToken, new SmsCodeSender.SendCodeCallback() {
            @Override
            public void onSuccess() {
                startCountdown();
            }

            @Override
            public void onFailure(String message) {
                MyApplication.reportEvent(message);
                // 恢复按钮状态
                btn_get_code.setEnabled(true);
                btn_get_code.setText("重新获取");
                btn_get_code.setTextColor(ColorUtil.getColorSafe(mContext, com.jdpaysdk.author.R.color.blue));
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void onError(ErrorInfoBean errInfo) {
                showErrorDialog(errInfo);
            }
        });



    }


    /**
     * Only codes containing 000 build the PopWindow alert with one confirm action. Codes 0001 and
     * 0002 call f() on it; 0003 and 0004 also clear the field and finish the activity; other
     * matching codes such as 1000 do nothing on confirm. A code without 000, or no code at all, is
     * reported as an event.
     */
    private void showErrorDialog(ErrorInfoBean errorInfo){
        if( errorInfo==null )return;
        // Final so the action handler below can read it.
        final String errorcode = errorInfo.errorcode;//错误码
        String message = errorInfo.message;//提示语

        if(!StringUtils.isEmpty(errorcode)&&errorcode.contains("000")){
            // Any earlier window is passed to f() and dropped before a new one is built, so the
            // field holds only the latest.
            if(popWindow!=null){
                popWindow.f();
                popWindow=null;
            }

            popWindow= new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert)
                    .n("温馨提示").j(message).h(true)
                    .a(new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel){
                @Override
                public void d() {
                    if("0001".equals(errorcode)||"0002".equals(errorcode)){
                        popWindow.f();

                    }else if("0003".equals(errorcode)||"0004".equals(errorcode)){
                        popWindow.f();
                        popWindow=null;
                        finish();
                    }
                }
            }).p();
        }else{
            MyApplication.reportEvent(message);
        }
    }
    /**
     * 启动计时器
     */
    private void startCountdown() {
        // 60000 ms in total with a tick every 1000 ms; for example, 45000 ms left shows 45 in the
        // label. onFinish re-enables the button and restores its blue text.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_code.setTextColor(ColorUtil.getColorSafe(mContext,R.color.gray_hint));
                btn_get_code.setEnabled(false);
                btn_get_code.setText(millisUntilFinished / 1000 + "秒后重新获取验证码");
            }

            @Override
            public void onFinish() {
                btn_get_code.setEnabled(true);
                btn_get_code.setText("重新获取");
                btn_get_code.setTextColor(ColorUtil.getColorSafe(mContext,com.jdpaysdk.author.R.color.blue));
            }
        }.start();
    }
    /**
     * Inserts a space after the 3rd and 7th characters, e.g. 12345678901 becomes "123 4567 8901";
     * empty input gives "".
     */
    private String formatPhone(String phone) {
        if (StringUtils.isEmpty(phone))
            return "";

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            sb.append(c);
            if (i == 2 || i == 6) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 验证忘记密码时的验证码
     */
    @SuppressLint("HandlerLeak")
    private void verifyForgetCode( String code) {
        if (loginServer == null) {
            loginServer = new UserAccount();
        }
        // Inspects the body the same way as bindPhone: an errorcode goes to showErrorDialog, and
        // status true opens ForgetSecretActivity with the phone while this screen stays on the
        // stack; status false shows nothing.
        loginServer.verifyForgetPasswordCode(phone,code,new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    if (object.has("errorcode") && StringUtils.isNotEmpty(object.getString("errorcode"))) {
                        ErrorInfoBean errorInfo = JsonUtils.fromJson(message, ErrorInfoBean.class);
                        showErrorDialog(errorInfo);
                    } else if (object.getBoolean("status")) {
                        Intent intent1 = new Intent(VerificationCodeActivity.this, ForgetSecretActivity.class);
                        intent1.putExtra("phone", phone);
                        startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String message) { }
        });


    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verification_code);
        setTitle(null);// 设置标题栏名称
        setFitsSystem(false);

        StatusBarUtil.applyStatusBarStyle(mContext);
        // 状态栏高度
        int statusBarHeight = CommonUtils.getStatusBarHeight(mContext);
        // The status bar height becomes the title row's top margin, so the title sits below the
        // translucent status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        initData();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code:
                // Clears the entered digits before requesting a new code.
                v_inputbox.clear();
                resendCode();
                break;
            case R.id.btn_help:
                Intent intent = new Intent();
                intent.setClass(this, WebBrowseActivity.class);
                // Opens the help center page in the in-app browser.
                intent.putExtra("url", ApiEndpoints.baseUrl+"/public/www/help/helpcenter.html");
                startActivity(intent);
                break;

        }

    }
}
