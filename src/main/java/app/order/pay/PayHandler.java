/*
 * Turns payment-flow messages into abstract callbacks: loading the payment ways, fetching the
 * payment parameters, and the final pay result. ResultHandler's handling runs first, then
 * message.what picks a callback. For code 11 the result string from Alipay is read first and its
 * status decides which callback runs. The result hooks of ResultHandler are overridden as no-ops,
 * so subclasses implement only the callbacks declared here.
 */
package app.order.pay;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.order.bean.Pay;

import java.util.List;

public abstract class PayHandler extends ResultHandler<Void> {
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 5:
                getPayWaysSuccess((List) message.obj);
                return;
            case 6:
                getPayWaysFail((String) message.obj);
                return;
            case 7:
                paySuccess();
                return;
            case 8:
                payFail();
                return;
            case 9:
                getPayParamsSuccess((String) message.obj);
                return;
            case 10:
                getPayParamsFail((String) message.obj);
                return;
            case 11:
                // For "resultStatus={9000};memo=...", the parse gives 9000 and paySuccess runs; if
                // the string can't be parsed, the result is -1 and it reaches the else branch.
                int re = resolutionAlipayMsg((String) message.obj, -1);
                if (re == 9000) {
                    paySuccess();
                    return;
                } else if (re == 6001) {
                    // Status 6001 passes a fixed event label to MyApplication.reportEvent and
                    // calls neither paySuccess nor payFail.
                    MyApplication.reportEvent("取消支付");
                    return;
                } else {
                    payFail();
                    return;
                }
            default:
                return;
        }
    }

    public abstract void getPayParamsFail(String str);

    public abstract void getPayParamsSuccess(String str);

    public abstract void getPayWaysFail(String str);

    public abstract void getPayWaysSuccess(List<Pay> list);

    @Override
    protected void handleFailMessage(String s) {}

    @Override
    protected void handleSuccessMessage(Void v) {}

    @Override
    protected void mHandleMessage(Message message) {}

    public abstract void payFail();

    public abstract void paySuccess();

    // Extracts the status code between "resultStatus={" and "};memo=" in the Alipay result string.
    private int resolutionAlipayMsg(String msg, int defaultReturnValue) {
        try {
            // The offset is 14 rather than the 13 characters of "resultStatus=", so the opening
            // brace is skipped too.
            return Integer.parseInt(msg.substring(msg.indexOf("resultStatus=") + 14, msg.indexOf("};memo=")));
        } catch (Exception e) {
            // Any failure, such as a missing marker or a non-numeric status, calls payFail here
            // before the default is returned.
            e.printStackTrace();
            payFail();
            return defaultReturnValue;
        }
    }
}
