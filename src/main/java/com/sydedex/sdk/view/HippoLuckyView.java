/*
 * A NativeAdContainer subclass that fills a popup from an AdMetaInfo. bindLuckyPopup must run
 * after a layout containing these ids is inside this container, because every view is found by id
 * under it. That call sets the header text according to the business type, copies the ad's title,
 * description and icon in, and wires the close button. contentView is set only by that call, so
 * getmContentView returns null before it.
 */
package com.sydedex.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.sydedex.sdk.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class HippoLuckyView extends NativeAdContainer {
    ViewGroup contentView;

    public HippoLuckyView(Context context) {
        super(context);
    }

    public HippoLuckyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HippoLuckyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only "COIN_CARD_GIVE" and "COIN_DOWNLOAD_APP_AD" change the header texts; other values leave
     * the layout's own text. adBusiness_default must be non-null, because equals is called on it.
     */
    public void bindLuckyPopup(final Activity activity, AdMetaInfo adInfo, final String adBusiness_default) {
        contentView=(ViewGroup) findViewById(R.id.content_view);
        findViewById(R.id.in_hippo_bottomwhole).setVisibility(VISIBLE);
        ImageButton closeButton=(ImageButton)findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new LuckyCloseListener(this));
        if(adBusiness_default.equals("COIN_CARD_GIVE")){
            ((TextView) findViewById(R.id.tm_task_subtitle)).setText("恭喜你!");
            ((TextView) findViewById(R.id.tm_task_title)).setText("您刚获得了一个福袋");
        }else if(adBusiness_default.equals("COIN_DOWNLOAD_APP_AD")){
            ((TextView) findViewById(R.id.tm_task_subtitle)).setText("您刚获得了一个试玩任务!");
            ((TextView) findViewById(R.id.tm_task_title)).setText("下载并打开APP即可获得奖励");
        }

        ((TextView) findViewById(R.id.tm_task_subtitle_v2)).setText(adInfo.title);
        ((TextView) findViewById(R.id.tm_task_title_v2)).setText(adInfo.desc);
        ImageView in_hippo_heading_icon = (ImageView) findViewById(R.id.tm_task_icon);
        ImageView in_hippo_bottomicon=(ImageView)findViewById(R.id.in_hippo_bottomicon);
        // The heading icon is always a bundled image, while only the bottom icon comes from the
        // ad.
        in_hippo_heading_icon.setImageResource(R.mipmap.interactive_popup_icon);

        // Glide ties the icon request to the activity's lifecycle, so the load is dropped when
        // that activity is destroyed.
        Glide.with(activity).load(adInfo.icon).into(in_hippo_bottomicon);
    }

    public ViewGroup getmContentView() {
        return contentView;
    }
}
