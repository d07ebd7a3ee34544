/*
 * Reuses the NetRequestManager cancel hook so that cancelling the calendar's dialog stops the
 * WebView load; it does nothing while the WebView field is null.
 */
package cn.ralledor.phone.around.ticket.ui;

import cn.ralledor.phone.app.net.NetRequestManager;

/**
 * 日历页的加载框被取消时停止加载网页（日历页没有网络请求可取消）。
 */
class ProgressDialogListener extends NetRequestManager {

	private final AroundCalendarActivity activity;

	ProgressDialogListener(AroundCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		if (activity.wb_help_single != null) {
			activity.wb_help_single.stopLoading();
		}
	}
}
