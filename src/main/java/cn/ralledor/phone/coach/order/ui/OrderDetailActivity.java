/*
 * Shows an order's details as a web page. On creation it reads the order fields from the launching
 * intent and picks one of two page addresses by the offline-ticket flag. It then builds a query
 * string from those fields plus the current token and loads it into the web view. parseIntent must
 * run before loadPage, because loadPage reads every field that parseIntent fills.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.TokenUtil;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseWebBrowseActivity {

    private String urlString;
    private String detailString_v6= AppConfig.BASE_URL+"/public/www/coach/order/coach-orderdetail6.html";//v6版本订单详情
    /**
     * Chosen only when isunderlineorder equals "2"; any other value, including an empty one, falls
     * back to the v6 page.
     */
    private String detailString_v4 = AppConfig.BASE_URL+"/public/www/coach/order/coach-orderdetail4.html";//v4版本订单详情
    private Orders order;
    private String contactphone = null;
    private String orderno = null;
    private String isunderlineorder;//是否线下购票
    private String clientorderstate;//订单状态

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        super.onCreateFinish(savedInstanceState);
        // Runs before loadPage so that urlString and the query values are set when the URL is
        // built.
        parseIntent();
        loadPage(urlString);
    }

    // 解析意图中的数据
    private void parseIntent() {
        Intent intent  = getIntent();
        Serializable ser = intent.getSerializableExtra("orders");
        contactphone = StringUtils.nullToEmpty(intent.getStringExtra("contactphone"));
        orderno = StringUtils.nullToEmpty(intent.getStringExtra("orderno"));
        isunderlineorder = StringUtils.nullToEmpty(intent.getStringExtra("isunderlineorder"));
        clientorderstate = StringUtils.nullToEmpty(intent.getStringExtra("clientorderstate"));

        if(ser != null) {
            order = (Orders) ser;
        }
        // The serialized order supplies the values only when either intent value is empty, and
        // then both the phone and the order number are replaced together, even if one of them was
        // present.
        if(null!=order&&(StringUtils.isEmpty(contactphone)||StringUtils.isEmpty(orderno))){
            contactphone = StringUtils.nullToEmpty(order.passengerphone);
            orderno = StringUtils.nullToEmpty(order.orderno);
        }
        // Calling equals on the constant keeps the comparison from failing if the value is null.
        if("2".equals(isunderlineorder)){
            urlString = detailString_v4;
        }else{
            urlString = detailString_v6;
        }

        setTitle(getString(R.string.title_order_detail), R.drawable.back, 0);
    }

    @Override
    protected void loadPage(String url){
        // The right-hand title button is hidden on this page.
        if (base_btn_right != null) {
            base_btn_right.setVisibility(View.GONE);
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(url);

        // For a plain page address the result starts like
        // "…coach-orderdetail6.html?fromto=android", and every following parameter is prefixed
        // with "&".
        if (!url.contains("?")) {
            buffer.append("?");
        }

        if (!url.contains("fromto")) {
            buffer.append("fromto=");
            buffer.append("android");
        }

        // The values are appended in a fixed order: order number, offline flag, passenger phone,
        // order state, then the token.
        buffer.append("&").append("orderno=").append(orderno);
        buffer.append("&").append("isunderlineorder=").append(isunderlineorder);
        buffer.append("&").append("passengerphone=").append(contactphone);
        buffer.append("&").append("clientorderstate=").append(clientorderstate);
        buffer.append("&token=").append(TokenUtil.getToken());
        // Nothing is loaded if the web view has not been created.
        if(mWebView!=null)
            mWebView.loadUrl(buffer.toString());
    }

    @Override
    public void onBackClick() {
        // Back closes the activity directly, without any web history navigation.
        finish();
    }

    @Override
    protected void onWebPageStarted() {
        super.onWebPageStarted();
    }

    @Override
    protected void onWebPageFinished() {
        super.onWebPageFinished();
    }
}
