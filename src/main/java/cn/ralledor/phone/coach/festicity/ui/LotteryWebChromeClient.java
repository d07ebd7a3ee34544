/*
 * Mirrors the web page's load progress on the activity's progress bar.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 抽奖网页的加载进度：显示在页顶进度条，加载完成后隐藏。
 */
class LotteryWebChromeClient extends WebChromeClient {

    private final DrawLottryActivity activity;

    LotteryWebChromeClient(DrawLottryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.index_progressBar.setProgress(newProgress);
        // The bar shows below 100, for example at 45, and is hidden once the value reaches 100.
        activity.index_progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }
}
