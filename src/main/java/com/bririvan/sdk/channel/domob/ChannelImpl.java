/*
 * Connects one ad channel to the host platform by implementing the AbstractChannel hooks for
 * setup, each ad format, permission prompts and channel identity. initChannelSdk must run first:
 * it writes the permission flags, developer-supplied device identifiers, location and the manifest
 * SDK version into static SdkConfig fields and AdReporter storage, hands the context to NetworkHub
 * and HeartbeatManager, starts a repeating heartbeat and submits an InitTask. Each load method
 * wraps the DMAdConfig in a format-specific request object, describes one impression slot, and
 * passes it to requestAd with a callback for that format. requestPermissions later reads the
 * permission list that initialization built.
 */
package com.bririvan.sdk.channel.domob;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.bririvan.sdk.a.SdkCore;
import com.bririvan.sdk.b.BannerAdCallback;
import com.bririvan.sdk.b.BannerAdRequest;
import com.bririvan.sdk.b.FeedAdCallback;
import com.bririvan.sdk.b.FeedAdRequest;
import com.bririvan.sdk.b.InteractionAdCallback;
import com.bririvan.sdk.b.InteractionAdRequest;
import com.bririvan.sdk.b.RewardVideoAdRequest;
import com.bririvan.sdk.b.RewardVideoCallback;
import com.bririvan.sdk.b.SplashAdLoader;
import com.bririvan.sdk.b.SplashAdRequest;
import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.DMAdsApi;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.f.AdReporter;
import com.bririvan.sdk.f.ImpressionFactory;
import com.bririvan.sdk.j.PermissionRequestHolder;
import com.bririvan.sdk.j.SdkConstants;
import com.bririvan.sdk.k.SdkConfig;
import com.bririvan.sdk.l.HeartbeatManager;
import com.bririvan.sdk.l.HeartbeatTask;
import com.bririvan.sdk.l.PermissionResultCallback;
import com.bririvan.sdk.l.ThreadPool;
import com.bririvan.sdk.n.NetworkHub;
import com.bririvan.sdk.p.PermissionRequester;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.v.InitTask;
import com.bririvan.sdk.util.SdkLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChannelImpl extends AbstractChannel {
    @Override
    public void initChannelSdk(Context context, DMConfig dmConfig) {
        SdkCore sdkCore = SdkCore.Holder.INSTANCE;
        Context applicationContext = context.getApplicationContext();
        SdkConfig sdkConfig = SdkConfig.getInstance();
        PermissionConfig permissionConfig = dmConfig.getPermissionConfig();
        // Any Throwable here is only logged, so a bad PermissionConfig still lets the heartbeat
        // and InitTask start below.
        try {
            SdkConfig.context = context;
            // Stays empty when the package info cannot be read
            String sdkVersion = "";
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object metaValue = null;
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        // Bundle values are untyped, so the value goes through String.valueOf; a
                        // numeric meta-data entry becomes its decimal text.
                        metaValue = metaData.get("DM_ADS_SDK_VERSION");
                    }
                }
                if (metaValue != null) {
                    sdkVersion = String.valueOf(metaValue);
                }
            } catch (PackageManager.NameNotFoundException e) {
                sdkVersion = "";
            }
            SdkConfig.sdkVersion = sdkVersion;
            SdkConfig.canGetLocation = permissionConfig.isCanGetLocation();
            // These additions go into the shared list that requestPermissions later turns into an
            // array for the prompt.
            if (SdkConfig.canGetLocation) {
                SdkConfig.permissions.add("android.permission.ACCESS_FINE_LOCATION");
                SdkConfig.permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            }
            SdkConfig.canGetPhoneState = permissionConfig.isCanGetPhoneState();
            // READ_PHONE_STATE is only queued on versions below Android 10 (API 29), even when the
            // flag is on.
            if (SdkConfig.canGetPhoneState && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                SdkConfig.permissions.add("android.permission.READ_PHONE_STATE");
            }
            SdkLogger.debug("要申请的权限：" + SdkConfig.permissions.toString());
            SdkConfig.canGetAndroidId = permissionConfig.isCanGetAndroidId();
            SdkConfig.canGetOaid = permissionConfig.isCanGetOAID();
            String imei = permissionConfig.getImei();
            // TextUtils.isEmpty is true for both null and "", so an identifier is stored only when
            // the developer supplied real text; the same rule applies to OAID and androidId below.
            if (!TextUtils.isEmpty(imei)) {
                SdkLogger.info("开发者传入的IMEI : " + imei);
                AdReporter.put(context, "DM_SDK_COMMON_IMEI", imei);
            }
            String oaid = permissionConfig.getOAID();
            if (!TextUtils.isEmpty(oaid)) {
                SdkLogger.info("开发者传入的OAID : " + oaid);
                AdReporter.put(context, "DM_SDK_COMMON_OAID", oaid);
            }
            String androidId = permissionConfig.getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                SdkLogger.info("开发者传入的androidId : " + androidId);
                AdReporter.put(context, "DM_SDK_COMMON_ANDROID_ID", androidId);
            }
            // Copied as given, with no null check.
            SdkConfig.location = permissionConfig.getLocation();
        } catch (Throwable e) {
            SdkLogger.debug("ConfigImpl初始化配置异常 : " + e.toString());
        }
        NetworkHub networkHub = NetworkHub.Holder.INSTANCE;
        NetworkHub.context = context;
        HeartbeatManager heartbeatManager = HeartbeatManager.Holder.INSTANCE;
        HeartbeatManager.context = context;
        try {
            // One heartbeat runs synchronously first; the scheduled task then starts with no
            // initial delay and repeats every HEARTBEAT_INTERVAL milliseconds on the shared
            // scheduled executor.
            heartbeatManager.heartbeat(context);
            ThreadPool.getScheduledExecutor().scheduleAtFixedRate(new HeartbeatTask(heartbeatManager), 0L,
                    SdkConstants.HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            SdkLogger.debug("心跳服务器启动异常 : " + e);
        }
        // Submitted without waiting for the result, so initChannelSdk returns before InitTask
        // finishes.
        ThreadPool.getExecutor().submit(new InitTask(applicationContext));
    }

    @Override
    public void loadChannelBannerAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener listener) {
        SdkCore sdkCore = SdkCore.Holder.INSTANCE;
        BannerAdRequest request = new BannerAdRequest(context, dmAdConfig);
        ImpressionFactory impressionFactory = ImpressionFactory.Holder.INSTANCE;
        String codeId = request.adConfig.getCodeId();
        DMAdsApi.RTBAdsRequest.Impression.Builder builder = DMAdsApi.RTBAdsRequest.Impression.newBuilder();
        builder.setId(1);
        builder.addTemplateId(40001L);
        builder.setAdslotId(codeId);
        builder.addInventoryType(DMAdsApi.InventoryType.BANNER);
        DMAdsApi.BidMode mode = DMAdsApi.BidMode.CPM;
        // The same CPM value is used for both bid mode and cost mode.
        builder.addBidMode(mode);
        builder.addCostMode(mode);
        DMAdsApi.RTBAdsRequest.Impression impression = builder.build();
        request.requestAd(request.context, impression, request.adConfig.getRequestId(), new BannerAdCallback(request, listener));
    }

    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener listener) {
        SdkCore sdkCore = SdkCore.Holder.INSTANCE;
        FeedAdRequest request = new FeedAdRequest(context, dmAdConfig);
        DMAdsApi.RTBAdsRequest.Impression impression = ImpressionFactory.Holder.INSTANCE.build(request.adConfig.getCodeId());
        request.requestAd(request.context, impression, request.adConfig.getRequestId(), new FeedAdCallback(request, listener));
    }

    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener listener) {
        SdkCore sdkCore = SdkCore.Holder.INSTANCE;
        InteractionAdRequest request = new InteractionAdRequest(context, dmAdConfig);
        ImpressionFactory impressionFactory = ImpressionFactory.Holder.INSTANCE;
        String codeId = request.adConfig.getCodeId();
        DMAdsApi.RTBAdsRequest.Impression.Builder builder = DMAdsApi.RTBAdsRequest.Impression.newBuilder();
        builder.setId(1);
        builder.addTemplateId(50001L);
        builder.setAdslotId(codeId);
        builder.addInventoryType(DMAdsApi.InventoryType.INTERSTITIAL);
        DMAdsApi.BidMode mode = DMAdsApi.BidMode.CPM;
        builder.addBidMode(mode);
        builder.addCostMode(mode);
        DMAdsApi.RTBAdsRequest.Impression impression = builder.build();
        request.requestAd(request.context, impression, request.adConfig.getRequestId(), new InteractionAdCallback(request, listener));
    }

    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener listener) {
        SdkCore sdkCore = SdkCore.Holder.INSTANCE;
        RewardVideoAdRequest request = new RewardVideoAdRequest(context, dmAdConfig);
        // RewardVideoCallback receives only the request, so the listener is stored on the request
        // before requestAd is called.
        request.loadListener = listener;
        boolean isVertical = OpenUtils.isVertical(request.context);
        ImpressionFactory impressionFactory = ImpressionFactory.Holder.INSTANCE;
        String codeId = request.adConfig.getCodeId();
        DMAdsApi.RTBAdsRequest.Impression.Builder builder = DMAdsApi.RTBAdsRequest.Impression.newBuilder();
        builder.setId(1);
        // Template depends on screen orientation
        builder.addTemplateId(isVertical ? 10002L : 70001L);
        builder.setAdslotId(codeId);
        builder.addInventoryType(DMAdsApi.InventoryType.INCENTIVE);
        DMAdsApi.BidMode mode = DMAdsApi.BidMode.CPM;
        builder.addBidMode(mode);
        builder.addCostMode(mode);
        DMAdsApi.RTBAdsRequest.Impression impression = builder.build();
        request.requestAd(request.context, impression, request.adConfig.getRequestId(), new RewardVideoCallback(request));
    }

    @Override
    public void loadChannelSplashAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener listener) {
        SdkCore sdkCore = SdkCore.Holder.INSTANCE;
        SplashAdRequest request = new SplashAdRequest(context, dmAdConfig);
        request.loadListener = listener;
        ImpressionFactory impressionFactory = ImpressionFactory.Holder.INSTANCE;
        String codeId = request.adConfig.getCodeId();
        DMAdsApi.RTBAdsRequest.Impression.Builder builder = DMAdsApi.RTBAdsRequest.Impression.newBuilder();
        builder.setId(1);
        builder.addTemplateId(60002L);
        builder.setAdslotId(codeId);
        builder.addInventoryType(DMAdsApi.InventoryType.SPLASH);
        DMAdsApi.BidMode mode = DMAdsApi.BidMode.CPM;
        builder.addBidMode(mode);
        builder.addCostMode(mode);
        DMAdsApi.RTBAdsRequest.Impression impression = builder.build();
        request.requestAd(request.context, impression, request.adConfig.getRequestId(), new SplashAdLoader(request));
    }

    @Override
    public void requestPermissions(Activity activity) {
        SdkCore sdkCore = SdkCore.Holder.INSTANCE;
        SdkConfig.getInstance();
        List permissionList = SdkConfig.permissions;
        PermissionRequestHolder requestHolder = new PermissionRequestHolder();
        // Copies the shared list into an array at this point, so later additions to
        // SdkConfig.permissions do not reach this request.
        String[] permissions = (String[]) permissionList.toArray(new String[0]);
        // A default of 0 means no time has been stored yet, and the check below then always lets
        // the request through.
        long nextRequestTime = (Long) AdReporter.get(activity, "DM_SDK_COMMON_REQUEST_PERMISSION_TIME", Long.valueOf(0L));
        long now = System.currentTimeMillis();
        // Skip the prompt until the stored next request time has passed
        if (nextRequestTime > 0L && now <= nextRequestTime) {
            SdkLogger.info("权限已申请过,下次申请时间 : " + SdkLogger.formatTime(nextRequestTime));
            return;
        }
        PermissionRequester requester = new PermissionRequester(activity);
        // The list is created only when the requester has none, sized to the permission count;
        // existing entries are kept and the new ones are appended.
        if (requester.permissions == null) {
            requester.permissions = new ArrayList<>(permissions.length);
        }
        requester.permissions.addAll(Arrays.asList(permissions));
        // The result callback gets the activity and a fresh PermissionRequestHolder.
        requester.request(new PermissionResultCallback(activity, requestHolder));
    }

    @Override
    public int getDspId() {
        return UnionConfig.UnionDspId.UNION_DOMOB.getNumber();
    }

    @Override
    public boolean sdkExists() {
        return true;
    }
}
