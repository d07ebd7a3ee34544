package cn.ralledor.phone.user.server;

import android.os.Message;

import cn.ralledor.phone.app.util.DialogEventHandler;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * Receives the result of binding a phone to the signed-in account: what=3 the updated VipUser,
 * 4 the failure message; 1 and 2 show and hide the dialog.
 */
public abstract class AssociateHandler extends DialogEventHandler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                associateSuccess((VipUser) msg.obj);
                break;
            case 4:
                associateFail((String) msg.obj);
                break;
        }
    }

    protected abstract void associateSuccess(VipUser user);

    protected abstract void associateFail(String result);
}
