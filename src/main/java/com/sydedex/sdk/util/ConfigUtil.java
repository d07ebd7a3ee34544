package com.sydedex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's stored settings (title bar colour, coin unit, task texts). Before DebugLog.init has
 * given it a context, and for keys never stored, each read gives the default.
 */
public class ConfigUtil {
    private static final String PREFS = "hippo_sdk_config";

    private static SharedPreferences prefs() {
        Context context = DebugLog.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getString(key, def);
    }

    public static int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getInt(key, def);
    }
}
