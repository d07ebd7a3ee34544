/*
 * Stores one place result with a name, city and district and a nested coordinate. The flat lat and
 * lng accessors read and write that nested Location, so both views see the same values.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;

/**
 * 地址：名称、城市、区县和百度坐标（纬度、经度为文本）
 */
public class BaiduCityAddr implements Serializable {
    private String name;
    private String city;
    private String district;
    /**
     * Created when the object is built, so the coordinate accessors work on a fresh instance
     * before any location is set.
     */
    private Location location = new Location();

    /**
     * 坐标
     */
    public static class Location implements Serializable {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Location getLocation() {
        return location;
    }

    public String getLat() {
        return location.lat;
    }

    public String getLng() {
        return location.lng;
    }

    /**
     * Writes into the shared Location object, so a Location obtained earlier from getLocation sees
     * the change.
     */
    public void setLat(String lat) {
        location.lat = lat;
    }

    public void setLng(String lng) {
        location.lng = lng;
    }
}
