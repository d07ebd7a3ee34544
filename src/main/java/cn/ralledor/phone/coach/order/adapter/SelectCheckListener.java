/*
 * Marks a passenger as selected or unselected when its check box toggles. It sets the flag of the
 * matching CoachAppState.oftenUses entry to "1" or "0", then tells the adapter's SelectPassenger
 * callback.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.widget.CompoundButton;

import cn.ralledor.phone.coach.config.CoachAppState;

class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddRiderAdapter adapter;
    final int index;

    SelectCheckListener(
            final AddRiderAdapter addriderAdapter, int idx) {
        adapter = addriderAdapter;
        index = idx;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Nothing happens while the shared list is empty. Otherwise index must lie inside the
            // list, and the callback must already be set.
            if (CoachAppState.oftenUses.size() > 0 && CoachAppState.oftenUses != null) {
                CoachAppState.oftenUses.get(index).setFlag("1");
                adapter.passenger.selectPassenger(index);
            }
        } else {
            if (CoachAppState.oftenUses.size() > 0 && CoachAppState.oftenUses != null) {
                CoachAppState.oftenUses.get(index).setFlag("0");
                adapter.passenger.removePassenger(index);
            }
        }
    }
}
