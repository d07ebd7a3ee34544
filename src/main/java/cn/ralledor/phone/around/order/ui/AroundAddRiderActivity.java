/*
 * A multi-choice list of passenger names and card ids built from CoachAppState.passengerList,
 * where row i is passenger i. Riders already in AroundCache.riders are pre-checked by id. Pressing
 * OK collects the checked rows into a new list that replaces AroundCache.riders, then closes the
 * page. passengerList must not change while the page is open, or the checked rows map to the wrong
 * passengers.
 */
package cn.ralledor.phone.around.order.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边游填写订单页选择出游人：从常用乘客（CoachAppState.passengerList）中勾选，确定后成为
 * AroundCache.riders，已选的出游人打开时已勾上。
 */
public class AroundAddRiderActivity extends BaseActivity {

	private ListView lv_riders;
	@com.ta.a.b
	private Button btn_ok;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_around_add_rider);
		setTitle("选择出游人", R.drawable.back, 0);
		List<String> names = new ArrayList<String>();
		for (OftenUse passenger : CoachAppState.passengerList) {
			// Two spaces separate the name from the card id in each row.
			names.add(passenger.getName() + "  " + passenger.getCardid());
		}
		lv_riders.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		lv_riders.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Every passenger is compared against every rider; a passenger with a null id never
		// matches, so it starts unchecked.
		for (int i = 0; i < CoachAppState.passengerList.size(); i++) {
			String id = CoachAppState.passengerList.get(i).getId();
			for (OftenUse rider : AroundCache.riders) {
				if (id != null && id.equals(rider.getId())) {
					lv_riders.setItemChecked(i, true);
				}
			}
		}
	}

	@Override
	public void setListenerAction(View v) {
		if (v.getId() == R.id.btn_ok) {
			List<OftenUse> riders = new ArrayList<OftenUse>();
			for (int i = 0; i < CoachAppState.passengerList.size(); i++) {
				if (lv_riders.isItemChecked(i)) {
					riders.add(CoachAppState.passengerList.get(i));
				}
			}
			// Assigns a new list instead of changing the old one, so code still holding the
			// previous riders list keeps its old contents.
			AroundCache.riders = riders;
			finish();
		}
	}
}
