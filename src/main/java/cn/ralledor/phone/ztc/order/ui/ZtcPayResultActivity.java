/*
 * Shows the payment outcome as a web page. initView reads the extras set by
 * ZtcPayListActivity.gotoPayResultPage and picks the success page when paystatus is 1 and the fail
 * page otherwise. loadPage then appends the order number, amount, city and session token as a
 * query.
 */
package cn.ralledor.phone.ztc.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;

/**
 * 支付状态页
 */
public class ZtcPayResultActivity extends BaseWebBrowseActivity {

    private String URL_SUCCESS = ApiConfig.baseUrl + "/public/www/throughcar/order/throughcar-paysuccess4.html";
    private String URL_FAIL = ApiConfig.baseUrl + "/public/www/throughcar/order/throughcar-payfail4.html";
    private int paystatus = 0;//支付状态 1:成功

    private String reachcityname;
    private String totalprice;
    private String userpay;

    private String orderno;//订单号

    @Override
    public void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleBar("", 0,0);

        loadIntentExtras();

        // A missing paystatus extra defaults to 0, which leads to the fail page.
        if (paystatus == 1) {
            loadPage(URL_SUCCESS);
        } else {
            loadPage(URL_FAIL);
        }


    }

    @Override
    protected void onBackClick(TextView btn) {
        goBack();
    }

    @Override
    protected void onShareClick(TextView btn) {

        Intent intent = new Intent(this, ShareToChoiceActivity.class);
        startActivity(intent);
    }

    @Override
    protected void loadPage(String url) {
        // The totalprice parameter is filled from userpay, and the caller puts the same
        // payInfor.userpay into both extras. Absent extras, as on a failed payment, are joined in
        // as the text null.
        url = url + "?fromto=android" +
                "&orderno=" + orderno +
                "&totalprice=" + userpay +
                "&reachcityname=" + reachcityname +
                "&token=" + UserSession.getToken();
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    // 加载Intent传递过来的参数
    private void loadIntentExtras() {
        paystatus = getIntent().getIntExtra("paystatus", 0);
        orderno = getIntent().getStringExtra("orderno");
        totalprice = getIntent().getStringExtra("totalprice");
        reachcityname = getIntent().getStringExtra("reachcityname");
        userpay = getIntent().getStringExtra("userpay");

    }


    @Override
    protected void goBack() {

        // Back always leads home, since the pay list finished itself before opening this page.
        goHome();

    }
}
