package com.bririvan.sdk.v;

import android.content.Context;

import com.bririvan.sdk.f.AdReporter;
import com.bririvan.sdk.util.SdkLogger;

/**
 * Start-up work of the Domob channel off the main thread: notes the time of this start.
 */
public class InitTask implements Runnable {
    private final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        AdReporter.put(context, "DM_SDK_COMMON_INIT_TIME", now);
        SdkLogger.debug("渠道初始化完成 : " + SdkLogger.formatTime(now));
    }
}
