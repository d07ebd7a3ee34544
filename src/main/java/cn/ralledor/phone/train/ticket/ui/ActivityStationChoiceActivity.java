/*
 * Lets the user pick a station or city and returns it to the caller as a RESULT_OK result with a
 * "stationname" extra. Three lists share this screen: up to three saved picks from the local
 * database, popular cities from the server, and keyword results driven by the search box, which
 * replace the popular cities while text is present. The current-city label comes from a cached
 * location or from a Baidu location fix passed through locHandler, and an address query turns
 * either into a city name. Each pick is saved as a record before the screen finishes.
 */
package cn.ralledor.phone.train.ticket.ui;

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
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.bean.Nowaddress;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.server.GlobalServer;
import cn.ralledor.phone.train.ticket.bean.KeyWordCity;
import cn.ralledor.phone.train.ticket.bean.TopCity;
import cn.ralledor.phone.train.ticket.bean.TrainRecord;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/** 城市站选择 */
public class ActivityStationChoiceActivity extends BaseActivity {
	ListViewInScrollView list_city;
	ListViewInScrollView list_station;
	private ListViewInScrollView list_record;
	RelativeLayout rv_havenoresult;
	private RelativeLayout rl_title_record;
	TextView tv_title_city;
	@com.ta.a.b
	private ImageButton ib_clear_text;
	@com.ta.a.b
	TextView tv_city_location;
	private EditText search_edit;
	/**
	 * Message code that StationLocationListener sends and LocationMessageHandler accepts.
	 */
	private static final int MSG_LOCATION = 101;
	TrainTicketServer trainServer;
	/**
	 * Last address from AddressHandler; it is set even when the query returns null.
	 */
	Nowaddress locationCity;
	private GlobalServer qtripglobalserver;
	private AMapLocation location;
	ArrayAdapter<TopCity> cityAdapter;
	ArrayAdapter<KeyWordCity> stationAdapter;
	private ArrayAdapter<TrainRecord> recordAdapter;
	/**
	 * These final lists are the adapters' backing data; the handlers clear and refill them in
	 * place and then notify, so the adapters never need a new list.
	 */
	final List<TopCity> trainCities = new ArrayList<TopCity>();
	final List<KeyWordCity> trainStations = new ArrayList<KeyWordCity>();
	final List<TrainRecord> trainRecords = new ArrayList<TrainRecord>();
	private InputMethodManager inputMethodManager;
	@com.ta.a.b
	private LinearLayout ll_delete;

	/**
	 * Adapters are created before loadRecords and loadTopCities because the history fill and the
	 * top-city callback both go through them. With no cached location, a live fix is started
	 * instead.
	 */
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.trainticket_choicecity);
		setTitle("城市选择", R.drawable.drawable_old_005e, 0);
		trainServer = new TrainTicketServer();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		search_edit.addTextChangedListener(searchWatcher);
		initAdapters();
		loadRecords();
		loadTopCities();
		if (CoachAppState.currentLocation != null) {
			searchCachedLocation();
		} else {
			startLocating();
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ib_clear_text:// 清除所有搜索内容
			// Only a non-empty box is cleared; setting empty text fires SearchTextWatcher, which
			// brings back the popular cities.
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				search_edit.setText("");
				inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
			}
			break;
		case R.id.tv_city_location:// 选择当前定位城市
			// This local name shadows the location field. A label containing 定位, such as the
			// failure text from AddressHandler, is not a city and is ignored.
			String location = tv_city_location.getText().toString().trim();
			if (StringUtils.isNotEmpty(location) && !location.contains("定位")) {
				saveRecord(location);
				Intent intent = new Intent();
				intent.putExtra("stationname", location);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.ll_delete:// 清空搜索记录
			try {
				// Removes every record from the database and then from the shown history; on an
				// exception the trace is printed and the remaining steps are skipped.
				DbDao<TrainRecord> trainrecordhelper = new DbDao<TrainRecord>(TrainRecord.class);
				trainrecordhelper.deleteAll();
				trainrecordhelper.close();
				trainRecords.clear();
				recordAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/** 初始化适配器 */
	void initAdapters() {
		cityAdapter = new ArrayAdapter<TopCity>(this, R.layout.activity_train_textview, trainCities);
		list_city.setAdapter(cityAdapter);
		stationAdapter = new ArrayAdapter<KeyWordCity>(this, R.layout.activity_train_textview, trainStations);
		list_station.setAdapter(stationAdapter);
		recordAdapter = new ArrayAdapter<TrainRecord>(this, R.layout.activity_train_textview, trainRecords);
		list_record.setAdapter(recordAdapter);
		// Each list's click saves the name, puts it in a "stationname" extra and finishes; only
		// keyword results also put "key" = 1.
		list_record.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = trainRecords.get(position).getStationname();
				saveRecord(name);
				Intent intent = new Intent();
				// 站点名称
				intent.putExtra("stationname", trainRecords.get(position).getStationname());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		list_city.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = trainCities.get(position).getStationname();
				saveRecord(name);

				Intent intent = new Intent();
				// 站点名称
				intent.putExtra("stationname", trainCities.get(position).getStationname());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		list_station.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = trainStations.get(position).name;
				saveRecord(name);

				Intent intent = new Intent();
				// 区分是关键字的搜索结果
				intent.putExtra("key", 1);
				// 站点名称
				intent.putExtra("stationname", trainStations.get(position).name);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/** 加载搜索记录 */
	void loadRecords() {
		try {
			DbDao<TrainRecord> trainrecordhelper = new DbDao<TrainRecord>(TrainRecord.class);
			// Passes "id DESC" and "3" as the ordering and the limit, so at most three records,
			// highest id first, fill the history.
			List<TrainRecord> searchlist = trainrecordhelper.query(true, null, null, null, "id DESC", "3");
			trainrecordhelper.close();
			if (searchlist != null && searchlist.size() > 0) {
				trainRecords.addAll(searchlist);
			}
			// The history list and its title are hidden or shown together, depending on whether
			// any record was loaded.
			if (trainRecords == null || trainRecords.size() <= 0) {
				list_record.setVisibility(View.GONE);
				rl_title_record.setVisibility(View.GONE);
			} else {
				list_record.setVisibility(View.VISIBLE);
				rl_title_record.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 加载车站 */
	void loadTopCities() {
		// Results arrive later in TopCitiesHandler, which replaces the contents of trainCities.
		trainServer.queryTopCities(new TopCitiesHandler(this));
	}

	/** 搜索车站 */
	void searchStations(String key) {
		// trainServer is shared by the top-city query and every keyword search, and cancel(true)
		// runs on it before each new search starts.
		trainServer.cancel(true);
		trainServer.searchStations(key, new StationSearchHandler(this));
	}

	/** 显示缓存的定位 */
	void searchCachedLocation() {
		// The GlobalServer is made on first use; LocationMessageHandler does the same, so
		// whichever path runs first creates it.
		if (qtripglobalserver == null) {
			qtripglobalserver = new GlobalServer();
		}
		location = CoachAppState.currentLocation;
		if (location != null) {
			// Only a cached location with a non-empty city is resolved. Coordinates go as
			// "latitude,longitude", so 39.9 and 116.4 give "39.9,116.4".
			if (StringUtils.isNotEmpty(location.getCity())) {
				qtripglobalserver.queryAddress(location.getLatitude() + "," + location.getLongitude(), ApiConfig.locationParam, new AddressHandler(this));
			}
		}
	}

	/** 定位 */
	LocationClient locationClient;
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper, and
	 * StationLocationListener's messages are handled there.
	 */
	final Handler locHandler = new LocationMessageHandler(this);

	private void startLocating() {

		// The 5000 ms scan span lets fixes keep arriving; LocationMessageHandler stops the client
		// on the first message it accepts.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new StationLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(2);
		option.setScanSpan(5000);
		option.setPoiNumber(10);
		option.disableCache(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Stopping the client and dropping queued messages keeps a late fix from starting an
		// address query after the activity is destroyed.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (locHandler != null) {
			locHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * This is a field initializer, so the watcher exists before onCreateFinish attaches it to
	 * search_edit.
	 */
	TextWatcher searchWatcher = new SearchTextWatcher(this);

	// 保存历史记录
	void saveRecord(String name) {
		// Deleting rows with the same name before inserting keeps each name stored once, as the
		// latest row. Single quotes are doubled for the SQL text: Xi'an becomes
		// stationname='Xi''an'. A database error is only printed, and the caller still returns the
		// pick.
		try {
			TrainRecord record = new TrainRecord(name);
			DbDao<TrainRecord> trainreordhelper = new DbDao<TrainRecord>(TrainRecord.class);
			// 转义单引号，避免拼接的 SQL 条件被破坏
			String stationname = record.stationname == null ? null : record.stationname.replace("'", "''");
			trainreordhelper.delete("stationname='" + stationname + "'");
			trainreordhelper.insert(record);
			trainreordhelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 热门城市的结果 */
	static class TopCitiesHandler extends RequestCallback<List<TopCity>> {
		private final ActivityStationChoiceActivity activity;

		TopCitiesHandler(ActivityStationChoiceActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<TopCity> cities) {
			activity.trainCities.clear();
			if (cities != null) {
				activity.trainCities.addAll(cities);
			}
			activity.cityAdapter.notifyDataSetChanged();
		}
	}

	/** 关键字查车站的结果：有结果时列出车站，否则显示无结果 */
	static class StationSearchHandler extends RequestCallback<List<KeyWordCity>> {
		private final ActivityStationChoiceActivity activity;

		StationSearchHandler(ActivityStationChoiceActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<KeyWordCity> stations) {
			activity.trainStations.clear();
			if (stations != null) {
				activity.trainStations.addAll(stations);
			}
			activity.stationAdapter.notifyDataSetChanged();
			// Results take the place of the popular-city block; SearchTextWatcher restores it when
			// the box is emptied.
			activity.list_city.setVisibility(View.GONE);
			activity.tv_title_city.setVisibility(View.GONE);
			activity.list_station.setVisibility(activity.trainStations.isEmpty() ? View.GONE : View.VISIBLE);
			activity.rv_havenoresult.setVisibility(activity.trainStations.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** 定位坐标所在城市，显示为当前定位城市 */
	static class AddressHandler extends RequestCallback<Nowaddress> {
		private final ActivityStationChoiceActivity activity;

		AddressHandler(ActivityStationChoiceActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(Nowaddress address) {
			// Stored even when null; the label changes only for a non-empty city name and
			// otherwise keeps its earlier text.
			activity.locationCity = address;
			if (address != null && StringUtils.isNotEmpty(address.cityname)) {
				activity.tv_city_location.setText(address.cityname);
			}
		}

		@Override
		protected void handleFailMessage(String message) {
			// This text contains 定位, so setListenerAction ignores clicks on the label after a
			// failure.
			activity.tv_city_location.setText("定位失败");
		}
	}

	/** 收到定位后停止定位，查所在城市 */
	static class LocationMessageHandler extends Handler {
		private final ActivityStationChoiceActivity activity;

		LocationMessageHandler(ActivityStationChoiceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Other message codes or payloads are ignored. The client is stopped first so the scan
			// span yields no further fixes; the fix is then resolved the same way as a cached
			// location.
			if (msg.what == MSG_LOCATION && msg.obj instanceof BDLocation) {
				if (activity.locationClient != null) {
					activity.locationClient.stop();
				}
				BDLocation location = (BDLocation) msg.obj;
				if (activity.qtripglobalserver == null) {
					activity.qtripglobalserver = new GlobalServer();
				}
				activity.qtripglobalserver.queryAddress(location.getLatitude() + "," + location.getLongitude(),
						ApiConfig.locationParam, new AddressHandler(activity));
			}
		}
	}

	/** 把百度定位的结果交给页面的 Handler */
	static class StationLocationListener implements BDLocationListener {
		private final ActivityStationChoiceActivity activity;

		StationLocationListener(ActivityStationChoiceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without a city are dropped, so the client keeps scanning until a fix has one.
			if (location != null && StringUtils.isNotEmpty(location.getCity())) {
				activity.locHandler.sendMessage(activity.locHandler.obtainMessage(MSG_LOCATION, location));
			}
		}
	}

	/** 有输入时按关键字查车站，清空时回到热门城市 */
	static class SearchTextWatcher implements TextWatcher {
		private final ActivityStationChoiceActivity activity;

		SearchTextWatcher(ActivityStationChoiceActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Trimmed, so whitespace-only input such as "  " counts as empty and restores the
			// popular cities; any other change starts a new search on every keystroke.
			String key = s.toString().trim();
			if (key.length() > 0) {
				activity.searchStations(key);
			} else {
				activity.trainServer.cancel(true);
				activity.list_station.setVisibility(View.GONE);
				activity.rv_havenoresult.setVisibility(View.GONE);
				activity.list_city.setVisibility(View.VISIBLE);
				activity.tv_title_city.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
