/*
 * Keeps one passenger's insurance choice in step with its check box. Checking sets both the state
 * and the copy count to "1", and unchecking sets both to "0". The item is then stored back into
 * CoachAppState.oftenUses at the row's index, which must lie within that list.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.widget.CompoundButton;

import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUse;

class PremiumCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddRiderAdapter adapter;
    final OftenUse use;
    final int index;

    PremiumCheckListener(final AddRiderAdapter addriderAdapter,
                         OftenUse itm, int idx) {
        adapter = addriderAdapter;
        use = itm;
        index = idx;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            use.setPremiumstate("1");//保险
            use.setPremiumcount("1");//购买保险的份数
        } else {
            use.setPremiumstate("0");
            use.setPremiumcount("0");
        }
        CoachAppState.oftenUses.set(index, use);
    }
}
