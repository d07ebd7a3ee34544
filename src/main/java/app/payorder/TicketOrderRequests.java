/*
 * Builds form parameters for two list queries, e-tickets and orders, and sends them through the
 * inherited sendRequestRunnable. Each send method's NetCallback shows a dialog before the request
 * and dismisses it on a response or on no-data. It then drops the response if this manager was
 * cancelled, parses the JSON into a result bean and sends it to the handler as
 * ResultHandler.success. Parse errors and no-data go to failMessageHanle with ResultHandler.fail.
 * The request methods fix paging at page 1 with 100 items and delegate to the matching protected
 * send method.
 */
package app.payorder;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.EticketListResult;
import cn.ralledor.phone.order.bean.OrderListResult;

import java.util.ArrayList;
import java.util.List;

public class TicketOrderRequests extends NetRequestManager {
    public void requestEticketList(final ResultHandler<EticketListResult> handler) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("page", "1"));
        list.add(new BasicNameValuePair("rows", "100"));
        // On success the handler receives an EticketListResult as msg.obj.
        sendEticketList(list, handler);
    }

    protected void sendEticketList(List<BasicNameValuePair> list, final Handler handler) {
        sendRequestRunnable(1,ApiEndpoints.siteUrl + "bus/interface/eticket/list", list, new NetCallback() {
            @Override
            public void netBefore() {
                // Shown before the request starts; every later outcome dismisses it.
                TicketOrderRequests.this.dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                TicketOrderRequests.this.dialogDismiss(handler, "");
                // Checked after dismissing, so the dialog closes even when a cancelled result is
                // discarded.
                if (TicketOrderRequests.this.isCancelled()) {
                    return;
                }
                try {
                    EticketListResult mresult = JsonUtils.fromJson(result, EticketListResult.class);
                    // Only resultCode "0000" counts as success; any other code sends the raw
                    // response text to the fail path.
                    if ("0000".equals(mresult.resultCode)) {
                        Message msg = new Message();
                        msg.what = ResultHandler.success;
                        msg.obj = mresult;
                        handler.sendMessage(msg);

                    } else {
                        TicketOrderRequests.this.failMessageHanle(handler, result, ResultHandler.fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or reading resultCode is treated like a
                    // non-success code.
                    TicketOrderRequests.this.failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                TicketOrderRequests.this.dialogDismiss(handler, "");
                // No response body exists here, so an empty string is passed as the fail text.
                TicketOrderRequests.this.failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }
    /***
     * 请求订单列表<br>
     */
    public void requestOrderList(String ordertype, String sort, String filtertype, String userfuloder,final ResultHandler<OrderListResult> handler) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // Each optional parameter is sent only when isNotEmpty accepts it.
        if (StringUtils.isNotEmpty(ordertype)) {
            // For "bus" this gives "bus#transfer"; "train#transfer" and "plane" stay unchanged.
            if((ordertype.contains("bus") || ordertype.contains("train"))&&!ordertype.contains("transfer")){
                ordertype = ordertype + "#transfer";
            }
            list.add(new BasicNameValuePair("ordertype", ordertype));
        }
        if (StringUtils.isNotEmpty(sort)) {
            list.add(new BasicNameValuePair("sort", sort));
        }
        list.add(new BasicNameValuePair("timeperiod", "0"));
        if (StringUtils.isNotEmpty(filtertype)) {
            list.add(new BasicNameValuePair("filtertype", filtertype));
        }
        list.add(new BasicNameValuePair("page", "1"));
        list.add(new BasicNameValuePair("size", "100"));
        // Added even when userfuloder is null or empty.
        list.add(new BasicNameValuePair("usefulOrder", userfuloder));
        sendOrderList(list, handler);
    }
    protected void sendOrderList(List<BasicNameValuePair> list, final Handler handler) {
        sendRequestRunnable(0,ApiEndpoints.siteUrl + "bus/interface/order/v3/orderList", list, new NetCallback() {
            @Override
            public void netBefore() {
                TicketOrderRequests.this.dialogShow(handler, "");
            }

            @Override
            public void netSuccessHanle(String result) {
                TicketOrderRequests.this.dialogDismiss(handler, "");
                if (TicketOrderRequests.this.isCancelled()) {
                    return;
                }
                try {
                    // Unlike the e-ticket list, there is no resultCode check: any body that parses
                    // is delivered as success.
                    OrderListResult mresult = JsonUtils.fromJson(result, OrderListResult.class);
                    Message msg = new Message();
                    msg.what = ResultHandler.success;
                    msg.obj = mresult;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Parse errors send the raw response text to the fail path.
                    TicketOrderRequests.this.failMessageHanle(handler, result, ResultHandler.fail);
                }
            }

            @Override
            public void noDataHanle() {
                TicketOrderRequests.this.dialogDismiss(handler, "");
                TicketOrderRequests.this.failMessageHanle(handler, "", ResultHandler.fail);
            }
        });
    }
}
