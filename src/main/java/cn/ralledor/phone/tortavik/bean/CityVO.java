/*
 * Holds a city's name and code plus two flags, switchCity and isRefresh, which both start false.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

/**
 * 城市
 */
public class CityVO implements Serializable{
    //是否已经切换了出发城市
    public boolean switchCity=false;
    public String cityname;//城市名称
    public String citycode;

    public boolean isRefresh;

    public CityVO() {
    }

    public CityVO(String cityname, String citycode) {
        this.cityname = cityname;
        this.citycode = citycode;
    }
}
