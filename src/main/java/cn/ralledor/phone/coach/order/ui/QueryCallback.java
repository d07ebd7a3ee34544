/*
 * Handles the frequent-rider query from the order form. It records the form's contact person in
 * shared state, loads the returned riders into the shared passenger list, and opens the add-rider
 * screen. Failures only show a toast, and the form's progress dialog follows the request.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUseChange;

/**
 * 会员的常用乘车人：以当前表单为取票人，把常用乘车人交给添加乘车人页选择。
 */
class QueryCallback extends RequestCallback<OftenUseChange> {

    private final OrderForMeActivity activity;

    QueryCallback(OrderForMeActivity activity, AppConfig config) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(OftenUseChange result) {
        // buildContactPerson resets the passenger list to the form's own entry, so the stored
        // riders are added after it.
        CoachAppState.contactPerson = activity.buildContactPerson();
        // With a null result or a null rider list, passengers is left as it was; otherwise it
        // holds exactly the returned riders.
        if (result != null && result.getOftenUses() != null) {
            CoachAppState.passengers.clear();
            CoachAppState.passengers.addAll(result.getOftenUses());
        }
        Intent intent = new Intent(activity, AddRiderActivity.class);
        // Tags the launch with source "orderforme".
        intent.putExtra("source", "orderforme");
        activity.startActivity(intent);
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
        // The dismiss message is ignored.
        activity.progressDialog.dismiss();
    }
}
