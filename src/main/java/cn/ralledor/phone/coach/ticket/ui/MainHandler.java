/*
 * Runs the activity's date-based ticket search when message SEARCH arrives.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 首页汽车票的主消息：消息 {@link #SEARCH} 按当前日期查询班次。
 */
class MainHandler extends Handler {

    static final int SEARCH = 1;

    private final PhoneScheduleSearchActivity activity;

    MainHandler(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message handled after the activity starts finishing is ignored, so a closing page
        // starts no search.
        if (msg.what == SEARCH && !activity.isFinishing()) {
            activity.searchTicketsOnDate();
        }
    }
}
