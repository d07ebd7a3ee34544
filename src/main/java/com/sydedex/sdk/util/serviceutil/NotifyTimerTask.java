package com.sydedex.sdk.util.serviceutil;

import java.util.TimerTask;

/**
 * Counts the seconds of trial play while the app is in the background (Android Q and later), and
 * stops once the target time is reached.
 */
public class NotifyTimerTask extends TimerTask {
    private final MyAppService service;

    public NotifyTimerTask(MyAppService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.foreground) {
            service.elapsedTime++;
        }
        if (service.elapsedTime >= service.targetTime) {
            cancel();
        }
    }
}
