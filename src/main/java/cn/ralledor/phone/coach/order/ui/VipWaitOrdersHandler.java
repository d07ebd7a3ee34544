/*
 * Handles one page of the upcoming-trip orders tab, using waitCurrentPage, waitTotalPage and
 * waitfaHandler on the member orders screen; a failed request toasts and posts message 1.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.List;

/**
 * 即将出行订单加载完成：订单交给对应标签页（消息 0，arg1 为页码），有数据时页码加一并允许再翻一页，
 * 没有数据时不再翻页。
 */
class VipWaitOrdersHandler extends RequestCallback<List<Orders>> {

    private final VipFindOrderActivity activity;

    VipWaitOrdersHandler(VipFindOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(List<Orders> orders) {
        int page = activity.waitCurrentPage;
        // Example: waitCurrentPage 1 with 5 orders sets both counters to 2. An empty or null page
        // leaves waitCurrentPage at 1 and sets waitTotalPage to 0, below the current page.
        if (orders != null && orders.size() > 0) {
            activity.waitCurrentPage = page + 1;
            activity.waitTotalPage = page + 1;
        } else {
            activity.waitTotalPage = page - 1;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        // arg1 carries the page that was requested, read before the counter moved.
        msg.arg1 = page;
        msg.obj = orders;
        activity.waitfaHandler.sendMessage(msg);
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
        activity.waitfaHandler.sendEmptyMessage(1);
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
