/*
 * Sets up the ad SDKs and then loads banner ads into a caller's container. initShanhuAD
 * initializes the underlying SDK through m and records the result in sdkInitialized, then passes
 * m's values to ShanHuAD.init. loadShanhuBannerAd builds an ADBanner, requests one banner, and on
 * success swaps the banner view into the given ViewGroup on the UI thread. It forwards errors and
 * closes to an optional AdListener. The static isTest flag picks both the server address and the
 * banner position id.
 */
package com.ad.shanhu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.app.util.LogUtil;

import com.ad.inter.AdListener;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADBanner;
import com.tencent.ep.shanhuad.adpublic.adbuilder.BannerAdListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tmsdk.module.coin.a_2;
import com.tmsdk.module.coin.m;

public class ShanhuUtil {
	public static boolean sdkInitialized = false;
	private static final String TCP_SERVER = "mazu.3g.qq.com";
	private static final String TCP_SERVER_TEST = "mazutest.3g.qq.com";
	/**
	 * Read each time the server address is requested and each time a banner loads, so changing it
	 * affects later calls.
	 */
	public static boolean isTest = false;

	public static void initShanhuAD(Context context) {
		try {
			m.a(false);
			// 初始化TMSDK
			long time = System.currentTimeMillis();
			sdkInitialized = m.a(context, new a_2() {
				@Override
				public String getServerAddress() {
					if (isTest) {
						return TCP_SERVER_TEST;
					}
					return TCP_SERVER;
				}
			});
			// 初始化广告SDK
			ShanHuAD.init(m.a(), new H5Browser(), m.b());
			Log.v("ShanhuUtil", "TMSDK init spend ="
					+ (System.currentTimeMillis() - time));
			Log.v("ShanhuUtil", "init result =" + sdkInitialized);
		} catch (Exception e) {
			LogUtil.log("ShanhuUtil", "initShanhuAD= " + e.getMessage());
			e.printStackTrace();
		}
	}

	public static void loadShanhuBannerAd(final Activity activity,
			final ViewGroup view) {
		// Passes a null listener, so only the container is updated and nothing is notified.
		loadShanhuBannerAd(activity, view, null);
	}

	public static void loadShanhuBannerAd(final Activity context,
			final ViewGroup root_View, final AdListener adListener) {
		// Returns with no callback at all, so a caller waiting on adListener hears nothing.
		if (context == null || root_View == null) {
			return;
		}
		int bannerId = 99504165;
		if (isTest) {
			  bannerId = 99002009;// test环境
		}

		// An interval of 0 leaves the banner without rotation, per the ADBanner constructor.
		ADBanner mBannerAD = new ADBanner(context, 0);
		mBannerAD.load(new AdID(bannerId, 968, 300),
				new BannerAdListener() {
					@Override
					public void onAdError(ADError error) {
						LogUtil.log("BannerAD", "onLoadFail= " + error.msg);
						if (adListener != null) {
							adListener.onAdError(error.msg);
						}
					}

					@Override
					public void onADLoaded(final View bannerView) {
						// If the activity is already finishing or destroyed, the banner view is
						// dropped and adListener is not told.
						if(context != null 
								&& root_View != null
								&& !context.isFinishing()
								&& !context.isDestroyed()){
						// View changes must run on the main thread, and nothing here fixes which
						// thread delivers onADLoaded.
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Clearing first means repeated loads into the same container
									// leave only the newest banner.
									root_View.removeAllViews();
									root_View.setVisibility(View.VISIBLE);
									root_View.addView(bannerView);
								} catch (Exception e) {
									e.printStackTrace();
								}
								Log.d("BannerAD", "onADLoaded");
							}
						});
						}
					}

					@Override
					public void onADShow() {
						Log.d("BannerAD", "onADShow");
					}

					@Override
					public void onADClicked() {
						Log.d("BannerAD", "onADClicked");
					}

					@Override
					public void onClose() {
						Log.d("BannerAD", "onClose");
						if (adListener != null) {
							adListener.onAdClose();
						}
					}
				});

	}
}
