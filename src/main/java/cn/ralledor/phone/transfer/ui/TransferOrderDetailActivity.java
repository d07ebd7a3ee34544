/*
 * Shows a transfer order's detail web page in the inherited browser view. The URL is the base
 * endpoint's order-detail page plus the intent's "orderno". It loads on first setup and again for
 * every new intent. Page tasks keyed "transfer-orderdetail" run on each resume.
 */
package cn.ralledor.phone.transfer.ui;

import android.content.Intent;
import android.os.Bundle;

import app.config.ApiEndpoints;
import app.misc.UrlBuilder;
import cn.ralledor.phone.app.ui.WebBrowseActivity;

public class TransferOrderDetailActivity extends WebBrowseActivity {

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        loadOrderUrl(getIntent());
    }

    @Override
    protected void loadPage(String url) {
        super.loadPage(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the new intent here, so the page reloads for the newly passed
        // order number.
        loadOrderUrl(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        executePageTasksByKey("transfer-orderdetail");
    }

    private void loadOrderUrl(Intent intent) {
        url = ApiEndpoints.baseUrl + "/public/www/transfer/order/transfer-orderdetail.html";
        url = new UrlBuilder(url).addParam("orderno", intent.getStringExtra("orderno")).toString();
        loadPage(url);
    }

}
