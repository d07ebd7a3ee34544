/*
 * After an order submission succeeds, hands the returned order to the form so it loads the
 * details. Failures show a toast, and the form's progress dialog tracks the request.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.order.bean.Orders;

/**
 * 申请订单提交结果：下单成功后查询订单详情。
 */
class SubmitCallback extends RequestCallback<Orders> {

    private final OrderForMeActivity activity;

    SubmitCallback(OrderForMeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(Orders orders) {
        // The order is passed on unchecked, so a null result reaches loadOrderDetail as null.
        activity.loadOrderDetail(orders);
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.progressDialog.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.progressDialog.dismiss();
    }
}
