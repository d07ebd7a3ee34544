/*
 * Shows a fixed help page in the base web browser screen: the constructor builds the page address
 * from ApiConfig.baseUrl, and init sets the title bar and then loads that page.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;

public class CoachChangeBackExplainActivity extends BaseWebBrowseActivity {

    private String urlString;
    private String title;
    public CoachChangeBackExplainActivity() {
        super();
        urlString = ApiConfig.baseUrl
                + "/public/www/coach/help/coach-ticketnote4.html";
        title = "取票、退票、改签说明";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initExplainView();
    }

    private void initExplainView() {
        initTitleBar(title, "", "", R.drawable.back, 0);
        loadPage(urlString);
    }

    @Override
    protected void initRightView(TextView mTvRight) {

    }

    @Override
    protected void loadPage(String url) {
        // The query is started with '?', so the base address must not already carry one; the
        // device token, user token and net name are joined without URL encoding.
        String js = url + "?fromto=android&devicetoken="
                + MyApplication.deviceToken + "&token=" + UserSession.getToken()
                + "&netname=" + CoachConfig.netName;

        // Loading is skipped silently when the WebView has not been created.
        if (mWebView != null) {
            mWebView.loadUrl(js);
        }
    }
}
