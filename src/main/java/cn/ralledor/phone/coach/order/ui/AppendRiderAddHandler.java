/*
 * Handles saving a new member passenger. On success it appends the passenger the server returned
 * to the shared lists, shows a toast and closes the page. Failures show the message and keep the
 * page open.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUse;

/**
 * 会员新增乘车人保存成功：把服务器返回的乘车人加入乘车人列表（从下单页进入时同时选中）并关闭页面。
 */
class AppendRiderAddHandler extends MessageHandler<OftenUse> {

    private final AppendRiderActivity activity;

    AppendRiderAddHandler(AppendRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(OftenUse rider) {
        // A null result still counts as success: it adds nothing but still shows the toast and
        // closes.
        if (rider != null) {
            // The literal comes first in equals, so a null "from" simply skips the pre-selection.
            if ("OrderActivity".equals(activity.from)) {
                // It is added to selectedPassengers only when the page was opened from the order
                // page. CoachAppState.passengers always gets it, whatever the source.
                CoachAppState.selectedPassengers.add(rider);
            }
            CoachAppState.passengers.add(rider);
        }
        MyApplication.showToast("添加成功");
        activity.finish();
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.dialog.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.dialog.dismiss();
    }
}
