/*
 * Shows the ship order detail web page in the base class's web view. The URL is built from a fixed
 * page path, the orderno extra and the session token.
 */
package cn.ralledor.phone.ship.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

/**
 * 船票-订单详情
 *     订单流程H5页面
 */
public class ShipOrderDetailActivity extends BaseWebBrowseActivity {
    private String urlOrderDetail = ApiConfig.BASE_URL+"/public/www/ship/order/ship-orderdetail4.html";

    private String orderno;//订单号

    @Override
    public void initActivity(Bundle bundle) {
        super.initActivity(bundle);
        setTitleBar("订单详情", R.drawable.back, 0);
        // orderno is read before loadUrl because loadUrl puts it into the query string.
        loadOrderNo();
        loadUrl(urlOrderDetail);
    }

    @Override
    protected void handleBack() {
        // When the screen was opened from the order form (classFrom is "orderFill"), back leaves
        // the order flow through exitOrderFlow; otherwise only this screen closes.
        if ("orderFill".equals(classFrom)) {
            exitOrderFlow();
        } else {
            finish();
        }
    }
    @Override
    protected void loadUrl(String urlOrderDetail){
        // The parameter shadows the field. fromto, orderno and token are appended after a "?", and
        // nothing loads while mWebView is null.
        String url = urlOrderDetail + "?fromto=android&orderno=" + orderno + "&token=" + UserSession.getToken();
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }
    private void loadOrderNo() {
        Intent intent = getIntent();
        orderno = intent.getStringExtra("orderno");
    }

}
