/*
 * Loads one banner ad and reports it through a BannerAdListener. load stores the listener and asks
 * the base class to fetch ads, and AdListenerImpl then takes one of two routes. If the result is a
 * single model flagged as an SDK request of type 5, it builds a UnifiedBannerView from the model's
 * ids, starts its load and hands that view to the caller at once. unifiedBannerListener then
 * reports that view's events to the caller and to the base class through a(...). Otherwise an
 * ADBannerView is inflated on the UI thread, and bannerViewListener measures it and delivers it
 * the first time it reports loaded. destroy tears down whichever view exists.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.ep.shanhuad.R;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.view.ADBannerView;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;

import java.util.List;

import shanhuAD.a_2;
import shanhuAD.b;
import shanhuAD.c;
import shanhuAD.d;
import shanhuAD.f;

/**
 * 闪护SDK-banner广告
 *
 */
public class ADBanner extends b {

    /**
     * Replaced by each load; AdListenerImpl reads this field, so results from an earlier load
     * reach the newest listener.
     */
    private BannerAdListener bannerListener;
    private int refreshInterval = 0;
    private Activity activity;

    /**
     * 构建一个banner广告对象
     *
     * @param refreshInterval 轮播间隔,单位：秒，0：不轮播（默认）30～120：轮播时间
     */
    public ADBanner(Activity activity, int refreshInterval) {

        // Zero stays zero and means no rotation. In-range values are kept, e.g. 60 stays 60.
        // Anything else becomes 30, not the nearest bound, so both 10 and 200 give 30.
        if (refreshInterval != 0) {
            if (refreshInterval < 30 || refreshInterval > 120)
                this.refreshInterval = 30;
            else
                this.refreshInterval = refreshInterval;
        }
        this.activity = activity;
    }

    /**
     * 销毁广告对象
     */
    public void destroy() {
        // Only one of the two views exists, depending on which route onAdLoaded took, so each is
        // null-checked.
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
        if (bannerView != null) {
            bannerView.destory();
        }
        // onAdLoaded checks this flag, so a result that arrives after destroy is turned into an
        // error.
        destroyed = true;
    }

    /**
     * 拉取banner广告
     *
     * @param id       广告位id
     * @param listener 广告回调
     */
    public void load(AdID id, BannerAdListener listener) {
        bannerListener = listener;
        super.a(f.a(id, 6, 1), new AdListenerImpl());
    }

    /**
     * appId, posId and positionId are copied from the type-5 model and passed with every report
     * that unifiedBannerListener makes.
     */
    private String appId;
    private String posId;
    private int positionId;
    private ADBannerView bannerView;
    private ADBannerView.BannerViewListener bannerViewListener = new ADBannerView.BannerViewListener() {
        @Override
        public void close() {
            bannerListener.onClose();
        }

        @Override
        public void loaded() {
            // bannerLoaded is never reset, so this route delivers a view to the caller at most
            // once per ADBanner.
            if (!bannerLoaded) {
                // Measuring with UNSPECIFIED gives the view's natural height. Full width plus that
                // height become its layout params, so the caller can add it directly.
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                bannerView.measure(width, height);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        bannerView.getMeasuredHeight());
                bannerView.setLayoutParams(params);
                bannerListener.onADLoaded(bannerView);
                bannerLoaded = true;
            }
        }
    };
    private UnifiedBannerView unifiedBannerView;
    private boolean bannerLoaded = false;
    private boolean destroyed = false;
    private UnifiedBannerADListener unifiedBannerListener = new UnifiedBannerADListener() {
        @Override
        public void onADClicked() {
            Log.d("GDTBanner", "onADClicked");
            if (null != bannerListener) {
                bannerListener.onADClicked();
            }
            // Each event sends its own code to the base class. Only onNoAD reports failure, and
            // only it sends a message.
            a(6, true, "", posId, appId, 0.0, positionId);
        }

        @Override
        public void onADCloseOverlay() {
            Log.d("GDTBanner", "onADCloseOverlay");
        }

        @Override
        public void onADClosed() {
            Log.d("GDTBanner", "onADClosed");
            bannerListener.onClose();
            a(8, true, "", posId, appId, 0.0, positionId);
        }

        @Override
        public void onADExposure() {
            Log.d("GDTBanner", "onADExposure");
            if (null != bannerListener) {
                bannerListener.onADShow();
            }
            a(4, true, "", posId, appId, 0.0, positionId);
        }

        @Override
        public void onADLeftApplication() {
            Log.d("GDTBanner", "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            Log.d("GDTBanner", "onADOpenOverlay");
        }

        @Override
        public void onADReceive() {
            Log.d("GDTBanner", "onADReceive");
            a(1, true, "", posId, appId, 0.0, positionId);
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("GDTBanner", "onNoAD:" + adError.getErrorCode()
                    + " msg=" + adError.getErrorMsg());
            if (bannerListener != null) {
                // The SDK's error code and message are wrapped into an ADError with code 101 and
                // passed to the caller.
                ADError error = new ADError(101, " gdt error, code : " + adError.getErrorCode() + " , msg : " + adError.getErrorMsg());
                bannerListener.onAdError(error);
            }
            a(9, false, adError.getErrorMsg(), posId, appId, 0.0, positionId);
        }
    };

    private class AdListenerImpl implements AdListener {
        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (bannerListener != null) {
                bannerListener.onADClicked();
            }
        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // A result that arrives after destroy is still reported to the listener, but as an
            // error.
            if (destroyed) {
                if (bannerListener != null) {
                    bannerListener.onAdError(a_2.a.get(100));
                }
                return;
            }
            if (bannerListener != null) {
                final List<AdDisplayModel> models = c.a(ad);
                if (models.size() == 0) {
                    bannerListener.onAdError(a_2.a.get(100));
                } else if (models.size() == 1 && models.get(0).sdkADRequest && models.get(0).sdkType == 5) {
                    appId = models.get(0).sdkParamappid;
                    posId = models.get(0).sdkPosId;
                    positionId = models.get(0).positionId;
                    // d.a receives the application context rather than the activity, before the
                    // view that uses appId is created.
                    d.a(activity.getApplicationContext(), appId);
                    unifiedBannerView = new UnifiedBannerView(activity, posId, unifiedBannerListener);
                    unifiedBannerView.setRefresh(refreshInterval);
                    unifiedBannerView.loadAD();
                    // The caller gets the view right after loadAD starts, before onADReceive, so
                    // it may still be empty when it is first shown.
                    bannerListener.onADLoaded(unifiedBannerView);
                    a(10, true, "", posId, appId, 0.0, positionId);
                } else {
                    // Inflation runs on the UI thread. The caller is not notified here, but later
                    // through bannerViewListener.loaded.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerView = (ADBannerView) LayoutInflater.from(activity).
                                    inflate(R.layout.ad_banner, null);
                            bannerView.setMetaData(models, a, refreshInterval, bannerViewListener);
                        }
                    });
                }
            }
        }

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (bannerListener != null) {
                bannerListener.onADShow();
            }
        }

        @Override
        public void onError(Ad ad, int i) {
            if (bannerListener != null) {
                // The int code is ignored and the same ADError is reported for every failure.
                ADError error = a_2.a.get(100);
                bannerListener.onAdError(error);
            }
        }
    }
}
