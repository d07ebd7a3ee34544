/*
 * Defines what the app can do with an ad the SDK renders itself: get its view once it is ready,
 * read its bid price and answer the bid, attach listeners through the nested callback types, and
 * release it. RewardAdListener adds video completion, video error and reward events to the show
 * and click events that AdListener also has.
 */
package com.bririvan.sdk.platform.interfaces.ad;

import android.view.View;

import java.util.Map;

/**
 * An ad the SDK renders itself (banner, feed template, reward video).
 */
public interface DMTemplateAd {

    interface AdListener {
        void onAdShow();

        void onAdClick();

        void onRenderFail(int errorCode, String errorMsg);

        void onRenderSuccess();
    }

    interface DislikeAdListener {
        void onShow();

        void onClose();

        /**
         * Gets the position and text of the dislike item that was picked.
         */
        void onItemClick(int position, String value);
    }

    interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean verified, Map<String, Object> extraInfo);
    }

    boolean isReady();

    View getTemplateView();

    /**
     * The price is a long; the same unit is used again when answering through biddingSuccess or
     * biddingFailed.
     */
    long getBidPrice();

    void setTemplateAdListener(AdListener listener);

    void setDislikeAdListener(DislikeAdListener listener);

    void startRender();

    void biddingSuccess(long price);

    void biddingFailed(long price, int reason);

    void destroy();
}
