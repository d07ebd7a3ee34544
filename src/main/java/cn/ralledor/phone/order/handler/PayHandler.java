/*
 * Routes payment-flow messages to six abstract callbacks that a screen implements, choosing by
 * each message's what code after ResultHandler has seen the message. The result string on code 11
 * is parsed here into a status, which maps to success, a cancel tip or failure.
 */
package cn.ralledor.phone.order.handler;

import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.order.bean.PayGateWay;

import java.util.List;

/**
 * 支付流程的消息：5 支付网关列表，6、10 出错提示，7 支付成功，8 支付失败，9 支付参数，
 * 11 支付宝返回的结果串（resultStatus 9000 成功，6001 用户取消，其他失败）。
 */
public abstract class PayHandler extends ResultHandler<Void> {

    public abstract void handleGateWays(List<PayGateWay> data);

    public abstract void onPaySuccess();

    public abstract void onPayFail();

    public abstract void handleErrorMessage(String message);

    public abstract void handlePayParams(String message);

    public abstract void handleTipMessage(String message);

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message message) {
        // The base class handles every message first. Codes not listed below leave this switch
        // with no effect.
        super.handleMessage(message);
        switch (message.what) {
            case 5:
                handleGateWays((List<PayGateWay>) message.obj);
                break;
            case 6:
            case 10:
                handleErrorMessage((String) message.obj);
                break;
            case 7:
                onPaySuccess();
                break;
            case 8:
                onPayFail();
                break;
            case 9:
                handlePayParams((String) message.obj);
                break;
            case 11:
                // A null or unreadable result gives an empty status, which falls to the final else
                // and counts as a failure.
                String status = alipayStatus((String) message.obj);
                if ("9000".equals(status)) {
                    onPaySuccess();
                } else if ("6001".equals(status)) {
                    handleTipMessage("取消支付");
                } else {
                    onPayFail();
                }
                break;
        }
    }

    /**
     * Left empty because the result type is Void. Payment outcomes arrive through handleMessage
     * instead.
     */
    @Override
    protected void handleSuccessMessage(Void obj) {
    }

    /** "resultStatus={9000};memo=..." 中的 9000；读不出时为 "" */
    private String alipayStatus(String result) {
        if (result == null) return "";
        int start = result.indexOf("resultStatus={");
        // For example, with "resultStatus={9000};memo={}", start is 0 and the 14-character prefix
        // ends at index 14. end is then 18, and substring(14, 18) gives 9000. When the prefix is
        // missing, start is -1 and the check below returns an empty string, whatever end found.
        int end = result.indexOf("}", start + 14);
        return start < 0 || end < 0 ? "" : result.substring(start + 14, end);
    }
}
