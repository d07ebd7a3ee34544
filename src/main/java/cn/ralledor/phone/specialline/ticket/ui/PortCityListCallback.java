/*
 * Parses the open-city query reply with Gson into a HotCity and stores its hot cities and city
 * list on the port-choice activity. The activity then builds the letter index and sets up the list
 * adapter. A failed request only shows the message as a toast.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.tortavik.appointment.bean.Topcity;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 开通城市查询的应答原文（cities 与 topcities）：建首字母索引后显示列表。
 */
class PortCityListCallback extends RequestCallback<String> {

	private final ActivityPortChoiceStartActivity activity;

	PortCityListCallback(ActivityPortChoiceStartActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(String text) {
		HotCity result = new Gson().fromJson(text, HotCity.class);
		// A reply that parses to nothing changes no state, so any list already shown stays.
		if (result == null) {
			return;
		}
		// A missing topcities becomes an empty list, so the hot-city grid can index it without a
		// null check.
		if (result.getTopcities() == null) {
			result.setTopcities(new ArrayList<Topcity>());
		}
		activity.hotcity = result;
		// A reply without cities gives an empty list rather than null.
		activity.cityList = result.getCities() != null ? result.getCities() : new ArrayList<City>();
		// The index is built from the cityList just assigned, before the adapter is set up.
		activity.buildCityIndex();
		activity.setupCityAdapter();
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}
}
