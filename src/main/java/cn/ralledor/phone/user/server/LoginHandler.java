package cn.ralledor.phone.user.server;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * Receives the results of LoginServer. what=1 and 2 show and hide the dialog, 3 carries the
 * signed-in VipUser, 4 the id of a user who is not activated yet, 7 a failed login; 5, 6 and 8 to
 * 11 report the verify, modify and commit steps. Any other code reaches mHandleMessage.
 */
public abstract class LoginHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dialogShow((String) msg.obj);
                break;
            case 2:
                dialogDissmiss((String) msg.obj);
                break;
            case 3:
                loginSuccess((VipUser) msg.obj);
                break;
            case 4:
                userNoVerify((String) msg.obj);
                break;
            case 5:
                verifySuccess(msg.obj instanceof ResetPasswordUse ? (ResetPasswordUse) msg.obj : null);
                break;
            case 6:
                verifyFail((String) msg.obj);
                break;
            case 7:
                loginFail();
                break;
            case 8:
                modifySuccess();
                break;
            case 9:
                modifyFail();
                break;
            case 10:
                commitVerifySuccess();
                break;
            case 11:
                commitVerifyFail((String) msg.obj);
                break;
            default:
                mHandleMessage(msg);
                break;
        }
    }

    protected abstract void verifySuccess(ResetPasswordUse reset);

    protected abstract void verifyFail(String message);

    /** 用户未激活，result 为用户id */
    protected abstract void userNoVerify(String result);

    protected abstract void modifySuccess();

    protected abstract void modifyFail();

    protected abstract void mHandleMessage(Message msg);

    protected abstract void loginSuccess(VipUser user);

    protected abstract void dialogShow(String string);

    protected abstract void dialogDissmiss(String string);

    protected abstract void commitVerifySuccess();

    protected abstract void commitVerifyFail(String message);

    protected abstract void loginFail();
}
