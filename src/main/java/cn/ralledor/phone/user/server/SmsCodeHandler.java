package cn.ralledor.phone.user.server;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the result of an SMS code request: what=3 the server's message on success, 4 the
 * failure message. Any other code (the dialog codes 1 and 2, the caller's own countdown ticks)
 * reaches handleOther.
 */
public abstract class SmsCodeHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                codeSuccess((String) msg.obj);
                break;
            case 4:
                codeFail((String) msg.obj);
                break;
            default:
                handleOther(msg);
                break;
        }
    }

    protected abstract void codeSuccess(String result);

    protected abstract void codeFail(String result);

    protected abstract void handleOther(Message msg);
}
