/*
 * Routes payment messages by their what code to abstract callbacks. Codes 5 and 6 carry the list
 * of pay ways, 7 and 8 the payment outcome, and 9 and 10 the pay parameters. Code 11 carries a raw
 * Alipay result string that is parsed into a status.
 */
package paymessage;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.specialline.ticket.bean.GateWay;

import java.util.List;

public abstract class PayResultHandler extends ResultHandler<Void> {

	@Override
	protected void mHandleMessage(Message message) {
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 5:
			getPayWaysSuccess((List<GateWay>) message.obj);
			break;
		case 6:
			getPayWaysFail((String) message.obj);
			break;
		case 7:
			paySuccess();
			break;
		case 8:
			payFail();
			break;
		case 9:
			getPayParamsSuccess((String) message.obj);
			break;
		case 10:
			getPayParamsFail((String) message.obj);
			break;
		case 11:
			// Status 9000 counts as success and 6001 only reports a cancel event. Any other
			// status, including the -1 default, calls payFail.
			int res = resolutionAlipayMsg((String) message.obj, -1);
			if (res == 9000) {
				paySuccess();
			} else if (res == 6001) {
				MyApplication.reportEvent("取消支付");
			} else {
				payFail();
			}
			break;

		default:
			break;
		}
	}

	public abstract void getPayParamsSuccess(String payParams);

	public abstract void getPayParamsFail(String msg);

	@Override
	protected void handleFailMessage(String s) {
	}

	@Override
	protected void handleSuccessMessage(Void v) {
	}

	public abstract void paySuccess();

	public abstract void payFail();

	/**
	 * 解析alipay返回信息
	 */
	private int resolutionAlipayMsg(String rawResult, int defaultStatus) {
		try {
			// Takes the text from 14 characters past the start of "resultStatus=" up to "};memo=".
			// In "resultStatus={9000};memo=" that skips "resultStatus={" and parses 9000. On any
			// parse error it calls payFail and returns defaultStatus.
			defaultStatus = Integer.parseInt(rawResult.substring(
					rawResult.indexOf("resultStatus=") + 14,
					rawResult.indexOf("};memo=")));
		} catch (Exception e) {
			e.printStackTrace();
			payFail();
		}
		return defaultStatus;
	}

	public abstract void getPayWaysSuccess(List<GateWay> gateWays);

	public abstract void getPayWaysFail(String msg);

}
