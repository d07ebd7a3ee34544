/*
 * Puts the result of a line-list request into HomeFragment's list, adapter and empty-state view,
 * then ends the pull-to-refresh. Success replaces the list and failure keeps it. Both paths end in
 * finishRefresh, and the progress dialog appears only on the first load.
 */
package cn.ralledor.phone.specialline.ticket.fragment;

import android.view.View;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.ticket.bean.SpecialRoute;

import java.util.List;

/**
 * 当前城市这一类型的线路：刷新列表，无线路时显示失败提示；下拉刷新到此结束。
 */
class LineListCallback extends RequestCallback<List<SpecialRoute>> {

	private final HomeFragment fragment;

	LineListCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void handleSuccessMessage(List<SpecialRoute> routes) {
		// The list is replaced, not appended to, and a null result leaves it empty.
		fragment.list.clear();
		if (routes != null) {
			fragment.list.addAll(routes);
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.failmessage.setVisibility(fragment.list.isEmpty() ? View.VISIBLE : View.GONE);
		finishRefresh();
	}

	@Override
	protected void handleFailMessage(String message) {
		// On failure the rows already shown stay, and the failure view appears only when there is
		// nothing to show.
		if (fragment.list.isEmpty()) {
			fragment.failmessage.setVisibility(View.VISIBLE);
		}
		finishRefresh();
	}

	@Override
	protected void dialogShow(String message) {
		if (fragment.isFirst) {
			fragment.progressDialog.show(message);
		}
	}

	@Override
	protected void dialogDissmiss(String message) {
		// Clearing isFirst here means later requests, such as a pull-to-refresh, run without the
		// dialog.
		fragment.isFirst = false;
		fragment.progressDialog.dismiss();
	}

	private void finishRefresh() {
		fragment.lv_speciallinelist_refreshableview.finishRefreshing();
		// Set back to true on both success and failure, so another pull can start a new request.
		fragment.canPullRequest = true;
	}
}
