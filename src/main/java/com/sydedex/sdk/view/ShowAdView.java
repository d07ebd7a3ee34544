/*
 * Fills an ad card held in a native-ad container. bindAd looks up child views by id and writes the
 * ad's title, icon and call-to-action into them. getmContentView returns the content group found
 * during binding, so it is null until bindAd has run.
 */
package com.sydedex.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydedex.sdk.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class ShowAdView extends NativeAdContainer {


  private ViewGroup contentView;

  public ShowAdView(Context context) {
    super(context);
  }

  public ShowAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShowAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void bindAd(Activity activity, final AdMetaInfo ad, String adid) {
    contentView = findViewById(R.id.content_view);
    TextView titleView = findViewById(R.id.tv_title);
    TextView rewardView = findViewById(R.id.tv_reward);
    TextView tagView = findViewById(R.id.tv_tag);
    ImageView nativeIcon = findViewById(R.id.iv_icon);
    TextView desDetail = findViewById(R.id.task_des);
    // An empty or null cta falls back to a fixed label, so the reward view always gets text.
    rewardView.setText(TextUtils.isEmpty(ad.cta) ? "立即体验" : ad.cta);
    tagView.setText("下载任务");
    // With no icon URL, the image view keeps its layout content. Glide is started with the
    // activity, so the load follows that activity's lifecycle.
    if (!TextUtils.isEmpty(ad.icon)) {
      Glide.with(activity).load(ad.icon).into(nativeIcon);
    }
    titleView.setText(ad.title);
    desDetail.setText("获取到任务:下载并打开应用,即可获得积分奖励,赶快去做任务吧");
  }

  public ViewGroup getmContentView() {
    return contentView;
  }
}
