/*
 * Opens the "url" extra in a transparent, full-screen web view with client parameters appended.
 * initData2 reads tankLink, clears the title and web background, then loads the page through
 * loadPageUrl. A page error closes the screen, and closing fades out.
 */
package cn.ralledor.phone.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.misc.UrlBuilder;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

public class HomePageTranslucentWebActivity extends BaseWebBrowseActivity {
    private String tankLink;
    private String urlString;

    private void initTankLink() {
        tankLink = getIntent().getStringExtra("tankLink");
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // tankLink must be read before loadPageUrl, which appends it to the address.
        initTankLink();
        setBackgroundRes(2131099680);
        setFitsSystem(false);
        setTitle(null);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        urlString = getIntent().getStringExtra("url");
        loadPageUrl(urlString);
    }

    @Override
    protected void showErrorView() {
        // Any page error closes the screen instead of showing an error view.
        finish();
    }

    protected void loadPageUrl(String url) {
        // Adds fromto=android, a token from buildClientInfo and the tankLink value to the given
        // URL.
        String pageUrl = new UrlBuilder(url)
                .addParam("fromto", "android")
                .addParam("token", RequestParams.buildClientInfo())
                .addParam("tankLink", tankLink)
                .toString();
        WebView mWebView = this.mWebView;
        // Nothing loads when the base class has no web view.
        if (mWebView != null) mWebView.loadUrl(pageUrl);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onLeftButtonClick(TextView view) {
        super.onLeftButtonClick(view);
    }
}
