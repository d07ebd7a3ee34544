/*
 * Replaces CoachAppState.passengers with the members' passenger list returned by the server.
 * Failures only show a toast and keep the old list. Nothing here redraws any list view.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUseChange;

/**
 * 会员乘车人重新加载完成：用服务器的列表替换 CoachAppState.passengers。
 */
class AppendRiderPassengersHandler extends MessageHandler<OftenUseChange> {

    private final AppendRiderActivity activity;

    AppendRiderPassengersHandler(AppendRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(OftenUseChange result) {
        // The list is cleared before the null check, so a null result or a null list leaves it
        // empty. Since the list is shared, anything holding it sees the change.
        CoachAppState.passengers.clear();
        if (result != null && result.getOftenUses() != null) {
            CoachAppState.passengers.addAll(result.getOftenUses());
        }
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
