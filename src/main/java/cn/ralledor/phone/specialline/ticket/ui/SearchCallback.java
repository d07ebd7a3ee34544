/*
 * Shows search results for the typed text on the reach-city page. They are stored on the activity
 * and the search adapter is set up, then the city list and letter bar are hidden and the search
 * list is shown.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.bean.DepartCity;

import java.util.List;

/**
 * 输入框搜索的结果：换成搜索列表显示；输入已清空时到达的结果不再显示。
 */
class SearchCallback extends RequestCallback<List<DepartCity>> {

	private final ActivityCityChoiceReachActivity activity;

	SearchCallback(ActivityCityChoiceReachActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<DepartCity> result) {
		// If isSearchEmpty is set, the input was cleared after the request left. Showing the late
		// result would cover the full list again.
		if (activity.isSearchEmpty || result == null) {
			return;
		}
		// departCities must hold exactly the list that is shown, because other code on the page
		// may read it by position.
		activity.departCities = result;
		activity.setupSearchAdapter();
		activity.citys_list.setVisibility(View.GONE);
		activity.citys_bladeview.setVisibility(View.GONE);
		activity.citys_search.setVisibility(View.VISIBLE);
	}
}
