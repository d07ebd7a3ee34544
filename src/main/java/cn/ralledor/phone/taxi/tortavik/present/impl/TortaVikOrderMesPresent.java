/*
 * Presenter for an order-information screen. onCreate must run first, because it creates the
 * TortavikOrderApi used by every request and starts fetching the customer-service phone.
 * setOrderDetail must follow before any order action; it supplies the detail and its order number.
 * The contact actions build dialog text and numbers for the view. cancelOrderPrepare loads the
 * cancellation wording and opens the cancel dialog. cancelorder asks the server for the order flag
 * and, on success, has the view reload the order detail.
 */
package cn.ralledor.phone.taxi.tortavik.present.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.taxi.tortavik.bean.CancelOrderPrepare;
import cn.ralledor.phone.taxi.tortavik.bean.MidNum;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderMesPresent;

import tortavik.db.TortavikOrderApi;

/**
 * 城际专车订单信息页面
 */
public class TortaVikOrderMesPresent  implements ITortaVikOrderMesPresent{

    Context mContext;
    String orderno;
    IVTortavikOrderMes ivTortavikOrderMes;
    /**
     * Stays null until the phone query succeeds, and contactService then reports an event instead
     * of showing a dialog.
     */
    String servicephone; //客服电话
    OrderDetail orderDetail;
    TortavikOrderApi tortaVikServer;
    /**
     * 获取城际专车客服电话
     */
    private void getServicePhone(){
        tortaVikServer.queryDriverPhone(new ResultHandler<String>() {

            @Override
            protected void dialogDissmiss(String flag) {
            }

            @Override
            protected void dialogShow(String flag) {

            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void handleSuccessMessage(String result) {
                // Stored as returned. A failed query keeps the previous value, null at first.
                servicephone = result;
            }

            @Override
            protected void mHandleMessage(Message message) {

            }
        });
    }

    @Override
    public void setIView(IVTortavikOrderMes ivTortavikOrderMes) {
        this.ivTortavikOrderMes = ivTortavikOrderMes;
    }


    @Override
    public void contactService() {
        if(servicephone==null){
            MyApplication.reportEvent("未获取到客服电话");
            return;
        }
        try {
            // Hyphens are removed before use; for example "010-12345678" becomes "01012345678",
            // which appears both in the dialog label and as the number passed to the view.
            String phone=servicephone.replace("-","");
            ivTortavikOrderMes.showContractDialog("联系客服："+phone,phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void contactdriver() {
        // The stored driver phone only decides whether to proceed. The number actually shown is
        // the MidNum message returned by the server.
        if(orderDetail.driverphone==null){
            MyApplication.reportEvent("未获取到司机电话");
            return;
        }
        try {

            // The query uses the order number and business code from the detail set by
            // setOrderDetail, with the fixed argument "1".
            tortaVikServer.queryMidNum(orderno, orderDetail.businesscode, "1", new ResultHandler<MidNum>() {
                @Override
                protected void handleSuccessMessage(MidNum midNum) {
                    ivTortavikOrderMes.showContractDialog("联系司机："+midNum.message,midNum.message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void cancelorder() {
        tortaVikServer.queryOrderFlag(orderno, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                // Only success is acted on: the view reloads the order detail, and a failure
                // leaves the screen unchanged.
                ivTortavikOrderMes.refreshOrderDetail();
            }

            @Override
            protected void handleFailMessage(String result) {

            }
        });
    }

    @Override
    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        // The order number is taken from the detail, replacing any earlier value.
        this.orderno=orderDetail.orderno;
    }

    @Override
    public void showCancelRule() {

    }

    @Override
    public void cancelOrderPrepare() {
        tortaVikServer.queryCancelOrderPrepare(orderno, new ResultHandler<CancelOrderPrepare>() {
            @Override
            protected void handleFailMessage(String result) {
                // The server's failure text is reported unchanged.
                MyApplication.reportEvent(result);
            }

            @Override
            protected void handleSuccessMessage(CancelOrderPrepare cancelOrderPrepare) {
                // The cancel text, second text and obviousshow flag are set before the dialog
                // opens, so the dialog shows the fresh wording.
                ivTortavikOrderMes.setCancelinfoText(cancelOrderPrepare.cancelText,cancelOrderPrepare.secondText,cancelOrderPrepare.obviousshow);
                ivTortavikOrderMes.showCancelDialog();
            }
        });
    }

    @Override
    public void onCreate(Context mContext) {

        tortaVikServer = new TortavikOrderApi();
        tortaVikServer = new TortavikOrderApi();
        getServicePhone();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setContext(Context context) {
        // Replaces the stored context. None of the requests here read it.
        this.mContext=context;
    }

    @Override
    public void onDestory() {

    }
}
