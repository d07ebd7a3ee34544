/*
 * Fills the bus-city search list with the result for the typed text and hides the full list. It
 * then shows either the results or the no-result view. A failed request shows the no-result view.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.ticket.bean.BusCity;

import java.util.List;

/**
 * 输入框搜索的城市：换成搜索列表显示，无结果时显示“无结果”。
 */
class SearchCitiesCallback extends RequestCallback<List<BusCity>> {

	private final ActivityBusCityActivity activity;

	SearchCitiesCallback(ActivityBusCityActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<BusCity> cities) {
		// If the input is empty when the reply arrives, the search was cleared, so the stale
		// result is dropped and the views stay as they are.
		if (activity.search_edit.getText().length() == 0) {
			return;
		}
		// stationSearch is cleared and refilled in place before adapterSearch is notified; a null
		// result leaves it empty.
		activity.stationSearch.clear();
		if (cities != null) {
			activity.stationSearch.addAll(cities);
		}
		activity.adapterSearch.notifyDataSetChanged();
		activity.list_all.setVisibility(View.GONE);
		// For example, zero cities hides list_station and shows rv_havenoresult, while three
		// cities do the opposite.
		boolean empty = activity.stationSearch.isEmpty();
		activity.list_station.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.rv_havenoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void handleFailMessage(String message) {
		// On failure list_all keeps whatever visibility it had, and stationSearch is left
		// unchanged.
		activity.list_station.setVisibility(View.GONE);
		activity.rv_havenoresult.setVisibility(View.VISIBLE);
	}
}
