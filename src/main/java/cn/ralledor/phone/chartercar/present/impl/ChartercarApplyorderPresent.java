/*
 * Fetches order-preparation data and hands it to the view. onCreate creates the
 * CharterCarRouteServer and setIView stores the view, and orderprepare needs both done before it
 * is called.
 */
package cn.ralledor.phone.chartercar.present.impl;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.chartercar.bean.OrderprepareMes;
import cn.ralledor.phone.chartercar.present.IChartercarApplyorderPresent;

/**
 * 专车订单预处理
 */
public class ChartercarApplyorderPresent implements
        IChartercarApplyorderPresent {

    CharterCarRouteServer chartercarServer;

    IChartercarApplyorderView iChartercarApplyorderView;


    @Override
    public void setIView(IChartercarApplyorderView iChartercarApplyorderView) {
        this.iChartercarApplyorderView=iChartercarApplyorderView;
    }

    @Override
    public void onCreate() {
        chartercarServer = new CharterCarRouteServer();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void orderprepare() {
        // Only a successful response reaches the view; the failure, dialog and raw message
        // callbacks are empty, so a failed request shows nothing.
        chartercarServer.orderPrepare((Handler) new RequestCallback<OrderprepareMes>() {
            @Override
            protected void handleSuccessMessage(OrderprepareMes result) {
                iChartercarApplyorderView.setOrderprepare(result);
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }
        });
    }
}
