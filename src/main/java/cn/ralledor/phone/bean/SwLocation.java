/*
 * Coordinate pair kept as text. The fixed serialVersionUID keeps serialized forms readable across
 * class changes that keep the fields compatible.
 */
package cn.ralledor.phone.bean;

import java.io.Serializable;

/**
 * 经纬度坐标，数值以文本保存，例如 lat "39.9"、lng "116.4"。
 */
public class SwLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String lat;
    public String lng;

    public SwLocation() {
    }

    public SwLocation(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
