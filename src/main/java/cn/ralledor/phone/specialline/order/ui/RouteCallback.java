/*
 * Parses the carrier agreement response as JSON, stores its name and address on the activity, and
 * shows the agreement row with that name only when both values are non-empty.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.view.View;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;

import org.json.JSONObject;

/**
 * 承运方的用车协议：记下名称和地址，两者都有时显示协议一栏。
 */
class RouteCallback extends RequestCallback<String> {

	private final OrdermessagemorepeopleafterActivity activity;

	RouteCallback(OrdermessagemorepeopleafterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// optString does not throw on a missing key, so only malformed JSON reaches the catch.
			activity.agreementname = json.optString("agreementname");
			activity.agreementurl = json.optString("agreementurl");
		} catch (Exception e) {
			// If the response is not valid JSON, the activity's fields keep their earlier values
			// and the row is left unchanged.
			e.printStackTrace();
			return;
		}
		if (StringUtils.isNotEmpty(activity.agreementname) && StringUtils.isNotEmpty(activity.agreementurl)) {
			activity.tv_agreement.setText(activity.agreementname);
			if (activity.ll_agreement != null) {
				activity.ll_agreement.setVisibility(View.VISIBLE);
			}
		}
	}
}
