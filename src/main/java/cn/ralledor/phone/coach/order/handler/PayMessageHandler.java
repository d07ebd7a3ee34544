/*
 * Sends a payment channel's result to one of two abstract callbacks by message code; context is
 * kept for subclasses.
 */
package cn.ralledor.phone.coach.order.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 支付渠道的结果：消息 7 为支付成功，8 为支付失败，obj 为渠道返回的信息。
 */
public abstract class PayMessageHandler extends Handler {

    public static final int PAY_SUCCESS = 7;
    public static final int PAY_FAIL = 8;

    protected final Context context;

    public PayMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj is passed on unchanged; codes other than 7 and 8 are ignored.
        if (msg.what == PAY_SUCCESS) {
            onSuccessPay(msg.obj);
        } else if (msg.what == PAY_FAIL) {
            onFailPay(msg.obj);
        }
    }

    public abstract void onSuccessPay(Object s);

    public abstract void onFailPay(Object s);
}
