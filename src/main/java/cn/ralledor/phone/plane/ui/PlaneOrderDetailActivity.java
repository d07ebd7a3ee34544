/*
 * Shows a flight order's detail web page in the inherited web view. The order number comes from
 * the launching intent. It is read in initData2 on first creation and again in onNewIntent when
 * the activity is reused. The number is added as an "orderno" query parameter before the page
 * loads. Web history is cleared right after each load, and again on back when the detail page is
 * current, so earlier pages are not kept in the back stack.
 */
package cn.ralledor.phone.plane.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;

import app.config.ApiEndpoints;
import app.misc.UrlBuilder;

public class PlaneOrderDetailActivity extends BaseWebBrowseActivity {

    private String orderno = "";
    /**
     * The fixed page address. It is used both to build the load URL and to recognise the detail
     * page in interceptBack.
     */
    private final String url = ApiEndpoints.baseUrl + "/public/www/plane/order/plane-orderdetail.html";

    private void loadOrderFromIntent(Intent intent) {
        orderno = StringUtils.nullToEmpty(intent.getStringExtra("orderno"));
        loadUrlWithOrderNo(url);
    }

    /**
     * 拦截回退键，在订单详情页时清除历史记录
     */
    @Override
    protected boolean interceptBack() {
        String u = mWebView.getUrl();
        // The check uses contains, not equals, because the loaded URL has buildWebUrl's changes
        // and the orderno query appended to this base address.
        if (StringUtils.nullToEmpty(u).contains(url)) {
            mWebView.clearHistory();
        }
        return false;
    }

    @SuppressLint({"SdCardPath", "SetJavaScriptEnabled"})
    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        loadOrderFromIntent(getIntent());
    }

    protected void loadUrlWithOrderNo(String url) {
        String URL = BaseWebBrowseActivity.buildWebUrl(url);
        URL = new UrlBuilder(URL)
            .addParam("orderno", orderno)
            .toString();
        // If the web view is not created yet, nothing is loaded and orderno is only stored.
        if (mWebView != null) {
            mWebView.loadUrl(URL);// 在当前的webview中跳转到新的url
            mWebView.clearHistory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadOrderFromIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        executePageTasksByKey("plane-orderdetail");
    }
}
