/*
 * Keeps link navigation inside the lottery WebView and closes the activity's waiting dialog when a
 * page finishes or fails.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralledor.phone.MyApplication;

/**
 * 抽奖网页：页内链接在本页打开，页面加载完成后关闭等待框，加载失败时提示。
 */
class LotteryWebViewClient extends WebViewClient {

    private final DrawLottryActivity activity;

    LotteryWebViewClient(DrawLottryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Dismissing here too keeps the dialog from staying up when a page fails before it
        // finishes.
        activity.progressDialog.dismiss();
        MyApplication.showToast("网络异常，请稍后再试");
    }
}
