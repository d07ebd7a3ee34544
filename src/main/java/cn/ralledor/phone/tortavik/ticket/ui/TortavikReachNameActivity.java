/*
 * Lets the user pick a drop-off station for a trip between two cities and hands it back to the
 * calling screen. On start it reads the departure city, arrival city and departure station from
 * the intent, then queries the ticket API with an empty keyword to fill the recommended list. That
 * reply may also lock the search box so only recommended stations can be chosen. Each edit to the
 * box swaps the recommended scroll view for a results list and sends a keyword query whose reply
 * replaces that list. Both queries share one lazily created API object and progress dialog, but
 * only the recommended query shows the dialog.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikSeachStartAddressAdapter;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikStaionRecommondAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDepartStation;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReachStationResult;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.tortavik.dao.TortavikTicketApi;

/**
 * 
 * 功能：下车地点
 */
public class TortavikReachNameActivity extends BaseTranslucentActivity implements TextWatcher{
	private String departcityname;//城市名称
	private String reachcityname;//城市名称
	private String departstationname;//站点名称
	private EditText input_text;//输入框
	@TaInject
	private ImageView iv_close;//清除输入按钮
	private ScrollView sl_main;//主页面
	private TextView city_name;//城市名称
	private ListViewInScrollView list_city;//推荐地点
	private ListView lv_results;//结果列表
	
	@TaInject
	private LinearLayout ll_start;
	
	private ProgressDialog pd;
	private TortavikTicketApi tortaVikNewServer;
	
	private TortavikSeachStartAddressAdapter searchAddressAdapter;//搜索adapters
	private List<TortavikDepartStation> searchData;
	private TortavikStaionRecommondAdapter tujianAdapter;//推荐adapter
	private List<TortavikDepartStation> tuijianData;
	@Override
	protected void onRightButtonClick(TextView v) {
		Intent intent=new Intent();
		intent.setClass(this, TortavikStationfenceMapActivity.class);
		intent.putExtra("departcityname", departcityname);
		intent.putExtra("reachcityname", reachcityname);
		intent.putExtra("fenceflag", "1");
		startIntent(intent);
	}
	@Override
	public void initData2(Bundle savedInstanceState) {
		
		// Extras must be loaded first, because initViews4 shows reachcityname and its query sends
		// all three names.
		loadIntentExtras();
		setTitleBarContent("下车地点", "", getResources().getString(R.string.submit),R.drawable.ta_titlebar_back,0);
		setContentView(R.layout.activity_tortavik_reachstation);
		initViews4();
	}
	/**
	 * 加载传递信息
	 */
	private void loadIntentExtras() {
		departcityname=getIntent().getStringExtra("departcityname");
		reachcityname=getIntent().getStringExtra("reachcityname");
		departstationname=getIntent().getStringExtra("departstationname");
	}
	
	
	/**
	 * 初始化列表并加载推荐站点
	 */
	private void initViews4() {
		
		// Every edit to the box reaches onTextChanged in this activity, which drives the keyword
		// search.
		input_text.addTextChangedListener(this);
		
		city_name.setText(reachcityname);
		//推荐站点
		tuijianData=new ArrayList<TortavikDepartStation>();
		tujianAdapter=new TortavikStaionRecommondAdapter(this, tuijianData);
		list_city.setAdapter(tujianAdapter);
		list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions outside the current data are ignored rather than throwing.
				if(0<= position && tuijianData!=null && position < tuijianData.size()){
					TortavikDepartStation stationmodel= tuijianData.get(position);
					// A station whose inscope is "0" does nothing on tap and the screen stays
					// open; a null inscope counts as selectable, since "0".equals(null) is false.
					if(stationmodel!=null&&!"0".equals(stationmodel.inscope)){
						Intent intent=new Intent();
						// The chosen station goes back under the key "startstation", with
						// RESULT_OK, and the screen closes.
						intent.putExtra("startstation", stationmodel);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		//查询数据
		searchData= new ArrayList<TortavikDepartStation>();
		searchAddressAdapter = new TortavikSeachStartAddressAdapter(this, searchData);
		lv_results.setAdapter(searchAddressAdapter);
		lv_results.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same bounds and inscope rules as the recommended list, so a result from either
				// list comes back in the same form.
				if(0<= position && searchData!=null && position < searchData.size()){
				TortavikDepartStation	stationmodel=searchData.get(position);
				if(stationmodel!=null&&!"0".equals(stationmodel.inscope)){
					Intent intent=new Intent();
					intent.putExtra("startstation", stationmodel);
					setResult(RESULT_OK, intent);
					finish();
				}
				}
			}
		});
		//查询推荐站点		
		loadRecommendStations();
	}
	/**
	 * 搜索地点
	 * @param keyword
	 */
	private void searchStations(String keyword) {
		// Lazy creation is shared with loadRecommendStations, so whichever runs first builds the
		// API object and the dialog bound to it.
		if(tortaVikNewServer==null){
			tortaVikNewServer=new TortavikTicketApi();
		}
		if(pd==null){
			pd=new ProgressDialog(this, tortaVikNewServer);
		}
		// The dialog and message callbacks here are empty, so no progress is shown while the user
		// types.
		tortaVikNewServer.queryReachStations(departcityname,
				reachcityname,
				departstationname, 
				keyword, 
				new ResultHandler<TortavikReachStationResult>() {

			@Override
			protected void mHandleMessage(Message msg) {
				
			}

			@Override
			protected void dialogShow(String msg) {
				
			}

			@Override
			protected void dialogDissmiss(String msg) {
				
			}

			@Override
			protected void handleSuccessMessage(TortavikReachStationResult obj) {
				// A null reply or a null list leaves the previous results on screen.
				if(obj==null)return;
				if(obj.reachstationlist==null) return;
				// The list object given to the adapter is refilled in place before the adapter is
				// notified.
				searchData.clear();
				searchData.addAll(obj.reachstationlist);
				searchAddressAdapter.notifyDataSetChanged();
			}

			@Override
			protected void handleFailMessage(String errorMessage) {
				// A failure is only reported; the results list keeps what it showed before.
				MyApplication.reportEvent(errorMessage);
			}
		});
		   
	}
	/**
	 * 查询推荐地点
	 */
	private void loadRecommendStations() {
		if(tortaVikNewServer==null){
			tortaVikNewServer=new TortavikTicketApi();
		}
		if(pd==null){
			pd=new ProgressDialog(this, tortaVikNewServer);
		}
		// The empty keyword is what makes this the recommended-station query.
		tortaVikNewServer.queryReachStations(departcityname,
				reachcityname,
				departstationname, 
				"",
				new ResultHandler<TortavikReachStationResult>() {

			@Override
			protected void dialogShow(String message) {
				pd.show();
			}
			@Override
			protected void handleSuccessMessage(TortavikReachStationResult obj) {
				if(obj==null)return;
				if(obj.reachstationlist==null) return;
				tuijianData.clear();
				tuijianData.addAll(obj.reachstationlist);
				// The lock flag reaches the adapter before the notify, so the rows are redrawn
				// with it.
				tujianAdapter.setIsonlylockstation(obj.isonlylockstation);
				tujianAdapter.notifyDataSetChanged();
				
				// Only "1" locks the box; any other value, null included, re-enables it. Locking
				// does not clear text already typed.
				if("1".equals(obj.isonlylockstation)){
					input_text.setBackgroundResource(R.drawable.searchh_bg);
					input_text.setHint("请在推荐下车点中选择");
					input_text.setEnabled(false);
				}else{
					input_text.setBackgroundResource(R.drawable.searchnormal_bg);
					input_text.setEnabled(true);
				}
			}
			@Override
			protected void handleFailMessage(String errorMessage) {
				MyApplication.reportEvent(errorMessage);
			}
			@Override
			protected void dialogDissmiss(String message) {
				pd.dismiss();
			}
			@Override
			protected void mHandleMessage(Message msg) {
			}
		});
	}
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// Setting empty text fires onTextChanged with "", which hides this button and the
			// results list and shows the recommended view again.
			input_text.setText(null);
			break;
		default:
			break;
		}
	}
	public static class ViewHolder {
		public TextView tv_cityname;
		public TextView tv_cityaddress;
		public ImageView local;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// Trimming makes whitespace-only input count as empty, e.g. "  " shows the recommended
		// view and sends no query.
		String title=s.toString().trim();
		if(title==null||"".equals(title)){
			iv_close.setVisibility(View.GONE);//进入隐藏
			sl_main.setVisibility(View.VISIBLE);
			lv_results.setVisibility(View.GONE);
		}else{
			sl_main.setVisibility(View.GONE);
			lv_results.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.VISIBLE);
			searchAddressAdapter.setKeyWord(title);
			// One query is sent per text change, with nothing to hold back rapid edits.
			searchStations(title);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	
	
}
