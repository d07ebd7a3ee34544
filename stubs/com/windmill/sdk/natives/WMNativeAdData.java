// Stand-in for the Sigmob WindMill mediation SDK, which no registry serves: the types the in-tree
// Sigmob adapters (com.bririvan.sdk.adapter.sigmob) extend and call. No mediation runs them here.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);

        void onADError(AdInfo adInfo, WindMillError error);
    }

    /**
     * Empty in this stub, so no download-state callbacks reach an implementation, unlike the
     * WindMill SDK's listener, which declares them.
     */
    public interface AppDownloadListener {
    }

    /**
     * Empty in this stub, unlike the WindMill SDK's listener, which declares video playback
     * callbacks.
     */
    public interface NativeADMediaListener {
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public abstract void render();

    public abstract View getExpressAdView();

    public abstract int getAdPatternType();

    public abstract void bindViewForInteraction(Context context, View adView, List<View> clickViews,
                                                List<View> creativeViews, View dislikeView);

    public abstract void bindMediaView(Context context, ViewGroup mediaLayout);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    public abstract int getInteractionType();

    public abstract String getIconUrl();

    public abstract String getDesc();

    public abstract String getTitle();

    public abstract String getCTAText();

    public abstract boolean isExpressAd();

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract boolean isNativeDrawAd();

    public abstract int getNetworkId();

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender adRender);
}
