/*
 * Dispatches each Message by its what code to one abstract callback, casting obj to the type that
 * callback expects. Codes 1 to 11 and 13 each map to one callback. Code 12, and any other code,
 * goes to onOtherMessage with the whole Message. A subclass must implement every callback,
 * including ones it never expects. A message whose obj has the wrong type causes a
 * ClassCastException on the handler's thread, except for code 5.
 */
package account;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.user.bean.ErrorInfoBean;
import cn.ralledor.phone.user.bean.ResetPasswordUse;
import cn.ralledor.phone.user.bean.VipUser;

public abstract class MessageHandler extends Handler {

    /**
     * VipUser数据
     */
    protected abstract void onVipUserLoaded(VipUser vipUser);


    /**
     * 成功
     *
     * @param result
     *            返回的数据
     */
    protected abstract void onSuccess(String result);

    /**
     * Receives the String payload of code 4.
     */
    protected abstract void onError(String error);

    /**
     * 失败
     *
     * @param result
     *            返回的数据
     */
    protected abstract void onFailure(String result);

    /**
     * Receives the String payload of code 6.
     */
    protected abstract void onTokenUpdated(String token);

    /**
     * Receives the String payload of code 11.
     */
    protected abstract void onMessageSent(String message);

    /**
     * 开始操作
     */
    protected abstract void onStart();

    /**
     * 完成
     */
    protected abstract void onFinished();

    /**
     * 取消操作
     */
    protected abstract void onCancelled();

    /**
     * 其他信息
     * @param message 其他信息
     */
    protected abstract void onOtherMessage(Message message);

    /**
     * 刷新操作
     */
    protected abstract void onRefresh();

    /**
     * Called for code 5. It receives null when the obj is absent or is not a ResetPasswordUse, so
     * implementations must handle null.
     */
    protected abstract void onResetPassword(ResetPasswordUse problem);


    @Override
    public void handleMessage(Message msg) {
        // The case order has no effect, because each code matches at most one case.
        switch (msg.what) {
            case 7:
                onStart();
                break;
            case 8:
                onFinished();
                break;
            case 9:
                onCancelled();
                break;
            case 2:
                onFailure((String) msg.obj);
                break;
            case 1:
                onSuccess((String) msg.obj);
                break;
            case 3:
                onVipUserLoaded((VipUser) msg.obj);
                break;
            case 10:
                onRefresh();
                break;
            case 4:
                onError((String) msg.obj);
                break;
            case 5:
                // The instanceof check makes code 5 the one case that tolerates a missing or
                // mismatched obj instead of throwing.
                if (msg.obj instanceof ResetPasswordUse) {
                    onResetPassword((ResetPasswordUse) msg.obj);
                } else {
                    onResetPassword(null);
                }
                break;
            case 11:
                onMessageSent((String) msg.obj);
                break;
            case 6:
                onTokenUpdated((String) msg.obj);
                break;
            case 13:
                onErrorInfo((ErrorInfoBean) msg.obj);
                break;
            // Catches code 12 and every code outside 1 to 13 (such as 0), passing the full Message
            // so the subclass can read what, arg1 and obj itself.
            default:
                onOtherMessage(msg);
                break;
        }
    }

    /**
     * Receives the ErrorInfoBean payload of code 13.
     */
    protected abstract void onErrorInfo(ErrorInfoBean errorInfoBean);
}
