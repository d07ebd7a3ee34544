/*
 * Holds the relative request paths of the intercity car-hailing service as static strings, each
 * built by appending an endpoint name to one shared version prefix. Callers read these fields and
 * join them to a base address; nothing here sends a request. Every path is computed once when the
 * class initializes, so the set stays as built unless a field is reassigned directly.
 */
package citycarconfig;

/**
 * 城际约车接口路径，拼在 ApiEndpoints.wycUrl 之后。
 */
public class ApiPaths {
    /**
     * Ends with a slash so each endpoint name can be appended directly, and it carries the API
     * version that all the paths below inherit.
     */
    public static String cityCarPath = "citycar/v1.0/";

    /**
     * Concatenated during static initialization, so loginInfoPath becomes
     * "citycar/v1.0/logininfo". Reassigning cityCarPath afterwards leaves this path and the other
     * derived paths unchanged, because each one copied the prefix when it was built.
     */
    public static String loginInfoPath = cityCarPath + "logininfo";
    public static String reportDriverPositionPath = cityCarPath + "reportdriverposition";
    public static String openedStartCityPath = cityCarPath + "openedstartcity";
    public static String openedReachCityPath = cityCarPath + "openedreachcity";
    public static String validateCityOpenedPath = cityCarPath + "validatecityopened";
    public static String openedReachAreaPath = cityCarPath + "openedreacharea";
    public static String createOrderPreparePath = cityCarPath + "createorderprepare";
    public static String departStationsPath = cityCarPath + "departstations";
    public static String departStationsByLocationPath = cityCarPath + "departstationsbylocation";
    public static String createOrderPath = cityCarPath + "createorder";
    public static String orderFlagPath = cityCarPath + "orderflag";
    public static String cancelOrderPreparePath = cityCarPath + "cancelorderprepare";
    public static String driverPositionPath = cityCarPath + "driverposition";
    public static String waitPayOrderPath = cityCarPath + "waitpayorder";
    public static String commentInfoPath = cityCarPath + "commentinfo";
    public static String commentOrderPath = cityCarPath + "commentorder";
    public static String midNumPath = cityCarPath + "midnum";
    public static String driverPhonePath = cityCarPath + "driverphone";
    public static String contactListPath = cityCarPath + "contactlist";
    public static String updateContactPath = cityCarPath + "updatecontact";
    public static String deleteContactPath = cityCarPath + "deletecontact";
    public static String orderDetailPath = cityCarPath + "orderdetail";
    public static String shareResultPath = cityCarPath + "shareresult";
    public static String shareOrderToContactsPath = cityCarPath + "shareordertocontacts";
    public static String strategyPath = cityCarPath + "strategy";
    public static String payGatewaysPath = cityCarPath + "paygateways";
    public static String payOrderPath = cityCarPath + "payorder";
    public static String payResultPath = cityCarPath + "payresult";
    public static String timeListPath = cityCarPath + "timelist";
    public static String cancelOrderPath = cityCarPath + "cancelorder";
    public static String driverRoutePath = cityCarPath + "driverroute";
}
