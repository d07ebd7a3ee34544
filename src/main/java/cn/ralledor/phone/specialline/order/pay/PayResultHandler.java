/*
 * Drives the pay screen from request results: a list shows the offered methods and records their
 * gateway ids on the activity, a string is the pay parameter sent to the SDK matching
 * PAYTYPESELECTED, and codes 7 and 8 start the result wait or report failure. The activity's
 * progress dialog follows the request through dialogShow and dialogDissmiss.
 */
package cn.ralledor.phone.specialline.order.pay;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;

import java.util.List;

import app.misc.UnionPayLauncher;

/**
 * 支付页的消息：支付方式列表（只显示可用的方式）、所选方式的支付参数（交给微信或银联），
 * 以及支付结果 7（成功，开始查询出票）和 8（失败）。
 */
class PayResultHandler extends RequestCallback<Object> {

	private final SpecialLinepaySelectedActivity activity;

	PayResultHandler(SpecialLinepaySelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(Object result) {
		if (result instanceof List) {
			showPayTypes((List<?>) result);
		} else if (result instanceof String) {
			startPay((String) result);
		}
	}

	private void showPayTypes(List<?> gateWays) {
		// All four rows are hidden first so a method missing from a reloaded list does not stay
		// visible.
		activity.rl_paytype_zfb.setVisibility(View.GONE);
		activity.rl_paytype_wx.setVisibility(View.GONE);
		activity.rl_paytype_yl.setVisibility(View.GONE);
		activity.rl_paytype_jd.setVisibility(View.GONE);
		for (Object item : gateWays) {
			GateWay gateWay = (GateWay) item;
			// Codes other than 1, 5, 6 and 9 are skipped; if a code repeats, the later gateway's
			// id overwrites the earlier one.
			switch (gateWay.getPaytradename()) {
			case 1:
				activity.zfbPayTypeId = gateWay.getId();
				activity.rl_paytype_zfb.setVisibility(View.VISIBLE);
				break;
			case 5:
				activity.ylPayTypeId = gateWay.getId();
				activity.rl_paytype_yl.setVisibility(View.VISIBLE);
				break;
			case 6:
				activity.wxPayTypeId = gateWay.getId();
				activity.rl_paytype_wx.setVisibility(View.VISIBLE);
				break;
			case 9:
				activity.jdPayTypeId = gateWay.getId();
				activity.rl_paytype_jd.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	private void startPay(String payParams) {
		// A selection of 2 goes to startWxPay and 3 to UnionPayLauncher; any other selection only
		// shows a toast.
		if (activity.PAYTYPESELECTED == 2) {
			activity.startWxPay(payParams);
		} else if (activity.PAYTYPESELECTED == 3) {
			UnionPayLauncher.startUnionPay(activity, payParams);
		} else {
			MyApplication.showToast("暂不支持该支付方式");
		}
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void mHandleMessage(Message msg) {
		if (msg.what == 7) {
			activity.showProgress();
		} else if (msg.what == 8) {
			activity.onPayResult(0);
		}
	}

	@Override
	protected void dialogShow(String message) {
		activity.progressDialog.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		activity.progressDialog.dismiss();
	}
}
