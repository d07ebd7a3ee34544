// Plain stand-in for the Domob ad service that this SDK fronts: init keeps the configuration and
// succeeds, and every ad load answers onFailed (no fill) on the main thread; no ad is shown.
package com.bririvan.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.bririvan.sdk.util.SdkLogger;

public class DMAdSdk {
    public static final int ERROR_NO_AD = 40000;
    private static final DMAdSdk INSTANCE = new DMAdSdk();
    private static DMConfig config = new DMConfig();

    private boolean initSuccess;

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    public static DMConfig config() {
        return config;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void init(Context context, DMConfig dmConfig) {
        if (dmConfig != null) {
            config = dmConfig;
        }
        SdkLogger.debugEnabled = config.isDebug();
        initSuccess = true;
    }

    public void loadBannerAdTemplate(Activity activity, DMAdConfig adConfig, final DMLoadTemplateAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(ERROR_NO_AD, "no ad");
            }
        });
    }
}
