/*
 * Replaces the shared PassengerCache.oftenUses list with the passengers from a successful request,
 * so the list holds only the latest response.
 */
package cn.ralledor.phone.specialline.order.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.data.PassengerCache;

/**
 * 用户的常用乘车人：存进 PassengerCache，选择乘车人时从这里列出。
 */
class OftenUserCallback extends RequestCallback<OftenUseList> {

	private final OrdermessagemorepeopleafterActivity activity;

	OftenUserCallback(OrdermessagemorepeopleafterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(OftenUseList result) {
		// Cleared first, so a null result or a null list leaves the cache empty instead of keeping
		// old entries.
		PassengerCache.oftenUses.clear();
		if (result != null && result.getPis() != null) {
			PassengerCache.oftenUses.addAll(result.getPis());
		}
	}
}
