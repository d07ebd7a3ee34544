/*
 * Shows the reach stations found for the typed destination on SpecialLineDestinationActivity. The
 * progress bar is hidden, the list contents are replaced in place, and either the line count or
 * the no-match panel is shown. A failure empties the list and shows the panel.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;

import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.specialline.ticket.bean.ReachStationResult;

/**
 * 输入目的地搜到的到达站点：填进列表并显示条数；没有结果时显示“未匹配到”的提示。
 */
class StationSearchHandler extends MessageHandler<ReachStationResult> {

	private final SpecialLineDestinationActivity activity;

	StationSearchHandler(SpecialLineDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(ReachStationResult result) {
		// pb may be null, so it is hidden only when present.
		if (activity.pb != null) {
			activity.pb.setVisibility(View.GONE);
		}
		activity.list.clear();
		// A null result, or one without reachstations, is treated as no match and leaves the list
		// empty.
		if (result != null && result.getReachstations() != null) {
			activity.list.addAll(result.getReachstations());
		}
		activity.adapter.notifyDataSetChanged();
		if (activity.list.isEmpty()) {
			activity.special_cityinfo_linear.setVisibility(View.VISIBLE);
		} else {
			activity.special_cityinfo_linear.setVisibility(View.GONE);
			// For example, 5 stations shows 共5条线路; the count comes from the list after it was
			// refilled.
			activity.specialline_total_tv.setText("共" + activity.list.size() + "条线路");
		}
	}

	@Override
	protected void handleFailMessage(String message) {
		if (activity.pb != null) {
			activity.pb.setVisibility(View.GONE);
		}
		// A failure clears the list and notifies the adapter, so stale stations are not left on
		// screen; the count text is not changed.
		activity.list.clear();
		activity.adapter.notifyDataSetChanged();
		activity.special_cityinfo_linear.setVisibility(View.VISIBLE);
	}
}
