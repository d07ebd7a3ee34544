/*
 * Sends a request to have an SMS verification code sent to a phone number, and reports the result
 * to a ResultHandler. It shows a dialog before the request, and a cancelled request produces no
 * result. The response is classified into three outcomes: an error object, a status-true success,
 * or a failure. Both the error object and the success case use the success code.
 */
package account;

import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.ErrorInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ApiEndpoints;

/**
 * Uses the inherited sendRequestRunnable, dialogShow, isCancelled and failMessageHanle.
 */
public class VerifyCodeRequests extends NetRequestManager {
    /**
     * 发送短信验证码
     * @param mobile      电话号码
     * @param handler     请求回调
     */
    public void sendVerifyCode(final String mobile, final String smsType,final String lang, String tempToken, final ResultHandler<Object> handler) {
        // The mapping is positional: smsType is sent under "verifycode" and lang under
        // "messagetype".
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", mobile));
        params.add(new BasicNameValuePair("verifycode", smsType));
        params.add(new BasicNameValuePair("messagetype", lang));
        params.add(new BasicNameValuePair("tempToken", tempToken));

        sendRequestRunnable(
                0,
                ApiEndpoints.siteUrl
                        + "useraction/sendmessage",
                params, new NetCallback() {

                    @Override
                    public void netBefore() {
                        // The dialog is shown with an empty label, and no callback of this request
                        // dismisses it.
                        dialogShow(handler, "");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        // A cancelled request delivers nothing to the handler.
                        if (isCancelled()) {
                            return;
                        }
                        try {
                            JSONObject jso = new JSONObject(result);
                            // A non-empty errorcode takes priority over status. The body is parsed
                            // into an ErrorInfoBean and sent with the success code, so success
                            // receivers must check whether obj is an ErrorInfoBean or a String.
                            // For example, {"errorcode":"E1"} yields a bean, while
                            // {"errorcode":"","status":true} yields the raw String.
                            if (jso.has("errorcode")
                                    && StringUtils.isNotEmpty(jso.getString("errorcode"))) {
                                ErrorInfoBean errorInfoBean = JsonUtils.fromJson(result, ErrorInfoBean.class);
                                Message message = Message.obtain();
                                message.obj = errorInfoBean;
                                message.what = ResultHandler.success;
                                handler.sendMessage(message);
                            } else if (jso.optBoolean("status")) {
                                Message message = Message.obtain();
                                message.obj = result;
                                message.what = ResultHandler.success;
                                handler.sendMessage(message);
                            } else {
                                // Bodies without errorcode and without status true, and bodies
                                // that are not JSON objects, go to the failure path.
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        // Unlike the other callbacks, this sends only an empty failure message,
                        // with no obj and no toast.
                        handler.sendEmptyMessage(ResultHandler.fail);
                    }
                });
    }
}
