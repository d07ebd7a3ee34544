package cn.ralledor.phone.server;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of the request classes of the shared screens. A request reports to an android Handler the
 * way the other NetRequestManager senders do: what=1 and 2 show and hide the progress dialog,
 * what=3 carries the parsed object, what=4 the failure message. An answer counts as successful
 * when its "code" or "status" is "0000" or its "success" is "true".
 */
public abstract class JsonRequestServer extends NetRequestManager {

    /** Turns a successful answer into the object handed to the handler. */
    protected interface Parser {
        Object parse(JSONObject json, String body) throws Exception;
    }

    /** The "data" field read as the given type; the whole body when there is no "data". */
    protected static Parser data(final Type type) {
        return (json, body) -> new Gson().fromJson(json.has("data") ? json.get("data").toString() : body, type);
    }

    /** The whole body read as the given type. */
    protected static Parser body(final Type type) {
        return (json, body) -> new Gson().fromJson(body, type);
    }

    /** The answer's message text. */
    protected static final Parser MESSAGE = (json, body) -> json.optString("message");

    /** The answer's text as it came. */
    protected static final Parser RAW = (json, body) -> body;

    protected void request(int reqType, String url, List<BasicNameValuePair> params,
                           final Handler handler, final Parser parser) {
        sendRequestRunnable(reqType, url, params, new NetCallback() {
            @Override
            public void netBefore() {
                dialogShow(handler);
            }

            @Override
            public void netSuccessHanle(String result) {
                dialogDismiss(handler);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.has("code") ? json.optString("code") : json.optString("status");
                    if (STATUS_OK.equals(code) || "true".equalsIgnoreCase(json.optString("success"))) {
                        Message msg = Message.obtain();
                        msg.obj = parser.parse(json, result);
                        msg.what = ResultHandler.success;
                        handler.sendMessage(msg);
                    } else {
                        failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                dialogDismiss(handler);
                Message msg = Message.obtain();
                msg.obj = MSG_ERROR_NETWORK;
                msg.what = ResultHandler.fail;
                handler.sendMessage(msg);
            }
        });
    }
}
