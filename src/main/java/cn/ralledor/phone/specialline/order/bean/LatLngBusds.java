/*
 * Serializable vehicle position fix: latitude, longitude, speed, timestamp, heading and altitude,
 * all as strings, with equality decided by the timestamp alone.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;

/**
 * 车辆位置信息 经纬度+速度
 */

public class LatLngBusds implements Serializable{


    public String latitude;
    public String longitude;
    public String speed;//当前速度 km/h
    public String loc_time;//定为的时间戳 sec
    public String direction;//方向角
    public String height;//海拔高度 m

    @Override
    public boolean equals(Object object) {
        if(object == null){
            return false;
        }
        if(!(object instanceof LatLngBusds )){
            return false;
        }
        // Two fixes are equal when their loc_time strings match, whatever their coordinates, so
        // list methods such as contains or indexOf match track points by timestamp.
        return this.loc_time.equals(((LatLngBusds) object).loc_time);
    }
}
