/*
 * Turns a payment gateway and order numbers into a payment-parameter request and sends the reply
 * to the caller's Handler. requestPayment builds the form; postPaymentRequest sends it and sorts
 * the reply into code 9 (raw string) or code 10 (failure).
 */
package specialline.order.net;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;
import app.data.ApiPaths;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;

import java.util.ArrayList;
import java.util.List;

public class OrderPaymentApi extends NetRequestManager {
	/**
	 * 生成支付参数
	 * 
	 * @param gatewayid
	 * @param ordernos
	 * @param handler
	 */
	public void requestPayment(String gatewayid, String ordernos,
			Handler handler) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("clienttype", "1"));
		parameters.add(new BasicNameValuePair("gatewayid", gatewayid));
		parameters.add(new BasicNameValuePair("orderno", ordernos));
		postPaymentRequest(parameters, handler);
	}

	public void postPaymentRequest(final List<BasicNameValuePair> parameters,
			final Handler handler) {
		sendRequestRunnable(0, ApiEndpoints.qtripUrl
				+ ApiPaths.payParam, parameters,
				new NetCallback() {
					String dialogText = "";

					@Override
					public void netBefore() {
						dialogShow(handler, dialogText);
					}

					@Override
					public void netSuccessHanle(String result) {
						// A cancelled request returns here before the dialog is dismissed or the
						// handler is told anything.
						if (isCancelled()) {
							return;
						}
						dialogDismiss(handler, dialogText);
						try {
							// A body that holds both substrings "message" and "key" anywhere
							// counts as an error; any other body goes out unparsed as a String.
							if (result.contains("message")
									&& result.contains("key")) {
								failMessageHanle(handler, result,
										10);
							} else {
								Message msg = Message.obtain();
								msg.obj = result;
								msg.what = 9;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A null result makes contains throw, so it ends up here and is still
							// reported with code 10.
							failMessageHanle(handler, result, 10);
						}
					}

					@Override
					public void noDataHanle() {
						dialogDismiss(handler, dialogText);
						// On no data the handler gets no message at all; only the toast tells the
						// user.
						toastNetError();
					}

				});
	}
}
