/*
 * Holds the relative request paths of the ride-hailing API as public static strings. Most are
 * built by appending an action name to netcarPath, and two point to HTML pages under
 * /public/www/wyc/ that sit outside that prefix. Each value is fixed once, when the class
 * initializes, and callers read the fields directly.
 */
package app.endpoint;

/**
 * 网约车接口路径，拼在 ApiEndpoints.baseUrl 之后。
 */
public class ApiPaths {
    /**
     * The trailing slash separates prefix and action, so callCarPath becomes
     * /app/wyc/v1.0/callcar, and none of the action names carries a slash of its own. The fields
     * are not final, but every derived path is concatenated during class initialization, so
     * assigning a new netcarPath later leaves the paths already built with the old prefix.
     * Likewise, FEE_DETAIL takes the string that feeDetailPath holds at that point, and
     * reassigning either field afterwards does not change the other.
     */
    public static String netcarPath = "/app/wyc/v1.0/";

    /** 查询等待接单 */
    public static String queryWaitCarPath = netcarPath + "querywaitcar";
    /** 查询订单 */
    public static String checkOrderPath = netcarPath + "checkorder";
    /** 支付订单 */
    public static String payOrderPath = netcarPath + "payorder";
    /** 订单详情 */
    public static String queryDetailPath = netcarPath + "querydetail";
    /** 行程分享结果 */
    public static String shareResultPath = netcarPath + "shareresult";
    /** 未完成订单 */
    public static String unfinishedOrderPath = netcarPath + "unfinishedorder";
    /** 修改紧急联系人 */
    public static String updateContactPath = netcarPath + "updatecontact";
    /** 分享行程 */
    public static String shareTripPath = netcarPath + "sharetrip";
    /** 可用车型 */
    public static String vehicleTypesPath = netcarPath + "vehicletypes";
    /** 呼叫车辆 */
    public static String callCarPath = netcarPath + "callcar";
    /** 订单状态 */
    public static String queryOrderStatusPath = netcarPath + "queryorderstatus";
    /** 状态文案 */
    public static String textTemplatePath = netcarPath + "texttemplate";
    /** 提交评价 */
    public static String submitCommentPath = netcarPath + "submitcomment";
    /** 同显信息 */
    public static String sameShowPath = netcarPath + "sameshow";
    /** 计价规则 */
    public static String strategyPath = netcarPath + "strategy";
    /** 确认订单 */
    public static String confirmOrderPath = netcarPath + "confirmorder";
    /** 支付方式 */
    public static String gatewayListPath = netcarPath + "gatewaylist";
    /** 实付金额 */
    public static String actualPayPath = netcarPath + "actualpay";
    /** 紧急联系人 */
    public static String contactsPath = netcarPath + "contacts";
    /** 预约时间 */
    public static String appointTimePath = netcarPath + "appointtime";
    /** 取消订单 */
    public static String cancelOrderPath = netcarPath + "cancelorder";
    /** 支付网关 */
    public static String payGatewayListPath = netcarPath + "paygatewaylist";
    /** 支付参数 */
    public static String requestPaymentPath = netcarPath + "requestpayment";
    /** 查询评价 */
    public static String commentPath = netcarPath + "comment";
    /** 地点搜索 */
    public static String searchPoiPath = netcarPath + "searchpoi";
    /** 客服电话 */
    public static String servicePhonePath = netcarPath + "servicephone";
    /** 行驶轨迹 */
    public static String trackPath = netcarPath + "track";
    /** 司机信息 */
    public static String driverMessagePath = netcarPath + "drivermessage";
    /** 已开通城市 */
    public static String searchOpenedCityPath = netcarPath + "searchopenedcity";
    /** 初始化信息 */
    public static String initInfoPath = netcarPath + "initinfo";
    /** 上报位置 */
    public static String reportPositionPath = netcarPath + "reportposition";
    /** 呼叫信息 */
    public static String callCarInfoPath = netcarPath + "callcarinfo";
    /** 费用明细页 */
    public static String feeDetailPath = "/public/www/wyc/wyc-feedetail.html";
    /** 费用明细页，同 feeDetailPath */
    public static String FEE_DETAIL = feeDetailPath;
    /** 预估价格 */
    public static String estimatePath = "/public/www/wyc/wyc-estimate.html";
}
