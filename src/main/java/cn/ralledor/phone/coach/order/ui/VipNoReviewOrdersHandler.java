/*
 * Fills the not-yet-reviewed order list from a request: the list is replaced, the adapter
 * refreshed and the empty view toggled. Failures toast and keep the old list, and the screen's
 * progress dialog tracks the request.
 */
package cn.ralledor.phone.coach.order.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.List;

/**
 * 未点评订单加载完成：替换列表内容，没有订单时显示空页面。
 */
class VipNoReviewOrdersHandler extends RequestCallback<List<Orders>> {

    private final VipNoReviewActivity activity;

    VipNoReviewOrdersHandler(VipNoReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(List<Orders> result) {
        // Clearing first makes each response replace the list; a null result leaves it empty and
        // shows the empty view.
        activity.orders.clear();
        if (result != null) {
            activity.orders.addAll(result);
        }
        activity.adapter.notifyDataSetChanged();
        activity.rv_noresult.setVisibility(activity.orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
        // After a failure, the empty view shows only if no orders were loaded before.
        activity.rv_noresult.setVisibility(activity.orders.isEmpty() ? View.VISIBLE : View.GONE);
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
