package cn.ralledor.phone.coach.config;

import app.config.ApiEndpoints;

/**
 * 升级页使用的站点根地址。
 */
public class AppConstants {

    /** 站点根地址，以 "/" 结尾 */
    public static String baseUrl = ApiEndpoints.siteUrl;
}
