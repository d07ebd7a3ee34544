/*
 * Inherits the shared address fields and adds page paths and position codes. Most of the codes are
 * copied from TrackingIds when the class initializes.
 */
package cn.ralledor.phone.config;

import app.config.TrackingIds;

/**
 * 与 ApiConfig 同一组服务地址，另有首页用到的页面路径和推荐位编号。
 */
public class ServerConfig extends ApiConfig {

    /**
     * Copies of baseUrl taken at initialization; later changes to baseUrl do not affect them.
     */
    public static String webUrl = baseUrl;
    public static String webBaseUrl = baseUrl;
    public static String travelUrl = baseUrl;

    /** 电子发票、收货地址页面（接在 baseUrl 之后） */
    public static String invoicePath = "public/www/elecinvoice4/elecinvoice-index.html";
    public static String addressPath = "public/www/user/address/address-list.html";

    /** 推荐位编号 */
    public static String HOME_BANNER_CODE = TrackingIds.homeTopCircularTag;
    public static String bannerPositionCode = TrackingIds.coachCircularTag;
    public static String themePositionCode = TrackingIds.middleCircularTag;
    public static String trainRecommendCode = TrackingIds.trainCircularTag;
    /**
     * Despite its name, this holds a position code: the same TrackingIds value as
     * AppConstants.RECOMMEND_SPECIALLINE.
     */
    public static String recommendUrl = TrackingIds.specialLineCircularTag;
    public static String recommendChannel = TrackingIds.tortaVikCircularTag;
}
