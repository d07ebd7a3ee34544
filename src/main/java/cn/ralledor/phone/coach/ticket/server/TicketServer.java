/*
 * Looks up schedules by date, departure city code, network name and address, and reach station. It
 * asks for an ArrayList of WebScheduleVo and passes a loading text to send.
 */
package cn.ralledor.phone.coach.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 班次查询。
 */
public class TicketServer extends CoachRequest {

    private static final String schedulePath = "schedule/queryschedule0";

    /** 按日期、出发城市和到达站查询班次，结果为 ArrayList&lt;WebScheduleVo&gt; */
    public void queryTickets(String departdate, String citycode, String netname, String netaddress,
                             String reachstation, Handler handler) {
        // The type token names ArrayList rather than List, so the requested result type is that
        // concrete list.
        send(GET, schedulePath, params("departdate", departdate, "citycode", citycode, "netname", netname,
                "netaddress", netaddress, "reachstation", reachstation),
                new TypeToken<ArrayList<WebScheduleVo>>() {}.getType(), "班次查询中...", handler);
    }
}
