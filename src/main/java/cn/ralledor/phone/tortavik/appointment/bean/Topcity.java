/*
 * A serializable code and name pair for one hot city, with plain getters and setters; neither
 * field is checked, so both stay null until set.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;

/**
 * 热门城市
 */
public class Topcity implements Serializable {
    private String citycode;
    private String cityname;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
