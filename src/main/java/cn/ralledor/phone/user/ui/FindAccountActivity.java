/*
 * Collects a phone number, checks it locally, and asks SmsCodeSender to send a type "2" code to
 * it. Only a successful send opens VerificationCodeForLoginActivity, with the phone and type as
 * extras. Failures and errors are shown as toasts and leave the screen as it is. The next button
 * is disabled while a send is in flight and re-enabled by whichever callback fires.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.user.bean.ErrorInfoBean;

import com.ta.TaInject;

import sms.SmsCodeSender;

/**
 * 找回密码：输入账号绑定的手机号，发送忘记密码验证码（类型 "2"），再到验证码页面校验，
 * 校验通过后设置新密码（ForgetSecretActivity）。
 */
public class FindAccountActivity extends BaseTranslucentActivity {

    private EditText et_phone;
    @TaInject
    private Button btn_next;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("找回密码", R.drawable.back, 0);
        setContentView(R.layout.activity_find_account);
    }

    @Override
    public void setListenerAction(View v) {
        if (v.getId() != R.id.btn_next) {
            return;
        }
        // The input is trimmed so surrounding spaces neither fail the pattern nor reach the
        // request.
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyApplication.showToast("请输入手机号码");
            et_phone.requestFocus();
            return;
        }
        // The number must be a 1 followed by exactly ten digits: 13800000000 passes, while
        // 1380000000 (ten digits) and 23800000000 fail.
        if (!phone.matches("^1\\d{10}$")) {
            MyApplication.showToast("请输入11位有效手机号码");
            et_phone.requestFocus();
            return;
        }
        // The button is disabled so repeated taps cannot start several sends; every callback below
        // turns it back on.
        btn_next.setEnabled(false);
        new SmsCodeSender().sendCode(phone, "2", "", new SmsCodeSender.SendCodeCallback() {
            @Override
            public void onSuccess() {
                btn_next.setEnabled(true);
                Intent intent = new Intent(FindAccountActivity.this, VerificationCodeForLoginActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("type", "2");
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                btn_next.setEnabled(true);
                MyApplication.showToast(message);
            }

            @Override
            public void onError(ErrorInfoBean error) {
                btn_next.setEnabled(true);
                // A null error still re-enables the button but shows no toast.
                if (error != null) {
                    MyApplication.showToast(error.message);
                }
            }
        });
    }
}
