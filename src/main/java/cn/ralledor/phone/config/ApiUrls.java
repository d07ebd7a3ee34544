package cn.ralledor.phone.config;

/**
 * 旅游首页的推荐位编号。
 */
public class ApiUrls {

    public static final String BANNER_TOP = "App-Sec-Trip-Circular6";
    public static final String AD_MIDDLE = "App-Sec-Trip-Middle";
    public static final String AD_1 = "App-Sec-Trip-Ad1";
    public static final String AD_2 = "App-Sec-Trip-Ad2";
    public static final String AD_3 = "App-Sec-Trip-Ad3";
    public static final String RECOMMEND_TRIP = "App-Sec-Trip-Recommend";
}
