/*
 * Binds one ad into a single-card layout with a close button and an optional large image, and ties
 * a network-state listener to the view. bindAd must run first. It finds the child views, resolves
 * the coin unit from config, loads text and images, wires the close listener, registers a new
 * network listener and creates the handler. After that, each attach adds the listener to the
 * shared notifier again and each detach removes it.
 */
package com.sydedex.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.sdk.R;
import com.sydedex.sdk.ad.AdConfig;
import com.sydedex.sdk.network.NetworkStateNotifier;
import com.sydedex.sdk.util.BootReceiver;
import com.sydedex.sdk.util.BubbleProgressView;
import com.sydedex.sdk.util.ConfigUtil;
import com.sydedex.sdk.util.ImageLoader;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class ShowSingleAdView extends NativeAdContainer {


  private Button actionButton;
  private ViewGroup mainLayout;
  private ImageView iconView;
  private TextView titleView;
  private TextView subDescView;
  private TextView tagView;
  private BubbleProgressView progressView;
  private Button downloadButton;
  private ImageButton closeButton;
  private static final String TAG = "ShowSingleAdView";
  private ImageView bigImageView;
  Context context;
  BootReceiver bootReceiver;
  String coinUnit="";
  String text = "";
  int counter = 0;
  public Handler handler;
  private SingleAdNetworkListener networkListener;

  public ShowSingleAdView(Context context) {
    super(context);

  }

  public ShowSingleAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ShowSingleAdView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @SuppressLint("HandlerLeak")
  public void bindAd(Activity activity, final AdMetaInfo ad, String adId, int pos,
                     int weight) {
    context = activity;
    mainLayout = (ViewGroup) findViewById(R.id.jl_red_main);
    closeButton = (ImageButton) findViewById(R.id.btn_close);
    iconView = findViewById(R.id.iv_red_item_icon);
    titleView = findViewById(R.id.tv_red_item_title);
    subDescView = findViewById(R.id.tv_red_item_sub_desc);
    downloadButton = findViewById(R.id.btn_red_download);
    bigImageView = findViewById(R.id.iv_big);
    // Fall back to the default coin unit when none is configured
    coinUnit = ConfigUtil.getString("coinUnit","");
    // An empty stored value means no coin unit is configured, so the AdConfig constant is used.
    // Otherwise the same key is read again and used as stored.
    if(coinUnit.equals("")) {
      coinUnit = AdConfig.COIN_UNIT;
    }else{
      coinUnit = ConfigUtil.getString("coinUnit","");
    }
    subDescView.setText(ad.desc);
    if(!TextUtils.isEmpty(ad.icon)) {
      ImageLoader.getInstance().load(activity,ad.icon,iconView);
    }
    // Whether the big image loads depends only on ad.image. With no image, bigImageView keeps what
    // the layout gave it.
    if(!TextUtils.isEmpty(ad.image)) {
      // 可能没有图片
      ImageLoader.getInstance().load(activity,ad.image,bigImageView);
    }
    titleView.setText((ad.title));
    closeButton.setOnClickListener(new SingleAdCloseListener(this));
    networkListener = new SingleAdNetworkListener(this);
    NetworkStateNotifier.getInstance().addListener(networkListener);
    // The handler receives this view so its messages can reach the bound views. It stays null
    // until bindAd runs.
    handler = new SingleAdHandler(this);

  }

  /**
   * Returns the root found in bindAd, or null before binding.
   */
  public ViewGroup getmContentView() {

    return mainLayout;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-adds the listener each time the view returns to a window, pairing with the removal in
    // onDetachedFromWindow.
    NetworkStateNotifier.getInstance().addListener(networkListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    NetworkStateNotifier.getInstance().removeListener(networkListener);
  }
}
