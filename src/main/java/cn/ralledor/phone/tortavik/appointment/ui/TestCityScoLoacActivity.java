/*
 * Shows a picker for the departure city: an indexed list of business cities topped by a
 * located-city row and a hot-city grid, plus a keyword search. initLayout wires the views and
 * sends the business-city query. BusinessCityCallback parses cities and topcities, buildIndex
 * groups them by initial, and refreshCityAdapter displays them, passing this activity to the
 * adapter as its CityCallback. Location comes from the cached CoachConfig.bdLocation or a new
 * LocationClient, reaches CityHandler as a message, and is resolved to a business city by a
 * keyword search. Every selection path ends in saveDepartCity, which writes CoachConfig.departCity
 * and closes the screen.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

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
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.server.CityServer;
import cn.ralledor.phone.bean.DepartCity;
import tortavik.city.CityCallback;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.adapter.CityAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.CitySearchAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.tortavik.appointment.bean.Topcity;
import cn.ralledor.phone.tortavik.appointment.view.BladeView;
import cn.ralledor.phone.tortavik.appointment.view.CharacterParser;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.config.CoachConfig;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.widget.AdapterView;
import com.baidu.location.BDLocationListener;
import cn.ralledor.phone.app.net.ResultHandler;
import com.google.gson.Gson;

/**
 * 通用城市列表新更新
 */
public class TestCityScoLoacActivity extends BaseActivity implements
		TextWatcher, CityCallback {
	/**
	 * The only message what that CityHandler acts on; obj carries the located city name.
	 */
	private static final int MSG_LOCATION = 101;
	/**
	 * Matches a string whose first character is a letter or a comma, the characters in its class;
	 * buildIndex applies it to a one-character initial.
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";
	/**
	 * Created while the activity is constructed, so it runs messages on that thread's looper.
	 */
	private final Handler mHandler = new CityHandler(this);
	/**
	 * Each business-city reply replaces this list. buildIndex then prepends a LocationCityItem, so
	 * element 0 is the located-city entry.
	 */
	List<City> cityList;
	CityAdapter cityAdapter;
	@com.ta.a.b
	private View city_content_container;
	/**
	 * 索引
	 */
	@com.ta.a.b
	BladeView citys_bladeview;
	@com.ta.a.b
	PinnedHeaderListView citys_list;

	LinearLayout citys_list_empty;

	private ListView searchListView;

	ListView citys_search;

	private CitySearchAdapter citySearchAdapter;

	private SelectLineServer selectLineServer;

	LocationClient locationClient;
	private PreferenceHandle currentPreference;
	List<DepartCity> departCities;

	private CityServer searchCityServer;
	HotCity hotcity;
	// 用来存放索引
	Map<String, Integer> index;
	// hander存放首字母
	private List<String> initialList;
	/**
	 * Maps each initial to the cities under it, in the order they arrived from the server; the two
	 * fixed rows map to empty lists.
	 */
	private Map<String, List<City>> map;
	/**
	 * Row position of each group's first row, in the same order as initialList.
	 */
	private List<Integer> initialPositionList;
	@com.ta.a.b
	private GridView heardGridView;
	@com.ta.a.b
	private ImageButton ib_clear_text;
	RelativeLayout rv_havenoresult;
	// 搜索
	@com.ta.a.b
	private View searchContainer;
	@com.ta.a.b
	private EditText searchEditText;
	@com.ta.a.b
	private EditText search_edit;
	private InputMethodManager inputMethodManager;
	/**
	 * The business city matched to the located city name. It is null until KeywordSearchCallback
	 * fills it, and the top row ignores taps until then.
	 */
	City locationCity;
	/**
	 * 是否显示所有城市列表
	 */
	boolean showAllCities;
	/**
	 * 重新定位
	 */
	TextView lcotionTextView;

	/**
	 * 城市列表 activity
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_select_citys);
		setTitleBarWithText("城市列表", "", "", R.drawable.selector_back_bg, 0);
		currentPreference = MyApplication.getPreferenceHandle();
		initViews();
		initData();
		bindListeners();
		loadBusinessCities();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text:
			// Only acts when there is text, so tapping clear on an empty box leaves the keyboard
			// as it is.
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				search_edit.setText("");
				if (inputMethodManager == null) {
					inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				inputMethodManager.hideSoftInputFromWindow(
						search_edit.getWindowToken(), 0); // 输入法强制隐藏
			}
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	public void initViews() {
		// 实例化汉字转拼音类
		CharacterParser.getInstance();
		search_edit.addTextChangedListener(this);
		ib_clear_text.setOnClickListener(this);

		citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
		citys_search = (ListView) findViewById(R.id.citys_search);
		rv_havenoresult = (RelativeLayout) findViewById(R.id.rv_havenoresult);
		// citys_list_empty shows until the first business-city reply, which hides and detaches it.
		citys_list.setEmptyView(citys_list_empty);
	}

	private void initData() {
		cityList = new ArrayList<City>();
		selectLineServer = new SelectLineServer();
		hotcity = new HotCity();
		departCities = new ArrayList<DepartCity>();
	}

	/**
	 * 获取首字母对应的城市列表
	 */
	@SuppressLint("DefaultLocale")
	public void buildIndex() {
		// 首字母集合
		if (initialList == null) {
			initialList = new ArrayList<String>();
		} else {
			initialList.clear();
		}
		// 首字母对应的城市
		if (map == null) {
			map = new HashMap<String, List<City>>();
		} else {
			map.clear();
		}
		// 首字母位置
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
		// 遍历获取首字母集合
		for (City c : cityList) {
			// Takes the first character of the initial, so getInitial must be non-empty; for
			// example "beijing" gives "B".
			String initial = c.getInitial().substring(0, 1).toUpperCase();
			// An initial that matches gets its own group; anything else, such as a digit, goes
			// under "#".
			if (initial.matches(FORMAT)) {
				if (initialList.contains(initial)) {
					map.get(initial).add(c);
				} else {
					initialList.add(initial);
					List<City> cities = new ArrayList<City>();
					cities.add(c);
					map.put(initial, cities);
				}
			} else {
				// 不是abcd的全部放到#底下
				if (initialList.contains("#")) {
					map.get("#").add(c);
				} else {
					initialList.add("#");
					List<City> cities = new ArrayList<City>();
					cities.add(c);
					map.put("#", cities);
				}
			}
		}
		// Natural string order, so "#" sorts ahead of the letters.
		Collections.sort(initialList);// 排序
		// Only the located-city entry is prepended; the hot-city row has no element in cityList.
		cityList.add(0, new LocationCityItem(this));
		// 索引数组
		initialList.add(0, "所在城市");
		initialList.add(1, "热门城市");
		// 所在城市
		map.put("所在城市", new ArrayList<City>());
		// 热门城市
		map.put("热门城市", new ArrayList<City>());

		Log.i("spl", "init" + initialList.toString());
		// Worked example: with groups B (2 cities) and S (1 city), index becomes 所在城市 0, 热门城市 1, B
		// 2, S 4, and position ends at 5.
		int position = 0;
		for (int i = 0; i < initialList.size(); i++) {
			index.put(initialList.get(i), position);
			initialPositionList.add(position);
			position += map.get(initialList.get(i)).size();
			// 所在城市和热门城市各占一行
			if (position == 0 || position == 1) {
				position++;
			}
		}
	}

	/**
	 * 加载城市列表 adapter
	 */
	final void refreshCityAdapter() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first call builds the adapter, makes it the list's scroll listener and gives the
		// list its pinned header view. Later calls swap in the rebuilt lists.
		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new CityAdapter(this, cityList, map, initialList,
					initialPositionList);
			cityAdapter.setHotCityInterface(this);
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);
			citys_list
					.setPinnedHeaderView(LayoutInflater.from(this).inflate(
							R.layout.city_list_head, citys_list, false));
		} else {
			cityAdapter.setLists(cityList, map, initialList, initialPositionList);
			cityAdapter.notifyDataSetChanged();
		}
		citys_bladeview.setVisibility(View.VISIBLE);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		citys_bladeview.setOnItemClickListener(new BladeItemClickListener(this));
		citys_list.setOnItemClickListener(new CityListClickListener(this));
		citys_search.setOnItemClickListener(new CitySearchClickListener(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An emptied box restores the full list and the index bar; showAllCities makes
		// CitySearchCallback drop any reply that arrives afterwards.
		if (TextUtils.isEmpty(s)) {
			// 修改隐藏
			showAllCities = true;
			citys_list.setVisibility(View.VISIBLE);
			citys_bladeview.setVisibility(View.VISIBLE);
			citys_search.setVisibility(View.GONE);
			rv_havenoresult.setVisibility(View.GONE);

		} else {
			// Each non-empty change sends a new search with the box's current text.
			showAllCities = false;
			// 修改显示
			searchCities();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void locationCity(TextView locationtxt) {
		// Kept so that CityHandler and KeywordSearchCallback can write the name into this row.
		lcotionTextView = locationtxt;
		// 当前有数据
		if (CoachConfig.bdLocation != null) {
			handleLocation(CoachConfig.bdLocation);
		} else {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new LocationListener(this));
			// Options are applied before start so the first request uses them.
			configureLocationClient();
			locationClient.start();
		}
	}


	/**
	 * 绑定热门城市
	 */
	@Override
	public void setHotCity(GridView gridview) {
		fillHotCities(gridview);
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Stops an active client and commits pending preference edits whenever the screen leaves
		// view.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		if (currentPreference != null) {
			currentPreference.commit();
		}
	}

	/**
	 * 热门城市
	 */
	private void fillHotCities(GridView gv) {
		heardGridView = gv;
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Builds one grid cell per topcity, in list order; HotCityClickListener relies on that
		// order.
		for (int i = 0; i < hotcity.getTopcities().size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", hotcity.getTopcities().get(i).getCityname());
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.grid_item, new String[] { "ItemText", },
				new int[] { R.id.grid_item_textview });
		heardGridView.setAdapter(saImageItems);
		heardGridView.setOnItemClickListener(new HotCityClickListener(this));
	}

	/**
	 * 定位参数设置
	 */
	private void configureLocationClient() {

		LocationClientOption locClientOption = new LocationClientOption();
		locClientOption.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		locClientOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		locClientOption.setScanSpan(0);// 获连定位SDK的时间间隔
		locClientOption.setIsNeedAddress(true);// 需要网络地址
		locClientOption.setOpenGps(true);// 如果需要GPS的结果作为参考,则设为true
		locClientOption.setIsNeedLocationDescribe(true);// 需要位置描述信息
		locClientOption.setIgnoreKillProcess(false);// 杀死进程后结束定位服务
		locationClient.setLocOption(locClientOption);
	}

	/**
	 * 定位完成后处理结果
	 * 
	 * @param location
	 */
	private void handleLocation(BDLocation location) {

		location.getProvince();
		String city = location.getCity();
		LogUtils.debug("debug", "activity定位后获取的城市：" + city);
		// The city name travels to CityHandler in a message, so the text view and the adapter are
		// updated on the handler's thread.
		Message msg = Message.obtain();
		msg.what = MSG_LOCATION;
		msg.obj = city;
		mHandler.sendMessage(msg);
	}

	/**
	 * 加载业务城市列表
	 */
	private void loadBusinessCities() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole list is keyed by CoachConfig.businessCode.
		params.add(new BasicNameValuePair("businesscode", CoachConfig.businessCode));
		selectLineServer.query(params, new BusinessCityCallback(this));
	}

	/**
	 * 保存城市信息
	 * 
	 * @param cityItem
	 */
	private void saveDepartCity(City cityItem) {
		// The shared DepartCity is created only when absent. Otherwise it is changed in place, so
		// any holder of that object sees the new code and name.
		if (CoachConfig.departCity == null) {
			CoachConfig.departCity = new DepartCity();
		}
		CoachConfig.departCity.setCitycode(cityItem.getCitycode());
		CoachConfig.departCity.setCityname(cityItem.getCityname());
		// Every selection path closes the picker right after saving.
		finish();
	}

	/**
	 * 根据输入框的关键字搜索城市
	 */
	private void searchCities() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Reads the box at call time rather than taking the text from the edit event.
		final String keyword = search_edit.getText().toString();
		if (searchCityServer == null) {
			searchCityServer = new CityServer();
		}
		searchCityServer.searchCities(keyword, "", "", new CitySearchCallback(this));
	}

	/**
	 * 加载搜索结果的adapter
	 */
	final void refreshSearchAdapter() {
		// The first result set creates and attaches the adapter; later ones swap in the new list
		// and redraw.
		if (citySearchAdapter == null) {
			citySearchAdapter = new CitySearchAdapter(this);
			citySearchAdapter.setDepartCities(departCities);
			citys_search.setAdapter(citySearchAdapter);
		} else {
			citySearchAdapter.setDepartCities(departCities);
			citySearchAdapter.notifyDataSetChanged();
		}
	}

	private void searchByKeyword(String keyword) {
		if (searchCityServer == null) {
			searchCityServer = new CityServer();
		}
		// Uses the same service as searchCities, but the reply goes to KeywordSearchCallback to
		// resolve the located city.
		searchCityServer.searchCities(keyword, "", "", new KeywordSearchCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Stops the client even if onStop already did.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}


	/**
	 * 定位得到的城市名写到“所在城市”一行，再按城市名查出对应的业务城市
	 */
	static class CityHandler extends Handler {
		/**
		 * Held weakly so a pending location message does not keep a finished activity alive; once
		 * the activity is collected, the message does nothing.
		 */
		private final java.lang.ref.WeakReference<TestCityScoLoacActivity> ref;

		CityHandler(TestCityScoLoacActivity activity) {
			ref = new java.lang.ref.WeakReference<TestCityScoLoacActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			TestCityScoLoacActivity activity = ref.get();
			if (activity == null || msg.what != MSG_LOCATION) {
				return;
			}
			String city = (String) msg.obj;
			// An empty or null name is ignored.
			if (TextUtils.isEmpty(city)) {
				return;
			}
			if (activity.lcotionTextView != null) {
				activity.lcotionTextView.setText(city);
			}
			if (activity.cityAdapter != null) {
				activity.cityAdapter.setLoactionName(city);
			}
			// The raw located name is then matched against business cities, and
			// KeywordSearchCallback may replace the shown text with the matched name.
			activity.searchByKeyword(city);
		}
	}

	/**
	 * 百度定位回调
	 */
	static class LocationListener implements BDLocationListener {
		private final TestCityScoLoacActivity activity;

		LocationListener(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Each non-null fix overwrites CoachConfig.bdLocation, so later openings of the picker
			// reuse it.
			if (location == null) {
				return;
			}
			CoachConfig.bdLocation = location;
			activity.handleLocation(location);
		}
	}

	/**
	 * 索引条点击：跳到该首字母分组的第一行
	 */
	static class BladeItemClickListener implements BladeView.OnItemClickListener {
		private final TestCityScoLoacActivity activity;

		BladeItemClickListener(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(String s) {
			// Before the first business-city reply index is null, so taps on the bar do nothing; a
			// letter with no group also does nothing.
			if (activity.index == null || s == null) {
				return;
			}
			Integer position = activity.index.get(s);
			if (position != null) {
				activity.citys_list.setSelection(position);
			}
		}
	}

	/**
	 * 城市列表点击：第 0 行是定位城市，第 1 行是热门城市格子（自行处理点击）
	 */
	static class CityListClickListener implements AdapterView.OnItemClickListener {
		private final TestCityScoLoacActivity activity;

		CityListClickListener(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Row 0 does nothing until locationCity is resolved.
			if (position == 0) {
				if (activity.locationCity != null) {
					activity.saveDepartCity(activity.locationCity);
				}
				return;
			}
			if (position == 1 || activity.cityAdapter == null) {
				return;
			}
			// Other rows are mapped to a City by the adapter's getItem.
			activity.saveDepartCity(activity.cityAdapter.getItem(position));
		}
	}

	/**
	 * 搜索结果点击
	 */
	static class CitySearchClickListener implements AdapterView.OnItemClickListener {
		private final TestCityScoLoacActivity activity;

		CitySearchClickListener(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes departCities, the same list last given to the search adapter.
			DepartCity departCity = activity.departCities.get(position);
			// Only the code and name are copied, the two fields that saveDepartCity uses.
			City city = new City();
			city.setCitycode(departCity.getCitycode());
			city.setCityname(departCity.getCityname());
			activity.saveDepartCity(city);
		}
	}

	/**
	 * 热门城市点击：格子按 topcities 的顺序排列
	 */
	static class HotCityClickListener implements AdapterView.OnItemClickListener {
		private final TestCityScoLoacActivity activity;

		HotCityClickListener(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Topcity topcity = activity.hotcity.getTopcities().get(position);
			City city = new City();
			city.setCitycode(topcity.getCitycode());
			city.setCityname(topcity.getCityname());
			activity.saveDepartCity(city);
		}
	}

	/**
	 * 业务城市查询结果（回复原文，含 cities 与 topcities），建索引后显示
	 */
	static class BusinessCityCallback extends ResultHandler<String> {
		private final TestCityScoLoacActivity activity;

		BusinessCityCallback(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(String text) {
			HotCity result = null;
			try {
				// A parse failure is logged and leaves the current list and adapter untouched.
				result = new Gson().fromJson(text, HotCity.class);
			} catch (Exception e) {
				LogUtils.debug("debug", "业务城市解析失败：" + e.getMessage());
			}
			if (result == null) {
				return;
			}
			// An empty topcities list keeps fillHotCities from failing on null.
			if (result.getTopcities() == null) {
				result.setTopcities(new ArrayList<Topcity>());
			}
			activity.hotcity = result;
			activity.cityList = result.getCities() != null ? result.getCities() : new ArrayList<City>();
			// buildIndex must run before refreshCityAdapter, which hands map, initialList and
			// initialPositionList to the adapter.
			activity.buildIndex();
			activity.refreshCityAdapter();
			activity.citys_list_empty.setVisibility(View.GONE);
			// Detaching the empty view keeps citys_list_empty from reappearing if the list later
			// has no rows.
			activity.citys_list.setEmptyView(null);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 输入框搜索结果；清空输入后到达的结果不再显示
	 */
	static class CitySearchCallback extends ResultHandler<List<DepartCity>> {
		private final TestCityScoLoacActivity activity;

		CitySearchCallback(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<DepartCity> result) {
			if (activity.showAllCities) {
				return;
			}
			// Any reply, even an empty one, hides the full list and the index bar while search
			// mode is on.
			activity.citys_list.setVisibility(View.GONE);
			activity.citys_bladeview.setVisibility(View.GONE);
			if (result == null || result.isEmpty()) {
				activity.citys_search.setVisibility(View.GONE);
				activity.rv_havenoresult.setVisibility(View.VISIBLE);
				return;
			}
			activity.departCities = result;
			activity.refreshSearchAdapter();
			activity.rv_havenoresult.setVisibility(View.GONE);
			activity.citys_search.setVisibility(View.VISIBLE);
		}

		@Override
		protected void handleFailMessage(String message) {
			// A failure shows the no-result view but leaves the full list's visibility unchanged.
			activity.citys_search.setVisibility(View.GONE);
			activity.rv_havenoresult.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 按定位城市名查到的第一个业务城市作为“所在城市”
	 */
	static class KeywordSearchCallback extends ResultHandler<List<DepartCity>> {
		private final TestCityScoLoacActivity activity;

		KeywordSearchCallback(TestCityScoLoacActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<DepartCity> result) {
			// No match leaves locationCity and the row text as they were.
			if (result == null || result.isEmpty()) {
				return;
			}
			if (activity.locationCity == null) {
				activity.locationCity = new City();
			}
			// An existing locationCity is updated in place rather than replaced.
			activity.locationCity.setCitycode(result.get(0).getCitycode());
			activity.locationCity.setCityname(result.get(0).getCityname());
			if (activity.lcotionTextView != null) {
				activity.lcotionTextView.setText(activity.locationCity.getCityname());
			}
		}
	}

	/**
	 * 列表第一行（所在城市）的占位项，不属于任何首字母分组
	 */
	static class LocationCityItem extends City {
		private static final long serialVersionUID = 1L;

		LocationCityItem(TestCityScoLoacActivity activity) {
			super();
			// Copies locationCity as it stands when buildIndex runs. A later match does not change
			// this entry, and with no match yet the entry is an empty City.
			if (activity.locationCity != null) {
				setCitycode(activity.locationCity.getCitycode());
				setCityname(activity.locationCity.getCityname());
			}
		}
	}
}
