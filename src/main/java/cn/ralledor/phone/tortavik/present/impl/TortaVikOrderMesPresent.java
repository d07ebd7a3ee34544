/*
 * Backs the order message screen: it contacts the driver or customer service, fetches cancel
 * reasons and cancels the order. Every request takes orderno and businesscode from the detail
 * given to setOrderDetail, so setOrderDetail must run before onCreate. onCreate builds the server
 * object and fetches the service phone. cancelorder and cancelOrderPrepare use that server object,
 * so they need onCreate first. Results go to the view set through setIView, and cancel-related
 * failures show as toasts.
 */
package cn.ralledor.phone.tortavik.present.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.bean.CancelOrderPrepare;
import cn.ralledor.phone.tortavik.bean.OrderDetail;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderMesPresent;

import java.util.List;

/**
 * 城际拼车  订单详情 present
 */

public class TortaVikOrderMesPresent  implements ITortaVikOrderMesPresent{
    /**
     * Null until setOrderDetail. Every request and contactdriver read it.
     */
    OrderDetail orderDetail;
    ITortaVikOrderMesPresent.IVTortavikOrderMes ivTortavikOrderMes;
    Context mContext;
    String orderno;
    /**
     * Null until getServicePhone succeeds. Until then contactService only shows a toast.
     */
    String servicephone;
    TortaVikServer tortaVikServer;

    @Override
    public void setIView(ITortaVikOrderMesPresent.IVTortavikOrderMes ivTortavikOrderMes) {
        this.ivTortavikOrderMes = ivTortavikOrderMes;
    }

    @Override
    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail=orderDetail;
        // Cancelling uses this orderno, while onCreate's argument is used only for the service
        // phone lookup.
        orderno=orderDetail.orderno;
    }

    @Override
    public void contactdriver() {
        // Only null is rejected, so an empty phone string still reaches the dialog.
        if(orderDetail.driverphone==null){
            MyApplication.showToast("未获取到司机电话");
            return;
        }
        // An exception from the view's dialog is printed and swallowed, so the caller sees no
        // error.
        try {
            ivTortavikOrderMes.showContractDialog("联系司机：" + orderDetail.driverphone, orderDetail.driverphone);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @SuppressLint("HandlerLeak")
    @Override
    public void cancelorder(String reason) {
        tortaVikServer.cancelOrder(reason, orderno, orderDetail.businesscode, new RequestCallback<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                // After a successful cancel, the view is asked to reload the detail rather than
                // being updated here.
                ivTortavikOrderMes.refreshOrderDetail();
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

    @Override
    public void showCancelRule() {

    }

    @Override
    public void cancelOrderPrepare() {
        tortaVikServer.getCancelOrderPrepare(orderno, orderDetail.businesscode, new RequestCallback<List<CancelOrderPrepare>>() {
            @Override
            protected void handleSuccessMessage(List<CancelOrderPrepare> result) {
                // The reason list is handed over before the dialog opens, so the dialog shows the
                // fetched reasons.
                ivTortavikOrderMes.setCancelList(result);
                ivTortavikOrderMes.showCancelDialog();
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

    @Override
    public void contactService() {
        if(servicephone==null){
            MyApplication.showToast("未获取到客服电话");
            return;
        }
       try {
           // All hyphens are removed, so "400-123-4567" becomes "4001234567" in both the label and
           // the number.
           String phone=servicephone.replace("-","");
           ivTortavikOrderMes.showContractDialog("联系客服：" + phone, phone);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    public void onDestory() {

    }



    @Override
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCreate(String orderNo) {
        tortaVikServer = new TortaVikServer();
        getServicePhone(orderNo);
    }

    private void getServicePhone(String orderNo) {
        // A failure is ignored, which leaves servicephone null.
        tortaVikServer.getServicePhone(orderNo, orderDetail.businesscode, new RequestCallback<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                servicephone = result;
            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }
}
