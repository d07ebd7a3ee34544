/*
 * Handles one page of the all-orders tab. It advances or caps that tab's page counters on the
 * member orders screen, then posts the orders to the tab's handler; a failure toasts and posts
 * message 1 instead.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.List;

/**
 * 全部订单加载完成：订单交给对应标签页（消息 0，arg1 为页码），有数据时页码加一并允许再翻一页，
 * 没有数据时不再翻页。
 */
class VipAllOrdersHandler extends RequestCallback<List<Orders>> {

    private final VipFindOrderActivity activity;

    VipAllOrdersHandler(VipFindOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(List<Orders> orders) {
        int page = activity.currentPage;
        // Example: page 3 with 10 orders makes currentPage and totalPage 4, while page 3 with no
        // orders or null leaves currentPage at 3 and sets totalPage to 2.
        if (orders != null && orders.size() > 0) {
            activity.currentPage = page + 1;
            activity.totalPage = page + 1;
        } else {
            activity.totalPage = page - 1;
        }
        // Message.obtain reuses a pooled message.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = page;
        msg.obj = orders;
        activity.allHandler.sendMessage(msg);
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
        activity.allHandler.sendEmptyMessage(1);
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
