/*
 * Forwards initWebView to the inherited setupWebView, so both names apply the same settings.
 */
package cn.ralledor.phone.app.util;

import android.webkit.WebView;

/**
 * WebView 的通用设置，见 {@link WebViewUtils#setupWebView(WebView)}。
 */
public class WebViewUtil extends WebViewUtils {

    public static void initWebView(WebView webView) {
        setupWebView(webView);
    }
}
