/*
 * Fetches an auth data string from the app backend's getAuthData endpoint and passes it to a
 * ResultHandler. On success the handler gets a message with the success code and the response's
 * data field as msg.obj. An empty response or JSON that can't be parsed goes to failMessageHanle
 * with the fail code.
 */
package cn.ralledor.phone.taxi.gaode;

import android.os.Message;

import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;

import app.config.ApiEndpoints;

import org.json.JSONObject;

public class AuthDataRequest extends NetRequestManager {

    public void requestAuthData(final ResultHandler<String> handler) {
        String url = ApiEndpoints.baseUrl + "/wyc/gaode/api/v1/getAuthData";
        this.sendRequestRunnable(0, url, null, new NetCallback() {
            @Override
            public void noDataHanle() {
                failMessageHanle(handler, "", ResultHandler.fail);
            }

            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String json) {
                try {
                    JSONObject jo = new JSONObject(json);
                    // optString returns an empty string instead of throwing when data is missing,
                    // so such a response still reports success.
                    String mAuthData = jo.optString("data");
                    Message msg = new Message();
                    msg.what = ResultHandler.success;
                    msg.obj = mAuthData;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, json, ResultHandler.fail);
                }
            }
        });
    }
}
