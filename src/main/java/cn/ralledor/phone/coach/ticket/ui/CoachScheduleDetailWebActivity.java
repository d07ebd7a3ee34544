/*
 * Shows a coach schedule's detail page inside the inherited web view. onInit first reads the
 * schedule ids, date, ticket outlet, cities and the ScheduleOperation from the launching Intent.
 * It then builds the page URL from those values plus the current position and loads it. When the
 * page raises a web action, the stored ScheduleOperation and city fields go to a fresh
 * CoachScheduleUtil. A later activity result with request code 99 is forwarded to that same helper
 * instance.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.util.CoachScheduleUtil;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;

import amap.MapUtils;

public class CoachScheduleDetailWebActivity extends BaseWebBrowseActivity {
	
    /**
     * Only the fixed page address. loadUrl appends the query string each time it runs.
     */
    private String url = ApiConfig.baseUrl+ "/public/www/coach/ticket/coach-scheduledetail4.html";
    
    private String scheduleid;

    private String schedulecode;

    private String departdate;

    private String stationorgid;

    private String netname;

    private String netaddress;
    
    private String departid;

    private String departtype;
    
    private ScheduleOperation scheduleOperation;

    private String departcity;

    private String reachcity;
    
    private String buscode;
    
    private String frombuslist;
    
    private CoachScheduleUtil mCoachScheduleUtil;
    
    /**
	 * 该方法用来初始化一些组件
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onInit(Bundle savedInstanceState) {
		// The base setup runs first. loadUrl does nothing while mWebView is still null.
		super.onInit(savedInstanceState);
		setTitle("详情");
		// Must run before loadUrl, because loadUrl reads the fields this fills.
		loadIntentExtras();
		loadUrl(url);
	}
	
	/*
	 * 拼装URL
	 */
	@Override
	protected void loadUrl(String url) {
        // Values other than netname and netaddress are appended without any change. A missing extra becomes the text "null", e.g.
        // scheduleid=null. Example:
        // ...coach-scheduledetail4.html?fromto=android&scheduleid=123&schedulecode=...
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?");
        sb.append("fromto=").append("android");
        sb.append("&").append("scheduleid=").append(this.scheduleid);
        sb.append("&").append("schedulecode=").append(this.schedulecode);
        sb.append("&").append("departdate=").append(this.departdate);
        sb.append("&").append("stationorgid=").append(this.stationorgid);
        sb.append("&").append("departid=").append(this.departid);
        sb.append("&").append("departtype=").append(this.departtype);
        // The current position text from MapUtils goes in without encoding, unlike netname and
        // netaddress below.
        sb.append("&").append("orgin=").append(MapUtils.getLngLatText());
        sb.append("&").append("netname=").append(Uri.encode(this.netname));
        sb.append("&").append("netaddress=").append(Uri.encode(this.netaddress));
        sb.append("&").append("frombuslist=").append(this.frombuslist);
        if (mWebView != null) {
            mWebView.loadUrl(sb.toString());
        }
	}
	
	private void loadIntentExtras() {
        Intent intent = getIntent();
        // With no Intent every field stays null, so the URL carries "null" values and
        // handleWebAction passes a null ScheduleOperation.
        if(intent == null){
            return;
        }
        scheduleid = intent.getStringExtra("scheduleid");
        schedulecode = intent.getStringExtra("schedulecode");
        departdate = intent.getStringExtra("departdate");
        stationorgid = intent.getStringExtra("stationorgid");
        netname = intent.getStringExtra("netname");
        netaddress = intent.getStringExtra("netaddress");
        departid = intent.getStringExtra("departid");
        departtype = intent.getStringExtra("departtype");
        // Stored only for handleWebAction. An extra of another Serializable type under this key
        // throws ClassCastException here.
        scheduleOperation = (ScheduleOperation) intent.getSerializableExtra("currentschedule");
        departcity = intent.getStringExtra("departcity");
        reachcity = intent.getStringExtra("reachcity");
        buscode = intent.getStringExtra("buscode");
        frombuslist = intent.getStringExtra("frombuslist");
    }
	
	/**
     * 处理逻辑
     * 
     * @param url
     */
    @Override
    public void handleWebAction(String url) {
        // The url argument goes only to the base handler. The schedule processing always uses the
        // values captured from the Intent, not anything parsed from the action URL.
        super.handleWebAction(url);
        try {
            // A new helper is created on every action and replaces the last one, so
            // onActivityResult always reaches the most recent helper. Any exception it throws is
            // printed and swallowed, leaving the page unchanged.
            mCoachScheduleUtil = new CoachScheduleUtil(mContext, buscode);
            mCoachScheduleUtil.processSchedule(scheduleOperation, departcity, reachcity, departtype, departid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 99 is consumed here and never reaches the base class. If no web action has
    	// happened yet, mCoachScheduleUtil is null and the result is dropped.
    	if (requestCode == 99) {
            if (mCoachScheduleUtil != null) {
                mCoachScheduleUtil.onLoginResult(resultCode);
            }
            return;
        }
    	super.onActivityResult(requestCode, resultCode, data);
    }
}
