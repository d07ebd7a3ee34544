/*
 * Abstract Handler base whose messages are always handled on the main thread.
 */
package cn.ralledor.phone.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 接收版本检查和安装包下载进度的消息（在主线程）。
 */
public abstract class DownloadHandler extends Handler {

    /**
     * The main looper is used even when built elsewhere.
     */
    public DownloadHandler() {
        super(Looper.getMainLooper());
    }
}
