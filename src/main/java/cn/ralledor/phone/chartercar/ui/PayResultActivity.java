/*
 * Shows the charter-car payment result as a web page: it reads the order number, success flag,
 * phone numbers and departure time from the launching intent, picks the success or failure page
 * under ApiConfig.baseUrl, and loads it with those values and the session token as query
 * parameters.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

public class PayResultActivity extends BaseWebBrowseActivity {
    private String flag;// 是否支付成功的标识
    private String contactphone = null;
    private String orderno = null;
    private String servicephone = null;
    private String orgphone = null;
    private String departtime = null;
    /**
     * Chosen only when flag is "1"; failString is used for any other value, including an empty
     * flag from a missing extra.
     */
    private String sucessString = ApiConfig.baseUrl
            + "/public/www/chartercar/order/chartercar-paysuccess4.html";
    private String failString = ApiConfig.baseUrl
            + "/public/www/chartercar/order/chartercar-payfail4.html";
    private String urlString;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initParams();
        loadPage(urlString);
    }

    private void initParams() {
        Intent intent = this.getIntent();
        // Each extra passes through nullToEmpty before flag.equals and the URL building use it.
        orderno = StringUtils.nullToEmpty(intent.getStringExtra("orderno"));// 传过来的订单号码
        flag = StringUtils.nullToEmpty(intent.getStringExtra("flag"));// 是否订支付成功的标识
        orgphone = StringUtils.nullToEmpty(intent.getStringExtra("orgphone"));// 客服电话(始发站)
        servicephone = StringUtils.nullToEmpty(intent.getStringExtra("servicephone"));// 客服电话(服务热线)
        departtime = StringUtils.nullToEmpty(intent.getStringExtra("departtime"));// 出发时间
        if (flag.equals("1")) {
            urlString = sucessString;
        } else {
            urlString = failString;
        }
        setTitleBar(getString(R.string.title_order_detail), R.drawable.back, 0);
    }

    /**
     * 加载h5页面(支付结果页面)
     */
    @Override
    protected void loadPage(String url) {
        // The right title-bar button is hidden on result pages.
        if (btn_right != null) {
            btn_right.setVisibility(View.GONE);
        }
        StringBuilder url_param = new StringBuilder().append(url);
        // Adds "?" only if absent and fromto=android only if the URL has no fromto, then appends
        // every field after "&"; the success page becomes
        // ".../chartercar-paysuccess4.html?fromto=android&orderno=...&orgphone=...&servicephone=...&departtime=...&token=...".
        if (!url.contains("?")) {
            url_param.append("?");
        }
        if (!url.contains("fromto")) {
            url_param.append("fromto=").append("android");
        }
        url_param.append("&").append("orderno=").append(orderno);
        url_param.append("&").append("orgphone=").append(orgphone);
        url_param.append("&").append("servicephone=").append(servicephone);
        url_param.append("&").append("departtime=").append(departtime);
        url_param.append("&").append("token=").append(UserSession.getToken());
        String finalUrl = url_param.toString();
        // Loading is skipped when the base class has no web view.
        if(mWebView!=null)
            mWebView.loadUrl(finalUrl);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void refreshPage() {
        super.refreshPage();
    }

    @Override
    protected void resetPage() {
        super.resetPage();
    }

}
