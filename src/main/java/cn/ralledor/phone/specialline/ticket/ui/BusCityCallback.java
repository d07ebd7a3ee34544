/*
 * Sets the first airport-bus city returned for the located city name as the activity's location
 * city and shows its name.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.ticket.bean.BusCity;

import java.util.List;

/**
 * 按定位城市名查到的机场大巴城市：第一个作为“当前定位城市”，点选定位一行即选中它。
 */
class BusCityCallback extends RequestCallback<List<BusCity>> {

	private final ActivityBusCityActivity activity;

	BusCityCallback(ActivityBusCityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<BusCity> cities) {
		// An empty or null result leaves any earlier location city and its label unchanged.
		if (cities == null || cities.isEmpty()) {
			return;
		}
		// Only the first match is used, and any further cities are ignored.
		activity.locationCity = cities.get(0);
		activity.tv_city_location.setText(activity.locationCity.getCityname());
	}
}
