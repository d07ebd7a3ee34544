/*
 * Holds one position as a combined "lat,lng" string alongside separate latitude and longitude
 * strings, and optionally the speed, timestamp, heading and altitude. The constructors build it
 * from a LatLngBusds, from a single combined string, or from two separate strings.
 */
package cn.ralledor.phone.specialline.order.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

/**
 * 位置信息
 */

public class CoordinateBean implements Serializable {


    public String coordinate;      //经纬度(lat,lng)
    public String latitude;
    public String longitude;
    public String speed;//当前速度 km/h
    public String loc_time;//定为的时间戳 sec
    public String direction;//方向角
    public String height;//海拔高度 m

    public CoordinateBean() {
    }


    /**
     * With a null argument every field stays null; otherwise, for example, latitude "30.5" and
     * longitude "114.3" give coordinate "30.5,114.3", and the four motion fields are copied as
     * they are.
     */
    public CoordinateBean(LatLngBusds latLngBusds) {
        if (latLngBusds == null)
            return;
        this.coordinate = latLngBusds.latitude + "," + latLngBusds.longitude;
        latitude = latLngBusds.latitude;
        longitude = latLngBusds.longitude;

        speed = latLngBusds.speed;//当前速度 km/h
        loc_time = latLngBusds.loc_time;//定为的时间戳 sec
        direction = latLngBusds.direction;//方向角
        height = latLngBusds.height;//海拔高度 m


    }

    /**
     * Splits the combined text on commas: "30.5,114.3" gives latitude "30.5" and longitude
     * "114.3", while "30.5" sets only latitude and any parts after the second are ignored;
     * coordinate keeps the input unchanged.
     */
    public CoordinateBean(String plateno) {
        this.coordinate = plateno;
        String[] latlng = StringUtils.nullToEmpty(plateno).split(",");

        if (latlng != null && latlng.length > 0)
            latitude = latlng[0];
        if (latlng != null && latlng.length > 1)
            longitude = latlng[1];
    }

    public CoordinateBean(String latitude, String longitude) {
        // Java string concatenation writes "null" for a null part, so passing a null latitude
        // gives a coordinate such as "null,114.3".
        this.coordinate = latitude + "," + longitude;
        this.latitude = latitude;
        this.longitude = longitude;


    }

}
