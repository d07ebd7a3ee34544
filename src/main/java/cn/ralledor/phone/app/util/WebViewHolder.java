package cn.ralledor.phone.app.util;

import android.webkit.WebView;

import cn.ralledor.phone.MyApplication;

/**
 * 一个共用的 WebView，用来读取浏览器 UserAgent 等信息。
 */
public class WebViewHolder {

    private static WebView webView;

    /**
     * Created on first use with the application context; must be called on the main thread.
     */
    public static synchronized WebView getWebView() {
        if (webView == null) {
            webView = new WebView(MyApplication.getInstance().getApplicationContext());
        }
        return webView;
    }
}
