package payhandler;

import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;

import alipay.PayResult;

import okhttp3.Request;

/**
 * Handler of the coach payment page. What 7 is paid (the result is then polled), 8 failed, 9 and
 * 10 the pay parameters or their failure, 11 the Alipay result text, 14 a new round of the pay
 * result query.
 */
public abstract class PayCallbackBase extends ResultHandler<Object> {

    /** A request has started. */
    protected abstract void onStart();

    /** A payment attempt has ended, paid or not. */
    protected abstract void onComplete();

    /** A request's parsed data. */
    protected abstract void onDataReceived(Object data);

    /** The user cancelled the payment. */
    public abstract void onCancel();

    public abstract void showToast(String message);

    /** Paid: start polling the result and its timeout. */
    public abstract void startResultTimer(String result);

    public abstract void getPayParamsSuccess(String payParams);

    public abstract void getPayParamsFail(String message);

    /** Query the pay result again. */
    protected abstract void restartPay();

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7:
                startResultTimer(msg.obj == null ? null : msg.obj.toString());
                onComplete();
                break;
            case 8:
                showToast(msg.obj == null ? "支付失败" : msg.obj.toString());
                onComplete();
                break;
            case 9:
                getPayParamsSuccess((String) msg.obj);
                break;
            case 10:
                getPayParamsFail((String) msg.obj);
                break;
            case 11:
                int status = PayResult.statusOf((String) msg.obj, -1);
                if (status == 9000) {
                    startResultTimer((String) msg.obj);
                } else if (status == 6001) {
                    onCancel();
                } else {
                    showToast("支付失败");
                }
                onComplete();
                break;
            case 14:
                restartPay();
                break;
        }
    }

    @Override
    public void netRequest(Request request) {
        onStart();
    }

    @Override
    protected void handleSuccessMessage(Object obj) {
        onDataReceived(obj);
    }

    @Override
    protected void handleFailMessage(String message) {
        showToast(message);
    }
}
