/*
 * Lets the user pick a departure address inside the departure city held by CoachConfig, from typed
 * suggestions or from a list of the located point, saved history and hot spots. On start it reuses
 * a location cached in CoachAppState or starts a location client whose listener caches the fix and
 * posts a message that brings processing back to the main thread. initCurrentCity then builds the
 * list from the located street plus database history, or, when the located city differs, runs a
 * POI search whose results are saved and appended. Typing replaces that list with server
 * suggestions, and a picked suggestion is stored in the database before it is used.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.adapter.BaiduCityAddrAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.SearchCityAddrAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.BaiduCityAddr;
import cn.ralledor.phone.tortavik.appointment.bean.SearchCitySave;
import cn.ralledor.phone.coach.config.CoachAppState;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.os.Message;
import android.widget.AdapterView;
import cn.ralledor.phone.app.net.ResultHandler;
import com.baidu.location.BDLocationListener;
import cn.ralledor.phone.coach.config.CoachConfig;

/**
 * <p>
 * 百度地图获取搜索建议
 * </p>
 */
public class SearchCityActivity extends BaseActivity implements TextWatcher {
	/**
	 * Picks a departure address. The choice is written to CoachAppState.startAddr before
	 * finish().
	 */
	private EditText edSearch;
	/**
	 * Suggestion list, shown while the box has text and the last search returned results.
	 */
	ListView lvShow;
	/**
	 * History list: located point, saved addresses and hot spots, in the order of searchCitySaves.
	 */
	@com.ta.a.b
	ListView lv_show_save;
	@com.ta.a.b
	private ImageView img_cancel;

	RelativeLayout rv_havenoresult;// 无搜索结果时显示的页面
	private SelectLineServer selectLineServer;
	private Handler handler;
	/**
	 * True while a suggestion request is outstanding; the next keystroke cancels that request
	 * before sending a new one.
	 */
	boolean searching;
	private List<NameValuePair> params;

	/**
	 * Refilled in place by SearchResultHandler; click positions on lvShow index into it.
	 */
	List<BaiduCityAddr> baiduCityAddrList = new ArrayList<BaiduCityAddr>();
	BaiduCityAddrAdapter baiduCityAddrAdapter = null;// 百度结果的适配器

	/**
	 * Database access for saved addresses; closed in onDestroy.
	 */
	private EntityDao<SearchCitySave> sqliteHanler;// 用来操作数据库
	private final static int MSG_LOCATION = 101;
	private final static int GET_LATLNG = 102;
	/**
	 * Zoom 12 by default, raised to 15 when the fix lies in the departure city.
	 */
	private int ratio = 12;// 地图显示的比例大小
	private PoiSearch mPoiSearch;
	/**
	 * Holds the departure city's name from getCityname; it is the suggestion region, the POI
	 * search city and the history filter.
	 */
	private String startCityCode;// 出发城市
	private DepartCity curDepartCity;// 出发城市的实体类

	/**
	 * Backing list for the history view and the list selectSavedAddr reads by position.
	 */
	private List<SearchCitySave> searchCitySaves = new ArrayList<SearchCitySave>();
	private SearchCityAddrAdapter searchCityAddrAdapter;
	/**
	 * Copy without duplicates, used only when the history adapter is first created.
	 */
	private final List<SearchCitySave> mLists = new ArrayList<SearchCitySave>();

	/**
	 * Created along with the activity, so its messages are handled on the main thread's looper.
	 */
	final Handler locHandler = new LocationResultHandler(this);
	LocationClient locationClient;
	private BDLocation curLocation;// 定位后的百度地址

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.searchcityactivity);
		setTitle("出发地点", R.drawable.ic_white_back, 0);
		curDepartCity = CoachConfig.departCity;
		// Requires CoachConfig.departCity to be non-null.
		startCityCode = curDepartCity.getCityname();
		bindViews();
		initListeners();
		// A location cached by an earlier screen skips the location client entirely.
		if (CoachAppState.bdLocation != null) {
			initCurrentCity();
		} else {
			startLocation();
		}
	}

	/**
	 * 功能：处理定位到的点
	 */
	final void initCurrentCity() {
		curLocation = CoachAppState.bdLocation;
		String locCityName = StringUtils.safeText(curLocation.getCity());

		// 如果当前定位城市与出发城市一样，则显示当前城市下的定位到的有效地址
		String startCityName = curDepartCity.getCityname();
		// Exact string match of city names; a fix in any other city takes the POI search branch
		// instead.
		if (locCityName.equals(startCityName)) {
			ratio = 15;
			LatLng point = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
			SearchCitySave citySave = new SearchCitySave();
			// The address name is the street and street number joined with no separator.
			citySave.setAddrname(curLocation.getStreet() + curLocation.getStreetNumber());
			citySave.setCityName(curLocation.getCity());
			citySave.setDistrict(curLocation.getDistrict());
			citySave.setLat(Double.toString(curLocation.getLatitude()));
			citySave.setLng(Double.toString(curLocation.getLongitude()));
			// Order matters: setCurrentSave replaces the list with the located point, loadHistory
			// appends after it, and showSaveList binds it, so the located point is row 0.
			setCurrentSave(citySave);
			loadHistory();
			showSaveList();
			moveMapTo(point);

		} else {
			// 如果当前定位城市与出发城市不一样，在出发城市显示热门点
			searchPoiInCity(startCityName);
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.img_cancel:
			edSearch.setText("");
			break;

		default:
			break;
		}
	}

	private void bindViews() {
		edSearch = (EditText) findViewById(R.id.ed_search);
		lvShow = (ListView) findViewById(R.id.lv_show);

		edSearch.addTextChangedListener(this);// 绑定文本输入监听
	}

	private void initListeners() {
		sqliteHanler = new EntityDao<SearchCitySave>(SearchCitySave.class);// 数据库操作
		handler = new SearchResultHandler(this);// 百度地图搜索结果
		lvShow.setOnItemClickListener(new BaiduAddrClickListener(this));// 百度地址点击选择
		lv_show_save.setOnItemClickListener(new SavedAddrClickListener(this));// 历史保存的地址列表
		selectLineServer = new SelectLineServer();
	}

	/**
	 * 功能：搜索百度建议
	 */
	private void searchTip(String txt) {
		// Each call builds fresh params: the typed text as q and the departure city name as
		// region.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("q", txt));
		params.add(new BasicNameValuePair("region", startCityCode));

		// A request still in flight is cancelled so an older reply is not shown over a newer one.
		if (searching)
			selectLineServer.cancel(true);
		searching = true;
		selectLineServer.querySuggestions(params, handler);
	}

	/** 设置百度地址列表的适配器 */
	final void updateBaiduAdapter() {

		if (baiduCityAddrAdapter == null) {
			BaiduCityAddrAdapter adapter = new BaiduCityAddrAdapter(this);
			adapter.setBaiduCityAddrList(baiduCityAddrList);
			lvShow.setAdapter(adapter);
		} else {
			baiduCityAddrAdapter.setBaiduCityAddrList(baiduCityAddrList);
			baiduCityAddrAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 输入框搜索文字监听
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the text returns to the history list; old suggestions stay in baiduCityAddrList
		// until the next search.
		if (TextUtils.isEmpty(s)) {
			lvShow.setVisibility(View.GONE);
			lv_show_save.setVisibility(View.VISIBLE);
			img_cancel.setVisibility(View.GONE);
		} else {
			searchTip(s.toString());
			img_cancel.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 功能：选择百度搜索点
	 * 
	 * @param position
	 */
	private void selectBaiduAddr(int position) {
		BaiduCityAddr addr = new BaiduCityAddr();
		// The list element itself becomes the shared start address.
		addr = baiduCityAddrList.get(position);
		CoachAppState.startAddr = addr;
		finish();

	}

	/**
	 * 功能：设置当前定位点
	 * 
	 * @param citySave
	 */
	private void setCurrentSave(SearchCitySave citySave) {
		citySave.setFlag(0);
		// Starts a fresh list, dropping anything loaded before, with the located point at index 0
		// and flag 0.
		searchCitySaves = new ArrayList<SearchCitySave>();
		searchCitySaves.add(0, citySave);// 加到数据源的头位置
	}

	/**
	 * 
	 * 功能：保存历史地址 1、如果超过第5条定位数据，删除最早数据
	 * 
	 */
	private void saveHistory(SearchCitySave citySave) {
		// Index 0 is the located point and is never deleted here. Everything from index 5 on
		// is removed from the database. With 8 entries, indices 5, 6 and 7 are deleted. The
		// in-memory list is not changed.
		for (int i = 5; i < searchCitySaves.size(); i++) {// 第一条是当前定位点，无需删除
			deleteSave(searchCitySaves.get(i));
		}
		// The current time in milliseconds serves as the id, so later saves get larger ids and
		// loadHistory's id desc lists them first.
		citySave.setId("" + Calendar.getInstance().getTime().getTime());// 把时间当做id
		sqliteHanler.insert(citySave);
	}

	/**
	 * 从数据库加载历史地址数据
	 */
	final void loadHistory() {

		if (searchCitySaves == null) {
			searchCitySaves = new ArrayList<SearchCitySave>();
		}
		// Appends rows for the departure city with flag 0, newest first; after setCurrentSave this
		// gives the located point followed by history.
		List<SearchCitySave> list = sqliteHanler.query(true, "cityName='" + startCityCode + "'and flag=0", null, null,
				"id desc", null);
		for (int i = 0; i < list.size(); i++) {
			searchCitySaves.add(list.get(i));
		}
	}

	/**
	 * 功能：如果存在列表历史数据，更新数据
	 */
	final void showSaveList() {
		// An empty list leaves the history view without an adapter.
		if (searchCitySaves.size() > 0) {
			updateSaveAdapter();
		}
	}

	/**
	 * 功能：保存百度搜索的点
	 * 
	 * @param position
	 *            表示选择的位置
	 */
	private void saveBaiduAddr(int position) {
		SearchCitySave searchCitySave = new SearchCitySave();
		searchCitySave.setAddrname(baiduCityAddrList.get(position).getName());
		searchCitySave.setCityName(baiduCityAddrList.get(position).getCity());
		searchCitySave.setDistrict(baiduCityAddrList.get(position).getDistrict());
		// Latitude and longitude are copied from the suggestion's location as strings.
		searchCitySave.setLat(baiduCityAddrList.get(position).getLocation().getLat());
		searchCitySave.setLng(baiduCityAddrList.get(position).getLocation().getLng());
		searchCitySave.setFlag(0);
		saveHistory(searchCitySave);
	}

	/** 功能：设置历史地址列表的适配器 */
	private void updateSaveAdapter() {
		// The first call filters duplicates by equals into mLists; later calls hand
		// searchCitySaves directly to the adapter and refresh it.
		mLists.clear();
		if (searchCityAddrAdapter == null) {
			searchCityAddrAdapter = new SearchCityAddrAdapter(this);
			for (SearchCitySave citySave : searchCitySaves) {
				if (!mLists.contains(citySave)) {
					mLists.add(citySave);
				}
			}
			searchCityAddrAdapter.setBaiduCityAddrList(mLists);

			lv_show_save.setAdapter(searchCityAddrAdapter);
		} else {
			searchCityAddrAdapter.setBaiduCityAddrList(searchCitySaves);
			searchCityAddrAdapter.notifyDataSetChanged();
		}
	}

	/** 功能：删除历史地址数据 */
	private void deleteSave(SearchCitySave citySave) {
		sqliteHanler.delete(citySave);
	}

	/**
	 * 当选择已保存的地址后，把对应的地址信息传递给标记
	 * 
	 * @param i
	 *            表示选择的位置
	 */
	private void selectSavedAddr(int i) {
		BaiduCityAddr locatedAddress = new BaiduCityAddr();
		// Copies row i of searchCitySaves into a BaiduCityAddr, the same type a suggestion pick
		// stores.
		locatedAddress.setCity(searchCitySaves.get(i).getCityName());
		locatedAddress.setDistrict(searchCitySaves.get(i).getDistrict());
		locatedAddress.setLat(searchCitySaves.get(i).getLat());
		locatedAddress.setLng(searchCitySaves.get(i).getLng());
		locatedAddress.setName(searchCitySaves.get(i).getAddrname());
		CoachAppState.startAddr = locatedAddress;
		finish();
	}

	@Override
	protected void onPause() {
		// Stops locating when the screen leaves the foreground.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes the database and releases the POI search if one was started.
		sqliteHanler.close();
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		super.onDestroy();
	}

	OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			// A missing or empty result leaves the list untouched.
			if (result == null || result.getAllPoi() == null || result.getAllPoi().size() == 0) {
				return;
			} else {
				List<SearchCitySave> hotSaves = new ArrayList<SearchCitySave>();
				for (int i = 0; i < result.getAllPoi().size(); i++) {
					SearchCitySave searchcitySave = new SearchCitySave();
					searchcitySave.setAddrname(result.getAllPoi().get(i).name);
					searchcitySave.setCityName(result.getAllPoi().get(i).city);
					// The district field is filled with the point's name.
					searchcitySave.setDistrict(result.getAllPoi().get(i).name);
					searchcitySave.setLat(Double.toString(result.getAllPoi().get(i).location.latitude));
					searchcitySave.setLng(Double.toString(result.getAllPoi().get(i).location.longitude));
					// Flag 2 entries are written to the database, but loadHistory's flag=0 filter
					// never returns them, so they are listed after the history.
					searchcitySave.setFlag(2);
					saveHistory(searchcitySave);
					hotSaves.add(searchcitySave);
				}
				// Hot spots are appended after the history rows loaded here.
				loadHistory();
				searchCitySaves.addAll(hotSaves);
				showSaveList();
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		}
	};

	private void moveMapTo(LatLng point) {
		MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(ratio).build());
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		new MarkerOptions().position(point).icon(bdA);
	}

	/**
	 * 功能：百度地图搜索热门点
	 * 
	 * @param cityCode
	 *            表示要查找的城市
	 */
	private void searchPoiInCity(String cityCode) {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiResultListener);
		PoiCitySearchOption option = new PoiCitySearchOption();
		// Searches the departure city for its name followed by 人民政府, first page only.
		option.city(cityCode).keyword(cityCode + "人民政府").pageNum(0);
		mPoiSearch.searchInCity(option);
	}

	/**
	 * 功能：百度地图开始定位
	 */
	private void startLocation() {
		locationClient = new LocationClient(this); // 声明LocationClient类
		locationClient.registerLocationListener(new LocationReceiver(this)); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setPriority(LocationClientOption.NetWorkFirst);// 设置网络优先
		// Asks for a fix every 5000 ms, but LocationReceiver stops the client after the first
		// non-null fix.
		option.setScanSpan(5000);
		option.setPoiNumber(10); // 最多返回POI个数
		option.disableCache(true);// 禁止启用缓存定位
		locationClient.setLocOption(option);
		locationClient.start();

	}

	/**
	 * 定位结果回到主线程后处理当前城市
	 */
	static class LocationResultHandler extends Handler {
		private final SearchCityActivity activity;

		LocationResultHandler(SearchCityActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored, and nothing runs unless a location has been cached.
			if (msg.what == MSG_LOCATION && CoachAppState.bdLocation != null) {
				activity.initCurrentCity();
			}
		}
	}

	/**
	 * 百度定位结果：记下位置并停止定位
	 */
	static class LocationReceiver implements BDLocationListener {
		private final SearchCityActivity activity;

		LocationReceiver(SearchCityActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Caches the fix app-wide, stops further updates, then hands off to locHandler so
			// initCurrentCity runs on the main thread.
			CoachAppState.bdLocation = location;
			if (activity.locationClient != null) {
				activity.locationClient.stop();
			}
			activity.locHandler.sendEmptyMessage(MSG_LOCATION);
		}
	}

	/**
	 * 输入提示：结果列表替换历史列表显示
	 */
	static class SearchResultHandler extends ResultHandler<List<BaiduCityAddr>> {
		private final SearchCityActivity activity;

		SearchResultHandler(SearchCityActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<BaiduCityAddr> addrs) {
			activity.searching = false;
			activity.baiduCityAddrList.clear();
			if (addrs != null) {
				activity.baiduCityAddrList.addAll(addrs);
			}
			activity.updateBaiduAdapter();
			// An empty result keeps the history list visible and shows the no-result view.
			boolean empty = activity.baiduCityAddrList.isEmpty();
			activity.lvShow.setVisibility(empty ? View.GONE : View.VISIBLE);
			activity.lv_show_save.setVisibility(empty ? View.VISIBLE : View.GONE);
			activity.rv_havenoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
		}

		@Override
		protected void handleFailMessage(String message) {
			activity.searching = false;
		}
	}

	/**
	 * 选中提示中的地址：记入历史并作为出发地址
	 */
	static class BaiduAddrClickListener implements AdapterView.OnItemClickListener {
		private final SearchCityActivity activity;

		BaiduAddrClickListener(SearchCityActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Saves before selecting, since both read the same position in baiduCityAddrList.
			activity.saveBaiduAddr(position);
			activity.selectBaiduAddr(position);
		}
	}

	/**
	 * 选中历史地址作为出发地址
	 */
	static class SavedAddrClickListener implements AdapterView.OnItemClickListener {
		private final SearchCityActivity activity;

		SavedAddrClickListener(SearchCityActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.selectSavedAddr(position);
		}
	}
}
