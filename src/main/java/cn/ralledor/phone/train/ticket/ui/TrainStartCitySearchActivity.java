/*
 * Runs a station-picker screen for train tickets and returns the chosen name to the caller under
 * the "stationname" extra. A sectioned list is built from the full city list, which the train
 * server supplies by initial, plus three fixed header sections for the located city, recent picks
 * and hot cities. The adapter calls back into this activity to fill those header rows. Typing in
 * the search box swaps the list for station query results. Tapping the side letter column jumps
 * the list to a section. Every pick goes through finishWithCity, which also records it in the
 * history table.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TaskExecutor;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.app.inter.MiddleWareInterface;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.server.CitySearchServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.bean.HistoryCityBean;
import cn.ralledor.phone.train.ticket.bean.TrainCity;
import cn.ralledor.phone.train.ticket.bean.TrainStationCity;
import cn.ralledor.phone.trip.adapter.ClearListener;
import cn.ralledor.phone.trip.adapter.TripCityAdapter;
import cn.ralledor.phone.trip.adapter.TripCitySearchAdapter;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class TrainStartCitySearchActivity extends BaseLocationActivity implements TextWatcher, MiddleWareInterface, HotLoactionCityInter,
		ClearListener {

	/**
	 * Tests the first character of a city's initial; anything that does not match is grouped under
	 * "#".
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";

	@TAInject
	private EditText search_edit;
	@TAInject
	private PinnedHeaderListView citys_list;
	@TAInject
	private BladeView citys_bladeview;
	@TAInject
	private ListView citys_search;

	@TAInject
	private ImageView ib_clear_text;

	private List<DepartArea> departAreas;
	private List<DepartArea> departCities;

	private List<String> initialList;
	/**
	 * Maps each section key to the list position of its first row, e.g. "定位城市" to 0 and the first
	 * letter section to 3.
	 */
	private Map<String, Integer> index;// 偏移量
	/**
	 * Holds the cities of each section, keyed by the same strings as initialList; the three fixed
	 * header keys always map to empty lists.
	 */
	private Map<String, List<DepartArea>> departMap;
	/**
	 * Holds the same start positions as index, in section order, for the adapter.
	 */
	private List<Integer> initialPositionList = new ArrayList<Integer>();
	private TripCityAdapter cityAdapter;
	private TripCitySearchAdapter citySearchAdapter;
	private HotCity hotcity;
	private City locationCity;
	private InputMethodManager inputMethodManager;
	private TrainTicketServer trainServer = new TrainTicketServer();
	private ProgressDialog pd;
	private AppConfig currentPreference;
	//侧边城市列表 悬浮的文本
	private LinearLayout ll_slide;
	private PopWindowManager popWindowManager;
	private LinearLayout  citys_list_empty;
	private RelativeLayout rv_havenoresult;
	
	@Override
	public void initialize(Bundle savedInstanceState) {
		// A "cityindex" extra of "0" titles the screen as the departure picker; any other value,
		// or none, titles it as the destination picker.
		if("0".equals(this.getIntent().getStringExtra("cityindex"))){
			setTitleBar("出发地", R.drawable.back, 0);
		}else{
			setTitleBar("目的地", R.drawable.back, 0);
		}
		setContentView(R.layout.trainstartcitysearch);
		currentPreference = MyApplication.getPreference();
		popWindowManager = PopWindowManager.getInstance(this);
		searchCityServer = new CitySearchServer();
		initViews();
		// Histories and the default hot cities must be filled before the adapter is built, because
		// refreshCityAdapter hands histories to it.
		loadHistories();
		initHotCities();
		initCityData();
		refreshCityAdapter();
		setItemClickListeners();
	}

	/**
	 * Holds at most the few most recent picks read by loadHistories; names only, with no initial.
	 */
	private List<DepartArea> histories = new ArrayList<DepartArea>();
	/**
	 * Starts with a fixed set of cities; loadHotCitiesFromServer replaces the set when the server
	 * returns a list.
	 */
	private List<DepartArea> hoties = new ArrayList<DepartArea>();

	private void initHotCities() {
		DepartArea hotcity;
		hotcity = new DepartArea("B", "北京");
		hoties.add(hotcity);
		hotcity = new DepartArea("S", "上海");
		hoties.add(hotcity);
		hotcity = new DepartArea("G", "广州");
		hoties.add(hotcity);
		hotcity = new DepartArea("S", "深圳");
		hoties.add(hotcity);
		hotcity = new DepartArea("H", "杭州");
		hoties.add(hotcity);
		hotcity = new DepartArea("C", "长春");
		hoties.add(hotcity);
		hotcity = new DepartArea("W", "武汉");
		hoties.add(hotcity);
		hotcity = new DepartArea("T", "天津");
		hoties.add(hotcity);
		hotcity = new DepartArea("Z", "郑州");
		hoties.add(hotcity);
	}

	private void loadHistories() {
		try {
			histories.clear();
			DbDao<HistoryCityBean> dbHelper = new DbDao<HistoryCityBean>(HistoryCityBean.class);
			// Asks for history rows ordered by "id DESC" with a limit argument of "3".
			List<HistoryCityBean> list = dbHelper.query(true, null, null, null, "id DESC", "3");
			dbHelper.close();

			// Any exception is printed and swallowed. Because the list is cleared first, a failure
			// can leave histories empty.
			if (list != null) {
				for (HistoryCityBean s : list) {
					histories.add(new DepartArea(s.cityName));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void initViews() {
		search_edit.addTextChangedListener(this);
		ib_clear_text.setOnClickListener(this);

		citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
		citys_list.setEmptyView(citys_list_empty);
		citys_list_empty.setVisibility(View.GONE);
		citys_list.setEmptyView(null);
	}

	private void initCityData() {
		departAreas = new ArrayList<DepartArea>();
		hotcity = new HotCity();
		pd = new ProgressDialog(this);
		departCities = new ArrayList<DepartArea>();
		// On this call departAreas is still empty, so the grouping only sets up the three fixed
		// header sections. The server callbacks regroup and refresh the list once data arrives.
		showCityList(departAreas);
	}

	private void showCityList(List<DepartArea> cities) {

		
		// Both requests report back through callbacks that call refreshCityAdapter themselves.
		loadAllCities("");
		loadHotCitiesFromServer();
		
		// Runs right away so that initialList, departMap and index exist before refreshCityAdapter
		// first reads them.
		groupCitiesByInitial(cities);
		
		
		
	}

	private Map<String, List<City>> map;

	/**
	 * Rebuilds every section structure from scratch, so it can be called again each time the full
	 * city list arrives.
	 */
	private void groupCitiesByInitial(List<DepartArea> cities) {
		if (this.initialList == null) {
			this.initialList = new ArrayList<String>();
		} else {
			this.initialList.clear();
		}
		if (this.map == null) {
			this.departMap = new HashMap<String, List<DepartArea>>();
		} else {
			this.departMap.clear();
		}
		if (this.initialPositionList == null) {
			this.initialPositionList = new ArrayList<Integer>();
		} else {
			this.initialPositionList.clear();
		}
		if (this.index == null) {
			this.index = new HashMap<String, Integer>();
		} else {
			this.index.clear();
		}

		for (DepartArea city : cities) {
			// Only the first character of the initial counts, so each city needs a non-empty
			// initial.
			String initialString = city.getInitial().substring(0, 1).toUpperCase();
			if (initialString.matches(FORMAT)) {
				if (this.initialList.contains(initialString)) {
					this.departMap.get(initialString).add(city);
				} else {
					this.initialList.add(initialString);
					List<DepartArea> cityList = new ArrayList<DepartArea>();
					cityList.add(city);
					this.departMap.put(initialString, cityList);
				}
			} else {
				if (this.initialList.contains("#")) {
					this.departMap.get("#").add(city);
				} else {
					this.initialList.add("#");
					List<DepartArea> cityList = new ArrayList<DepartArea>();
					cityList.add(city);
					this.departMap.put("#", cityList);
				}
			}
		}
		/**
		 * 调整
		 */
		Collections.sort(this.initialList);
		// The three header sections are added after sorting so they stay at the top, in this fixed
		// order.
		this.initialList.add(0, "定位城市");
		this.initialList.add(1, "历史选择城市");
		this.initialList.add(2, "热门城市");
		this.departMap.put("定位城市", new ArrayList<DepartArea>());
		this.departMap.put("历史选择城市", new ArrayList<DepartArea>());
		this.departMap.put("热门城市", new ArrayList<DepartArea>());
		
		ll_slide.removeAllViews();
		int offset = 0;
		for (int i = 0; i < this.initialList.size(); i++) {
			// Index 0, the located-city section, gets no side label. The history and hot labels
			// are created but hidden, so only letters are visible in the column.
			if(i>= 1){
				TextView tv = new TextView(this);
				if(i == 1){
					tv.setText("历史");
					tv.setVisibility(View.GONE);
				}else if(i == 2){
					tv.setText("热门");
					tv.setVisibility(View.GONE);
				}else{
					tv.setText(this.initialList.get(i));
				}
				tv.setTextColor(getResources().getColor(R.color.blue_title));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tv.setGravity(Gravity.CENTER);
				tv.setFocusable(true);
				tv.requestFocus();
				tv.didTouchFocusSelect();
				ll_slide.addView(tv);
			}
			this.index.put(this.initialList.get(i), offset);
			this.initialPositionList.add(offset);
			offset += this.departMap.get(this.initialList.get(i)).size();
			/**
			 * 调整
			 */
			if (offset == 0 || offset == 1 || offset == 2) {
				offset++;
			}
		}
		
		ll_slide.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float y = event.getY();
				// Finds the child whose vertical bounds contain the touch point, shifted by 3
				// pixels.
				for (int i = 0; i < ll_slide.getChildCount(); i++) {
					View view = ll_slide.getChildAt(i);
					//必须视图已经布局才来获取y坐标
					if (view.getY()< y+3 && y+3<view.getBottom()) {
						String name = ((TextView) ll_slide.getChildAt(i)).getText().toString();
						String popName = name;
						// The popup shows a single character. The label is then mapped back to its
						// initialList key, because index is keyed by those keys and not by the
						// short labels.
						if("历史".equals(name)){
							popName = "历";
						}else if("热门".equals(name)){
							popName = "热";
						}
						popWindowManager.showPopup(ll_slide,popName);
						if("历史".equals(name)){
							name = "历史选择城市";
						}else if("热门".equals(name)){
							name = "热门城市";
						}
						citys_list.setSelection(index.get(name));
						break;
					}
				}
				// The popup stays up while the finger moves and is closed on release. Returning
				// true keeps the touch events coming to this listener.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					popWindowManager.dismissPopup();
				}
				return true;
			}
		});
	}

	private void refreshCityAdapter() {
		// inputMethodManager is first set here; setListenerAction depends on this having run.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first call builds the adapter and registers this activity for the hot-city,
		// clear-history and middleware callbacks. Later calls only push the current lists and
		// notify it.
		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new TripCityAdapter(this, departAreas, departMap, initialList, initialPositionList);
			cityAdapter.setHotCityInterface(this);
			cityAdapter.setClearListener(this);
			cityAdapter.setMiddleWareInterface(this);
			cityAdapter.setHistories(histories);
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);
			citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.yjq_plugin_weather_list_group_item, citys_list, false));
		} else {
			cityAdapter.setLists(departAreas, departMap, initialList, initialPositionList);
			cityAdapter.setHistories(histories);
			cityAdapter.notifyDataSetChanged();
		}
		// The blade view is kept hidden; ll_slide serves as the letter index instead.
		citys_bladeview.setVisibility(View.GONE);
	}

	private void setItemClickListeners() {
		citys_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on rows 0 and 1 select nothing here; those rows take picks through their
				// own listeners, set in locationCity and setHistoryCityGrid.
				if (position == 0 || position == 1) {
					if (position == 0) {
						Log.i("spl", "position==0");
						City ct = locationCity;

						return;
					}
					return;
				}
				Log.i("spl", cityAdapter.getItem(position).toString());
				finishWithCity(cityAdapter.getItem(position));
			}
		});
		citys_search.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finishWithCity(citySearchAdapter.getItem(position));
			}
		});
	}

	private CitySearchServer searchCityServer;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the text hides the search overlay and reloads histories and the full list. Any
		// other text sends a station query on every change.
		if (TextUtils.isEmpty(s)) {
			citys_search.setVisibility(View.GONE);
			ib_clear_text.setVisibility(View.GONE);
			rv_havenoresult.setVisibility(View.GONE);
			loadHistories();
			loadAllCities("");
		} else {
			ib_clear_text.setVisibility(View.VISIBLE);
			searchCity(s.toString());
		}
	}

	@Override
	protected void onReceiveLocation(AMapLocation location) {
		super.onReceiveLocation(location);
		if (location == null) {
			return;
		}
		// lcotionTextView is only set once the adapter has called locationCity; before that, a
		// location fix updates nothing here.
		if(lcotionTextView != null){
			lcotionTextView.setText(location.getCity());
		}
	}
	
	private TextView lcotionTextView;
	@Override
	public void locationCity(TextView locationTextView) {
		lcotionTextView = locationTextView;
		// Uses the cached location when there is one. Otherwise it shows the placeholder text and
		// starts locating, and onReceiveLocation later replaces the text.
		if (CoachConfig.currentLocation != null) {
			locationTextView.setText(CoachConfig.currentLocation.getCity());
		}else {
			locationTextView.setText("定位中");
			startLocation();
		}
		locationTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String city = lcotionTextView.getText().toString();
				// The tap uses whatever text is shown, so it does nothing while the placeholder or
				// an empty string is displayed.
				if (!StringUtils.isEmpty(city) && !"定位中".equals(city)) {
					DepartArea thisCity = new DepartArea(city);
					finishWithCity(thisCity);
				} else {
					return;
				}
			}
		});

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void setHotCity(GridView hotcity) {
		setHotCityGrid(hotcity);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (currentPreference != null) {
			currentPreference.close();
		}
	}

	// 热门城市
	@TAInject
	private GridView heardGridView;

	/**
	 * Each grid cell is one SimpleAdapter row keyed "ItemText" and bound to R.id.name. Grid
	 * positions line up with hoties indexes because the rows are built from that list in order.
	 */
	private void setHotCityGrid(GridView hotcity) {
		heardGridView=hotcity;
		ArrayList<Map<String, Object>> hotCities = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hoties.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", hoties.get(i).getCityname());
			hotCities.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, hotCities, R.layout.generate_item_city, new String[] { "ItemText" }, new int[] { R.id.name });
		heardGridView.setAdapter(adapter);
		heardGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finishWithCity(hoties.get(position));
			}
		});
	}

	@Override
	public void setHistoryCityGrid(GridView historyCity) {
		// Built the same way as the hot-city grid, but from histories, so a tap at position n
		// picks histories.get(n).
		ArrayList<Map<String, Object>> hotCities = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < histories.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", histories.get(i).getCityname());
			hotCities.add(map);
		}
		GridView gridView = historyCity;
		SimpleAdapter adapter = new SimpleAdapter(this, hotCities, R.layout.generate_item_city, new String[] { "ItemText" }, new int[] { R.id.name });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				finishWithCity(histories.get(position));

			}
		});
	}

	@Override
	public void setClearOnClickListener(TextView clearText) {
		clearText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the in-memory list and the whole history table, then pushes the now-empty
				// histories to the adapter.
				histories.clear();
				DbDao<HistoryCityBean> dbHelper = new DbDao<HistoryCityBean>(HistoryCityBean.class);
				dbHelper.deleteAll();
				refreshCityAdapter();
			}
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "btn_trip_searchkey");
	}

	
	void searchCity(String searchWord) {
		searchStations(searchWord);
	}
	
	private void loadAllCities(String isusefulcity) {
		fetchCityList(isusefulcity);
	}
	
	private void loadHotCitiesFromServer() {
		trainServer.getHotCities(new RequestCallback() {

			@Override
			protected void handleSuccessMessage(Object msg) {
				List<Map<String, String>> result = (List<Map<String, String>>) msg;
				handleCityList(result);
			}
			@SuppressWarnings("unchecked")
			protected void handleCityList(List<Map<String, String>> result) {
				// Every entry value in every returned map becomes a hot city, and the keys are
				// ignored. A null result keeps the existing hot cities, but the list is still
				// refreshed.
				List<Map<String, String>> list = result;
				if (list != null) {
					hoties.clear();
					Map<String, String> obj;
					Iterator<Map<String, String>> it = list.iterator();
					while (it.hasNext()) {
						obj = it.next();
						Iterator<Entry<String, String>> ent = obj.entrySet().iterator();
						while (ent.hasNext()) {  
							Map.Entry<String, String> entry = ent.next();
							DepartArea city = new DepartArea(entry.getValue());
							hoties.add(city);
						}
					}
				}
				refreshCityAdapter();
			}
			@Override
			protected void dialogShow(String resultMsg) {
			}
			@Override
			protected void dialogDissmiss(String resultMsg) {
			}
			@Override
			protected void handleFailMessage(String resultMsg) {
			}
			@Override
			protected void mHandleMessage(Message msg) {
			}
		});
	}
	
	@Override
	public void setListenerAction(View v) {
		if (v.getId() == R.id.ib_clear_text) {
			// Setting the text to empty fires onTextChanged, which hides the search overlay and
			// reloads the full list.
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				search_edit.setText("");
				inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			}
		} else {
			return;
		}
	}
	
	/**
	 * Sets the result before finishing so the caller receives the name. The history write runs on
	 * a background task and does not delay the finish.
	 */
	private void finishWithCity(DepartArea city) {
		Intent intent = new Intent();
		intent.putExtra("stationname", city.getCityname());
		setResult(RESULT_OK, intent);
		saveHistoryCity(city.getCityname());
		finish();
	}
	
	@SuppressWarnings("unchecked")
	private void fetchCityList(String isusefulcity) {
		trainServer.getAllCities(new RequestCallback() {
			@Override
			protected void dialogShow(String resultMsg) {
			}
			@Override
			protected void dialogDissmiss(String resultMsg) {
			}
			@Override
			protected void handleSuccessMessage(Object msg) {
				// The result maps an initial to its train cities. Each city takes the key as its
				// initial, so grouping sorts it under that key's first letter.
				Map<String, List<TrainCity>> map = (Map<String, List<TrainCity>>) msg;
				handleAreaMap(map);
				
			}
			protected void handleAreaMap(Map<String, List<TrainCity>> map) {
				if(map != null){
					departAreas.clear();
					Iterator<Entry<String, List<TrainCity>>> map_it = map.entrySet().iterator();
					while (map_it.hasNext()){
						Map.Entry<String, List<TrainCity>> entry = map_it.next();
						// Entries with empty lists are skipped. departAreas is cleared only when a
						// map arrives, so a null result keeps the previous list.
						if(entry.getValue().size()>0){
							for(TrainCity ts: entry.getValue()){
								DepartArea city = new  DepartArea(entry.getKey(), ts.name);
								departAreas.add(city);
							}
						}
					}
					// Sorting relies on DepartArea's own ordering. The sorted list is what the
					// adapter shows within each section.
					Collections.sort(departAreas);
					groupCitiesByInitial(departAreas);
					refreshCityAdapter();
				}
				
			}
			@Override
			protected void handleFailMessage(String resultMsg) {
			}
			@Override
			protected void mHandleMessage(Message msg) {
			}
		});
	}
	
	

	void searchStations(String searchWord) {
		trainServer.queryStations(searchWord, new RequestCallback() {
			@Override
			protected void dialogShow(String resultMsg) {
			}
			@Override
			protected void handleSuccessMessage(Object msg) {
				List<TrainStationCity> list = (List<TrainStationCity>) msg;
				handleStationList(list);
			}
			protected void handleStationList(List<TrainStationCity> list) {
				// Each station uses its py field as the initial. A null list keeps the previous
				// results, which are still sorted and shown again.
				if(list != null){
					departCities.clear();
					for(TrainStationCity ts: list){
						DepartArea city = new  DepartArea(ts.py, ts.stationName);
						departCities.add(city);
					}
				}
				Collections.sort(departCities);
				refreshSearchResults();
			}
			@Override
			protected void mHandleMessage(Message msg) {
				
				
			}
			@Override
			protected void dialogDissmiss(String resultMsg) {
			}
			@Override
			protected void handleFailMessage(String resultMsg) {
			}
		});
	}

	
	/**
	 * The overlay is shown even when there are no results, and the no-result view is shown on top
	 * of it in that case.
	 */
	private void refreshSearchResults() {
		citys_search.setVisibility(View.VISIBLE);
		if (departCities.size() > 0) {
			rv_havenoresult.setVisibility(View.GONE);
		}else{
			rv_havenoresult.setVisibility(View.VISIBLE);
		}
		// The adapter is created on the first result and refreshed in place after that.
		if (citySearchAdapter == null) {
			citySearchAdapter = new TripCitySearchAdapter(this);
			citySearchAdapter.setDepartCities(departCities);
			citys_search.setAdapter(citySearchAdapter);
		} else {
			citySearchAdapter.setDepartCities(departCities);
			citySearchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Static and run on TaskExecutor, so it does not need a live activity. Any database error is
	 * printed and dropped.
	 */
	public static void saveHistoryCity(final String cityName) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					DbDao<HistoryCityBean> dbHelper = new DbDao<HistoryCityBean>(HistoryCityBean.class);
					HistoryCityBean history = new HistoryCityBean();
					history.cityName = cityName;
					// quotes are doubled so the name stays inside the SQL string literal
					String escapedName = history.cityName == null ? null : history.cityName.replace("'", "''");
					// Any existing row with the same name is deleted before inserting, so each
					// name is stored once and comes back as a new row.
					dbHelper.delete("cityname='" + escapedName + "'");
					dbHelper.insert(history);
					dbHelper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
