/*
 * Turns a banner response into image URLs and a row of indicator dots. On success the JSON is
 * parsed as a list of AdModel, and every non-null image URL is copied into the shared urls list,
 * which is cleared first. On failure, or when no usable URL is found, the dot count falls back to
 * the number of default images. The dots in the activity's view_scroll are rebuilt from scratch on
 * every response.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.coach.help.bean.AdModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告：取回的广告图片地址放入 urls，并为每张图在圆点指示器中加一个圆点；
 * 没有取到广告时按默认图片的张数加圆点。
 */
class BannerCallback extends ResultHandler<String> {

    private final PhoneScheduleSearchActivity activity;
    private final Resources res;
    private final int[] defaultImages;
    private final ArrayList<String> urls;

    BannerCallback(PhoneScheduleSearchActivity activity, Resources res, int[] defaultImages, ArrayList<String> urls) {
        this.activity = activity;
        this.res = res;
        this.defaultImages = defaultImages;
        this.urls = urls;
    }

    @Override
    protected void handleSuccessMessage(String json) {
        List<AdModel> ads = null;
        try {
            // A parse error is caught and logged, which leaves ads null, so malformed JSON is
            // handled like an empty list.
            ads = new Gson().fromJson(json, new TypeToken<List<AdModel>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // urls is the caller's list, so clearing it here also drops any URLs from an earlier
        // response.
        urls.clear();
        if (ads != null) {
            for (AdModel ad : ads) {
                if (ad != null && ad.getImageUrl() != null) {
                    urls.add(ad.getImageUrl());
                }
            }
        }
        // Example: three ads, one without a URL, give two dots; no usable URL at all gives
        // defaultImages.length dots.
        showDots(urls.isEmpty() ? defaultImages.length : urls.size());
    }

    @Override
    protected void handleFailMessage(String message) {
        showDots(defaultImages.length);
    }

    /**
     * Returns without any change when the activity has no view_scroll.
     */
    private void showDots(int count) {
        if (activity.view_scroll == null) {
            return;
        }
        activity.view_scroll.removeAllViews();
        // Each dot is 6 dp square, converted to pixels by screen density; at density 2.0 that is
        // 12 px, with 6 px margins on each side.
        int size = (int) (6 * res.getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            activity.view_scroll.addView(dot, lp);
        }
    }
}
