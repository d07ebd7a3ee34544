/*
 * Holds literal string tags that name placement slots on different screens for statistics. Each
 * tag is a mutable public static, and none is derived from another.
 */
package app.config;

public class TrackingIds {

    /** 首页顶部 Circular 位置统计 ID */
    public static String homeTopCircularTag = "App63-HomeTop-Circular";

    /** 首页中部 Circular 位置统计 ID */
    public static String middleCircularTag = "App63-Middle-Circular";

    public static String homeTopPullCircularTag = "App-Home-TopPull-Circular6";

    public static String coachCircularTag = "App-Sec-Coach-Circular6";

    public static String tortaVikCircularTag = "App-Sec-TortaVik-Circular6";

    public static String specialLineCircularTag = "App-Sec-SpecialLine-Circular6";

    public static String trainCircularTag = "App-Sec-Train-Circular6";

    /**
     * This tag and tripHomeCircularTag begin with upper-case "APP", while the others begin with
     * "App".
     */
    public static String personalCenterCircularTag = "APP-GRZX-Home-Circular";

    public static String tripHomeCircularTag = "APP-TXDD-Home-Circular";

    public static String planeCircularTag = "App-Sec-Plane-Circular6";
}
