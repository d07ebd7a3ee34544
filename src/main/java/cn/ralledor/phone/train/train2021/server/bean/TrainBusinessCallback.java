/*
 * Handles the business side of train network responses: subclasses receive parsed payloads through
 * dataSuccess and failures through dataError. The do* methods react to server statuses that demand
 * verification, re-login, a password change or card certification. Each takes the activity on top
 * of ActivityStackManager, parses the response's data string into a certify bean, and shows a
 * popup through CertifyPopupHelper or an inflated layout. When the user picks an option, it starts
 * the matching screen with a Bundle, but only if that activity is a BaseTranslucentActivity.
 * TrainNetCallBack calls dataError and then the matching do* method for four of those statuses.
 */
package cn.ralledor.phone.train.train2021.server.bean;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.misc.ActivityStackManager;
import app.text.ClickableLinkSpan;
import app.train.certify.CertifyPopupHelper;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.EnforceLogin;
import cn.ralledor.phone.train.train2021.bean.TrainCardCertifyData;
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData;
import cn.ralledor.phone.train.train2021.tools.VerificationType;
import cn.ralledor.phone.train.train2021.ui.TrainChangePwdActivity;
import cn.ralledor.phone.train.train2021.ui.TrainLoginActivity;
import cn.ralledor.phone.train.train2021.ui.TrainVerifyContactActivity;
import cn.ralledor.phone.train.train2021.ui.TrainVerifyPhoneForLoginActivity;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;

import org.json.JSONObject;

/**
 * @Description 网络请求回调的业务部分，用于回调的逻辑处理
 */
public abstract class TrainBusinessCallback<T> {
    /**
     * Tag used for every log line written by this class.
     */
    private final String TAG = "TrainBusinessCallback";

    /**
     * 网络回调成功时处理
     *
     * @param t TrainNetData的data里面的数据
     */
    public abstract void dataSuccess(T t);

    /**
     * TrainNetCallBack passes a fresh, empty TrainNetData here before calling a do* method, so
     * implementations cannot read the failing response from this argument.
     */
    public abstract void dataError(TrainNetData trainNetData);

    /**
     * 需要核验，回调：提示框选择核验方式
     */
    public void doCertify(TrainNetData trainNetData) {
        LogUtils.logError(TAG, "需要核验");
        // Captured once and reused inside the popup listener; the later instanceof check guards
        // the cast and skips launching when the top activity is another type or null.
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        TrainCertifyData notLoginData = JsonUtils.fromJson(trainNetData.getData(), TrainCertifyData.class);
        // An unparsable payload or an empty certify list returns without showing any popup.
        if (notLoginData == null || notLoginData.certifyTypeList == null || notLoginData.certifyTypeList.size() == 0) {
            return;
        }
        TrainCertifyData.TrainCertifyType trainCertifyType = notLoginData.certifyTypeList.get(0);
        final String orderNo = notLoginData.orderno;
        // Defaults to FACE_AND_PHONE and narrows only when the list has exactly one entry: a
        // single face entry gives FACE, a single phone entry gives PHONE, and a single entry of
        // any other type or a list of two entries keeps FACE_AND_PHONE.
        VerificationType verificationType = VerificationType.FACE_AND_PHONE;
        if (notLoginData.certifyTypeList.size() == 1) {
            String type = trainCertifyType.type;
            if (VerificationType.FACE.getValue().equals(type)) {
                verificationType = VerificationType.FACE;
            } else if (VerificationType.PHONE.getValue().equals(type)) {
                verificationType = VerificationType.PHONE;
            }
        }
        CertifyPopupHelper.INSTANCE.showCertifyListOnUi(verificationType, activity, notLoginData.certifyTypeList, new CertifyPopupHelper.OnVerifySuccessListener() {
            @Override
            public void onVerifySuccess(String result) {
                LogUtils.logError(TAG, "去核验：" + result);
                if (activity instanceof BaseTranslucentActivity) {
                    Bundle bundle = new Bundle();
                    // The entry whose type equals the chosen result goes in as trainCertifyType
                    // with the order number; any other entry of type "1" goes in as
                    // phoneCertifyType. If several entries match, the later one overwrites the
                    // earlier key.
                    for (TrainCertifyData.TrainCertifyType item : notLoginData.certifyTypeList) {
                        if (result.equals(item.type)) {
                            bundle.putParcelable("trainCertifyType", item);
                            bundle.putString("orderno", orderNo);
                        } else if ("1".equals(item.type)) {
                            bundle.putParcelable("phoneCertifyType", item);
                        }
                    }

                    // Only a PHONE choice opens a screen; other results open nothing here.
                    if (VerificationType.PHONE.getValue().equals(result)) {
                        ((BaseTranslucentActivity) activity).startActivityWithBundle(TrainVerifyPhoneForLoginActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * 乘车人手机核验
     */
    public void doPhoneCertify(String name, String identy, TrainNetData trainNetData) {
        // Unlike doCertify, this shows no popup and passes the passenger's name and identity
        // straight to the contact verification screen.
        LogUtils.logError(TAG, "需要乘车人手机核验");
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        TrainCertifyData notLoginData = JsonUtils.fromJson(trainNetData.getData(), TrainCertifyData.class);
        if (notLoginData == null || notLoginData.certifyTypeList == null || notLoginData.certifyTypeList.size() == 0) {
            return;
        }
        final Bundle bundle = new Bundle();
        // trainCertifyType is added only when the server sent exactly one certify type; with
        // several types the screen gets just name and identy.
        if (notLoginData.certifyTypeList.size() == 1) {
            bundle.putParcelable("trainCertifyType", notLoginData.certifyTypeList.get(0));
        }
        bundle.putString("name", name);
        bundle.putString("identy", identy);
        if (activity instanceof BaseTranslucentActivity) {
            // Posted to the UI thread so the screen starts there whatever thread delivered the
            // response; request code 10000 lets the launching activity recognise the result.
            activity.runOnUiThread(() -> {
                ((BaseTranslucentActivity) activity).startActivityForResultWithBundle(TrainVerifyContactActivity.class, bundle, 10000);
            });
        }
    }

    /**
     * 登录失效，回调：弹出框提示去登录
     */
    public void doLogin(TrainNetData trainNetData) {
        // Building the popup runs on the UI thread, and any exception from parsing the payload is
        // printed and swallowed, so a malformed payload shows no popup.
        LogUtils.logError(TAG, "需要重新登录");
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity instanceof BaseTranslucentActivity) {
            activity.runOnUiThread(() -> {
                try {
                    handleLoginData(activity, trainNetData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 密码修改
     */
    public void doChangePassword(TrainNetData trainNetData) {
        LogUtils.logError(TAG, "需要修改密码");
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        TrainCertifyData notLoginData = JsonUtils.fromJson(trainNetData.getData(), TrainCertifyData.class);
        TrainCardCertifyData notLoginCardData = JsonUtils.fromJson(trainNetData.getData(), TrainCardCertifyData.class);
        // The same data string is also parsed as TrainCardCertifyData, but only the certify list
        // decides whether to continue; an empty or missing list returns silently.
        if (notLoginData == null || notLoginData.certifyTypeList == null || notLoginData.certifyTypeList.size() == 0) {
            return;
        }
        // The first entry supplies the accountNo used if the user chooses to log in after changing
        // the password.
        TrainCertifyData.TrainCertifyType trainCertifyType = notLoginData.certifyTypeList.get(0);
        VerificationType verificationType = VerificationType.ACCOUNT_RESET_PWD;
        CertifyPopupHelper.INSTANCE.showCertifyListOnUi(verificationType, activity, notLoginData.certifyTypeList, new CertifyPopupHelper.OnVerifySuccessListener() {
            @Override
            public void onVerifySuccess(String result) {
                LogUtils.logError(TAG, "去修改密码：" + result);
                if (activity instanceof BaseTranslucentActivity) {
                    Bundle bundle = new Bundle();
                    // DO_CHANGE_PWD opens the change-password screen with autoGoLogin set to true.
                    // DO_CHANGED_PWD_LOGIN opens login prefilled with the first entry's accountNo,
                    // and any other result does nothing.
                    if (VerificationType.DO_CHANGE_PWD.getValue().equals(result)) {
                        bundle.putBoolean("autoGoLogin", true);
                        ((BaseTranslucentActivity) activity).startActivityWithBundle(TrainChangePwdActivity.class, bundle);
                    } else if (VerificationType.DO_CHANGED_PWD_LOGIN.getValue().equals(result)) {
                        bundle.putString("accountNo", trainCertifyType.accountNo);
                        ((BaseTranslucentActivity) activity).startActivityWithBundle(TrainLoginActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * 需要卡认证
     */
    public void doCardCertify(TrainNetData trainNetData) {
        LogUtils.logError(TAG, "需要核验");
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // Requires a cardCertify object in the payload; without one no popup is shown.
        TrainCardCertifyData notCardData = JsonUtils.fromJson(trainNetData.getData(), TrainCardCertifyData.class);
        if (notCardData == null || notCardData.cardCertify == null) {
            return;
        }
        final TrainCardCertifyData.TrainCertifyType trainCertifyType = notCardData.cardCertify;
        // Defaults to CARD_CERTIFY and switches to PHONE_CERTIFY only when certifyType equals that
        // value exactly; any other value keeps CARD_CERTIFY.
        VerificationType verificationType = VerificationType.CARD_CERTIFY;
        if (!verificationType.getValue().equals(trainCertifyType.certifyType)) {
            if (VerificationType.PHONE_CERTIFY.getValue().equals(trainCertifyType.certifyType)) {
                verificationType = VerificationType.PHONE_CERTIFY;
            }
        }
        CertifyPopupHelper.INSTANCE.showCardVerifyOnUi(verificationType, activity, notCardData.cardCertify, new CertifyPopupHelper.OnVerifySuccessListener() {
            @Override
            public void onVerifySuccess(String result) {

            }

        });
    }

    /**
     * new JSONObject throws when the data string is not a JSON object; doLogin catches that, so
     * nothing is shown.
     */
    private void handleLoginData(Activity mActivity, TrainNetData trainNetData) throws Exception {
        JSONObject notLoginDataObj = new JSONObject(trainNetData.getData());
        // optString yields an empty string when the key is absent, in which case the whole data
        // string is parsed as EnforceLogin instead of the nested prompt.
        String enforceLoginPrompt = notLoginDataObj.optString("enforceLoginPrompt");
        String enforceLoginData = TextUtils.isEmpty(enforceLoginPrompt) ? trainNetData.getData() : enforceLoginPrompt;
        EnforceLogin enforceLogin = JsonUtils.fromJson(enforceLoginData, EnforceLogin.class);
        final Bundle bundle = new Bundle();
        if (enforceLogin != null) {
            String highLight = "";
            // When several entries are flagged as keywords the last one wins; with none flagged
            // highLight stays empty.
            for (EnforceLogin.HighlightText high : enforceLogin.getHighlightText()) {
                if (high.getKeywords()) {
                    highLight = high.getText();
                }
            }
            View enforceLoginPop = View.inflate(mActivity, R.layout.train_pop_enforce_login, null);
            ImageView closeIV = enforceLoginPop.findViewById(R.id.train_pop_cancel);
            TextView contentTxt = enforceLoginPop.findViewById(R.id.train_pop_content);
            // Colours the chosen highlight text #ff940e inside the prompt text shown in the
            // content view.
            new ClickableLinkSpan.SpanBuilder()
                    .addSpan(highLight, new ClickableLinkSpan(ColorUtil.parseColorSafe("#ff940e"), false, null)).apply(contentTxt, enforceLogin.getText());
            // Builds the alert popup from the inflated layout with a cancel action and a "去登录"
            // action; only the latter has a handler.
            PopWindow enforceLoginPopWindow = new PopWindow.a_2(mActivity).m(PopWindow.PopWindowStyle.PopAlert).d(enforceLoginPop).h(true)
                    .a(new PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left))
                    .a(new PopItemAction("去登录", PopItemAction.PopItemStyle.Bottom_Right, () -> {
                        // Fills the login bundle with the account number and, only when present,
                        // the stored password decoded by StringUtils.decode, then flags it as a
                        // new-account login; the activity cast relies on doLogin's instanceof
                        // check.
                        bundle.putString("accountNo", enforceLogin.getAccountNo());
                        if (StringUtils.isNotEmpty(enforceLogin.getAccountPwd())) {
                            bundle.putString("accountPwd", StringUtils.decode(enforceLogin.getAccountPwd(), 2));
                        }
                        bundle.putBoolean("isUserNewAccountLogin", true);
                        ((BaseTranslucentActivity) mActivity).startActivityWithBundle(TrainLoginActivity.class, bundle);
                    })).p();
            closeIV.setOnClickListener(v -> {
                if (enforceLoginPopWindow != null) {
                    enforceLoginPopWindow.f();
                }
            });
        }
    }
}
