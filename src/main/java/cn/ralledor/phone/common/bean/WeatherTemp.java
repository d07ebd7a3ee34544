/*
 * Holds one day's entry in a weather list as six private String fields with plain getters and
 * setters. The temperatures here are strings, unlike the int maxtemp and mintemp in Weather, so
 * any numeric use needs a parse.
 */
package cn.ralledor.phone.common.bean;

public class WeatherTemp {
    /**
     * dayweatherimg : /Public/Weather/day/b33.png
     * dateweather : 07-23
     * dateweatherview : 2017-07-23
     * dayweather : 阴天
     * mintemp : 9
     * maxtemp : 14
     */

    private String dayweatherimg;
    /**
     * dateweather and dateweatherview are separate strings, a short and a full form of the day as
     * the example above shows; nothing derives one from the other.
     */
    private String dateweather;
    private String dateweatherview;
    private String dayweather;
    /**
     * mintemp and maxtemp are not checked against each other, so a swapped or non-numeric pair is
     * stored as given.
     */
    private String mintemp;
    private String maxtemp;

    public String getDateweather() {
        return dateweather;
    }

    public String getDateweatherview() {
        return dateweatherview;
    }

    public String getDayweather() {
        return dayweather;
    }

    public String getDayweatherimg() {
        return dayweatherimg;
    }

    public String getMaxtemp() {
        return maxtemp;
    }

    public String getMintemp() {
        return mintemp;
    }

    public void setDateweather(String dateweather) {
        this.dateweather = dateweather;
    }

    public void setDateweatherview(String dateweatherview) {
        this.dateweatherview = dateweatherview;
    }

    public void setDayweather(String dayweather) {
        this.dayweather = dayweather;
    }

    public void setDayweatherimg(String dayweatherimg) {
        this.dayweatherimg = dayweatherimg;
    }

    public void setMaxtemp(String maxtemp) {
        this.maxtemp = maxtemp;
    }

    public void setMintemp(String mintemp) {
        this.mintemp = mintemp;
    }
}
