/*
 * Builds request paths for network calls. wxTokenPath is a full address built on
 * ApiEndpoints.siteUrl, and the rest are relative paths ending in ApiEndpoints.suffix.
 */
package session;

import app.config.ApiEndpoints;

public class ApiPaths {

    /**
     * Not final, but the constants below copy it during class initialization, so reassigning it
     * later leaves them unchanged.
     */
    public static String appName = ApiEndpoints.suffix;
    public static final String wxTokenPath = ApiEndpoints.siteUrl + "wx/v1.0/appWxAccessToken";
    public static final String phoneParamPath = "phoneparam" + appName;
    /**
     * This is the only path with a slash before the suffix.
     */
    public static final String lotteryDynamicPath = "lotteryDynamic/" + appName;
    public static final String advicePath = "advice" + appName;
    public static final String notifyQueryPath = "notify/query" + appName;
    public static final String notifyDeletePath = "notify/delete" + appName;
    public static final String sheduleExchangePath = "shedule/exchange" + appName;
    public static final String devicesPath = "common/devices" + appName;
    public static final String advertisementPath = "common/app/v1_0/getAdvertisement" + appName;
}
