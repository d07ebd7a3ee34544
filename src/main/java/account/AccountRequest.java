/*
 * Sends the account requests of the app and turns each reply into a message for the caller's
 * ResultHandler. Most requests go through the inherited sendRequestRunnable with a NetCallback.
 * Its netSuccessHanle gets the reply text, and its noDataHanle reports MSG_ERROR_NETWORK. The head
 * image upload instead posts a multipart form through OkHttpUtils. The WeChat lookup chains two
 * requests and starts the second only from the success callback of the first. Several public
 * methods forward unchanged to one of these, so changing a request changes every alias.
 */
package account;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.user.bean.WeiXinCodeInfo;
import cn.ralledor.phone.user.bean.WeiXinReusltInfo;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import app.config.ApiEndpoints;
import session.ApiPaths;

/**
 * 用户信息：查询用户信息、微信授权信息、第三方账号绑定、上传头像。
 * Success reaches the handler as what 3, failure as what 4 with the server's message.
 */
public class AccountRequest extends NetRequestManager {
    /**
     * Paths relative to ApiEndpoints.siteUrl, which each request prepends; they are public and not
     * final, so any code can repoint them.
     */
    public static String userInfoPath = "app/user/v3.1/getUserInfo";
    public static String bindThirdPartPath = "app/user/v3.1/bindThirdPart";
    public static String uploadHeadPath = "app/user/v3.1/uploadHeadImage";
    /**
     * An absolute URL used as is, without the site prefix.
     */
    public static String wxUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * The handler gets the reply text; the callers read status, data and a TOKEN_INVALID code
     * from it.
     */
    public void fetchUserInfo(final ResultHandler<String> handler) {
        sendRequestRunnable(0, ApiEndpoints.siteUrl + userInfoPath, null, new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String result) {
                // A cancelled manager drops a successful reply, so the handler gets no message at
                // all; the no-data path below has no such check and still reports failure.
                if (isCancelled()) {
                    return;
                }
                sendSuccess(handler, result);
            }

            @Override
            public void noDataHanle() {
                failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
            }
        });
    }

    /**
     * This and requestUserInfo both forward to fetchUserInfo unchanged.
     */
    public void queryUserInfo(ResultHandler<String> handler) {
        fetchUserInfo(handler);
    }

    public void requestUserInfo(ResultHandler<String> handler) {
        fetchUserInfo(handler);
    }

    /**
     * Exchanges a WeChat authorisation code for the access token through the app's server.
     */
    public void requestWeiXinCodeInfo(String code, final ResultHandler<WeiXinCodeInfo> handler) {
        // The token path comes from ApiPaths rather than siteUrl plus a path, and the params carry
        // the code with grant_type authorization_code.
        sendRequestRunnable(0, ApiPaths.wxTokenPath, wxTokenParams(code), new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String result) {
                try {
                    WeiXinCodeInfo info = JsonUtils.fromJson(result, WeiXinCodeInfo.class);
                    // A reply that parses but lacks openid counts as failure, and the raw reply
                    // text becomes the failure message; the same holds when parsing throws.
                    if (info == null || info.openid == null) {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    } else {
                        sendSuccess(handler, info);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
            }
        });
    }

    /**
     * The WeChat user (openid, nickname, sex, unionid) behind an authorisation code: the code is
     * exchanged for a token, and the token for the user.
     */
    public void queryWeiXinInfo(String code, final ResultHandler<WeiXinReusltInfo> handler) {
        // The inner handler receives the token from requestWeiXinCodeInfo, so the user request
        // starts only after the exchange succeeded, when token.openid is known to be non-null.
        requestWeiXinCodeInfo(code, new ResultHandler<WeiXinCodeInfo>() {
            @Override
            protected void handleSuccessMessage(WeiXinCodeInfo token) {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("access_token", token.access_token));
                params.add(new BasicNameValuePair("openid", token.openid));
                // Sent straight to the userinfo URL with the token and openid; a failure of either
                // step reaches the caller's handler as a fail message.
                sendRequestRunnable(0, wxUserInfoUrl, params, new NetCallback() {
                    @Override
                    public void netBefore() {
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        try {
                            WeiXinReusltInfo info = JsonUtils.fromJson(result, WeiXinReusltInfo.class);
                            if (info == null || info.openid == null) {
                                failMessageHanle(handler, result, ResultHandler.fail);
                            } else {
                                sendSuccess(handler, info);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
                    }
                });
            }

            @Override
            protected void handleFailMessage(String message) {
                // Passes the exchange's failure text on unchanged, so the caller sees the same
                // kind of message whichever step failed.
                failMessageHanle(handler, message, ResultHandler.fail);
            }
        });
    }

    /**
     * Alias of queryWeiXinInfo.
     */
    public void loginWithWeChat(String code, ResultHandler<WeiXinReusltInfo> handler) {
        queryWeiXinInfo(code, handler);
    }

    /**
     * Binds ("bind") or unbinds a third-party account (type "WX" or "QQ") to the signed-in user.
     * The handler gets the server's message either way.
     */
    public void updateThirdPartyBinding(String type, String openid, String sex, String nickname,
                                        String action, String unionid, final ResultHandler<String> handler) {
        // Each argument goes out as a form pair under the server's field name, passed to
        // BasicNameValuePair as it is.
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("thirdparttype", type));
        params.add(new BasicNameValuePair("thirdpartidentity", openid));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("nickname", nickname));
        params.add(new BasicNameValuePair("operationtype", action));
        params.add(new BasicNameValuePair("unionid", unionid));
        sendRequestRunnable(1, ApiEndpoints.siteUrl + bindThirdPartPath, params, new NetCallback() {
            // Held in the callback so the dialog shown in netBefore and dismissed later use the
            // same text.
            final String hint = "绑定中";

            @Override
            public void netBefore() {
                dialogShow(handler, hint);
            }

            @Override
            public void netSuccessHanle(String result) {
                // The dialog is dismissed before the result is reported on both the success and
                // no-data paths, so it does not stay open after a failure.
                dialogDismiss(handler, hint);
                commitMessageHanler(handler, result, ResultHandler.success, ResultHandler.fail);
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler, hint);
                failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
            }
        });
    }

    public void bindThirdParty(String type, String openid, String sex, String nickname,
                               String action, String unionid, ResultHandler<String> handler) {
        updateThirdPartyBinding(type, openid, sex, nickname, action, unionid, handler);
    }

    /**
     * Uploads a new head image; the handler gets the image's URL ("" when the reply has none).
     */
    public void uploadHeadFile(String fileName, File headFile, final ResultHandler<String> handler) {
        // Posts through OkHttpUtils rather than sendRequestRunnable, as a multipart form: the file
        // goes in the headimage part, with the common params from RequestParams.buildParams and
        // the shared headers.
        Map<String, String> params = RequestParams.buildParams(null);
        OkHttpUtils.post()
                .addFile("headimage", fileName, headFile)
                .url(ApiEndpoints.siteUrl + uploadHeadPath)
                .params(params)
                .headers(RequestParams.headers())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport error becomes the generic network message, not the
                        // exception text.
                        failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Either marker is enough: a code equal to STATUS_OK or a status of
                            // true counts as success. Any other reply, and text that is not JSON,
                            // goes to the handler as the raw failure message.
                            if (STATUS_OK.equals(obj.optString("code")) || obj.optBoolean("status")) {
                                sendSuccess(handler, obj.optString("data"));
                            } else {
                                failMessageHanle(handler, response, ResultHandler.fail);
                            }
                        } catch (Exception e) {
                            failMessageHanle(handler, response, ResultHandler.fail);
                        }
                    }
                });
    }

    /**
     * The query pairs for exchanging an authorisation code; the code is sent as given.
     */
    private static List<BasicNameValuePair> wxTokenParams(String code) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("grant_type", "authorization_code"));
        return params;
    }

    /**
     * Message.obtain takes a pooled message; obj carries the result for the handler to read.
     */
    private static void sendSuccess(Handler handler, Object obj) {
        Message msg = Message.obtain();
        msg.what = ResultHandler.success;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * The same request as updateThirdPartyBinding; the bind-WeChat view calls it under this name.
     */
    public void bindThirdAccount(String type, String openid, String sex, String nickname, String action, String unionid, ResultHandler<String> handler) {
        updateThirdPartyBinding(type, openid, sex, nickname, action, unionid, handler);
    }

    /**
     * The same request as queryWeiXinInfo; the bind-WeChat view calls it under this name.
     */
    public void getWxUserInfo(String code, ResultHandler<WeiXinReusltInfo> handler) {
        queryWeiXinInfo(code, handler);
    }
}
