/*
 * Fills a small ad card from an ad's metadata: icon, title, description and call-to-action text.
 */
package com.sydedex.sdk.ad.impl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydedex.sdk.R;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class AdGeneralView extends LinearLayout {

    public AdGeneralView(Context context) {
        super(context);
    }

    public AdGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdGeneralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views are looked up by id on each call, so the layout inflated into this view must
     * contain these ids. The icon is loaded through Glide tied to `activity`, and only when an
     * icon is present. The button text is replaced only when `cta` is non-empty; otherwise it
     * keeps the text from the layout.
     */
    public void bindAd(Activity activity, final AdMetaInfo adMetaInfo) {

        ImageView from = (ImageView) findViewById(R.id.small_ad_from_logo);
        ImageView icon  = (ImageView) findViewById(R.id.small_ad_image);
        ImageView logo = (ImageView) findViewById(R.id.small_ad_logo);

        TextView title = (TextView) findViewById(R.id.small_title);
        TextView subTitle = (TextView) findViewById(R.id.small_subtitle);
        Button button = (Button) findViewById(R.id.small_btn);

        if (adMetaInfo.icon != null) {
            Glide.with(activity).load(adMetaInfo.icon).into(icon);
        }

        title.setText(adMetaInfo.title);
        subTitle.setText(adMetaInfo.desc);
        if (!adMetaInfo.cta.equals("")) {
            button.setText(adMetaInfo.cta);
        }
    }

}
