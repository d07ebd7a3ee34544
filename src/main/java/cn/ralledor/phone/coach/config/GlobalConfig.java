/*
 * Keeps a location result and the chosen start and reach city code/name pairs as static fields,
 * with the strings starting empty.
 */
package cn.ralledor.phone.coach.config;

import com.amap.api.location.AMapLocation;

/**
 * 专线选站页共用的定位结果和已选城市。
 */
public class GlobalConfig {

    public static AMapLocation currentLocation;
    public static String startCityCode = "";
    public static String startCityName = "";
    public static String reachCityCode = "";
    public static String reachCityName = "";
}
