/*
 * Refills activity.tripList from the hot-goods response and adds the spot group to travelTypes at
 * most once.
 */
package cn.ralledor.phone.trip.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.trip.bean.RecommentResult;

/**
 * 目的地城市的热门景点：放进景点一组（排在出行方式之后）。
 */
class HotGoodsCallback extends RequestCallback<RecommentResult> {

	private final TripPlanningListActivity activity;

	HotGoodsCallback(TripPlanningListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(RecommentResult result) {
		// Cleared even when the response carries no list, so an old list never survives a new
		// response.
		activity.tripList.clear();
		if (result != null && result.getData() != null && result.getData().getHotGoodList() != null) {
			activity.tripList.addAll(result.getData().getHotGoodList());
		}
		activity.tripAdpter.notifyDataSetChanged();
		boolean listed = activity.travelTypes.contains(TripPlanningListActivity.TRAVEL_TRIP);
		// Appended only while hadSearchTravleLines is set and the list has items. The group is not
		// removed when a later response is empty.
		if (!activity.tripList.isEmpty() && !listed && activity.hadSearchTravleLines) {
			activity.travelTypes.add(TripPlanningListActivity.TRAVEL_TRIP);
		}
		activity.adpater.notifyDataSetChanged();
	}
}
