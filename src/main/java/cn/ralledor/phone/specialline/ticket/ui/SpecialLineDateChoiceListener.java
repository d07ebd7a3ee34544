/*
 * Handles a date picked in the calendar. It closes the dialog, stores the formatted date as
 * ridingtime, refreshes the date bar, marks a date change and reloads the schedules.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import cn.ralledor.phone.specialline.ticket.view.CalendarView;

/**
 * 日历选了日期：关闭日历，按新日期刷新日期栏并重新查询班次。
 */
class SpecialLineDateChoiceListener implements CalendarView.OnDateChoiceListener {

	private final SpecialLineListActivity activity;

	SpecialLineDateChoiceListener(SpecialLineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChoice(CalendarView.InnerDate date) {
		activity.dataDialog.dismiss();
		activity.ridingtime = date.getFormatDate();
		activity.change();
		// dateChange is set before getList runs so that the response handler shows its progress
		// dialog for this load.
		activity.dateChange = true;
		activity.getList();
	}
}
