package com.bririvan.sdk.f;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.bririvan.sdk.c.ClickInfo;
import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.g.AdClickCallback;
import com.bririvan.sdk.g.ShakeCallbackHolder;
import com.bririvan.sdk.h.ShakeDetector;
import com.bririvan.sdk.k.MediaOptionCache;
import com.bririvan.sdk.util.SdkLogger;

import java.io.File;
import java.util.List;

/**
 * The ad SDK's stored values, its logs, the show and click reports of an ad, the interaction
 * settings of a position and the opening of an ad's page. The Domob service being a plain
 * stand-in, the reports go to the log only.
 */
public class AdReporter {
    private static final String PREFS = "dm_sdk_common";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The stored value of the default's type, or the default when there is none.
     */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        }
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }

    public static void info(String msg) {
        SdkLogger.info(msg);
    }

    public static void error(String msg) {
        SdkLogger.error(msg);
    }

    public static void debug(String msg) {
        SdkLogger.debug(msg);
    }

    public static void printInfo(String msg) {
        SdkLogger.info(msg);
    }

    public static void printLog(String msg) {
        SdkLogger.debug(msg);
    }

    public static Uri getFileUri(Context context, File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    public static void reportShow(Context context, long startTime, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, String tag) {
        SdkLogger.info(tag + "展示上报, 耗时 " + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void reportClick(Context context, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, ClickInfo clickInfo,
                                   String tag, int flag) {
        SdkLogger.info(tag + "点击上报, flag = " + flag + " , down(" + clickInfo.downX + "," + clickInfo.downY + ")");
    }

    /**
     * Whether clicks on the ad of this position and template count; true unless its media option
     * says otherwise.
     */
    public static boolean isClickEnabled(int adSpaceId, int templateId, String tag) {
        Config.MediaOption option = findOption(String.valueOf(adSpaceId), templateId);
        boolean enabled = option == null || option.getClickEnabled();
        SdkLogger.debug(tag + "点击是否有效 : " + enabled);
        return enabled;
    }

    /**
     * Turns shaking on for the ad when its media option allows it; otherwise the sensor is closed
     * and the holder told.
     */
    public static void setupInteraction(int adSpaceId, MediaOptionCache cache, ShakeDetector detector, int templateId,
                                        String tag, ShakeCallbackHolder holder) {
        Config.MediaOption option = findOption(String.valueOf(adSpaceId), templateId);
        if (option != null && option.getShakeEnabled()) {
            SdkLogger.debug(tag + "摇一摇已开启");
            detector.resume();
        } else {
            detector.pause();
            holder.onShakeDisabled();
        }
    }

    public static void openAd(Activity activity, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, String url) {
        openAdWithCallback(activity, ad, url, null);
    }

    /**
     * Opens the given url, or else the ad's landing page; the callback hears whether it opened.
     */
    public static void openAdWithCallback(Activity activity, DMAdsApi.RTBAdsResponseInfo.Seat.Ad ad, String url,
                                          AdClickCallback callback) {
        String target = !TextUtils.isEmpty(url) ? url : (ad == null ? null : ad.getLandingPageUrl());
        boolean opened = false;
        if (!TextUtils.isEmpty(target)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                opened = true;
            } catch (Exception e) {
                SdkLogger.error("打开广告失败 : " + e);
            }
        }
        if (callback != null) {
            callback.onOpened(opened);
        }
    }

    private static Config.MediaOption findOption(String adpId, int templateId) {
        List<Config.MediaOption> options = MediaOptionCache.mediaOptions;
        if (options == null) {
            return null;
        }
        for (Config.MediaOption option : options) {
            if (option != null && adpId.equals(option.getAdpId()) && option.getTemplateId() == templateId) {
                return option;
            }
        }
        return null;
    }
}
