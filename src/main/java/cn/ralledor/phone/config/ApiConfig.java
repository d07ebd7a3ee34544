/*
 * Holds service addresses as static strings derived from ApiEndpoints.baseUrl when this class is
 * initialized. Each copy is taken once, so changing baseUrl afterwards does not update BASE_URL,
 * cityUrl or the other derived fields. Paths without a leading slash are meant to be joined to
 * baseUrl, while AROUND_DATE_SELECT_URL starts with a slash and goes after HOST.
 */
package cn.ralledor.phone.config;

import app.config.ApiEndpoints;

/**
 * 服务地址。所有地址都取自 ApiEndpoints.baseUrl 这一设置（MyApplication 启动时按保存的
 * "CurrentMainHost" 改写它），在本类首次加载时拼好。
 */
public class ApiConfig {

    /** 站点根地址，以 "/" 结尾 */
    public static String baseUrl = ApiEndpoints.baseUrl + "/";
    /**
     * Aliases of baseUrl copied at initialization; each one can be reassigned on its own.
     */
    public static String BASE_URL = baseUrl;
    public static String serverUrl = baseUrl;
    public static String SERVER_URL = baseUrl;
    public static String WEB_BASE_URL = baseUrl;
    public static String imageBaseUrl = baseUrl;
    public static String shareUrl = baseUrl;
    /** 不带结尾 "/" 的主机地址，后接以 "/" 开头的路径 */
    public static String HOST = ApiEndpoints.baseUrl;
    public static String WEB_HOST = ApiEndpoints.baseUrl;

    /** 隐私政策、用户协议页面（接在 BASE_URL 之后） */
    public static String PRIVACY_URL = "public/www/privacy4/privacy-policy.html";
    public static String AGREEMENT_URL = "public/www/privacy4/userprotocol.html";
    /** 周边游选择日期页面（接在 HOST 之后） */
    public static String AROUND_DATE_SELECT_URL = "/public/www/travelaround/ticket/travelaround-dateselect4.html";

    /** 首页城市列表 */
    public static String cityUrl = baseUrl + "bus/interface/app/v1.0/homecities";
    /** 首页城市查询的业务代码 */
    public static String cityQueryParam = "bus";
    /** 用车首页数据 */
    public static String homeDataUrl = baseUrl + "app/home/1.0/usecarhome";
    /** 专线首页公告 */
    public static String noticeApi = baseUrl + "bus/interface/app/v6.3/common/getnoticeinformation";
    /** 逆地理查询的坐标类型 */
    public static String locationParam = "gcj02";

    /** 调用方业务分类：1 = App */
    public static String businessType = "1";
    /**
     * Takes the value of businessType at initialization, so reassigning businessType later leaves
     * this field unchanged.
     */
    public static String orderBusinessType = businessType;

    /** 常用乘客：查询、新增、修改、删除、下单前校验 */
    public static String oftenUseQueryPath = "user/oftenuse/query";
    public static String oftenUseAddPath = "user/oftenuse/add";
    public static String oftenUseUpdatePath = "user/oftenuse/update";
    public static String oftenUseDeletePath = "user/oftenuse/delete";
    public static String passengerVerifyPath = "bus/interface/passenger/verify";

    /** 逆地理：坐标所在的地址和城市 */
    public static String addressByLocationPath = "common/address/bylocation";
    /** 地点联想 */
    public static String placeSuggestionPath = "common/place/suggestion";
    /** 按业务和城市查询车型 */
    public static String vehicleTypePath = "vehicletype/findVehicletypeByBusiness";
    /** 城际用车的运营线路 */
    public static String operationRoutePath = "app/V1.0/cjyc_queryoperationroute";

    /** 首页推荐的出行线路 */
    public static String happyGoingPath = "bus/interface/app/v1.0/happygoing";
    /** 出行规划：热门城市、城市联想、两城间各业务线路、首页推荐产品 */
    public static String travelHotCityPath = "travel/interface/city/hotcities";
    public static String travelCitySearchPath = "travel/interface/city/search";
    public static String travelLinesPath = "travel/interface/travellines";
    public static String travelRecommendPath = "travel/interface/homepage/recommends";

    /** 全部订单：列表、删除 */
    public static String orderListPath = "user/order/list";
    public static String orderDeletePath = "user/order/delete";
}
