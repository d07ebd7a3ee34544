/*
 * Drives an order-detail screen by loading the order, reacting to its status, and running payment.
 * setIView builds the child order-view presenter, fetches the order and fetches a route strategy
 * id. Each loaded order decides the polling: status "5" schedules a reload after 2 seconds through
 * waitpayHandler, while statuses 1–4 and 10 start a same-show query that repeats every 5 seconds
 * through dpHandler and reloads the order when the status changes. Payment goes through payOrder
 * with the pay-result handler, which starts Alipay or WeChat and then polls checkOrder for up to
 * 31 seconds. onDestory sets destroyed, which the order and same-show callbacks check, and clears
 * queued messages so the loops end.
 */
package cn.ralledor.phone.taxi.present;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.GateWay;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.bean.TrackInfo;
import cn.ralledor.phone.taxi.handler.PayResultHandler;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderViewPresent;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderdetailPresent;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import api.OrderApi;
import alipay.AliPayHelper;

public class NetCarOrderdetailPresent implements INetCarOrderdetailPresent,
        INetCarOrderViewPresent.IPNetCarOrderView {
    INetCarOrderdetailView iNetCarOrderdetailView;
    String orderno = "";
    private CallCarBean callCarBean;
    INetCarOrderViewPresent iNetCarOrderViewPresent;
    Activity mContext;
    ISafeCenterPresent iSafeCenterPresent;
    OrderApi netcarServer;
    /**
     * Compared against nowtype in getPayParamsSuccess, so gotoPay must set nowtype to one of these
     * before the pay parameters arrive.
     */
    final int PAYWAY_ZFB = 0;
    final int PAYWAY_WX = 1;
    /**
     * Starts at PAYWAY_ZFB, and a paytype other than "1" or "6" leaves it at whatever value it
     * last held.
     */
    int nowtype = 0;
    /**
     * Last status seen by either the full order load or the same-show poll. selectdpSameShow
     * compares against it to detect a change.
     */
    String nowOrderStauts = "";
    /**
     * Stays empty until the getStrategy request in driveRoutePlan succeeds.
     */
    String routelineid = "";
    private boolean destroyed = false;


    /**
     * 支付相关的回调handler
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new PayResultHandler() {
        String msg = "正在获取";

        @Override
        public void getPayWaysSuccess(List<GateWay> gateWayList) {

        }

        @Override
        public void getPayParamsSuccess(String response) {
            // nowtype was set by the gotoPay call that triggered this response.
            switch (nowtype) {
                case PAYWAY_ZFB:
                    AliPayHelper aliPayHelper = new AliPayHelper();
                    try {
                        // The parameters arrive URL-encoded and are decoded before AliPayHelper
                        // gets them. This handler is passed along so the pay outcome comes back to
                        // paySuccess or payFail. UTF-8 is a charset every Java platform must
                        // support.
                        aliPayHelper.pay(iNetCarOrderdetailView.getActivity(), URLDecoder.decode(response, "UTF-8"), this, 12);
                    } catch (UnsupportedEncodingException e) {
                        MyApplication.reportEvent("调用支付宝支付异常");
                    }
                    break;
                case PAYWAY_WX:
                    // The WeChat API object is created on first use and reused for later payments.
                    if (msgApi == null) {
                        msgApi = WXAPIFactory.createWXAPI(mContext, null);
                    }
                    // Without the WeChat client installed, no request is sent and only an event is
                    // reported.
                    if (msgApi.isWXAppInstalled()) {
                        genPayReq(response);
                    } else {
                        MyApplication.reportEvent("该手机没有安装微信客户端");
                    }
                    break;
            }
        }

        /**
         * 支付成功
         */
        @Override
        public void paySuccess() {
            // Success and failure both query the server, and the order is reloaded from the
            // server's answer.
            startselectPayStauts();
        }

        @Override
        public void payFail() {
            startselectPayStauts();
        }

        @Override
        public void getPayParamsFail(String msg) {
            MyApplication.reportEvent(msg);
        }

        @Override
        public void getPayWaysFail(String msg) {
            MyApplication.reportEvent(msg);
        }

        @Override
        protected void dialogShow(String tag) {
            iNetCarOrderdetailView.showRequestDialog();
        }

        @Override
        protected void dialogDissmiss(String tag) {
            // Any exception from hiding the dialog is printed and not propagated.
            try {
                iNetCarOrderdetailView.hideRequestDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    PayReq req;
    IWXAPI msgApi;


    /**
     * The view is not set here, and netcarServer and the child presenter stay null until setIView
     * runs onCreate.
     */
    public NetCarOrderdetailPresent(Activity activity, String orderNO) {
        mContext = activity;
        orderno = orderNO;
    }

    @Override
    public void setIView(INetCarOrderdetailView iNetCarOrderdetailView) {
        this.iNetCarOrderdetailView = iNetCarOrderdetailView;
        onCreate();
    }

    @Override
    public void onCreate() {
        // Must run before the next line, or the view would receive a null child presenter.
        init();
        iNetCarOrderdetailView.setNetcarOrderViewPresent(iNetCarOrderViewPresent);
        // Created before the two requests below use it. Calling refreshOrderDetail or gopay before
        // setIView would find it null.
        netcarServer = new OrderApi();
        getorderInfo();
        driveRoutePlan();
    }

    @Override
    public String getDriverRouteline() {
        // Returns an empty string until driveRoutePlan's request has succeeded.
        return routelineid;
    }

    @Override
    public void onDestory() {
        if (iSafeCenterPresent != null) {
            iSafeCenterPresent.onDestory();
        }
        // Set first so that responses already in flight are ignored by the callbacks that check
        // it. Queued handler messages are then dropped.
        destroyed = true;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (dpHandler != null)
            dpHandler.removeCallbacksAndMessages(null);
        if (waitpayHandler != null)
            waitpayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void gopay(String couponid, String paytype) {
        gotoPay(couponid, paytype);
    }

    @Override
    public void sendMyMessage(int what) {
        // Handled by the PayResultHandler base class, which decides what each what value does.
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendMessage(msg);
    }

    @Override
    public void refreshOrderDetail() {
        getorderInfo();
    }

    /**
     * 获取订单信息
     */
    private void getorderInfo() {
        netcarServer.getCallCarInfo(orderno,
                new ResultHandler<CallCarBean>() {

                    @Override
                    protected void dialogShow(String tag) {
                    }

                    @Override
                    protected void dialogDissmiss(String tag) {
                    }

                    @Override
                    protected void handleSuccessMessage(CallCarBean o) {
                        // Drops responses that arrive after onDestory.
                        if (destroyed) return;
                        callCarBean = o;
                        nowOrderStauts = o.orderInfo.status;
                        getOrderafter();
                        //待支付状态 开始轮询
                        if (callCarBean.orderInfo.status.equals("5")) {
                            Message msg = waitpayHandler.obtainMessage();
                            waitpayHandler.sendMessageDelayed(msg, 2000);
                        }
                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        MyApplication.reportEvent(msg);
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {
                    }
                });
    }


    /**
     * 获取得到订单状态之后的操作
     */
    private void getOrderafter() {
        // Any exception is swallowed, so a failure before the view call skips sendDetailMes for
        // this load.
        try {
            iNetCarOrderViewPresent.setOrderDetail(callCarBean);
            String status = callCarBean.orderInfo.status;
            if (status.equals("1")
                    || status.equals("2")
                    || status.equals("3")
                    || status.equals("4")
                    || status.equals("10")) {
                // Clears any queued poll before starting a new query, so each reload does not add
                // a second 5-second chain beside the one already waiting.
                dpHandler.removeCallbacksAndMessages(null);
                selectdpSameShow();
            }
            iNetCarOrderdetailView.sendDetailMes(callCarBean);
        } catch (Exception e) {
            e.toString();
        }
    }

    private void init() {
        iNetCarOrderViewPresent = new NetCarOrderViewPresent(mContext, this, orderno);
    }


    @Override
    public void showlocation() {

    }

    /**
     * 提交订单支付
     *
     * @param couponid
     * @param paytype
     */
    private void gotoPay(String couponid, String paytype) {
        // Needs callCarBean from a completed order load, or this dereference fails.
        String businesscode = callCarBean.orderInfo.businesscode;
        if (paytype.equals("1")) {
            nowtype = PAYWAY_ZFB;
        } else if (paytype.equals("6")) {
            nowtype = PAYWAY_WX;
        }
        // Its response comes back to handler.getPayParamsSuccess or getPayParamsFail.
        netcarServer.payOrder(couponid, orderno, businesscode, "", "", paytype, handler);
    }

    /**
     * 生成微信支付请求
     */
    private void genPayReq(String json) {
        req = new PayReq();
        // Replaces the empty request with one built by Gson from the JSON, matching keys to PayReq
        // field names.
        req = new Gson().fromJson(json, PayReq.class);
        // The app is registered with the appId from the server response before the request is
        // sent.
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);

    }

    /**
     * 记录开始时间并查询支付结果
     */
    private void startselectPayStauts() {
        // The 31-second retry window in selectPayStauts is measured from this moment.
        selectPaytime = System.currentTimeMillis();
        selectPayStauts();
    }

    long selectPaytime = 0;

    /**
     * 查询支付状态，31秒内失败则继续查询
     */
    private void selectPayStauts() {
        netcarServer.checkOrder(orderno, new ResultHandler<String>() {

            @Override
            protected void dialogShow(String tag) {
                iNetCarOrderdetailView.showRequestDialog();
            }

            @Override
            protected void dialogDissmiss(String tag) {
                iNetCarOrderdetailView.hideRequestDialog();
            }

            @Override
            protected void handleSuccessMessage(String command) {
                iNetCarOrderdetailView.hideRequestDialog();
                // 刷新这个订单
                refreshOrderDetail();
            }

            @Override
            protected void handleFailMessage(String msg) {
                iNetCarOrderdetailView.hideRequestDialog();
                // Retries at once with no delay, so retries are paced only by request round trips.
                // For example, a failure 10 s after the start retries, while a failure at 32 s
                // reports an error and reloads the order anyway.
                if (System.currentTimeMillis() - selectPaytime < 31 * 1000)
                    selectPayStauts();
                else {
                    MyApplication.reportEvent("查询支付结果异常");
                    refreshOrderDetail();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Bound to the looper of the thread that builds the presenter, and each message triggers one
     * same-show query.
     */
    Handler dpHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            selectdpSameShow();
        }
    };
    /**
     * Counts consecutive failures and is reset by any success.
     */
    int dpsamplefailenum = 0;
    private volatile boolean isrunnming_dphandler = false;

    /**
     * 查询同单信息，订单进行中时每5秒轮询一次
     */
    private void selectdpSameShow() {
        netcarServer.getSameShow(orderno, new ResultHandler<DPSameShow>() {

            @Override
            protected void dialogShow(String tag) {
            }

            @Override
            protected void dialogDissmiss(String tag) {
            }

            @Override
            protected void handleSuccessMessage(DPSameShow dpSameShow) {
                if (destroyed) return;
                dpsamplefailenum = 0;
                // A status change triggers a full reload, and that reload's getOrderafter clears
                // this queue and starts a fresh query if the new status is active.
                if (!nowOrderStauts.equals(dpSameShow.orderStatus)) {
                    //如果状态发生变化，刷新整个订单
                    refreshOrderDetail();
                }
                nowOrderStauts = dpSameShow.orderStatus;
                // Only active statuses keep the 5-second loop going and update the view. Any other
                // status ends polling.
                if (nowOrderStauts.equals("1")
                        || dpSameShow.orderStatus.equals("2")
                        || dpSameShow.orderStatus.equals("3")
                        || dpSameShow.orderStatus.equals("4")
                        || dpSameShow.orderStatus.equals("10")) {
                    dpHandler.sendEmptyMessageDelayed(1, 5000);
                    iNetCarOrderdetailView.setdpMes(dpSameShow);
                }

            }

            @Override
            protected void handleFailMessage(String msg) {
                // The check runs before the increment, so failures seen with counts 0, 1 and 2
                // each retry. The fourth consecutive failure stops the loop.
                if (!destroyed && dpsamplefailenum < 3) {
                    dpHandler.sendEmptyMessageDelayed(1, 5000);
                }
                dpsamplefailenum++;
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Bound to the creating thread's looper, each message reloads the order once. Used for the
     * status "5" polling.
     */
    Handler waitpayHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshOrderDetail();
        }
    };

    @Override
    public void getTrackInfo() {
        // A success is passed straight to the view, and a failure is ignored.
        netcarServer.getTrack(orderno, new ResultHandler<TrackInfo>() {

            @Override
            protected void dialogShow(String tag) {

            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            @Override
            protected void handleSuccessMessage(TrackInfo o) {
                iNetCarOrderdetailView.setTractInfo(o);
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    private void driveRoutePlan() {
        netcarServer.getStrategy(new ResultHandler<String>() {
            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            @Override
            protected void handleSuccessMessage(String strategy) {
                // getDriverRouteline reads this value.
                routelineid = strategy;
            }

            @Override
            protected void dialogShow(String tag) {
            }
        });
    }

}
