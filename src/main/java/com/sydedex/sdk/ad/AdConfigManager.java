// Part of the plain stand-in for the ad service that this SDK wraps: its event reports go to the
// SDK's log only.
package com.sydedex.sdk.ad;

import android.content.Context;

import com.sydedex.sdk.util.DebugLog;

public class AdConfigManager {
    private static AdConfigManager instance;
    private final Context context;

    private AdConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigManager(context);
        }
        return instance;
    }

    public void report(String type) {
        DebugLog.log("report " + type);
    }
}
