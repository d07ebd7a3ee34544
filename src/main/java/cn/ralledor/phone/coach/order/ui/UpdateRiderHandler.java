/*
 * After a rider edit succeeds, writes the edited rider into the list of the screen it came from,
 * at the stored position. It also writes the rider into one other list wherever the same id
 * appears, then toasts and closes the edit screen. Each from value picks which two lists change.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

/**
 * 会员修改乘车人成功：把修改后的乘车人写回来源页面的乘车人列表（及另一列表中同一 id 的记录），然后关闭页面。
 */
class UpdateRiderHandler extends ResultHandler<String> {

    private final UpdateRiderActivity activity;

    UpdateRiderHandler(UpdateRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        OftenUse rider = activity.oftenUse;
        // Each slot gets a new OftenUse built from the edited rider, and pos must be a valid index
        // in the chosen list. An unknown from value updates no list but still toasts and finishes.
        if ("OrderActivity".equals(activity.from)) {
            CoachAppState.orderRiders.set(activity.pos, new OftenUse(rider));
            replaceById(CoachAppState.oftenUseRiders, rider);
        } else if ("AddRiderAdppter".equals(activity.from)) {
            CoachAppState.oftenUseRiders.set(activity.pos, new OftenUse(rider));
            replaceById(CoachAppState.orderRiders, rider);
        } else if ("AroundOrderToFillInActivity".equals(activity.from)) {
            AroundCache.riders.set(activity.pos, new OftenUse(rider));
            replaceById(CoachAppState.oftenUseRiders, rider);
        }
        MyApplication.showToast("修改成功");
        activity.finish();
    }

    private void replaceById(List<OftenUse> list, OftenUse rider) {
        int index = activity.indexOfId(list, rider.getId());
        // -1 means no entry has that id, and the list is left unchanged.
        if (index != -1) {
            list.set(index, new OftenUse(rider));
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
