/*
 * Loads feed ads for a list of ids and reports them as AdMetaInfo through an AdInfoListener. load
 * saves the listener and asks the base class to fetch, with AdListenerImpl receiving the results.
 * On load, c.a(ad, false) gives one result that is stored in the inherited c_3 and wrapped as the
 * only entry of adMetaInfos. Show and click events are mapped back to that list through the
 * inherited a(model, list). registerViewForInteraction binds a caller's view to c_3, so it does
 * something only after a successful load.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;

import java.util.ArrayList;
import java.util.List;

import shanhuAD.a_2;
import shanhuAD.b;
import shanhuAD.c;
import shanhuAD.f;

/**
 * 闪护SDK-feed列表广告
 *
 */
public class ADFeed extends b {

    protected AdInfoListener adInfoListener;
    /**
     * Null until the first successful load, and then replaced by a new one-element list on each
     * successful load.
     */
    private List<AdMetaInfo> adMetaInfos;

    /**
     * 拉取feed列表广告
     *
     * @param adInfoListener 广告回调
     */
    public void load(AdInfoListener adInfoListener, List<AdID> adIDList) {
        this.adInfoListener = adInfoListener;
        super.a(f.a(adIDList, 4, 1), new AdListenerImpl());
    }

    public void registerViewForInteraction(ViewGroup adView) {
        // If any of the three is null, including before a load, the call does nothing.
        if (a != null && c_3 != null && adView != null) {
            a.registerViewForInteraction(adView, c_3);
        }
    }

    public class AdListenerImpl implements AdListener {

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (adInfoListener != null) {
                // No view is available here, so the click is reported with a null view.
                adInfoListener.onAdClick(null, a(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (adInfoListener != null) {
                // c_3 is overwritten even with null, so a failed load clears the earlier result
                // and registerViewForInteraction stops working.
                c_3 = c.a(ad, false);
                if (c_3 != null) {
                    adMetaInfos = new ArrayList<>();
                    AdMetaInfo adMetaInfo = new AdMetaInfo(c_3);
                    adMetaInfos.add(adMetaInfo);
                    adInfoListener.onAdLoaded(adMetaInfos);
                } else {
                    adInfoListener.onAdError(a_2.a.get(100));
                }
            }
        }

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (adInfoListener != null) {
                adInfoListener.onAdShow(a(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onError(Ad ad, int i) {
            if (adInfoListener != null) {
                // The int code is ignored, and every error is reported as the same ADError.
                adInfoListener.onAdError(a_2.a.get(100));
            }
        }
    }

    /**
     * One loaded feed ad that builds its own view.
     */
    public interface FeedViewCreator {
        /**
         * Lets the creator report show, click and dislike events for the view it builds.
         */
        void setInteractionListener(InteractionListener listener);

        View getFeedView(Activity activity);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClicked();

        void onDislikeClicked();
    }
}
