/*
 * Collects the charter-car endpoint paths. Each API path is relative and ends with
 * ApiEndpoints.suffix, so CharterCarRouteServer.url only prepends ApiEndpoints.siteUrl.
 * agreementPath instead starts with a slash and carries no suffix. The suffix is joined when the
 * class is initialized, so every path keeps the value it had at that moment.
 */
package cn.ralledor.phone.chartercar.config;

import app.config.ApiEndpoints;

/**
 * 定制包车的接口与页面路径。
 */
public class CharterCarApiPaths {
    /** 包车服务协议页面 */
    public static final String agreementPath = "/public/www/chartercar/agreement/chartercar-agreement4.html";

    public static final String hotCitiesPath = "chartercar/hotcities" + ApiEndpoints.suffix;
    public static final String citiesPath = "chartercar/cities" + ApiEndpoints.suffix;
    public static final String verifyCityPath = "chartercar/verifycity" + ApiEndpoints.suffix;
    public static final String stationsPath = "chartercar/stations" + ApiEndpoints.suffix;
    public static final String routeLinesPath = "chartercar/routelines" + ApiEndpoints.suffix;
    public static final String basicConfigPath = "chartercar/basicconfig" + ApiEndpoints.suffix;
    public static final String orderPreparePath = "chartercar/orderprepare" + ApiEndpoints.suffix;
    public static final String createOrderPath = "chartercar/createorder" + ApiEndpoints.suffix;
    public static final String orderPayInfoPath = "chartercar/orderpayinfo" + ApiEndpoints.suffix;
    public static final String payOrderPath = "chartercar/payorder" + ApiEndpoints.suffix;
    public static final String payStatusPath = "chartercar/paystatus" + ApiEndpoints.suffix;
}
