/*
 * Polls one intercity order's detail and pushes it to a view. It also fetches the driver's
 * position for certain statuses, and fetches a route line id once at creation. onCreate must run
 * first to build the server object. searchOrderDetail then starts a loop: each response queues a
 * handler message, and the handler fetches again. The view only gets the detail when the status
 * changes, when a forced refresh is pending, or while the status stays "3" and no location has
 * been reported. onDestory ends the loop with a flag that the callbacks check and by clearing
 * queued messages.
 */
package cn.ralledor.phone.tortavik.present.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.tortavik.bean.OrderDetail;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderDetailPresent;

/**
 * 城际专线订单详情present
 */

public class TortaVikOrderDetailPresent implements ITortaVikOrderDetailPresent {
    TortaVikServer tortaVikServer;
    Context context;
    String orderno;
    OrderDetail orderDetail;
    String nowOrderStatus;
    ITortaVikOrderdetailView iTortaVikOrderdetailView;
    /**
     * Set by the view through setRefreshSuccess. While it is false and the status stays "3", the
     * unchanged detail is resent to the view on every poll.
     */
    private boolean hasLocation = false;
    private String businessCode;
    /**
     * Stays empty until the request in driveRoutePlan succeeds, so getDriverRouteline returns ""
     * before then.
     */
    String routelineid="";
    /**
     * A request already in flight can still answer after onDestory. Checking this flag in the
     * callbacks stops such a late answer from queueing another poll.
     */
    private boolean destroyed = false;
    public TortaVikOrderDetailPresent(Context context, String orderno, String businecode) {
        this.context = context;
        this.orderno = orderno;
        this.businessCode=businecode;
    }

    @Override
    public void sendMyMessage(int what) {

    }

    @Override
    public void setIView(ITortaVikOrderdetailView iTortaVikOrderdetailView) {
        this.iTortaVikOrderdetailView = iTortaVikOrderdetailView;
    }

    @Override
    public String getDriverRouteline() {
        return routelineid;
    }

    @Override
    public void onCreate(String orderNo) {
        // This must run before searchOrderDetail, which uses tortaVikServer.
        tortaVikServer= new TortaVikServer();
        driveRoutePlan();
    }

    @Override
    public void onDestory() {
        destroyed = true;
        // Drops any queued poll message, so the handler starts no further fetch.
        handlerdetail.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void searchOrderDetail() {
        // Calling this while a poll is already queued starts a second request. The
        // removeMessages(1) in each callback brings the queue back to a single pending poll.
        isrefReshdetail = true;
        getOrerdetail();
    }

    @Override
    public void getTrackInfo() {

    }

    /**
     * 为true时，下次获取到订单详情后无论状态是否改变都刷新页面
     */
    boolean isrefReshdetail = true;

    @Override
    public void setRefreshSuccess(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    /**
     * 获取订单详情
     */
    private void getOrerdetail() {
        tortaVikServer.getOrderDetail(orderno, businessCode, new RequestCallback<OrderDetail>() {
            @Override
            protected void handleSuccessMessage(OrderDetail result) {
                if (result == null || destroyed)
                    return;
                orderDetail = result;
                // Removing the old message first keeps at most one poll queued, even when two
                // requests overlap.
                handlerdetail.removeMessages(1);
                Message message = handlerdetail.obtainMessage();
                message.what = 1;
                // Every non-null detail response schedules the next fetch 5 seconds later, and a
                // failure retries after the same delay. A null result ends the loop.
                handlerdetail.sendMessageDelayed(message, 5000);
                // A driver position request goes out on every poll, about every five seconds,
                // while the status is one of "3", "4", "5", "9" or "10".
                if (orderDetail.status.equals("3") || orderDetail.status.equals("4")
                        || orderDetail.status.equals("5") || orderDetail.status.equals("9")
                        || orderDetail.status.equals("10")) {
                    getDpMes(orderDetail.drivernum);
                }
                // For example, the first answer has status "4" and nowOrderStatus is empty, so the
                // view is updated. A later "4" with the flag cleared returns here. A "5" differs
                // from the stored status and updates the view again.
                if (!StringUtils.isEmpty(nowOrderStatus)
                        && nowOrderStatus.equals(orderDetail.status)
                        && !isrefReshdetail) {
                    if (orderDetail.status.equals("3") && !hasLocation) {
                        iTortaVikOrderdetailView.sendDetailMes(orderDetail);
                    }
                    return;// 每5秒 查询一次 如果订单状态没改变的话 就不重新setView
                }
                // Clearing the flag makes later polls with the same status skip the view update.
                isrefReshdetail = false;
                nowOrderStatus = orderDetail.status;
                iTortaVikOrderdetailView.sendDetailMes(orderDetail);
            }

            @Override
            protected void handleFailMessage(String result) {
                if (!destroyed) {
                    handlerdetail.removeMessages(1);
                    handlerdetail.sendEmptyMessageDelayed(1, 5000);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds this presenter.
     * handleMessage does not check message.what, so any message sent here triggers a fetch.
     */
    Handler handlerdetail = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            getOrerdetail();
        }
    };

    /**
     * 获取司机位置信息
     */
    private void getDpMes(String drivernum) {
        tortaVikServer.getDriverPosition(drivernum, orderno, businessCode, new RequestCallback<DriverPositionResponse>() {
            @Override
            protected void handleSuccessMessage(DriverPositionResponse result) {
                // The response goes to the view unchanged. Failures are ignored, and the next poll
                // asks again.
                iTortaVikOrderdetailView.setdpMes(result);
            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }


    private void driveRoutePlan() {
        // Runs once from onCreate. On failure, the error text is shown as a toast and routelineid
        // stays empty.
        tortaVikServer.getDriverRouteline(businessCode,new RequestCallback<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                routelineid=result;
            }

            @Override
            protected void handleFailMessage(String result) {
                MyApplication.showToast(result);
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }
}
