/*
 * Web page that shows an ad URL passed in the intent, tagged with fromto=android. Its title comes
 * from the "title" extra, and both back and the left button go to the main activity and close this
 * page. Load errors show no error view.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

/**
 * 广告网页展示页
 */
public class ShowAdvertisementActivity extends BaseWebBrowseActivity {

    private String url;
    private String title;

    /**
     * Fills the title bar with the passed title, a close label and the back icon.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        setTitleBarContent(title, "关闭", "", R.drawable.back, 0);
    }

    @Override
    public void handleBackAction() {
        gotoMainActivity();
        finish();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        readIntentData();
        loadAdUrl(url);
    }

    @Override
    protected void showErrorView() {
    }

    /**
     * Adds "?" when the URL has no query, then adds "&fromto=android" when the tag is missing. For
     * example, "page" becomes "page?&fromto=android", "page?id=1" becomes
     * "page?id=1&fromto=android", and a URL that already contains "fromto=" is left as it is.
     */
    protected void loadAdUrl(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (!url.contains("?")) {
            builder.append("?");
        }
        if (!url.contains("fromto=")) {
            builder.append("&");
            //客户端标识
            builder.append("fromto=");
            builder.append("android");
        }
        String mUrlAd = builder.toString();
        if (mWebView != null) {
            mWebView.loadUrl(mUrlAd);
        }
    }

    @Override
    protected void onLeftButtonClick(TextView view) {
        handleBackAction();
    }


}
