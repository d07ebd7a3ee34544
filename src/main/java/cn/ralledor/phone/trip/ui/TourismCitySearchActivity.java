/*
 * Lets the user pick a city from a lettered list, a keyword search, the located city, recent picks
 * or hot picks, and returns the chosen name as the "city" extra with RESULT_OK. onCreateFinish
 * wires the views, loads recent picks from the local database and seeds a hot list, then asks
 * CitySearchService for the area list and hot cities. Each reply rebuilds the letter index and
 * refreshes TripCityAdapter. The adapter calls back through locationCity, setHistoryCity,
 * setHotCity and setClearOnClickListener so this activity can fill and wire those sections. Typing
 * shows a separate result list fed by keyword queries, and the selection handlers route picks to
 * selectArea, which records the pick on a background task and closes the screen.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.inter.CityViewInterface;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.app.util.TaskExecutor;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.service.CitySearchService;
import cn.ralledor.phone.coach.config.CoachHolder;
import cn.ralledor.phone.trip.adapter.ClearListener;
import cn.ralledor.phone.trip.adapter.TripCityAdapter;
import cn.ralledor.phone.trip.adapter.TripCitySearchAdapter;
import cn.ralledor.phone.trip.bean.TripCtiyBean;

import amap.MapUtils;
import com.amap.api.location.AMapLocation;
import com.ta.TaInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 设置城市Activity
 */
public class TourismCitySearchActivity extends BaseLocationActivity implements TextWatcher, CityViewInterface, HotLoactionCityInter, ClearListener {
	private InputMethodManager inputMethodManager;  
	private List<City> cityList; 
	private TripCityAdapter cityAdapter;
	@TaInject private BladeView citys_bladeview; 

	@TaInject private ListView citys_search;
	private LinearLayout citys_list_empty;
	@TaInject private ImageView ib_clear_text;
	private RelativeLayout select_city_layout; 
	private PinnedHeaderListView citys_list;
	private ProgressDialog pd;

	private City locationCity;
	private MyApplication mApplication; 

	private CitySearchService searchCityServer;
	private List<DepartArea> departAreas;
	private TripCitySearchAdapter citySearchAdapter;
	private List<DepartArea> departCities;
	private List<String> initialList;
	private Map<String, List<DepartArea>> departMap;
	/**
	 * Start row of each section in the main list, kept parallel to initialList (same order, same
	 * length) by buildIndex.
	 */
	private List<Integer> initialPositionList = new ArrayList<Integer>();
	/**
	 * Section key to its start row; the side letter bar looks up the touched label here to scroll
	 * the list.
	 */
	private Map<String, Integer> index;
	private RelativeLayout rv_havenoresult;

	/**
	 * Matches a string whose first character is an ASCII letter; any other initial is grouped
	 * under "#".
	 */
	private static final String FORMAT ="^[a-z,A-Z].*$";
	/**
	 * Recent picks for the history section; filled by loadHistories and emptied by the clear
	 * button.
	 */
	private List<DepartArea> histories = new ArrayList<DepartArea>();
	/**
	 * Hot cities for the grid; seeded locally by initHotCities and replaced by the server list
	 * when loadHotCities gets a non-null reply.
	 */
	private List<DepartArea> hoties = new ArrayList<DepartArea>();
	private PopWindowManager popWindowManager;
	private ListView search_list;
	@TaInject private LinearLayout ll_left_back;
	private Map<String, List<City>> map;
	private TextView lcotionTextView;
	@TaInject private GridView heardGridView; 
	@TaInject private ListView searchListView;
	@TaInject private EditText search_edit;
	@TaInject private LinearLayout ll_slide;
    @TaInject private View city_content_container;
	@Override
	public void onCreateFinish(Bundle savedInstanceState) {  
		setContentView(R.layout.tripcitysearch);
		setTitle(null);
		setFitsSystemWindows(false);
		popWindowManager=PopWindowManager.getInstance(this);
		searchCityServer = new CitySearchService();
		initViews();  
		loadHistories();
		initHotCities();	
		initData();	
		updateCityAdapter(); 
		setItemClickListeners();

	}
	
	/**
	 * 初始化城市
	 * 三亚，保定，内蒙古，秦皇岛，西藏，大连，衡水
	 */
	private void initHotCities() {
		// Used until loadHotCities' reply replaces the list; the grid shows entries in insertion
		// order.
		DepartArea departArea = new DepartArea("S","三亚");
		hoties.add(departArea);
		departArea = new DepartArea("B","保定");
		hoties.add(departArea);
		departArea = new DepartArea("N","内蒙古");
		hoties.add(departArea);
		departArea = new DepartArea("Q","秦皇岛");
		hoties.add(departArea);
		departArea = new DepartArea("B","保定");
		hoties.add(departArea);
		departArea = new DepartArea("X","西藏");
		hoties.add(departArea);
		departArea = new DepartArea("D","大连");
		hoties.add(departArea);
		departArea = new DepartArea("B","保定");
		hoties.add(departArea);
		departArea = new DepartArea("H","衡水");
		hoties.add(departArea);
	}

	private void loadHistories() {
		try{
			// Cleared first, so a failed query leaves an empty history instead of stale entries.
			histories.clear();
			// Sorted by id descending with a limit of "3", so at most the three rows with the
			// highest ids are shown.
			List<TripCtiyBean> list= new DbDao<TripCtiyBean>(TripCtiyBean.class).query(false, null, null, null, "id DESC", "3");
			if(list!=null&&!list.isEmpty()){
				for (TripCtiyBean tripCtiyBean : list) {
					DepartArea departArea = new DepartArea(tripCtiyBean.cityName);
					histories.add(departArea);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void initViews() { 
		search_edit.addTextChangedListener(this); 		
		ib_clear_text.setOnClickListener(this);  
		citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
		// Setting and then removing the empty view means the list never swaps itself for the
		// placeholder, which also stays hidden.
		citys_list.setEmptyView(citys_list_empty); 
		citys_list_empty.setVisibility(View.GONE);
		citys_list.setEmptyView(null);

	}
	
	
	/**
	 * Lists are created here before refreshCityList so the asynchronous callbacks always have a
	 * list to clear and fill.
	 */
	private void initData() {
		cityList = new ArrayList<City>(); 
		departAreas = new ArrayList<DepartArea>();
		pd = new ProgressDialog(this);
		departCities = new ArrayList<DepartArea>();	
		refreshCityList(departAreas);
	}
	
	/**
	 * Both loads are asynchronous; buildIndex runs now on the passed list, which is empty at
	 * startup, so the first index holds only the three fixed sections until the area reply
	 * rebuilds it.
	 */
	private void refreshCityList(List<DepartArea> cityList) {
		loadAreas("");
		loadHotCities();
		buildIndex(cityList);
	}

	/**
	 * 设置各个初始字母所在位置
	 * 
	 * @param cityList
	 */
	private void buildIndex(List<DepartArea> cityList) {
		
		// Each structure is reused and cleared, so repeated calls replace the previous index.
		if (initialList == null) {
			initialList = new ArrayList<String>();
		} else {
			initialList.clear();
		}
		
		if (map == null) {
			departMap = new HashMap<String, List<DepartArea>>();
		} else {
			departMap.clear();
		}
		if (initialPositionList == null) {
			initialPositionList = new ArrayList<Integer>();
		} else {
			initialPositionList.clear();
		}
		if (index == null) {
			index = new HashMap<String, Integer>();
		} else {
			index.clear();
		}
		// 将所有城市按照首字母分组
		String key = "";			
		// Groups by the uppercased first character of the initial, so every initial must be
		// non-empty: "bj" goes under "B", "2x" under "#". Input order is kept inside each group,
		// and callers pass a sorted list.
		for (DepartArea departArea : cityList) {
			String initial=departArea.getInitial().substring(0, 1).toUpperCase();
			if (initial.matches(FORMAT)) {
				key=initial;
			} else {
				key = "#";
			}
			if (initialList.contains(key)) {
				departMap.get(key).add(departArea);
			} else {
				initialList.add(key);
				List<DepartArea> tempCityList = new ArrayList<DepartArea>();
				tempCityList.add(departArea);
				departMap.put(key, tempCityList);
			}
		}

		// Sorts the group keys; "#" sorts before "A" because its character code is lower.
		Collections.sort(initialList);		

		//为列表中加入最近与热门与GPS定位   
		initialList.add(0, "当前城市");
		initialList.add(1, "历史检索"); 
		initialList.add(2, "热门城市"); 
		departMap.put("当前城市", new ArrayList<DepartArea>()); 
		departMap.put("历史检索", new ArrayList<DepartArea>());
		departMap.put("热门城市", new ArrayList<DepartArea>());

		// The side bar is rebuilt from scratch on every call, one label per section.
		ll_slide.removeAllViews();
		int position = 0;
		int totalSize = 0;
		// Walks the sections, recording each start row and advancing by that section's size.
		for (int i = 0; i < initialList.size(); i++) {
			TextView tv=new TextView(this);
			if(i==0){
				tv.setText("定位");
			}else if(i==1){
				tv.setText("历史");
			}else if(i==2){
				tv.setText("热门");
			}else{
				tv.setText(initialList.get(i));
			} 
			tv.setTextColor(getResources().getColor(R.color.blue_title));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv.setGravity(Gravity.CENTER);
			tv.setFocusable(true);
			tv.requestFocus();
			tv.didTouchFocusSelect();
			ll_slide.addView(tv);

			String divID = initialList.get(i);
			index.put(initialList.get(i), position);
			initialPositionList.add(position);
			totalSize = departMap.get(initialList.get(i)).size();
			position += totalSize;
			// Fixed sections have size 0, so this bump gives each one row. Trace: 当前城市 starts at 0
			// and is bumped to 1, 历史检索 starts at 1 and is bumped to 2, 热门城市 starts at 2 and is
			// bumped to 3. A letter group "A" with 5 cities then starts at 3 and the next group at
			// 8; past 2 the bump never applies.
			if(position==0||position==1||position==2){
				position++;
			}
		} 
		// Dragging over the bar finds the label under the finger, shows its first character in a
		// popup, and scrolls the list to that section.
		ll_slide.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				float selectY = event.getY();
				for(int i=0;i<ll_slide.getChildCount();i++){
					View child= ll_slide.getChildAt(i);
					// The 3-pixel offset shifts the hit point slightly downward; the first label
					// whose vertical span contains it wins.
					if(child.getY()<selectY+3&&selectY+3<child.getBottom()){ 
						String letter=((TextView)ll_slide.getChildAt(i)).getText().toString();
						if("历史".equals(letter)){
							letter="历";
						}else if("热门".equals(letter)){
							letter="热";
						}else if("定位".equals(letter)){
							letter="定";
						}
						popWindowManager.show(ll_slide, letter);
						String key="";
						if("历史".equals(((TextView)ll_slide.getChildAt(i)).getText().toString())){
							key="历史检索";
						}else if("热门".equals(((TextView)ll_slide.getChildAt(i)).getText().toString())){
							key="热门城市";
						}else if("定位".equals(((TextView)ll_slide.getChildAt(i)).getText().toString())){
							key="当前城市";
						}else{
							key=((TextView)ll_slide.getChildAt(i)).getText().toString();
						}
						// Every bar label maps back to a key that buildIndex put in index, so this
						// lookup finds a row.
						int position=index.get(key);
						citys_list.setSelection(position);
						break;
					}
				}

				// The popup stays up while dragging and is dismissed when the finger lifts;
				// returning true consumes the events so move events keep arriving.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					popWindowManager.dismiss();
				}
				return true;
			}
		});

	}

	private void updateCityAdapter() {	
		// Fetched here because setListenerAction uses it to hide the keyboard.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The first call creates the adapter, registers this activity for its section callbacks,
		// and makes it the scroll listener that drives the pinned header; later calls only push
		// the current lists and histories.
		if (cityAdapter == null) {	
			cityAdapter=null;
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
		// The letter bar shown here is ll_slide, so the other index view stays hidden.
		citys_bladeview.setVisibility(View.GONE);
	}

	private void setItemClickListeners() {  

		citys_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) { 
				// Rows 0 and 1 are the location and history sections; taps there are handled by
				// their own views (the location text and the history grid), so they select nothing
				// here.
				if(position==0||position==1){
					if (position == 0) {
						City city = locationCity;
					} 
				}  else { 
					DepartArea city = cityAdapter.getItem(position);
					selectArea(city);
				}
			}
		});
		// Search results map straight to the adapter's items by position.
		citys_search.setOnItemClickListener(new OnItemClickListener() { 
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				DepartArea city = citySearchAdapter.getItem(position);
				selectArea(city);
			}
		});
	}
 
	/**
	 * Empty text hides the search overlay, reloads history and re-requests the full area list; the
	 * area reply calls updateCityAdapter, which hands the reloaded history to the adapter.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) { 
		if (TextUtils.isEmpty(s)) {
			citys_search.setVisibility(View.GONE);
			ib_clear_text.setVisibility(View.GONE);
			rv_havenoresult.setVisibility(View.GONE);
			loadHistories();
			loadAreas("");
		} else {
			ib_clear_text.setVisibility(View.VISIBLE);
			searchCities(s.toString());
		}
	}

	@Override
	protected void handleLocation(AMapLocation location) {
		super.handleLocation(location);
		// Updates the location text only once the adapter has supplied it through locationCity.
		if (location == null) {
			return;
		}
		if (lcotionTextView == null) {
			return;
		}
		lcotionTextView.setText(location.getCity());
	}

	@Override
	public void locationCity(TextView lcotionTextView) {

		this.lcotionTextView = lcotionTextView;
		// A cached fix is shown at once; otherwise a placeholder appears and locating starts, and
		// handleLocation replaces the placeholder later.
		if (CoachHolder.location != null) {
			lcotionTextView.setText(MapUtils.getCurrentCity());
		} else {
			lcotionTextView.setText("定位中");
			startLocation();
		}
		lcotionTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cityname = TourismCitySearchActivity.this.lcotionTextView.getText().toString();
				// Taps are ignored while the placeholder is showing, so the placeholder can never
				// be returned as a city.
				if ("定位中".equals(cityname)) {
					return;
				}
				DepartArea departArea = new DepartArea(cityname);
				selectArea(departArea);
			}
		});
	}

	@Override
	public void setHotCity(GridView heardGridView) {
		bindHotCities(heardGridView);
	}

	@Override
	protected void onStop() { 
		super.onStop(); 
	}
	
	/**
	 * Builds one map per city, with "ItemText" bound to R.id.name; the map list is built in hoties
	 * order, so a grid position indexes hoties directly.
	 */
	private void bindHotCities(GridView heardGridView) {
		this.heardGridView=heardGridView;
		ArrayList<HashMap<String, Object>> adapterList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < hoties.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemText", hoties.get(i).getCityname());
			adapterList.add(item);
		}
		SimpleAdapter saItems = new SimpleAdapter(TourismCitySearchActivity.this,
				adapterList,
				R.layout.generate_item_city, new String[] { "ItemText" },
				new int[] { R.id.name });
		this.heardGridView.setAdapter(saItems);
		this.heardGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DepartArea departArea = hoties.get(position);
				selectArea(departArea);
			}
		});
	}

	@Override
	public void setHistoryCity(GridView historyGridView) {
		// Same binding as bindHotCities, but over histories; positions index histories directly.
		ArrayList<HashMap<String, Object>> adapterList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < histories.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("ItemText", histories.get(i).getCityname());
			adapterList.add(item);
		}
		SimpleAdapter saItems = new SimpleAdapter(this, adapterList,
				R.layout.generate_item_city, new String[] { "ItemText" },
				new int[] { R.id.name });

		historyGridView.setAdapter(saItems); 
		historyGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DepartArea departArea = histories.get(position);
				selectArea(departArea);
			}
		});
	}

	@Override
	public void setClearOnClickListener(TextView clear) {
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both the in-memory list and the whole history table, then refreshes the
				// adapter so the section empties.
				histories.clear();		
				new DbDao<TripCtiyBean>(TripCtiyBean.class).deleteAll();
				updateCityAdapter();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs an analytics event on every resume.
		MobclickAgent.onEvent(this, "btn_trip_searchkey"); 
	}
	 
	void searchCities(String keyword) {
		fetchCities(keyword);
	}


	private void loadAreas(String keyword) {
		fetchAreas(keyword);
	}
	
	private void loadHotCities() { 
		// Each map in the reply contributes every one of its values as a hot city; a null reply
		// keeps the current list, and the adapter is refreshed either way. Failures are ignored.
		searchCityServer.getHotCities("4", new RequestCallback() {
			protected void handleSuccessMessage(Object o) { 
				List<Map<String, String>> resultMap = (List<Map<String, String>>) o;
				handleHotCities(resultMap);
			}
			protected void handleHotCities(List<Map<String, String>> cityResults) { 
				if(cityResults!=null){
					hoties.clear();
					for(Map<String, String> routeMap :cityResults){
						Iterator<Entry<String, String>> entries2 = routeMap.entrySet().iterator();
						while (entries2.hasNext()) {
							Map.Entry<String, String> entry2 = entries2.next();
							DepartArea departarea=new DepartArea(entry2.getValue()); //添加到集合中
							hoties.add(departarea);
						}
					}
				} 
				updateCityAdapter();
			}
			protected void dialogShow(String content) { 
			} 
			protected void dialogDissmiss(String successMsg) {   
			}
			protected void handleFailMessage(String err) {  
			}
			@Override
			protected void mHandleMessage(Message msg) {
			}
		});

	}

	@Override
	public void setListenerAction(View v) {
		// Clearing the text fires onTextChanged with empty text, which restores the full list; the
		// keyboard is hidden only if there was text to clear.
		switch (v.getId()) {
		case R.id.ib_clear_text:
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				search_edit.setText("");
				inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			}
			break;
		case R.id.ll_left_back:
			finish(); 
			break;
		}
	}

	/**
	 * Sets the result before finishing. The history write runs on a background task, so finishing
	 * does not wait for it.
	 */
	private void selectArea(DepartArea departArea) {
		mApplication = (MyApplication) getApplication();
		Intent intent = new Intent();
		intent.putExtra("city", departArea.getCityname());
		setResult(RESULT_OK, intent);
		saveHistoryCity(departArea.getCityname());
		this.finish();
	}
	private void fetchAreas(String keyword) {
		// The reply maps an initial to city names, e.g. {"B": ["保定"]} becomes DepartArea("B",
		// "保定"); keys with empty lists add nothing. The list is sorted by DepartArea's natural
		// order before buildIndex, which relies on that order within each group. A null reply or a
		// failure leaves the current list in place.
		searchCityServer.getAreasByKeyword("4", keyword, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object o) {
				Map<String, List<String>> resultMap = (Map<String, List<String>>) o;
				handleAreaResult(resultMap);
			}
			protected void handleAreaResult(Map<String, List<String>> areaResult) {  
				if (areaResult != null) {   
					departAreas.clear();
					Iterator<Entry<String, List<String>>> entries = areaResult.entrySet().iterator();
					while (entries.hasNext()) {
						Map.Entry<String, List<String>> entry = entries.next();
						if (entry.getValue().size() > 0) {
							for (String routename : entry.getValue()) {
								DepartArea departarea=new DepartArea(entry.getKey(), routename); //添加到集合中
								departAreas.add(departarea);
							}
						}
					}
					Collections.sort(departAreas); 
					buildIndex(departAreas);
					updateCityAdapter();				
				} 

			}

			protected void dialogDissmiss(String content) {
			}
			protected void dialogShow(String content) {
			}

			protected void handleFailMessage(String err) {

			} 
			@Override
			protected void mHandleMessage(Message msg) {

			}
		});
	}

	void fetchCities(String keyword) {
		// Same reply shape as fetchAreas, but results go to departCities for the search overlay; a
		// null reply or a failure leaves earlier results showing.
		searchCityServer.getCitiesByKeyword("4", keyword, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object o) {

				Map<String, List<String>> resultMap = (Map<String, List<String>>) o;
				handleCityResult(resultMap);
			}

			protected void dialogShow(String content) { 
			}

			protected void handleCityResult(Map<String, List<String>> cityResult) {
				if (cityResult != null) {
					departCities.clear();
					Iterator<Entry<String, List<String>>> entries = cityResult.entrySet().iterator();
					while (entries.hasNext()) {
						Map.Entry<String, List<String>> entry = entries.next();
						if (entry.getValue().size() > 0) {
							for (String routename : entry.getValue()) {
								DepartArea departarea=new DepartArea(entry.getKey(), routename); //添加到集合中
								departCities.add(departarea);
							}
						}
					}

					Collections.sort(departCities); 

					updateSearchResults();
				}
			}

			protected void dialogDissmiss(String content) {
			}

			protected void handleFailMessage(String err) {

			}
			@Override
			protected void mHandleMessage(Message msg) { 
			}
		});
	}

	private void updateSearchResults() {
		// The overlay is shown even with no results, and the no-result view is toggled on the
		// result count.
		citys_search.setVisibility(View.VISIBLE);		
		if (departCities.size() > 0) {
			rv_havenoresult.setVisibility(View.GONE);
		} else {
			rv_havenoresult.setVisibility(View.VISIBLE);
		}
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
	 * Static so it can be called without an activity instance; runs on TaskExecutor, and any
	 * database error is only printed.
	 */
	public static void saveHistoryCity(final String value){

		TaskExecutor.getInstance().execute(new Runnable(){
			@Override
			public void run() {
				try{
					TripCtiyBean  cityBean=new TripCtiyBean();
					cityBean.cityName=value;
					DbDao<TripCtiyBean> dao = new DbDao<TripCtiyBean>(TripCtiyBean.class);
					// The row matching this city is deleted before the new row is inserted, with
					// id reset to 0.
					dao.delete(cityBean);
					cityBean.id=0;
					dao.insert(cityBean);

				}catch(Exception ee){
					ee.printStackTrace();
				}
			}
		});

	}

	/**
	 * Required by TextWatcher; all work happens in onTextChanged.
	 */
	public void afterTextChanged(Editable arg0) { 

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}  



}
