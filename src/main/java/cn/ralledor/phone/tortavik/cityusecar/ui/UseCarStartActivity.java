/*
 * Lets the user pick a departure area for a car booking from a server-supplied list that is
 * grouped by initial letter, with a search box and a grid of recent picks. Each text change calls
 * searchCities. Its async reply refills departAreas in place, rebuilds the section index in
 * buildCityIndex and pushes the result into MyCityAdapter through setupAdapter. The side letter
 * bar and the list share index, which maps each section title to the row where that section
 * starts. Picking an area goes through selectArea, which stores it in CoachConfig.startArea and
 * then either opens UseCarStartNameActivity for a city or closes this screen, and finally posts a
 * task that saves the pick as history.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import cn.ralledor.phone.app.bean.EventResult;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.CustomStringResponseHandler;
import cn.ralledor.phone.app.util.RequestManager;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.tortavik.appointment.adapter.CitySearchAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import tortavik.city.CityCallback;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.view.BladeView;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.tortavik.cityusecar.adapter.MiddleWareInterFace;
import cn.ralledor.phone.tortavik.cityusecar.adapter.MyCityAdapter;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.server.CityServer;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TextWatcher for the search box. It also hands itself to MyCityAdapter as both
 * callback interfaces, so setHotCity, setHistoryCityData and locationCity receive header views to
 * fill or keep.
 */
public class UseCarStartActivity extends BaseActivity implements TextWatcher,
		CityCallback, MiddleWareInterFace {

	/** 索引列表 */
	private List<String> initialList;
	/** 每个索引对应的起始位置 */
	private List<Integer> initialPositionList = new ArrayList<Integer>();
	/** 城市列表 */
	private List<City> cityList;
	/** 百度地图定位客户端 */
	private LocationClient locationClient;
	/** GridView 展示被选中的城市 */
	@com.ta.a.b
	private GridView heardGridView;
	/** 城市搜索的 负责器 */
	private CityServer searchCityServer;
	/** 热门城市 */
	private HotCity hotcity;
	/** 进度对话框 */
	private ProgressDialog pd;
	private CitySearchAdapter citySearchAdapter;// 城市搜索适配器
	/** 清空输入按钮 */
	@com.ta.a.b
	private ImageView ib_clear_text;
	/**
	 * Matches text whose first character is an ASCII letter or a comma; buildCityIndex tests only
	 * one uppercased character against it.
	 */
	private final static String FORMAT = "^[a-z,A-Z].*$";
	/** 字母表 */
	@com.ta.a.b
	private BladeView citys_bladeview;
	/** 城市列表 */
	@com.ta.a.b
	PinnedHeaderListView citys_list;

	/** 搜索结果 */
	private ListView searchListView;
	/** 搜索输入框 */
	@com.ta.a.b
	private EditText search_edit;
	/** 包裹容器 */
	@com.ta.a.b
	private View city_content_container;
	/** 搜索容器 */
	@com.ta.a.b
	private View searchContainer;

	/** 搜索结果为空Layout */
	private LinearLayout citys_list_empty;
	/** 索引条Layout */
	LinearLayout ll_slide;
	/** 当前定位存储 */
	private PreferenceHandle currentPreference;
	/** Handler处理消息 */
	private final static int MSG_LOCATION = 101;

	/**
	 * Maps each section title to the list row where that section starts; buildCityIndex fills it,
	 * and the side bar and blade view read it.
	 */
	Map<String, Integer> index; // 是记录一个字母那个地方开始的
	List<DepartCity> departCities;// 定义所有城市

	/** PopWindowManager */
	PopWindowManager popWindowManager;
	/** 异步查询列表 */
	private ListView citys_search;

	@com.ta.a.b
	private EditText searchEditText;

	/** 无搜索结果布局 */
	private RelativeLayout rv_havenoresult;
	/** 用车线路搜索服务 */
	private UseCarNewServer useCarNewServer;
	/**
	 * Created on the first setupAdapter call and refilled on later ones; the side bar's touch
	 * handler also installs it as the scroll listener.
	 */
	MyCityAdapter cityAdapter;
	private Map<String, List<City>> map;
	/**
	 * Same list object handed to the adapter; searchCities clears and refills it rather than
	 * replacing it.
	 */
	List<DepartArea> departAreas;

	/**
	 * Holds at most three recent picks; cleared while the search box has text and reloaded when
	 * the box is emptied.
	 */
	List<DepartArea> histories = new ArrayList<DepartArea>();
	/**
	 * Areas per section title; the two header titles always map to empty lists.
	 */
	private Map<String, List<DepartArea>> departMap;
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private RelativeLayout select_city_layout;
	TextView lcotionTextView;
	City locationCity;
	/**
	 * Order matters here. Histories are loaded before setupAdapter hands them to the adapter, and
	 * initData builds an index on an empty list so that departMap and initialList exist when
	 * setupAdapter first runs.
	 */
	@Override
	public void initView() {
		setTitleBar("出发地", "", "", R.drawable.back_selector, 0);
		setContentView(R.layout.activity_city_picker_usercar_new);
		currentPreference = MyApplication.getCurrentPreference();

		popWindowManager = PopWindowManager.getInstance(this);
		initViewListeners();
		loadHistories();
		initData();
		setupAdapter();
		setItemClickListeners();
	}

	private SelectLineServer selectLineServer;

	
	/**
	 * Replaces histories with up to three areas saved with flag 1, highest id first. Because the
	 * list is cleared first, any database error is printed and leaves histories empty.
	 */
	private void loadHistories() {
		try {
			histories.clear();
			EntityDao<DepartArea> dbDao = new EntityDao<DepartArea>(
					DepartArea.class);

			List<DepartArea> newhistories = dbDao.query(true, "flag=1", null,
					null, "id DESC", "3");
			dbDao.close();
			if (newhistories != null) {
				histories.addAll(newhistories);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	/** 定义各种listener */
	public void initViewListeners() {

		search_edit.addTextChangedListener(this);
		ib_clear_text.setOnClickListener(this);
		// The empty view is attached and then detached again, so the list shows no empty
		// placeholder and the placeholder stays hidden.
		citys_list_empty=(LinearLayout) findViewById(R.id.citys_list_empty);
		citys_list.setEmptyView(citys_list_empty);
		citys_list_empty.setVisibility(View.GONE);
		citys_list.setEmptyView(null);
	}
	private void initData() {
		cityList = new ArrayList<City>();
		departAreas = new ArrayList<DepartArea>();
		selectLineServer = new SelectLineServer();
		hotcity = new HotCity();
		useCarNewServer = new UseCarNewServer();
		pd = new ProgressDialog(this, useCarNewServer);
		// 获取城市列表
		departCities = new ArrayList<DepartCity>();

		refreshList(departAreas);
	}

	private void refreshList(List<DepartArea> departAreas) {
		// 每次传入的departCities改变的时候，重新将其排序
		searchCities("");
		// The remote query is async, so indexing the still-empty list right away gives the adapter
		// two empty header sections until the reply arrives.
		buildCityIndex(departAreas);
	}

	/**
	 * Groups areas into sections by first initial, sorts the sections, puts the two fixed header
	 * sections in front, rebuilds the side letter bar and records each section's start row. For
	 * example, with empty headers, three A areas and two B areas, the rows come out as header 0,
	 * header 1, A at 2 and B at 5.
	 */
	private void buildCityIndex(List<DepartArea> departAreas) {
		int itemcounts = 0;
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
			index = new HashMap<String, Integer>(); // 是记录一个字母那个地方开始的
		} else {
			index.clear();
		}
		for (DepartArea d : departAreas) {
			// Only the first character of each area's initial is used, uppercased, so an area with
			// an empty initial throws here.
			String init = d.getInitial().substring(0, 1).toUpperCase();
			if (init.matches(FORMAT)) // 正则表达式是否是 字母 a-z A-Z
			{
				if (initialList.contains(init)) { // 是否存在该字母
					departMap.get(init).add(d);
					continue;
				}
				initialList.add(init); // 添加到字母的集合里面
				List<DepartArea> cities = new ArrayList<DepartArea>();
				cities.add(d);
				departMap.put(init, cities); // 将城市添加到map里面
			} else {
				// Any area whose initial is not a letter goes into a single "#" section.
				if (initialList.contains("#")) { // 是否存在该字母
					departMap.get("#").add(d);
					continue;
				}
				initialList.add("#");
				List<DepartArea> cities = new ArrayList<DepartArea>();
				cities.add(d);
				departMap.put("#", cities);
			}

		}
		// '#' sorts before every uppercase letter, so a "#" section comes first among the
		// initials.
		Collections.sort(initialList); // 进行排序

		initialList.add(0, "历史地点");
		initialList.add(1, "已开通出发地");
		departMap.put("历史地点", new ArrayList<DepartArea>());
		departMap.put("已开通出发地", new ArrayList<DepartArea>());

		// 初始化索引列表，加载
		ll_slide.removeAllViews();
		for (int i = 0; i < initialList.size(); i++) {
			// Only real sections from position 2 on get a letter in the side bar; the two headers
			// are reachable only by scrolling or through the blade view.
			if (i > 1) {
				TextView textView = new TextView(this);
				textView.setText(initialList.get(i));
				textView.setTextColor(getResources().getColor(R.color.C4));
				textView.setGravity(Gravity.CENTER);
				textView.setFocusable(true);
				textView.requestFocus();
				textView.didTouchFocusSelect();
				ll_slide.addView(textView);
			}

			index.put(initialList.get(i), itemcounts); // 就是记录那个item从那个位置上开始的
			initialPositionList.add(itemcounts);
			itemcounts += departMap.get(initialList.get(i)).size(); // 将数量拼加上来
			// A running total of 0 or 1 can only occur while the empty headers are counted, so
			// each header takes one row. Example: header 0 gives 0+0=0, which becomes 1; header 1
			// gives 1+0=1, which becomes 2; a first letter section with three areas then starts at
			// 2.
			if (itemcounts == 0 || itemcounts == 1) {
				itemcounts += 1;
			}
		}

		// Maps the touch y to the letter view whose top and bottom enclose it, then jumps the list
		// to that section's start row.
		ll_slide.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float y = event.getY();
				int value = (int) y;
				int childCount = ll_slide.getChildCount();
				for (int i = 0; i < childCount; i++) {
					TextView textView = (TextView) ll_slide.getChildAt(i);
					if (value >= textView.getTop() && value <= textView.getBottom()) {
						try {
							citys_list.setOnScrollListener(cityAdapter);
							// A letter missing from index unboxes null and throws; the empty catch
							// ignores that, and the list does not move.
							citys_list.setSelection(index.get(textView.getText().toString()));
						} catch (Exception e) {
							
						}
						return true;
					}
					
				}
				// Consumes every touch, including touches between letters, so the bar never passes
				// events on.
				return true;
			}
		});
	}

	/** 设置Adapter */
	final void setupAdapter() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The first call builds and installs the adapter and its pinned header. Later calls give
		// the same adapter the rebuilt lists and refresh it.
		if(cityAdapter==null){
			cityAdapter=null;
			cityAdapter=new MyCityAdapter(this,departAreas, departMap,initialList, initialPositionList);
	        cityAdapter.setHotCityInterface(this);
	        cityAdapter.setMiddleWareInterface(this);
	        cityAdapter.setHistories(histories);
	        citys_list.setAdapter(cityAdapter);
	        citys_list.setOnScrollListener(cityAdapter);
	        citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(
	        		R.layout.common_location_city_header, citys_list, false));
		}else{
			cityAdapter.setLists(departAreas, departMap,initialList, initialPositionList);
			cityAdapter.setHistories(histories);
			cityAdapter.notifyDataSetChanged();
		}
		// The blade view is always hidden, and ll_slide serves as the working letter index.
		citys_bladeview.setVisibility(View.GONE);
	}

	/** 设置各个Listener */
	private void setItemClickListeners() {

		citys_bladeview.setOnItemClickListener(new BladeView.OnItemClickListener() {
					/** 对应字母表变化 索引 */
					public void onItemUped(boolean isTouch) {
					}

					@Override
					public void onItemClick(String item) {
						// Both header titles scroll to row 0; a letter jumps to its start row from
						// index, and an unknown letter leaves the list where it is.
						if (item.equals("历史地点") ){
							citys_list.post(new Runnable() {
								@Override
								public void run() {
									citys_list.setSelection(0);
								}
							});
							
						}else if(item.equals("已开通出发地")){
							citys_list.post(new Runnable() {
								@Override
								public void run() {
									citys_list.setSelection(0);
								}
							});
						}else {
							int position = 0;
							if(index.get(item)!=null){
								position = index.get(item);
								citys_list.setSelection(position);
							}
							
						}
					}

				});
		citys_list.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {

				// Only City items react. A City is converted to a DepartArea with iscity 1, so
				// selectArea opens the boarding-place screen for it.
				Object object = cityAdapter.getItem(position);

				if (object instanceof City) {

					DepartArea obj =new DepartArea();
					City city = (City) object;
					obj.setAreaname(city.getName());
					obj.setAreanameval(city.getAreaCode());
					obj.setAreacoordinate(city.getAreaCoord());
					obj.setInitial(city.getPinYin().substring(0, 1));
					obj.setOpid("");
					obj.setIscity(1);

					selectArea(obj);
				}
			}
		});
		citys_search.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Search results are DepartArea rows; the chosen name is copied into the box with
				// the cursor at the end before the area is selected.
				DepartArea city = (DepartArea) parent.getAdapter().getItem(position);
				if (!TextUtils.isEmpty(city.getAreaname())) {

					search_edit.setText(city.getAreaname());

				}
				search_edit.setSelection(search_edit.length());

				selectArea(city);

			}
		});

	}

	private InputMethodManager inputMethodManager;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty box restores histories and lists every area through an empty key; any text
		// filters through the server instead.
		if (TextUtils.isEmpty(s)) {
			ib_clear_text.setVisibility(View.GONE);
			loadHistories();
			searchCities("");
		} else {
			ib_clear_text.setVisibility(View.VISIBLE);
			// Clearing histories here means the adapter rebuilt by the reply shows no recent picks
			// while the user is typing.
			histories.clear();
			searchCities(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void locationCity(TextView obj) {
		lcotionTextView = obj;
	}

	@Override
	public void setHotCity(GridView obj) {
		fillHeaderGrid(obj);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops location updates when the screen is hidden and commits the current-location
		// preference.
		if (null != locationClient && locationClient.isStarted()) {
			locationClient.stop();
		}
		if (currentPreference != null) {
			currentPreference.commit();
		}
	}

	/**
	 * Keeps the grid in heardGridView and fills it with two items that carry the same fixed label.
	 */
	private void fillHeaderGrid(GridView obj) {
		heardGridView = obj;
		ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 2; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("ItemText", "北京");
			items.add(item);
		}

		SimpleAdapter sAdapter = new SimpleAdapter(this, items, R.layout.city_select_category,
				new String[] { "ItemText" }, new int[] { R.id.ItemText });
		heardGridView.setAdapter(sAdapter);

	}

	@Override
	public void setHistoryCityData(GridView gridview) {

		// Builds one grid cell per history entry in the same order, so a tapped position is also
		// the index into histories.
		ArrayList<Map<String, String>> historylist = new ArrayList<Map<String, String>>();
		for (int i = 0; i < histories.size(); i++) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("ItemText", histories.get(i).getAreaname());
			historylist.add(data);
		}
		SimpleAdapter gridViewAdapter = new SimpleAdapter(this, historylist,
				R.layout.city_select_suggest_product_new, new String[] {
						"ItemText",}, new int[] {
						R.id.textViewProductMFullName, });
		gridview.setAdapter(gridViewAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				selectArea(histories.get(position));
			}
		});
	}

	/**
	 * Asks the server for departure areas matching key. On success, a null list leaves departAreas
	 * empty; the index and adapter are then rebuilt from whatever arrived.
	 */
	private void searchCities(String key) {
		useCarNewServer.queryDepartAreas(key, "", new CustomStringResponseHandler(this) {
			@Override
			public void onSuccess(EventResult result) {
				List<DepartArea> mValues = (List<DepartArea>) result.getObj();
				departAreas.clear();
				if (mValues != null) {
					departAreas.addAll(mValues);
				}
				buildCityIndex(departAreas);
				setupAdapter();
			}
		});
	}

	/** ActionBar 响应的点击事件 */
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text:
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				// Emptying the text fires onTextChanged, which reloads histories and re-queries
				// all areas; the keyboard is hidden afterwards.
				search_edit.setText("");
				inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			}
			break;

		default:
			break;
		}

	}

	/** 选择城市点击 */
	private void selectArea(DepartArea obj) {
		// Cities (iscity 1) open UseCarStartNameActivity with the area as the "startcity" extra;
		// any other area ends this screen. In both cases CoachConfig.startArea is set first,
		// because the next screen reads it.
		if (obj.getIscity() == 1) {// 选择出发城市
			CoachConfig.startArea = obj;
			Intent intent = new Intent(UseCarStartActivity.this, UseCarStartNameActivity.class); // 跳到出发车站
			intent.putExtra("startcity", obj);
			startActivity(intent);
		} else {
			CoachConfig.startArea = obj;
			finish();
		}
		// Runs after startActivity or finish; the posted task reads CoachConfig.startArea when it
		// executes.
		notifyCityChanged();

	}

	/** 远程搜索城市 */
	final void searchCityRemote(String key) {

		// Creates the city server lazily on first use. The progress dialog is dismissed on every
		// successful reply. A non-empty list builds a CitySearchAdapter and switches to
		// citys_list; an empty or null list shows the no-result layout.
		if (searchCityServer == null)
			searchCityServer = new CityServer();
		searchCityServer.searchCity(key, "", "",
				new CustomStringResponseHandler(this) {
					@Override
					public void onSuccess(EventResult result) {
						pd.dismiss();
						List<DepartCity> markerlists = (List<DepartCity>) result.getObj();
						if (markerlists != null && !markerlists.isEmpty()) {
							citySearchAdapter = new CitySearchAdapter(UseCarStartActivity.this);
							citySearchAdapter.setDepartCities(markerlists);
							citys_list.setVisibility(View.VISIBLE);
							citys_search.setVisibility(View.GONE);
						} else {
							rv_havenoresult.setVisibility(View.VISIBLE);
						}
					}

				});

	}

	/** 选择城市后，通知主页面更新显示 */
	public static void notifyCityChanged() {
		// Hands a StartAreaChangedTask to RequestManager, which saves the current start area as
		// history.
		RequestManager.getInstance().post(new StartAreaChangedTask());

	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the activity is torn down.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 选定的出发地记入历史（flag 1），供下次打开时列出
	 */
	static class StartAreaChangedTask implements Runnable {
		@Override
		public void run() {
			// Does nothing when no start area is set; otherwise it saves the area as it is when
			// the task runs.
			DepartArea area = CoachConfig.startArea;
			if (area == null) {
				return;
			}
			EntityDao<DepartArea> dao = new EntityDao<DepartArea>(DepartArea.class);
			// flag 1 matches the filter in loadHistories, so the saved area appears among the
			// three latest picks next time.
			area.flag = 1;
			dao.save(area);
			dao.close();
		}
	}
}
