/*
 * Shows a web page listing the announcements for one coach departure. On setup it sets the title
 * bar, copies four departure fields from the launching intent, then builds a query URL from them
 * and loads it into the inherited web view. readIntentExtras must run before loadAnnounceUrl, or
 * the query carries "null" for each field.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import app.config.ApiEndpoints;

public class ScheduleNoticeListActivity extends BaseWebBrowseActivity {

    private final String announcelist = ApiEndpoints.baseUrl
            + "/public/www/coach/ticket/coach-announcelist4.html";
    private String departid;
    private String departdate;
    private String departtype;
    private String selltype;

    /**
     * A missing extra becomes an empty string through nullToEmpty, but if there is no intent at
     * all the four fields stay null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            departid=StringUtils.nullToEmpty(intent
                    .getStringExtra("departid"));
            departdate=StringUtils.nullToEmpty(intent
                    .getStringExtra("departdate"));
            departtype=StringUtils.nullToEmpty(intent
                    .getStringExtra("departtype"));
            selltype=StringUtils.nullToEmpty(intent
                    .getStringExtra("selltype"));
        }

    }
    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        setTitleBarDrawables("公告说明列表", R.drawable.back, 0);

        readIntentExtras();

        loadAnnounceUrl(announcelist);
    }





    /**
     * Appends the parameters in a fixed order with their values taken as-is. For example, departid
     * "A1" gives "?fromto=android&id=A1&departtype=...". clienttype is always 1, and token carries
     * whatever RequestParams.buildClientInfo() returns.
     */
    protected void loadAnnounceUrl(String url) {
        StringBuffer urls = new StringBuffer();
        urls.append(url).append("?").append("fromto=").append("android")
                .append("&id=").append(departid).append("&departtype=").append(departtype)
                .append("&date=").append(departdate)
                .append("&selltype=").append(selltype).append("&clienttype=").append(1)
                .append("&token=").append(RequestParams.buildClientInfo());
        mWebView.loadUrl(urls.toString());
    }


}
