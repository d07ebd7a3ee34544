/*
 * Stores one location both as separate latitude and longitude strings and as one combined
 * "latitude,longitude" text, filled from either side.
 */
package cn.ralledor.phone.taxi.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

public class CoordinateBean implements Serializable {
    public String latitude;
    public String longitude;
    public String coordinate;
    public String speed;
    public String height;
    public String direction;
    public String loc_time;
    public CoordinateBean(){
    }
    /**
     * Joins with a comma: "30.1" and "120.2" give coordinate "30.1,120.2"; speed, height,
     * direction and loc_time stay null.
     */
    public CoordinateBean(String latitude, String longitude) {
        coordinate=latitude+","+longitude;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    /**
     * Splits the normalized text on commas and takes the first two pieces: "30.1,120.2" gives
     * latitude "30.1" and longitude "120.2"; normalized text with no comma throws
     * ArrayIndexOutOfBoundsException at locations[1].
     */
    public CoordinateBean(String coordinate) {
        this.coordinate=coordinate;
        String[] locations= StringUtils.normalize(coordinate).split(",");
        this.latitude = locations[0];
        this.longitude = locations[1];
    }
}
