/*
 * Drives the taxi order detail screen: it fetches the order, pushes it to the view and to a child
 * view presenter, and keeps it current by polling. setIView must be called first, because it runs
 * onCreate, which builds the child presenter and the API client and then loads the order and the
 * route strategy. While the order status is 1, 2, 3 or 10, a five-second quote poll runs through
 * dpHandler. Status 4 re-fetches the whole order every two seconds through waitpayHandler. Payment
 * goes through payOrder, whose success or failure starts a payment check retried for up to 31
 * seconds.
 */
package cn.ralledor.phone.taxi.taxi.present;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.GateWay;
import cn.ralledor.phone.taxi.handler.PayResultHandler;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;
import cn.ralledor.phone.taxi.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.bean.TrackInfo;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderViewPresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderdetailPresent;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import api.OrderApi;
import app.taxi.order.TaxiOrderApi;

import java.util.List;

/**
 * 网约车订单详情页Present实现类
 */

public class TaxiOrderdetailPresent implements ITaxiOrderdetailPresent, ITaxiOrderViewPresent.IPTaxiOrderView {

    ITaxiOrderViewPresent iTaxiOrderViewPresent;
    ISafeCenterPresent iSafeCenterPresent;
    String orderno = "";
    Activity mContext;
    ITaxiOrderdetailPresent.ITaxiOrderdetailView iTaxiOrderdetailView;
    TaxiOrderApi mTaxiServer;//网约车
    final int PAYWAY_ZFB = 0;
    final int PAYWAY_WX = 1;
    int nowtype=0;
    /**
     * Holds the last status seen from either the full order fetch or the quote poll. A quote
     * response with a different status triggers a full refresh.
     */
    String nowOrderStauts="";//当前询价的订单状态
    IWXAPI msgApi;
    PayReq req;
    /**
     * Stays empty until queryStrategy succeeds, and getDriverRouteline returns it as it stands.
     */
    String routelineid="";

    /**
     * 获取网约车规划路线
     */
    private void driveRoutePlan() {
        // Failures are only reported, so routelineid keeps its previous value.
        mTaxiServer.queryStrategy(new ResultHandler<String>() {

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }

            @Override
            protected void handleSuccessMessage(String bean) {
                routelineid=bean;
            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }
        });
    }
    @Override
    public String getDriverRouteline() {
        return routelineid;
    }

    private TaxiCallCarBean callCarBean;

    public TaxiOrderdetailPresent(Activity mContext, String orderno) {
        this.mContext = mContext;
        this.orderno = orderno;
    }

    /**
     * Parses the JSON payment parameters into a WeChat PayReq, registers that request's appId with
     * msgApi, and then sends the request.
     */
    private void genPayReq(String req) {
        this.req=new PayReq();
        Gson gson = new Gson();
        this.req= gson.fromJson(req, PayReq.class);
        msgApi.registerApp(this.req.appId);
        msgApi.sendReq(this.req);
    }

    private void gotoPay(String paywaytype, String payical) {
        // Needs callCarBean from a completed order fetch, because the business code comes from its
        // orderInfo. The payment result arrives on handler.
        String businesscode = callCarBean.orderInfo.businesscode;
        mTaxiServer.payOrder(paywaytype, orderno, businesscode, "", "", payical, handler);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler=new PayResultHandler() {
        @Override
        public void payFail() {
            startselectPayStauts();
        }

        @Override
        protected void dialogShow(String msg) {
            iTaxiOrderdetailView.showRequestDialog();
        }

        @Override
        protected void dialogDissmiss(String msg){
            // The hide call is wrapped so that an exception thrown by the view is only printed.
            try {
                iTaxiOrderdetailView.hideRequestDialog();
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        String msg="正在获取";
        @Override
        public void getPayWaysSuccess(List<GateWay> list) {

        }

        @Override
        public void getPayWaysFail(String msg) {
            MyApplication.reportEvent(msg);
        }

        @Override
        public void getPayParamsSuccess(String paramsJson) {
        }

        @Override
        public void getPayParamsFail(String msg) {
            MyApplication.reportEvent(msg);
        }

        @Override
        public void paySuccess() {
            startselectPayStauts();
        }
    };

    private void init() {
        this.iTaxiOrderViewPresent = new TaxiOrderViewPresent(mContext, this, orderno);
    }

    @Override
    public void onCreate() {
        // init must come before setNetcarOrderViewPresent, and mTaxiServer must exist before the
        // two requests below, since both use it.
        init();
        iTaxiOrderdetailView.setNetcarOrderViewPresent(iTaxiOrderViewPresent);

        mTaxiServer = new TaxiOrderApi();
        getorderInfo();
        driveRoutePlan();
    }

    @Override
    public void onDestory() {
        // Set first so that the callbacks that check it return early instead of touching the view
        // once the screen is gone.
        destroyed=true;
        if (iSafeCenterPresent != null)
            iSafeCenterPresent.onDestory();

        // Drops queued messages, including delayed quote polls and order re-fetches, so none fire
        // after destruction.
        if (handler!=null)handler.removeCallbacksAndMessages(null);
        if (dpHandler!=null)dpHandler.removeCallbacksAndMessages(null);
        if (waitpayHandler!=null)waitpayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refreshOrderDetail() {
        getorderInfo();
    }


    /**
     * 获取订单相关信息
     */
    private void getorderInfo() {
        mTaxiServer.queryCallCarState(orderno,new ResultHandler<TaxiCallCarBean>() {
            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }
            @Override
            protected void handleSuccessMessage(TaxiCallCarBean bean) {
                if (destroyed) return;
                callCarBean = bean;
                nowOrderStauts=callCarBean.orderInfo.status;
                getOrderafter();
                // Status 4 schedules another full fetch after 2000 ms. Each fetch that still
                // returns 4 schedules the next one, so the order is re-read every two seconds
                // until its status changes or the presenter is destroyed.
                if (callCarBean.orderInfo.status.equals("4")){
                    Message message=waitpayHandler.obtainMessage();
                    waitpayHandler.sendMessageDelayed(message,2000);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }
        });
    }

    private void getOrderafter(){
        iTaxiOrderViewPresent.setOrderDetail(callCarBean);
        String status=callCarBean.orderInfo.status;
        // For statuses 1, 2, 3 and 10, any queued quote poll is dropped before a new query starts,
        // so repeated order fetches do not stack several five-second polling chains.
        if(status.equals("1") || status.equals("1") || status.equals("2") || status.equals("3") || status.equals("10") ){
            dpHandler.removeCallbacksAndMessages(null);
            selectdpSameShow();
        }
        iTaxiOrderdetailView.sendDetailMes(callCarBean);
    }
    @Override
    public void onResume() {
    }


    @Override
    public void gopay(String paywaytype, String payInfo) {
        gotoPay(paywaytype, payInfo);
    }

    @Override
    public void showlocation() {
    }


    @Override
    public void setIView(ITaxiOrderdetailPresent.ITaxiOrderdetailView iTaxiOrderdetailView) {
        this.iTaxiOrderdetailView = iTaxiOrderdetailView;
        onCreate();
    }

    @Override
    public void sendMyMessage(int what) {
        // The message goes to the payment result handler, and PayResultHandler decides what each
        // what value does.
        Message message = Message.obtain();
        message.what = what;
        handler.sendMessage(message);
    }

    int dpsamplefailenum=0;
    boolean destroyed=false;
    /**
     * 查询询价
     */
    private void selectdpSameShow(){
        mTaxiServer.queryDpSame(orderno, new ResultHandler<DPSameShow>() {
            @Override
            protected void mHandleMessage(Message msg) {

            }
            @Override
            protected void handleFailMessage(String msg) {
                if (destroyed) return;
                // Consecutive failures retry after 5000 ms while the counter is below 3. Failures
                // at counts 0, 1 and 2 each schedule a retry, so the fourth failure in a row stops
                // polling until a later order fetch queries again.
                if (dpsamplefailenum<3){
                    dpHandler.sendEmptyMessageDelayed(1,5000);
                }
                dpsamplefailenum++;
            }
            @Override
            protected void handleSuccessMessage(DPSameShow bean) {
                if (destroyed) return;
                dpsamplefailenum=0;
                // A changed status refreshes the full order before the stored status is updated.
                // The poll continues, and the view gets quote data, only while the status is 1, 2,
                // 3 or 10.
                if (!nowOrderStauts.equals(bean.orderStatus))refreshOrderDetail();
                nowOrderStauts=bean.orderStatus;
                if (nowOrderStauts.equals("1") || nowOrderStauts.equals("2") || nowOrderStauts.equals("3") || nowOrderStauts.equals("10")){
                    dpHandler.sendEmptyMessageDelayed(1,5000);
                    iTaxiOrderdetailView.setdpMes(bean);
                }
            }
            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }
        });
    }

    /**
     * Both handlers bind to the looper of the thread that constructs this presenter. Each ignores
     * its message contents and only repeats its request.
     */
    Handler dpHandler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            selectdpSameShow();
        }
    };

    Handler waitpayHandler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshOrderDetail();
        }
    };
    @Override
    public void getTrackInfo() {
        mTaxiServer.queryTaxiTrack(orderno, new ResultHandler<TrackInfo>() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            // Track failures are dropped without any report.
            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void handleSuccessMessage(TrackInfo bean) {
                iTaxiOrderdetailView.setTractInfo(bean);
            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }
        });
    }
    /**
     * Holds the start time of the current payment-check window, which startselectPayStauts sets.
     */
    long selectPaytime=0;
    /**
     * 查询支付结果，失败时在31秒内重试
     */
    private void selectPayStauts() {
        new OrderApi().checkOrder(orderno,new ResultHandler<String>() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleFailMessage(String msg) {
                iTaxiOrderdetailView.hideRequestDialog();
                long currenttime=System.currentTimeMillis();
                // Example: with the window started at 0 ms, a failure at 30000 ms retries at once,
                // while a failure at 31500 ms reports an error and refreshes the order instead.
                // Retries are issued with no delay between them.
                if ((currenttime-selectPaytime)<31*1000){
                    selectPayStauts();
                }else{
                    MyApplication.reportEvent("查询支付结果异常");
                    refreshOrderDetail();
                }
            }
            @Override
            protected void handleSuccessMessage(String bean) {
                iTaxiOrderdetailView.hideRequestDialog();
                // On success the order is fetched again, so the view shows the server's current
                // status.
                refreshOrderDetail();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                iTaxiOrderdetailView.hideRequestDialog();
            }

            @Override
            protected void dialogShow(String msg) {
                iTaxiOrderdetailView.showRequestDialog();
            }
        });
    }
    /**
     * 启动支付状态查询使用
     */
    private void startselectPayStauts() {
        // Resets the window so that each payment result gets its own 31 seconds of checks.
        selectPaytime=System.currentTimeMillis();
        selectPayStauts();
    }
}
