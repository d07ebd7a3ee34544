/*
 * Shows an electronic ticket page whose address comes from the "url" extra of the starting Intent;
 * the left title button closes the screen.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

public class CoachElectronicTicketActivity extends BaseWebBrowseActivity{

    private String title;
    private String url;

    public CoachElectronicTicketActivity() {
        super();
        title = "电子票";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initData();
        loadPage(url);
    }

    private void initData() {
        Intent intent = this.getIntent();
        url = intent.getStringExtra("url");
        initTitle(title, R.drawable.back, 0);
    }

    @Override
    protected void loadPage(String url) {
        // Parameters are added with '&', so the extra must already hold a relative path that
        // includes a query string; a missing extra is joined as the text null.
        String js = ApiConfig.baseUrl + "/" + url + "&fromto=android" + "&token=" + UserSession.getToken();
        if (mWebView!=null){
            mWebView.loadUrl(js);
        }
    }

    @Override
    public void onLeftClick() {
       finish();
    }
}
