package com.sydedex.sdk.util.serviceutil;

import android.os.Handler;
import android.os.Looper;

import com.sydedex.sdk.R;
import com.sydedex.sdk.util.DebugLog;

import java.util.TimerTask;

/**
 * Counts the seconds of trial play of an app (before Android Q) while this app is in the
 * background; at the target time it tells the user the reward is earned and stops.
 */
public class ShowInfoTask extends TimerTask {
    private final MyAppService service;
    private final int targetTime;
    private final String pkgName;

    public ShowInfoTask(MyAppService service, int targetTime, String pkgName) {
        this.service = service;
        this.targetTime = targetTime;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {
        if (service.foreground) {
            return;
        }
        service.elapsedTime++;
        if (service.elapsedTime >= targetTime) {
            cancel();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.showToast(service.getApplicationContext(), R.drawable.djspop_icon_gold,
                            "试玩完成,已获得奖励");
                }
            });
        }
    }
}
