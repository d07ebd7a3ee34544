/*
 * Builds the form parameters for the order list. It hands them, the handler and a
 * body(OrderListResult.class) parser to JsonRequestServer.request.
 */
package cn.ralledor.phone.order.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.order.bean.OrderListResult;
import cn.ralledor.phone.server.JsonRequestServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单列表。what=3 得到 OrderListResult。
 */
public class OrderServer extends JsonRequestServer {

    /**
     * @param orderType  订单来源，见 OrderFromFilter
     * @param timePeriod 下单时间段，见 OrderTimeFilter
     * @param status     订单状态：0 全部，1 待支付，2 待出行，3 待点评，5 退款
     * @param usefulOrder 只查有效订单时为 "1"，可为空
     */
    public void getOrderList(String orderType, String timePeriod, String status, String usefulOrder,
                             Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Always four pairs, one per argument, even when a value is empty.
        params.add(new BasicNameValuePair("ordertype", orderType));
        params.add(new BasicNameValuePair("timeperiod", timePeriod));
        params.add(new BasicNameValuePair("orderstatus", status));
        params.add(new BasicNameValuePair("usefulorder", usefulOrder));
        // The leading 0 matches PassengerServer's paged query, while that class's writes pass 1.
        request(0, ApiConfig.baseUrl + ApiConfig.orderListPath, params, handler, body(OrderListResult.class));
    }

    /**
     * This short form sends an empty usefulorder value.
     */
    public void getOrderList(String orderType, String timePeriod, String status, Handler handler) {
        getOrderList(orderType, timePeriod, status, "", handler);
    }
}
