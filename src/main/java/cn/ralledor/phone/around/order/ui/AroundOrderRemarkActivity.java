/*
 * Shows the around-order review web page, titled for writing a review when the "comment" extra is
 * 1 and for viewing one otherwise, where a missing extra counts as 0.
 */
package cn.ralledor.phone.around.order.ui;

import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.config.ApiConfig;

/**
 * 订单评论载入webview类
 */
public class AroundOrderRemarkActivity extends BaseWebBrowseActivity {
    private String orderno;//订单号
    private int comment;//评论状态，为1时填写评价
    private String urlString= ApiConfig.baseUrl+"/public/www/travelaround/order/travelaround-comment4.html";

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        orderno = getIntent().getStringExtra("orderno");
        comment = getIntent().getIntExtra("comment",0);
        if (comment == 1) {
            setTitleBar("填写评价", R.drawable.back, 0);
        }else {
            setTitleBar("我的评价", R.drawable.back, 0);

        }
        loadPayUrl(urlString);
    }

    /**
     * Appends the query string as-is, e.g. ...?fromto=android&orderno=A1&comment=1&token=T, and
     * loads it only when mWebView exists.
     */
    @Override
    protected void loadPayUrl(String url) {
        String paramUrl = new StringBuilder(url).
                append("?fromto=android").append("&orderno=").append(orderno).append("&comment=").append(comment).append("&token=").append(UserSession.getToken()).toString();
        if (mWebView != null) {
            mWebView.loadUrl(paramUrl);
        }
    }

}
