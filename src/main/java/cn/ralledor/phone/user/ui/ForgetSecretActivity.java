/*
 * Takes a new password twice, validates it on the device, and submits it through
 * UserAccount.changePassword together with the phone number from the launching Intent. The reply
 * comes back to the handler field. Its dialog hooks drive the ProgressDialog and its success hook
 * inspects the JSON body. An accepted change returns to the login screen and closes this one. The
 * phone extra is read once in initData2 and sent as read, null included.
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
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;

import com.ta.TaInject;

import org.json.JSONObject;

import account.UserAccount;

/**
 * 忘记密码：短信验证码校验通过后（"phone" 为验证过的手机号）设置新密码，成功后回到登录页。
 */
public class ForgetSecretActivity extends BaseTranslucentActivity {

    private EditText et_password;
    private EditText et_repassword;
    @TaInject
    private Button btn_commit;

    private String phone;
    private UserAccount server;
    private ProgressDialog progressDialog;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("重置密码", R.drawable.back, 0);
        setContentView(R.layout.activity_forget_secret);
        phone = getIntent().getStringExtra("phone");
        server = new UserAccount();
        // The dialog is built with the same UserAccount instance that performs the request.
        progressDialog = new ProgressDialog(this, server);
    }

    @Override
    public void setListenerAction(View v) {
        if (v.getId() != R.id.btn_commit) {
            return;
        }
        // The password is not trimmed, so leading or trailing spaces are caught by the space check
        // below.
        String password = et_password.getText().toString();
        String repassword = et_repassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            MyApplication.showToast("请输入新密码");
            et_password.requestFocus();
        } else if (password.contains(" ")) {
            MyApplication.showToast("密码不可以包含空格,请重新填写");
            et_password.requestFocus();
        } else if (password.length() < 6 || password.length() > 20) {
            MyApplication.showToast("密码长度应为6~20个字符");
            et_password.setText("");
            et_password.requestFocus();
        } else if (!password.equals(repassword)) {
            MyApplication.showToast("两次密码输入不一致");
            et_repassword.setText("");
            et_repassword.requestFocus();
        } else {
            server.changePassword(phone, password, repassword, handler);
        }
    }

    /**
     * The handler is created as a field initializer, before initData2 runs; its callbacks use
     * progressDialog, which initData2 sets before any click can submit.
     */
    private final ResultHandler<String> handler = new ResultHandler<String>() {
        @Override
        protected void handleSuccessMessage(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // Any one of code "0000", status true or success true counts as accepted;
                // otherwise the server's message is shown, which is empty when the key is absent.
                if ("0000".equals(json.optString("code")) || json.optBoolean("status")
                        || json.optBoolean("success")) {
                    MyApplication.showToast("密码修改成功，请重新登录");
                    Intent intent = new Intent(ForgetSecretActivity.this, UserLoginAcitivty.class);
                    // CLEAR_TOP closes any screens above an existing login screen instead of
                    // stacking a new one, and finish removes this screen in either case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    MyApplication.showToast(json.optString("message"));
                }
            } catch (Exception e) {
                // A reply that is not JSON is only logged, with no toast.
                e.printStackTrace();
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }

        @Override
        protected void dialogShow(String message) {
            progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            progressDialog.dismiss();
        }
    };
}
