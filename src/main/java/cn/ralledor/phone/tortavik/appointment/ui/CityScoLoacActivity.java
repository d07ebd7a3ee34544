/*
 * Lets the user pick a departure city and passes the choice back through GlobalState.departCity
 * before finishing. On start it requests hot-city data, groups the returned cities into lettered
 * sections headed by a located-city row and a hot-city row, and feeds them to a pinned-header list
 * with a letter bar for jumping. Typing in the search box swaps that list for a server-side search
 * list, and clearing the box swaps it back. The isCalCelRequest flag drops search replies that
 * arrive after the box is emptied. CityAdapter calls back into setHotCity and locationCity to fill
 * its hot-city grid and located-city row.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.appointment.adapter.CityAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.CitySearchAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.tortavik.appointment.view.BladeView;
import cn.ralledor.phone.tortavik.appointment.view.CharacterParser;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.CityQueryApi;
import app.prefs.ConfigStore;

import tortavik.city.CityCallback;
import tortavik.city.HotCityRequest;

import session.GlobalState;

public class CityScoLoacActivity extends BaseTranslucentActivity implements TextWatcher, CityCallback {
	@TaInject
	private GridView heardGridView;
	private CityAdapter cityAdapter;
	@TaInject
	private BladeView citys_bladeview;
	@TaInject
	private ImageButton ib_clear_text;
	/**
	 * Maps each section label to the list position where that section starts; the letter bar jumps
	 * through it.
	 */
	private Map<String, Integer> index;
	/**
	 * Section labels in display order: the located-city and hot-city labels first, then the sorted
	 * letters and "#".
	 */
	private List<String> initialList;
	/**
	 * Maps each section label to its cities; the two leading labels map to empty lists.
	 */
	private Map<String, List<City>> map;
	/**
	 * Start positions kept parallel to initialList and handed to CityAdapter.
	 */
	private List<Integer> initialPositionList;
	private EditText search_edit;
	private InputMethodManager inputMethodManager;
	private ConfigStore currentPreference;
	private LinearLayout citys_list_empty;
	private PinnedHeaderListView citys_list;
	private ListView citys_search;
	private CitySearchAdapter citySearchAdapter;
	private CityQueryApi searchCityServer;// 搜索出发地接口
	private List<DepartCity> departCities;
	private static final String FORMAT = "^[a-z,A-Z].*$";
	/**
	 * True while the search box is empty, so a search reply that lands then is ignored.
	 */
	boolean isCalCelRequest;
	/**
	 * Cities from the hot-city reply; buildCityIndex inserts a placeholder at index 0.
	 */
	private List<City> cityList;
	private HotCityRequest selectLineServer; // 热门城市列表接口
	private HotCity hotcity;

	private TextView lcotionTextView;// 定位城市
	/**
	 * Set only when the located city name resolves through the search service; a click on row 0
	 * selects it.
	 */
	private City locationCity;
	private RelativeLayout rv_havenoresult;// 搜索无结果界面

	@Override
	public void initData2(Bundle bundle) {
		setContentView(R.layout.activity_city_list);
		setTitleBarContent("城市列表", "", "", R.drawable.reload, 0);
		currentPreference = MyApplication.getConfig();
		initViews2();
		initData();
		setupListeners();
		loadHotCities();
	}

	/**
	 * 创建升序的城市索引：通过map集合的形式 过程：集合城市数据，遍历，将首字母设置为一个key，其对体的城市数据为对应key的值
	 */
	@SuppressLint("DefaultLocale")
	public void buildCityIndex() {
		// 建立索引列表
		if (initialList == null) {
			initialList = new ArrayList<String>();
		} else {
			initialList.clear();
		}

		if (map == null) {
			map = new HashMap<String, List<City>>();
		} else {
			map.clear();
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
		// Each city needs a non-empty initial because its first character is taken; a city whose
		// first character is not a letter is filed under "#".
		for (City city : cityList) {
			String currCityInitial = city.getInitial();
			// 参数为截取字符串0位置开始的一个字符串
			String initial = currCityInitial.substring(0, 1).toUpperCase();
			// 正则表达式判断是不是字母
			if (initial.matches(FORMAT)) {
				// 判断index中是否存在
				if (initialList.contains(initial)) {
					// map.get cannot return null here, because a label enters initialList and map
					// together.
					map.get(initial).add(city);
				} else {
					initialList.add(initial);
					List<City> initialCityList = new ArrayList<City>();
					initialCityList.add(city);
					map.put(initial, initialCityList);
				}
			} else {// 不在a-z中
				if (initialList.contains("#")) {
					map.get("#").add(city);
				} else {
					initialList.add("#");
					List<City> initialCityList = new ArrayList<City>();
					initialCityList.add(city);
					map.put("#", initialCityList);
				}
			}
		}
		// 将索引列表排序
		Collections.sort(initialList);
		// 将热门城市添加到list最前面
		cityList.add(0, new City() {
			private static final long serialVersionUID = 1L;

			public void setCityname(String cityname) {
				super.setCityname(cityname);
			}
		});
		// These labels are added after the sort so they always lead; "#" sorts ahead of the
		// letters because its character code is lower than 'A'.
		initialList.add(0,"所在城市");
		// 创建热门索引
		initialList.add(1, "热门城市");
		map.put("所在城市", new ArrayList<City>());
		map.put("热门城市", new ArrayList<City>());
		int currPosition = 0;
		new StringBuilder().append("init").append(initialList.toString());
		// Example with A holding 3 cities: the located label gets 0 and is bumped to 1, the hot
		// label gets 1 and is bumped to 2, A starts at 2, and B starts at 5.
		for (int i = 0; i < initialList.size(); i++) {
			index.put(initialList.get(i), currPosition);
			initialPositionList.add(currPosition);
			currPosition += map.get(initialList.get(i)).size();// 计算下一首字母的位置
			// The extra step can fire only for the two empty leading sections, since every later
			// running total is already at least 2.
			if (!(currPosition == 0 || currPosition == 1)) continue;
			currPosition += 1;// 由于添加了热门城市，所以需要再加1
		}
	}

	@SuppressLint("NewApi")
	public void initViews2() {
		CharacterParser.getInstance();
		// search_edit, citys_list and ib_clear_text must already be bound here; this activity
		// serves as both the text watcher and the click listener.
		search_edit.addTextChangedListener(this);
		ib_clear_text.setOnClickListener(this);

		citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
		// The empty view stays up until the hot-city reply arrives, when loadHotCities removes it.
		citys_list.setEmptyView(citys_list_empty);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text:
			String content = search_edit.getText().toString();
			// With nothing to clear, the keyboard is left as it is.
			if (TextUtils.isEmpty(content)) {
				return;
			}
			// Clearing the text fires onTextChanged with empty input, which restores the city
			// list.
			search_edit.setText("");
			// Fetched lazily because setupCityAdapter, which also sets it, may not have run yet.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The null check covers a stop that comes before initData2 has fetched the store.
		if (currentPreference != null) {
			currentPreference.close();
		}
	}

	// 初始化热门城市数据
	private void loadHotCities() {
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("businesscode", ""));
		// On success the index and adapter are rebuilt, the empty view is dropped and the letter
		// bar accepts touches; a failure is only reported through MyApplication.reportEvent, so
		// the empty view stays up.
		selectLineServer.queryHotCities(param, new ResultHandler<HotCity>() {

		    @Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleSuccessMessage(HotCity entity) {
				new StringBuilder().append("cityResult").append(entity.toString());
				hotcity = entity;
				// The reply's own list becomes cityList, and buildCityIndex then inserts the
				// placeholder into it.
				cityList = hotcity.getCities();
				buildCityIndex();
				setupCityAdapter();
				citys_list_empty.setVisibility(View.GONE);
				citys_list.setEmptyView(null);
				citys_bladeview.setCantouch(true);
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.reportEvent(msg);
			}

			@Override
			protected void dialogShow(String msg) {

			}

			@Override
			protected void dialogDissmiss(String msg) {

			}
		});
	}

	private void initData() {
		// Empty defaults keep these fields non-null until the hot-city reply replaces them.
		cityList = new ArrayList<City>();
		selectLineServer = new HotCityRequest();
		hotcity = new HotCity();
		departCities = new ArrayList<DepartCity>();
	}

	private void setupHotCityGrid(GridView heardGridView2) {//热门城市
		// Called through setHotCity with the grid CityAdapter supplies; each top city becomes one
		// cell keyed by "ItemText".
		heardGridView = heardGridView2;
		ArrayList<HashMap<String, String>> li = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < hotcity.getTopcities().size(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("ItemText", hotcity.getTopcities().get(i).getCityname());
			li.add(item);
		}
		SimpleAdapter mSchedule = new SimpleAdapter(this, li, R.layout.list_item_gridview,
				new String[] { "ItemText" }, new int[] { R.id.ItemText });
		heardGridView.setAdapter(mSchedule);
		heardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City c = new City();
				// The grid position indexes straight into getTopcities, matching the order the
				// cells were built in.
				c.setCitycode(hotcity.getTopcities().get(position).getCitycode());
				c.setCityname(hotcity.getTopcities().get(position).getCityname());
				selectCity(c);

			}
		});
	}

	private void setupCityAdapter() {
		inputMethodManager = (InputMethodManager) CityScoLoacActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first load builds the adapter, registers this activity as its callback and the
		// adapter as scroll listener, and sets the pinned header; later loads only swap in the new
		// lists.
		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new CityAdapter(this, cityList, map, initialList, initialPositionList);
			cityAdapter.setHotCityInterface(this);
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);
			citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.city_header, citys_list, false));
		} else {
			cityAdapter.setLists(cityList, map, initialList, initialPositionList);
			cityAdapter.notifyDataSetChanged();
		}
		citys_bladeview.setVisibility(View.VISIBLE);
	}

	@Override
	public void locationCity(TextView textView) {
		// Kept so resolveLocationCity can fill it in when its reply arrives; with no location or
		// no city name the row is left untouched.
		lcotionTextView = textView;
		AMapLocation location = GlobalState.location;
		if (location == null) {
			return;
		} else {
			String city = location.getCity();// 定位的城市
			if (StringUtils.isEmpty(city)) {
				return;
			}
			// The adapter shows the raw located name at once, before the service maps it to a city
			// code.
			cityAdapter.setLoactionName(city);
			resolveLocationCity(city);
		}
	}

	// 解析定位返回的城市在索引
	private void resolveLocationCity(String city) {
		if (searchCityServer == null) {
			searchCityServer = new CityQueryApi();
		}
		searchCityServer.searchDepartCities(city, "", "", new ResultHandler<List<DepartCity>>() {
			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleSuccessMessage(List<DepartCity> result) {
				try {
					if (locationCity == null) {
						locationCity = new City();
					}
					// Takes the first match; a null or empty result throws inside this try and is
					// only printed, leaving the text view unchanged.
					locationCity.setCitycode(result.get(0).getCitycode());
					locationCity.setCityname(result.get(0).getCityname());
					lcotionTextView.setText(locationCity.getCityname());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void handleFailMessage(String msg) {
			}

			@Override
			protected void dialogShow(String msg) {
			}

			@Override
			protected void dialogDissmiss(String msg) {
			}
		});
	}

	@Override
	public void onTextChanged(CharSequence txt, int i, int j, int k) {
		// Each non-empty change sends a new search request; an empty box restores the indexed list
		// and hides both search panes.
		if (TextUtils.isEmpty(txt)) {
			isCalCelRequest = true;
			citys_list.setVisibility(View.VISIBLE);
			citys_bladeview.setVisibility(View.VISIBLE);
			citys_search.setVisibility(View.GONE);
			rv_havenoresult.setVisibility(View.GONE);
		} else {
			isCalCelRequest = false;
			searchCity();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	// 查询城市信息
	private void searchCity() {
		List<String> hotcitys_record_citys = new ArrayList<String>();
		String content = search_edit.getText().toString();
		if (searchCityServer == null) {
			searchCityServer = new CityQueryApi();
		}
		searchCityServer.searchDepartCities(content, "", "", new ResultHandler<List<DepartCity>>() {

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleSuccessMessage(List<DepartCity> result) {
				// The box was emptied after this request went out, so the reply is dropped and the
				// restored list stays visible.
				if (isCalCelRequest) {

				} else {
					if (result == null || result.size() <= 0) {
						citys_list.setVisibility(View.GONE);
						citys_bladeview.setVisibility(View.GONE);
						citys_search.setVisibility(View.GONE);
						rv_havenoresult.setVisibility(View.VISIBLE);
					} else {
						// departCities must stay the list the search adapter shows, since clicks
						// on citys_search index into it.
						departCities = result;
						setupSearchAdapter();
						citys_list.setVisibility(View.GONE);
						citys_bladeview.setVisibility(View.GONE);
						rv_havenoresult.setVisibility(View.GONE);
						citys_search.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			protected void handleFailMessage(String msg) {
				// A failed search shows the no-result pane in place of the search list.
				citys_search.setVisibility(View.GONE);
				rv_havenoresult.setVisibility(View.VISIBLE);

			}

			@Override
			protected void dialogShow(String msg) {

			}

			@Override
			protected void dialogDissmiss(String msg) {

			}
		});
	}

	private void setupSearchAdapter() {
		// The first search creates the adapter; later searches reuse it with the new list.
		if (citySearchAdapter == null) {
			citySearchAdapter = new CitySearchAdapter(this);
			citySearchAdapter.setDepartCities(departCities);
			citys_search.setAdapter(citySearchAdapter);
		} else {
			citySearchAdapter.setDepartCities(departCities);
			citySearchAdapter.notifyDataSetChanged();
		}
	}

	private void setupListeners() {
		citys_bladeview.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				// Letters with no section are absent from index, so taps on them do nothing.
				if (index.get(s) != null) {
					citys_list.setSelection(index.get(s));
				}
			}
		});
		citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the located-city row and selects only once the location has resolved;
				// row 1 is the hot-city section and does nothing here.
				if (position == 0 || position == 1) {
					if(position == 0 && locationCity!= null){
						selectCity(locationCity);
					}
					return;
				}
				cityAdapter.getItem(position).toString();
				// Other positions map to cities through CityAdapter.getItem.
				selectCity(cityAdapter.getItem(position));
			}
		});
		citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The search entry's code and name are copied into a City so selectCity gets one
				// shape from every source.
				City c = new City();
				c.setCitycode(departCities.get(position).getCitycode());
				c.setCityname(departCities.get(position).getCityname());
				selectCity(c);
			}
		});
	}

	private void selectCity(City c) {
		// The choice goes back through shared GlobalState rather than an activity result, and an
		// existing DepartCity is overwritten in place.
		if (GlobalState.departCity == null) {
			GlobalState.departCity = new DepartCity();
		}
		GlobalState.departCity.setCitycode(c.getCitycode());
		GlobalState.departCity.setCityname(c.getCityname());
		this.finish();
	}

	@Override
	public void setHotCity(GridView heardGridView2) {
		setupHotCityGrid(heardGridView2);
	}

}
