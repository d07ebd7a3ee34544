/*
 * Fills ActivityBusStationActivity's "all stations" list from the response, hides its title when
 * empty, shows a toast on failure, and drives the progress dialog.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.ticket.bean.BusStation;

import java.util.List;

/**
 * 全部站点：填进“全部站点”列表。
 */
class AllStationsCallback extends RequestCallback<List<BusStation>> {

	private final ActivityBusStationActivity activity;

	AllStationsCallback(ActivityBusStationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<BusStation> stations) {
		// Replaced, not appended to, and a null response leaves the list empty.
		activity.stationAll.clear();
		if (stations != null) {
			activity.stationAll.addAll(stations);
		}
		activity.adapterAll.notifyDataSetChanged();
		// The title appears only above a non-empty list.
		activity.tv_title_all.setVisibility(activity.stationAll.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void handleFailMessage(String message) {
		// The previous rows stay on failure, and only the message is shown.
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
