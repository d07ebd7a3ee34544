/*
 * Same shape as DepartCityResponse: name, initial and city_jianpin in package-private fields
 * behind getters and setters, all null until set, since only the default constructor exists.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

/**
 * 目的地城市列表
 */
public class ReachcityResponse implements Serializable{

    String cityname;
    String initial;
    String city_jianpin;

    public String getCity_jianpin() {
        return city_jianpin;
    }

    public String getCityname() {
        return cityname;
    }

    public String getInitial() {
        return initial;
    }

    public void setCity_jianpin(String city_jianpin) {
        this.city_jianpin = city_jianpin;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
