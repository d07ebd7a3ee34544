/*
 * On a deletion broadcast, gives a new MessageListener to ActionDispatcher. The listener re-reads
 * the saved messages and recomputes the count instead of decreasing the cached value.
 */
package cn.ralledor.phone.coach.help.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ralledor.phone.app.util.ActionDispatcher;

/**
 * 推送消息被删除（广播 cn.ralledor.phone.delete）：重新统计消息条数。
 */
class DeleteReceiver extends BroadcastReceiver {

    private final MoreContentActivity activity;

    DeleteReceiver(MoreContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ActionDispatcher.getInstance().dispatch(new MessageListener(activity));
    }
}
