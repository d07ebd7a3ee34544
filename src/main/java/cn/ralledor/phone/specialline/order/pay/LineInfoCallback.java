/*
 * Handles each status reply while waiting for the ticket: it stores the status and city on the
 * activity, then either ends the countdown or asks for another check.
 */
package cn.ralledor.phone.specialline.order.pay;

import cn.ralledor.phone.app.util.RequestCallback;

import org.json.JSONObject;

/**
 * 订单的支付、出票状态：记下状态和到达城市；2、4 为最终状态，倒计时立即结束，否则继续查询。
 */
class LineInfoCallback extends RequestCallback<String> {

	private final SpecialLinepaySelectedActivity activity;

	LineInfoCallback(SpecialLinepaySelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(String result) {
		try {
			JSONObject json = new JSONObject(result);
			activity.returnMsg = json.optInt("sellstatus");
			activity.reachcityname = json.optString("reachcityname");
			activity.progressDialog.show(json.optString("sellstatusval"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing failed, returnMsg keeps its earlier value; with no countdown object even a
		// final status leads to another checkPayResult.
		if ((activity.returnMsg == 2 || activity.returnMsg == 4) && activity.downTimeTrac != null) {
			activity.downTimeTrac.onFinish();
			activity.downTimeTrac.cancel();
		} else {
			activity.checkPayResult();
		}
	}

	@Override
	protected void handleFailMessage(String message) {
		activity.checkPayResult();
	}
}
