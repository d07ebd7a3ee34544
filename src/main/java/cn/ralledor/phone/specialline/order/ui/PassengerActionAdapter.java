/*
 * Receives row actions from the selected-passenger list, with the row position as the argument,
 * and acts on the shared PassengerCache.selectedPassengers list. Removal triggers a chain of
 * activity refreshes, and editing hands the passenger and its position to the activity.
 */
package cn.ralledor.phone.specialline.order.ui;

import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.specialline.order.server.PassengerActionListener;

/**
 * 已选乘车人一行的操作：删除后刷新列表、保险费和总价；点行打开编辑页。参数是行号。
 */
class PassengerActionAdapter extends PassengerActionListener {

	private final OrdermessagemorepeopleafterActivity activity;

	PassengerActionAdapter(OrdermessagemorepeopleafterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void removePassenger(int position) {
		// Out-of-range positions such as -1 or size() are ignored instead of throwing.
		if (position < 0 || position >= PassengerCache.selectedPassengers.size()) {
			return;
		}
		PassengerCache.selectedPassengers.remove(position);
		// All four refreshes run only after the entry has left the shared list.
		activity.refreshStationViews();
		activity.refreshPassengerList();
		activity.refreshSafeValue();
		activity.refreshTotalPrice();
	}

	@Override
	public void editorPassenger(int position) {
		if (position < 0 || position >= PassengerCache.selectedPassengers.size()) {
			return;
		}
		activity.goToEditPassenger(PassengerCache.selectedPassengers.get(position), position);
	}
}
