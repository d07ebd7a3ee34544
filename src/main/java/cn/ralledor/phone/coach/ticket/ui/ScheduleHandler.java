/*
 * Calls activity.searchTickets when message SEARCH arrives; EndCitiesCallback starts the same
 * search after storing the start city and destination.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 专线班次的消息：消息 {@link #SEARCH} 按出发城市和到达站查询班次。
 */
class ScheduleHandler extends Handler {

    static final int SEARCH = 1;

    private final PhoneScheduleSearchActivity activity;

    ScheduleHandler(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ignored while the activity is finishing, so a page that is closing starts no search.
        if (msg.what == SEARCH && !activity.isFinishing()) {
            activity.searchTickets();
        }
    }
}
