package com.sydedex.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.sydedex.sdk.ad.AdConfig;
import com.sydedex.sdk.util.DebugLog;

/**
 * Sets up HippoAdCurryFactory: the app's keys go to AdConfig, the device's ids to the factory, and
 * the common query of every report is built from them. The device is known by its Android id (apps
 * may no longer read the IMEI, IMSI or MAC address).
 */
public class InitTask implements Runnable {
    private final HippoAdCurryFactory factory;
    private final String apiKey;
    private final String appId;
    private final String appSecretKey;
    private final Context context;

    public InitTask(HippoAdCurryFactory factory, String apiKey, String appId, String appSecretKey, Context context) {
        this.factory = factory;
        this.apiKey = apiKey;
        this.appId = appId;
        this.appSecretKey = appSecretKey;
        this.context = context;
    }

    @SuppressLint("HardwareIds")
    @Override
    public void run() {
        AdConfig.appId = appId;
        AdConfig.secretKey = appSecretKey;
        AdConfig.channelId = apiKey;
        factory.packageName = context.getPackageName();
        factory.androidId = DebugLog.getImei(context);
        factory.imei = factory.androidId;
        factory.cuid = factory.androidId;
        factory.uuid = factory.androidId;
        factory.mac = "";
        factory.imsi = "";
        factory.device = Build.BRAND + "_" + Build.MODEL.replaceAll(" +", "");
        factory.common_params = "app_id=" + appId + "&api_key=" + apiKey;
    }
}
