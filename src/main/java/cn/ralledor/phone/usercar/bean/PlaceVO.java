/*
 * Holds one place as private serializable fields read through getters. Name, address and city name
 * also have setters; city, coordinate, latitude, longitude, area coordinate and the SwLocation
 * object have only getters, so no method here assigns them and they stay null unless set from
 * outside these methods.
 */
package cn.ralledor.phone.usercar.bean;

import cn.ralledor.phone.bean.SwLocation;

import java.io.Serializable;

/**
 * 地点：名称、地址、所在城市和坐标（coordinate 为 "纬度,经度"）。
 */
public class PlaceVO implements Serializable {
    private String name;
    private String address;
    private String cityname;
    private String city;
    private String coordinate;
    /**
     * Latitude and longitude are kept as strings beside coordinate, and nothing here keeps the
     * three in step.
     */
    private String latitude;
    private String longitude;
    private String areacoordinate;
    private SwLocation swLocation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCity() {
        return city;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAreacoordinate() {
        return areacoordinate;
    }

    public SwLocation getSwLocation() {
        return swLocation;
    }
}
