/*
 * Turns a tap on the school-choice hot-city grid into a fresh City with that entry's code and
 * name, and saves it through saveDepartCity.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.tortavik.appointment.bean.Topcity;

/**
 * 热门城市格子点击：格子按 topcities 的顺序排列。
 */
class SchoolHotCityItemClickListener implements AdapterView.OnItemClickListener {

	private final ActivitySchoolChoiceStartActivity activity;

	SchoolHotCityItemClickListener(ActivitySchoolChoiceStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is used directly as an index into topcities, so the grid must list
		// those entries in the same order. For example, position 0 selects the first hot city.
		Topcity topcity = activity.hotcity.getTopcities().get(position);
		City city = new City();
		city.setCitycode(topcity.getCitycode());
		city.setCityname(topcity.getCityname());
		activity.saveDepartCity(city);
	}
}
