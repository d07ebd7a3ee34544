/*
 * Connects the host ad SDK to the KsAdSDK library and turns its ad requests into channel loads.
 * Every request first re-reads the channel's app id and zone list from the shared config with
 * loadDspOption. It then checks the static sdkInitialized flag, which the KsAdSDK init callback
 * sets. Next it builds a ChannelAdTracker through fillTracker, mapping the host code id to the
 * channel code id. Finally it hands off to a feed, interstitial, reward-video or splash loader.
 * When a request finds the SDK not yet initialized, it cancels and retries the SDK init. The
 * splash path polls that flag on a worker thread instead of cancelling at once.
 */
package com.bririvan.sdk.channel.kuaishou;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.f.AdReporter;
import com.bririvan.sdk.loader.FeedAdLoader;
import com.bririvan.sdk.loader.InteractionAdLoader;
import com.bririvan.sdk.loader.RewardVideoAdLoader;
import com.bririvan.sdk.loader.SplashAdLoader;
import com.bririvan.sdk.loader.SplashLoadListener;
import com.bririvan.sdk.loader.SplashShowCallback;
import com.bririvan.sdk.l.HeartbeatManager;
import com.bririvan.sdk.platform.base.AbstractChannel;
import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

/**
 * The static fields config and sdkInitialized are shared by every instance and by the init
 * callbacks. appId and zoneOptions are per instance and are rewritten on each request.
 */
public class ChannelImpl extends AbstractChannel {

    /**
     * 渠道配置
     */
    public static DMConfig config;

    /**
     * sdk是否初始化成功
     */
    public static boolean sdkInitialized;

    /**
     * 当前渠道的AppID
     */
    public String appId = "";

    /**
     * 代码位配置
     */
    public List<UnionConfig.UnionZoneOption> zoneOptions;

    /**
     * The order matters here. config must be set and loadDspOption must fill appId before
     * initKsSdk runs, because initKsSdk returns silently when either is missing. Any throwable,
     * including a null permission config, is only reported and never rethrown.
     */
    @Override
    public void initChannelSdk(Context context, DMConfig dmConfig) {
        try {
            config = dmConfig;
            loadDspOption(); //加载配置
            initKsSdk(context);
            PermissionConfig permissionConfig = dmConfig.getPermissionConfig();
            // Both recommend switches are driven by the same isUsePersonalRecommend setting and
            // are set after init has been requested.
            KsAdSDK.setPersonalRecommend(permissionConfig.isUsePersonalRecommend()); // 是否展示个性化推荐广告
            KsAdSDK.setProgrammaticRecommend(permissionConfig.isUsePersonalRecommend()); // 是否展示程序化推荐广告
            AdReporter.info("SDK版本号: " + KsAdSDK.getSDKVersion());
        } catch (Throwable throwable) {
            AdReporter.error("初始化异常 : " + throwable.toString());
        }
    }

    /**
     * Feed requests run config load, a config check, an init check, the tracker and then the
     * loader. Each failure ends in exactly one onCancel call, made only when the listener is
     * non-null.
     */
    @Override
    public void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener adRequestListener) {
        try {
            loadDspOption(); //加载配置
            // An empty app id or zone list means no option in the config list matched this
            // channel's dsp id, so no request can be built.
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adRequestListener != null)
                    adRequestListener.onCancel("渠道参数配置获取为空");
                return;
            }
            // From here on, the loader and any init retry receive the application context rather
            // than the caller's context.
            context = context.getApplicationContext();
            // A request made before the init callback has reported success is cancelled, not
            // queued. initKsSdk is called again so that a later request may find the SDK ready.
            if (!sdkInitialized) {
                if (adRequestListener != null) adRequestListener.onCancel("渠道未初始化成功");
                initKsSdk(context);
                return;
            }
            ChannelAdTracker adTracker = new ChannelAdTracker();
            // Template id 20005 marks this tracker as a feed request. The interstitial, reward and
            // splash paths use their own ids.
            adTracker.setTemplateId(20005);
            fillTracker(adTracker, dmAdConfig.getCodeId(), "请求信息流广告->");
            // If fillTracker found no zone option whose ad zone id equals the host code id, the
            // channel code id stays unset and the request is cancelled.
            if (TextUtils.isEmpty(adTracker.getChannelCodeId())) {
                if (adRequestListener != null)
                    adRequestListener.onCancel("广告位错误或获取失败,无法请求广告");
                return;
            }
            new FeedAdLoader().load(context,adTracker,dmAdConfig,adRequestListener);
        } catch (Throwable throwable) {
            if (adRequestListener != null)
                adRequestListener.onCancel("请求信息流广告出现异常 :" + throwable.toString());
        }
    }

    /**
     * Interstitial requests follow the same guard sequence as feed requests, with template id
     * 50001. Unlike the feed loader, the interstitial loader is not passed the DMAdConfig.
     */
    @Override
    public void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener adRequestListener) {
        try {
            loadDspOption(); //加载配置
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adRequestListener != null)
                    adRequestListener.onCancel("渠道参数配置获取为空");
                return;
            }
            context = context.getApplicationContext();
            if (!sdkInitialized) {
                if (adRequestListener != null) adRequestListener.onCancel("渠道未初始化成功");
                initKsSdk(context);
                return;
            }

            ChannelAdTracker adTracker = new ChannelAdTracker();
            adTracker.setTemplateId(50001);
            fillTracker(adTracker, dmAdConfig.getCodeId(), "请求插屏广告->");
            if (TextUtils.isEmpty(adTracker.getChannelCodeId())) {
                if (adRequestListener != null)
                    adRequestListener.onCancel("广告位错误或获取失败,无法请求广告");
                return;
            }
            new InteractionAdLoader().load(context, adTracker, adRequestListener);
        } catch (Throwable throwable) {
            if (adRequestListener != null)
                adRequestListener.onCancel("请求插屏广告出现异常 :" + throwable.toString());
        }
    }

    /**
     * Reward-video requests report failures through onLoadCancel on a load listener instead of
     * onCancel on a request listener.
     */
    @Override
    public void loadChannelRewardVideoAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener adLoadListener) {
        try {
            loadDspOption(); //加载配置
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adLoadListener != null)
                    adLoadListener.onLoadCancel("渠道参数配置获取为空");
                return;
            }

            context = context.getApplicationContext();
            if (!sdkInitialized) {
                if (adLoadListener != null) adLoadListener.onLoadCancel("渠道未初始化成功");
                initKsSdk(context);
                return;
            }

            ChannelAdTracker adTracker = new ChannelAdTracker();
            // The template id depends on orientation. A context that OpenUtils reports as vertical
            // gets 10002, and any other gets 70001.
            if(OpenUtils.isVertical(context)){
                adTracker.setTemplateId(10002);
            }else {
                adTracker.setTemplateId(70001);
            }
            fillTracker(adTracker, dmAdConfig.getCodeId(), "请求激励视频广告->");
            if (TextUtils.isEmpty(adTracker.getChannelCodeId())) {
                if (adLoadListener != null)
                    adLoadListener.onLoadCancel("广告位错误或获取失败,无法请求广告");
                return;
            }
            new RewardVideoAdLoader().load(context, adTracker, dmAdConfig, adLoadListener);
        } catch (Throwable throwable) {
            if (adLoadListener != null)
                adLoadListener.onLoadCancel("请求激励视频广告出现异常 :" + throwable.toString());
        }
    }

    /**
     * Splash requests do not cancel right away when the SDK is not ready. They wait up to about
     * two seconds for sdkInitialized to become true.
     */
    @Override
    public void loadChannelSplashAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener adLoadListener) {
        try {
            AdReporter.info("触发开屏请求");
            loadDspOption(); //加载配置
            if (TextUtils.isEmpty(appId) || zoneOptions == null || zoneOptions.isEmpty()) {
                if (adLoadListener != null)
                    adLoadListener.onLoadCancel("渠道参数配置获取为空");
                return;
            }
            // A dedicated HandlerThread runs the polling runnable, so the caller's thread is never
            // blocked while waiting. The runnable quits the thread before it starts loading or
            // cancels.
            HandlerThread thread = new HandlerThread("KSHandlerThread");
            thread.start();
            Handler handler = new Handler(thread.getLooper());

            // startTime is captured once, so every later poll measures the total time since the
            // request began.
            long startTime = System.currentTimeMillis();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 如果超过两秒，则取消加载
                    if (System.currentTimeMillis() - startTime > 2000) {
                        // For example, if init never succeeds, polls run at about 0, 100, 200 ms
                        // and so on. The first poll more than 2000 ms after the request cancels
                        // the load and retries init.
                        thread.quitSafely();
                        if (adLoadListener != null) {
                            adLoadListener.onLoadCancel("渠道未初始化成功");
                        }
                        initKsSdk(context.getApplicationContext());
                        return;
                    }

                    // 如果sdkInitialized为true，则开始处理开屏请求
                    if (sdkInitialized) {
                        // Once the flag is seen as true, the thread is told to quit before
                        // loading. Because quitSafely is used, the runnable that is already
                        // running still finishes this work.
                        thread.quitSafely();
                        AdReporter.info("开始处理开屏请求");
                        ChannelAdTracker adTracker = new ChannelAdTracker();
                        adTracker.setTemplateId(60002);

                        fillTracker(adTracker, dmAdConfig.getCodeId(), "请求开屏广告()->");
                        if (TextUtils.isEmpty(adTracker.getChannelCodeId())) {
                            if (adLoadListener != null)
                                adLoadListener.onLoadCancel("广告位错误或获取失败,无法请求广告");
                            return;
                        }
                        // The splash loader is wired by field assignment. SplashLoadListener and
                        // SplashShowCallback both receive this loader, so load and show events
                        // reach the listener and tracker stored on it.
                        SplashAdLoader splashAdLoader = new SplashAdLoader();
                        try {
                            splashAdLoader.adConfig = dmAdConfig;
                            splashAdLoader.loadListener = adLoadListener;
                            splashAdLoader.adTracker = adTracker;
                            splashAdLoader.showCallback = new SplashShowCallback(splashAdLoader, context);
                            if (KsAdSDK.getLoadManager() != null) {
                                // The channel code id is parsed as a Long. A non-numeric id throws
                                // here, and the inner catch routes that to onLoadFailed rather
                                // than onLoadCancel.
                                KsScene scene = new KsScene.Builder(Long.valueOf(adTracker.getChannelCodeId())).build();
                                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(splashAdLoader));
                            } else {
                                splashAdLoader.onLoadFailed("开屏广告控制器为空");
                            }
                        } catch (Throwable throwable) {
                            splashAdLoader.onLoadFailed("开屏广告请求异常: " + throwable.toString());
                        }
                    } else {
                        // 如果sdkInitialized为false，则继续等待
                        handler.postDelayed(this, 100);//每隔100ms检查一次
                    }
                }
            });
        } catch (Throwable throwable) {
            // This outer catch covers only the setup up to posting the runnable. Exceptions inside
            // the runnable are not caught here.
            if (adLoadListener != null)
                adLoadListener.onLoadCancel("请求开屏广告出现异常 :" + throwable.toString());
        }
    }

    /**
     * Reading a static field of KsAdSDK forces that class to load. If the library is absent, the
     * resulting error is caught and the method returns false.
     */
    @Override
    public boolean sdkExists() {
        try {
            int index = KsAdSDK.a;
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Returns the numeric union dsp id for this channel. loadDspOption and fillTracker use it to
     * match config entries and tag trackers.
     */
    @Override
    public int getDspId() {
        return UnionConfig.UnionDspId.UNION_KUAISHOU.getNumber();
    }

    /**
     * 加载当前渠道填写参数
     */
    public final void loadDspOption() {
        // It scans the config list and takes the first option whose dsp id matches this channel.
        // If none matches, appId and zoneOptions keep their previous values, which start as "" and
        // null.
        List<UnionConfig.UnionDspOption> configList = getConfigList();
        if (configList != null && !configList.isEmpty()) {
            for (int i = 0; i < configList.size(); i++) {
                UnionConfig.UnionDspOption dspOption = configList.get(i);
                if (dspOption != null && dspOption.getUnionDspId() == getDspId()) {
                    appId = dspOption.getUnionAppid();
                    zoneOptions = dspOption.getUnionZoneOptionList();
                    break;
                }
            }
        }
    }

    /**
     * 初始化SDK
     */
    public final void initKsSdk(Context context) {
        try {
            // Without an app id or a stored config, the call does nothing. sdkInitialized keeps
            // its current value and no callback fires.
            if (TextUtils.isEmpty(appId) || config == null) return;
            PermissionConfig permissionConfig = config.getPermissionConfig();
            // Init is asynchronous. sdkInitialized changes only when one of the callbacks below
            // runs, which is why request methods check the flag rather than assuming init
            // finished.
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .debug(false)
                    .setInitCallback(new KsInitCallback() {

                        @Override
                        public void onFail(int code, String msg) {
                            AdReporter.error("初始化失败 : " + msg);
                            setSdkInitialized(false);
                        }

                        @Override
                        public void onSuccess() {
                            AdReporter.debug("初始化成功,开始启动SDK");
                            // The flag is set before start is requested, so requests can proceed
                            // once init succeeds even if start has not finished.
                            setSdkInitialized(true);
                            KsAdSDK.start();
                        }
                    }).setStartCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            AdReporter.debug("SDK启动成功");
                            // The heartbeat manager is marked for this channel's dsp id only after
                            // the start callback reports success.
                            HeartbeatManager.Holder.INSTANCE.markStarted(UnionConfig.UnionDspId.UNION_KUAISHOU.getNumber());
                        }

                        @Override
                        public void onFail(int i, String s) {
                            AdReporter.error("SDK启动失败 : " + s);
                        }
                    })
                    .customController(new KsCustomController() {
                        // Each permission query is answered from the PermissionConfig that was
                        // read when init began. A config passed to a later initChannelSdk call
                        // reaches the SDK only if init runs again.
                        @Override
                        public boolean canReadLocation() {
                            return permissionConfig.isCanGetLocation();
                        }

                        @Override
                        public boolean canUseStoragePermission() {
                            return permissionConfig.isCanUseStorage();
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            return permissionConfig.isCanGetAppList();
                        }

                        @Override
                        public boolean canUsePhoneState() {
                            return permissionConfig.isCanGetPhoneState();
                        }

                        @Override
                        public boolean canUseOaid() {
                            return permissionConfig.isCanGetOAID();
                        }

                        @Override
                        public String getOaid() {
                            return permissionConfig.getOAID();
                        }

                        @Override
                        public String getImei() {
                            return permissionConfig.getImei();
                        }

                        @Override
                        public Location getLocation() {
                            return permissionConfig.getLocation();
                        }

                        @Override
                        public String getAndroidId() {
                            return permissionConfig.getAndroidId();
                        }

                    }).build());
        } catch (Throwable throwable) {
            AdReporter.error("初始化异常 : " + throwable.toString());
        }
    }

    /**
     * 埋点信息
     */
    public final void fillTracker(ChannelAdTracker adTracker, String dmCodeId, String logStr) {
        // It fills dsp id, app id and host code id first, so those fields are set even when no
        // channel code id is found.
        if (adTracker == null) return;
        adTracker.setDspId(getDspId()); //渠道ID
        adTracker.setAppId(appId); //平台的appid
        adTracker.setDmCodeId(dmCodeId); //DM广告位
        if (zoneOptions != null && !zoneOptions.isEmpty()) {
            for (int i = 0; i < zoneOptions.size(); i++) {
                UnionConfig.UnionZoneOption unionZoneOption = zoneOptions.get(i);
                // The match is an exact string equality between the zone option's ad zone id and
                // the host code id. The first match wins, and it supplies both the channel code id
                // and the profit margin.
                if (unionZoneOption != null && unionZoneOption.getAdZoneId().equals(dmCodeId)) {
                    adTracker.setChannelCodeId(unionZoneOption.getUnionAdZoneId()); //渠道广告位ID
                    adTracker.setProfitMargin(unionZoneOption.getProfitMargin()); //利润点
                    break;
                }
            }
        }
        // The log prefix passed by each caller tells the tracker dumps of the different ad types
        // apart.
        AdReporter.debug(logStr + adTracker.toString());
    }

    /**
     * Used by the init callbacks to write the shared flag. It returns the value it was given.
     */
    public static boolean setSdkInitialized(boolean initialized) {
        sdkInitialized = initialized;
        return initialized;
    }
}
