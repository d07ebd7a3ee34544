package pay;

import android.os.Message;

import cn.ralledor.phone.app.net.ResultHandler;

import alipay.PayResult;

/**
 * Handler of a payment page: turns the pay messages into calls. What 7 is paid, 8 failed, 9 and
 * 10 the pay parameters or their failure, 11 the Alipay result text. What 1 and 2 (the request
 * dialog) start and finish a step, what 4 is a failed request.
 */
public abstract class PayCallback extends ResultHandler<Object> {

    public abstract void onStop();

    protected abstract void onStart();

    protected abstract void onReset();

    /** Paid; account is the payment's message, if any. */
    public abstract void onSuccess(String account);

    protected abstract void onError(Object t);

    protected abstract void onFinish();

    /** Not paid; a message containing "取消" means the user cancelled. */
    public abstract void onFail(String failMsg);

    public abstract void getPayParamsSuccess(String msg);

    public abstract void getPayParamsFail(String msg);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7:
                onSuccess(msg.obj == null ? null : msg.obj.toString());
                break;
            case 8:
                onFail(msg.obj == null ? "支付失败" : msg.obj.toString());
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
                    onSuccess((String) msg.obj);
                } else if (status == 6001) {
                    onFail("取消支付");
                } else {
                    onFail("支付失败");
                }
                break;
        }
    }

    @Override
    protected void dialogShow(String message) {
        onStart();
    }

    @Override
    protected void dialogDissmiss(String message) {
        onFinish();
    }

    @Override
    protected void handleSuccessMessage(Object obj) {
    }

    @Override
    protected void handleFailMessage(String message) {
        onError(message);
    }
}
