/*
 * Handles deleting a member passenger. On success it removes every entry with the deleted
 * passenger's id from both CoachAppState.oftenUses and CoachAppState.selectedOftenUses, then
 * refreshes the activity's list. Failures show a toast and change nothing.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.Iterator;
import java.util.List;

/**
 * 删除会员乘车人的结果：成功后从常用乘车人和已选乘车人中去掉同一 id 的记录并刷新列表。
 */
class DeletePassengerCallback extends RequestCallback<String> {

    private final ManagerPassengerEditorCoachActivity activity;
    private final OftenUse oftenUse;

    DeletePassengerCallback(ManagerPassengerEditorCoachActivity activity, OftenUse oftenUse) {
        this.activity = activity;
        this.oftenUse = oftenUse;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        // Both lists are cleaned, so the passenger cannot stay selected after it is gone from the
        // common list.
        removeById(CoachAppState.oftenUses);
        removeById(CoachAppState.selectedOftenUses);
        activity.refreshPassengerList();
    }

    /**
     * Walks the list with an explicit Iterator and calls iterator.remove, which lets it delete
     * while looping without a ConcurrentModificationException. If duplicates exist, all of them
     * go.
     */
    private void removeById(List<OftenUse> list) {
        Iterator<OftenUse> iterator = list.iterator();
        while (iterator.hasNext()) {
            // The comparison is called on the entry's id after nullToEmpty. If the deleted
            // passenger's own id is null, equals(null) is false and nothing is removed.
            if (StringUtils.nullToEmpty(iterator.next().getId()).equals(oftenUse.getId())) {
                iterator.remove();
            }
        }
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
