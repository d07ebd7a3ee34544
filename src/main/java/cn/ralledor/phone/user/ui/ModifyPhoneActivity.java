/*
 * Lets a signed-in user replace the phone number bound to their account through a two-step
 * exchange. A click on btn_getcode checks the typed number and requests an SMS code. On success it
 * opens VerificationCodeActivity for a result. onActivityResult then passes the returned code to
 * submitChangePhone, which calls bindPhone with the number saved in the phone field. A successful
 * response replaces the stored VipUser and leaves the screen, while error codes go through
 * showErrorPopup; text watching and onResume only adjust the button's alpha and the clear icon.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import account.AccountRequests;

import app.config.ApiEndpoints;

import app.misc.ValidationUtil;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StatusBarUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.bean.ErrorInfoBean;
import cn.ralledor.phone.user.bean.VipUser;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.ta.TaInject;

import org.json.JSONObject;

import session.SessionStore;

import sms.SmsCodeSender;

/**
 * 修改绑定手机
 */
public class ModifyPhoneActivity extends BaseTranslucentActivity implements TextWatcher {
    /**
     * Request code that links the startActivityForResult call in setListenerAction to the matching
     * case in onActivityResult; both sides must use this same constant.
     */
    public static final int VERIFICATIONCODE = 0x6f;
    @TaInject
    private EditText et_phone;
    @TaInject
    private TextView btn_help;
    @TaInject
    private Button btn_getcode;
    @TaInject
    private ImageView img_phoneclear;
    @TaInject
    private TextView tv_bindphonenum;
    /**
     * VipUser read from SessionStore in initView; its phone number is changed in the click handler
     * before the code is sent.
     */
    private VipUser user;
    private LinearLayout ll_title;
    /**
     * 原有的绑定手机号
     */
    private String phonenum;
    private AccountRequests server;
    private AccountRequests accountSafeServer;
    /**
     * Number captured when the code is requested; submitChangePhone sends this value, not the
     * current text, so later edits to et_phone do not change what is bound.
     */
    private String phone;
    private ProgressDialog progressDialog;
    PopWindow popWindow = null;

    /**
     * Sets a top margin on ll_title equal to the status bar height so the custom title bar sits
     * below the status bar.
     */
    private void initTitleBar(String title) {
        setTitle(null);
        setFitsSystem(false);
        StatusBarUtil.getStatusBarHeight(mContext);
        int statusBarAPI = CommonUtils.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams headerViewParams = (LinearLayout.LayoutParams) ll_title.getLayoutParams();
        headerViewParams.setMargins(0, statusBarAPI, 0, 0);
    }

    /**
     * setContentView runs first because every later step touches views from that layout;
     * progressDialog must exist before either request callback calls show or dismiss.
     */
    private void initView() {
        setContentView(R.layout.activity_modifyphone);
        initTitleBar(null);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        server = new AccountRequests();
        user = SessionStore.getInstance().getVipUser();

        phonenum = user.getPhonenum();
        et_phone.addTextChangedListener(this);
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
        }

        et_phone.addTextChangedListener(this);
    }

    /**
     * 设置按钮的透明度
     *
     * @param alpha 设置的范围是0~1的小数 ,0为完全透明,1为完全不透明
     */
    private void setButtonAlpha(float alpha) {
        if (btn_getcode != null) {
            btn_getcode.setAlpha(alpha);
        }
    }

    /**
     * Sends the captured phone and the verification code to bindPhone; the handler's dialogShow
     * and dialogDissmiss drive the shared progressDialog around the request.
     */
    @SuppressLint("HandlerLeak")
    private void submitChangePhone(String verifycode) {
        if (null == accountSafeServer) {
            accountSafeServer = new AccountRequests();
        }
        accountSafeServer.bindPhone(phone, verifycode, "", "", new ResultHandler<String>() {

            @Override
            protected void handleSuccessMessage(String result) {
                try {
                    JSONObject msgObj = new JSONObject(result);
                    // A non-empty errorcode takes precedence over status. For example, a body with
                    // errorcode "0003" goes to the popup even if it also carries status true.
                    if (msgObj.has("errorcode") && StringUtils.isNotEmpty(msgObj.getString("errorcode"))) {
                        ErrorInfoBean error = JsonUtils.fromJson(result, ErrorInfoBean.class);
                        showErrorPopup(error);
                    } else {
                        // When status is false and there is no errorcode, nothing is shown and the
                        // screen stays open.
                        if (msgObj.getBoolean("status")) {
                            JSONObject userinfo = new JSONObject(result).getJSONObject("userinfo");
                            VipUser mNewVipUser = JsonUtils.fromJson(userinfo.toString(), VipUser.class);
                            // The new user is saved before the main tab is opened and this
                            // activity finishes.
                            SessionStore.getInstance().saveVipUser(mNewVipUser);
                            gotoMainTab(3);
                            finish();
                        }

                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing status or userinfo key, is only printed
                    // and no message reaches the user.
                    e.printStackTrace();
                }

            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);

            }

            @Override
            protected void dialogDissmiss(String text) {
                // Exceptions from dismissing are printed and swallowed so the callback never
                // throws.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void dialogShow(String text) {
                progressDialog.show();

            }
        });
    }

    /**
     * Decides between an alert and a plain message based on the error code. Codes containing "000"
     * get an alert built from bean.message, while any other code, for example "1234", is passed to
     * reportEvent. A null bean does nothing.
     */
    private void showErrorPopup(final ErrorInfoBean bean) {
        if (bean == null) {
            return;
        }
        final String errorCode = bean.errorcode;
        final String errorMsg = bean.message;
        if (!StringUtils.isEmpty(errorCode) && errorCode.contains("000")) {
            // Any earlier popup held in popWindow is handled and the field cleared, so the field
            // only ever refers to the newest popup.
            if (popWindow != null) {
                popWindow.f();
                popWindow = null;
            }
            PopWindow.a_2 builder = new PopWindow.a_2(mContext);
            builder.m(PopWindow.PopWindowStyle.PopAlert);
            builder.n("温馨提示");
            builder.j(errorMsg);
            builder.h(true);
            builder.a(
                    new PopItemAction("确定", PopItemAction.PopItemStyle.Cancel) {
                        @Override
                        public void d() {
                            // popWindow is read when the button is pressed, not when the action is
                            // built. For "0001" or "0002" only f() runs; for "0003" or "0004" the
                            // field is also cleared and the activity finishes. A code such as
                            // "0005" passes the outer check but matches neither branch.
                            if ("0001".equals(errorCode) || "0002".equals(errorCode)) {
                                popWindow.f();
                            } else if ("0003".equals(errorCode) || "0004".equals(errorCode)) {
                                popWindow.f();
                                popWindow = null;
                                finish();
                            }
                        }
                    });
            // Must be assigned before any press, since the button action above reads this field.
            popWindow = builder.p();
        } else {
            MyApplication.reportEvent(errorMsg);
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String userPayId=et_phone.getText().toString();
        if (!CommonUtils.isMobileNumber(userPayId)) {
            setButtonAlpha(0.5F);
        } else {
            setButtonAlpha(1.0F);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing result Intent sends no bind request.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        switch (requestCode) {
            case VERIFICATIONCODE:
                submitChangePhone(data.getStringExtra("code"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userPayId=et_phone.getText().toString();
        if (!CommonUtils.isMobileNumber(userPayId)) {
            setButtonAlpha(0.5F);
        } else {
            setButtonAlpha(1.0F);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            img_phoneclear.setVisibility(View.VISIBLE);
        } else {
            img_phoneclear.setVisibility(View.GONE);
        }

    }


    @Override
    public void setListenerAction(View v) {
        // Checks run in a fixed order and stop at the first failure: empty input, same as the
        // bound number, contains a space, bad format. A number equal to phonenum is refused before
        // its format is checked.
        switch (v.getId()) {
            case R.id.btn_getcode:
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    MyApplication.reportEvent("请输入手机号码");
                    return;
                } else if (StringUtils.isNotEmpty(phonenum) && phonenum.equals(phone)) {
                    MyApplication.reportEvent("当前号码就是绑定号码");
                    return;
                } else if (ValidationUtil.containsSpace(phone)) {
                    MyApplication.reportEvent("手机号码不可以包含空格,请重新填写");
                    return;
                } else if (!CommonUtils.isMobileNumber(phone)) {
                    MyApplication.reportEvent("手机号码格式不正确");
                    return;
                } else {
                    // Only the VipUser fetched in initView gets the new number here; saveVipUser
                    // is called only after bindPhone succeeds.
                    user.setPhonenum(phone);
                    new SmsCodeSender().sendCode(phone, "3", "", new SmsCodeSender.SendCodeCallback() {
                        @Override
                        public void onSuccess() {
                            // The code screen receives the same phone and type values used for the
                            // SMS request; its result returns through onActivityResult under
                            // VERIFICATIONCODE.
                            Intent intent = new Intent(ModifyPhoneActivity.this, VerificationCodeActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", "3");
                            startActivityForResult(intent, VERIFICATIONCODE);
                        }

                        @Override
                        public void onFailure(String message) {
                            MyApplication.reportEvent(message);
                        }

                        @Override
                        public void onError(ErrorInfoBean errorInfo) {
                            // Server error details use the same popup rules as the bind request.
                            showErrorPopup(errorInfo);
                        }
                    });
                }
                break;
            case R.id.btn_help:
                Intent willIntent = new Intent();
                willIntent.setClass(this, WebBrowseActivity.class);
                willIntent.putExtra("url", ApiEndpoints.baseUrl + "/public/www/help/helpcenter.html");
                startActivity(willIntent);
                break;
            case R.id.img_phoneclear:
                // Clearing the text fires the text watcher, which hides the clear icon and dims
                // the button.
                et_phone.setText(null);
                break;
        }
    }


}
