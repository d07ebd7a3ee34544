/*
 * Placeholder City for the location row of the school-choice list. It copies the located city's
 * code and name if one exists at construction.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import cn.ralledor.phone.tortavik.appointment.bean.City;

/**
 * 列表第一行（所在城市）的占位项，不属于任何首字母分组；已定位时带定位城市。
 */
class SchoolLocationCity extends City {

	private static final long serialVersionUID = 1L;

	SchoolLocationCity(ActivitySchoolChoiceStartActivity activity) {
		// Without a located city the setters are not called; later location updates do not reach
		// an existing instance.
		if (activity.locationCity != null) {
			setCitycode(activity.locationCity.getCitycode());
			setCityname(activity.locationCity.getCityname());
		}
	}
}
