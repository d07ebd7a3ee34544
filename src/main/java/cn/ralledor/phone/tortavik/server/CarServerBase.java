package cn.ralledor.phone.tortavik.server;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shared request path of the car servers. A reply whose "status" (or "code") is "0000" is posted to
 * the handler as what 3 with the parsed value; any other reply goes through failMessageHanle as
 * what 4. What 1 and 2 show and dismiss the dialog when a dialog text is given.
 */
public abstract class CarServerBase extends NetRequestManager {

    protected static final String SUCCESS_CODE = "0000";

    /**
     * Request parameters from alternating keys and values.
     */
    protected static List<BasicNameValuePair> params(String... keyValues) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        return params;
    }

    /**
     * The same parameters from httpcore name-value pairs, as the older screens build them.
     */
    protected static List<BasicNameValuePair> pairs(List<? extends org.apache.http.NameValuePair> source) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (source != null) {
            for (org.apache.http.NameValuePair pair : source) {
                params.add(new BasicNameValuePair(pair.getName(), pair.getValue()));
            }
        }
        return params;
    }

    /**
     * @param key  field of the reply that holds the value; null parses the whole reply
     * @param type type the value is parsed into; String.class delivers the field's text and null
     *             delivers the reply's "message"
     */
    protected void send(int reqType, String url, List<BasicNameValuePair> params, Handler handler,
                        String dialogMessage, String key, Type type) {
        send(reqType, url, params, handler, dialogMessage, key, type, 3, 4, true);
    }

    protected void send(int reqType, String url, List<BasicNameValuePair> params, final Handler handler,
                        final String dialogMessage, final String key, final Type type,
                        final int successWhat, final int failWhat, final boolean checkStatus) {
        sendRequestRunnable(reqType, url, params, new NetCallback() {
            @Override
            public void netBefore() {
                if (handler != null && dialogMessage != null) {
                    dialogShow(handler, dialogMessage);
                }
            }

            @Override
            public void netSuccessHanle(String response) {
                if (handler != null && dialogMessage != null) {
                    dialogDismiss(handler, dialogMessage);
                }
                if (handler == null || isCancelled()) return;
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("status", json.optString("code"));
                    if (checkStatus && !SUCCESS_CODE.equals(status)) {
                        failMessageHanle(handler, response, failWhat);
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = successWhat;
                    message.obj = parse(json, response, key, type);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    failMessageHanle(handler, response, failWhat);
                }
            }

            @Override
            public void noDataHanle() {
                if (handler != null && dialogMessage != null) {
                    dialogDismiss(handler, dialogMessage);
                }
                toastNetError();
            }
        });
    }

    private Object parse(JSONObject json, String response, String key, Type type) {
        if (type == null) {
            return json.optString("message");
        }
        String value = key == null ? response : json.optString(key);
        if (type == String.class) {
            return value;
        }
        return new Gson().fromJson(value, type);
    }
}
