/*
 * Static helpers for one ad SDK: initializing it, checking whether a placement string is enabled,
 * and filling a container with a single feed ad. The enable check reads the shared
 * `AdWhiteList.shanhuPositions` list, so that list must be populated before the check can return
 * true. A feed load runs asynchronously: the SDK later calls back on the listener, which verifies
 * the activity is still alive, then swaps the first returned ad view into `rootView` and forwards
 * error and dislike events to the optional `AdListener`.
 */
package com.ad.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.util.LogUtil;
import cn.ralledor.phone.config.AdWhiteList;

import com.ad.inter.AdListener;
import com.sydedex.sdk.ad.AdLoaderManager;
import com.sydedex.sdk.ad.FeedAdListener;
import com.sydedex.sdk.ad.ShanhuSdk;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADFeed;

import java.util.List;

public class ShanhuUtil {

    public static String AD_SHANHU_SPLASH = "1";
    public static String AD_SHANHU_HOME_HOME = "2";
    public static String AD_SHANHU_HOME_ORDER = "3";
    public static String AD_SHANHU_HOME_SELF = "4";
    public static String AD_SHANHU_COACH_LIST_CENTER = "5";
    public static String AD_SHANHU_COACH_PAY_RESULT = "6";

    /**
     * Passes `true` as the SDK's second init argument and only logs the returned object; any
     * exception is printed and swallowed, so callers get no signal that init failed.
     */
    public static void initShanhuAD(Context mContext ){
        try {
            Object mShanhuBresult = ShanhuSdk.init(mContext, true);
            LogUtil.log("TMSDKLOG","mShanhuBresult= " + mShanhuBresult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner广告信息流
     *
     * */
    public static void loadShanhuBannerAd(Activity activity , ViewGroup rootView){
        // Same load with no listener, so errors and dislikes are only logged or ignored.
        loadShanhuBannerAd(activity,rootView,null);
    }
    /**
     * True only when the whitelist is non-empty, `channel` is non-empty and the list contains it
     * exactly; for example `"3"` passes only if `"3"` is in the list, and a null list or empty
     * channel returns false.
     */
    public static boolean shanhuEanble(String channel) {
        if (AdWhiteList.shanhuPositions == null || AdWhiteList.shanhuPositions.size() <= 0)
            return false;
        if (StringUtil.isEmpty(channel))
            return false;
        if (AdWhiteList.shanhuPositions.contains(channel))
            return true;
        return false;
    }

    public static void loadShanhuBannerAd(Activity activity , ViewGroup rootView , final AdListener adListener){
        // Returns silently on a missing activity or container, so no listener callback fires in
        // that case.
        if (activity == null || rootView == null) return;
        AdLoaderManager.getInstance().loadFeedAd(activity, new FeedAdListener() {
            @Override
            public void onAdError(int i, String s) {
                super.onAdError(i, s);
                LogUtil.log("TMSDKLOG","onAdError= " + i + " " + s);
                if(adListener != null){
                    adListener.onAdError(s);
                }
            }

            @Override
            public void onFeedAdLoaded(List list) {
                super.onFeedAdLoaded(list);
                // The callback can arrive after the user has left the screen, so a finishing or
                // destroyed activity must not receive a view.
                if (activity == null || rootView == null || activity.isFinishing() || activity.isDestroyed())
                    return;
                // Only the first ad in the list is used; an empty list or a null first entry
                // leaves the container untouched.
                if (list == null || list.size() <= 0 || list.get(0) == null) return;
                ((ADFeed.FeedViewCreator) list.get(0)).setInteractionListener(new ADFeed.InteractionListener() {
                    @Override
                    public void onAdShow() {

                    }
                    @Override
                    public void onAdClicked() {
                    }
                    @Override
                    public void onDislikeClicked() {
                        // A dislike tap is reported to the caller as a close, leaving the caller
                        // to hide or remove the container.
                        if(adListener != null){
                            adListener.onAdClose();
                        }
                    }
                });
                try {
                    // Old content is cleared first so repeated loads into the same container
                    // replace the ad rather than stacking views.
                    rootView.removeAllViews();
                    rootView.setVisibility(View.VISIBLE);
                    rootView.addView(((ADFeed.FeedViewCreator) list.get(0)).getFeedView(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
