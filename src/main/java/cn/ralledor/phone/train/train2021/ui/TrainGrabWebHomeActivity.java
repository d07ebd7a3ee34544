/*
 * Hosts the ticket-grabbing home page in the shared web browser activity. The page is reloaded on
 * every resume, and the right title button opens a help page.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.config.ApiEndpoints;
import app.feature.WebNavigator;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;

/**
 * 抢票首页
 */
public class TrainGrabWebHomeActivity extends BaseWebBrowseActivity {
    /**
     * One address serves both for loading and for the back check in interceptBack.
     */
    private final String url = ApiEndpoints.baseUrl+ "/public/www/train/grab/grab-index.html";

    @Override
    protected boolean interceptBack() {
        String homeUrl = StringUtils.emptyIfNull(mWebView.getUrl());
        // When the current page is this home page, the WebView history is cleared; the method
        // returns false in every case.
        if (homeUrl.contains(url)) {
            mWebView.clearHistory();
        }
        return false;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle("抢票");
        setRightButtonText("抢票攻略");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also refreshes the page after returning from the help page.
        loadPage(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRightButtonClick(TextView btn) {
        new WebNavigator(mContext).setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=10").open();
    }

    protected void loadPage(String url) {
        StringBuilder builder = new StringBuilder(BaseWebBrowseActivity.buildWebUrl(url));
        url = builder.toString();

        if (mWebView != null) {
            mWebView.loadUrl(url);
            // History is cleared right after the load is issued, so earlier pages are not kept in
            // the WebView's back list.
            mWebView.clearHistory();
        }
    }
}
