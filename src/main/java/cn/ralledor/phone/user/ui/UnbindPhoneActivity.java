/*
 * Verifies the user's currently bound phone number as the first step of changing it, then hands
 * off to ModifyPhoneActivity. The user enters the bound number and an image captcha to request an
 * SMS code through UserServer.getSmsCode, which starts a MyCountDownTimer that locks the get-code
 * button for the server-given timeout. Submitting the six-digit SMS code calls verifyOldPhone with
 * the shared handler, whose success callback opens ModifyPhoneActivity and finishes this screen.
 * The bound number read from the stored VipUser in initViews is compared with the typed number on
 * both paths, and onDestroy cancels any running timer.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.user.server.CaptchaLoader;
import cn.ralledor.phone.user.server.UserRequestCallback;
import cn.ralledor.phone.user.server.UserServer;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.TaInject;

/**
 * 解绑手机
 */
public class UnbindPhoneActivity extends BaseTranslucentActivity implements TextWatcher {

    @TaInject
    private TextView tv_originPhone, tv_bindphonenum, btn_get_code;
    @TaInject
    private Button tv_resetphone_commit;
    @TaInject
    private EditText et_phone_num, et_check_code;
    @TaInject
    private ImageView image_clear, img_imageCode;
    private TipDialog tipDialog;
    private UserServer server;
    private ProgressDialog dialog;
    private AppConfig preferenceHandle;
    private VipUser user;
    /**
     * Bound number from the stored VipUser; when it is null or empty, the typed number is not
     * compared against it in either validation chain.
     */
    private String phonenum;
    @Deprecated
    private String string;
    /**
     * Countdown for the get-code button, created anew after each successful code request and
     * cancelled in onDestroy.
     */
    private CountDownTimer downTime;
    /**
     * Cooldown length in seconds; the 180 default is replaced by the server timeout before each
     * timer is built and is set to 0 when verification succeeds.
     */
    private int timeCount = 180;
    private EditText et_imageCode;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleBar("验证原手机号", R.drawable.back, 0);
        setContentView(R.layout.activity_unbindphone);
        preferenceHandle = MyApplication.getAppConfig();
        server = new UserServer();
        dialog = new ProgressDialog(this, server);
        // The same VipUser also supplies the userid sent with verifyOldPhone at commit.
        user = preferenceHandle.getConfig(VipUser.class);
        phonenum = user.getPhonenum();
        if (TextUtils.isEmpty(phonenum) || "null".equals(phonenum)) {
            string = "无";
        } else {
            string = phonenum;
        }
        // A captcha image is loaded on open, again on tapping the image, and again after each
        // commit, so every SMS request is paired with a fresh image code.
        CaptchaLoader captchaLoader = new CaptchaLoader();
        captchaLoader.loadCaptcha(img_imageCode);
        // Only the SMS code field is watched; onTextChanged shows or hides image_clear from its
        // content.
        et_check_code.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops onTick and onFinish from updating btn_get_code after the activity is gone.
        if (downTime != null) {
            downTime.cancel();
            downTime = null;
        }
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private final RequestCallback<String> handler = new RequestCallback<String>() {

        @Override
        protected void handleSuccessMessage(String json) {
            onVerifySuccess(json);
        }

        @Override
        protected void handleFailMessage(String json) {
            MyApplication.showToast(json);
        }

        @Override
        protected void dialogShow(String json) {
            dialog.show();
        }

        @Override
        protected void dialogDissmiss(String json) {
            // Any exception thrown while dismissing is printed instead of propagated, so closing
            // the dialog cannot crash the callback.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Resets the get-code button to its idle label and enabled state, then opens
        // ModifyPhoneActivity and finishes this screen, which also cancels the timer through
        // onDestroy.
        protected void onVerifySuccess(String json) {
            timeCount = 0;
            btn_get_code.setText(getString(R.string.btn_get_code));
            btn_get_code.setEnabled(true);
            UnbindPhoneActivity.this.startOneActivity(ModifyPhoneActivity.class);
            finish();
        }

        @Override
        protected void mHandleMessage(Message msg) {

        }
    };

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code: //获取验证码
                // Checks run in order: typed number present, image code not blank, matches the
                // bound number, no spaces, mobile format; the first failure shows a toast and
                // stops without a request.
                String et_imageCodes = et_imageCode.getText().toString();
                String phonenum = et_phone_num.getText().toString();
                if (TextUtils.isEmpty(phonenum)) {
                    MyApplication.showToast("请输入原绑定的手机号");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (StringUtils.isBlank(et_imageCodes)) {
                    MyApplication.showToast("请输入图片验证码");
                    return;
                } else if (this.phonenum != null && !this.phonenum.equals("") && !this.phonenum.equals(phonenum)) {
                    MyApplication.showToast("原绑定手机号不正确");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (ValidateUtils.containsSpace(phonenum)) {
                    MyApplication.showToast("手机号码不可以包含空格,请重新填写");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (!DensityUtils.isMobile(phonenum)) {
                    MyApplication.showToast("手机号码格式不正确");
                    et_phone_num.requestFocus();
                    return;
                } else {
                    requestSmsCode(phonenum, et_imageCodes);
                }
                break;
            // Clears only the SMS code field; onTextChanged then hides this icon again.
            case R.id.image_clear:
                et_check_code.setText(null);
                break;
            case R.id.img_imageCode:
                CaptchaLoader captchaLoader = new CaptchaLoader();
                captchaLoader.loadCaptcha(img_imageCode);
                break;
            case R.id.tv_originPhone:
                // The dialog field is assigned before show, so both listeners can dismiss it; the
                // second listener dials CoachConfig.servicePhone after StringUtils.toDialNumber
                // converts it.
                tipDialog =
                    new TipDialog(this, "提示", "拨打客服电话：" + CoachConfig.servicePhone,
                        new String[] { "取消",
                            "拨打电话" }, new View.OnClickListener[] { new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tipDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyApplication.callPhone(StringUtils.toDialNumber(CoachConfig.servicePhone));
                            tipDialog.dismiss();
                        }
                    } });
                tipDialog.show();
                break;
            case R.id.tv_resetphone_commit:
                String checkcode = et_check_code.getText().toString();
                String phonenum1 = et_phone_num.getText().toString();
                // The bound-number check comes first, so with a bound number stored, an empty
                // input gets the mismatch toast rather than the empty-number toast.
                if (this.phonenum != null && !this.phonenum.equals("") && !this.phonenum.equals(phonenum1)) {
                    MyApplication.showToast("原绑定手机号不正确");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (TextUtils.isEmpty(phonenum1)) {
                    MyApplication.showToast("请输入手机号码");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (ValidateUtils.containsSpace(phonenum1)) {
                    MyApplication.showToast("手机号码不可以包含空格,请重新填写");
                    et_phone_num.setFocusable(true);
                    return;
                } else if (!DensityUtils.isMobile(phonenum1)) {
                    MyApplication.showToast("手机号码格式不正确");
                    et_phone_num.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(checkcode)) {
                    MyApplication.showToast("请输入短信验证码");
                    et_check_code.setFocusable(true);
                    return;
                } else if (ValidateUtils.containsSpace(checkcode)) {
                    MyApplication.showToast("短信验证码不可以包含空格,请重新填写");
                    et_check_code.setFocusable(true);
                    return;
                } else if (checkcode.matches("^\\d{6}$")) {
                    server.verifyOldPhone(checkcode, phonenum1, user.getUserid(), handler);
                    // The code field is cleared after sending, so the same code has to be typed
                    // again for any retry.
                    et_check_code.setText("");
                    // 提交后刷新图片验证码
                    new CaptchaLoader().loadCaptcha(img_imageCode);
                } else {
                    MyApplication.showToast("短信验证码填写错误，请重新输入");
                    et_check_code.setFocusable(true);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void requestSmsCode(String phonenums, String imgcode) {
        // The button is disabled before the request so repeated taps cannot send again; handleFail
        // or the timer's onFinish enables it again.
        btn_get_code.setEnabled(false);
        server.getSmsCode(phonenums, imgcode, new UserRequestCallback() {
            @Override
            protected void onRequestStart() {
            }

            @Override
            protected void onRequestFinish() {
            }

            @Override
            protected void handleResetPasswordUse(ResetPasswordUse goods) {
                // A null result is replaced by a new ResetPasswordUse, so the countdown still
                // starts, using that object's default timeout.
                if (goods == null) {
                    goods = new ResetPasswordUse();
                }
                btn_get_code.setTextColor(getResources().getColor(R.color.gray_text));
                // For example, a timeout of 60 gives a 60000 ms timer that ticks every 1000 ms.
                UnbindPhoneActivity.this.timeCount = goods.getTimeout();
                btn_get_code.setText(String.format(getString(R.string.btn_code_countdown), timeCount + ""));
                downTime = new MyCountDownTimer(timeCount * 1000, 1000);
                downTime.start();
            }

            @Override
            protected void onCancel() {
            }

            @Override
            protected void onComplete() {
            }

            @Override
            protected void handleVipUser(VipUser user) {
            }

            @Override
            protected void handleSuccess(String json) {
            }

            @Override
            protected void handleWarn(String json) {
            }

            @Override
            protected void handleError(String json) {
            }

            @Override
            protected void handleFail(String json) {
                // On failure the button goes back to its idle colour, label and enabled state, and
                // the server message is shown as a toast.
                btn_get_code.setTextColor(getResources().getColor(R.color.blue_title));
                MyApplication.showToast(json);
                btn_get_code.setText(getString(R.string.btn_get_code));
                btn_get_code.setEnabled(true);
            }

            @Override
            protected void handleOtherMessage(Message msg) {
                // Any other message keeps the get-code button disabled.
                UnbindPhoneActivity.this.btn_get_code.setEnabled(false);
            }

            @Override
            protected void handleTip(String json) {
            }

        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            image_clear.setVisibility(View.VISIBLE);
        } else {
            image_clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 验证码倒计时类，继承CountDownTimer
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // 设置时间
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时时重复执行该方法
            long timeSeconds = millisUntilFinished / 1000;
            btn_get_code.setText(String.format(getString(R.string.btn_code_countdown), timeSeconds + ""));
        }

        @Override
        public void onFinish() {
            // 计时结束后执行该方法
            btn_get_code.setTextColor(getResources().getColor(R.color.blue_title));
            btn_get_code.setText(getString(R.string.btn_get_code));
            btn_get_code.setEnabled(true);
        }

    }

}
