/*
 * Shows an order page in the inherited web view: the URL, title and source tag come from the
 * launching intent, and the URL gets fixed query values added before loading. When the source tag
 * is payList, both the back key and the left title button go home instead of the usual back
 * action.
 */
package cn.ralledor.phone.train.old2020.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.net.TokenUtil;

public class TrainWebOrderDetailActivity extends BaseWebBrowseActivity {

    private String title = "";
    private String url = "";
    private String from = "";

    private void readIntentParams() {
        Intent intent = getIntent();

        title = StringUtil.nullToEmpty(intent.getStringExtra("title"));
        url = StringUtil.nullToEmpty(intent.getStringExtra("url"));
        from = StringUtil.nullToEmpty(intent.getStringExtra("from"));
    }


    /**
     * Appends fromto and token only when those substrings are absent anywhere in the URL; for
     * example a plain /detail becomes /detail?&fromto=android&token= followed by the current
     * token.
     */
    protected void loadURL(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (!url.contains("?")) {
            sb.append("?");
        }
        if (!url.contains("fromto")) {
            sb.append("&");
            sb.append("fromto=");
            sb.append("android");
        }
        if (!url.contains("token")) {
            sb.append("&");
            sb.append("token=");
            sb.append(TokenUtil.getToken());
        }

        url = sb.toString();

        // Nothing is loaded if the base class has no web view.
        WebView mWebView = this.mWebView;
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }

    }


    ///////////////////////////////////////////////////////////////////////////
    // Override Common
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 从支付列表进入时返回键回首页
     */
    @Override
    public void onBackPressed() {
        if ("payList".equals(from)){
            goHome();
        }else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        super.onCreateFinish(savedInstanceState);
        // Intent values are read after the base setup and before the first load, since loadURL is
        // passed the url field.
        readIntentParams();
        loadURL(url);
    }

    @Override
    protected void titleLeftonClick(TextView view){
        if ("payList".equals(from)){
            goHome();
        }else {
            super.titleLeftonClick(view);
        }

    }
}
