/*
 * Holds one stop name on a schedule's route; serializable and read-only.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

/**
 * 班次沿途站点
 */
public class RouteStation implements Serializable {

    private String stationname;

    public String getStationname() {
        return stationname;
    }
}
