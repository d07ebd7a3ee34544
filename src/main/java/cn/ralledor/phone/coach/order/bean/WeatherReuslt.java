/*
 * Getter-only holder for destination weather: city, date, daytime weather and temperature, a
 * reminder text, and a picture address.
 */
package cn.ralledor.phone.coach.order.bean;

/**
 * 目的地天气
 */
public class WeatherReuslt {

    private String cityname;
    private String date;
    private String dayweather;
    private String daytemp;
    private String reminder;
    private String url;// 天气图片地址

    public String getCityname() {
        return cityname;
    }

    public String getDate() {
        return date;
    }

    public String getDayweather() {
        return dayweather;
    }

    public String getDaytemp() {
        return daytemp;
    }

    public String getReminder() {
        return reminder;
    }

    public String getUrl() {
        return url;
    }
}
