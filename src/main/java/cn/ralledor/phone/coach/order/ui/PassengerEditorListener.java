/*
 * Maps delete and edit actions on a row of the passenger management list onto the activity. It
 * uses the row position to look up the passenger in CoachAppState.oftenUses. The select, car-type
 * and refresh callbacks do nothing here.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.adapter.IPassenger;

/**
 * 乘车人管理页的行操作：删除和编辑，参数为在 CoachAppState.oftenUses 中的位置。
 */
class PassengerEditorListener implements IPassenger {

    private final ManagerPassengerEditorCoachActivity activity;

    PassengerEditorListener(ManagerPassengerEditorCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void removePassenger(int position) {
        // The position must be valid for CoachAppState.oftenUses at the time of the click. A stale
        // position after the list has changed picks the wrong passenger or throws
        // IndexOutOfBoundsException.
        activity.deletePassenger(CoachAppState.oftenUses.get(position));
    }

    @Override
    public void editorPassenger(int position) {
        // The position goes along with the passenger so the editor knows which row it changed.
        activity.openEditor(CoachAppState.oftenUses.get(position), position);
    }

    @Override
    public void selectPassenger(int position) {
    }

    @Override
    public void selectcartype(int position) {
    }

    @Override
    public void setDataFromUI() {
    }
}
