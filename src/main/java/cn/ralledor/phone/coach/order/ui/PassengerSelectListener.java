/*
 * Keeps CoachAppState.selectedOftenUses in step with the check boxes on the passenger list. A row
 * position is mapped to the passenger in CoachAppState.oftenUses, and selections are matched by
 * id. setDataFromUI then redraws the activity's list.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.Iterator;

/**
 * 勾选乘车人：勾选时把 CoachAppState.oftenUses 中该位置的乘车人加入 CoachAppState.selectedOftenUses，
 * 取消时按 id 移除。
 */
class PassengerSelectListener implements IPassenger {

    private final ManagerpassengerinitCoachActivity activity;

    PassengerSelectListener(ManagerpassengerinitCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectPassenger(int position) {
        OftenUse use = CoachAppState.oftenUses.get(position);
        // Returns at the first matching id, so selecting twice adds nothing. For example, tapping
        // the same row twice keeps one entry.
        for (OftenUse selected : CoachAppState.selectedOftenUses) {
            // If the passenger's id is null, equals(null) is false, so it never matches and
            // repeated selections add duplicate entries.
            if (StringUtils.nullToEmpty(selected.getId()).equals(use.getId())) {
                return;
            }
        }
        CoachAppState.selectedOftenUses.add(use);
    }

    @Override
    public void removePassenger(int position) {
        // The id is read before the loop, so removal matches by id rather than by object. Every
        // selected entry with that id is removed.
        String id = CoachAppState.oftenUses.get(position).getId();
        Iterator<OftenUse> iterator = CoachAppState.selectedOftenUses.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.nullToEmpty(iterator.next().getId()).equals(id)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void editorPassenger(int position) {
    }

    @Override
    public void selectcartype(int position) {
    }

    @Override
    public void setDataFromUI() {
        // The list is redrawn only through this call. selectPassenger and removePassenger do not
        // trigger it themselves.
        activity.refreshPassengerList();
    }
}
