/*
 * Turns version-check messages into calls of three abstract callbacks. A sender uses what 10, 11
 * or 12. For 11 and 12, if obj is not an UpdataInfo (null included), the handler calls
 * onCheckFailed. Any other what is ignored.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralledor.phone.app.bean.UpdataInfo;

/**
 * 版本检查的结果：消息 10 为检查失败，11 为有新版本，12 为已是最新版本；11 和 12 的 obj 为 {@link UpdataInfo}。
 */
public abstract class UpdateCallback extends Handler {

    public UpdateCallback() {
        // Binding to the main looper makes every callback run on the main thread, even when the
        // check posts from a worker thread.
        super(Looper.getMainLooper());
    }

    public abstract void onUpdateAvailable(UpdataInfo info);

    public abstract void onCheckFailed();

    public abstract void onLatestVersion(UpdataInfo info);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                onCheckFailed();
                break;
            case 11:
                if (msg.obj instanceof UpdataInfo) {
                    onUpdateAvailable((UpdataInfo) msg.obj);
                } else {
                    onCheckFailed();
                }
                break;
            case 12:
                if (msg.obj instanceof UpdataInfo) {
                    onLatestVersion((UpdataInfo) msg.obj);
                } else {
                    onCheckFailed();
                }
                break;
            default:
                break;
        }
    }
}
