/*
 * Requests draw video ads from KsAdSDK for a feed slot and gives them to the caller as wrapped
 * items. loadAd initialises the SDK with the app id, parses the position as a long and asks for
 * one ad. Each ad returned is wrapped in a KsFeedVideoAdItem, bound to the shared interaction
 * listener, rendered and added to a list that goes to onLoadList. A missing or empty result
 * reports error 10001, SDK failures pass their own code and message on, and any exception during
 * setup reports code 0.
 */
package com.kwad.dhcw.kssdk;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.dhcw.base.feedvideo.BaseAdvanceFeedVideoAdItem;
import com.dhcw.base.feedvideo.BaseAdvanceFeedVideoListener;
import com.dhcw.base.feedvideo.FeedAdParam;
import com.dhcw.base.feedvideo.FeedVideoAdListener;
import com.dhcw.base.feedvideo.IFeedVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手SDK封装 信息流广告
 */
@Keep public class KsFeedVideoAd implements IFeedVideoAd {


    /**
     * All items share this listener. Every callback is empty, so play, click, show and close
     * events are not forwarded from here.
     */
    private final BaseAdvanceFeedVideoListener.FeedVideoAdListener feedVideoAdListener = new BaseAdvanceFeedVideoListener.FeedVideoAdListener() {

        @Override public final void onPlayError() {
        }

        @Override
        public final void onAdClose() {
        }

        @Override
        public final void onAdClicked() {

        }

        @Override
        public final void onPlayCompleted() {
        }

        @Override public final void onAdShow(){

        }
    };

    @Keep @Override public void loadAd(final Context context, FeedAdParam adParam, final FeedVideoAdListener
            feeVideoAdListener){
        try {
            KsSdkInitializer.init(context, adParam.getAppId());
            // A position that is not a number throws NumberFormatException. The catch below
            // reports it as error 0.
            long posId = Long.parseLong(adParam.getAdPosition());
            KsScene scene = new KsScene.Builder(posId)
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public final void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                    // A null list and an empty list are handled the same way, with error 10001 and
                    // an empty message.
                    if(adList == null || adList.isEmpty()) {
                        feeVideoAdListener.onAdvanceAdError(10001, "");
                        return;
                    }

                    List<BaseAdvanceFeedVideoAdItem> kSFeedVideoAdItems = new ArrayList<>();
                    for(KsDrawAd drawAd : adList){
                        // The item gets the caller's listener for its own reporting, while the
                        // shared internal listener is registered for interaction.
                        BaseAdvanceFeedVideoAdItem kSFeedVideoAdItem = new KsFeedVideoAdItem(context, drawAd, feeVideoAdListener);
                        kSFeedVideoAdItem.registerViewForInteraction(feedVideoAdListener);
                        kSFeedVideoAdItem.render();
                        kSFeedVideoAdItems.add(kSFeedVideoAdItem);
                    }
                    feeVideoAdListener.onLoadList(kSFeedVideoAdItems);
                }

                @Override public final void onError(int i, String s){
                    feeVideoAdListener.onAdvanceAdError(i, s);
                }
            });
        } catch (Throwable t) {
            // The listener is null-checked only here. The load callbacks above call it directly.
            if(feeVideoAdListener != null)
                feeVideoAdListener.onAdvanceAdError(0, "");
        }

    }


}
