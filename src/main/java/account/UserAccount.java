/*
 * Sends account requests to the server: password or dynamic-code login, flash-token login, WeChat
 * and other third-party login, logout, password change, the forget-password code check, the RSA
 * key fetch and parameter lookup. Each request method builds a list of name-value pairs, wraps its
 * response handling in an anonymous NetCallback and passes both to the inherited
 * sendRequestRunnable. Results reach the caller only as Handler messages, or through reportEvent
 * and toasts. Password login is a chain: fetchRsaAndLogin gets the key, loginWithRsaPassword
 * encrypts, requestLogin posts, and handleLoginResponse or handleLoginError turns the reply into a
 * message. WeChat login chains requestWechatToken, fetchWechatUserInfo and thirdPartyLogin in the
 * same way, and the RSA key is shared through SessionStore.
 */
package account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.CryptoUtil;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.ErrorInfoBean;
import cn.ralledor.phone.user.bean.RSABean;
import cn.ralledor.phone.user.bean.VipUser;

import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.ApiEndpoints;
import app.misc.RsaUtil;
import amap.MapUtils;
import cn.ralledor.phone.app.net.NetRequestManager;
import session.ApiPaths;
import session.SessionStore;
import sms.CacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login results go out under these message codes: what=3 for a user or an RSA key, 4 for an
 * inactive user (obj is the user id), 7 for a failure, and 13 for a parsed ErrorInfoBean. Other
 * requests use ResultHandler.success and ResultHandler.fail.
 */
public class UserAccount extends NetRequestManager {

    /**
     * 解析错误信息，以 what=13 发送给 handler
     */
    private void sendErrorMessage(Handler handler, String data) {
        // If the data does not parse into an ErrorInfoBean, the exception is only printed and the
        // handler gets no message.
        try {
            ErrorInfoBean errorbean = JsonUtils.fromJson(data, ErrorInfoBean.class);
            Message msg = handler.obtainMessage();
            msg.obj = errorbean;
            msg.what = 13;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 忘记密码时校验手机号与验证码
     */
    public void verifyForgetPasswordCode(final String mobile, String dynamiccode,final ResultHandler<String> handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", mobile));
        params.add(new BasicNameValuePair("dynamiccode", dynamiccode));

        // The raw response text is forwarded as the success result without any parsing, so the
        // caller must decide whether the code check passed.
        NetCallback callback = new NetCallback() {
            public void netSuccessHanle(String data) {
                // A cancelled request delivers nothing to the handler.
                if (isCancelled()) {
                    return;
                }
                // The catch only covers building and sending the message, because nothing in the
                // try parses the data.
                try {
                    Message message = Message.obtain();
                    message.obj = data;
                    message.what = ResultHandler.success;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    failMessageHanle(handler, data, ResultHandler.fail);
                }
            }

            public void netBefore() {
                dialogShow(handler, "验证中");
            }

            public void noDataHanle() {
                dialogDismiss(handler, "验证中");
                toastNetError();
            }
        };
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "useraction/forgetpasswordcheck", params,
                callback);
    }

    /**
     * 使用 appid、appkey 和 flashmobiletoken 登录
     */
    public void loginByFlashToken(String appid, String appkey,
            String flashmobiletoken, Handler handler) {
        List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
        String clientId = MyApplication.getInstance().getMobileDeviceId();
        parames.add(new BasicNameValuePair("appid", appid));
        parames.add(new BasicNameValuePair("appkey", appkey));
        parames.add(new BasicNameValuePair("flashmobiletoken",
                flashmobiletoken));
        // The same five tail fields are sent by requestLogin and thirdPartyLogin: registscenecode,
        // location, clientcode, pushtype and deviceid.
        CacheManager.AnalyticsTracker ins = CacheManager.Analytics;
        parames.add(new BasicNameValuePair("registscenecode", ins.getRegistSceneCode()));
        parames.add(new BasicNameValuePair("location", MapUtils
                .getLngLatText()));
        parames.add(new BasicNameValuePair("clientcode", 103));
        parames.add(new BasicNameValuePair("pushtype", ins.getPushType()));
        parames.add(new BasicNameValuePair("deviceid", clientId));

        NetCallback callback = new NetCallback() {
            public void netSuccessHanle(String data) {
                // The dialog is closed before parsing, so it closes whether parsing succeeds or
                // fails.
                dialogDismiss(handler, "登录中");
                try {
                    handleLoginResponse(handler, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 解析错误
                    failMessageHanle(handler, data, 7);
                }
            }

            public void netBefore() {
                dialogShow(handler, "登录中");
            }

            public void noDataHanle() {
                dialogDismiss(handler, "登录中");
                toastNetError();
            }
        };
        sendRequestRunnable(
                0,
                ApiEndpoints.siteUrl + "app/user/v3.1/flashMobileLogin",
                parames, callback);
    }

    /**
     * 获取密钥，用于用户名密码的加密
     */
    public void fetchRsaKey(Handler handler) {
        // 获取rsa
        NetCallback callback = new NetCallback() {
            // The same text is passed to both dialogShow and dialogDismiss for this request.
            String mStr = "登录中";

            public void netSuccessHanle(String data) {
                if (isCancelled()) {
                    return;
                }
                String message = "";
                try {
                    JSONObject object = new JSONObject(data);
                    RSABean rsabean = JsonUtils.fromJson(object
                            .optString("data"), RSABean.class);
                    // The key is stored in SessionStore before the what=3 message is sent, so a
                    // receiver can also read it from the session.
                    SessionStore.getInstance().setRsaKey(rsabean);
                    dialogDismiss(handler, mStr);
                    Message msg = handler.obtainMessage();
                    msg.obj = rsabean;
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (JSONException e1) {
                    try {
                        // 解析错误，取第一条错误信息
                        JSONArray array = new JSONArray(data);
                        // This loop runs exactly once, for index 0.
                        for (int i = 0; i < 1; i++) {
                            JSONObject object = array.getJSONObject(i);
                            message = object.optString("message");
                        }
                    } catch (JSONException e) {
                        message = "服务器异常";
                        e.printStackTrace();
                    } finally {
                        // 关闭dialog
                        dialogDismiss(handler, mStr);
                        MyApplication.reportEvent(message);
                    }
                }

            }

            public void netBefore() {
                dialogShow(handler, mStr);
            }

            public void noDataHanle() {
                // When no data comes back, the failure is reported, the dialog is closed and a
                // network toast is shown.
                MyApplication.reportEvent("登录失败，请重试");
                dialogDismiss(handler, mStr);
                toastNetError();
            }
        };
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "useraction/getrsadata",
                null, callback);
    }

    /**
     * 获取参数,通过参数的code来获取描述
     */
    public void queryParameters(String code, final ResultHandler<ArrayList<HashMap<String, String>>> handler) {
        List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
        parames.add(new BasicNameValuePair("code", code));
        // The ResultHandler is handed on as a plain Handler, and its success or fail codes are
        // what requestParameters sends.
        requestParameters(parames, handler);
    }

    /**
     * 请求参数
     */
    protected void requestParameters(List<BasicNameValuePair> parames,
            final Handler handler) {

        NetCallback callback = new NetCallback() {

            public void netSuccessHanle(String data) {
                // netBefore shows no dialog here, so this dismissal only closes a dialog the
                // caller may have opened under empty text.
                dialogDismiss(handler, "");
                try {
                    // Any exception from parseParameterList, including a reply that is neither a
                    // parameter array nor an error array, ends in failMessageHanle with
                    // ResultHandler.fail.
                    ArrayList<HashMap<String, String>> pmList = parseParameterList(data);
                    Message message = Message.obtain();
                    message.obj = pmList;
                    message.what = ResultHandler.success;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    failMessageHanle(handler, data, ResultHandler.fail);
                }
            }

            public void netBefore() {

            }

            public void noDataHanle() {

            }
        };
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "parameters/0",
                parames, callback);
    }

    /**
     * 解析登录返回信息
     */
    public void handleLoginResponse(Handler handler, String result) {
        try {
            // For example, {"data":{"userid":"u1","clienttoken":"t1"}} yields a VipUser sent as
            // what=3. If clienttoken is missing, the same reply goes to handleLoginError instead.
            JSONObject obj = new JSONObject(result);
            VipUser user = JsonUtils.fromJson(obj.optString("data"),
                    VipUser.class);
            // A user counts as logged in only when both userid and clienttoken are non-empty. A
            // null bean or an empty field takes the error path.
            if (user == null || StringUtils.isEmpty(user.getUserid())
                    || StringUtils.isEmpty(user.getClienttoken())) {
                // 解析错误
                handleLoginError(result, handler);
            } else {

                Message message = handler.obtainMessage();
                message.obj = user;
                message.what = 3;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 解析错误
            handleLoginError(result, handler);
        }
    }

    /**
     * 处理登录错误信息
     */
    private void handleLoginError(String result, Handler handler) {
        // The expected error shape is {"error":[{"key","message"}],"user":{"id","username"}}. If
        // that fails, the reply is read as a bare array of {"message"} objects.
        String key = "";
        String message = "";
        String userId = "";
        String mobilePhone = "";
        try {
            JSONObject obj = new JSONObject(result);
            // getJSONArray throws when "error" is absent, which moves the work to the catch.
            JSONArray array = obj.getJSONArray("error");
            if (array.length() > 0) {
                // 获取第一条错误提示信息
                for (int i = 0; i < 1; i++) {
                    JSONObject object = array.getJSONObject(i);
                    key = object.optString("key");
                    message = object.optString("message");
                }
            }
            // get user id
            JSONObject objUser = obj.getJSONObject("user");
            userId = objUser.optString("id");
            mobilePhone = objUser.optString("username");
        } catch (Exception e) {
            try {
                // 解析错误
                JSONArray array = new JSONArray(result);
                if (array.length() > 0) {
                    for (int i = 0; i < 1; i++) {
                        JSONObject object = array.getJSONObject(i);
                        message = object.optString("message");
                    }
                }
            } catch (Exception e2) {
                message = "服务器出现异常，请稍后再试";
                e2.printStackTrace();
            }
        } finally {
            // The outcome depends only on an exact match of the message. The match sends what=4
            // carrying userId, which stays empty if it was never parsed. Any other message is
            // reported and followed by what=7.
            if ("用户没有激活".equals(message)) {
                Message msg = handler.obtainMessage();
                msg.obj = userId;
                msg.what = 4;
                handler.sendMessage(msg);
            } else {
                MyApplication.reportEvent(message);
                handler.sendEmptyMessage(7);
            }
        }
    }

    /**
     *
     * 用户修改密码
     *
     * @param phone
     *            :电话号码
     */
    protected void modifyPassword(String phone, String newPassword,
            String confirmPassword, final Handler handler) {
        List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
        // The passwords are sent as given, with no RSA step, unlike the login chain.
        parames.add(new BasicNameValuePair("phone", phone));
        parames.add(new BasicNameValuePair("newpassword", newPassword));
        parames.add(new BasicNameValuePair("confirmpassword", confirmPassword));
        NetCallback callback = new NetCallback() {
            String mstr = "修改中";

            public void netSuccessHanle(String data) {
                if (isCancelled()) {
                    return;
                }
                // The raw reply is forwarded as success with no parsing.
                Message message = Message.obtain();
                message.obj = data;
                message.what = ResultHandler.success;
                handler.sendMessage(message);
            }

            public void netBefore() {
                dialogShow(handler, mstr);
            }

            public void noDataHanle() {
                dialogDismiss(handler, mstr);
                toastNetError();
            }

        };
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "useraction/modifypassword",
                parames, callback);
    }

    /**
     * 获取rsa密钥，使用rsa对密码加密后登录
     *
     * @param username
     *            用户名
     * @param password
     *            密码
     */
    protected void fetchRsaAndLogin(final String username,
            final String password, String dynamiccode,
            final boolean isDynamicLogin,final Handler handler) {
        // 获取rsa
        NetCallback callback = new NetCallback() {
            String mstr = "登录中";

            public void netSuccessHanle(String data) {
                if (isCancelled()) {
                    return;
                }
                String message = "";
                try {
                    // The key must arrive as a "data" object. If it is missing or the reply is not
                    // an object, JSONException sends it to the error-array path below.
                    JSONObject object = new JSONObject(data);
                    JSONObject objdata = object.getJSONObject("data");
                    // The login dialog shown in netBefore stays open through this call.
                    // requestLogin shows none itself and closes it in its own callbacks.
                    loginWithRsaPassword(objdata, username, password,dynamiccode,
                            isDynamicLogin,handler);
                } catch (JSONException e1) {
                    try {
                        // 解析错误，取第一条错误信息
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < 1; i++) {
                            JSONObject object = array.getJSONObject(i);
                            message = object.optString("message");
                        }
                    } catch (JSONException e) {
                        message = "服务器异常";
                        e.printStackTrace();
                    } finally {
                        // 关闭dialog
                        dialogDismiss(handler, mstr);
                        MyApplication.reportEvent(message);
                    }
                }

            }

            public void netBefore() {
                dialogShow(handler, mstr);
            }

            public void noDataHanle() {
                MyApplication.reportEvent("登录失败，请重试");
                dialogDismiss(handler, mstr);
                toastNetError();
            }
        };
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "useraction/getrsadata",
                null, callback);
    }

    /**
     * 当Rsa获取到了，使用密码+rsa进行登录
     *
     * @param rsa
     *            密钥
     * @param username
     *            用户名
     * @param password
     *            密码
     */
    private void loginWithRsaPassword(JSONObject rsa, String username,
            String password,String dynamiccode, boolean isDynamicLogin,Handler handler) {
        // The key fields are read under the names "module" and "empoent". Missing fields become
        // empty strings, which makes createPublicKey fail into the catch below.
        String module = rsa.optString("module");
        String exponent = rsa.optString("empoent");
        // The key is stored so that fetchRsaKey and this path leave the same session key behind.
        SessionStore.getInstance().setRsaKey(new RSABean(module, exponent));
        try {
            PublicKey publicKey = RsaUtil.createPublicKey(module, exponent);
            // The password bytes use the platform default charset. The encrypted bytes are turned
            // into a string and then URL-encoded as UTF-8 before being sent.
            byte[] enPass = RsaUtil
                    .encryptByBlocks(publicKey, password.getBytes());
            String keypass = CryptoUtil.encodeToString(enPass);
            String result = URLEncoder.encode(keypass, "UTF-8");
            if (TextUtils.isEmpty(result))
                throw new Exception("密码加密出现问题");
            // If the request was cancelled while encrypting, no login request is sent.
            if (!isCancelled())
                requestLogin(username, result,dynamiccode, isDynamicLogin,handler);
        } catch (Exception e) {
            // Any failure here, including a null password, closes the dialog and shows the network
            // toast. No handler message is sent.
            dialogDismiss(handler, "登录中");
            toastNetError();
            e.printStackTrace();
        }
    }

    /**
     * 根据账号密码请求登录,到这里，使用的密码均是加密密码，数据类型为String
     */
    protected void requestLogin(final String username, final String password,
            String dynamiccode, final boolean isDynamicLogin,final Handler handler) {
        List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();

        String clientId = MyApplication.getInstance().getMobileDeviceId();
        // The username is sent as plain text, and only the password value arrives encrypted.
        parames.add(new BasicNameValuePair("user.username", username));

        CacheManager.AnalyticsTracker ins = CacheManager.Analytics;
        parames.add(new BasicNameValuePair("registscenecode", ins.getRegistSceneCode()));
        parames.add(new BasicNameValuePair("location", MapUtils
                .getLngLatText()));
        parames.add(new BasicNameValuePair("clientcode", 103));
        parames.add(new BasicNameValuePair("pushtype", ins.getPushType()));
        parames.add(new BasicNameValuePair("deviceid", clientId));

        String apiUrl = "";
        // The flag chooses both the field name and the endpoint. In dynamic mode the value passed
        // as password goes under user.dynamiccode to dynamicLogin.
        if (!isDynamicLogin) {
            parames.add(new BasicNameValuePair("user.password", password));
            apiUrl = ApiEndpoints.siteUrl + "app/user/v3.1/login";
        } else {
            parames.add(new BasicNameValuePair("user.dynamiccode",
                    password));
            apiUrl = ApiEndpoints.siteUrl + "app/user/v3.1/dynamicLogin";
        }

        NetCallback callback = new NetCallback() {
            String mstr = "登录中";

            public void netSuccessHanle(String data) {
                if (isCancelled()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(data);
                    // The checks run in order. A non-empty "errorcode" sends what=13 via
                    // sendErrorMessage. Otherwise code "0000" goes through handleLoginResponse,
                    // and any other code only reports "message". If "message" is missing,
                    // getString throws and handleLoginError takes over.
                    if (object.has("errorcode")
                            && StringUtils.isNotEmpty(object
                                    .getString("errorcode"))) {
                        // 关闭dialog
                        dialogDismiss(handler, mstr);
                        sendErrorMessage(handler, data);

                    } else if ("0000".equals(object.optString("code"))) {
                        // 关闭dialog
                        dialogDismiss(handler, mstr);
                        // 解析出userid和clienttoken
                        handleLoginResponse(handler, data);
                    } else {
                        // 关闭dialog
                        dialogDismiss(handler, mstr);
                        // 提示错误信息
                        MyApplication.reportEvent(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 处理错误信息
                    handleLoginError(data, handler);
                }
            }

            // This is left empty because fetchRsaAndLogin already showed the login dialog.
            public void netBefore() {

            }

            public void noDataHanle() {
                MyApplication.reportEvent("登录失败，请重试");
                dialogDismiss(handler, mstr);
                toastNetError();
            }
        };
        sendRequestRunnable(1, apiUrl, parames, callback);
    }

    /**
     * 解析并获取微信用户基本信息
     *
     * @param resutl
     *            从微信返回的json信息
     */
    public void fetchWechatUserInfo(Handler handler, String resutl) {
        // The input is the token reply. Its access_token and openid are sent to the WeChat
        // userinfo endpoint. If the input is not a JSON object, the error is only printed and no
        // request is made.
        try {
            JSONObject obj = new JSONObject(resutl);
            List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
            parames.add(new BasicNameValuePair("access_token", obj
                    .optString("access_token")));
            parames.add(new BasicNameValuePair("openid", obj
                    .optString("openid")));
            NetCallback callback = new NetCallback() {
                public void netSuccessHanle(String data) {
                    if (isCancelled()) {
                        return;
                    }
                    try {
                        // This closes the dialog that requestWechatToken opened with the same
                        // text.
                        dialogDismiss(handler, "验证中");
                        JSONObject object2 = new JSONObject(data);
                        String uid = object2.optString("openid");// 用户的唯一标示(微信)
                        String nickname = object2.optString("nickname");// 用户昵称
                        String sex = object2.optString("sex");// 性别
                        String unionid = object2.optString("unionid");
                        // The fields are read with optString, so a numeric sex arrives as its text
                        // form and missing fields become empty strings.
                        thirdPartyLogin("WX", uid, sex, nickname, unionid,
                                handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void netBefore() {

                }

                public void noDataHanle() {

                }
            };
            sendRequestRunnable(0, "https://api.weixin.qq.com/sns/userinfo",parames, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 第三方登录
     *
     * @param thirdPartType
     *            第三方的类型
     * @param thirdPartIdentity
     *            第三方的用户唯一标示
     */
    public void thirdPartyLogin(String thirdPartType,
            String thirdPartIdentity, String sex, String mNickName,
            String unionid, final Handler handler) {
        List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
        String clientId = MyApplication.getInstance().getMobileDeviceId();

        parames.add(new BasicNameValuePair("thirdparttype", thirdPartType));
        parames.add(new BasicNameValuePair("thirdpartidentity",
                thirdPartIdentity));
        parames.add(new BasicNameValuePair("sex", sex));
        parames.add(new BasicNameValuePair("nickname", mNickName));
        // unionid is sent only when it is non-empty.
        if (StringUtils.isNotEmpty(unionid)) {
            parames.add(new BasicNameValuePair("unionid", unionid));
        }

        CacheManager.AnalyticsTracker ins = CacheManager.Analytics;
        parames.add(new BasicNameValuePair("registscenecode", ins.getRegistSceneCode()));
        parames.add(new BasicNameValuePair("location", MapUtils
                .getLngLatText()));
        parames.add(new BasicNameValuePair("clientcode", 103));
        parames.add(new BasicNameValuePair("pushtype", ins.getPushType()));
        parames.add(new BasicNameValuePair("deviceid", clientId));
        NetCallback callback = new NetCallback() {
            String mstr = "登录中";

            public void netSuccessHanle(String data) {
                // The reply is handled exactly like a password login: what=3 for a valid user, or
                // else the error path.
                dialogDismiss(handler, mstr);
                handleLoginResponse(handler, data);
            }

            public void netBefore() {
                dialogShow(handler, mstr);
            }

            public void noDataHanle() {
                dialogDismiss(handler, mstr);
                toastNetError();
            }

        };
        sendRequestRunnable(1,
                ApiEndpoints.siteUrl + "app/user/v3.1/thirdPartLoginForApp",
                parames, callback);
    }

    /**
     * 注销用户登录
     */
    protected void requestLogout(Handler handler) {
        List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
        NetCallback callback = new NetCallback() {
            String mstr = "退出登录中";

            public void netBefore() {
                dialogShow(handler, mstr);
            }

            public void netSuccessHanle(String data) {

                dialogDismiss(handler, mstr);
                try {
                    JSONObject object = new JSONObject(data);

                    // Only code "0000" produces a message, with the server's message text as obj.
                    // Any other code leaves the handler without a message.
                    String code = object.optString("code");
                    if ("0000".equals(code)) {
                        Message message = Message.obtain();
                        message.obj = object.optString("message");
                        message.what = ResultHandler.success;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 解析错误
                    failMessageHanle(handler, data, 7);
                }
            }

            public void noDataHanle() {
                dialogDismiss(handler, mstr);
                toastNetError();
            }

        };
        sendRequestRunnable(0, ApiEndpoints.siteUrl + "useraction/logout",
                parames, callback);
    }

    public void fetchWechatAccessToken(String code,
            MessageHandler messageHandler) {
        // This starts the WeChat chain. A token reply leads to fetchWechatUserInfo, then to
        // thirdPartyLogin with type "WX".
        ArrayList<BasicNameValuePair> localArrayList = new ArrayList<BasicNameValuePair>();
        localArrayList.add(new BasicNameValuePair("code", code));
        localArrayList.add(new BasicNameValuePair("grant_type",
                "authorization_code"));
        requestWechatToken(localArrayList, messageHandler);

    }

    /**
     * get wechat access_token
     */
    protected void requestWechatToken(ArrayList<BasicNameValuePair> parames,
            final Handler handler) {

        NetCallback callback = new NetCallback() {
            public void netSuccessHanle(String data) {
                if (isCancelled()) {
                    return;
                }
                // The raw token reply is passed on unparsed. fetchWechatUserInfo extracts the
                // token fields from it.
                fetchWechatUserInfo(handler, data);
            }

            public void netBefore() {
                dialogShow(handler, "验证中");
            }

            // With no data, only the dialog is closed. No toast or message follows.
            public void noDataHanle() {
                dialogDismiss(handler, "验证中");
            }
        };
        sendRequestRunnable(0, ApiPaths.wxTokenPath, parames,
                callback);

    }

    /**
     * 登录页面发起登录请求
     */
    public void loginWithPassword(String username,
                                  String password,String dynamiccode, boolean isDynamicLogin,
                                  MessageHandler handler) {
        // The whole chain runs asynchronously, and the handler receives the outcome as what=3, 4,
        // 7 or 13.
        fetchRsaAndLogin(username, password, dynamiccode,isDynamicLogin, handler);
    }

    /**
     * 修改密码
     */
    public void changePassword(String phone, String newPassword,
            String confirmPassword, ResultHandler<String> handler) {
        modifyPassword(phone, newPassword, confirmPassword, handler);
    }

    // for the hashmap in the json
    public ArrayList<HashMap<String, String>> parseParameterList(String jsonStr)
            throws JSONException {
        // For example, [{"code":"a","paramvalue":"1"}] yields one map {code=a, value=1,
        // remark=""}, and "paramvalue" is stored under the key "value".
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        try {

            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("code", object.optString("code"));
                map.put("value", object.optString("paramvalue"));
                if (object.has("remark")) {
                    map.put("remark", object.optString("remark"));
                } else {
                    map.put("remark", "");
                }
                list.add(map);
            }
        } catch (Exception e) {
            // 解析错误
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("key", object.optString("key"));
                map.put("message", object.optString("message"));
            }
        }
        return list;
    }

    public void logout(Handler handler) {
        // The logout dialog, the request and the success message are all handled in requestLogout.
        requestLogout(handler);
    }

    /**
     * The same request as loginWithPassword; the login screen calls it under this name.
     */
    public void login(String username, String password, String dynamiccode, boolean isDynamicLogin, MessageHandler handler) {
        loginWithPassword(username, password, dynamiccode, isDynamicLogin, handler);
    }

    /**
     * The same request as loginByFlashToken; the login screen calls it under this name.
     */
    public void loginByShanyan(String appid, String appkey, String flashmobiletoken, Handler handler) {
        loginByFlashToken(appid, appkey, flashmobiletoken, handler);
    }

    /**
     * The same request as thirdPartyLogin; the login screen calls it under this name.
     */
    public void loginByThirdParty(String thirdPartType, String thirdPartIdentity, String sex, String mNickName, String unionid, Handler handler) {
        thirdPartyLogin(thirdPartType, thirdPartIdentity, sex, mNickName, unionid, handler);
    }

    /**
     * The same request as fetchWechatAccessToken; the login screen calls it under this name.
     */
    public void loginByWechat(String code, MessageHandler messageHandler) {
        fetchWechatAccessToken(code, messageHandler);
    }
}
