/*
 * Shows the station map page inside the inherited web view. onInit clears the title, reads the
 * departure id, type and the list of station ids from the Intent, and builds a query string on the
 * fixed page address. The query also carries a top padding taken from DensityUtils for this
 * context, and the current position only when MapUtils reports a city.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;

import amap.MapUtils;

public class CoachScheduleMapWebActivity extends BaseWebBrowseActivity {

    private String url = ApiConfig.baseUrl + "/public/www/coach/ticket/coach-stationdetail4.html";

    // 同城站点机构Id
    private String departid;

    // 车站类型
    private String departtype;

    // 定位码
    private String location;

    // 所有的站点id
    private String stationorgids;

    /**
     * 该方法用来初始化一些组件
     * 
     * @param savedInstanceState
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setTitle(null);
        loadIntentExtras();
        loadUrl(url);
    }

    /*
     * 拼装URL
     */
    @Override
    protected void loadUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?"); 
        sb.append("fromto=").append("android");
        // Extras that were missing, or an Intent that was null, are appended as the text "null".
        // None of these three values is encoded.
        sb.append("&").append("departid=").append(this.departid);
        sb.append("&").append("departtype=").append(this.departtype);
        sb.append("&").append("stationorgids=").append(this.stationorgids);
        sb.append("&").append("toppadding=").append(DensityUtils.getTopPadding(mContext));
        // location is added only when MapUtils.hasCity() returns true. Otherwise the parameter is left out
        // entirely.
        if (MapUtils.hasCity()) {
            sb.append("&").append("location=").append(MapUtils.getLngLatText());
        }
        if (mWebView != null) {
            mWebView.loadUrl(sb.toString());
        }
    }

    /**
     * Only these three extras are read. The position is taken from MapUtils when the URL is built,
     * not passed in.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        departid = intent.getStringExtra("departid");
        departtype = intent.getStringExtra("departtype");
        stationorgids = intent.getStringExtra("stationorgids");
    }
}
