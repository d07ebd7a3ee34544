/*
 * Payment result base handler. It intercepts code 6 before ResultHandler sees it and passes
 * ResultHandler's success and failure to handleResultSuccess and handleResultFail. In
 * mHandleMessage it maps codes 7 to 12 to empty hooks for subclasses. Unlike PayHandler, success
 * goes to confirmPayResult, and there is no finish code.
 */
package cn.ralledor.phone.coach.order.server;

import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 支付结果处理。支付结果查询走 ResultHandler 的 3/4（成功交给 handleResultSuccess，失败调用
 * handleResultFail）；其余消息码：6 开始支付，7 支付成功（obj 为订单号），8 支付失败，
 * 9 支付参数，10 支付提示，11 用户取消，12 支付超时；7～10 的 obj 为文本。
 */
public abstract class PayResultHandler extends ResultHandler<Object> {

    public static final int PAY_START = 6;
    public static final int PAY_SUCCESS = 7;
    public static final int PAY_FAIL = 8;
    public static final int PAY_PARAMS = 9;
    public static final int PAY_TIP = 10;
    public static final int PAY_CANCEL = 11;
    public static final int PAY_TIMEOUT = 12;

    @Override
    public void handleMessage(Message msg) {
        // 6 is the base class's "before request" code, so it is handled here first.
        if (msg.what == PAY_START) {
            // Returning here keeps code 6 from ever reaching the base class.
            onPayStart();
            return;
        }
        super.handleMessage(msg);
    }

    @Override
    protected void handleSuccessMessage(Object obj) {
        handleResultSuccess(obj);
    }

    @Override
    protected void handleFailMessage(String message) {
        // The failure text is dropped, because handleResultFail takes no argument.
        handleResultFail();
    }

    @Override
    protected void mHandleMessage(Message msg) {
        // An obj that is not a String arrives as null; for 7 it is the order number.
        String text = msg.obj instanceof String ? (String) msg.obj : null;
        switch (msg.what) {
            case PAY_SUCCESS:
                confirmPayResult(text);
                break;
            case PAY_FAIL:
                handlePayFail(text);
                break;
            case PAY_PARAMS:
                handlePayParams(text);
                break;
            case PAY_TIP:
                showPayTip(text);
                break;
            case PAY_CANCEL:
                onPayCancel();
                break;
            case PAY_TIMEOUT:
                onPayTimeout();
                break;
            default:
                break;
        }
    }

    public void onPayStart() {
    }

    protected void handleResultSuccess(Object obj) {
    }

    protected void handleResultFail() {
    }

    public void confirmPayResult(String orderno) {
    }

    public void handlePayFail(String param) {
    }

    public void handlePayParams(String param) {
    }

    public void showPayTip(String param) {
    }

    protected void onPayCancel() {
    }

    protected void onPayTimeout() {
    }
}
