/*
 * Requests the list of activity codes and delivers it to the caller's Handler as a message. A
 * successful parse sends ResultHandler.success with the list; a bad response or no data sends
 * ResultHandler.fail. The request call and the failure helpers come from BaseServer, and the
 * callback delivers nothing once the request has been cancelled.
 */
package cn.ralledor.phone.app.data;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.net.BaseServer;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.festicity.bean.ActivityCode;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.config.ApiEndpoints;

/**
 * 查询下单页可用的活动码，结果为 List&lt;{@link ActivityCode}&gt;。
 */
public class ActivityCodeLoader extends BaseServer {

    private static final String ACTIVITY_CODES_PATH = ApiEndpoints.busInterfacePath + "/activitycodes";

    public void load(final Handler handler) {
        sendRequestRunnable(0, ApiEndpoints.baseUrl + ACTIVITY_CODES_PATH, null, new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String result) {
                // A cancelled request posts no message at all, so the handler gets neither success
                // nor failure in that case.
                if (isCancelled()) {
                    return;
                }
                try {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // parsing yields ActivityCode objects rather than maps. A parse error sends
                    // the raw text to the failure helper.
                    List<ActivityCode> codes = JsonUtils.fromJsonToListOfType(result,
                            new TypeToken<List<ActivityCode>>() {
                            }.getType());
                    Message msg = Message.obtain();
                    msg.what = ResultHandler.success;
                    msg.obj = codes;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                // No data is reported as a network error. A parse failure goes through
                // failMessageHanle instead.
                Message msg = Message.obtain();
                msg.what = ResultHandler.fail;
                msg.obj = MSG_ERROR_NETWORK;
                handler.sendMessage(msg);
            }
        });
    }
}
