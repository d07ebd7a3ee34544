/*
 * Applies one fixed set of WebSettings to the given WebView; null is ignored.
 */
package cn.ralledor.phone.app.util;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 的通用设置：启用 JS 和本地存储，页面按屏幕宽度缩放。
 */
public class WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Wide viewport with overview mode makes pages honour their viewport meta tag and open
        // zoomed out to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images, instead of
        // blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
