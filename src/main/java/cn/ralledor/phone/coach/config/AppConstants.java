package cn.ralledor.phone.coach.config;

import app.config.ApiEndpoints;

/**
 * 客车首页与升级页使用的地址和应用标识。
 */
public class AppConstants {

    /** 站点根地址，以 "/" 结尾 */
    public static String baseUrl = ApiEndpoints.siteUrl;
    /** 当前出发城市所在的售票服务地址，切换城市时更新 */
    public static String serverUrl = "";
    /** 查询订单时上送的应用标识 */
    public static String appKey = "android";
}
