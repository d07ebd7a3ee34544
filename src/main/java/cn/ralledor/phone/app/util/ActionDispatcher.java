package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上依次执行页面交来的动作。
 */
public class ActionDispatcher {

    private static final ActionDispatcher instance = new ActionDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ActionDispatcher getInstance() {
        return instance;
    }

    /**
     * Runs the action on the main thread after the current message.
     */
    public void dispatch(Runnable action) {
        if (action != null) {
            handler.post(action);
        }
    }
}
