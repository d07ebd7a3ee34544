/*
 * Turns result messages from the order-cancel flow into typed abstract callbacks for subclasses to
 * implement. The DialogEventHandler base handles each message first, and then codes 3 to 6 are
 * routed by message.what to onFail, onSuccess, onReasonsLoaded or onError.
 */
package app.order.pay;

import android.os.Message;

import cn.ralledor.phone.app.util.DialogEventHandler;
import cn.ralledor.phone.tortavik.order.bean.CancelReason;

import java.util.List;

public abstract class CancelHandler extends DialogEventHandler {
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Every other code is handled only by the base class; message.obj is cast without a check,
        // so an object of the wrong type throws ClassCastException.
        switch (message.what) {
            case 3:
                onFail((String) message.obj);
                return;
            case 4:
                onSuccess((String) message.obj);
                return;
            case 5:
                onReasonsLoaded((List) message.obj);
                return;
            case 6:
                onError((String) message.obj);
                return;
            default:
                return;
        }
    }

    public abstract void onError(String str);

    public abstract void onFail(String str);

    public abstract void onReasonsLoaded(List<CancelReason> list);

    public abstract void onSuccess(String str);
}
