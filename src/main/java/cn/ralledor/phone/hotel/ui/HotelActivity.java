/*
 * Opens a fixed hotel search web page in the base web browser screen under a title bar with a back
 * icon.
 */
package cn.ralledor.phone.hotel.ui;

import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;

/**
 * @Summary:酒店预定界面
 */

public class HotelActivity extends BaseWebBrowseActivity {
    private String urlString = "https://h5.m.taobao.com/trip/hotel/search/index.html";

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }


    private void initViews(){
        setTitleBar("酒店", R.drawable.back, 0);
        loadUrl( urlString);
    }

    @Override
    protected void loadUrl(String url) {
        // Loading is skipped when the base class holds no web view.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }
}
