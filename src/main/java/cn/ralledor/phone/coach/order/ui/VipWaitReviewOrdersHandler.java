/*
 * Handles one page of the to-review orders tab on the member orders screen, updating
 * waitReviewPage and reviewTotalPage before posting the orders to waitreviewHandler; failures
 * toast and post message 1.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.List;

/**
 * 待点评订单加载完成：订单交给对应标签页（消息 0，arg1 为页码），有数据时页码加一并允许再翻一页，
 * 没有数据时不再翻页。
 */
class VipWaitReviewOrdersHandler extends RequestCallback<List<Orders>> {

    private final VipFindOrderActivity activity;

    VipWaitReviewOrdersHandler(VipFindOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(List<Orders> orders) {
        int page = activity.waitReviewPage;
        // Example: waitReviewPage 2 with orders gives 3 for both counters, while an empty or null
        // page keeps waitReviewPage at 2 and drops reviewTotalPage to 1.
        if (orders != null && orders.size() > 0) {
            activity.waitReviewPage = page + 1;
            activity.reviewTotalPage = page + 1;
        } else {
            activity.reviewTotalPage = page - 1;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        // The counter is read into page first, so arg1 reports the page just loaded rather than
        // the next one.
        msg.arg1 = page;
        msg.obj = orders;
        activity.waitreviewHandler.sendMessage(msg);
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
        activity.waitreviewHandler.sendEmptyMessage(1);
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
