/*
 * Shows a train order's detail web page inside the base web browser. initData2 reads the order
 * number and page type, and each onResume builds the detail URL from them plus client info and
 * loads it, so the page reloads whenever the screen comes back. onNewIntent only replaces the
 * extras, which are used on the next resume. Back clears web history while the detail page is
 * showing, and onPause dismisses all certify popups.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;

import app.config.ApiEndpoints;
import app.train.certify.CertifyPopupHelper;

/**
 * 火车票订单详情界面
 */
public class TrainOrderDetailActivity extends BaseWebBrowseActivity {

    /**
     * Empty defaults keep the query string from ever containing "null".
     */
    private String orderno = "",pagetype="";

    private final String url = ApiEndpoints.baseUrl + "/public/www/train/order/orderdetail7.html";


    private void readIntentExtras(Intent intent) {
        orderno = StringUtils.nullToEmpty(intent.getStringExtra("orderno"));
        pagetype=StringUtils.nullToEmpty(intent.getStringExtra("pagetype"));
    }

    @Override
    protected boolean interceptBack() {
        final String curUrl = StringUtils.nullToEmpty(mWebView.getUrl());
        //如果是详情页，清空历史栈
        if (curUrl.contains(url)) {
            mWebView.clearHistory();
        }
        return false;
    }

    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        readIntentExtras(getIntent());
    }

    protected void loadOrderDetailUrl(String url) {
        // For example, order number "A1" with no page type gives the base address plus
        // "?fromto=android&orderno=A1&token=" followed by the client info.
        final StringBuilder sb = new StringBuilder();
        sb.append(url).append("?")
                .append("fromto=").append("android")
                .append("&").append("orderno=").append(orderno);
        if (StringUtils.isNotEmpty(pagetype)){
            sb.append("&").append("pagetype=").append(pagetype);
        }
        sb.append("&").append("token=").append(RequestParams.buildClientInfo());
        // Only the parameter is reassigned, so the field keeps the base address and each resume
        // builds the query afresh.
        url = sb.toString();
        if (mWebView != null) {
            mWebView.loadUrl(url);
            // History is cleared after each load so repeated resumes do not stack copies of the
            // page.
            mWebView.clearHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetailUrl(url);
        executePageTasksByKey("train-orderdetail");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CertifyPopupHelper.instance.dismissAll();
    }

}
