/*
 * Base handler for the payment page that routes messages to empty hooks. ResultHandler's success
 * and failure callbacks go to handleQuerySuccess and handleQueryFail. mHandleMessage maps each
 * code from 7 to 13 to one hook. Subclasses override only the hooks they need.
 */
package cn.ralledor.phone.coach.order.handler;

import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 订单支付页的消息分发。支付结果查询走 ResultHandler 的 3/4（成功交给 handleQuerySuccess，失败调用
 * handleQueryFail），其余消息码：7 支付成功，8 支付失败，9 支付参数，10 请求失败，11 用户取消，
 * 12 支付超时，13 支付流程结束；7～10 的 obj 为文本。子类只覆盖关心的方法。
 */
public abstract class PayHandler extends ResultHandler<Object> {

    public static final int PAY_SUCCESS = 7;
    public static final int PAY_FAIL = 8;
    public static final int PAY_INFO = 9;
    public static final int REQUEST_FAIL = 10;
    public static final int PAY_CANCEL = 11;
    public static final int PAY_TIMEOUT = 12;
    public static final int PAY_FINISH = 13;

    @Override
    protected void handleSuccessMessage(Object obj) {
        handleQuerySuccess(obj);
    }

    @Override
    protected void handleFailMessage(String message) {
        // The failure text is dropped, because handleQueryFail takes no argument.
        handleQueryFail();
    }

    @Override
    protected void mHandleMessage(Message msg) {
        // An obj that is not a String becomes null, so the hooks for 7 to 10 must accept null.
        String text = msg.obj instanceof String ? (String) msg.obj : null;
        switch (msg.what) {
            case PAY_SUCCESS:
                handlePaySuccess(text);
                break;
            case PAY_FAIL:
                handlePayFail(text);
                break;
            case PAY_INFO:
                handlePayInfo(text);
                break;
            case REQUEST_FAIL:
                handleRequestFail(text);
                break;
            case PAY_CANCEL:
                handlePayCancel();
                break;
            case PAY_TIMEOUT:
                handlePayTimeout();
                break;
            case PAY_FINISH:
                handleFinish();
                break;
            // Codes outside 7 to 13 do nothing here.
            default:
                break;
        }
    }

    protected void handleQuerySuccess(Object obj) {
    }

    protected void handleQueryFail() {
    }

    public void handlePaySuccess(String msg) {
    }

    public void handlePayFail(String msg) {
    }

    public void handlePayInfo(String payinfo) {
    }

    public void handleRequestFail(String result) {
    }

    protected void handlePayCancel() {
    }

    protected void handlePayTimeout() {
    }

    public void handleFinish() {
    }
}
