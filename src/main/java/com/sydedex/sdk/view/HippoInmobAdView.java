/*
 * Reads the "INTENT_AD_TYPE" extra and routes it through handleAdBusiness, which logs the value
 * and dispatches it to one of four show methods. Two synchronized helpers post InmobShowTask or
 * InmobRefreshTask to the main looper. postAdType defers the work the same way through
 * InmobAdTypeTask.
 */
package com.sydedex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sydedex.sdk.R;
import com.sydedex.sdk.ad.AdHelper;
import com.sydedex.sdk.util.DebugLog;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class HippoInmobAdView extends Activity {

  public static final String AD_TYPE_EXTRA = "INTENT_AD_TYPE";

  private static final String PLATFORM_NAME = "InMobi";

  private NativeAdContainer nativeAdContainer;
  private AdHelper adHelper;
  Dialog dialog = null;

  private void initAds() {
  }

  private void showBannerAd() {
  }

  private void showFeedAd() {
  }

  private void showScrollAd() {
  }

  private void showTipAd() {
  }

  private void pauseAds() {
  }

  private void resumeAds() {
  }

  private synchronized void postShowAd() {
    Handler mainHandler = new Handler(getMainLooper());
    mainHandler.post(new InmobShowTask(HippoInmobAdView.this));
  }

  private synchronized void postRefreshAd() {
    Handler mainHandler = new Handler(getMainLooper());
    mainHandler.post(new InmobRefreshTask(HippoInmobAdView.this));
  }

  /**
   * "COIN_SCROLL_EXIT" and "COIN_TIPS_EXIT" are the same strings HippoGeneralAdView handles.
   * Unmatched values fall to default and do nothing, and a null adType throws.
   */
  private void dispatchAdType(String adType) {
    switch (adType) {
      case "COIN_BANNER_EXIT":
        showBannerAd();
        break;
      case "COIN_SCROLL_EXIT":
        showScrollAd();
        break;
      case "COIN_TIPS_EXIT":
        showTipAd();
        break;
      case "COIN_FEED_EXIT":
        showFeedAd();
        break;
      default:
        break;
    }
  }

  /**
   * Runs InmobAdTypeTask with adType later on the main thread.
   */
  private void postAdType(String adType) {
    Handler mainHandler = new Handler(getMainLooper());
    mainHandler.post(new InmobAdTypeTask(this, adType));
  }

  /**
   * Logs, then dispatches on the calling thread; postAdType is the deferred alternative.
   */
  private void handleAdBusiness(String adType) {
    DebugLog.log("--- adBusiness  =" +adType);
    dispatchAdType(adType);
  }

  Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hippo_general_ad_view);
    getWindow().setSoftInputMode(18);
    // context is set before the intent is handled, so the dispatched show methods can use it.
    context = this;
    initAds();
    nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);

    Intent intent = getIntent();
    if (intent != null) {
      String adType = intent.getStringExtra(AD_TYPE_EXTRA);
      handleAdBusiness(adType);
    }
  }
}
