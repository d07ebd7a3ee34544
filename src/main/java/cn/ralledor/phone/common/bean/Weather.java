/*
 * Holds one city's weather reply: current readings plus weatherlist, a list of WeatherTemp entries
 * for the coming days. The types are mixed: maxtemp and mintemp are int, while daytemp and the
 * temperatures inside WeatherTemp are String, so comparing today's values with a list entry needs
 * a parse on one side. Getters return stored values unchanged and setters store their argument
 * without checks.
 */
package cn.ralledor.phone.common.bean;

import java.util.List;

public class Weather {
    /**
     * code : 200
     * daytemp : 9
     * maxtemp : 13
     * dayweatherimg : /Public/Weather/day/b33.png
     * citycode : 1501
     * weatherlist : [{"dayweatherimg":"/Public/Weather/day/b33.png","dateweather":"07-23","dateweatherview":"2017-07-23","dayweather":"阴天","mintemp":"9","maxtemp":"14"},{"dayweatherimg":"/Public/Weather/day/b08.png","dateweather":"07-24","dateweatherview":"2017-07-24","dayweather":"小阵雨","mintemp":"9","maxtemp":"11"},{"dayweatherimg":"/Public/Weather/day/b07.png","dateweather":"07-25","dateweatherview":"2017-07-25","dayweather":"多云","mintemp":"9","maxtemp":"13"},{"dayweatherimg":"/Public/Weather/day/b01.png","dateweather":"07-26","dateweatherview":"2017-07-26","dayweather":"晴","mintemp":"11","maxtemp":"16"},{"dayweatherimg":"/Public/Weather/day/b32.png","dateweather":"07-27","dateweatherview":"2017-07-27","dayweather":"龙卷风","mintemp":"12","maxtemp":"21"}]
     * dayweather : 小阵雨
     * cityname : 二连浩特
     */

    private String code;
    /**
     * Text, unlike maxtemp and mintemp, so it can hold null or a non-numeric value that the int
     * fields cannot.
     */
    private String daytemp;
    /**
     * maxtemp and mintemp are int, so a value never set reads as 0 and cannot be told apart from a
     * real zero-degree reading.
     */
    private int maxtemp;
    private String dayweatherimg;
    private String citycode;
    private String dayweather;
    private String cityname;
    private int mintemp;
    /**
     * Null until setWeatherlist is called, so callers check it before iterating.
     */
    private List<WeatherTemp> weatherlist;

    /**
     * air : 10
     * aircn : 空气质量优，无污染，空气清新！
     */

    private String air;
    private String aircn;
    private String winspeed;

    public String getCitycode() {
        return citycode;
    }

    public String getCityname() {
        return cityname;
    }

    /**
     * code is stored as text, so a status check compares strings, e.g. "200".equals(getCode()).
     */
    public String getCode() {
        return code;
    }

    public String getDaytemp() {
        return daytemp;
    }

    public String getDayweather() {
        return dayweather;
    }

    public String getDayweatherimg() {
        return dayweatherimg;
    }

    public int getMaxtemp() {
        return maxtemp;
    }

    public int getMintemp() {
        return mintemp;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<WeatherTemp> getWeatherlist() {
        return weatherlist;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDaytemp(String daytemp) {
        this.daytemp = daytemp;
    }

    public void setDayweather(String dayweather) {
        this.dayweather = dayweather;
    }

    public void setDayweatherimg(String dayweatherimg) {
        this.dayweatherimg = dayweatherimg;
    }

    public void setMaxtemp(int maxtemp) {
        this.maxtemp = maxtemp;
    }

    public void setMintemp(int mintemp) {
        this.mintemp = mintemp;
    }

    public void setWeatherlist(List<WeatherTemp> weatherlist) {
        this.weatherlist = weatherlist;
    }

}
