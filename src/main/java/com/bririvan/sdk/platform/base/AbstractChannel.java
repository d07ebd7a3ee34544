/*
 * Base for one ad channel: subclasses supply the SDK start-up, the channel id and whether the SDK
 * is present, and override the load methods for the formats they serve. Any load method that is
 * not overridden answers at once, on the caller's thread, with a cancel message naming the format.
 * getConfigList reads the channel options from the shared SdkHolder rather than from the subclass.
 */
package com.bririvan.sdk.platform.base;

import android.app.Activity;
import android.content.Context;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.l.SdkHolder;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdLoadListener;
import com.bririvan.sdk.platform.interfaces.channel.ChannelAdRequestListener;

import java.util.List;

/**
 * One ad network (channel) behind the SDK. A format the channel does not serve is cancelled.
 */
public abstract class AbstractChannel {

    public abstract void initChannelSdk(Context context, DMConfig dmConfig);

    public abstract int getDspId();

    public abstract boolean sdkExists();

    /**
     * Cancel rather than failure tells the listener that no request was sent; with a null listener
     * the call does nothing.
     */
    public void loadChannelBannerAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener listener) {
        if (listener != null) {
            listener.onCancel("渠道不支持横幅广告");
        }
    }

    public void loadChannelFeedAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener listener) {
        if (listener != null) {
            listener.onCancel("渠道不支持信息流广告");
        }
    }

    public void loadChannelInteractionAd(Context context, DMAdConfig dmAdConfig, ChannelAdRequestListener listener) {
        if (listener != null) {
            listener.onCancel("渠道不支持插屏广告");
        }
    }

    /**
     * Reward video and splash take the load listener, so cancellation goes through onLoadCancel
     * rather than onCancel.
     */
    public void loadChannelRewardVideoAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener listener) {
        if (listener != null) {
            listener.onLoadCancel("渠道不支持激励视频广告");
        }
    }

    public void loadChannelSplashAd(Context context, DMAdConfig dmAdConfig, ChannelAdLoadListener listener) {
        if (listener != null) {
            listener.onLoadCancel("渠道不支持开屏广告");
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void requestPermissions(Activity activity) {
    }

    /**
     * The channel options the SDK holds (from its server configuration); null when it has none.
     */
    public List<UnionConfig.UnionDspOption> getConfigList() {
        // Returns the shared static list itself, so every channel gets the same list, and a change
        // made through one is seen by all of them.
        return SdkHolder.dspOptions;
    }
}
