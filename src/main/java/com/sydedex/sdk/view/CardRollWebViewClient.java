package com.sydedex.sdk.view;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydedex.sdk.util.IntentUtils;

/**
 * Keeps web links inside HippoCardRollWeb and hands other links (app deep links) to the system.
 */
public class CardRollWebViewClient extends WebViewClient {
    private final HippoCardRollWeb activity;

    public CardRollWebViewClient(HippoCardRollWeb activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.loadUrl(url);
        } else if (url != null) {
            IntentUtils.openUri(Uri.parse(url), activity);
        }
        return true;
    }
}
