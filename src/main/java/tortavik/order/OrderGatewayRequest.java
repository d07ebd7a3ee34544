/*
 * Queries the order gateways endpoint for an order number and reports back through an Android
 * Handler. The request goes through the inherited sendRequestRunnable, whose callback shows a
 * loading dialog before sending, dismisses it afterwards, and posts the parsed GateWays as message
 * 3 or a failure as message 4.
 */
package tortavik.order;

import android.os.Handler;
import android.os.Message;

import app.config.ApiEndpoints;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.cityusecar.bean.GateWays;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderGatewayRequest extends NetRequestManager
{
	/**
	 * 按订单号查询网关
	 */
	public void queryGateways(final String orderNo, final ResultHandler<GateWays> handler)
	{
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("orderno", orderNo));
		sendGatewayRequest(params, handler);
	}

	protected void sendGatewayRequest(List<BasicNameValuePair> params,final Handler handler)
	{
		String url = ApiEndpoints.siteUrl + ApiEndpoints.gatewaysV2Path;
		sendRequestRunnable(0, url, params, new NetCallback() {
			String loadingText = "查询中";
			@Override
			public void netSuccessHanle(String result) {
				dialogDismiss(handler, result);
				try {
					GateWays callcardbankToken =  
							new Gson().fromJson(result, GateWays.class);
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = callcardbankToken;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// JSON that Gson cannot map to GateWays ends up here, so the handler gets code
					// 4 with the raw result instead of message 3.
					failMessageHanle(handler,result,4);
				}

			}
			@Override
			public void noDataHanle() {
				dialogDismiss(handler, loadingText);
			}

			@Override
			public void netBefore() {
				dialogShow(handler, loadingText);
			}
		});
	}
}
