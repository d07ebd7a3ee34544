/*
 * Serializable trip snapshot for vehicle tracking: string status flags, the current vehicle
 * position, display texts, the stations passed through and the vehicle track as a list of
 * positions.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 存储GPS中需要用到的信息
 */

public class DriverInfoBusds implements Serializable {
    public String travelstatus;//是否发车
    public String isarrival;//是否到站
    public LatLngBusds veheileaddress;//行程中的车辆位置
    public String pagestopinfo;//界面显示上方的数据信息
    public String vehicleno;//车牌号
    public String departname;//出发站名称
    public String veheiletopinfo;//行程中部的标题
    public List<GPSRoutevia> routevialist;//经过的站点信息
    public List<LatLngBusds> veheiletrack;//车辆轨迹数据
}
