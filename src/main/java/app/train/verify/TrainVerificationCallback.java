/*
 * Extends the network request builder so train-ticket responses carrying one of four account
 * statuses open a follow-up screen before the normal result handling. The constructor registers
 * those status values as error codes, and dispatchResult matches each response's fallback message
 * against them. Forced re-login shows a dialog leading to the login screen. Account certification
 * and password reset parse TrainCertifyData and show a choice list through CertifyPopupHelper,
 * while passenger certification is only logged. Each handler looks up the top activity from
 * ActivityStackManager when the result arrives, and super.dispatchResult runs afterwards for every
 * result.
 */
package app.train.verify;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestMethod;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.net.helper.NetRequestBuilder;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.train.train2021.bean.EnforceLogin;
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;
import cn.ralledor.phone.train.train2021.tools.VerificationType;
import cn.ralledor.phone.train.train2021.ui.TrainChangePwdActivity;
import cn.ralledor.phone.train.train2021.ui.TrainLoginActivity;
import cn.ralledor.phone.train.train2021.ui.TrainVerifyPhoneForLoginActivity;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;

import app.train.certify.CertifyPopupHelper;

import java.util.ArrayList;
import java.util.List;

import app.text.ClickableLinkSpan;

import app.misc.ActivityStackManager;

import org.json.JSONObject;

/**
 *
 * 火车票各种登录和核验
 *
 */
public class TrainVerificationCallback extends NetRequestBuilder {
    /**
     * Tag for every log line this builder writes.
     */
    private final String logTag = "TransferNetCallBuilder";

    /**
     * Requests built with only a URL default to POST.
     */
    public TrainVerificationCallback(String url) {
        this(RequestMethod.POST, url);
    }

    public TrainVerificationCallback(RequestMethod method, String url) {
        super(method, url);
        // The four status values handed to setErrorCodes are the same ones dispatchResult compares
        // against, so a new status must be added in both places.
        List<String> errorCodes = new ArrayList<>();
        errorCodes.add(TrainNetData.Status.ENFORCE_LOGIN.getValue());
        errorCodes.add(TrainNetData.Status.ACCOUNT_CERTIFY.getValue());
        errorCodes.add(TrainNetData.Status.ACCOUNT_RESET_PWD.getValue());
        errorCodes.add(TrainNetData.Status.PASSENGER_CERTIFY.getValue());
        setErrorCodes(errorCodes);
    }


    //去登录
    private static void goToLogin(Bundle bundle, EnforceLogin enforceLogin, Activity activity) {
        // Only reached from the re-login dialog, which handleEnforceLogin opens only for a
        // BaseTranslucentActivity, so the cast below holds. The password is added, encrypted, only
        // when it is non-empty, so the login screen can also start with just the account number.
        bundle.putString("accountNo", enforceLogin.getAccountNo());
        if (StringUtils.isNotEmpty(enforceLogin.getAccountPwd())) {
            bundle.putString("accountPwd", StringUtils.encrypt(enforceLogin.getAccountPwd(), 2));
        }

        bundle.putBoolean("isUserNewAccountLogin", true);
        ((BaseTranslucentActivity) activity).startActivityWithBundle(TrainLoginActivity.class, bundle);
    }

    //关闭弹窗
    private static void dismissPopWindow(PopWindow pop, View view) {
        if (null != pop)
            pop.f();
    }


    //需要重新登录的弹窗
    private void showEnforceLoginDialog(final Activity activity, NetResult netResult) throws Exception {
        // message stays empty unless a highlight entry is flagged, and it is the text that gets
        // the orange span.
        String message = "";
        // The data must parse as a JSON object or this throws, which showEnforceLoginDialogSafely
        // catches. When the data carries a non-empty enforceLoginPrompt, that string is parsed as
        // the EnforceLogin; otherwise the whole data is.
        JSONObject jo = new JSONObject(netResult.getData());
        String enforceLoginPrompt = jo.optString("enforceLoginPrompt");
        String json = TextUtils.isEmpty(enforceLoginPrompt) ? netResult.getData() : enforceLoginPrompt;

        final EnforceLogin enforceLogin = JsonUtils.fromJson(json, EnforceLogin.class);
        final Bundle bundle = new Bundle();
        // A null parse result shows no dialog at all.
        if (enforceLogin != null) {

            // Each entry with keywords true overwrites message, so when several are flagged the
            // last one is highlighted.
            for (EnforceLogin.HighlightText highlightText : enforceLogin.getHighlightText()) {
                if (highlightText.getKeywords()) {
                    message = highlightText.getText();
                }
            }

            View dialogView = View.inflate(activity, R.layout.dialog_enforce_login_content, null);
            ImageView ivClose = dialogView.findViewById(R.id.iv_dialog_close);
            TextView tvLoginInfo = dialogView.findViewById(R.id.tv_enforce_login_info);

            // Pairs message with an orange ClickableLinkSpan and applies it to tvLoginInfo
            // together with the dialog text from EnforceLogin.
            new ClickableLinkSpan.SpanBuilder()
                    .addSpan(message, new ClickableLinkSpan(ColorUtil.parseColorSafe("#ff940e"), false, null))
                    .apply(tvLoginInfo, enforceLogin.getText());
            // Only the go-login action carries a callback, which calls goToLogin with the parsed
            // account and the shared bundle; the cancel action has none.
            PopWindow pop = new PopWindow.a_2(activity).m(PopWindow.PopWindowStyle.PopAlert).d(dialogView)
                    .h(true)
                    .a(new PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Left))

                    .a(new PopItemAction("去登录", PopItemAction.PopItemStyle.Bottom_Right, () -> goToLogin(bundle, enforceLogin, activity)))
                    .p();
            // The close icon lives inside the custom dialog view, so it needs its own listener to
            // dismiss the window.
            ivClose.setOnClickListener(view -> {
                dismissPopWindow(pop, view);
            });
        }
    }

    private void openVerifyPhone(Activity activity, TrainCertifyData certifyData, String orderno, String verificationType) {
        LogUtils.logError(logTag, "去核验：" + verificationType);
        // An activity that is not a BaseTranslucentActivity gets nothing, since the launch goes
        // through its startActivityWithBundle.
        if (activity instanceof BaseTranslucentActivity) {
            Bundle bundle = new Bundle();
            // The entry whose type equals verificationType goes under "trainCertifyType" together
            // with orderno, and any other entry of type "1" goes under "phoneCertifyType". A later
            // match overwrites an earlier one under the same key. verificationType must be
            // non-null because equals is called on it.
            for (TrainCertifyData.TrainCertifyType trainCertifyType : certifyData.certifyTypeList) {
                if (verificationType.equals(trainCertifyType.type)) {
                    bundle.putParcelable("trainCertifyType", trainCertifyType);
                    bundle.putString("orderno", orderno);
                } else {
                    if ("1".equals(trainCertifyType.type)) {
                        bundle.putParcelable("phoneCertifyType", trainCertifyType);
                    }
                }
            }
            // Only the phone type launches a screen; any other chosen type starts nothing here.
            if (VerificationType.PHONE.getValue().equals(verificationType)) {
                ((BaseTranslucentActivity) activity).startActivityWithBundle(TrainVerifyPhoneForLoginActivity.class, bundle);
            }
        }
    }

    /**
     * @param activity        上下文
     * @param trainCertifyType 提供登录账号的{@link cn.ralledor.phone.train.train2021.bean.TrainCertifyData.TrainCertifyType}
     * @param verificationType 需要核验的类型
     */
    private void openChangePwd(Activity activity, TrainCertifyData.TrainCertifyType trainCertifyType, String verificationType) {
        LogUtils.logError(logTag, "去修改密码：" + verificationType);

        if (activity instanceof BaseTranslucentActivity) {

            Bundle bundle = new Bundle();
            // DO_CHANGE_PWD opens the change-password screen with autoGoLogin set.
            // DO_CHANGED_PWD_LOGIN opens the login screen prefilled with the account from the
            // certify entry passed in. Any other type starts nothing.
            if (VerificationType.DO_CHANGE_PWD.getValue().equals(verificationType)) {
                bundle.putBoolean("autoGoLogin", true);
                ((BaseTranslucentActivity) activity).startActivityWithBundle(TrainChangePwdActivity.class, bundle);
            } else if (VerificationType.DO_CHANGED_PWD_LOGIN.getValue().equals(verificationType)) {
                bundle.putString("accountNo", trainCertifyType.accountNo);
                ((BaseTranslucentActivity) activity).startActivityWithBundle(TrainLoginActivity.class, bundle);
            }
        }
    }

    /**
     * Reached on the UI thread through handleEnforceLogin; a JSON failure or any other exception
     * while building the dialog is printed and no dialog appears.
     */
    private void showEnforceLoginDialogSafely(Activity activity, NetResult result) {
        try {
            showEnforceLoginDialog(activity, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //手机核验
    public void onPhoneCertifyRequired(NetResult netResult) {
        // Passenger certification is only logged; the result then goes on to the base dispatch
        // unchanged.
        LogUtils.logError(logTag, "需要手机核验");

    }

    @Override
    protected void dispatchResult(NetResult result) {
        // Compares the fallback message with each status in turn, so at most one handler runs.
        // super.dispatchResult runs afterwards for every result, so base handling still applies.
        if (TrainNetData.Status.ENFORCE_LOGIN.getValue().equals(result.getFallbackMessage())) {
            //需要重新登录
            handleEnforceLogin(result);
        } else if (TrainNetData.Status.ACCOUNT_CERTIFY.getValue().equals(result.getFallbackMessage())) {
            //去核验
            handleCertifyResult(result);
        } else if (TrainNetData.Status.ACCOUNT_RESET_PWD.getValue().equals(result.getFallbackMessage())) {
            //去修改密码
            handleResetPwdResult(result);
        } else if (TrainNetData.Status.PASSENGER_CERTIFY.getValue().equals(result.getFallbackMessage())) {
            //手机核验
            onPhoneCertifyRequired(result);
        }
        super.dispatchResult(result);

    }

    public void handleCertifyResult(NetResult netResult) {
        LogUtils.logError(logTag, "需要核验");
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        TrainCertifyData data = JsonUtils.fromJson(netResult.getData(), TrainCertifyData.class);
        // A missing, unparsable or empty certify list shows nothing.
        if (data != null && data.certifyTypeList != null && data.certifyTypeList.size() != 0) {
            TrainCertifyData.TrainCertifyType trainCertifyType = data.certifyTypeList.get(0);
            final String orderno = data.orderno;
            // The preselection is FACE_AND_PHONE unless the list has exactly one entry of the face
            // or phone type. For example, a single phone entry gives PHONE, while two entries, or
            // one entry of another type, keep FACE_AND_PHONE.
            VerificationType defaultVerificationType = VerificationType.FACE_AND_PHONE;
            if (data.certifyTypeList.size() == 1) {
                if (VerificationType.FACE.getValue().equals(trainCertifyType.type)) {
                    defaultVerificationType = VerificationType.FACE;
                } else if (VerificationType.PHONE.getValue().equals(trainCertifyType.type)) {
                    defaultVerificationType = VerificationType.PHONE;
                }
            }
            // The chosen type comes back through the lambda to openVerifyPhone along with the
            // whole data, so that method can scan every entry again.
            CertifyPopupHelper.instance.showCertifyListOnUi(defaultVerificationType,
                    activity, data.certifyTypeList, verificationType -> this.openVerifyPhone(activity, data, orderno, verificationType));
        }
    }

    public void handleResetPwdResult(NetResult netResult) {
        LogUtils.logError(logTag, "需要修改密码");
        final Activity activity = ActivityStackManager.getInstance().getTopActivity();
        TrainCertifyData data = JsonUtils.fromJson(netResult.getData(), TrainCertifyData.class);
        if (data != null && data.certifyTypeList != null && data.certifyTypeList.size() != 0) {
            // The first entry is captured once and supplies the account number if the
            // changed-password login branch of openChangePwd is chosen.
            final TrainCertifyData.TrainCertifyType trainCertifyType = data.certifyTypeList.get(0);
            CertifyPopupHelper.instance.showCertifyListOnUi(VerificationType.ACCOUNT_RESET_PWD,
                    activity, data.certifyTypeList, verificationType -> this.openChangePwd(activity, trainCertifyType, verificationType));
        }
    }

    public void handleEnforceLogin(NetResult netResult) {
        LogUtils.logError(logTag, "需要重新登录");
        final Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        // Only a BaseTranslucentActivity gets the dialog, which the cast in goToLogin relies on.
        // runOnUiThread keeps view inflation and the popup on the UI thread, whatever thread
        // dispatchResult runs on.
        if (topActivity instanceof BaseTranslucentActivity) {
            topActivity.runOnUiThread(() -> showEnforceLoginDialogSafely(topActivity, netResult));
        }
    }
}
