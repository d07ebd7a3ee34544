// Stand-in for the banner view of Tencent's GDT (Youlianghui) ad SDK; no registry serves the SDK.
// It shows no ad: loadAD answers onNoAD on the main thread and the view stays empty.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        final UnifiedBannerADListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
