/*
 * Sends message-center requests for a page of the list, delete, clear and mark-read. Every reply
 * goes through one MessageCallback, which checks the status field and posts a Message to the
 * caller's handler. The list request overrides parse to build a ListMessageBean from data, while
 * the three writes keep the Boolean default. Each URL is built from the base URL at the time of
 * the call.
 */
package notice;

import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.help.bean.ListMessageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.config.ApiEndpoints;

/**
 * 消息中心：消息列表、删除、清空、已读。
 * Every request shows and dismisses the handler's progress dialog. Success is what 3 with the
 * parsed data, failure what 4 with the server's message.
 */
public class NotificationService extends NetRequestManager {
    public static String messageListPath = "/app/message/v1.0/querymessagelist";
    public static String deleteMessagePath = "/app/message/v1.0/deletemessage";
    public static String clearMessagesPath = "/app/message/v1.0/clearmessage";
    public static String readMessagePath = "/app/message/v1.0/readmessage";

    public void queryMessageList(int currentPage, int pageSize, final ResultHandler<ListMessageBean> handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // Page number and size go out as strings; for example, page 2 of 20 sends currentpage=2
        // and pagesize=20.
        params.add(new BasicNameValuePair("currentpage", String.valueOf(currentPage)));
        params.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
        // parse runs inside the callback's try block, so an exception thrown while parsing data
        // becomes a failure message carrying the raw reply rather than a crash.
        sendRequestRunnable(0, ApiEndpoints.baseUrl + messageListPath, params, new MessageCallback(handler) {
            @Override
            Object parse(JSONObject json) {
                return JsonUtils.fromJson(json.optString("data"), ListMessageBean.class);
            }
        });
    }

    public void deleteMessage(String id, final ResultHandler<Boolean> handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        sendRequestRunnable(1, ApiEndpoints.baseUrl + deleteMessagePath, params, new MessageCallback(handler));
    }

    /**
     * originalcount is how many messages the screen shows; the server clears those.
     */
    public void clearMessages(int originalcount, final ResultHandler<Boolean> handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("originalcount", String.valueOf(originalcount)));
        sendRequestRunnable(1, ApiEndpoints.baseUrl + clearMessagesPath, params, new MessageCallback(handler));
    }

    public void readMessage(String id, final ResultHandler<Boolean> handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        sendRequestRunnable(1, ApiEndpoints.baseUrl + readMessagePath, params, new MessageCallback(handler));
    }

    /**
     * Status "0000" is success; the result is what parse returns, true unless overridden.
     */
    private class MessageCallback extends NetCallback {
        /**
         * Typed with a wildcard so one callback class serves both the ListMessageBean handler and
         * the Boolean ones; whatever parse returns becomes msg.obj without a type check.
         */
        private final ResultHandler<?> handler;

        MessageCallback(ResultHandler<?> handler) {
            this.handler = handler;
        }

        Object parse(JSONObject json) {
            return Boolean.TRUE;
        }

        @Override
        public void netBefore() {
            // Shown before the request is sent; both ending paths below, a reply and no data,
            // dismiss it again.
            dialogShow(handler);
        }

        @Override
        public void netSuccessHanle(String result) {
            // The dialog is dismissed before the cancel check, so it closes even when the result
            // is dropped.
            dialogDismiss(handler);
            if (isCancelled()) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                if (STATUS_OK.equals(json.optString("status"))) {
                    Message msg = Message.obtain();
                    msg.what = ResultHandler.success;
                    msg.obj = parse(json);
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
            // A request with no reply also closes the dialog first, then reports the network error
            // text instead of a server message.
            dialogDismiss(handler);
            failMessageHanle(handler, MSG_ERROR_NETWORK, ResultHandler.fail);
        }
    }
}
