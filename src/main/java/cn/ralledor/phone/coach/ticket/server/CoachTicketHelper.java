/*
 * Asks for the sales details of the station running a schedule, identified by stationorgid, depart
 * date and schedule code; the reply is one SellTimer.
 */
package cn.ralledor.phone.coach.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;

/**
 * 班次所在车站的售票信息。
 */
public class CoachTicketHelper extends CoachRequest {

    private static final String stationSchedulePath = "schedule/stationschedule0";

    /** 查询班次所在车站的地址、电话和售票时间，结果为 {@link SellTimer} */
    public void queryStationSchedules(String stationorgid, String departdate, String schedulecode,
                                      Handler handler) {
        // A class literal is enough because the reply is not generic; no loading text is passed.
        send(GET, stationSchedulePath, params("stationorgid", stationorgid, "departdate", departdate,
                "schedulecode", schedulecode), SellTimer.class, null, handler);
    }
}
