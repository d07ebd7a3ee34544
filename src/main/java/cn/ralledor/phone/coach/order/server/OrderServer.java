/*
 * Sends order-related requests through CoachRequest. Most use send with a relative path, a result
 * class and a Handler. The NetCallback variants use sendRequestRunnable with a full URL, and one
 * cancelOrder uses sendUrl so the caller chooses the base URL. Replies typed as String reach the
 * caller as raw text to compare, for example with "true".
 */
package cn.ralledor.phone.coach.order.server;

import android.os.Handler;

import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.bean.Refundinfo;

import app.config.ApiEndpoints;

/**
 * 客车订单通信接口：退票检查、取消订单、服务费、未完成订单、分享活动和服务器状态。
 */
public class OrderServer extends CoachRequest {

    private static final String checkRefundPath = "order/checkrefund0";
    private static final String refundTicketPath = "order/refundticket0";
    private static final String queryRefundPath = "order/queryrefund0";
    private static final String cancelOrderPath = "order/cancelorder0";
    private static final String servicePricePath = "order/serviceprice0";
    private static final String unfinishedOrderPath = "order/queryunfinishorder0";
    private static final String shareActivityPath = "active/queryshareactive0";
    private static final String serverStatusPath = "common/serverstatus0";

    /** 退票前检查，结果为 {@link Refundinfo} */
    public void checkRefund(String orderno, String ticketId, Handler handler) {
        send(POST, checkRefundPath, params("orderno", orderno, "ticketid", ticketId),
                Refundinfo.class, "正在查询退票信息", handler);
    }

    /** 按报给用户的手续费退票，结果为 {@link Refundinfo}；手续费有变化时 issame 为 false 并带回新的手续费 */
    public void refundTicket(String orderno, String ticketId, String refundcost, Handler handler) {
        // refundcost is the fee already shown to the user; if the server's fee differs, the result
        // carries issame false and the new fee.
        send(POST, refundTicketPath, params("orderno", orderno, "ticketid", ticketId, "refundcost", refundcost),
                Refundinfo.class, "正在退票", handler);
    }

    /** 退票处理中时查询退票状态，结果为服务器原样返回的文本，"true" 表示车票已在退票中 */
    public void queryRefund(String orderno, String ticketId, Handler handler) {
        send(GET, queryRefundPath, params("orderno", orderno, "ticketid", ticketId), String.class,
                "正在查询退票状态", handler);
    }

    /** 取消订单，回调收到服务器原样返回的文本，"true" 为取消成功 */
    public void cancelOrder(String baseUrl, String orderno, String userid, NetCallback callback) {
        // baseUrl is joined directly to the path, so it must end where the path begins, for
        // example with a slash.
        sendRequestRunnable(POST, baseUrl + cancelOrderPath, params("orderno", orderno, "userid", userid), callback);
    }

    /** 取消订单，成功时 handler 收到服务器原样返回的文本 */
    public void cancelOrder(String baseUrl, String orderno, String userid, Handler handler) {
        sendUrl(POST, baseUrl + cancelOrderPath, params("orderno", orderno, "userid", userid),
                String.class, "正在取消订单", handler);
    }

    /** 查询订单服务费 */
    public void getServicePrice(String orderno, NetCallback callback) {
        // Uses the fixed ApiEndpoints.siteUrl rather than a base URL from the caller.
        sendRequestRunnable(GET, ApiEndpoints.siteUrl + servicePricePath, params("orderno", orderno), callback);
    }

    /** 查询当前用户最近一笔未完成订单，结果为 {@link Orders} */
    public void queryUnfinished(Handler handler) {
        send(GET, unfinishedOrderPath, null, Orders.class, null, handler);
    }

    /** 同 {@link #queryUnfinished}，首页进入时检查是否有未完成订单 */
    public void checkOrders(Handler handler) {
        // Sends exactly the same request as queryUnfinished.
        queryUnfinished(handler);
    }

    /** 查询订单可参加的分享活动，结果为 {@link ShareBean} */
    public void queryShareActivity(String orderno, Handler handler) {
        send(GET, shareActivityPath, params("orderno", orderno), ShareBean.class, null, handler);
    }

    /** 查询服务器状态，结果为服务器原样返回的文本 */
    public void queryServerStatus(Handler handler) {
        send(GET, serverStatusPath, null, String.class, null, handler);
    }
}
