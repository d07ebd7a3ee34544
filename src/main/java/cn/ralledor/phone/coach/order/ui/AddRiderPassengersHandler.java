/*
 * Refills the shared CoachAppState.passengers list with the members' passengers from the server.
 * It then has the activity restore the check marks and redraw its adapter. Failures only show a
 * toast and leave the list as it was.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUseChange;

/**
 * 会员乘车人加载完成：用服务器的列表替换 CoachAppState.passengers，再按已勾选记录恢复勾选。
 */
class AddRiderPassengersHandler extends RequestCallback<OftenUseChange> {

    private final AddRiderActivity activity;

    AddRiderPassengersHandler(AddRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(OftenUseChange result) {
        // The adapter holds CoachAppState.passengers itself, so the list is refilled in place.
        CoachAppState.passengers.clear();
        // The list has already been cleared, so a null result or a null passenger list leaves it
        // empty instead of stale.
        if (result != null && result.getOftenUses() != null) {
            CoachAppState.passengers.addAll(result.getOftenUses());
        }
        // The check marks are restored only after the refill, so they match the new entries.
        // notifyDataSetChanged comes last so the adapter draws the final state.
        activity.syncCheckedFlags();
        activity.adapter.notifyDataSetChanged();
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
