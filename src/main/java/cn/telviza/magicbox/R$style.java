/*
 * Maps each named style resource to a fixed int id. The names group the styles by where they
 * apply: the activity screens, common dialog and divider styles, and the dashboard's net logger
 * and performance views.
 */
package cn.telviza.magicbox;

public final class R$style {
    public static final int activityDeviceInfoTitle = 2131821290;
    public static final int activityDeviceInfoValue = 2131821291;
    public static final int activityFileExplorerBackToParentDir = 2131821292;
    public static final int activityFileExplorerCurrentPath = 2131821293;
    public static final int activityFileExplorerItem = 2131821294;
    public static final int activityMagicBoxItemSubTitle = 2131821295;
    public static final int activityMagicBoxItemTitle = 2131821296;
    public static final int activityMagicBoxPerformanceItem = 2131821297;
    public static final int activityMagicBoxToolsGrid = 2131821298;
    public static final int activityMagicBoxToolsItem = 2131821299;
    public static final int activityMagicBoxToolsItemText = 2131821300;
    /**
     * Ids here do not continue on from the activity group, so code must use each field by name and
     * never derive one id from another.
     */
    public static final int commonDialog = 2131821323;
    public static final int commonDialogItemText = 2131821324;
    public static final int commonHorizontalDivider = 2131821325;
    public static final int dashboardNetLoggerScrollView = 2131821328;
    public static final int dashboardNetLoggerScrollViewText = 2131821329;
    public static final int dashboardPerformanceChartView = 2131821330;
    public static final int dashboardPerformanceItem = 2131821331;
    public static final int dashboardPerformanceTitleText = 2131821332;
    public static final int dashboardPerformanceValueText = 2131821333;

    /**
     * Private, so the class is used only through its static fields.
     */
    private R$style() {}
}
