/*
 * The RequestCallback for the user's saved passengers: it replaces CoachAppState.passengerList
 * with the result and shows the activity's progressDialog while the request runs.
 */
package cn.ralledor.phone.around.order.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.bean.OftenUseChange;

/**
 * 用户的常用乘客：存进 CoachAppState.passengerList，添加出游人时从中选择；随后刷新出游人一栏。
 */
class PassengerCallback extends RequestCallback<OftenUseChange> {

	private final AroundOrderToFillActivity activity;

	PassengerCallback(AroundOrderToFillActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(OftenUseChange result) {
		// The list is cleared first, so a null result or a missing list leaves it empty rather
		// than stale.
		CoachAppState.passengerList.clear();
		if (result != null && result.getOftenUses() != null) {
			CoachAppState.passengerList.addAll(result.getOftenUses());
		}
	}

	@Override
	protected void dialogShow(String message) {
		// Uses the calling activity's progressDialog, which must exist before the request starts.
		activity.progressDialog.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		activity.progressDialog.dismiss();
	}
}
