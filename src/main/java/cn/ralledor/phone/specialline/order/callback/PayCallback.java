/*
 * Turns the pay screen's handler messages into callbacks. A successful result is split by type
 * into a gateway list or a parameter string, while failures and a cancel become messages. The
 * codes 7, 8 and 11 become submitted or error events.
 */
package cn.ralledor.phone.specialline.order.callback;

import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;

import java.util.List;

/**
 * 支付页的消息：what=3 为支付方式列表（List）或所选方式的支付参数（文本），what=4 为提示信息；
 * 7 支付已完成，8 支付未完成；11 为支付宝返回的结果（resultStatus 9000 为已支付，6001 为用户取消）。
 */
public abstract class PayCallback extends ResultHandler<Object> {

	@Override
	@SuppressWarnings("unchecked")
	protected void handleSuccessMessage(Object obj) {
		// A List is cast unchecked to GateWay elements; any other non-null object is handed on as
		// text, and null is dropped.
		if (obj instanceof List) {
			onGatewaysLoaded((List<GateWay>) obj);
		} else if (obj != null) {
			onPayParams(obj.toString());
		}
	}

	@Override
	protected void handleFailMessage(String message) {
		onPayMessage(message);
	}

	@Override
	protected void mHandleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			onPaySubmitted();
			break;
		case 8:
			onPayError();
			break;
		case 11:
			int status = aliPayStatus(String.valueOf(msg.obj));
			if (status == 9000) {
				onPaySubmitted();
			} else if (status == 6001) {
				onPayMessage("取消支付");
			} else {
				onPayError();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The status in a result such as "resultStatus={9000};memo=..."; -1 when it cannot be read.
	 */
	private static int aliPayStatus(String result) {
		try {
			// For "resultStatus={9000};memo=" the marker is at 0, start is 14 and the next brace
			// is at 18, so "9000" is parsed; a null obj arrives as "null", ends in the catch with
			// -1, and so falls to onPayError.
			int start = result.indexOf("resultStatus={") + "resultStatus={".length();
			return Integer.parseInt(result.substring(start, result.indexOf('}', start)));
		} catch (Exception e) {
			return -1;
		}
	}

	/** 支付已完成，去查询结果 */
	public abstract void onPaySubmitted();

	/** 支付未完成或出错，同样去查询结果 */
	public abstract void onPayError();

	/** 所选支付方式的支付参数，交给支付 SDK */
	public abstract void onPayParams(String params);

	/** 订单的支付信息 */
	public void onPayInfo(String params) {
	}

	/** 可用的支付方式 */
	public void onGatewaysLoaded(List<GateWay> gateways) {
	}

	/** 要提示给用户的信息 */
	public abstract void onPayMessage(String message);

	@Override
	protected void dialogShow(String message) {
	}

	@Override
	protected void dialogDissmiss(String message) {
	}
}
