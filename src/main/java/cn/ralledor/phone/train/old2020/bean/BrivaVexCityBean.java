/*
 * Holds one city name shown in a history list, plus a numeric id.
 */
package cn.ralledor.phone.train.old2020.bean;

/**
 * 历史记录的城市
 */

public class BrivaVexCityBean {
    public BrivaVexCityBean(String cityName) {
        this.cityName = cityName;
    }
    public BrivaVexCityBean(){

    }
    public int id;

    public String cityName;

}
