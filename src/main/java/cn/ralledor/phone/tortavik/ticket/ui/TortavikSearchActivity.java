/*
 * Shows the intercity routes open from a departure city and starts an order for the route the user
 * taps. The city comes from the intent, otherwise from the location in GlobalState, otherwise the
 * fixed "长春市". loadRoutes queries the ticket API and refills responseList, which backs the
 * adapter. Tapping the city label opens a city picker with request code 66, and a city picked
 * there relabels the view and reloads the routes. A tapped route passes its city names, station
 * names and coordinates to TortavikApplyOrderActivity.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.ui.TortavikApplyOrderActivity;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikSearchAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.RouteResponse;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.tortavik.dao.TortavikTicketApi;

import session.GlobalState;

public class TortavikSearchActivity  extends BaseTranslucentActivity {
    private ListView lv_showResult;
    private TortavikSearchAdapter  tortaVikSearchAdapter;
	private ProgressDialog pd;
	private TortavikTicketApi tortaVikNewServer;
	private List<RouteResponse> responseList;
	@TaInject
	private TextView tv_selectCity;
	private String departcityname="";
	@Override
	public void initData2(Bundle savedInstanceState) {
	
		departcityname=getIntent().getStringExtra("departcityname");
		// Example: with no extra and a location whose city is known, that city is used; if the
		// location is null or its city is empty, the next check falls back to "长春市".
		if(StringUtils.isEmpty(departcityname)){
			//如果没有传入城市，使用定位的城市
			AMapLocation location=GlobalState.location;
			if(location!=null){
				departcityname=location.getCity();
			}
		}
		if(StringUtils.isEmpty(departcityname)){
			//定位不到城市，就显示长春市信息
			departcityname="长春市";
		}
		
		// Created before initViews5 so its loadRoutes call finds them; the null checks in
		// loadRoutes only matter for calls made without this setup.
		tortaVikNewServer=new TortavikTicketApi();
		
		pd=new ProgressDialog(this, tortaVikNewServer);
		
		initViews5();
	}
	private void initViews5() {
		setTitleBarDrawables("城际拼车", R.drawable.ta_titlebar_back, 0);
		setContentView(R.layout.activity_tortavik_search);
		responseList=new ArrayList<RouteResponse>();
		tortaVikSearchAdapter=new TortavikSearchAdapter(this, responseList);
		lv_showResult.setAdapter(tortaVikSearchAdapter);
		lv_showResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Taps outside the list range or on a null entry do nothing.
				if(responseList==null){return;}
				if(0<= position&&position < responseList.size()){
					RouteResponse openedresponse= responseList.get(position);
					if(openedresponse==null) return;
					// Start and end station names and coordinates travel together, so the order
					// screen gets the full route without querying again.
					Intent intent = new Intent(mContext,TortavikApplyOrderActivity.class);
					intent.putExtra("departcityname", openedresponse.startname);
					intent.putExtra("reachcityname", openedresponse.reachname);
					intent.putExtra("departstationname", openedresponse.startstationname);
					intent.putExtra("startstationcoordinate", openedresponse.startstationcoordinate);
					intent.putExtra("reachstationname", openedresponse.endstationname);
					intent.putExtra("reachstationcoordinate", openedresponse.endstationcoordinate);
					startIntent(intent);
				}
			}
		});
		
		tv_selectCity.setText(StringUtils.safeString(departcityname));
		loadRoutes(departcityname);
	}
	
		private void loadRoutes(String cityname) {
			if(tortaVikNewServer==null){
				tortaVikNewServer=new TortavikTicketApi();
			}
			if(pd==null){
				pd=new ProgressDialog(this, tortaVikNewServer);
			}
			tortaVikNewServer.queryOpenRoutes(StringUtils.safeString(cityname),new ResultHandler<List<RouteResponse>>() {

				
				@Override
				protected void handleSuccessMessage(List<RouteResponse> obj) {
					// A null reply leaves the routes already shown.
					if(obj==null){return;}
					// initViews5 sets responseList before the first load and nothing clears it
					// afterwards, so the clear-and-refill branch is the one that runs.
					if(responseList==null){
						responseList=new ArrayList<RouteResponse>();
					}else{
						responseList.clear();
						responseList.addAll(obj);
					}
					
					//添加已经开通的路线
					if(lv_showResult==null){return;}
					// The adapter also exists from initViews5, so a reply normally just notifies
					// it about the refilled responseList.
					if(tortaVikSearchAdapter==null){
						tortaVikSearchAdapter=new TortavikSearchAdapter(mContext, obj);
						lv_showResult.setAdapter(tortaVikSearchAdapter);
					}else{
						tortaVikSearchAdapter.notifyDataSetChanged();
					}
					
				}
				@Override
				protected void dialogDissmiss(String msg) {
					
					// Dismisses the dialog that dialogShow opened for this query.
					pd.dismiss();
				}
				@Override
				protected void dialogShow(String msg) {
			
					pd.show();
				}
				@Override protected void mHandleMessage(Message message) {}
				
				@Override
				protected void handleFailMessage(String errorMessage) { MyApplication.reportEvent(errorMessage);}
			});
		
	}
	
	
	@Override
	public void setListenerAction(View v) {
	
		switch (v.getId()) {

		case R.id.tv_selectCity:
			// Request code 66 is the one onActivityResult matches to read the picked city.
			startActivityForResult(new Intent(mContext, TortavikStartCityActivity.class), 66);
		break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	// Cancelled or failed picks are ignored.
	if(RESULT_OK == resultCode ){
		// A successful result without an intent carries no city, so it is ignored.
		if(data==null){
			return;
		}
		if(requestCode==66){
		// The picked city arrives under "cityresponse"; if it is missing, the label and the routes
		// stay as they were.
		OpenedStartCityResponse response	=(OpenedStartCityResponse) data.getSerializableExtra("cityresponse");
		   if(response!=null){
			   tv_selectCity.setText(response.cityname);
			   loadRoutes(response.cityname);
		   }
		}
	  }
	}
}
