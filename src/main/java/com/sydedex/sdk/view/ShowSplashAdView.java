/*
 * Shows a splash ad card. show finds the child views, starts a skip countdown on the skip view,
 * starts a looping pulse on the download button, and then calls bindInfo. bindInfo fills the text
 * and icon, registers a network listener and creates the handler. show must run first because it
 * sets every view field bindInfo uses. Attach and detach keep the pulse and the listener in step
 * with window presence.
 */
package com.sydedex.sdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydedex.sdk.R;
import com.sydedex.sdk.network.NetworkStateNotifier;
import com.sydedex.sdk.util.BootReceiver;
import com.sydedex.sdk.util.DebugLog;
import com.sydedex.sdk.util.ImageLoader;
import com.sydedex.sdk.util.SkipCountDownTimer;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class ShowSplashAdView extends NativeAdContainer {

  private TextView skipView;

  private ViewGroup contentView;
  private ImageView iconView;
  private TextView titleView;
  private TextView descView;
  private Button downloadButton;

  Context context;
  SkipCountDownTimer countDownTimer;
  BootReceiver bootReceiver;
  private ObjectAnimator scaleXAnimator;
  private ObjectAnimator scaleYAnimator;
  private AnimatorSet animatorSet;
  private SplashNetworkListener networkListener;

  public ShowSplashAdView(Context context) {
    super(context);
  }

  public ShowSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ShowSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public Handler handler;

  /**
   * Relies on the view fields set in show, its only caller here.
   */
  private void bindInfo(final AdMetaInfo ad) {
    descView.setText(ad.desc);
    if(!TextUtils.isEmpty(ad.icon)) {
      ImageLoader.getInstance().load(context,ad.icon,iconView);
    }
    titleView.setText((ad.title));
    skipView.setOnClickListener(new SplashSkipClickListener(this));
    networkListener = new SplashNetworkListener(this);
    NetworkStateNotifier.getInstance().addListener(networkListener);
    handler = new SplashAdHandler(this);
  }

  public void show(Activity activity, final AdMetaInfo ad, String adid,int timer) {
    this.context = activity;
    DebugLog.init(activity);
    contentView = findViewById(R.id.jl_red_main);

    skipView = findViewById(R.id.hippo_splash_dis);
    iconView = findViewById(R.id.iv_red_item_icon);
    titleView = findViewById(R.id.tv_red_item_title);
    descView = findViewById(R.id.tv_red_item_sub_desc);
    downloadButton = findViewById(R.id.btn_red_download);

    DebugLog.log("timerCount  --> times =" + timer);
    // The timer argument is logged and passed through unchanged. The countdown starts before any
    // ad text is bound.
    countDownTimer = new SkipCountDownTimer(timer, 1000, skipView);
    countDownTimer.start();

    // Each axis goes 1 to 1.2 and back to 1, so every 2000 ms cycle grows the button by 20% and
    // returns it to size.
    scaleXAnimator = ObjectAnimator.ofFloat(downloadButton, "scaleX", 1f, 1.2f, 1f); // 缩放参数
    scaleYAnimator = ObjectAnimator.ofFloat(downloadButton, "scaleY", 1f, 1.2f, 1f);
    animatorSet = new AnimatorSet();
    animatorSet.play(scaleXAnimator).with(scaleYAnimator);
    animatorSet.setDuration(2000); // 动画时长 2000 毫秒
    // Repeat count is set on the child animators because AnimatorSet has no repeat of its own.
    // Both loop until the set is cancelled on detach.
    scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
    scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
    animatorSet.start(); // 启动动画

    // Runs after the lookups because bindInfo writes into descView, iconView, titleView and
    // skipView.
    bindInfo(ad);

  }

  public ViewGroup getmContentView() {
    return contentView;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    NetworkStateNotifier.getInstance().addListener(networkListener);
    // Restarts a pulse cancelled by an earlier detach. The null check covers attaching before
    // show, and isStarted skips a set that is already running.
    if (animatorSet != null && !animatorSet.isStarted()) {
      animatorSet.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    NetworkStateNotifier.getInstance().removeListener(networkListener);
    if (animatorSet != null) {
      animatorSet.cancel();
    }
  }
}
