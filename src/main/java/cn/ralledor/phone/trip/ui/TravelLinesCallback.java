/*
 * Handles the line search reply for the trip planning activity. On success it empties each
 * per-mode list, refills them from the reply, rebuilds the travelTypes order from the non-empty
 * ones and refreshes every adapter; on failure it shows the server message. All the state lives on
 * the activity, and this callback writes to it directly. The progress dialog is opened and closed
 * through the base callback's dialog hooks.
 */
package cn.ralledor.phone.trip.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.bean.TravelLines;

/**
 * 两城之间当天各出行方式的线路：有线路的方式按火车、汽车、专线、机场巴士、校园巴士、飞机、城际用车的顺序列出，
 * 目的地景点排在最后；一条都没有时显示无结果。
 */
class TravelLinesCallback extends RequestCallback<TravelLines> {

	private final TripPlanningListActivity activity;

	TravelLinesCallback(TripPlanningListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(TravelLines lines) {
		// Set on both success and failure.
		activity.hadSearchTravleLines = true;
		// Clearing first means a null reply or a missing section leaves that mode empty instead of
		// keeping the previous search's lines.
		activity.busList.clear();
		activity.trainList.clear();
		activity.airList.clear();
		activity.qtripList.clear();
		activity.jcbsList.clear();
		activity.xybsList.clear();
		activity.tortaVikList.clear();
		activity.travelTypes.clear();
		if (lines != null) {
			// The section objects are kept next to the flattened lists; any of them is null when
			// the reply lacks that mode.
			activity.bus = lines.bus;
			activity.qtrip = lines.qtrip;
			activity.jcbs = lines.jcbs;
			activity.xybs = lines.xybs;
			activity.tortaVik = lines.tortavik;
			// Each section and its inner list are checked for null separately, since addAll throws
			// on a null collection.
			if (lines.train != null) {
				activity.trainList.addAll(lines.train);
			}
			if (lines.bus != null && lines.bus.busLines != null) {
				activity.busList.addAll(lines.bus.busLines);
			}
			if (lines.qtrip != null && lines.qtrip.routelist != null) {
				activity.qtripList.addAll(lines.qtrip.routelist);
			}
			if (lines.jcbs != null && lines.jcbs.routelist != null) {
				activity.jcbsList.addAll(lines.jcbs.routelist);
			}
			if (lines.xybs != null && lines.xybs.routelist != null) {
				activity.xybsList.addAll(lines.xybs.routelist);
			}
			if (lines.airline != null) {
				activity.airList.addAll(lines.airline);
			}
			if (lines.tortavik != null && lines.tortavik.routelist != null) {
				activity.tortaVikList.addAll(lines.tortavik.routelist);
			}
		}
		// The order of these calls is the display order of the modes; e.g. a reply with only air
		// and bus lines gives travelTypes [TRAVEL_BUS, TRAVEL_AIRE].
		addType(TripPlanningListActivity.TRAVEL_TRAIN, activity.trainList.size());
		addType(TripPlanningListActivity.TRAVEL_BUS, activity.busList.size());
		addType(TripPlanningListActivity.TRAVEL_QTRIP, activity.qtripList.size());
		addType(TripPlanningListActivity.TRAVEL_JCBS, activity.jcbsList.size());
		addType(TripPlanningListActivity.TRAVEL_XYBS, activity.xybsList.size());
		addType(TripPlanningListActivity.TRAVEL_AIRE, activity.airList.size());
		addType(TripPlanningListActivity.TRAVEL_TORTAVIK, activity.tortaVikList.size());
		// Taken before the destination attraction entry is added, so a result with attractions but
		// no lines still shows the no-result view.
		boolean noLine = activity.travelTypes.isEmpty();
		addType(TripPlanningListActivity.TRAVEL_TRIP, activity.tripList.size());
		activity.il_trip_no.setVisibility(noLine ? View.VISIBLE : View.GONE);
		// Every adapter is notified, including those whose list is now empty, so the old rows
		// disappear.
		activity.busAdapter.notifyDataSetChanged();
		activity.trainAdapter.notifyDataSetChanged();
		activity.airAdapter.notifyDataSetChanged();
		activity.qtripAdapter.notifyDataSetChanged();
		activity.jcbsAdapter.notifyDataSetChanged();
		activity.xybsAdapter.notifyDataSetChanged();
		activity.tortaVikAdapter.notifyDataSetChanged();
		activity.adpater.notifyDataSetChanged();
	}

	/**
	 * Modes with zero lines are skipped, so travelTypes holds only modes that have something to
	 * show.
	 */
	private void addType(String type, int count) {
		if (count > 0) {
			activity.travelTypes.add(type);
		}
	}

	@Override
	protected void handleFailMessage(String message) {
		activity.hadSearchTravleLines = true;
		// The message goes both into the no-result view and into a toast; the lists keep their
		// earlier contents.
		activity.tv_noitem_failmessage.setText(message);
		activity.il_trip_no.setVisibility(View.VISIBLE);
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
