package cn.ralledor.phone.config;

/**
 * H5 页面地址。
 */
public class WebUrls {

    /** 门票选择日期页面 */
    public static String tripCalendarUrl = ApiConfig.baseUrl + "public/www/trip/ticket/trip-calendar4.html";
}
