/*
 * Replaces CoachAppState.oftenUses with the members' common passengers from the server and redraws
 * the activity's list. Failures show a toast and keep the old entries.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUseChange;

/**
 * 会员常用乘车人加载完成：替换 CoachAppState.oftenUses 并刷新列表。
 */
class PassengerLoadCallback extends RequestCallback<OftenUseChange> {

    private final ManagerpassengerinitCoachActivity activity;

    PassengerLoadCallback(ManagerpassengerinitCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(OftenUseChange result) {
        // The shared list is refilled in place rather than swapped for a new one, so any holder of
        // the same list object sees the new entries.
        CoachAppState.oftenUses.clear();
        if (result != null && result.getOftenUses() != null) {
            CoachAppState.oftenUses.addAll(result.getOftenUses());
        }
        // This redraw runs even when the result was null, in which case it shows an empty list.
        activity.refreshPassengerList();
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
