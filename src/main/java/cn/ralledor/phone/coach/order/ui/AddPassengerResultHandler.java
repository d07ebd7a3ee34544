/*
 * Handles the result of adding a passenger. On success it passes the returned passenger to the
 * activity's cache update. On failure it shows the message as a toast. It shows and hides the
 * activity's progress dialog around the request.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.order.bean.OftenUse;

/**
 * 乘车人添加结果：成功后交给页面更新缓存（会员则重新加载列表）。
 */
class AddPassengerResultHandler extends ResultHandler<OftenUse> {

    private final AddPassengerCoachActivity activity;

    AddPassengerResultHandler(AddPassengerCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(OftenUse oftenUse) {
        // The activity decides how to update the cache, so this class changes no shared list
        // itself.
        activity.onPassengerAddedToCache(oftenUse);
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
