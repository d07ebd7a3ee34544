/*
 * Collects a real name and ID number and sends them, with the optional current phone and the
 * jointype extra, to AccountRequests.verifyRealName. The JSON reply is read in the handler field.
 * A reply passes only when errorcode is empty and status is true. On a pass, the jointype and the
 * tempToken from data go to VerificationBindActivity and this screen closes. Any rejection shows
 * the server's message and leaves the form in place.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;

import com.ta.TaInject;

import org.json.JSONObject;

import account.AccountRequests;

/**
 * 身份验证：绑定或更换手机号前核对真实姓名和身份证号（"jointype" 为绑定方式，"phone" 为当前
 * 手机号，可无）。通过后带服务端给的 tempToken 去输入新手机号（VerificationBindActivity）。
 */
public class IdVerificationActivity extends BaseTranslucentActivity {

    private TextView tv_phone;
    private EditText et_realname;
    private EditText et_idnum;
    @TaInject
    private Button btn_next;

    private String phone;
    private String jointype;
    private AccountRequests server;
    private ProgressDialog progressDialog;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("身份验证", R.drawable.back, 0);
        setContentView(R.layout.activity_id_verification);
        phone = getIntent().getStringExtra("phone");
        jointype = getIntent().getStringExtra("jointype");
        // When no phone was passed, the phone line stays as laid out.
        if (!TextUtils.isEmpty(phone)) {
            tv_phone.setText("当前绑定手机号：" + phone);
        }
        server = new AccountRequests();
        progressDialog = new ProgressDialog(this, server);
    }

    @Override
    public void setListenerAction(View v) {
        if (v.getId() != R.id.btn_next) {
            return;
        }
        // Both inputs are trimmed, so entries made only of whitespace count as empty.
        String realname = et_realname.getText().toString().trim();
        String idnum = et_idnum.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            MyApplication.showToast("请输入真实姓名");
            et_realname.requestFocus();
        } else if (TextUtils.isEmpty(idnum)) {
            MyApplication.showToast("请输入身份证号码");
            et_idnum.requestFocus();
        } else {
            // The checks stop at the first empty field; the ID number's format is not checked
            // here.
            server.verifyRealName(phone, realname, idnum, "1", jointype, handler);
        }
    }

    private final ResultHandler<String> handler = new ResultHandler<String>() {
        @Override
        protected void handleSuccessMessage(String result) {
            try {
                JSONObject json = new JSONObject(result);
                // Both conditions must hold to pass: a reply with status true but errorcode E1 is
                // rejected, as is one with no errorcode whose status is false or missing.
                if (!TextUtils.isEmpty(json.optString("errorcode")) || !json.optBoolean("status")) {
                    MyApplication.showToast(json.optString("message"));
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                Intent intent = new Intent(IdVerificationActivity.this, VerificationBindActivity.class);
                // Only jointype and the token are forwarded; the phone number is not passed on.
                intent.putExtra("jointype", jointype);
                // A reply without a data object still proceeds, passing an empty tempToken.
                intent.putExtra("tempToken", data != null ? data.optString("tempToken") : "");
                startActivity(intent);
                // The screen is finished so that going back from the next screen skips this
                // completed step.
                finish();
            } catch (Exception e) {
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
