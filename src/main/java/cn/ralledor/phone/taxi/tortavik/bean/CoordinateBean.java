/*
 * Stores one position both as a combined "latitude,longitude" string and as separate parts,
 * alongside optional heading, height, speed and time strings.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

public class CoordinateBean implements Serializable {

    public String coordinate;
    public String direction;
    public String height;
    public String latitude;
    public String loc_time;
    public String longitude;
    public String speed;
    public CoordinateBean(){

    }
    // 坐标格式为 "纬度,经度"
    public CoordinateBean(String coordinate){
        this.coordinate = coordinate;
        // Null becomes an empty string first; "30.5,120.1" splits into latitude "30.5" and
        // longitude "120.1", while input with no comma, null included, yields a single element, so
        // reading ss[1] throws ArrayIndexOutOfBoundsException.
        String[] ss = StringUtils.nullToEmpty(coordinate).split(",");
        latitude = ss[0];
        longitude = ss[1];
    }
    public CoordinateBean(String latitude,String longitude){
        // Joins the parts in the same order the one-string constructor splits them, so both forms
        // agree.
        coordinate = latitude+","+longitude;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
