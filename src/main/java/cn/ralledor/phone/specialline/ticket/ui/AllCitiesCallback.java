/*
 * Fills ActivityBusCityActivity's "all cities" list from the response, hides its title when the
 * list is empty, and shows a toast on failure.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.ticket.bean.BusCity;

import java.util.List;

/**
 * 全部城市：填进“全部城市”列表。
 */
class AllCitiesCallback extends RequestCallback<List<BusCity>> {

	private final ActivityBusCityActivity activity;

	AllCitiesCallback(ActivityBusCityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<BusCity> cities) {
		// A null response is treated as empty, so the old rows are cleared either way.
		activity.stationAll.clear();
		if (cities != null) {
			activity.stationAll.addAll(cities);
		}
		activity.adapterAll.notifyDataSetChanged();
		// The title is shown only when there is at least one city to list under it.
		activity.tv_title_all.setVisibility(activity.stationAll.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void handleFailMessage(String message) {
		// On failure the previous list and title stay as they were.
		MyApplication.showToast(message);
	}

	@Override
	protected void dialogShow(String message) {
		activity.progressDialog.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		activity.progressDialog.dismiss();
	}
}
