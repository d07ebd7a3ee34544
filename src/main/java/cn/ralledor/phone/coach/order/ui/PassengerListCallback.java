/*
 * Reloads the common passengers after a member adds one. It replaces CoachAppState.oftenUses with
 * the server's list and closes the page. Failures show a toast and leave the page open.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUseChange;

/**
 * 会员添加乘车人后重新加载的常用乘车人：替换 CoachAppState.oftenUses 后关闭页面。
 */
class PassengerListCallback extends RequestCallback<OftenUseChange> {

    private final AddPassengerCoachActivity activity;

    PassengerListCallback(AddPassengerCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(OftenUseChange result) {
        // The list is cleared before the null check, so a null result still closes the page with
        // an empty list.
        CoachAppState.oftenUses.clear();
        if (result != null && result.getOftenUses() != null) {
            CoachAppState.oftenUses.addAll(result.getOftenUses());
        }
        // The page closes only on success, so after a failed reload the user stays on the add
        // page.
        activity.finish();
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
