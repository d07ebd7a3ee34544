/*
 * Sends an SMS verification code request for a phone number. It signs the request and maps a level
 * string to a business type. The response is then turned into exactly one of three callback calls.
 */
package sms;

import android.util.Base64;

import account.VerifyCodeRequests;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.user.bean.ErrorInfoBean;

import app.config.ApiEndpoints;

public class SmsCodeSender {
    private VerifyCodeRequests requester;
    private String bizType;

    public void sendCode(String phone, String level, String sendToken, SendCodeCallback callback) {
        if (requester == null) requester = new VerifyCodeRequests();
        // The sign is "!!!!" followed by Base64 of the phone plus the base URL without its first
        // eight characters. Base64.DEFAULT adds a trailing line break to the encoded text.
        byte[] encoded = (phone + ApiEndpoints.baseUrl.substring(8)).getBytes();
        String sign = "!!!!" + Base64.encodeToString(encoded, Base64.DEFAULT);

        // Levels 3 and 4 map to the same type. Any other level leaves bizType as the previous call
        // set it, or null on the first call. A null level throws NullPointerException from the
        // switch.
        switch (level) {
            case "1": this.bizType = "DYNAMIC_PASSWORD"; break;
            case "2": this.bizType = "FORGET_PASSWORD"; break;
            case "3": this.bizType = "BINDING_PHONE"; break;
            case "4": this.bizType = "BINDING_PHONE"; break;
        }

        requester.sendVerifyCode(phone, sign, bizType, sendToken, new ResultHandler<Object>() {
            @Override
            protected void handleSuccessMessage(Object result) {
                // A successful response that is an ErrorInfoBean is reported through onError
                // rather than onSuccess.
                if (result instanceof ErrorInfoBean) {
                    callback.onError((ErrorInfoBean) result);
                } else {
                    callback.onSuccess();
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public interface SendCodeCallback {
        void onSuccess();
        void onFailure(String message);
        void onError(ErrorInfoBean error);
    }
}
