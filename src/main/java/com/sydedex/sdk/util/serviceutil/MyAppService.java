/*
 * Bound service that tracks a trial-play time target and shows toasts with the seconds left before
 * a reward. onBind reads the target from the intent and returns the binder. Below Android 10,
 * showMyInfo toasts the target and starts a ShowInfoTask that runs once per second after a
 * five-second delay. On Android 10 and up, scheduling happens in onTrimMemory when the UI is
 * hidden, through notifyBackground and NotifyTimerTask. onDestroy cancels the timer and zeroes the
 * counters.
 */
package com.sydedex.sdk.util.serviceutil;

import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.sydedex.sdk.R;
import com.sydedex.sdk.util.DebugLog;

import java.util.Timer;

public class MyAppService extends Service {

    /**
     * Both scheduling paths share this one Timer, and showMyInfo treats a non-null value as a sign
     * that it has already started.
     */
    Timer timer;
    /**
     * The target in seconds is set in onBind from the "activityTime" extra, which defaults to 30.
     */
    public int targetTime;
    int showTime;
    int remainTime;
    /**
     * These are the seconds counted so far, and the remaining time is targetTime minus this value.
     */
    int elapsedTime = 0;
    boolean foreground = true;
    boolean notifyEnabled = true;

    MyAppService appServiceRef;
    Handler handler;

    boolean booted = false;

    private void registerLifecycle() {
        getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }

    /**
     * On Android 10 and up this returns early once the elapsed time has passed the target.
     */
    final void notifyForeground() {
        notifyEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (elapsedTime > targetTime) {
                return;
            }
        }
        if (notifyEnabled) {
            String timeToastStr = "notifyForeground targetTime" +
                    targetTime + "--time" + elapsedTime;
            remainTime = targetTime - elapsedTime;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DebugLog.showToast(getApplicationContext(), R.drawable.djspop_icon_gold,
                        "需再试玩" + remainTime + "秒,才能获取奖励");
            }
        }
    }

    private void notifyBackground() {
        String timeToastStr = "notifyBackground 版本" + Build.VERSION.SDK_INT;
        String targetTimeStr = "notifyBackground targetTime" + targetTime;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A remainder equal to the target means no time has elapsed, so the toast announces
            // the full requirement. A positive remainder shows the seconds left; for example, a
            // target of 30 with 12 elapsed shows 18. Zero or less returns without scheduling
            // anything.
            remainTime = targetTime - elapsedTime;
            if (remainTime == targetTime) {
                DebugLog.showToast(getApplicationContext(), R.drawable.djspop_icon_gold,
                        "注册试玩" + targetTime + "秒才能获得奖励哦!");
                String content = "targetTime" + targetTime;
            } else if (remainTime > 0) {
                String fortime = "fortime" + remainTime + "--->>targetTime" + targetTime;
                DebugLog.showToast(getApplicationContext(), R.drawable.djspop_icon_gold,
                        "需再试玩" + remainTime + "秒,才能获取奖励");
            } else {
                return;
            }
            if (timer == null) {
                timer = new Timer();
            }
            // The first run comes after 15 seconds, and later runs come every second.
            timer.schedule(new NotifyTimerTask(this), 15000L, 1000L);
        }
    }


    public void showMyInfo(int targetTime, String pkgName, final ServiceConnection serviceConnection) {
        // A repeat call while a timer exists returns before registering the lifecycle callbacks a
        // second time.
        if (timer != null) {
            return;
        }
        // The argument is kept in showTime, and the targetTime set by onBind stays unchanged.
        this.showTime = targetTime;

        String timeToastStr = "MyAppService----showMyInfo pkgName =  " + pkgName;
        String str = "MyAppService----showMyInfo targetTime =" + targetTime;
        registerLifecycle();
        String content = "showMyInfo 版本" + Build.VERSION.SDK_INT;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            DebugLog.showToast(getApplicationContext(), R.drawable.djspop_icon_gold,
                    "注册试玩" + targetTime + "秒才能获得奖励哦!");
            if (timer == null) {
                timer = new Timer();
            }
            // The first tick comes after 5 seconds, and later ticks come every second.
            timer.schedule(new ShowInfoTask(this, targetTime, pkgName), 5000L, 1000L);
        }
    }


    private ServiceBinder binder = new ServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        targetTime = intent.getIntExtra("activityTime", 30);
        String str = "MyAppService----onBind targetTime =" + targetTime;
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context
                    .USAGE_STATS_SERVICE);
        }
        appServiceRef = binder.getService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            // cancel drops any pending tasks, and nulling the field lets a later showMyInfo
            // schedule again.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            targetTime = 0;
            remainTime = 0;
            elapsedTime = 0;
        } catch (Exception ex) {
            IllegalAccessException ig = new IllegalAccessException(ex.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when the app's UI leaves the screen, and this service
        // treats it as the signal that the app has gone to the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            notifyEnabled = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                notifyBackground();
            }
        }
    }
}
