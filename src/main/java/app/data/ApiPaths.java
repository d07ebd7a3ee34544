/*
 * Holds relative endpoint paths as public static, non-final Strings that other code combines with
 * its base URL. Many of them append ApiEndpoints.suffix once, when the class is initialized.
 * Static initializers run in textual order, so suffix must stay the first field. If it moved below
 * the others, they would concatenate "null". Reassigning suffix later does not change paths that
 * were already built.
 */
package app.data;

import app.config.ApiEndpoints;

public class ApiPaths {
    /**
     * This copies the value once; later changes to ApiEndpoints.suffix are not reflected here.
     */
    public static String suffix = ApiEndpoints.suffix;

    public static String airportOrCampusQuery = "qtrip_zx_queryairportorcampus" + suffix;
    public static String locationQuery = "app/V2.0/zx_querylocation" + suffix;
    /**
     * Paths without "+ suffix", such as this one, sellTicket, cancelOrder and createOrder, are
     * used exactly as written.
     */
    public static String cityList = "app/v1.0/zx_city";
    public static String topCityList = "app/v1.0/zx_topcity";
    public static String searchCity = "qtrip_zx_searchcity" + suffix;
    public static String routes = "specialline/routes" + suffix;
    public static String scheduleQuery = "specialline/queryschedule" + suffix;
    /**
     * Differs from scheduleQuery only by the trailing "2" in the path.
     */
    public static String scheduleQuery2 = "specialline/queryschedule2" + suffix;
    public static String createOrder2 = "specialline/createorder2" + suffix;
    public static String seatOrderDetail = "specialline/seachorderdetail";
    public static String vehicleGps = "app/V1.0/zx_queryvehiclegps" + suffix;
    public static String pullAddress = "app/v1.0/zx_pulladdress";
    public static String seatOrders = "specialline/seachorders";
    public static String scheduleDetail = "app/v2.0/zx_queryscheduledetail";
    public static String assessmentQuery = "specialline/queryassessment";
    public static String buyStatus = "qtrip_zx_querybuystatus" + suffix;
    public static String paySellStatus = "app/v1.0/zx_querypaysellstatus";
    public static String sellTicket = "app/zx/v1.0/sellTicket";
    public static String saveLineAssessment = "specialline/saveassessment" + suffix;
    public static String saveCarAssessment = "specialcar/saveassessment" + suffix;
    public static String lineGateways = "specialline/gateways" + suffix;
    public static String payParam = "specialline/payparam" + suffix;
    public static String refundTicket = "specialline/refundticket" + suffix;
    public static String cancelOrder = "specialline/cancelorder";
    public static String refundMoney = "specialline/seachrefundmoney";
    public static String reachStations = "specialline/reachstations";
    public static String recommendSchedule2 = "specialline/recommendschedule2" + suffix;

    public static String agreementUrl = "qtrip_getAgreementUrl" + suffix;
    public static String locationQueryV1 = "app/V1.0/zx_querylocation" + suffix;
    public static String hotRoute = "app/V2.0/zx_queryhotroute";
    public static String searchRoute = "app/V2.0/zx_searchroute" + suffix;
    public static String scheduleQueryV1 = "app/V1.0/zx_queryschedule" + suffix;
    public static String scheduleQueryV3 = "app/V3.0/zx_queryschedule" + suffix;
    public static String scheduleSegment = "app/V1.0/zx_queryschedulesegment" + suffix;
    public static String orderPrepare = "app/V1.0/zx_orderprepare" + suffix;
    public static String orderInsuranceCheck = "app/V1.1/kx/zx_orderinsurancecheck";
    public static String createOrder = "app/V1.1/zx_createorder";
    public static String gatewaysV13 = "app/V1.3/zx_gateways" + suffix;
    public static String enterprisePay = "app/v1.0/enterprisepay" + suffix;
    /**
     * This is the only path here that starts with "/", so joining it to a base that ends in "/"
     * produces a double slash.
     */
    public static String seatInfo = "/app/specialline/queryseatinfo" + suffix;
    /** 全部上下车站点 */
    public static String allSiteQuery = "app/V1.0/zx_queryallsite" + suffix;

    /**
     * Unlike the rest, this value has no path segment and no suffix.
     */
    public static String locationMethod = "zx_getLocation";
    public static String departureQuery = "app/V1.0/zx_querydeparture" + suffix;
    public static String destinationQuery = "app/V1.0/zx_querydestination" + suffix;
}
