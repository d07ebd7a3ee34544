package cn.ralledor.phone.user.server;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.user.bean.ResetPasswordUse;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of the account request classes. what=1 and 2 show and hide the progress dialog; a
 * successful answer goes to the handler with the caller's success code, anything else with the
 * failure code and the server's message. An answer succeeds when its "code" is "0000", or its
 * "success" or "status" is true, and it carries no "errorcode".
 */
abstract class UserJsonServer extends NetRequestManager {

    /** Turns a successful answer into the object handed to the handler. */
    interface Parser {
        Object parse(JSONObject json, String body) throws Exception;
    }

    /** The "data" field read as the given type. */
    static Parser data(final Type type) {
        return (json, body) -> new Gson().fromJson(json.optString("data"), type);
    }

    /** The SMS code answer: "data" read as ResetPasswordUse (its timeout), a default one without it. */
    static final Parser SMS_CODE = (json, body) -> {
        ResetPasswordUse answer = new Gson().fromJson(json.optString("data"), ResetPasswordUse.class);
        return answer != null ? answer : new ResetPasswordUse();
    };

    /** The answer's message text. */
    static final Parser MESSAGE = (json, body) -> json.optString("message");

    /** The answer's text as it came. */
    static final Parser RAW = (json, body) -> body;

    /** 发送短信验证码 */
    static final String SMS_CODE_PATH = "useraction/sendmessage";

    static boolean isSuccess(JSONObject json) {
        if (!TextUtils.isEmpty(json.optString("errorcode"))) {
            return false;
        }
        return STATUS_OK.equals(json.optString("code"))
                || "true".equalsIgnoreCase(json.optString("success"))
                || "true".equalsIgnoreCase(json.optString("status"));
    }

    void send(int reqType, String url, List<BasicNameValuePair> params, final Handler handler,
              final int successWhat, final int failWhat, final Parser parser) {
        sendRequestRunnable(reqType, url, params, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler);
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler);
                if (isCancelled()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (isSuccess(json)) {
                        Message msg = Message.obtain();
                        msg.obj = parser.parse(json, result);
                        msg.what = successWhat;
                        handler.sendMessage(msg);
                        return;
                    }
                    String message = json.optString("message");
                    if (!TextUtils.isEmpty(message)) {
                        Message msg = Message.obtain();
                        msg.obj = message;
                        msg.what = failWhat;
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                failMessageHanle(handler, result, failWhat);
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler);
                Message msg = Message.obtain();
                msg.obj = MSG_ERROR_NETWORK;
                msg.what = failWhat;
                handler.sendMessage(msg);
            }
        });
    }
}
