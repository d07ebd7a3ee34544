package cn.ralledor.phone.user.server;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * Receives the results of UserServer. what=1 and 2 start and finish a request, 3 carries a
 * VipUser, 4 a failure message, 5 the SMS code answer (ResetPasswordUse), 6 to 8 and 11 the
 * server's success, error, warning and tip texts, 9 and 10 a cancelled and a completed request.
 * Any other code reaches handleOtherMessage.
 */
public abstract class UserRequestCallback extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onRequestStart();
                break;
            case 2:
                onRequestFinish();
                break;
            case 3:
                handleVipUser((VipUser) msg.obj);
                break;
            case 4:
                handleFail((String) msg.obj);
                break;
            case 5:
                handleResetPasswordUse(msg.obj instanceof ResetPasswordUse ? (ResetPasswordUse) msg.obj : null);
                break;
            case 6:
                handleSuccess((String) msg.obj);
                break;
            case 7:
                handleError((String) msg.obj);
                break;
            case 8:
                handleWarn((String) msg.obj);
                break;
            case 9:
                onCancel();
                break;
            case 10:
                onComplete();
                break;
            case 11:
                handleTip((String) msg.obj);
                break;
            default:
                handleOtherMessage(msg);
                break;
        }
    }

    protected abstract void onRequestStart();

    protected abstract void onRequestFinish();

    protected abstract void handleResetPasswordUse(ResetPasswordUse goods);

    protected abstract void onCancel();

    protected abstract void onComplete();

    protected abstract void handleVipUser(VipUser user);

    protected abstract void handleSuccess(String json);

    protected abstract void handleWarn(String json);

    protected abstract void handleError(String json);

    protected abstract void handleFail(String json);

    protected abstract void handleOtherMessage(Message msg);

    protected abstract void handleTip(String json);
}
