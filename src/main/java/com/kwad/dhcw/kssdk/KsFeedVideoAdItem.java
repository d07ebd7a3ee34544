/*
 * Wraps one loaded draw ad from the ad SDK so the shared feed-video layer can drive it.
 * registerViewForInteraction turns the SDK's interaction callbacks into the matching calls on the
 * listener it is given. render asks the SDK for the ad's view, using the context stored at
 * construction.
 */
package com.kwad.dhcw.kssdk;

import android.content.Context;
import android.view.View;

import com.dhcw.base.feedvideo.BaseAdvanceFeedVideoAdItem;
import com.dhcw.base.feedvideo.BaseAdvanceFeedVideoListener;
import com.dhcw.base.feedvideo.FeedVideoAdListener;
import com.kwad.sdk.api.KsDrawAd;

/**
 * One Kuaishou draw (feed video) ad: its events go to the registered listener, and render builds
 * its view.
 */
public class KsFeedVideoAdItem extends BaseAdvanceFeedVideoAdItem {
    private final Context context;
    private final KsDrawAd drawAd;
    private final FeedVideoAdListener feedVideoAdListener;
    private View adView;

    public KsFeedVideoAdItem(Context context, KsDrawAd drawAd, FeedVideoAdListener feedVideoAdListener) {
        this.context = context;
        this.drawAd = drawAd;
        this.feedVideoAdListener = feedVideoAdListener;
    }

    @Override
    public void registerViewForInteraction(final BaseAdvanceFeedVideoListener.FeedVideoAdListener listener) {
        // Only these four SDK callbacks are forwarded, and the SDK's play-end and play-error
        // events arrive as onPlayCompleted and onPlayError on the given listener.
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onPlayCompleted();
            }

            @Override
            public void onVideoPlayError() {
                listener.onPlayError();
            }
        });
    }

    @Override
    public void render() {
        // Each call asks the SDK for the view again and replaces the one kept in adView.
        adView = drawAd.getDrawView(context);
    }
}
