/*
 * Asks the message center for the unread count with no parameters and turns the JSON reply into a
 * Message for the caller's handler. Unlike the message-list requests, it shows no progress dialog,
 * because netBefore does nothing.
 */
package message;

import android.os.Message;

import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;

import org.json.JSONObject;

import app.config.ApiEndpoints;

/**
 * 消息中心未读消息数。
 * The handler gets the count as an Integer (what 3); a failed request reaches it as what 4.
 */
public class UnreadCountServer extends NetRequestManager {
    public static String unreadCountPath = "/app/message/v1.0/queryunreadcount";

    public void fetchUnreadCount(final ResultHandler<Object> handler) {
        sendRequestRunnable(0, ApiEndpoints.baseUrl + unreadCountPath, null, new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String result) {
                // A cancelled request sends nothing, so the handler gets neither success nor
                // failure.
                if (isCancelled()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (STATUS_OK.equals(json.optString("status"))) {
                        Message msg = Message.obtain();
                        msg.what = ResultHandler.success;
                        // optInt yields 0 when data is missing or is not a number, so such a reply
                        // still reports success with a count of 0.
                        msg.obj = json.optInt("data");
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
                failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
            }
        });
    }
}
