/*
 * Sends account requests for phone binding, password change, profile update and real-name
 * verification, and reports each outcome to a caller-supplied handler. Each public method builds a
 * list of name/value form parameters and passes it to a protected post method. The post method
 * calls the inherited sendRequestRunnable with the site URL plus a path and a NetCallback. That
 * callback shows a progress dialog in netBefore, then dismisses it and posts a Message to the
 * handler on success, or shows the network-error toast in noDataHanle. Password change is the only
 * two-step flow: it first fetches RSA key parts and encrypts both passwords, and only then sends
 * the update request.
 */
package account;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.CryptoUtil;

import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import app.misc.RsaUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ralledor.phone.app.net.NetRequestManager;

public class AccountRequests extends NetRequestManager {

    /**
     * 绑定手机号
     *
     * @param phone       手机号码
     * @param dynamiccode 验证码
     * @param handler     请求回调
     */
    public void bindPhone(String phone, String dynamiccode, String jointype,
                          String tempToken, final ResultHandler<String> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        params.add(new BasicNameValuePair("dynamiccode", dynamiccode));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("jointype", jointype));
        params.add(new BasicNameValuePair("tempToken", tempToken));

        // The protected post method is separate from the public builder, so a subclass can change
        // how the same parameter list is sent.
        postBindPhone(params, handler);
    }

    protected void postBindPhone(List<BasicNameValuePair> params,
                                 final Handler handler) {
        sendRequestRunnable(1,
                ApiEndpoints.siteUrl + "app/user/v3.1/bindPhone", params,
                new NetCallback() {

                    @Override
                    public void netBefore() {
                        // The same label is passed to dialogShow here and to dialogDismiss in both
                        // later callbacks of this request.
                        dialogShow(handler, "提交中");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "提交中");
                        // The raw response body is forwarded as the success payload without
                        // checking any status field, so the receiving handler must parse it and
                        // detect server-side failure itself. The catch only runs if building or
                        // sending the Message throws.
                        try {
                            Message message = Message.obtain();
                            message.obj = result;
                            message.what = ResultHandler.success;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "提交中");
                        toastNetError();

                    }
                });
    }

    /**
     * 修改密码
     *
     * @param userid      用户id
     * @param oldpassword 原始密码
     * @param mewpassword 新的密码
     * @param handler     请求回调
     */
    public void changePassword(final String userid,
                               final String operationtype, final String oldpassword,
                               final String mewpassword, final ResultHandler<String> handler) {
        // First step of the password change: a request with no parameters to fetch the RSA modulus
        // and exponent that both passwords are encrypted with.
        sendRequestRunnable(0, ApiEndpoints.siteUrl
                + "useraction/getrsadata", null, new NetCallback() {

            // One field holds the hint so that the show and dismiss calls in this callback always
            // pass the same text.
            String resetPasswordHint = "修改中";

            @Override
            public void netBefore() {
                dialogShow(handler, resetPasswordHint);
            }

            @Override
            public void netSuccessHanle(String result) {
                // A cancelled request stops here, before any encryption or the second request.
                if (isCancelled()) {
                    return;
                }
                String content = "";
                try {

                    // Expects a body such as {"data":{"module":"...","empoent":"..."}}, with the
                    // key names exactly as spelled here. A missing key throws and sends control to
                    // the catch below.
                    JSONObject data = new JSONObject(result).getJSONObject("data");

                    String module = data.getString("module");
                    String empoent = data.getString("empoent");

                    // Both passwords are encrypted with the same key built from one response, so
                    // they always match the key the server just issued.
                    String resultPssword = encryptPassword(oldpassword, module,
                            empoent);

                    String resultNewPssword = encryptPassword(mewpassword, module,
                            empoent);


                    List<BasicNameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("user.id", userid));
                    params.add(new BasicNameValuePair("operationtype",
                            operationtype));
                    params.add(new BasicNameValuePair("user.password", resultPssword));
                    params.add(new BasicNameValuePair("user.newpassword", resultNewPssword));
                    // The fixed value "1" in isencrypted marks the two password fields as
                    // encrypted.
                    params.add(new BasicNameValuePair("isencrypted", "1"));
                    // This success path does not dismiss the dialog or message the handler itself;
                    // the dismiss and result Message come from the callbacks in
                    // postChangePassword.
                    postChangePassword(params, handler);



                } catch (Exception e) {

                    try {
                        // For an error body such as [{"message":"bad"}], content becomes "bad".
                        JSONArray jsonArray = new JSONArray(result);
                        JSONObject jsonObject = null;
                        // The loop runs only for i = 0, so only the first element's message is
                        // read.
                        for (int i = 0; i < 1; i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            content = jsonObject.getString("message");
                        }
                    } catch (JSONException e1) {
                        // 返回数据格式有误
                        content = "服务器异常";
                        e1.printStackTrace();
                    } finally {
                        dialogDismiss(handler, resetPasswordHint);
                        MyApplication.reportEvent(content);
                    }
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, resetPasswordHint);
                toastNetError();
            }
        });
    }

    /**
     * Builds a public key from the modulus and exponent strings and encrypts the password bytes in
     * blocks. It then encodes the bytes to a string with CryptoUtil and URL-encodes that as UTF-8
     * so it can go into a form field. Any failure, including a null password, surfaces as one
     * Exception with a fixed message.
     */
    private String encryptPassword(String oldpassword,String modulus, String exponent) throws Exception {
        try {
            PublicKey mPublicKey = RsaUtil.createPublicKey(modulus, exponent);
            // getBytes() with no argument uses the platform default charset.
            byte[] encryptByte = RsaUtil.encryptByBlocks(mPublicKey, oldpassword.getBytes());
            String afterencrypt = CryptoUtil.encodeToString(encryptByte);
            return URLEncoder.encode(afterencrypt, "UTF-8");
        } catch (Exception e) {
            throw new Exception("密码加密出现问题");
        }
    }

    /**
     * Second step of the password change; params already hold the encrypted passwords.
     */
    protected void postChangePassword(List<BasicNameValuePair> params,
                                      final Handler handler) {
        sendRequestRunnable(
                0,
                ApiEndpoints.siteUrl + "useraction/updatepassword",
                params, new NetCallback() {

                    @Override
                    public void netBefore() {
                        dialogShow(handler, "修改中");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler, "修改中");
                        try {
                            JSONObject jso = new JSONObject(result);
                            // optBoolean returns false when status is missing or not boolean-like,
                            // so such bodies take the failure branch.
                            boolean success = jso.optBoolean("status");
                            if (success) {
                                // On success, only data.clienttoken is passed to the handler. The
                                // top-level message goes to reportEvent instead. A missing data,
                                // message or clienttoken key throws a JSONException and is
                                // reported as a failure.
                                JSONObject data = jso.getJSONObject("data");
                                String message = jso.getString("message");
                                String clienttoken = data.getString("clienttoken");
                                Message message1 = Message.obtain();
                                message1.obj = clienttoken;
                                message1.what = ResultHandler.success;
                                handler.sendMessage(message1);
                                MyApplication.reportEvent(message);
                            } else {
                                failMessageHanle(handler, result, ResultHandler.fail);
                            }
                        } catch (JSONException e) {
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler, "修改中");
                        toastNetError();
                    }
                });
    }

    /**
     * 修改用户信息
     *
     * @param modifytype   修改类型*
     * @param usernick     用户昵称*
     * @param province     省
     * @param city         城市
     * @param countyname   区
     * @param realname     真实姓名
     * @param cardtype     证件 类型
     * @param idnum        证件 号码
     * @param handler      请求回调
     */
    public void updateUserInfo(String modifytype, String usernick,
                               String province, String city, String countyname, String realname,
                               String cardtype, String idnum, final ResultHandler<String> handler) {
        // The caller supplies every field, and a device id from the application instance is added
        // to the list.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("modifytype", modifytype));
        params.add(new BasicNameValuePair("user.usernickname", usernick));
        params.add(new BasicNameValuePair("user.province", province));
        params.add(new BasicNameValuePair("user.city", city));
        params.add(new BasicNameValuePair("user.countyname", countyname));
        params.add(new BasicNameValuePair("user.realname", realname));
        params.add(new BasicNameValuePair("user.cardtype", cardtype));
        params.add(new BasicNameValuePair("user.idnum", idnum));
        params.add(new BasicNameValuePair("deviceid", MyApplication
                .getInstance().getMobileDeviceId()));
        postUpdateUserInfo(params, handler);
    }

    protected void postUpdateUserInfo(final List<BasicNameValuePair> params,
                                      final Handler handler) {
        sendRequestRunnable(1, ApiEndpoints.siteUrl
                + "user/updateuserinfo", params, new NetCallback() {

            @Override
            public void netBefore() {
                dialogShow(handler, "保存中");
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "保存中");
                try {
                    // Missing message or success keys throw, which is caught below and reported as
                    // a failure.
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    String isSuccessful = jsonObject.getString("success");

                    // The flag is compared as a string, so both a boolean true and the string
                    // "true" count as success. On success the handler gets the server's message
                    // text, not the whole body.
                    if ("true".equals(isSuccessful)) {
                        Message message1 = Message.obtain();
                        message1.obj = message;
                        message1.what = ResultHandler.success;
                        handler.sendMessage(message1);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }

            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "保存中");
                toastNetError();
            }
        });
    }

    /**
     * 实名认证
     *
     * @param phone         手机号
     * @param realname      姓名
     * @param idnum         身份证号码
     * @param verifytype    验证类型
     * @param handler       请求回调
     */
    public void verifyRealName(String phone, String realname, String idnum,
                               String verifytype,
                               final String jointype, final ResultHandler<String> handler) {
        // The jointype parameter is sent alongside the identity fields exactly as the caller
        // passed it.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("realname", realname));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("idnum", idnum));
        params.add(new BasicNameValuePair("verifytype", verifytype));
        params.add(new BasicNameValuePair("jointype", jointype));
        postVerifyRealName(params, handler);
    }

    protected void postVerifyRealName(List<BasicNameValuePair> params,
                                      final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl
                + "useraction/verifyrealnameinfo", params, new NetCallback() {

            @Override
            public void netBefore() {
                dialogShow(handler, "提交中");
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler, "提交中");
                // As in bindPhone, the whole response body is sent as success without inspecting
                // it.
                try {
                    Message message1 = Message.obtain();
                    message1.obj = result;
                    message1.what = ResultHandler.success;
                    handler.sendMessage(message1);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }

            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, "提交中");
                toastNetError();
            }
        });
    }

}
