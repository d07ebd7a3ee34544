/*
 * Screen for choosing a departure entry from a server-loaded city list. The list is grouped under
 * letter headers, with two fixed sections at the top, a text search and a hot-city grid.
 * onCreateFinish binds the views, creates the data holders, wires the click listeners and requests
 * the list. buildCityIndex and setupCityAdapter turn cityList into sections, and typing switches
 * the screen between that list and the server search results in departCities. The location comes
 * from a cached fix or a started LocationClient and is posted through mHandler. A pick is written
 * to CoachConfig.departCity before the screen finishes.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.server.CitySearchServer;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.adapter.CitySearchAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.tortavik.appointment.view.BladeView;
import cn.ralledor.phone.tortavik.appointment.view.CharacterParser;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.specialline.ticket.adapter.StartPortAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 点对点城站点选择
 */
public class ActivityPortChoiceStartActivity extends BaseActivity implements
		TextWatcher, HotLoactionCityInter {
	/**
	 * App-wide preferences fetched in onCreateFinish and saved in onStop; the null check there
	 * covers a stop that comes before creation has finished.
	 */
	private AppConfig currentPreference;
	/**
	 * Cell passed in through locationCity, kept package-visible on the activity so the
	 * same-package helpers built with this activity can reach it.
	 */
	TextView lcotionTextView;
	City locationCity;
	@com.ta.a.b
	private View city_content_container; 
	@com.ta.a.b
	BladeView citys_bladeview;
	@com.ta.a.b
	PinnedHeaderListView citys_list;
	@com.ta.a.b
	ListView citys_search;
	@com.ta.a.b
	private ListView searchListView;
	@com.ta.a.b
	private View searchContainer;
	@com.ta.a.b
	private EditText searchEditText; 
	@com.ta.a.b
	private EditText search_edit;
	@com.ta.a.b
	private ImageButton ib_clear_text;
	@com.ta.a.b
	private GridView heardGridView;
	RelativeLayout rv_havenoresult;
	
	/**
	 * After buildCityIndex runs, index 0 holds a PortLocationCity placeholder ahead of the loaded
	 * cities.
	 */
	List<City> cityList;
	/**
	 * Section names in display order: the two fixed sections first, then the sorted initials,
	 * where "#" sorts ahead of every letter.
	 */
	private List<String> initialList;
	/**
	 * Maps each section name to its cities; the two fixed sections map to empty lists.
	 */
	private Map<String, List<City>> map;
	StartPortAdapter cityAdapter;
	LocationClient locationClient;
	private InputMethodManager inputMethodManager;
	LinearLayout citys_list_empty;
	
	/**
	 * True while the search box is empty, updated on every text change.
	 */
	boolean isSearchEmpty;
	/**
	 * Search results shown through citySearchAdapter; created in initData, so it must not be null
	 * by the time setupSearchAdapter runs.
	 */
	List<DepartCity> departCities;
	private CitySearchAdapter citySearchAdapter;

	// 接收定位得到的城市
	private final Handler mHandler = new PortChoiceHandler(this);
	HotCity hotcity; // gridview中热门城市的实体类（数据）

	/**
	 * 初始化一些变量
	 */
	@SuppressLint("NewApi")
	public void initViews() {
		CharacterParser.getInstance();
		// Typing is handled by this activity's own onTextChanged.
		search_edit.addTextChangedListener(this);
		ib_clear_text.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
		// citys_list_empty is shown instead of the list whenever the list adapter has no rows.
		citys_list.setEmptyView(citys_list_empty);
	}

	/**
	 * 初始化列表数据
	 */
	private void initData() {
		cityList = new ArrayList<City>();
		selectLineServer = new SelectLineServer();
		hotcity = new HotCity();
		departCities = new ArrayList<DepartCity>();
	}

	// 建立城市索引
	Map<String, Integer> index;
	/**
	 * Row position where each section starts, kept parallel to initialList; index holds the same
	 * positions keyed by section name.
	 */
	private List<Integer> initialPositionList;

	/**
	 * Groups cityList by the upper-cased first character of each city's initial, then prepends the
	 * two fixed sections and computes where each section starts. Every initial must be non-null
	 * and non-empty, because its first character is taken with substring(0, 1).
	 */
	@SuppressLint("DefaultLocale")
	public void buildCityIndex() {
		// The collections are cleared and refilled rather than replaced, so anything already
		// holding them sees the new content.
		if (initialList == null)
			initialList = new ArrayList<String>();
		else
			initialList.clear();
		if (map == null)
			map = new HashMap<String, List<City>>();
		else
			map.clear();
		if (initialPositionList == null)
			initialPositionList = new ArrayList<Integer>();
		else
			initialPositionList.clear();
		if (index == null)
			index = new HashMap<String, Integer>();
		else
			index.clear();

		for (City city : this.cityList) {

			// toUpperCase here uses the default locale, which is what the DefaultLocale
			// suppression covers.
			String nameInitial = city.getInitial()
					.substring(0, 1).toUpperCase();
			// Initials that fail FORMAT all go into one shared "#" section.
			if (nameInitial.matches(FORMAT)) {
				if (initialList.contains(nameInitial)) {// find
					map.get(nameInitial).add(city);
				} else {// new
					initialList.add(nameInitial);
					List<City> indexItem = new ArrayList<City>();
					indexItem.add(city);
					map.put(nameInitial, indexItem);
				}

			} else {// find
				if (initialList.contains("#")) {
					map.get("#").add(city);
				} else {// new
					initialList.add("#");
					List<City> indexItem = new ArrayList<City>();
					indexItem.add(city);
					map.put("#", indexItem);
				}
			}
		}
		// Only the letter sections are sorted; the fixed sections are inserted afterwards, so they
		// always lead.
		Collections.sort(initialList);

		// Placeholder row for the located city, which becomes list position 0.
		cityList.add(0, new PortLocationCity(this));
		initialList.add(0, "所在城市");
		initialList.add(1, "历史查询");
		map.put("所在城市", new ArrayList<City>());
		map.put("历史查询", new ArrayList<City>());
		// Example: sections B with 2 cities and S with 3 give starts 所在城市=0, 历史查询=1, B=2, S=4,
		// with c ending at 7.
		int c = 0;
		Log.i("spl", "init" + initialList.toString());
		for (int i = 0; i < initialList.size(); i++) {
			index.put(initialList.get(i), c);
			initialPositionList.add(c);
			c += map.get(initialList.get(i)).size();
			// Each fixed section is empty but still takes one row. After them c is 2, and every
			// letter section adds at least one city, so this bump only ever fires for the first
			// two sections.
			if (c == 0 || c == 1)
				c += 1;
		}
	}

	/**
	 * 显示城市列表
	 */
	final void setupCityAdapter() {
		// The first call creates the adapter and sets it as the list's scroll listener and
		// pinned-header source. Later calls hand it the rebuilt collections and refresh it.
		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new StartPortAdapter(this, cityList, map, initialList,
					initialPositionList);
			cityAdapter.setHotCityInterface(this); // 在adapter中设置未见城市列表的热门城市的回调
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);
			citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(
					R.layout.item_city_list_group, citys_list, false));
		} else {
			cityAdapter.setLists(this.cityList, this.map, this.initialList,
					this.initialPositionList);
			cityAdapter.notifyDataSetChanged();
		}
		citys_bladeview.setVisibility(View.VISIBLE);
	}

	/**
	 * Three click routes (blade letter, list row and search-result row), each handled by a helper
	 * that is given this activity.
	 */
	private void setItemListeners() {
		citys_bladeview
				.setOnItemClickListener(new PortBladeItemClickListener(this));

		citys_list.setOnItemClickListener(new PortListItemClickListener(this));

		citys_search.setOnItemClickListener(new PortSearchItemClickListener(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text brings back the indexed list and its blade and hides the search results;
		// pressing the clear button also ends up here.
		if (TextUtils.isEmpty(s)) {
			isSearchEmpty = true;
			citys_list.setVisibility(View.VISIBLE);
			// 显示所有字母
			citys_bladeview.setVisibility(View.VISIBLE);
			citys_search.setVisibility(View.GONE);
		} else {
			isSearchEmpty = false;
			// Every non-empty change sends a new server query for the current text.
			searchCities();
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void locationCity(TextView cellName) {
		lcotionTextView = cellName;
		if (CoachAppState.bdLocation != null) {
			handleLocation(CoachAppState.bdLocation);
		} else {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new PortLocationListener(this));
			// setLocationOption reads locationClient, so it has to run after the constructor call
			// and before start.
			setLocationOption();
			locationClient.start();
		}
	}

	@Override
	public void setHotCity(GridView heardGridView) {
		setupHotCityGrid(heardGridView);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the periodic fixes, every 3000 ms per setLocationOption, while the screen is not
		// visible.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		if (currentPreference!=null) {
			currentPreference.save();
		}
	}

	/**
	 * gridview 热门城市显示
	 */
	private void setupHotCityGrid(GridView heardGridView) {
		// Grid positions follow the indices of getTopcities one for one, so a clicked position
		// maps straight back to a hot city.
		this.heardGridView = heardGridView; // 得到gridview对象

		ArrayList<Map<String, String>> data_list = new ArrayList<Map<String, String>>();

		// hotcity is created empty in initData, so its top-city list must have been filled and be
		// non-null before this runs.
		for (int k = 0; k < hotcity.getTopcities().size(); k++) { // 循环得到所有热门城市名字，好为gridview每一个元素填充值
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("ItemText", hotcity.getTopcities().get(k).getCityname());
			data_list.add(map1);
		}

		// Each map's "ItemText" value is bound to tv_itemtext in its grid cell.
		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.item_gridview_heardcity, new String[] { "ItemText" },
				new int[] { R.id.tv_itemtext });
		this.heardGridView.setAdapter(sim_adapter);
		this.heardGridView
				.setOnItemClickListener(new PortHotCityItemClickListener(this));
	}

	/**
	 * Turns on GPS and asks for bd09ll coordinates, full address data and a 3000 ms scan interval,
	 * with caching disabled.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(2);
		option.setScanSpan(3000);
		option.setPoiNumber(10);
		option.disableCache(true);
		locationClient.setLocOption(option);
	}

	/** 根据获取的地址信息得到城市 */
	void handleLocation(BDLocation loc) {
		loc.getProvince();
		String cityStr = "";
		cityStr = loc.getCity();
		System.out.println("activity定位后获取的城市：" + cityStr);
		// The city name travels as obj, tagged MSG_LOCATION. mHandler is built when the activity
		// is constructed, so the message is handled on that thread's looper.
		Message msg = Message.obtain();
		msg.what = MSG_LOCATION;
		msg.obj = cityStr;
		mHandler.sendMessage(msg);
	}

	private SelectLineServer selectLineServer;
	/**
	 * The what code of location messages; package-visible so the handler class can match it.
	 */
	static final int MSG_LOCATION = 101;
	/**
	 * First-character test used by buildCityIndex to choose between a letter section and "#".
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";

	/**
	 * Sends an empty parameter list; PortCityListCallback receives the result. It needs
	 * selectLineServer, which initData creates.
	 */
	private void loadCityData() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		selectLineServer.queryCities(params,
				new PortCityListCallback(this));
	}

	@Override
	public void onCreateFinish() {
		// The order matters: initViews dereferences the bound view fields, and initData must run
		// before loadCityData because the query uses selectLineServer.
		setTitle("选择机场", "", "", R.drawable.btn_back, 0);
		this.currentPreference = MyApplication.getConfig();
		initViews();
		initData();
		setItemListeners();
		loadCityData();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text:
			// Only acts when there is text; setText("") then fires onTextChanged with empty text,
			// which restores the full list.
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				search_edit.setText("");
				inputMethodManager.hideSoftInputFromWindow(
						search_edit.getWindowToken(), 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The choice is handed back through the shared CoachConfig.departCity, which is created if
	 * absent, and then the screen closes.
	 */
	void saveDepartCity(City city) {
		if (CoachConfig.departCity == null) {
			CoachConfig.departCity = new DepartCity();
		}
		CoachConfig.departCity.setCitycode(city.getCitycode());
		CoachConfig.departCity.setCityname(city.getCityname());

		finish();
	}

	/**
	 * Searches for the current box text, with results going to PortSearchCallback.
	 */
	private void searchCities() {
		new ArrayList<DepartCity>();
		String key = search_edit.getText().toString();
		if (searchCityServer == null) {
			searchCityServer = new CitySearchServer();
		}
		searchCityServer.search(key, "", "",
				new PortSearchCallback(this));

	}

	/**
	 * The first call creates the adapter and attaches it to citys_search; later calls pass
	 * departCities again and refresh it.
	 */
	final void setupSearchAdapter() {
		if (citySearchAdapter == null) {
			citySearchAdapter = new CitySearchAdapter(this);
			citySearchAdapter.setDepartCities(departCities);
			citys_search.setAdapter(citySearchAdapter);
		} else {
			citySearchAdapter.setDepartCities(departCities);
			citySearchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Created lazily by whichever of searchCities or searchCity runs first, then shared by both.
	 */
	private CitySearchServer searchCityServer;

	/**
	 * Searches for a given key rather than the box text. Results go to
	 * PortLocatedCitySearchCallback, which keeps them apart from typed searches.
	 */
	void searchCity(String key) {
		if (searchCityServer == null) {
			searchCityServer = new CitySearchServer();
		}
		searchCityServer.search(key, "", "",
				new PortLocatedCitySearchCallback(this));
	}
}
