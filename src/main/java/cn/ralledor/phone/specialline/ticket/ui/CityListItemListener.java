/*
 * Maps a tap in the city list to a selected city: row 0 returns the location city, row 1 is
 * skipped, and later rows come from the adapter.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.tortavik.appointment.bean.City;

/**
 * 城市列表点击：第 0 行是定位城市，第 1 行是热门城市格子（格子自己处理点击），其后是城市。
 */
class CityListItemListener implements AdapterView.OnItemClickListener {

	private final ActivityCityChoiceReachActivity activity;

	CityListItemListener(ActivityCityChoiceReachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// Tapping the location row before any city has been located does nothing.
			if (activity.locationCity != null) {
				activity.returnSelectedCity(activity.locationCity);
			}
			return;
		}
		// Row 1 is skipped here. With no adapter there is nothing to look up.
		if (position == 1 || activity.cityAdapter == null) {
			return;
		}
		// position goes to getItem unchanged, so the adapter's items line up with list rows, rows
		// 0 and 1 included.
		City city = activity.cityAdapter.getItem(position);
		if (city != null) {
			activity.returnSelectedCity(city);
		}
	}
}
