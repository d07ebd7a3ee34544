/*
 * Inherits the shared address fields and adds a client key and position codes. Two of the codes
 * are read from TrackingIds when the class initializes.
 */
package cn.ralledor.phone.config;

import app.config.TrackingIds;

/**
 * 与 ApiConfig 同一组服务地址，另有客户端标识和各业务首页的推荐位编号。
 */
public class AppConstants extends ApiConfig {

    /** 查询未完成订单时标识客户端 */
    public static String appKey = "android";

    public static String RECOMMEND_AROUND = "App-Sec-Around-Circular6";
    public static String RECOMMEND_SPECIALLINE = TrackingIds.specialLineCircularTag;
    public static String recommendCode = TrackingIds.trainCircularTag;
}
