package cn.ralledor.phone.user.ui;

import android.os.Message;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.ResultCallback;

import session.SessionStore;

/**
 * Result of saving the account information in AccountInforActivity: on success the edited user is
 * kept in the session and the screen closes; a failure shows the server's message.
 */
class UserInfoCallback extends ResultCallback<String> {

    private final AccountInforActivity activity;

    UserInfoCallback(AccountInforActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String message) {
        SessionStore.getInstance().saveVipUser(activity.user);
        MyApplication.showToast(message == null || message.length() == 0 ? "保存成功" : message);
        activity.finish();
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.dialog.show();
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.dialog.dismiss();
    }

    @Override
    protected void mHandleMessage(Message msg) {
    }
}
