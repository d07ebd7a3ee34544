/*
 * Builds parameter lists for coach order requests and sends them through CoachRequest.send,
 * together with a relative path, a result type, a progress text and the Handler. Both ordering
 * methods share orderParams, which turns the passengers into JSON and adds the contact fields when
 * present; createOrder also sends the center schedule plan id. The list queries request
 * List<Orders> through a Gson TypeToken and send either a page number or a user id.
 */
package cn.ralledor.phone.coach.order.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.order.bean.OftenUse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 会员客车订单通信接口：下单、订单列表和待评价订单。
 */
public class CoachOrderServer extends CoachRequest {

    private static final String createOrderPath = "order/createorder0";
    private static final String submitOrderPath = "order/submitorder0";
    private static final String ordersPath = "order/queryorders0";
    private static final String reviewOrdersPath = "order/queryrevieworders0";
    private static final String noReviewOrdersPath = "order/querynorevieworders0";

    /** 下单，结果为 {@link Orders} */
    public void createOrder(String username, String userid, String scheduleid, String centerscheduleplanid,
                            String seattype, List<OftenUse> passengers, OrderContactPerson contact,
                            String netname, String netaddress, String clientinfo, Handler handler) {
        List<BasicNameValuePair> list = orderParams(username, userid, scheduleid, seattype, passengers,
                contact, netname, netaddress, clientinfo);
        // Added after the shared parameters, so only createOrder sends the plan id; submitOrder
        // leaves it out.
        list.add(new BasicNameValuePair("order.centerscheduleplanid", centerscheduleplanid));
        send(POST, createOrderPath, list, Orders.class, "正在提交订单", handler);
    }

    /** 不经中心班次计划直接向车站提交订单，结果为 {@link Orders} */
    public void submitOrder(String username, String userid, String scheduleid, String seattype,
                            String netname, String netaddress, List<OftenUse> passengers,
                            OrderContactPerson contact, String clientinfo, Handler handler) {
        send(POST, submitOrderPath, orderParams(username, userid, scheduleid, seattype, passengers,
                contact, netname, netaddress, clientinfo), Orders.class, "正在提交订单", handler);
    }

    /** 按页查询会员订单，结果为 List&lt;Orders&gt; */
    public void queryOrders(int page, Handler handler) {
        // The anonymous TypeToken subclass keeps the generic List<Orders> type, which a plain
        // class literal cannot express, so the reply can be parsed as a list.
        send(GET, ordersPath, params("page", String.valueOf(page)),
                new TypeToken<List<Orders>>() {}.getType(), null, handler);
    }

    /** 按页查询待评价订单，结果为 List&lt;Orders&gt; */
    public void queryReviewOrders(int page, Handler handler) {
        send(GET, reviewOrdersPath, params("page", String.valueOf(page)),
                new TypeToken<List<Orders>>() {}.getType(), null, handler);
    }

    /** 查询用户尚未评价的订单，结果为 List&lt;Orders&gt; */
    public void queryNoReviewOrders(String userid, Handler handler) {
        // Unlike the paged queries, this one sends the user id and shows a loading message.
        send(GET, noReviewOrdersPath, params("userid", userid),
                new TypeToken<List<Orders>>() {}.getType(), "正在加载", handler);
    }

    private List<BasicNameValuePair> orderParams(String username, String userid, String scheduleid,
                                                 String seattype, List<OftenUse> passengers,
                                                 OrderContactPerson contact, String netname,
                                                 String netaddress, String clientinfo) {
        // Passengers go as one JSON string; with Gson's default settings a null list is sent as
        // "null".
        List<BasicNameValuePair> list = params("order.userid", userid, "order.username", username,
                "order.scheduleid", scheduleid, "order.seattype", seattype,
                "netname", netname, "netaddress", netaddress, "clientinfo", clientinfo,
                "order.passengers", new Gson().toJson(passengers));
        // Without a contact, no collector fields are sent at all, not even empty ones.
        if (contact != null) {
            list.add(new BasicNameValuePair("order.passengername", contact.getPassengername()));
            list.add(new BasicNameValuePair("order.passengerphone", contact.getPassengerphone()));
            list.add(new BasicNameValuePair("order.passengeremail", contact.getPassengeremail()));
            // The ID number goes under order.idnum, not a passenger-prefixed name like the other
            // three.
            list.add(new BasicNameValuePair("order.idnum", contact.getPassengerIdnum()));
        }
        return list;
    }
}
