/*
 * Builds the form parameters for the coach order endpoints and hands each request to the inherited
 * send method, along with the expected result type and a progress text. The pre-order check and
 * order creation share one base parameter list from orderParams. Order creation adds coupon,
 * insurance and source fields to that list. The other calls each send only a few fields of their
 * own. Every public method returns right away, and results reach the caller only through the
 * Handler it passes in, apart from orderInsurance, which passes a new Handler of its own.
 */
package cn.ralledor.phone.coach.order.service;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.order.bean.AssessmentInfoVo;
import cn.ralledor.phone.coach.order.bean.CheckOrderConfirm;
import cn.ralledor.phone.coach.order.bean.CoachCancelBookOrderResult;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.order.bean.OftenUse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 客车订单通信接口：下单前检查、下单、保险单、订单查询、预约单取消和订单评价。
 */
public class OrderService extends CoachRequest {

    /**
     * Paths are relative and are passed to send as they are. Reads use GET and writes use POST,
     * following the method each call passes.
     */
    private static final String checkOrderPath = "order/checkorder0";
    private static final String createOrderPath = "order/createorder0";
    private static final String insuranceOrderPath = "order/createinsureorder0";
    private static final String queryOrderPath = "order/queryorderbyphone0";
    private static final String unfinishedOrderPath = "order/queryunfinishorder0";
    private static final String unfinishedOrdersPath = "order/queryunfinishorders0";
    private static final String cancelBookOrderPath = "order/cancelbookorder0";
    private static final String orderDetailPath = "order/queryorderdetail0";
    private static final String submitReviewPath = "order/saveassessment0";
    private static final String reviewInfoPath = "order/queryassessment0";

    /** 下单前检查，结果为 {@link CheckOrderConfirm} */
    public void checkOrder(String username, String userid, String scheduleid, String centerscheduleplanid,
                           String seattype, String premiumid, List<OftenUse> passengers,
                           OrderContactPerson contact, String sessiondata, Handler handler) {
        // The check and the real order must send the same passenger and contact fields, so both
        // build them through orderParams.
        List<BasicNameValuePair> list = orderParams(username, userid, scheduleid, centerscheduleplanid,
                seattype, premiumid, passengers, contact);
        // sessiondata is sent only with the check. createOrder does not add it.
        list.add(new BasicNameValuePair("sessiondata", sessiondata));
        send(POST, checkOrderPath, list, CheckOrderConfirm.class, "正在检测订单", handler);
    }

    /** 为勾选了保险的乘车人下保险单，不关心结果 */
    public void orderInsurance(List<OftenUse> passengers) {
        // The result goes to a fresh Handler with no overridden handleMessage, so nothing acts on
        // the reply. Passengers are sent as one JSON string under a single name.
        send(POST, insuranceOrderPath, params("passengers", new Gson().toJson(passengers)),
                String.class, null, new Handler());
    }

    /** 下单，结果为 {@link Orders} */
    public void createOrder(String couponid, int couponprice, int isinsure, String username, String userid,
                            String scheduleid, String centerscheduleplanid, String seattype,
                            List<OftenUse> passengers, OrderContactPerson contact, String ordersource,
                            String premiumid, String activecodes, String packageid, String addgoods,
                            String toconfirmtime, String showuserpay, Handler handler) {
        List<BasicNameValuePair> list = orderParams(username, userid, scheduleid, centerscheduleplanid,
                seattype, premiumid, passengers, contact);
        // The int fields are turned into decimal text, for example couponprice 500 becomes "500".
        // Names with the "order." prefix sit beside the base fields, while toconfirmtime has no
        // prefix.
        list.addAll(params("order.couponid", couponid, "order.couponprice", String.valueOf(couponprice),
                "order.isinsure", String.valueOf(isinsure), "order.ordersource", ordersource,
                "order.activecodes", activecodes, "order.packageid", packageid, "order.addgoods", addgoods,
                "toconfirmtime", toconfirmtime, "order.showuserpay", showuserpay));
        send(POST, createOrderPath, list, Orders.class, "正在提交订单", handler);
    }

    /** 非会员按手机号和订单号查询订单，结果为 {@link Orders} */
    public void queryOrder(String mobile, String orderno, Handler handler) {
        send(GET, queryOrderPath, params("mobile", mobile, "orderno", orderno), Orders.class, "正在查询", handler);
    }

    /** 查询最近一笔未支付订单，结果为 {@link Orders} */
    public void queryUnfinishedOrder(Handler handler) {
        // Passing null sends no query fields, so the request carries no parameters of its own.
        send(GET, unfinishedOrderPath, null, Orders.class, "正在加载", handler);
    }

    /** 查询用户的未完成订单，结果为 List&lt;Orders&gt; */
    public void queryOrders(String appkey, String userid, Handler handler) {
        // A generic list type cannot be written as a class literal, so a TypeToken subclass
        // supplies the full List<Orders> type for deserialization.
        send(GET, unfinishedOrdersPath, params("appkey", appkey, "userid", userid),
                new TypeToken<List<Orders>>() {}.getType(), null, handler);
    }

    /** 取消预约单，结果为 {@link CoachCancelBookOrderResult} */
    public void cancelBookOrder(String orderno, Handler handler) {
        send(POST, cancelBookOrderPath, params("orderno", orderno), CoachCancelBookOrderResult.class,
                "正在取消订单", handler);
    }

    /** 查询订单详情，结果为 {@link Orders} */
    public void getOrderDetail(String orderno, Handler handler) {
        send(GET, orderDetailPath, params("orderno", orderno), Orders.class, "正在加载", handler);
    }

    /** 提交评价，结果为服务器原样返回的文本 */
    public void submitReview(String userid, String orderno, int buysatisfy, int punctuality,
                             int ridesatisfy, int serve, Handler handler) {
        // Each score is sent as decimal text, so punctuality 5 becomes "5".
        send(POST, submitReviewPath, params("userid", userid, "orderno", orderno,
                "buysatisfy", String.valueOf(buysatisfy), "punctuality", String.valueOf(punctuality),
                "ridesatisfy", String.valueOf(ridesatisfy), "serve", String.valueOf(serve)),
                String.class, "正在提交评价", handler);
    }

    /** 查询已提交的评价，结果为 {@link AssessmentInfoVo} */
    public void getReviewInfo(String orderno, Handler handler) {
        send(GET, reviewInfoPath, params("orderno", orderno), AssessmentInfoVo.class, null, handler);
    }

    /**
     * Returns a list that callers then extend, so it must stay mutable.
     */
    private List<BasicNameValuePair> orderParams(String username, String userid, String scheduleid,
                                                 String centerscheduleplanid, String seattype,
                                                 String premiumid, List<OftenUse> passengers,
                                                 OrderContactPerson contact) {
        // Arguments alternate name and value. The passenger list goes out as a single Gson JSON
        // string, not as one field per passenger.
        List<BasicNameValuePair> list = params("order.userid", userid, "order.username", username,
                "order.scheduleid", scheduleid, "order.centerscheduleplanid", centerscheduleplanid,
                "order.seattype", seattype, "order.premiumid", premiumid,
                "order.passengers", new Gson().toJson(passengers));
        // With a null contact, the four contact fields are left out entirely rather than sent
        // empty.
        if (contact != null) {
            list.add(new BasicNameValuePair("order.passengername", contact.getPassengername()));
            list.add(new BasicNameValuePair("order.passengerphone", contact.getPassengerphone()));
            list.add(new BasicNameValuePair("order.passengeremail", contact.getPassengeremail()));
            list.add(new BasicNameValuePair("order.idnum", contact.getPassengerIdnum()));
        }
        return list;
    }
}
