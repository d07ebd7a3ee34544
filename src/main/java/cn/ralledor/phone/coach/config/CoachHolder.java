/*
 * Shares a default city and AMap location results through static fields. defaultCity starts equal
 * to CoachConfig.DEFAULT_CITY but, unlike the constant, can be reassigned.
 */
package cn.ralledor.phone.coach.config;

import com.amap.api.location.AMapLocation;

/**
 * 旅游、周边页面共用的定位结果和默认城市。
 */
public class CoachHolder {

    /** 定位失败时使用的默认城市 */
    public static final String DEFAULT_CITY = CoachConfig.DEFAULT_CITY;
    public static String defaultCity = DEFAULT_CITY;

    /** 最近一次定位结果；instance 与 currentLocation 在定位成功后指向同一结果 */
    public static AMapLocation location;
    public static AMapLocation currentLocation;
    public static AMapLocation instance;

    /** 微信支付回调结果，"success" 为成功，读取后置空 */
    public static String weixinPayResult;
}
