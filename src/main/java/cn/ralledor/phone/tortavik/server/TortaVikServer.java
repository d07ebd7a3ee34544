/*
 * Sends the app's requests for intercity ride booking and for city and airport car service. Most
 * public methods build a name-value list with params() and join a fixed path onto a base address:
 * ApiEndpoints.wycUrl for intercity calls, ApiEndpoints.siteUrl for specialcar ones. They then
 * pass it to the inherited send() with the caller's Handler, a text or null, the reply field to
 * read or null, and the result type. Intercity calls form a chain: city and station lookups, then
 * prepareOrder, then createOrder built from its CreateOrderPrepare, then pay-way, pay and
 * pay-result calls keyed by the returned order number. The only state is the static path
 * constants, and several methods are shortcuts that delegate to another.
 */
package cn.ralledor.phone.tortavik.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.order.bean.PayGateWay;
import cn.ralledor.phone.tortavik.bean.CancelOrderPrepare;
import cn.ralledor.phone.tortavik.bean.CommentInfo;
import cn.ralledor.phone.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.tortavik.bean.DepartInServiceResult;
import cn.ralledor.phone.tortavik.bean.DepartStation;
import cn.ralledor.phone.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.tortavik.bean.LoginInfoBean;
import cn.ralledor.phone.tortavik.bean.OpenedReachArea;
import cn.ralledor.phone.tortavik.bean.OpenedReachCityResult;
import cn.ralledor.phone.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.tortavik.bean.OperatRoute;
import cn.ralledor.phone.tortavik.bean.OrderDetail;
import cn.ralledor.phone.tortavik.bean.RecommendRouteResult;
import cn.ralledor.phone.tortavik.bean.ScheduleFlag;
import cn.ralledor.phone.tortavik.bean.TortavikPayResult;
import cn.ralledor.phone.tortavik.bean.ValidateCityOpened;
import cn.ralledor.phone.tortavik.bean.WaitPayOrderInfoVo;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.TerminalResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.TranPlanResult;
import cn.ralledor.phone.tortavik.ticket.bean.BaiDuPlace;
import cn.ralledor.phone.tortavik.ticket.bean.RouteResponse;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReturnRoute;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.config.ApiEndpoints;
import app.config2.ApiConfig;

/**
 * 城际用车（网约车）请求：开通城市、上下车点、下单、支付、订单详情、评价与取消。
 * Each result reaches the handler as what 3 with the value named per method, or what 4 with the
 * failure text.
 */
public class TortaVikServer extends CarServerBase {

    /**
     * Paths are relative and end with ApiEndpoints.suffix. As static finals they are built once
     * when the class loads, so a later change to suffix is not seen. The host part is added on
     * each call by url() or siteUrl().
     */
    private static final String validateCityPath = "app/V2.0/cjyc_validatecityopened" + ApiEndpoints.suffix;
    private static final String loginInfoPath = "app/V2.0/cjyc_logininfo" + ApiEndpoints.suffix;
    private static final String departInServicePath = "app/V2.0/cjyc_departinservice" + ApiEndpoints.suffix;
    private static final String departStationsPath = "app/V2.0/cjyc_departstations" + ApiEndpoints.suffix;
    private static final String reachStationsPath = "app/V2.0/cjyc_reachstations" + ApiEndpoints.suffix;
    private static final String operatRoutesPath = "app/V2.0/cjyc_operatroutes" + ApiEndpoints.suffix;
    private static final String recommendRoutePath = "app/V2.0/cjyc_recommendroute" + ApiEndpoints.suffix;
    private static final String openLinesPath = "app/V2.0/cjyc_openlines" + ApiEndpoints.suffix;
    private static final String locationPlacePath = "app/V2.0/cjyc_locationplace" + ApiEndpoints.suffix;
    private static final String createOrderPath = "app/V2.0/cjyc_createorder" + ApiEndpoints.suffix;
    private static final String waitPayOrderPath = "app/V2.0/cjyc_waitpayorder" + ApiEndpoints.suffix;
    private static final String payOrderPath = "app/V2.0/cjyc_payorder" + ApiEndpoints.suffix;
    private static final String payResultPath = "app/V2.0/cjyc_payresult" + ApiEndpoints.suffix;
    private static final String cancelOrderPath = "app/V2.0/cjyc_cancelorder" + ApiEndpoints.suffix;
    private static final String cancelReasonPath = "app/V2.0/cjyc_cancelorderprepare" + ApiEndpoints.suffix;
    private static final String orderDetailPath = "app/V2.0/cjyc_orderdetail" + ApiEndpoints.suffix;
    private static final String driverPositionPath = "app/V2.0/cjyc_driverposition" + ApiEndpoints.suffix;
    private static final String driverRoutelinePath = "app/V2.0/cjyc_driverrouteline" + ApiEndpoints.suffix;
    private static final String servicePhonePath = "app/V2.0/cjyc_servicephone" + ApiEndpoints.suffix;
    private static final String commentInfoPath = "app/V2.0/cjyc_commentinfo" + ApiEndpoints.suffix;
    private static final String routesPath = "app/V2.0/cjyc_routes" + ApiEndpoints.suffix;
    private static final String applyOpenRoutePath = "app/V2.0/cjyc_applyopenroute" + ApiEndpoints.suffix;
    /**
     * These specialcar paths are joined to ApiEndpoints.siteUrl through siteUrl(), not to wycUrl.
     * Passing one to url() instead would send the request to the other base address.
     */
    private static final String useCarDemandPath = "specialcar/usecardemand" + ApiEndpoints.suffix;
    private static final String terminalsPath = "specialcar/terminals" + ApiEndpoints.suffix;
    private static final String flightPath = "specialcar/flight" + ApiEndpoints.suffix;
    private static final String airportOrderPath = "specialcar/airportdemand" + ApiEndpoints.suffix;
    private static final String tripPlansPath = "specialcar/tripplans" + ApiEndpoints.suffix;
    private static final String cityRoutesPath = "specialcar/cityroutes" + ApiEndpoints.suffix;
    private static final String cityLinesPath = "specialcar/citylines" + ApiEndpoints.suffix;
    /**
     * It is declared after the specialcar paths but is used with url(), so it goes to the
     * intercity base like the other app/V2.0 paths.
     */
    private static final String commentOrderPath = "app/V2.0/cjyc_commentorder" + ApiEndpoints.suffix;

    /**
     * Prefixes a path with the intercity base. For example, validateCityPath becomes
     * ApiEndpoints.wycUrl followed by "app/V2.0/cjyc_validatecityopened" and the suffix.
     */
    private String url(String path) {
        return ApiEndpoints.wycUrl + path;
    }


    /**
     * 校验定位城市是否开通，结果为 {@link ValidateCityOpened}
     */
    public void validateCityOpened(String location, Handler handler) {
        // The first argument is 0 for every lookup and 1 for the submitting calls: prepare,
        // create, pay, cancel, comment, apply and the car demands. Here businesscodes is fixed to
        // "cjpc", and both the text and the field name are null.
        send(0, url(validateCityPath), params("location", location, "businesscodes", "cjpc"),
                handler, null, null, ValidateCityOpened.class);
    }

    /**
     * 初始化信息（未完成订单），结果为 {@link LoginInfoBean}
     */
    public void getLoginInfo(Handler handler) {
        // params() is called with no pairs, so only the endpoint and the text "初始化中..." set this
        // request apart. The other lookups pass "查询中" or null as their text.
        send(0, url(loginInfoPath), params(), handler, "初始化中...", null, LoginInfoBean.class);
    }

    /**
     * 开通的出发城市，结果为 {@link OpenedStartCityResult}
     */
    public void getOpenedStartCities(String letter, Handler handler) {
        // Uses ApiConfig.openedDepartCityPath joined straight to wycUrl rather than a local path
        // through url(). letter is passed as given, and businesscodes is fixed to "cjpc" as in
        // validateCityOpened.
        send(0, ApiEndpoints.wycUrl + ApiConfig.openedDepartCityPath,
                params("letter", letter, "businesscodes", "cjpc"), handler, "查询中", null,
                OpenedStartCityResult.class);
    }

    /**
     * 开通的到达城市，结果为 {@link OpenedReachCityResult}
     */
    public void getReachCities(String departCityName, String letter, Handler handler) {
        // The path also comes from ApiConfig. Unlike the depart-city call, no businesscodes pair
        // is sent, only the departure city name and letter.
        send(0, ApiEndpoints.wycUrl + ApiConfig.openedReachCityPath,
                params("departcityname", departCityName, "letter", letter), handler, "查询中", null,
                OpenedReachCityResult.class);
    }

    /**
     * 出发城市的运营线路，结果为 List&lt;OperatRoute&gt;
     */
    public void getOperatRoutes(String departCityName, Handler handler) {
        // A generic list type can't be given as a Class, so an anonymous Gson TypeToken subclass
        // captures List<OperatRoute> and getType() passes the full type. "operatRouteList" names
        // the reply field that holds the list.
        send(0, url(operatRoutesPath), params("departcityname", departCityName), handler, "查询中",
                "operatRouteList", new TypeToken<List<OperatRoute>>() {
                }.getType());
    }

    /**
     * 出发城市已开通的拼车线路，结果为 List&lt;RouteResponse&gt;
     */
    public void getOpenLines(String departCityName, Handler handler) {
        // Same list pattern, read from the field "routeList". The text is null here, while
        // getOperatRoutes passes "查询中".
        send(0, url(openLinesPath), params("departcityname", departCityName), handler, null,
                "routeList", new TypeToken<List<RouteResponse>>() {
                }.getType());
    }

    /**
     * 推荐线路，结果为 {@link RecommendRouteResult}
     */
    public void getRecommendRoute(String departCityName, String reachCityName, Handler handler) {
        // Both city names are sent as given, with no field name, and the result is typed
        // RecommendRouteResult.
        send(0, url(recommendRoutePath), params("departcityname", departCityName, "reachcityname", reachCityName),
                handler, "查询中", null, RecommendRouteResult.class);
    }

    /**
     * 出发区域是否在服务范围内，结果为 {@link DepartInServiceResult}
     */
    public void getDepartInService(String departCityName, String reachCityName, String location,
                                   String reachcoordinate, int isRecommend, Handler handler) {
        // isRecommend goes out as decimal text through String.valueOf, so 1 becomes "1". Every
        // method that takes this int does the same, because each value handed to params() is a
        // String.
        send(0, ApiEndpoints.wycUrl + ApiConfig.openedDepartAreaPath,
                params("departcityname", departCityName, "reachcityname", reachCityName,
                        "location", location, "reachcoordinate", reachcoordinate,
                        "isRecommend", String.valueOf(isRecommend)),
                handler, "查询中", null, DepartInServiceResult.class);
    }

    /**
     * 上车站点列表，结果为 List&lt;DepartStation&gt;
     */
    public void getDepartStations(String letter, String departCityName, String cityCode, String location,
                                  int isRecommend, Handler handler) {
        // The city code is sent under the key "citycode", and the list is read from
        // "departStationList" as List<DepartStation>.
        send(0, url(departStationsPath), params("letter", letter, "departcityname", departCityName,
                "citycode", cityCode, "location", location, "isRecommend", String.valueOf(isRecommend)),
                handler, "查询中", "departStationList", new TypeToken<List<DepartStation>>() {
                }.getType());
    }

    /**
     * 到达区域，结果为 {@link OpenedReachArea}
     */
    public void queryReachArea(String departCityName, String reachCityName, String location, int isRecommend,
                               Handler handler) {
        // The path again comes from ApiConfig. It sends the same city names, location and
        // isRecommend as getDepartInService, but without reachcoordinate.
        send(0, ApiEndpoints.wycUrl + ApiConfig.openedReachAreaPath,
                params("departcityname", departCityName, "reachcityname", reachCityName,
                        "location", location, "isRecommend", String.valueOf(isRecommend)),
                handler, "查询中", null, OpenedReachArea.class);
    }

    /**
     * 下车站点搜索，结果为 List&lt;DepartStation&gt;
     */
    public void searchReachPoints(String location, String letter, String departCityName, String reachCityName,
                                  String departStationName, int isRecommend, Handler handler) {
        // Reach stations reuse the DepartStation type and are read from "reachStationList". The
        // departure station name is sent along with both city names and isRecommend.
        send(0, url(reachStationsPath), params("location", location, "letter", letter,
                "departcityname", departCityName, "reachcityname", reachCityName,
                "departstationname", departStationName, "isRecommend", String.valueOf(isRecommend)),
                handler, "查询中", "reachStationList", new TypeToken<List<DepartStation>>() {
                }.getType());
    }

    /**
     * 预下单校验上下车点，结果为 {@link CreateOrderPrepare}
     */
    public void prepareOrder(String departCityName, String reachCityName, String departName, String reachName,
                             String departcoordinate, String reachcoordinate, int isRecommend, Handler handler) {
        // Sent with 1 like the other submitting calls, and appVersion is fixed to "1". The depart
        // coordinate key is "departcoordinate" and the reach one is "reachcorrdinate". The keys
        // departName and reachName are mixed case and must match the server exactly. The
        // CreateOrderPrepare it yields is what createOrder later reads its names and coordinates
        // from.
        send(1, ApiEndpoints.wycUrl + ApiEndpoints.createOrderPreparePath,
                params("departcityname", departCityName, "reachcityname", reachCityName,
                        "departName", departName, "reachName", reachName,
                        "departcoordinate", departcoordinate, "reachcorrdinate", reachcoordinate,
                        "isRecommend", String.valueOf(isRecommend), "appVersion", "1"),
                handler, "查询中", null, CreateOrderPrepare.class);
    }

    /**
     * Same request as {@link #prepareOrder}.
     */
    public void createOrderPrepare(String departCityName, String reachCityName, String departName, String reachName,
                                   String departcoordinate, String reachcoordinate, int isRecommend, Handler handler) {
        // Forwards every argument unchanged, so both method names send one identical request.
        prepareOrder(departCityName, reachCityName, departName, reachName, departcoordinate, reachcoordinate,
                isRecommend, handler);
    }

    /**
     * 下单，结果为订单号
     */
    public void createOrder(CreateOrderPrepare prepare, ScheduleFlag scheduleFlag, String passengername,
                            String passengerphone, String passengernum, String totalprice, String appendprice,
                            String departtime, String luggageamount, String remarkitems, String orgcode,
                            String operationrouteid, int isrealname, String passengers, String seattype,
                            String invoiceway, String businesscode, int stationlock, Handler handler) {
        // The departure and arrival names and coordinates come from the CreateOrderPrepare
        // returned by prepareOrder, not from the caller. A null prepare or scheduleFlag throws
        // NullPointerException here, before anything is sent. The ints isrealname and stationlock
        // are turned into text, and appVersion "1" and fromflag "4" are fixed.
        List<BasicNameValuePair> params = params("startname", prepare.startCityName,
                "reachname", prepare.reachCityName, "startaddress", prepare.departName,
                "origin", prepare.departcoordinate, "reachaddress", prepare.reachName,
                "destination", prepare.reachcoordinate,
                "scheduleflag", scheduleFlag.getScheduleflag(),
                "passengername", passengername, "passengerphone", passengerphone,
                "passengernum", passengernum, "totalprice", totalprice, "appendprice", appendprice,
                "departtime", departtime, "luggageamount", luggageamount, "remarkitems", remarkitems,
                "orgcode", orgcode, "operationrouteid", operationrouteid,
                "isrealname", String.valueOf(isrealname), "passengers", passengers, "seattype", seattype,
                "invoiceway", invoiceway, "businesscode", businesscode,
                "stationlock", String.valueOf(stationlock), "appVersion", "1", "fromflag", "4");
        // The reply field "orderno" is read as a String. That order number is what
        // getWaitPayOrderInfo, getPayWays, submitPay and the later order calls take.
        send(1, url(createOrderPath), params, handler, "下单中", "orderno", String.class);
    }

    /**
     * 待支付订单信息，结果为 {@link WaitPayOrderInfoVo}
     */
    public void getWaitPayOrderInfo(String orderno, String businesscode, Handler handler) {
        // Keyed by orderno and businesscode, and reads the "waitPayOrderInfoVo" field into
        // WaitPayOrderInfoVo.
        send(0, url(waitPayOrderPath), params("orderno", orderno, "businesscode", businesscode), handler,
                "查询中", "waitPayOrderInfoVo", WaitPayOrderInfoVo.class);
    }

    /**
     * 支付方式，结果为 List&lt;PayGateWay&gt;
     */
    public void getPayWays(String orderno, String businesscode, Handler handler) {
        // The gateway path comes from ApiEndpoints rather than a local constant. source is a fixed
        // value, and the list is read from "gatewayList" through a TypeToken.
        send(0, ApiEndpoints.wycUrl + ApiEndpoints.gatewaysV2Path,
                params("orderno", orderno, "businesscode", businesscode, "source", "bus365"), handler,
                "查询中", "gatewayList", new TypeToken<List<PayGateWay>>() {
                }.getType());
    }

    /**
     * 去支付：支付参数以 what 9 送达，失败以 what 10 送达（PayResultHandler 的代码）
     */
    public void submitPay(String gatewayid, String orderno, String paytradename, String couponid, String userpay,
                          String businesscode, Handler handler) {
        // Passes 9 and 10 in place of the default codes 3 and 4. A handler shared with the other
        // calls must therefore also react to what 9, which carries the "payparam" string, and what
        // 10. The trailing true stands where getPayResult passes false.
        send(1, url(payOrderPath), params("gatewayid", gatewayid, "orderno", orderno,
                "paytradename", paytradename, "couponid", couponid, "userpay", userpay,
                "businesscode", businesscode), handler, "查询中", "payparam", String.class, 9, 10, true);
    }

    /**
     * 支付结果，任何可解析的回复都以 {@link TortavikPayResult} 送达，由接收方读其 status
     */
    public void getPayResult(String orderno, String businesscode, Handler handler) {
        // Spells out the default codes 3 and 4 and passes false, the counterpart to submitPay's
        // true. usertype is fixed to "0", and no text or field name is given, so the result is
        // typed TortavikPayResult.
        send(0, url(payResultPath), params("orderno", orderno, "businesscode", businesscode, "usertype", "0"),
                handler, null, null, TortavikPayResult.class, 3, 4, false);
    }

    /**
     * 取消订单，结果为服务端提示文字
     */
    public void cancelOrder(String reasoncode, String orderno, String businesscode, Handler handler) {
        // Both the field name and the type are null, which under the class contract means the
        // handler receives the server's message text.
        send(1, url(cancelOrderPath), params("reasoncode", reasoncode, "orderno", orderno,
                "businesscode", businesscode), handler, "取消订单中", null, null);
    }

    /**
     * Same request as {@link #cancelOrder}.
     */
    public void requestCancelOrder(String reasoncode, String orderno, String businesscode, Handler handler) {
        // Same request as cancelOrder, with the arguments passed straight through.
        cancelOrder(reasoncode, orderno, businesscode, handler);
    }

    /**
     * 取消原因，结果为 List&lt;CancelOrderPrepare&gt;
     */
    public void getCancelOrderPrepare(String orderno, String businesscode, Handler handler) {
        // Reads the "reasonList" field as List<CancelOrderPrepare> through a TypeToken.
        send(0, url(cancelReasonPath), params("orderno", orderno, "businesscode", businesscode), handler,
                "查询中", "reasonList", new TypeToken<List<CancelOrderPrepare>>() {
                }.getType());
    }

    /**
     * 订单详情，结果为 {@link OrderDetail}
     */
    public void getOrderDetail(String orderno, String businesscode, Handler handler) {
        // Passes no text, unlike most order calls. It sends appVersion "1" as prepareOrder and
        // createOrder do, and reads the "orderDetail" field.
        send(0, url(orderDetailPath), params("orderno", orderno, "businesscode", businesscode,
                "appVersion", "1"), handler, null, "orderDetail", OrderDetail.class);
    }

    /**
     * 司机位置，结果为 {@link DriverPositionResponse}
     */
    public void getDriverPosition(String drivernum, String orderno, String businesscode, Handler handler) {
        // Sends the driver number, order number and business code, with no text and no field name.
        send(0, url(driverPositionPath), params("drivernum", drivernum, "orderno", orderno,
                "businesscode", businesscode), handler, null, null, DriverPositionResponse.class);
    }

    /**
     * 司机路线图层编号，结果为字符串
     */
    public void getDriverRouteline(String businesscode, Handler handler) {
        // Only businesscode is sent, with no order number. The "routelineid" field is read as a
        // String.
        send(0, url(driverRoutelinePath), params("businesscode", businesscode), handler, null,
                "routelineid", String.class);
    }

    /**
     * 客服（隐私）电话，结果为号码
     */
    public void getServicePhone(String orderno, String businesscode, Handler handler) {
        // The number is read from the "phone" field as a String, keyed by order number and
        // business code.
        send(0, url(servicePhonePath), params("orderno", orderno, "businesscode", businesscode), handler,
                "查询中", "phone", String.class);
    }

    /**
     * 评价信息，结果为 {@link CommentInfo}
     */
    public void getCommentInfo(String orderno, String businesscode, Handler handler) {
        // No field name is given, and the result is typed CommentInfo.
        send(0, url(commentInfoPath), params("orderno", orderno, "businesscode", businesscode), handler,
                "查询中", null, CommentInfo.class);
    }

    /**
     * 提交评价，结果为服务端提示文字
     */
    public void submitComment(String orderno, String starlevel, String label, String comment, String phone,
                              String businesscode, Handler handler) {
        // Submitted with 1, and the field name and type are null, so the handler gets the server's
        // text. starlevel and label are sent as the caller's strings, with no conversion here.
        send(1, url(commentOrderPath), params("orderno", orderno, "starlevel", starlevel, "label", label,
                "comment", comment, "phone", phone, "businesscode", businesscode), handler, "提交中", null, null);
    }

    /**
     * 坐标附近的地点，结果为 {@link BaiDuPlace}
     */
    public void getLocationPlace(String location, Handler handler) {
        // Reads the "place" field as BaiDuPlace. TortaVikNewServer.getPlaceByLocation forwards
        // here.
        send(0, url(locationPlacePath), params("location", location), handler, null, "place", BaiDuPlace.class);
    }

    /**
     * 两城之间的班次方案，结果为 {@link TortavikReturnRoute}
     */
    public void getRoutes(String departCityName, String reachCityName, Handler handler) {
        // One request for both city names returns a single TortavikReturnRoute, with no field
        // name.
        send(0, url(routesPath), params("departcityname", departCityName, "reachcityname", reachCityName),
                handler, "查询中", null, TortavikReturnRoute.class);
    }

    /**
     * 申请开通线路；不等待结果
     */
    public void applyOpenRoute(String departCityName, String reachCityName, String location) {
        // Every argument after the parameters is null, including the Handler, so no receiver is
        // given for a result.
        send(1, url(applyOpenRoutePath), params("departcityname", departCityName, "reachcityname", reachCityName,
                "location", location), null, null, null, null);
    }

    /* ---- 市内与接送机用车 ---- */

    private String siteUrl(String path) {
        // Prefixes specialcar paths with ApiEndpoints.siteUrl instead of wycUrl.
        return ApiEndpoints.siteUrl + path;
    }

    /**
     * 现在用车的用车需求，结果为服务端提示文字
     */
    public void submitOrder(String userid, String sessionid, String startname, String startcoordinate,
                            String endname, String endcoordinate, String vehicletypeid, String passengername,
                            String passengerphone, Handler handler) {
        // Delegates with usetime null, so immediate and scheduled demands go to the same
        // usecardemand endpoint with the same keys.
        submitScheduledOrder(userid, sessionid, startname, startcoordinate, endname, endcoordinate, vehicletypeid,
                passengername, passengerphone, null, handler);
    }

    /**
     * 预约用车的用车需求（usetime 为用车时间），结果为服务端提示文字
     */
    public void submitScheduledOrder(String userid, String sessionid, String startname, String startcoordinate,
                                     String endname, String endcoordinate, String vehicletypeid,
                                     String passengername, String passengerphone, String usetime,
                                     Handler handler) {
        // Start and end coordinates go out under "origin" and "destination", the same keys
        // createOrder uses. userid and sessionid are taken from the caller, since nothing in this
        // class holds them.
        send(1, siteUrl(useCarDemandPath), params("userid", userid, "sessionid", sessionid, "startname", startname,
                "origin", startcoordinate, "endname", endname, "destination", endcoordinate,
                "vehicletypeid", vehicletypeid, "passengername", passengername, "passengerphone", passengerphone,
                "usetime", usetime), handler, "提交中", null, null);
    }

    /**
     * 城市中的机场、车站，结果为 {@link TerminalResult}
     */
    public void queryTerminals(String citycode, String cityname, String keywords, String type, Handler handler) {
        // type and keywords are sent as given, together with both city identifiers. No text is
        // passed.
        send(0, siteUrl(terminalsPath), params("citycode", citycode, "cityname", cityname, "keywords", keywords,
                "type", type), handler, null, null, TerminalResult.class);
    }

    /**
     * 航班查询，结果为航班的到达时间
     */
    public void queryFlight(String citycode, String cityname, String date, String flightno, Handler handler) {
        // date and flightno are sent as given, and the "arrivetime" field is read as a String.
        send(0, siteUrl(flightPath), params("citycode", citycode, "cityname", cityname, "date", date,
                "flightno", flightno), handler, null, "arrivetime", String.class);
    }

    /**
     * 接送机的用车需求，结果为服务端提示文字
     */
    public void submitAirportOrder(String departcitycode, String reachcitycode, String startname,
                                   String startcoordinate, String endname, String endcoordinate,
                                   String vehicletypeid, String linkman, String phone, String usetime,
                                   String flightno, String terminalid, Handler handler) {
        // Uses the same origin and destination keys as the other demands. The contact goes out as
        // linkman and phone, together with flightno and terminalid.
        send(1, siteUrl(airportOrderPath), params("departcitycode", departcitycode, "reachcitycode", reachcitycode,
                "startname", startname, "origin", startcoordinate, "endname", endname,
                "destination", endcoordinate, "vehicletypeid", vehicletypeid, "linkman", linkman, "phone", phone,
                "usetime", usetime, "flightno", flightno, "terminalid", terminalid), handler, "提交中", null, null);
    }

    /**
     * 行程方案，结果为 {@link TranPlanResult}
     */
    public void queryTripPlans(String startcode, String endcode, String startname, String startcoordinate,
                               String endname, String endcoordinate, String vehicletypeid, String stature,
                               String weight, Handler handler) {
        // Delegates with usetime null, which gives the same request as queryTripPlansByTime
        // without a chosen time.
        queryTripPlansByTime(startcode, endcode, startname, startcoordinate, endname, endcoordinate,
                vehicletypeid, stature, weight, null, handler);
    }

    /**
     * 指定用车时间的行程方案，结果为 {@link TranPlanResult}
     */
    public void queryTripPlansByTime(String startcode, String endcode, String startname, String startcoordinate,
                                     String endname, String endcoordinate, String vehicletypeid, String stature,
                                     String weight, String usetime, Handler handler) {
        // stature and weight are sent as text alongside the route. The same tripplans path also
        // serves queryAirTripPlans.
        send(0, siteUrl(tripPlansPath), params("startcode", startcode, "endcode", endcode, "startname", startname,
                "origin", startcoordinate, "endname", endname, "destination", endcoordinate,
                "vehicletypeid", vehicletypeid, "stature", stature, "weight", weight, "usetime", usetime),
                handler, "查询中", null, TranPlanResult.class);
    }

    /**
     * 接送机的行程方案，结果为 {@link TranPlanResult}
     */
    public void queryAirTripPlans(String startcode, String endcode, String startname, String startcoordinate,
                                  String endname, String endcoordinate, String vehicletypeid, String stature,
                                  String weight, String usetime, String flightno, String terminalid,
                                  Handler handler) {
        // Uses the same endpoint and keys as queryTripPlansByTime plus flightno and terminalid.
        // Airport plans differ only by those two pairs.
        send(0, siteUrl(tripPlansPath), params("startcode", startcode, "endcode", endcode, "startname", startname,
                "origin", startcoordinate, "endname", endname, "destination", endcoordinate,
                "vehicletypeid", vehicletypeid, "stature", stature, "weight", weight, "usetime", usetime,
                "flightno", flightno, "terminalid", terminalid), handler, "查询中", null, TranPlanResult.class);
    }

    /**
     * 两城之间的城际线路，结果为 {@link RouterResult}
     */
    public void queryCityRoutes(String startcode, String reachcode, Handler handler) {
        // Passes no text. getLines sends the same path with caller-built pairs and passes "查询中".
        send(0, siteUrl(cityRoutesPath), params("startcode", startcode, "reachcode", reachcode), handler, null, null,
                RouterResult.class);
    }

    /**
     * Same request as {@link #queryCityRoutes}, with the codes given as name-value pairs.
     */
    public void getLines(List<org.apache.http.NameValuePair> params, Handler handler) {
        // The caller's org.apache.http pairs go through pairs() instead of params(), so the keys
        // sent are whatever the caller put in the list.
        send(0, siteUrl(cityRoutesPath), pairs(params), handler, "查询中", null, RouterResult.class);
    }

    /**
     * 出发城市的城际线路，结果为 List&lt;cityusecar RouteResponse&gt;
     */
    public void getCityLines(String cityid, Handler handler) {
        // The fully qualified cityusecar RouteResponse is needed because the imported
        // RouteResponse is the ticket one. The list is read from "routes".
        send(0, siteUrl(cityLinesPath), params("cityid", cityid), handler, null, "routes",
                new TypeToken<List<cn.ralledor.phone.tortavik.cityusecar.bean.RouteResponse>>() {
                }.getType());
    }
}
