/*
 * Requests the sale calendar for a departure point by id and type as a list of CoachCalendarBean,
 * passing a loading text to send.
 */
package cn.ralledor.phone.coach.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.ticket.bean.CoachCalendarBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 出发地的可售日期日历。
 */
public class CoachCalendarService extends CoachRequest {

    private static final String calendarPath = "schedule/salecalendar0";

    /** 结果为 List&lt;CoachCalendarBean&gt; */
    public void getCalendar(String departid, String departtype, Handler handler) {
        // The TypeToken subclass keeps the list's generic element type at runtime.
        send(GET, calendarPath, params("departid", departid, "departtype", departtype),
                new TypeToken<List<CoachCalendarBean>>() {}.getType(), "正在加载", handler);
    }
}
