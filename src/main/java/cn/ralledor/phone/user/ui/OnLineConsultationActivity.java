/*
 * Opens the online customer service page in the inherited web view. Its address is assembled from
 * optional intent extras such as the question, scope, business code and order details. The scope
 * falls back to SCOPE_USERCENTER when none is given. A nickname is added when the user is logged
 * in, and a client token is always added. Back presses step through web history, except that the
 * service index page clears history so back is left to the base class.
 */
package cn.ralledor.phone.user.ui;

import android.os.Bundle;

import app.config.ApiEndpoints;

import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;

import session.SessionStore;

/**
 *
 * 在线客服
 */

public class OnLineConsultationActivity extends BaseWebBrowseActivity {
    /**
     * 业务范围：1-班次；2-本人订单；3-用户中心
     */
    public static final String SCOPE_SCHEDULE = "1";
    public static final String SCOPE_ORDER = "2";
    public static final String SCOPE_USERCENTER = "3";

    /**
     * The key value matches the literal "scope" read in readIntentExtras.
     */
    public static final String BUNDLE_KEY_SCOPE = "scope";
    public static final String BUNDLE_KEY_BUSINESS = "businesscode";

    private String urlString = ApiEndpoints.baseUrl + "/public/www/service4/server-index.html";
    private String questionid = "";
    private String scope = "";
    private String businesscode = "";
    //订单号
    private String orderno = null;
    //产品名称
    private String productname = null;
    //订单状态
    private String orderstateval = null;
    //订单价格
    private String totalprice = null;
    private String createtime = null;

    /**
     * Missing extras come back as null and are later skipped by the isNotEmpty checks in
     * loadConsultationUrl.
     */
    private void readIntentExtras() {
        questionid = getIntent().getStringExtra("questionid");
        scope = getIntent().getStringExtra("scope");
        businesscode = getIntent().getStringExtra(BUNDLE_KEY_BUSINESS);
        orderno = this.getIntent().getStringExtra("orderno");
        productname = this.getIntent().getStringExtra("productname");
        orderstateval = this.getIntent().getStringExtra("orderstateval");
        totalprice = this.getIntent().getStringExtra("totalprice");
        createtime = this.getIntent().getStringExtra("createtime");

        // Example: an intent with no scope loads the page with scope=3.
        if (StringUtils.isEmpty(scope)) {
            scope = SCOPE_USERCENTER;
        }
        setTitle(null);
        loadConsultationUrl(urlString);
    }

    @Override
    protected boolean interceptBack() {
        // On the index page the history is cleared, so canGoBack is false and the method returns
        // false, leaving the back press to the base class.
        if (StringUtils.nullToEmpty(mWebView.getUrl()).contains("server-index")) {
            mWebView.clearHistory();
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        readIntentExtras();
    }

    protected void loadConsultationUrl(String mUrl) {
        // Example with only the default scope and no login: the base address, then
        // "?fromto=android", then "&scope=3", then "&token=" and the client info. Each optional
        // value is added only when non-empty.
        StringBuilder url = new StringBuilder();
        url.append(mUrl);
        // Adds "?" only when the address has none, so every later parameter can begin with "&".
        if (!mUrl.contains("?")) {
            url.append("?");
        }
        if (!mUrl.contains("fromto")) {
            url.append("fromto=").append("android");
        }
        if (StringUtils.isNotEmpty(questionid)) {
            url.append("&").append("questionid=");
            url.append(StringUtils.nullToEmpty(questionid));
        }
        if (StringUtils.isNotEmpty(scope)) {
            url.append("&").append("scope=");
            url.append(StringUtils.nullToEmpty(scope));
        }
        if (StringUtils.isNotEmpty(businesscode)) {
            url.append("&").append("businesscode=");
            url.append(StringUtils.nullToEmpty(businesscode));
        }
        if (StringUtils.isNotEmpty(orderno)) {
            url.append("&").append("orderno=");
            url.append(StringUtils.nullToEmpty(orderno));
        }
        if (StringUtils.isNotEmpty(productname)) {
            url.append("&").append("productname=");
            url.append(StringUtils.nullToEmpty(productname));
        }
        if (StringUtils.isNotEmpty(orderstateval)) {
            url.append("&").append("orderstateval=");
            url.append(StringUtils.nullToEmpty(orderstateval));
        }
        if (StringUtils.isNotEmpty(totalprice)) {
            url.append("&").append("totalprice=");
            url.append(StringUtils.nullToEmpty(totalprice));
        }
        if (StringUtils.isNotEmpty(createtime)) {
            url.append("&").append("createtime=");
            url.append(StringUtils.nullToEmpty(createtime));
        }
        //用户登陆时添加用户昵称
        if (SessionStore.getInstance().hasClientToken()) {
            String usernickname = "";
            try {
                usernickname = SessionStore.getInstance().getUserInfo().usernickname;
                url.append("&").append("nickname=");
                url.append(StringUtils.nullToEmpty(usernickname));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The token is added whether or not the user is logged in and is always the last
        // parameter.
        url.append("&").append("token=")
                .append(RequestParams.buildClientInfo());
        // If mWebView is null the address is built but never loaded.
        if (null != mWebView) {
            mWebView.loadUrl(url.toString());
        }
    }
}
