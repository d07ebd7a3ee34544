/*
 * Opens the payment page for a newly created order and closes the order page. It uses the fetched
 * details when they exist, and otherwise falls back to the order returned at creation. If both are
 * null, it shows a toast and stays put.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.order.bean.Orders;

/**
 * 新订单详情：打开支付页；详情查不到时用下单返回的订单。
 */
class OrderCallback extends RequestCallback<Orders> {

    private final OrderForMeActivity activity;
    private final Orders created;

    OrderCallback(OrderForMeActivity activity, Orders created) {
        this.activity = activity;
        this.created = created;
    }

    @Override
    protected void handleSuccessMessage(Orders detail) {
        // A successful but null detail response uses the created order as well, just like a
        // failure.
        openPay(detail != null ? detail : created);
    }

    @Override
    protected void handleFailMessage(String message) {
        openPay(created);
    }

    private void openPay(Orders orders) {
        // The order is passed through the intent, so a null order is stopped here with a hint to
        // check the order center.
        if (orders == null) {
            MyApplication.showToast("订单创建异常，请到订单中心查看");
            return;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("Orders", orders);
        activity.startActivity(intent);
        // finish runs after startActivity, so Back from the payment page does not return to the
        // filled-in order form.
        activity.finish();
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
