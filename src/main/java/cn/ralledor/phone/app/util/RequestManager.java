/*
 * Runs tasks later on the main thread through one shared Handler: request, add and post all queue
 * a task, and cancelRequest removes it while it is still waiting.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程排队执行页面交来的请求任务，未执行的可以取消。
 */
public class RequestManager {

    private static final RequestManager instance = new RequestManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return instance;
    }

    public void request(Runnable task) {
        post(task);
    }

    public void add(Runnable task) {
        post(task);
    }

    public void post(Runnable task) {
        if (task != null) {
            handler.post(task);
        }
    }

    /**
     * Drops the task if it has not run yet.
     */
    public void cancelRequest(Runnable task) {
        // Pass the same Runnable instance that was posted; any pending posts of it are removed.
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
