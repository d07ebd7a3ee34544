/*
 * Holds the activity so it can reach its progressDialog and isFinishing. WebView calls the three
 * overrides as pages load.
 */
package cn.ralledor.phone.hotel.ticket;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 酒店网页：加载时显示加载框，加载完关闭；页面内的链接仍在本页打开。
 */
class HotelWebViewClient extends WebViewClient {

    private final HotelMainActivity activity;

    HotelWebViewClient(HotelMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl tells WebView that the app has handled the URL itself, so
        // the link is not passed to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Showing is skipped while the activity is finishing, since a dialog shown over a closing
        // window can fail.
        if (!activity.isFinishing()) {
            activity.progressDialog.show("");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismiss runs even when the earlier show was skipped.
        activity.progressDialog.dismiss();
    }
}
