/*
 * Each public method only builds parameters and calls CarServerBase.send with a URL, a request
 * type (1 for the submitting calls, 0 for the lookups), an optional dialog text, an optional reply
 * field and a parse type; the base class makes the call, checks for status "0000" and posts the
 * result. Several methods forward unchanged to another, so a change to a request belongs in the
 * method they call. Calls given a dialog text also send what 1 and 2 to the handler around the
 * request.
 */
package cn.ralledor.phone.tortavik.order.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.Assessment;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfosResponse;
import cn.ralledor.phone.tortavik.cityusecar.bean.UseCarWebassessmentVo;
import cn.ralledor.phone.tortavik.order.bean.AgreementUrlResult;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.order.bean.CreateorderRequest;
import cn.ralledor.phone.tortavik.order.bean.OrderInfo;
import cn.ralledor.phone.tortavik.order.bean.PaysResult;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.bean.TortaVikOrder;
import cn.ralledor.phone.tortavik.order.bean.Vehiclebrand;
import cn.ralledor.phone.tortavik.server.CarServerBase;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import app.config2.ApiConfig;

/**
 * 城市用车订单请求：下单、订单列表与详情、评价、取消和协议。
 * Each result reaches the handler as what 3 with the value named per method, or what 4 with the
 * failure text.
 */
public class TortaVikOrderServer extends CarServerBase {

    /**
     * Fixed at class load from the shared suffix; the other paths come from ApiEndpoints or
     * ApiConfig.
     */
    private static final String evaluatePath = "specialcar/evaluate" + ApiEndpoints.suffix;
    private static final String submitOrderPath = "specialcar/submitorder" + ApiEndpoints.suffix;


    /**
     * 下单，结果为 {@link CreateOrderResult}
     */
    public void createOrder(CreateorderRequest request, Handler handler) {
        // params pairs keys and values two at a time, so a new field needs both its key and its
        // value here; a lone trailing key would be dropped without error.
        List<BasicNameValuePair> params = params("businesstype", request.businesstype,
                "orgcode", request.orgcode, "origin", request.origin, "destination", request.destination,
                "departtime", request.departtime, "startaddress", request.startaddress,
                "reachaddress", request.reachaddress, "passengername", request.passengername,
                "passengernum", request.passengernum, "passengerphone", request.passengerphone,
                "couponid", request.couponid, "totalprice", request.totalprice,
                "couponamount", request.couponamount, "isorderpretrial", request.isorderpretrial,
                "operationrouteid", request.operationrouteid, "tripplanid", request.tripplanid,
                "startcode", request.startcode, "reachcode", request.reachcode, "flightno", request.flightno,
                "businesscode", request.businesscode, "vehicletypeid", request.vehicletypeid,
                "ispostpaid", request.ispostpaid);
        // Goes to the qtrip host, unlike the siteUrl calls, and the whole reply is parsed into
        // CreateOrderResult.
        send(1, ApiEndpoints.qtripUrl + ApiConfig.createOrderPath, params, handler, "提交订单中", null,
                CreateOrderResult.class);
    }

    /**
     * 预约用车提交订单，结果为订单号
     */
    public void submitOrder(OrderInfo orderInfo, Handler handler) {
        // The order travels as one JSON text parameter; with key orderno and String.class the
        // handler gets only that field's text, which org.json gives as an empty string when the
        // field is missing.
        send(1, ApiEndpoints.siteUrl + submitOrderPath, params("orderinfo", JsonUtils.toJson(orderInfo)), handler,
                "提交订单中", "orderno", String.class);
    }

    /**
     * 订单列表（分页），结果为 {@link OrderinfosResponse}
     *
     * @param orderstatus 订单状态，null 为全部
     * @param pageNo      页码，null 为第一页
     * @param paystatus   支付状态，null 为不限
     */
    public void queryOrders(String orderstatus, Integer pageNo, String paystatus, Handler handler) {
        // A null page becomes "1" and pageNo 3 becomes "3"; null status values are passed on as
        // they are.
        send(0, ApiEndpoints.siteUrl + ApiEndpoints.searchOrdersPath, params("orderstatus", orderstatus,
                "pageno", pageNo == null ? "1" : String.valueOf(pageNo), "paystatus", paystatus), handler,
                "订单查询中", null, OrderinfosResponse.class);
    }

    /**
     * Same request as {@link #queryOrders(String, Integer, String, Handler)}.
     */
    public void queryOrderPage(String orderstatus, Integer pageNo, String paystatus, Handler handler) {
        queryOrders(orderstatus, pageNo, paystatus, handler);
    }

    /**
     * Same request as {@link #queryOrders(String, Integer, String, Handler)}.
     */
    public void queryOrderList(String orderstatus, Integer pageNo, String paystatus, Handler handler) {
        queryOrders(orderstatus, pageNo, paystatus, handler);
    }

    /**
     * 预约用车订单列表，结果为 List&lt;TortaVikOrder&gt;
     */
    public void queryOrders(String orderstatus, String paystatus, Handler handler) {
        // Another path with no page number; the orders field is parsed through a TypeToken so Gson
        // builds a List<TortaVikOrder> instead of untyped maps.
        send(0, ApiEndpoints.siteUrl + ApiEndpoints.searchOrdersAltPath,
                params("orderstatus", orderstatus, "paystatus", paystatus), handler, "订单查询中", "orders",
                new TypeToken<List<TortaVikOrder>>() {
                }.getType());
    }

    /**
     * 订单详情，结果为 {@link SeachorderdetailResult}
     */
    public void queryOrderDetail(String orderno, Handler handler) {
        // searchOrderDetail and getOrderDetail both end here, so this is the one place to change
        // the request.
        send(0, ApiEndpoints.siteUrl + ApiEndpoints.orderDetailPath, params("orderno", orderno), handler,
                "订单详情查询中", null, SeachorderdetailResult.class);
    }

    /**
     * Same request as {@link #queryOrderDetail}.
     */
    public void searchOrderDetail(String orderno, Handler handler) {
        queryOrderDetail(orderno, handler);
    }

    /**
     * Same request as {@link #queryOrderDetail}.
     */
    public void getOrderDetail(String orderno, Handler handler) {
        queryOrderDetail(orderno, handler);
    }

    /**
     * 取消订单。The callers hand a CancelHandler (app.order.pay), so success arrives as what 4 and
     * failure as what 3, each with the server's text.
     */
    public void cancelOrder(String orderno, String reasoncode, Handler handler) {
        // checkStatus stays true, so a reply whose status is not "0000" takes the failure path
        // and, with the swapped numbers, arrives as what 3.
        send(1, ApiEndpoints.siteUrl + ApiEndpoints.cancelOrderPath,
                params("orderno", orderno, "reasoncode", reasoncode), handler, "取消订单中", null, null, 4, 3, true);
    }

    /**
     * 提交服务评价，结果为服务端提示文字
     */
    public void submitAssessment(String orderno, List<Assessment> assessments, Handler handler) {
        // The whole list becomes one text value through JsonUtils and is sent under
        // assessmentlist, not as separate parameters.
        String list = JsonUtils.toJson(assessments);
        send(1, ApiEndpoints.siteUrl + ApiEndpoints.saveAssessmentPath,
                params("orderno", orderno, "assessmentlist", list), handler, "评价中", null, null);
    }

    /**
     * 评价信息，结果为 {@link UseCarWebassessmentVo}
     */
    public void queryAssessment(String orderno, Handler handler) {
        // searchAssessment forwards here, so the request is defined only in this call.
        send(0, ApiEndpoints.siteUrl + ApiEndpoints.queryAssessmentPath, params("orderno", orderno), handler,
                "订单评价查询中", null, UseCarWebassessmentVo.class);
    }

    /**
     * Same request as {@link #queryAssessment}.
     */
    public void searchAssessment(String orderno, Handler handler) {
        queryAssessment(orderno, handler);
    }

    /**
     * 预约用车评分（总体|司机|车辆），结果为服务端提示文字
     */
    public void submitEvaluation(String orderno, String points, Handler handler) {
        // points goes out as given, for example "4|5|5"; nothing here checks how many scores it
        // holds or their range.
        send(1, ApiEndpoints.siteUrl + evaluatePath, params("orderno", orderno, "points", points), handler,
                "评价中", null, null);
    }

    /**
     * 车型下的车辆品牌，结果为 List&lt;Vehiclebrand&gt;
     */
    public void queryVehicleBrands(String orgcode, String vttypeid, Handler handler) {
        // The vehiclebrands field is parsed into a List<Vehiclebrand>; Gson fills the private
        // fields directly, since the class has no setters.
        send(0, ApiEndpoints.siteUrl + ApiEndpoints.vehicleBrandPath, params("orgcode", orgcode,
                "vttypeid", vttypeid), handler, "查询中", "vehiclebrands", new TypeToken<List<Vehiclebrand>>() {
                }.getType());
    }

    /**
     * 服务商的规则与协议（帮助中心、计价规则），结果为 {@link AgreementUrlResult}
     */
    public void getAgreementUrl(String orgcode, String agreementcode, Handler handler) {
        // No dialog text, so no what 1 or 2; like createOrder it uses the qtrip host.
        send(0, ApiEndpoints.qtripUrl + ApiEndpoints.agreementUrlPath,
                params("orgcode", orgcode, "agreementcode", agreementcode), handler, null, null,
                AgreementUrlResult.class);
    }

    /**
     * Same request as {@link #getAgreementUrl}.
     */
    public void queryPhone(String orgcode, String agreementcode, Handler handler) {
        getAgreementUrl(orgcode, agreementcode, handler);
    }

    /**
     * 订单支付状态，结果为 {@link PaysResult}
     */
    public void getPayInfo(String orderno, Handler handler) {
        // Also a qtrip call with an ApiConfig path and no dialog; the whole reply becomes
        // PaysResult.
        send(0, ApiEndpoints.qtripUrl + ApiConfig.queryBuyStatusPath, params("orderno", orderno), handler, null, null,
                PaysResult.class);
    }
}
