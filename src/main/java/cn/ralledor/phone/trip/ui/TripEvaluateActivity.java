/*
 * Opens the trip review web page for one order, in a mode chosen by the "comment" extra, and
 * passes the order and user token in the query string.
 */
package cn.ralledor.phone.trip.ui;

import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

public class TripEvaluateActivity extends BaseWebBrowseActivity {
    private String urlString = ApiConfig.WEB_HOST+"/public/www/trip/order/trip-slcomment4.html";

    private String orderno;

    private int comment;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        orderno=getIntent().getStringExtra("orderno");
        comment=getIntent().getIntExtra("comment",0);
        // A comment value of 1 titles the page for writing a review; any other value, including
        // the default 0, titles it for viewing one's own review.
        if (comment==1){
            setTitleContent("填写评价", R.drawable.back, 0);
        }else {
            setTitleContent("我的评价", R.drawable.back, 0);
        }
        loadPage(urlString);
    }

    @Override
    protected void loadPage(String url) {
          // For order A1 and comment 1, this appends
          // ?fromto=android&orderno=A1&comment=1&token=... to the given url.
          String urlWithParam = url + "?fromto=android" +"&orderno="+orderno+ "&comment="+comment+ "&token=" + UserSession.getToken();
        if (mWebView != null)
            mWebView.loadUrl(urlWithParam);
    }

}
