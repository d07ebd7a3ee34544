/*
 * Keeps MyAppService.foreground true while any activity of the app is started and false once none
 * is, so the trial-play timer tasks add a second to elapsedTime only while the app is in the
 * background. Each resume also calls notifyForeground on the service.
 */
package com.sydedex.sdk.util.serviceutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells MyAppService when an activity of the app comes back to the front, and when none is shown.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final MyAppService service;
    /**
     * Number of activities between onStart and onStop, e.g. A starts (1), B starts (2), A stops
     * (1, still foreground), B stops (0, background).
     */
    private int started;

    public LifecycleCallbacks(MyAppService service) {
        this.service = service;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        service.foreground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Called on every resume, including resumes that follow only a pause.
        service.notifyForeground();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        service.foreground = started > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
