/*
 * Loads one kind of ad, chosen by the "INTENT_AD_TYPE" extra. onCreate binds the layout views and
 * sets coinManager and coinHelper. It then starts GeneralAdLoadTask on a worker thread and
 * AdTypeLoadThread with the extra's value. Package helpers route back through requestAdFor into
 * dispatchAdRequest, which maps a business string to one of five loaders. Each loader builds a
 * single AdID from the request's b field, and each listener receives this activity plus the ad
 * builder. Work returning to the UI goes through tasks posted to the main looper.
 */
package com.sydedex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.sydedex.sdk.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADCard;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADNative;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AdRequestData;

import java.util.ArrayList;
import java.util.List;

public class HippoGeneralAdView extends Activity {

  /**
   * Intent extra key whose value picks the ad kind; HippoInmobAdView declares the same key string.
   */
  public static final String AD_TYPE_EXTRA = "INTENT_AD_TYPE";

  ArrayList adList;
  com.tmsdk.module.coin.o coinManager;
  Dialog dialog = null;
  LinearLayout contentView;
  Activity activity;
  NativeAdContainer nativeAdContainer;
  private com.tmsdk.module.coin.g_2 coinHelper;

  private void initManagers() {
    coinManager = (com.tmsdk.module.coin.o) com.tmsdk.module.coin.z.b(com.tmsdk.module.coin.o.class);
    coinHelper = new com.tmsdk.module.coin.g_2();
  }

  // lets helper classes of this package reach the private dispatch method
  static void requestAdFor(HippoGeneralAdView view, String adType, AdRequestData adRequestData) {
    view.dispatchAdRequest(adType, adRequestData);
  }

  private void startLoadThread(String adtype) {
    new AdTypeLoadThread(this, adtype).start();
  }

  public void loadInBackground() {
    new Thread(new GeneralAdLoadTask(HippoGeneralAdView.this)).start();
  }

  /**
   * Maps each business string to a loader, for example "COIN_TIPS_EXIT" loads a screen ad using
   * adRequestData.b as the AdID's first argument. Strings outside the five cases fall to default
   * and load nothing. A null adType throws NullPointerException, because switching on a String
   * dereferences it.
   */
  private void dispatchAdRequest(String adType, AdRequestData adRequestData) {
    switch (adType) {
      case "COIN_DOWNLOAD_APP_AD":
        loadDownloadAd(adRequestData.b, adRequestData.d);
        break;
      case "COIN_CARD_GIVE":
        loadCardAd(adRequestData.b, adRequestData.d);
        break;
      case "COIN_VIDEO_EXIT":
        loadRewardVideoAd(adRequestData.b, adRequestData.d);
        break;
      case "COIN_SCROLL_EXIT":
        loadNativeAd(adRequestData.b, adRequestData.d);
        break;
      case "COIN_TIPS_EXIT":
        loadScreenAd(adRequestData.b, adRequestData.d);
        break;
      default:
        break;
    }
  }

  public void handleAdInfo(AdMetaInfo adMetaAttr) {
    // Starts AdInfoTask on a new worker thread, giving it only this activity.
    new Thread(new AdInfoTask(HippoGeneralAdView.this)).start();
  }

  private synchronized void notifyMainThread() {
    Handler mainHandler = new Handler(getMainLooper());
    mainHandler.post(new GeneralAdNotifyTask(HippoGeneralAdView.this));
  }

  /**
   * The listener holds both this activity and the RewardVideo, so its callbacks can reach both.
   */
  private void loadRewardVideoAd(int w, List adpoxList) {
    RewardVideo rewardVideo = new RewardVideo();
    List<AdID> AdIDList = new ArrayList<>();
    AdIDList.add(new AdID(w, null, 968, 300));
    rewardVideo.load(
        new RewardVideoAdListener(HippoGeneralAdView.this, rewardVideo),
        getApplicationContext(),
        new AdID(w, null, 968, 300));
  }

  private void loadCardAd(int w, List poxAdList) {
    List<AdID> AdIDList = new ArrayList<>();
    AdIDList.add(new AdID(w, null, 1920, 1280));
    ADCard adCard = new ADCard();
    // cResult is a one-element array handed to CardAdListener, which can store an AdMetaInfo in
    // it.
    AdMetaInfo[] cResult = new AdMetaInfo[1];
    adCard.load(
        getApplicationContext(),
        new CardAdListener(HippoGeneralAdView.this, cResult, adCard),
        AdIDList);
  }

  private void loadScreenAd(int w, List poxAdList) {
    ADScreen adScreen = new ADScreen();
    List<AdID> AdIDList = new ArrayList<>();
    AdIDList.add(new AdID(w, null, 968, 300));
    // Screen and native loads take only the listener and the id list, with no context argument.
    adScreen.load(new ScreenAdListener(HippoGeneralAdView.this, adScreen), AdIDList);
  }

  private void loadNativeAd(int w, List adList) {
    ADNative adNative = new ADNative();
    List<AdID> AdIDList = new ArrayList<>();
    AdIDList.add(new AdID(w, null, 968, 300));
    adNative.load(new NativeAdListener(HippoGeneralAdView.this, adNative), AdIDList);
  }

  /**
   * Runs AdTypeTask with adType later on the main thread; unlike the other posting helpers, this
   * one is not synchronized.
   */
  final void postAdType(String adType) {
    Handler mainHandler = new Handler(getMainLooper());
    mainHandler.post(new AdTypeTask(HippoGeneralAdView.this, adType));
  }

  private synchronized void postMainTask() {
    Handler mainHandler = new Handler(getMainLooper());
    mainHandler.post(new GeneralAdPostTask(HippoGeneralAdView.this));
  }

  private void loadDownloadAd(int w, List adpoxList) {
    List<AdID> AdIDList = new ArrayList<>();
    AdIDList.add(new AdID(w, null, 1920, 1280));
    ADDownLoad adDownload = new ADDownLoad();
    AdMetaInfo[] cResult = new AdMetaInfo[1];
    adDownload.load(
        getApplicationContext(),
        new DownloadAdListener(HippoGeneralAdView.this, cResult, adDownload),
        AdIDList);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hippo_general_ad_view);
    getWindow().setSoftInputMode(18);
    activity = this;
    initManagers();
    contentView = (LinearLayout) findViewById(R.id.content_view);
    nativeAdContainer =
        (NativeAdContainer) findViewById(R.id.native_ad_container);
    // The general load starts before the intent is read, so both worker threads can run at the
    // same time.
    loadInBackground();
    Intent intent = getIntent();
    // With no intent, no type-specific load starts; a missing extra still reaches startLoadThread
    // as null.
    if (intent != null) {
      String adType = intent.getStringExtra(AD_TYPE_EXTRA);
      startLoadThread(adType);
    }
  }
}
