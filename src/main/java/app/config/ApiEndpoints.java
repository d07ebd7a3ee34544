/*
 * Keeps the service host and the request paths as public static strings, computed once when the
 * class initializes, in declaration order. The four URL prefixes are derived from baseUrl, and
 * setBaseUrl rebuilds them together. Every other path is either a literal or a concatenation with
 * suffix, busInterfacePath or taxiPath. Reassigning one of those fields later therefore does not
 * change paths that are already built.
 */
package app.config;

/**
 * 业务接口地址与路径。
 */
public class ApiEndpoints {

    // ---- 基础 URL 前缀 ----
    public static String baseUrl = "https://www.transit.example";
    public static String qtripUrl = baseUrl + "/qtrip/";
    public static String wycUrl = baseUrl + "/wyc/";
    public static String siteUrl = baseUrl + "/";
    /**
     * Holds the same value as siteUrl, and setBaseUrl keeps the two equal.
     */
    public static String siteUrlAlt = baseUrl + "/";

    /**
     * Points baseUrl at another host and rebuilds the prefixes above from it.
     */
    public static void setBaseUrl(String host) {
        // The host is stored as given. A host ending in "/" gives prefixes such as "host//qtrip/",
        // and null gives "null/qtrip/".
        baseUrl = host;
        // Only these four prefixes embed baseUrl, so no other field needs rebuilding when the host
        // changes.
        qtripUrl = baseUrl + "/qtrip/";
        wycUrl = baseUrl + "/wyc/";
        siteUrl = baseUrl + "/";
        siteUrlAlt = baseUrl + "/";
    }

    /**
     * versionLimitPath and the two epidemic paths copy this value when the class initializes.
     * scheduleListPath and the coupon paths write the same prefix out as a literal instead.
     */
    public static String busInterfacePath = "/bus/interface";
    /**
     * Many paths below append this value when the class initializes, so they end in "0", for
     * example "specialcar/cancelorder0". Reassigning suffix afterwards leaves those strings
     * unchanged.
     */
    public static String suffix = "0";
    public static String logoPath = "/public/www/images/logo.png";
    public static String searchCityPath = "country/searchcity";

    // ---- 地址/城市 ----
    public static String cityCnByEnPath = "travel/interface/bms/getCityCnByEn";
    public static String cityCnByEnV4Path = "travel/interface/bms/v4.0/getCityCnByEn";
    public static String regionHotByTypePath = "travel/interface/bms/getRegionHotByType";
    public static String regionHotByTypeV4Path = "travel/interface/bms/v4.0/getRegionHotByType";

    // ---- 班次 / 优惠券 ----
    public static String scheduleListPath = "/bus/interface/schedulelist/reproduct";
    public static String unusedCouponsPath = "/bus/interface/coupons/queryUnuseCouponNew";
    public static String orderUsableCouponPath = "/bus/interface/coupons/queryOrderUseCoupon";

    /**
     * Although final, this is not a compile-time constant because suffix is not final. The value
     * "user/scoregrowdetails0" is therefore computed when the class initializes rather than
     * inlined.
     */
    public static final String scoreGrowDetailsPath = "user/scoregrowdetails" + suffix;
    public static String recommendTermsPath = "/recommendterms" + suffix;
    public static String electronicInvoicePath = "/public/www/elecinvoice4/elecinvoice-index.html";
    /**
     * Already carries the query string "?iscore=0", so any further parameter must be added with
     * "&".
     */
    public static String promotionMoneyPath = "/public/www/promotion/promotion-showmoney.html?iscore=0";

    // ---- 协议链接 ----
    public static String userProtocolPath = "/public/www/privacy4/userprotocol.html";
    public static String privacyPolicyPath = "/public/www/privacy4/privacy-policy.html";

    /** 协议链接 */
    public static final String agreementUrlPath = "qtrip_getAgreementUrl" + suffix;
    /** 取消订单原因 */
    public static final String cancelOrderReasonPath = "qtrip_getcancelorderreason" + suffix;
    /** 订单列表 */
    public static String searchOrdersPath = "specialcar/seachorders" + suffix;
    /**
     * Holds the same string as searchOrdersPath, "specialcar/seachorders0".
     */
    public static String searchOrdersAltPath = "specialcar/seachorders" + suffix;
    /** 取消订单 */
    public static String cancelOrderPath = "specialcar/cancelorder" + suffix;
    /** 提交服务评价 */
    public static String saveAssessmentPath = "specialcar/saveassessment" + suffix;

    /** 支付网关列表 */
    public static String gatewaysPath = "specialcar/gateways" + suffix;
    /** 支付参数 */
    public static String payParamPath = "specialcar/payparam" + suffix;

    public static String vehicleBrandPath = "vehiclebrand/findVehiclebrandByVttypeid";

    /** 查询订单详情 */
    public static String orderDetailPath = "specialcar/seachorderdetail" + suffix;
    /** 查询评价信息 */
    public static String queryAssessmentPath = "specialcar/queryassessment" + suffix;
    public static String directionPath = "direction" + suffix;

    /** 热门城市 */
    public static String topCitiesPath = "specialcar/topcities" + suffix;
    /** 出发城市 */
    public static String departCitiesPath = "specialcar/departcities" + suffix;
    /** 到达城市 */
    public static String reachCitiesPath = "specialcar/reachcities" + suffix;
    /** 已开通出发城市 */
    public static final String openedDepartCityPath = "qtrip_zc_/openeddepartcity" + suffix;

    /** 已开通出发区域 */
    public static final String openedDepartAreaPath = "app/V2.0/cjyc_openeddepartarea" + suffix;
    /** 地址提示 */
    public static final String placeSuggestionPath = "app/V2.0/cjyc_placesuggestion_adress" + suffix;
    /** 已开通到达区域 */
    public static final String openedReachAreaPath = "app/V2.0/cjyc_openedreacharea" + suffix;
    public static final String routeByReturnEndStationPath = "app/V2.0/cjyc_routeByReturnEndStation" + suffix;
    /** 预下单 */
    public static final String createOrderPreparePath = "app/V1.0/cjyc_createorderprepare" + suffix;
    /** 支付网关 */
    public static final String gatewaysV2Path = "app/V2.0/cjyc_gateways" + suffix;

    /**
     * Appends a literal "0" instead of suffix, so it stays "specialcar/pulladdress0" whatever
     * suffix holds.
     */
    public static String pullAddressPath = "specialcar/pulladdress" + "0";
    /** 推荐路线 */
    public static String recommendRoutePath = "app/V1.0/zx_queryRecommendRoute";

    /** 疫情提醒 */
    public static String epidemicReminderPath = busInterfacePath + "/commonaction/epidemicpreventionreminder";
    /** 疫情防控政策 */
    public static String epidemicPolicyPath = busInterfacePath + "/commonaction/epidemicpreventionpolicy";
    /** 天气城市列表 */
    public static String weatherCityListPath = "/app/home/1.0/weathercitylist";
    /** 天气 */
    public static String weatherPath = "/app/home/2.0/weather";
    /** 附近站点 */
    public static String nearBusPath = "/app/home/1.0/nearBus";

    public static String confirmResultPath = "user/phone/v1.0/confirmresult";

    /** 协议弹窗 */
    public static String agreementPopupPath = "app/bus/agreement/popup";
    /** 版本限制查询 */
    public static String versionLimitPath = busInterfacePath + "/queryversionlimit";

    /** 个人信息导出 */
    public static String privacyExportPath = "/app/privacy/v1.0/export";

    // ---- 出租车（拼在 baseUrl 之后） ----
    public static String taxiPath = "/app/taxi/v1.0/";
    public static String INIT_LOGIN_INFO = taxiPath + "initlogininfo";
    public static String OPENED_CITIES = taxiPath + "openedcities";
    public static String CALL_TAXI = taxiPath + "calltaxi";
    public static String ORDER_STATUS = taxiPath + "orderstatus";
    public static String ORDER_TEXT = taxiPath + "ordertext";
    public static String SUBMIT_COMMENT = taxiPath + "submitcomment";
    public static String DP_SAME_SHOW = taxiPath + "dpsameshow";
    public static String STRATEGY = taxiPath + "strategy";
    public static String GATEWAY_LIST = taxiPath + "gatewaylist";
    public static String ACTUAL_PAY = taxiPath + "actualpay";
    public static String QUERY_CONTACTS = taxiPath + "querycontacts";
    public static String APPOINT_TIME = taxiPath + "appointtime";
    public static String QUERY_COMMENT = taxiPath + "querycomment";
    public static String SEARCH_POIS = taxiPath + "searchpois";
    public static String QUERY_PHONE = taxiPath + "queryphone";
    public static String UPDATE_CONTACT = taxiPath + "updatecontact";
    public static String REPORT_POSITION = taxiPath + "reportposition";
    /**
     * Differs from OPENED_CITIES only by the plural ending.
     */
    public static String OPENED_CITY = taxiPath + "openedcity";
    public static String TAXI_TRACK = taxiPath + "taxitrack";
    public static String SHARE_TRIP = taxiPath + "sharetrip";
    public static String SHARE_RESULT = taxiPath + "shareresult";
    public static String PAY_ORDER = taxiPath + "payorder";
    public static String REMOVE_ORDER = taxiPath + "removeorder";
    public static String CANCEL_ORDER = taxiPath + "cancelorder";
    public static String CALL_CAR_STATE = taxiPath + "callcarstate";
    /**
     * Like the other taxi paths, it keeps the old prefix if taxiPath is reassigned later.
     */
    public static String WAIT_CAR = taxiPath + "waitcar";
}
