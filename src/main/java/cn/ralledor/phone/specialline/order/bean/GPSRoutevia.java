/*
 * Serializable stop on a route, with its code, name, position in the stop sequence and arrival
 * status. The order and status are Integer, so they can be null when missing. A nested origin
 * holds the stop's longitude and latitude as strings.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;

/**
 * 站点信息，包含到达站点顺序和站点状态信息
 */
public class GPSRoutevia implements Serializable {
    private static final long serialVersionUID = 1L;
    /**********************
     * 地址编码
     **********************/
    public String stationcode;

    /**********************
     * 地址名字
     **********************/
    public String stationname;


    /**********************
     * 在所有有经过的站点列表中的顺序
     **********************/
    public Integer stationorder;

    /**********************
     * 车辆到达该站点的状态
     **********************/
    public Integer travelstatus;

    /**
     * Plain holder for the two coordinate strings in longitude-then-latitude order, which is the
     * reverse of the "lat,lng" order used by CoordinateBean.
     */
    public static class LngLat {
        public String longitude;
        public String latitude;
    }

    public LngLat origin;



}
