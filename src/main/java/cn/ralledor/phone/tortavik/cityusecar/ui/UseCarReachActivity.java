/*
 * Screen for choosing the arrival area of a city trip. init binds the listeners and loads up to
 * three saved history areas from the local database. It then creates the servers, starts the
 * reachable-area search for CoachConfig.startArea and builds the grouped list adapter. Each search
 * reply goes to ReachAreasCallback, which refills departAreas, rebuilds the letter groups through
 * buildIndex and refreshes the adapter. Typing in search_edit repeats the search with the keyword,
 * and clearing it restores the history and the default search. A pick from the list, the search
 * results or the history grid goes through onAreaSelected. That method sets CoachConfig.reachArea,
 * either opens UseCarReachNameActivity or finishes, and queues RefreshRequest to save the pick as
 * history.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.LogUtils;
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

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.ta.a.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.view.MotionEvent;
import android.widget.AdapterView;
import cn.ralledor.phone.app.net.ResultHandler;
import com.baidu.location.BDLocationListener;

/**
 * @Title: 输入到达地的Activity 
 */
public class UseCarReachActivity extends BaseActivity  implements TextWatcher, CityCallback, MiddleWareInterFace{
	@b
	PinnedHeaderListView citys_list;
	@b
	private GridView heardGridView;//头布局中热门城市VIew，
	@b
	private View city_content_container;
	@b
	private View searchContainer;//搜索展示层
	
	@b
	private ListView searchListView;//搜索展示层中的listView，显示搜索结果
	@b
	private ImageButton ib_clear_text;//删除内容的按钮
	
	@b
	private EditText searchEditText, search_edit;
	
	/**
	 * Holds the section names in display order; buildIndex always puts the two fixed sections at
	 * positions 0 and 1.
	 */
	private List<String> initialList;//字母列表
	private List<City> cityList;//城市列表
	private LinearLayout citys_list_empty;
	private InputMethodManager inputMethodManager;
	private HotCity hotcity;
	private SelectLineServer selectLineServer;
	
	/**历史查询接口，新接口*/
	private UseCarNewServer useCarNewServer;
	
	private static final int MSG_LOCATION = 101;//定位成功
	private CitySearchAdapter citySearchAdapter;
	/**
	 * 定位客户端
	 */
	LocationClient locationClient;
	private ProgressDialog pd;
	
	City locationCity;
	MyCityAdapter cityAdapter;

	PopWindowManager popWindowManager;

	/**
	 * Holds the starting list row of each section, in the same order as initialList.
	 */
	private List<Integer> initialPositionList = new ArrayList<Integer>();
	@b
	private BladeView citys_bladeview;
	private Map<String, List<City>> map;
	private PreferenceHandle currentPreference;
	
	@b
	private ListView citys_search;
	
	/**
	 * Maps a section name to its starting row; the slide bar and the blade view use it to scroll
	 * the list.
	 */
	Map<String , Integer> index;
	private RelativeLayout rv_havenoresult;
	LinearLayout ll_slide;
	//联网查询的城市
	List<DepartCity> departCities;
	//地区列表
	List<DepartArea> departAreas;
	/**
	 * Matches a string that starts with an ASCII letter. The character class also contains a
	 * comma, so an initial of "," gets its own section instead of "#".
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";
	/**
	 * Holds at most three recent picks; typing a keyword clears it so the history section stays
	 * empty during a search.
	 */
	List<DepartArea> histories = new ArrayList<DepartArea>();
	TextView lcotionTextView;
	private Map<String, List<DepartArea>> departMap;
	private CityServer searchCityServer;
	
	/**
	 * Location results are passed through this handler so the city name is set on the thread that
	 * created it.
	 */
	private final Handler mHandler = new ReachHandler(this);

	@Override
	public void init() {
		setTitleWithTexts("到达地", "", "", R.drawable.icon_nav_back, 0);
		setContentView(R.layout.cityusecar_reach_layout);
		currentPreference = MyApplication.getPreference();
		popWindowManager = PopWindowManager.getInstance(this);
		bindListeners();
		//把历史地址同步到集合里面
		loadHistories();
		// initServers must run before initCityAdapter, because it creates departAreas and has
		// buildIndex fill departMap, initialList and initialPositionList, all of which the adapter
		// constructor receives.
		initServers();

		initCityAdapter(); //城市列表适配器
		setItemClickListeners();
	}

	/**
	 * 加载历史数据
	 */
	private void loadHistories() {
		try {
			histories.clear();
			EntityDao<DepartArea> h_departAreas = new EntityDao<DepartArea>(
					DepartArea.class);
			// Requests distinct rows with flag=2, ordered by id descending, with the limit "3", so
			// histories ends up with the newest saved picks. Any exception is only printed and
			// leaves histories empty, because it was cleared first.
			List<DepartArea> querys = h_departAreas.query(true,
					"flag=2", null, null, "id DESC", "3");
			h_departAreas.close();
			if (querys != null) {
				histories.addAll(querys);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定控件的监听器
	 */
	@SuppressLint("NewApi")
	public void bindListeners() {
		ib_clear_text.setOnClickListener(this);
		search_edit.addTextChangedListener(this);
		citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
		// The empty view is set and then removed, so in the end the list has no empty view and
		// citys_list_empty stays hidden.
		citys_list.setEmptyView(citys_list_empty);
		citys_list_empty.setVisibility(View.GONE);
		citys_list.setEmptyView(null);
	}

	private void initServers() {
		cityList = new ArrayList<City>();
		departAreas = new ArrayList<DepartArea>();
		selectLineServer = new SelectLineServer();
		hotcity = new HotCity();
		useCarNewServer = new UseCarNewServer();
		// The dialog is tied to useCarNewServer, and ReachAreasCallback shows and dismisses it
		// around each search.
		pd = new ProgressDialog(this, useCarNewServer);
		departCities = new ArrayList<DepartCity>();
		initAreas(departAreas);

	}

	/**
	 * 初始化索引
	 */
	private void initAreas(List<DepartArea> citys) {
		// The search is asynchronous, so buildIndex runs right away on the still-empty list, which
		// gives the adapter its initial structures before any results arrive.
		searchAreas(CoachConfig.startArea.getAreaname());
		buildIndex(citys);
	}

	/**
	 * Groups areas by the upper-cased first character of their initial and sorts the groups. It
	 * puts the two fixed sections in front, builds a slide-bar label for each other group, and
	 * records each group's starting row. With initials A, A, B the order is [history, reachable,
	 * A, B] with starts 0, 1, 2, 4. An empty initial makes substring throw.
	 */
	private void buildIndex(List<DepartArea> cities) {
		int listIndex = 0;
		if (initialList == null) {
			initialList = new ArrayList<String>();
		} else {
			initialList.clear();
		}
		// 城市列表/////////////////////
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
		
		for (DepartArea city : cities) {
			String initial = city.getInitial().substring(0, 1).toUpperCase();
			if (initial.matches(FORMAT)) {
				if (initialList.contains(initial)) {
					departMap.get(initial).add(city);
				} else {
					// 新添加list
					initialList.add(initial);
					List<DepartArea> addCities = new ArrayList<DepartArea>();
					addCities.add(city);
					departMap.put(initial, addCities);
				}
			} else {
				// 非字母开头的归入“#”
				if (initialList.contains("#")) {
					departMap.get("#").add(city);
				} else {
					// 新添加list
					initialList.add("#");
					List<DepartArea> addCities = new ArrayList<DepartArea>();
					addCities.add(city);
					departMap.put("#", addCities);
				}
			}
		}
		// 排序
		Collections.sort(initialList);
		initialList.add(0, "历史地点");
		initialList.add(1, "可到达地");
		// 历史地点
		departMap.put("历史地点", new ArrayList<DepartArea>());
		// 可到达地
		departMap.put("可到达地", new ArrayList<DepartArea>());
		/**
		 * 顶部关键字滑动条
		 */
		ll_slide.removeAllViews();
		for (int i = 0; i < initialList.size(); i++) {
			// The two fixed sections get no label on the slide bar, but they still receive index
			// and position entries below.
			if (i > 1) {
				TextView textView = new TextView(this);
				textView.setText(initialList.get(i));
				textView.setTextColor(getResources().getColor(R.color.blue));
				textView.setGravity(Gravity.CENTER);
				textView.setFocusable(true);
				textView.requestFocus();
				textView.didTouchFocusSelect();
				ll_slide.addView(textView);
			}

			index.put(initialList.get(i), listIndex);
			// 添加定位到第一个城市的位置
			initialPositionList.add(listIndex);
			listIndex = listIndex + departMap.get(initialList.get(i)).size();
			//如果lIstIndex==0||listIndex==1   把热门城市算进去，listIndex=2
			if(listIndex==0||listIndex==1){
				listIndex++;
			}
		}
		//顶部点击字母查找
		ll_slide.setOnTouchListener(new SlideTouchListener(this));
	}

	
	
	final void initCityAdapter() {
		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first call builds the adapter and the pinned header. Later calls, such as those from
		// ReachAreasCallback, only pass the rebuilt lists and refresh the view.
		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new MyCityAdapter(this, departAreas, departMap,
					initialList, initialPositionList);
			cityAdapter.setHotCityInterface(this);
			cityAdapter.setMiddleWareInterface(this);
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);// 设置滑动监听
			citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(
					R.layout.cityusecar_item_city_header_grid, citys_list,
					false)); // 导入悬停面板

		} else {
			cityAdapter.setLists(departAreas, departMap, initialList,initialPositionList);
			cityAdapter.notifyDataSetChanged();
		}
		// The blade view is hidden on every call, so letter navigation goes through ll_slide.
		citys_bladeview.setVisibility(View.GONE);
	}

	private void setItemClickListeners() {
		//城市快速滚动条，点击
		citys_bladeview.setOnItemClickListener(new BladeItemClickListener(this));
		//城市列表点击
		citys_list.setOnItemClickListener(new CityListItemClickListener(this));
		
		citys_search.setOnItemClickListener(new CitySearchItemClickListener(this));
	}

		@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty keyword reloads the history and searches with the start area's own name. A
		// keyword clears the history first, so only search results are listed.
		String keyword = s.toString();
		if (TextUtils.isEmpty(keyword)) {
			loadHistories();
			//初始城市的数据
			searchAreas(CoachConfig.startArea.getAreaname());
		} else {
			//搜索之前清空历史数据的集合
			histories.clear();
			searchAreas(keyword);
		}
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 重新定位
	 */
	@Override
	public void locationCity(TextView lcotionTextView) {
		this.lcotionTextView = lcotionTextView;
		// A location cached by an earlier listener is reused at once. Otherwise a new client is
		// started and its result arrives in ReachLocationListener.
		if (CoachConfig.bdLocation != null) {
			onLocationReceived(CoachConfig.bdLocation);
		} else {
			// 初始化定位客户端
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new ReachLocationListener(this));
			configLocationOption();
			locationClient.start();
		}

	}


	@Override
	public void setHotCity(GridView gridView) {
		initHeaderGrid(gridView);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 停止定位，不停止，定位一直在后台走
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		if (currentPreference != null) {
			currentPreference.commit();
		}
	}

	private void initHeaderGrid(GridView heardGridView) {
		this.heardGridView = heardGridView;
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		// Fills the hot-city grid with two identical entries that carry the same fixed city name.
		for (int i = 0; i < 2; i++) {
			map = new HashMap<String, Object>();
			map.put("ItemText", "北京");
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据源 
				R.layout.cityusecar_item_hot_city_button,// 显示布局
				new String[] { "ItemText" },// 数据源的属性字段
				new int[] { R.id.title });// 布局文件的ID
		this.heardGridView.setAdapter(saImageItems);
	}

	private void configLocationOption() {
		int span = 0;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(span);// 设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 设置是否使用gps
		option.setIsNeedLocationDescribe(true);// 返回的定位结果包含位置描述
		option.setIgnoreKillProcess(false);// 定位服务随进程结束而停止
		locationClient.setLocOption(option);// 设置locationClientOption
		locationClient.setLocOption(option);
	}

	/**
	 * 设置历史数据
	 * 
	 * @param heardGridView2
	 *            历史城市对应GridView
	 */
	@Override
	public void setHistoryCityData(final GridView heardGridView2) {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		// Adds one button for each history entry, labelled with its areanameval.
		// HistoryItemClickListener maps a tapped position back into histories.
		for (int i = 0; i < histories.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("ItemText",
					histories.get(i).getAreanameval());
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,// 数据源
				R.layout.cityusecar_item_hot_city_button5,// 显示布局
				new String[] { "ItemText" },// 数据源的属性字段
				new int[] { 2131297256 });// 布局文件的ID
		heardGridView2.setAdapter(saImageItems);
		heardGridView2.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	private void onLocationReceived(BDLocation location) {
		location.getProvince();
		String city = location.getCity();
		LogUtils.log("debug", "activity定位后获取的城市："+city);
		// This can run on the location callback's thread, so the city name is sent through
		// mHandler instead of touching the TextView here.
		Message msg = Message.obtain();
		msg.what = MSG_LOCATION;
		msg.obj = city;
		mHandler.sendMessage(msg);
	}
	
	// 网络查询到达的城
	private void searchAreas(String keyword) {
		// Queries the reachable areas from the start area's city with the keyword, and passes
		// iscity as a string.
		useCarNewServer.searchReachAreas(CoachConfig.startArea.getCityname(), keyword, CoachConfig.startArea.getIscity()+"",new ReachAreasCallback(this));
	}


	
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text://删除关键词
			//删除搜索框内容
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				search_edit.setText("");
				inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			}
			break;	
		}
	}
	
	/**
	 * 
	 * 热门城市选择
	 * 
	 */
	private void onAreaSelected(DepartArea area) {
		// An area with iscity 1 opens UseCarReachNameActivity to pick a point inside it, and any
		// other area finishes the screen directly. CoachConfig.reachArea is set in both cases
		// before the refresh event is queued.
		if (area.getIscity() == 1) {// 去到到达点选择
			Intent intent2 = new Intent(UseCarReachActivity.this,
					UseCarReachNameActivity.class);
			intent2.putExtra("reachcity", area);
			// The area itself is marked with flag 2, the value that loadHistories queries.
			area.flag = 2;
			CoachConfig.reachArea = area;
			startActivity(intent2);
		} else {
			CoachConfig.reachArea = area;
			area.flag = 2;
			finish();
		}
		// Runs on both branches, so every selected area is queued for saving as history.
		postRefreshEvent();
	}

	/**
	 * 搜索城市
	 */
	final void searchCities(String keyword) {
		if (searchCityServer == null) {
			searchCityServer = new CityServer();
		}
		searchCityServer.searchCity(keyword, "", "", new SearchCityCallback(this));
	}


	public static void postRefreshEvent() {
		// Hands RefreshRequest to RequestManager to run, instead of saving the area to the
		// database here.
		RequestManager.getInstance().add(new RefreshRequest());
	}
	
	@Override
	protected void onDestroy() {
		 // 关闭定位
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
		
	}

	/**
	 * 定位结果回到主线程后显示城市名
	 */
	static class ReachHandler extends Handler {
		private final UseCarReachActivity activity;

		ReachHandler(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The text changes only for a location message and only after locationCity has
			// supplied the TextView.
			if (msg.what == MSG_LOCATION && activity.lcotionTextView != null) {
				activity.lcotionTextView.setText((String) msg.obj);
			}
		}
	}

	/**
	 * 顶部字母条：按下或滑过的字母把列表滚到该分组
	 */
	static class SlideTouchListener implements View.OnTouchListener {
		private final UseCarReachActivity activity;

		SlideTouchListener(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LinearLayout slide = activity.ll_slide;
			// Hit-tests the touch against each label's bounds, since the children's bounds are in
			// ll_slide's coordinates, as the event is. The listener always returns true, so the
			// move events of a drag keep arriving and scroll to each letter passed over.
			for (int i = 0; i < slide.getChildCount(); i++) {
				View child = slide.getChildAt(i);
				if (event.getX() >= child.getLeft() && event.getX() < child.getRight()
						&& event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
					Integer position = activity.index.get(((TextView) child).getText().toString());
					if (position != null) {
						activity.citys_list.setSelection(position);
					}
					break;
				}
			}
			return true;
		}
	}

	/**
	 * 侧边字母条：两个固定分组回到顶部，字母跳到对应分组
	 */
	static class BladeItemClickListener implements BladeView.OnItemClickListener {
		private final UseCarReachActivity activity;

		BladeItemClickListener(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(String item) {
			// Both fixed sections start at the top of the list, so they scroll to row 0.
			if ("历史地点".equals(item) || "可到达地".equals(item)) {
				activity.citys_list.setSelection(0);
			} else if (activity.index.get(item) != null) {
				activity.citys_list.setSelection(activity.index.get(item));
			}
		}
	}

	/**
	 * 城市列表中的地点
	 */
	static class CityListItemClickListener implements AdapterView.OnItemClickListener {
		private final UseCarReachActivity activity;

		CityListItemClickListener(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object object = activity.cityAdapter.getItem(position);
			// Rows that are not a DepartArea are ignored, so only area rows lead to
			// onAreaSelected.
			if (object instanceof DepartArea) {
				activity.onAreaSelected((DepartArea) object);
			}
		}
	}

	/**
	 * 搜索结果中的地点
	 */
	static class CitySearchItemClickListener implements AdapterView.OnItemClickListener {
		private final UseCarReachActivity activity;

		CitySearchItemClickListener(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item is read from the tapped list's current adapter, because SearchCityCallback
			// replaces that adapter on each result.
			Object object = parent.getAdapter().getItem(position);
			if (object instanceof DepartArea) {
				activity.onAreaSelected((DepartArea) object);
			}
		}
	}

	/**
	 * 历史地点
	 */
	static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
		private final UseCarReachActivity activity;

		HistoryItemClickListener(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid was built from an earlier histories, and typing may have emptied it since,
			// so out-of-range taps are dropped.
			if (position < activity.histories.size()) {
				activity.onAreaSelected(activity.histories.get(position));
			}
		}
	}

	/**
	 * 可到达地点：重建分组索引并刷新列表
	 */
	static class ReachAreasCallback extends ResultHandler<List<DepartArea>> {
		private final UseCarReachActivity activity;

		ReachAreasCallback(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.pd.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.pd.dismiss();
		}

		@Override
		protected void handleSuccessMessage(List<DepartArea> areas) {
			// departAreas is refilled in place and then regrouped. A null reply leaves only the
			// two empty fixed sections.
			activity.departAreas.clear();
			if (areas != null) {
				activity.departAreas.addAll(areas);
			}
			activity.buildIndex(activity.departAreas);
			activity.initCityAdapter();
		}

		@Override
		protected void handleFailMessage(String message) {
			// On failure a toast shows the message and the current list stays unchanged.
			MyApplication.showToast(message);
		}
	}

	/**
	 * 百度定位结果
	 */
	static class ReachLocationListener implements BDLocationListener {
		private final UseCarReachActivity activity;

		ReachLocationListener(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Caching the location lets later locationCity calls skip starting a new client.
				CoachConfig.bdLocation = location;
				activity.onLocationReceived(location);
			}
		}
	}

	/**
	 * 城市搜索结果显示在搜索列表中
	 */
	static class SearchCityCallback extends ResultHandler<List<DepartCity>> {
		private final UseCarReachActivity activity;

		SearchCityCallback(UseCarReachActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<DepartCity> cities) {
			// With no cities the no-result view is shown and the previous search adapter is left
			// in place.
			if (cities == null || cities.isEmpty()) {
				activity.rv_havenoresult.setVisibility(View.VISIBLE);
				return;
			}
			activity.rv_havenoresult.setVisibility(View.GONE);
			activity.citySearchAdapter = new CitySearchAdapter(activity);
			activity.citySearchAdapter.setDepartCities(cities);
			activity.citys_search.setAdapter(activity.citySearchAdapter);
			activity.citys_search.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 选定的到达地记入历史（flag 2），供下次打开时列出
	 */
	static class RefreshRequest implements Runnable {
		@Override
		public void run() {
			// The area is read when the request runs, not when it is queued, so it saves whatever
			// reachArea holds at that moment.
			DepartArea area = CoachConfig.reachArea;
			if (area == null) {
				return;
			}
			EntityDao<DepartArea> dao = new EntityDao<DepartArea>(DepartArea.class);
			// Flag 2 marks the row as history, which is the value loadHistories selects.
			area.flag = 2;
			dao.save(area);
			dao.close();
		}
	}
}
