package cn.ralledor.phone.user.callback;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * Receives the results of RegisterServer. what=1 and 2 start and finish a request, 3 carries the
 * activation answer text, 4 a failure message, 5 the SMS code answer (seconds before a new code),
 * 6 a wrong or expired code, 7 the registered user, 8 a dismissed request. Any other code, such as
 * the caller's countdown ticks, reaches onHandleMessage.
 */
public abstract class RegisterCallback extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onStart((String) msg.obj);
                break;
            case 2:
                onFinish((String) msg.obj);
                break;
            case 3:
                onSuccess((String) msg.obj);
                break;
            case 4:
                onError((String) msg.obj);
                break;
            case 5:
                onCodeSent(((ResetPasswordUse) msg.obj).getTimeout());
                break;
            case 6:
                onCodeExpired();
                break;
            case 7:
                onLoginSuccess((VipUser) msg.obj);
                break;
            case 8:
                onDismiss();
                break;
            default:
                onHandleMessage(msg);
                break;
        }
    }

    protected abstract void onCodeSent(int seconds);

    protected abstract void onError(String messageString);

    protected abstract void onHandleMessage(Message msg);

    protected abstract void onStart(String requestMethod);

    protected abstract void onFinish(String requestMethod);

    protected abstract void onSuccess(String successStr);

    protected abstract void onCodeExpired();

    protected abstract void onLoginSuccess(VipUser user);

    protected abstract void onDismiss();
}
