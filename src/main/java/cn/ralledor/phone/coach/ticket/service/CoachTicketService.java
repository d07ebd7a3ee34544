/*
 * Wraps three GET requests about a coach schedule: its route stations, and the interim
 * (connecting) order for a booked schedule or for an existing order. Each method packs its
 * arguments into named query parameters with params. It then hands the path, the result type and
 * the caller's Handler to the inherited send, so results reach that Handler rather than coming
 * back as return values.
 */
package cn.ralledor.phone.coach.ticket.service;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.order.bean.InterimOrder;
import cn.ralledor.phone.coach.ticket.bean.RouteStation;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 班次的途经站点和中转（接驳）订单信息。
 */
public class CoachTicketService extends CoachRequest {

    private static final String routeStationPath = "schedule/routestation0";
    private static final String interimOrderPath = "schedule/interimorder0";
    private static final String bookInterimOrderPath = "schedule/bookinterimorder0";

    /** 班次途经站点，结果为 ArrayList&lt;RouteStation&gt; */
    public void queryRouteStations(String stationorgid, String departdate, String schedulecode, Handler handler) {
        // The result type is a Gson TypeToken for ArrayList<RouteStation>, because a Class literal
        // cannot carry the generic element type. The loading-text argument is null here, unlike in
        // the two InterimOrder queries.
        send(GET, routeStationPath, params("stationorgid", stationorgid, "departdate", departdate,
                "schedulecode", schedulecode), new TypeToken<ArrayList<RouteStation>>() {}.getType(), null, handler);
    }

    /** 预约班次的接驳信息，结果为 {@link InterimOrder} */
    public void getBookInterimOrder(String departid, String departtype, String departdate,
                                    String centerscheduleplanid, Handler handler) {
        // params takes alternating name and value arguments, so each server key must sit directly
        // before its value.
        send(GET, bookInterimOrderPath, params("departid", departid, "departtype", departtype,
                "departdate", departdate, "centerscheduleplanid", centerscheduleplanid),
                InterimOrder.class, "正在加载", handler);
    }

    /** 班次的接驳信息，结果为 {@link InterimOrder} */
    public void getInterimOrder(String departid, String departtype, String centerscheduleplanid,
                                String orderno, Handler handler) {
        // This differs from getBookInterimOrder only in sending orderno instead of departdate,
        // against its own path.
        send(GET, interimOrderPath, params("departid", departid, "departtype", departtype,
                "centerscheduleplanid", centerscheduleplanid, "orderno", orderno),
                InterimOrder.class, "正在加载", handler);
    }
}
