/*
 * Reloads the saved push messages into MoreContentActivity.data, sets count to their number, and
 * updates the message-center label. showCount is also called by CountReceiver.
 */
package cn.ralledor.phone.coach.help.ui;

import cn.ralledor.phone.app.bean.PushMessage;

import java.util.List;

/**
 * 读取本地保存的推送消息并在“消息中心”一项上显示条数。
 */
class MessageListener implements Runnable {

    private final MoreContentActivity activity;

    MessageListener(MoreContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<PushMessage> messages = activity.sqliteHanler.query(false, null, null, null, null, null);
        // data is cleared before refilling, so deleted messages disappear; a null query result
        // leaves data empty and count at 0.
        activity.data.clear();
        if (messages != null) {
            activity.data.addAll(messages);
        }
        activity.count = activity.data.size();
        showCount(activity);
    }

    static void showCount(MoreContentActivity activity) {
        if (activity.tv_more_message != null) {
            // A zero count shows the bare label. For example, count 5 gives "消息中心(5)".
            activity.tv_more_message.setText(activity.count > 0 ? "消息中心(" + activity.count + ")" : "消息中心");
        }
    }
}
