/*
 * Receives the schedule list for SpecialLineListActivity and replaces the shown schedules in
 * place. failmessage is shown when there are no schedules or the request failed, and the
 * pull-to-refresh is ended in both cases. The progress dialog appears only for loads marked by
 * dateChange.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.specialline.ticket.bean.SpecialOperationSchedule;

import java.util.ArrayList;

/**
 * 班次列表：换上新一天（或刷新后）的班次，无班次时显示提示；下拉刷新到此结束。
 */
class SpecialLineResponseHandler extends MessageHandler<ArrayList<SpecialOperationSchedule>> {

	private final SpecialLineListActivity activity;

	SpecialLineResponseHandler(SpecialLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(ArrayList<SpecialOperationSchedule> schedules) {
		// The shared list is cleared and refilled in place, and the adapter is then notified; a
		// null result leaves it empty.
		activity.list.clear();
		if (schedules != null) {
			activity.list.addAll(schedules);
		}
		activity.adapter.notifyDataSetChanged();
		// For example, zero schedules shows failmessage and any schedules hide it; its text is not
		// changed on success.
		activity.failmessage.setVisibility(activity.list.isEmpty() ? View.VISIBLE : View.GONE);
		// The flag is reset after a success, so the next load shows no dialog unless a new date
		// sets it again.
		activity.dateChange = false;
		activity.rfv_speciallinelist_refresh.finishRefreshing();
	}

	@Override
	protected void handleFailMessage(String message) {
		// A failure empties the shown list and puts the error message into failmessage.
		activity.list.clear();
		activity.adapter.notifyDataSetChanged();
		activity.failmessage.setVisibility(View.VISIBLE);
		activity.failmessage.setText(message);
		activity.rfv_speciallinelist_refresh.finishRefreshing();
	}

	@Override
	protected void dialogShow(String message) {
		// Loads without a date change show no dialog, though dismissal below still runs.
		if (activity.dateChange) {
			activity.progressDialog.show(message);
		}
	}

	@Override
	protected void dialogDissmiss(String message) {
		// Dismissal does not check dateChange.
		activity.progressDialog.dismiss();
	}
}
