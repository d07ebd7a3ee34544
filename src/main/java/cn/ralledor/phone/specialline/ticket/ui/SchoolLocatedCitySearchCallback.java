/*
 * Takes the result of searching for the located city name on the school-choice page and copies the
 * first match's code and name into locationCity. That name is then shown on the location row.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.tortavik.appointment.bean.City;

import java.util.List;

/**
 * 按定位城市名查到的第一个城市作为“所在城市”。
 */
class SchoolLocatedCitySearchCallback extends RequestCallback<List<DepartCity>> {

	private final ActivitySchoolChoiceStartActivity activity;

	SchoolLocatedCitySearchCallback(ActivitySchoolChoiceStartActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<DepartCity> result) {
		// A null or empty result leaves locationCity and the row as they were.
		if (result == null || result.isEmpty()) {
			return;
		}
		// locationCity is created only once and then updated in place, so every holder of that
		// object sees the change.
		if (activity.locationCity == null) {
			activity.locationCity = new City();
		}
		// Only the first match is used; with several matches the later ones are ignored.
		activity.locationCity.setCitycode(result.get(0).getCitycode());
		activity.locationCity.setCityname(result.get(0).getCityname());
		if (activity.lcotionTextView != null) {
			activity.lcotionTextView.setText(activity.locationCity.getCityname());
		}
	}
}
