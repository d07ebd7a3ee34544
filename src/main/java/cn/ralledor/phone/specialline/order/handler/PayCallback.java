/*
 * Maps the order-and-pay flow's handler messages to callbacks: a success result becomes the order
 * id text, failures and code 10 become toasts, 9 passes pay parameters on, and 7, 8 and 11 end in
 * either finished or polling.
 */
package cn.ralledor.phone.specialline.order.handler;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 下单并支付的消息：what=3 为订单号，9 为三方支付参数，10 为取支付参数失败的提示；
 * 7 支付已完成，8 支付未完成（需要查询结果）；11 为支付宝返回的结果（resultStatus 9000 为已支付）。
 */
public abstract class PayCallback extends ResultHandler<Object> {

	@Override
	protected void handleSuccessMessage(Object obj) {
		onOrderResult(obj == null ? null : obj.toString());
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void mHandleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			onPayFinished();
			break;
		case 8:
			onNeedPolling();
			break;
		case 9:
			onThirdPartyPay(String.valueOf(msg.obj));
			break;
		case 10:
			MyApplication.showToast(msg.obj == null ? "" : msg.obj.toString());
			break;
		case 11:
			String result = String.valueOf(msg.obj);
			// Only the exact text resultStatus={9000} counts as paid; anything else, including a
			// null obj read as "null", goes to onNeedPolling rather than to an error.
			if (result.contains("resultStatus={9000}")) {
				onPayFinished();
			} else {
				onNeedPolling();
			}
			break;
		default:
			break;
		}
	}

	/** 订单已创建 */
	public abstract void onOrderResult(String oid);

	/** 支付已完成 */
	public abstract void onPayFinished();

	/** 支付结果未知，需要向服务端查询 */
	public abstract void onNeedPolling();

	/** 三方支付平台的参数串，交给对应的支付 SDK */
	public abstract void onThirdPartyPay(String str);

	@Override
	protected void dialogShow(String message) {
	}

	@Override
	protected void dialogDissmiss(String message) {
	}
}
