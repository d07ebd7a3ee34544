/*
 * Jumps the school-choice city list to the first row of the tapped letter's group, using the
 * activity's letter-to-position index map.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import cn.ralledor.phone.tortavik.appointment.view.BladeView;

/**
 * 字母索引条点击：列表跳到该首字母分组的第一行。
 */
class SchoolBladeItemClickListener implements BladeView.OnItemClickListener {

	private final ActivitySchoolChoiceStartActivity activity;

	SchoolBladeItemClickListener(ActivitySchoolChoiceStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String s) {
		// Taps before the index exists, or without a letter, are ignored.
		if (activity.index == null || s == null) {
			return;
		}
		Integer position = activity.index.get(s);
		// A letter with no group in the index leaves the scroll position unchanged.
		if (position != null) {
			activity.citys_list.setSelection(position);
		}
	}
}
