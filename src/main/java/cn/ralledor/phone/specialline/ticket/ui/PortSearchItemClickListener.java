/*
 * Converts a tapped search result into a new City with the same code and name, and saves it
 * through saveDepartCity.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.tortavik.appointment.bean.City;

/**
 * 搜索结果点击：选中的城市作为出发城市。
 */
class PortSearchItemClickListener implements AdapterView.OnItemClickListener {

	private final ActivityPortChoiceStartActivity activity;

	PortSearchItemClickListener(ActivityPortChoiceStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes departCities directly, so the search list must show that list in
		// order. For example, tapping the first row picks departCities.get(0).
		DepartCity departCity = activity.departCities.get(position);
		City city = new City();
		city.setCitycode(departCity.getCitycode());
		city.setCityname(departCity.getCityname());
		activity.saveDepartCity(city);
	}
}
