/*
 * Shows one order's detail as a web page. initView reads orderno and detailFromClass from the
 * launching intent, and loadPage then builds the page URL from them and the session token.
 */
package cn.ralledor.phone.ztc.order.ui;

import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

/**
 * 直通车订单详情页
 */
public class ZtcOrderDetailActivity extends BaseWebBrowseActivity {

    private String urlOrderDetail = ApiConfig.baseUrl + "/public/www/throughcar/order/throughcar-orderdetail4.html";
    private String orderno;
    private String detailFromClass;

    @Override
    public void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("", R.drawable.back, 0);
        loadIntentExtras();
        // loadIntentExtras must run before this call because loadPage puts orderno into the query;
        // without it the query would carry the text null.
        loadPage(urlOrderDetail);
    }

    @Override
    protected void goBack() {
        // ZtcPayListActivity.backToDetail opens this page with this marker and finishes itself, so
        // back goes home instead of finishing into the gone pay list.
        if ("PayListActivity".equals(detailFromClass)) {
            goHome();
        } else {
            finish();
        }
    }

    @Override
    protected void loadPage(String url) {

        url = url + "?fromto=android" + "&orderno=" + orderno + "&token=" + UserSession.getToken();
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    // 加载Intent传递过来的参数
    private void loadIntentExtras() {
        orderno = getIntent().getStringExtra("orderno");
        detailFromClass = getIntent().getStringExtra("detailFromClass");
    }
}
