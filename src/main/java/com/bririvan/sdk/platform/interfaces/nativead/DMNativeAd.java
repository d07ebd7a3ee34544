package com.bririvan.sdk.platform.interfaces.nativead;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A self-rendered feed ad: its content, and the views whose clicks and showing it counts.
 */
public interface DMNativeAd {

    interface NativeAdListener {
        void onAdClick();

        void onAdShow();
    }

    DMFeedMaterial getNativeResponse();

    void registerNativeAdInteraction(Context context, View adView, List<View> clickViews, NativeAdListener listener);

    void destroy();
}
