/*
 * Collects a suggestion and an optional contact phone number and submits them through
 * SuggestServer. The text watcher on the content field enables the submit button only while the
 * content is non-empty and at most 300 characters, and it keeps a character counter updated.
 * Submitting checks the content and contact again, shows the progress dialog for the request, and
 * on success shows a dialog that cannot be cancelled, whose OK button closes both the dialog and
 * the activity.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.server.SuggestServer;

import com.ta.TaInject;

/**
 * 意见建议
 */
public class UserSuggestActivity extends BaseTranslucentActivity implements TextWatcher {

    @TaInject
    private Button btn_commint;
    private EditText et_suggestcontact, et_suggestcontent;
    private SuggestServer suggestServer;
    private ProgressDialog progressDialog;
    private Dialog successDialog;
    private TextView text_total_number;

    @Override
    public void initViews(Bundle arg0) {
        setTitleBar(getString(R.string.title_user_suggestion), R.drawable.back, 0);
        setContentView(R.layout.usersuggest);
        suggestServer = new SuggestServer();
        progressDialog = new ProgressDialog(this, suggestServer);
        et_suggestcontent.addTextChangedListener(this);
        // Submit starts disabled; only onTextChanged enables it, once the content field holds
        // text.
        btn_commint.setEnabled(false);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_commint:
                // Content is required, while the contact may be empty; if given, it must pass
                // ValidateUtils.isValidPhone, so "abc" is rejected and an empty field is accepted.
                String suggestion = et_suggestcontent.getText().toString();
                String connectWay = et_suggestcontact.getText().toString();
                // Both the suggestion and the contact text are written to the debug log before
                // validation.
                LogUtils.debug("UserSuggestActivity", "建议:" + suggestion + "\n联系方式:" + connectWay);
                if (!StringUtils.isEmpty(suggestion)) {
                    if (StringUtils.isEmpty(connectWay) || ValidateUtils.isValidPhone(connectWay)) {
                        submitSuggest(suggestion, connectWay);
                    } else {
                        MyApplication.showToast("请输入正确的手机号");
                    }
                } else {
                    MyApplication.showToast("请先填写宝贵的意见和建议~");
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void submitSuggest(String suggestion, String connectType) {
        // The callback drives progressDialog through dialogShow and dialogDissmiss, shows the
        // server message as a toast on failure, and goes to showSuccessDialog on success.
        suggestServer.submitSuggest(suggestion, connectType, new RequestCallback<String>() {

            @Override
            protected void handleSuccessMessage(String json) {
                onSubmitSuccess(json);
            }

            protected void onSubmitSuccess(String json) {
                showSuccessDialog();
            }

            @Override
            protected void handleFailMessage(String json) {
                MyApplication.showToast(json);
            }

            @Override
            protected void dialogDissmiss(String json) {
                // Any exception from dismissing is printed instead of propagated.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void dialogShow(String json) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    /**
     * A new dialog is built on each success and stored in successDialog so the OK listener can
     * reach it.
     */
    private void showSuccessDialog() {
        successDialog = new Dialog(this, R.style.tip_dialog_update);
        View v = getLayoutInflater().inflate(R.layout.dialog_suggest_success, null);
        ((Button) v.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes only when the dialog is still showing, so a second tap
                // after dismissal does nothing.
                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                    UserSuggestActivity.this.finish();
                }
            }
        });

        successDialog.setContentView(v);
        // The dialog cannot be cancelled, so the OK button is the only way to leave it, and that
        // tap finishes the activity.
        successDialog.setCancelable(false);
        successDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            btn_commint.setEnabled(true);
            // At up to 300 characters the counter shows the length, e.g. "120"; past 300 the
            // counter stops updating, a toast is shown and submit is disabled.
            if (s.length() <= 300) {
                et_suggestcontent.setEnabled(true);
                text_total_number.setText("" + s.length());
            } else {
                MyApplication.showToast("最大可输入300个字符");
                btn_commint.setEnabled(false);
            }
        } else {
            btn_commint.setEnabled(false);
            et_suggestcontent.setEnabled(true);
            text_total_number.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
