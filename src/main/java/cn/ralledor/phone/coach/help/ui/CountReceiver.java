/*
 * Reacts to a new-push-message broadcast by updating the count shared with MoreContentActivity and
 * redrawing the message-center label through MessageListener.showCount.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新推送消息（广播 cn.ralledor.phone.count）：更新消息条数，广播带 "count" 时以它为准。
 */
class CountReceiver extends BroadcastReceiver {

    private final MoreContentActivity activity;

    CountReceiver(MoreContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a "count" extra, the stored count goes up by one (3 becomes 4). With the extra,
        // its value replaces the count.
        activity.count = intent.getIntExtra("count", activity.count + 1);
        MessageListener.showCount(activity);
    }
}
