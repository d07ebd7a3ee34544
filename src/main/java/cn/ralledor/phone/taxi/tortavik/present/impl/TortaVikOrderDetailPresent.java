/*
 * Keeps one order's detail current by polling. searchOrderDetail starts a query, and every answer,
 * success or failure, schedules the next one through handlerdetail five seconds later until
 * onDestory stops it. Each success goes to the view and starts a driver-position lookup. A full
 * view refresh happens only when the status changes, a refresh was requested, or the status is "3"
 * and the view has not reported a location. onCreate must run first, because it creates the API
 * object all requests use and fetches the route line id once.
 */
package cn.ralledor.phone.taxi.tortavik.present.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderDetailPresent;

import tortavik.db.TortavikOrderApi;

// 订单详情契约接口实现
public class TortaVikOrderDetailPresent implements ITortaVikOrderDetailPresent {

    /**
     * Must be set through setIView before the first answer arrives, since every success callback
     * calls it.
     */
    ITortaVikOrderdetailView iTortaVikOrderdetailView;
    TortavikOrderApi tortaVikServer;
    Context context;
    /**
     * Stays "" until the route request succeeds; getDriverRouteline returns it as is.
     */
    String routelineid = "";
    String orderno;
    OrderDetail orderDetail;
    /**
     * Set by the view through setRefreshSuccess; while false, status "3" answers keep forcing a
     * refresh.
     */
    private boolean hasLocation = false;
    /**
     * Checked by both request callbacks, because an answer already in flight can arrive after
     * onDestory has removed the pending messages.
     */
    private boolean destroyed = false;
    /**
     * Last status sent with sendDetailMesRefresh, compared with each new answer.
     */
    String nowOrderStatus;
    /**
     * Forces the next successful answer to refresh the view; starts true and is cleared once used.
     */
    boolean isrefReshdetail = true;


    /**
     * This context is kept; the one passed to onCreate is not stored.
     */
    public TortaVikOrderDetailPresent(Context context, String orderno) {
        this.context = context;
        this.orderno = orderno;
    }

    @Override
    public void onCreate(Context context) {
        // Must run before any detail query, because every request goes through tortaVikServer.
        this.tortaVikServer = new TortavikOrderApi();
        driveRoutePlan();
    }

    private void driveRoutePlan() {
        tortaVikServer.getDriverRoute(new ResultHandler<String>() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(String obj) {
                routelineid = obj;
            }

            @Override
            protected void handleFailMessage(String obj) {
                MyApplication.reportEvent(obj);
            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }

        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

        destroyed = true;
        // Passing null removes every pending refresh message at once.
        handlerdetail.removeCallbacksAndMessages(null);
    }

    @Override
    public void setIView(ITortaVikOrderdetailView iTortaVikOrderdetailView) {
        this.iTortaVikOrderdetailView = iTortaVikOrderdetailView;
    }

    @Override
    public String getDriverRouteline() {
        return this.routelineid;
    }

    @Override
    public void setRefreshSuccess(boolean hslo) {
        hasLocation = hslo;
    }

    // ================ 订单详情信息，需要返回本人信息
    Handler handlerdetail = new Handler(Looper.myLooper()) {

        // Built on the looper of the thread that constructs the presenter; every message it
        // receives runs another detail query.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getOrerdetail();
        }
    };

    @Override
    public void sendMyMessage(int type) {
    }

    @Override
    public void getTrackInfo() {
    }

    /***
     * 启动订单详情的刷新
     *
     */
    @Override
    public void searchOrderDetail() {
        // Forcing the refresh makes an explicit search update the view even when the status is
        // unchanged.
        isrefReshdetail = true;
        getOrerdetail();
    }

    /***
     * 订单详情当中的数据是可以用来查询司机的相关信息，可以调用一下，设置弹出框的数据
     *
     */
    private void getOrerdetail() {

        tortaVikServer.queryOrderDetail(orderno, new ResultHandler<OrderDetail>() {

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(OrderDetail obj) {
                if (destroyed) {
                    return;
                }
                orderDetail = obj;

                // Removing what=1 before scheduling keeps at most one refresh pending, so
                // overlapping answers cannot start parallel polling loops.
                handlerdetail.removeMessages(1);
                Message message = handlerdetail.obtainMessage();
                message.what = 1;
                handlerdetail.sendMessageDelayed(message, 5000);// 5秒后再次刷新订单详情

                // 首先调用一次获取司机的位置信息
                getDpMes(orderDetail.drivernum);
                //传送orderDetail 往下层传输司机的位置信息
                iTortaVikOrderdetailView.sendDetailMes(orderDetail);

                if (orderDetail.status.equals("3") || orderDetail.status.equals("4")
                        || orderDetail.status.equals("5") || orderDetail.status.equals("9")
                        || orderDetail.status.equals("10")) {
                }

                // Example with hasLocation false: statuses "2", "2", "3", "3" refresh on the first
                // (no status yet), not on the second, on the third (changed) and on the fourth
                // (still "3" without location).
                if (StringUtils.isEmpty(nowOrderStatus)
                        || !nowOrderStatus.equals(orderDetail.status)
                        || isrefReshdetail == true) {
                    // 订单状态发生改变或主动刷新的时候才刷新数据

                    isrefReshdetail = false;
                    nowOrderStatus = orderDetail.status;
                    iTortaVikOrderdetailView.sendDetailMesRefresh(orderDetail);
                } else {// 订单未发生变化，

                    // Repeats on every poll while the status stays "3", until the view reports a
                    // location through setRefreshSuccess(true).
                    if (orderDetail.status.equals("3") && hasLocation == false) {
                        iTortaVikOrderdetailView.sendDetailMesRefresh(orderDetail);
                    }
                }

            }

            @Override
            protected void handleFailMessage(String obj) {
                // Failures also retry after five seconds, so polling continues through errors
                // until onDestory.
                if (!destroyed) {
                    handlerdetail.removeMessages(1);
                    handlerdetail.sendEmptyMessageDelayed(1, 5000);// 5秒后再次刷新订单详情
                }
            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }
        });
    }

    // 有关司机的相关位置信息获取
    private void getDpMes(String driverphone) {
        // Reads innerorderno from the orderDetail field, so it must run after that field holds the
        // current answer; failures are ignored and the view keeps its last position.
        tortaVikServer.queryDriverPosition(driverphone, orderno, orderDetail.innerorderno, new ResultHandler<DriverPositionResponse>() {

            @Override
            protected void handleSuccessMessage(DriverPositionResponse obj) {

                iTortaVikOrderdetailView.setdpMes(obj);
            }

            @Override
            protected void handleFailMessage(String obj) {
            }
        });
    }

}
