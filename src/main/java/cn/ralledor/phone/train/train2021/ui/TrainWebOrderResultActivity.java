/*
 * Loads a train order's result web page from a URL given in the intent. When the "from" extra is
 * "payList", both the back key and the left title button open the main activity instead of going
 * back as usual.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;

/**
 * 火车票网页下单结果页
 */
public class TrainWebOrderResultActivity extends BaseWebBrowseActivity {

    /**
     * Empty defaults keep missing extras from ever being null.
     */
    private String title = "", url = "",from="";

    private void readIntentExtras() {
        Intent intent = getIntent();
        title = StringUtils.nullToEmpty(intent.getStringExtra("title"));
        url = StringUtils.nullToEmpty(intent.getStringExtra("url"));
        from= StringUtils.nullToEmpty(intent.getStringExtra("from"));
    }

    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        readIntentExtras();
        loadResultUrl(url);
    }


    protected void loadResultUrl(String u) {
        // The raw URL from the intent goes through the base class's buildWebUrl before loading.
        String urlX = new StringBuilder(buildWebUrl(u)).toString();
        if (mWebView != null) {
            mWebView.loadUrl(urlX);
        }
    }

    @Override
    public void onBackPressed() {
        // Coming from the payment list, back opens the main activity rather than returning to that
        // list.
        if ("payList".equals(from)){
            this.startMainActivity();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onLeftButtonClick(TextView view) {
        if ("payList".equals(from)){
            this.startMainActivity();
        }else{
            super.onLeftButtonClick(view);
        }
    }

}
