/*
 * Lets the user pick a bus ticket city and returns it to the caller as the "station" extra with
 * RESULT_OK. onCreateFinish builds the title from the stationorder extra, wires the search watcher
 * and three adapters, loads up to three recent cities from local storage and asks LineInfoServer
 * for the full list. It then either queries the city of a location cached in CoachAppState or
 * starts Baidu location. Typing switches between the full list and search queries. locHandler
 * takes the first location message, shows its city, caches it, queries it and stops the client,
 * and onDestroy stops the client and drops pending handler messages.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.bean.BusCity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车票城市选择界面
 * 1.显示搜索城市列表
 * 2.显示默认城市列表
 */
public class ActivityBusCityActivity extends BaseActivity {
	
	/**
	 * Message code that locHandler reacts to; messages with any other code are ignored.
	 */
	static final int MSG_LOCATION = 101;
	
	ArrayAdapter<BusCity> adapterAll;
	ArrayAdapter<BusCity> adapterSearch;
	private ArrayAdapter<BusCity> adapterRecord;
	ListViewInScrollView list_all;
	ListViewInScrollView list_station;
	ListViewInScrollView list_record;
	RelativeLayout rv_havenoresult;
	RelativeLayout rl_title_record;
	TextView tv_title_all;
	@com.ta.a.b
	TextView tv_city_location;
	TextView tv_title_location;
	/**
	 * Created only by startLocation, so it stays null when a cached location was used; both places
	 * that stop it check for null.
	 */
	LocationClient locationClient;
	/**当前定位到的城市*/
	BusCity locationCity;
	
	/**
	 * Each list backs one ArrayAdapter and is changed in place, so the adapters show new content
	 * after notifyDataSetChanged.
	 */
	final List<BusCity> stationAll = new ArrayList<BusCity>();
	final List<BusCity> stationSearch = new ArrayList<BusCity>();
	final List<BusCity> stationRecords = new ArrayList<BusCity>();
	
	@com.ta.a.b
	private InputMethodManager inputMethodManager;
	@com.ta.a.b
	private ImageButton ib_clear_text;
	@com.ta.a.b
	private LinearLayout ll_delete;
	private StringBuilder titleBuilder;
	
	/**
	 * Both values are replaced by intent extras in onCreateFinish; a missing extra becomes null,
	 * which the "2".equals checks treat like any non-"2" value.
	 */
	private String stationtype = "1";
	/**车票出发地：1，目的地：2*/
	private String stationorder = "1";
	EditText search_edit;
	LineInfoServer lineInfoServer;
	ProgressDialog progressDialog;
	@Override
	public void onCreateFinish() {
		Intent intent = getIntent();
		titleBuilder = new StringBuilder();
		if (intent != null) {
			stationtype = intent.getStringExtra("stationtype");
			stationorder = intent.getStringExtra("stationorder");
			if("2".equals(stationorder)){
				titleBuilder.append("到达");
			}else{
				titleBuilder.append("出发");
			}
			// Both branches append the same word, so the title varies only with stationorder.
			if ("2".equals(stationtype)) {
				titleBuilder.append("城市");
			}else {
				titleBuilder.append("城市");
			}
			
		}else {
			titleBuilder.append("城市选择");
		}
		setTitle(titleBuilder.toString(),R.drawable.top_menu_back_selector,0);
		lineInfoServer = new LineInfoServer();
		progressDialog = new ProgressDialog(this, lineInfoServer);
		inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		search_edit.addTextChangedListener(searchWatcher);
		initAdapters();
		loadRecords();
		loadAllCities();
		// A location cached by an earlier fix means the location client is not started.
		if (CoachAppState.bdLocation != null) {
			requestCityByLocation();
		}else {
			startLocation();
		}
		
	}
	
	/**
	 * 设置监听事件
	 */
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.search_clear:
			// Does nothing on empty text; otherwise clearing the text fires onTextChanged, which
			// brings back the full list.
			if(TextUtils.isEmpty(search_edit.getText().toString())){return ;}
			search_edit.setText("");
			inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0); 
			break;
		case R.id.tv_priority_station:
			// Without a located city, a tap on the location entry returns nothing and keeps the
			// screen open.
			if (locationCity == null) {
				return;
			}
			BusCity city = locationCity;
			Intent intent = new Intent();
			intent.putExtra("station", city);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ll_title_delete:
			//删除历史搜索城市记录
			EntityDao<BusCity> dao = new EntityDao<BusCity>(BusCity.class);
			dao.deleteAll();
			dao.close();
			stationRecords.clear();
			adapterRecord.notifyDataSetChanged();
			break;
		}
	}
	
	
	void initAdapters() {
		adapterAll = new ArrayAdapter<BusCity>(this,
				R.layout.activity_busstation_list_item, stationAll);
		list_all.setAdapter(adapterAll);
		
		adapterSearch = new ArrayAdapter<BusCity>(this,
				R.layout.activity_busstation_list_item, stationSearch);
		list_station.setAdapter(adapterSearch);
		
		adapterRecord = new ArrayAdapter<BusCity>(this,
				R.layout.activity_busstation_list_item, stationRecords);
		list_record.setAdapter(adapterRecord);
		
		list_record.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Skips a position past the end of the list, e.g. position 3 with three records,
				// where get() would throw IndexOutOfBoundsException.
				if (position > stationRecords.size()-1) {
					return;
				}
				BusCity city = stationRecords.get(position);
				if (city != null) {
					Intent intent = new Intent();
					intent.putExtra("station", city);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
		list_all.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position > stationAll.size()-1) {
					return;
				}
				BusCity city = stationAll.get(position);
				if (city != null) {
					Intent intent = new Intent();
					intent.putExtra("station", city);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
		list_station.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position > stationSearch.size()-1) {
					return;
				}
				BusCity station = stationSearch.get(position);
				if ( station != null) {
					Intent intent = new Intent();
					intent.putExtra("station", station);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
	}
	
	TextWatcher searchWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s,int start, int before, int count) {
			String key =  s.toString();
			// An empty key shows the full list and hides the search list and clear button; any
			// other key starts a search.
			if (TextUtils.isEmpty(key)  || key.length() == 0) {
				list_all.setVisibility(View.VISIBLE);
				list_station.setVisibility(View.GONE);
				ib_clear_text.setVisibility(View.GONE);
				
			} else {
				ib_clear_text.setVisibility(View.VISIBLE);
				searchCities(key);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	void requestCityByLocation() {
		// Copies the cached location into the field and queries only when it has a non-empty city
		// name.
		location = CoachAppState.bdLocation;
		if (location != null && StringUtils.isNotEmpty(location.getCity())) {
			lineInfoServer.queryCities(location.getCity(),stationtype,stationorder, new BusCityCallback(this));
		}
	}
	
	void loadRecords(){
		EntityDao<BusCity> dao = new EntityDao<BusCity>(BusCity.class);
		// Asks for stored cities ordered by id descending with "3" as the limit, so the most
		// recent ids come first.
		List<BusCity> list = dao.query(true, null, null, null, "id DESC", "3");
		dao.close();
		if (list != null && list.size() > 0) {
			stationRecords.addAll(list);
		}
		// The record list and its title are shown only when at least one record was loaded.
		if (stationRecords != null && stationRecords.size()>0) {
			list_record.setVisibility(View.VISIBLE);
			rl_title_record.setVisibility(View.VISIBLE);
		}else {
			list_record.setVisibility(View.GONE);
			rl_title_record.setVisibility(View.GONE);
		}
	}
	
	void loadAllCities(){
		// An empty key requests the full city list.
		lineInfoServer.queryCities("",stationtype,stationorder, new AllCitiesCallback(this));
	}
	
	void searchCities(String searchKey){
		// The cancel goes to the same lineInfoServer that also carries the all-cities and location
		// queries.
		lineInfoServer.cancel(true);
		lineInfoServer.queryCities(searchKey,stationtype,stationorder, new SearchCitiesCallback(this));
	}

	// ///////////////////////////百度定位////////////////////
	/**
	 * 开始定位
	 */
	private void startLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationReceiveListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开gps
		option.setCoorType("bd09ll"); // 设置返回的经纬度坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(2); // 设置定位优先级
		option.setScanSpan(5000); // 设置定时定位的时间间隔。单位毫秒
		option.setPoiNumber(10); // 最多显示poi个数
		option.disableCache(true); // 禁止启用缓存定位
		locationClient.setLocOption(option);
		// locHandler stops the client after the first MSG_LOCATION it handles, which ends the
		// periodic scans set above.
		locationClient.start();
	}
	
	/**
	 * Last location handed to queryCities by requestCityByLocation.
	 */
	private BDLocation location;

	
	/**
	 * 百度定位开启后监听定位信息
	 */
	final Handler locHandler = new Handler() {
		 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOCATION:
				BDLocation location = (BDLocation) msg.obj;
				// A null location shows the failure text and sends no query.
				if (null == location){
					tv_city_location.setText("定位失败");
				}else {
					String cityname = location.getCity();
					// Strips one trailing "市" for display only, e.g. "杭州市" becomes "杭州";
					// CoachAppState and queryCities still get the unmodified location.
					if(cityname != null && cityname.endsWith("市")){
						cityname = cityname.substring(0, cityname.length()-1);
					}
					tv_city_location.setText(cityname);
					CoachAppState.bdLocation = location;
					requestCityByLocation();
				}
				 // The client is stopped after the first message, whether the fix failed or not.
				 if (locationClient != null) {
					locationClient.stop();
					}
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
			}
		if (locHandler != null) {
				// Removing all callbacks and messages keeps a late location message from touching
				// views after destroy.
				locHandler.removeCallbacksAndMessages(null);
			}
		super.onDestroy();
	}
	
	
	



}
