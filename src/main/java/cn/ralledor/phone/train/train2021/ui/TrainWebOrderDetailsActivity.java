/*
 * Shows a train order's detail page in a web view. On creation and on every new intent it reads
 * the order number and page type from the intent. It then builds the page address from those
 * values and the current token, loads it, and clears the back history. clearHistoryIfOrderPage
 * clears the history again whenever the shown page is this detail page.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.app.net.TokenUtil;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.config.AppConfig;

public class TrainWebOrderDetailsActivity extends BaseWebBrowseActivity {
    private String orderno = "";
    /**
     * Base address without a query string. It is also matched as a substring of the current page
     * address in clearHistoryIfOrderPage.
     */
    private final String url = AppConfig.baseUrl + "/public/www/train/order/orderdetail7.html";
    private String pagetype = "";

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        super.onCreateFinish(savedInstanceState);
        // Extras must be read before loadUrl, which builds the query from the fields they fill.
        readIntentExtras(getIntent());
        loadUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras(intent);
        // Rebuilds the address from the new extras, so the page switches to the newly passed
        // order.
        loadUrl(url);
    }


    private void readIntentExtras(Intent intent) {
        // A missing extra becomes an empty string, so the query never carries the text null.
        orderno = StringUtils.nullToEmpty(intent.getStringExtra("orderno"));
        pagetype = StringUtils.nullToEmpty(intent.getStringExtra("pagetype"));
    }

    /**
     * 加载请求
     */
    @Override
    protected void loadUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?");
        sb.append("fromto=");
        sb.append("android");
        sb.append("&");
        sb.append("orderno=");
        sb.append(orderno);
        // pagetype is added only when non-empty. For example, orderno A1 with no pagetype gives
        // orderdetail7.html?fromto=android&orderno=A1&token= followed by the token.
        if (StringUtils.isNotEmpty(pagetype)) {
            sb.append("&");
            sb.append("pagetype=");
            sb.append(pagetype);
        }
        sb.append("&");
        sb.append("token=");
        sb.append(TokenUtil.getToken());
        // If the web view is absent, nothing loads, though the address is still built.
        if (mWebView != null) {
            mWebView.loadUrl(sb.toString());
            mWebView.clearHistory();
        }
    }

    /**
     * 当前页面为订单详情页时清除历史记录
     */
    @Override
    protected boolean clearHistoryIfOrderPage() {
        String currentUrl = StringUtils.nullToEmpty(mWebView.getUrl());
        if (currentUrl.contains(url)) {
            mWebView.clearHistory();
        }
        // Returns false whether or not history was cleared.
        return false;
    }


}
