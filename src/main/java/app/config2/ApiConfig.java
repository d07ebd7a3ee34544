/*
 * Holds request path strings for the app's endpoints, each built by appending apiVersion to a
 * fixed name when the class is first initialized.
 */
package app.config2;

public class ApiConfig {
    /**
     * Reassigning this later leaves every path below unchanged, since each was already
     * concatenated at class initialization.
     */
    public static String apiVersion = "0";

    public static String createOrderPath = "qtrip_zc_createorder" + apiVersion;

    public static String queryBuyStatusPath = "qtrip_zc_querybuystatus" + apiVersion;

    /**
     * app3开放始发地
     */
    public static final String openedDepartCityPath = "app/v3.0/cjyc_openeddepartcity" + apiVersion;

    /**
     * app3开放目的地
     */
    public static final String openedReachCityPath = "app/V3.0/cjyc_openedreachcity" + apiVersion;


    /**
     * app3开放始发地区域
     */
    public static final String openedDepartAreaPath ="app/V3.0/cjyc_openeddepartarea" + apiVersion;

    /**
     * app3开放目的地区域
     */
    public static final String openedReachAreaPath ="app/V3.0/cjyc_openedreacharea" + apiVersion;
}
