// Stand-in for the banner view of the Tencent Shanhu (coral) ad SDK (inflated from the ad_banner
// layout); no registry serves the SDK. The stand-in loads no banner, so it stays empty.
package com.tencent.ep.shanhuad.adpublic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.List;

public class ADBannerView extends FrameLayout {

    public interface BannerViewListener {
        void close();

        void loaded();
    }

    private BannerViewListener listener;

    public ADBannerView(Context context) {
        super(context);
    }

    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMetaData(List<AdDisplayModel> models, Ad ad, int refreshInterval, BannerViewListener listener) {
        this.listener = listener;
    }

    public void destory() {
        removeAllViews();
        listener = null;
    }
}
