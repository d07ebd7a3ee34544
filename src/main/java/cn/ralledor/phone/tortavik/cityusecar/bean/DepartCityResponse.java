/*
 * Holds a departure city's name, initial and city_jianpin in package-private fields with plain
 * getters and setters; only the default constructor exists, so all three start null.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

public class DepartCityResponse implements Serializable{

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
