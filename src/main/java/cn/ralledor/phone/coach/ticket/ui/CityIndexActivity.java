/*
 * Lets the user pick a departure city or a destination station, depending on the "cityidex" intent
 * extra (1 for departure, 2 for destination). onCreateFinish reads the extras, hooks the search
 * box, adds a floating overlay window and then fills the history area from stored BusLine rows and
 * the suggestion list from CityIndexService. Text typed into the box opens a search panel and,
 * from two characters on, posts message 1000 to the handler. A choice from history, search results
 * or free text is written into the shared CoachAppState.startCity or CoachAppState.reachStation.
 * When "startfrom" is "coach" the screen then opens PhoneScheduleSearchActivity; otherwise it
 * finishes with RESULT_OK.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.SimpleAdapter;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.ticket.bean.BusLine;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.service.CityIndexService;

import com.ta.a.b;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityIndexActivity extends BaseActivity implements TextWatcher {

	/**
	 * Static, so the mode set by the latest readIntent is shared by every instance. readIntent
	 * defaults it to 1 when the extra is absent.
	 */
	private static int cityidex;

	/**
	 * Holds the query that searchCities sends. It keeps "-+" until afterTextChanged sees trimmed
	 * input of two or more characters.
	 */
	private String conent = "-+";
	/**
	 * When equal to "coach", a selection starts PhoneScheduleSearchActivity and finishes; any
	 * other value, including null, returns RESULT_OK to the caller.
	 */
	static String startfrom;

	@b
	EditText et_station;
	@b
	TextView tv_no_city_data;
	@b
	ImageView btn_cancle_edt;
	@b
	TextView overlay;

	@b
	RelativeLayout ll_hot_cityinfo;
	@b
	ListView city_hot_list;
	private TextView tv_hotcity_tilte;

	/**
	 * Set by showSearchPanel. Checked and cleared when the input is emptied or cancelled, so the
	 * hot list is restored only if the panel was actually opened.
	 */
	boolean bgFlag = false;
	LinearLayout search_cityinfo_bg;
	@b
	RelativeLayout search_cityinfo;
	@b
	TextView tv_myonetitle;
	@b
	private ListView list_search_cityinfo;
	private LinearLayout ll_history_record;

	@b
	private LinearLayout ll_history_delete;
	@b
	private TextView tv_history_title;

	/**
	 * Created in onCreateFinish before loadHistory uses it. searchCities creates a new one if it
	 * is still null.
	 */
	private CityIndexService cityIndexServer;
	/**
	 * setupAdapter builds rows from cityMessages in mode 1 and from stationMessages in mode 2.
	 */
	List<CityMessage> cityMessages;
	List<StationMessage> stationMessages;

	@b
	private TextView tv_qp;
	ProgressBar pb;

	private SimpleAdapter adapter;
	/**
	 * Target view ids for setupAdapter; both modes use the same three ids.
	 */
	private int[] to;

	/**
	 * Removed from simplehandler in finishWithResult, so a pending run does not fire after the
	 * screen finishes.
	 */
	private OverlayRunnable overlayThread;
	private Handler simplehandler;

	private WindowManager windowManager;
	/**
	 * Set by searchCities so that afterTextChanged cancels the running service call before another
	 * query is made.
	 */
	boolean searching;

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.cityindexactivity);
		// Must run before loadHistory, which switches on cityidex and reads startfrom-dependent
		// state.
		readIntent();
		setupSearchInput();

		cityIndexServer = new CityIndexService();
		overlayThread = new OverlayRunnable(this);
		// The overlay is added to the window manager here and removed again in onDestroy; skipping
		// either step leaves a leaked window.
		addOverlay();
		simplehandler = new Handler();

		loadHistory();
	}

	@SuppressLint("InflateParams")
	private void addOverlay() {
		// Inflated with no parent because it lives in its own window rather than in the activity
		// layout.
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so the overlay never takes key or touch input from the
		// activity beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	public void readIntent() {
		Intent intent = getIntent();
		cityidex = intent.getIntExtra("cityidex", 1);

		startfrom = intent.getStringExtra("startfrom");
	}

	@SuppressLint("InflateParams")
	public void loadHistory() {

		List<BusLine> listHistory = null;
		EntityDao<BusLine> dao = new EntityDao<BusLine>(BusLine.class);
		// Only modes 1 and 2 assign listHistory; the size check after the switch relies on one of
		// them having run.
		switch (cityidex) {
			case 1:
				this.setTitle(getString(R.string.selectStartStation), R.drawable.arrow, 0);
				search_cityinfo.setVisibility(View.GONE);
				// Asks EntityDao for BusLine rows ordered by "id DESC" with "3" as the limit
				// argument, so the most recent ids come first. The dao is closed right after.
				listHistory = dao.query(true, null, null, null, "id DESC", "3");
				dao.close();
				tv_no_city_data.setVisibility(View.GONE);
				loadHotCities();
				break;
			case 2:
				// Only destination mode gets the right title button, which titleRightonClick turns
				// into a free-text submit.
				setRightButtonText("确定");
				this.setTitle(getString(R.string.endStation), R.drawable.arrow, 0);
				tv_history_title.setText("历史查询");
				search_cityinfo.setVisibility(View.GONE);
				listHistory = dao.query(true, null, null, null, "id DESC", "3");
				dao.close();
				tv_no_city_data.setVisibility(View.GONE);
				loadCitiesByCode();
				break;
			default:

				break;
		}
		// An empty history hides the clear bar; the record area itself stays empty.
		int historysize = listHistory.size();
		if (historysize <= 0) {
			ll_history_delete.setVisibility(View.GONE);
		}
		// Departure mode lists every row as "start—station" with no de-duplication. Destination
		// mode shows station names only, one view per distinct key.
		if (cityidex == 1) {

			for (BusLine station : listHistory) {
				View item = LayoutInflater.from(this).inflate(R.layout.item_history_cityinfo, null);
				TextView name = (TextView) item.findViewById(R.id.tv_history_station);
				name.setText(station.getStartname() + "—" + station.getStation());
				// The BusLine stored under R.id.tv_tag is read back by setListenerAction when the
				// entry is tapped.
				name.setTag(R.id.tv_tag, station);
				name.setOnClickListener(this);
				ll_history_record.addView(item);
			}
		} else {
			for (final BusLine station : listHistory) {

				String key = StringUtils.toKey(station.getStation());
				// findViewWithTag checks the plain tag set just below. For example, two history
				// rows with the same station produce a single entry.
				if (ll_history_record.findViewWithTag(key) == null) {
					View item = LayoutInflater.from(this).inflate(R.layout.item_history_cityinfo, null);
					TextView name = (TextView) item.findViewById(R.id.tv_history_station);
					name.setText(station.getStation());
					name.setTag(key);
					name.setTag(R.id.tv_tag, station);
					name.setOnClickListener(this);
					ll_history_record.addView(item);
				}
			}
		}

	}

	private void setupSearchInput() {
		et_station.addTextChangedListener(this);
		pb.setVisibility(View.INVISIBLE);
	}

	private void loadHotCities() {
		tv_hotcity_tilte.setVisibility(View.VISIBLE);
		// Loads the hot city list; HotCityCallback receives the result.
		cityIndexServer.queryHotCities("1", "100", new HotCityCallback(this));

	}

	private void loadCitiesByCode() {
		tv_hotcity_tilte.setVisibility(View.VISIBLE);
		CityMessage cityobj = CoachAppState.startCity;
		// Needs CoachAppState.startCity to be set; its city code limits the destinations offered.
		cityIndexServer.queryCitiesByCode(cityobj.getCitycode(), "1", "100", new CityListCallback(this));
	}

	/**
	 * Called on every text change; each call replaces the previous listener, because ListView
	 * holds only one item-click listener.
	 */
	public void setItemClickListener() {
		list_search_cityinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
	}

	/**
	 * Reads the tapped row's map, whose keys are field names from toMapList, and copies the values
	 * into the shared CoachAppState objects. For example, a row's "citycode" value becomes
	 * startCity's city code.
	 */
	private void selectItem(int position) {
		Intent intent = new Intent(CityIndexActivity.this, PhoneScheduleSearchActivity.class);
		@SuppressWarnings("unchecked")
		Map<String, String> cityinfo = (Map<String, String>) adapter.getItem(position);
		if (cityidex == 1) {
			intent.putExtra("stationplace", "start");
			CoachAppState.startCity.setCitycode(cityinfo.get("citycode"));
			CoachAppState.startCity.setIP(cityinfo.get("IP"));
			CoachAppState.startCity.setQp(cityinfo.get("qp"));
			CoachAppState.startCity.setJp(cityinfo.get("jp"));
			CoachAppState.startCity.setSf(cityinfo.get("sf"));
			CoachAppState.startCity.setStartname(cityinfo.get("startname"));
			CoachAppState.startCity.setUrl(cityinfo.get("url"));
			CoachAppState.startCity.setDeparttype(cityinfo.get("departtype"));
			if ("coach".equals(startfrom)) {
				startActivity(intent);
				finish();
			} else {
				finishWithResult(RESULT_OK);
			}
		} else if (cityidex == 2) {
			// Destination mode copies only four values: city name, city id, name and destination
			// type.
			intent.putExtra("stationplace", "reach");
			CoachAppState.reachStation.setCityname(cityinfo.get("cityname"));
			CoachAppState.reachStation.setCityid(cityinfo.get("cityid"));
			CoachAppState.reachStation.setName(cityinfo.get("name"));
			CoachAppState.reachStation.setDestinationtype(cityinfo.get("destinationtype"));

			if ("coach".equals(startfrom)) {
				startActivity(intent);
				finish();
			} else {
				finishWithResult(RESULT_OK);
			}

		}
	}

	/**
	 * Rebuilds the result adapter for the current mode. The "from" keys must match the field names
	 * of CityMessage or StationMessage, because toMapList names the map entries after the fields.
	 */
	final void setupAdapter() {
		List<Map<String, String>> list = null;
		String[] from = null;
		if (cityidex == 1) {
			to = new int[] { R.id.tv_history_station, R.id.tv_city_qp, R.id.tv_city_jp };
		} else if (cityidex == 2) {
			to = new int[] { R.id.tv_history_station, R.id.tv_city_qp, R.id.tv_city_jp };
		}
		if (cityidex == 1 && cityMessages != null) {
			list = toMapList(cityMessages);
			from = new String[] { "startname", "qp", "jp", "sf" };
		} else if (cityidex == 2 && stationMessages != null) {
			list = toMapList(stationMessages);
			from = new String[] { "name", "qp", "jp", "sf", "cityname" };
		}
		// Any exception while building the adapter is printed and setAdapter is skipped, so the
		// list keeps its previous adapter.
		try {
			if (cityidex == 1) {
				adapter = new SimpleAdapter(this, list, R.layout.item_search_cityinfo_city, from, to);
			} else if (cityidex == 2) {
				adapter = new SimpleAdapter(this, list, R.layout.item_search_cityinfo, from, to);
			}
			list_search_cityinfo.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Copies every declared field of each object into a map keyed by field name
	private List<Map<String, String>> toMapList(List<?> cityobjs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		int size = cityobjs.size();
		for (int i = 0; i < size; i++) {
			// FieldValueMap is a HashMap subclass created with this activity.
			HashMap<String, String> map = new FieldValueMap(this);
			Object object = cityobjs.get(i);
			// getDeclaredFields returns the class's own fields, private ones included but not
			// inherited ones; setAccessible lets private values be read.
			Field[] fields = object.getClass().getDeclaredFields();
			for (int f = 0; f < fields.length; f++) {
				fields[f].setAccessible(true);
				String val = "";
				try {
					// A null field value becomes the text "null". If reading throws, the value
					// stays "".
					val = String.valueOf(fields[f].get(object));
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put(fields[f].getName(), val);
			}
			list.add(map);
		}
		return list;
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {

			case R.id.iv_clear_history:
				EntityDao<BusLine> dao = new EntityDao<BusLine>(BusLine.class);
				// Clears the stored BusLine history, then hides the whole history area and its
				// clear bar.
				dao.delete("");
				dao.close();
				ll_history_record.setVisibility(View.GONE);
				ll_history_delete.setVisibility(View.GONE);
				break;
			case R.id.btn_cancle_edt:
				et_station.setText("");
				btn_cancle_edt.setVisibility(View.GONE);
				tv_no_city_data.setVisibility(View.GONE);

				// Only a panel opened by showSearchPanel is collapsed back to the hot list.
				if (bgFlag) {
					search_cityinfo_bg.setVisibility(View.GONE);
					search_cityinfo.setVisibility(View.GONE);
					ll_hot_cityinfo.setVisibility(View.VISIBLE);
					bgFlag = false;
				}
				break;
			case R.id.tv_history_station:
				Object tag = v.getTag(R.id.tv_tag);
				if (tag != null && tag instanceof BusLine) {
					BusLine clickBusLine = (BusLine) tag;
					// A history row in departure mode holds a full line, so it sets both the start
					// city and the destination before returning. Destination mode sets only the
					// destination.
					if (cityidex == 1) {
						CoachAppState.startCity.setCitycode(clickBusLine.getCitycode());
						CoachAppState.startCity.setDeparttype(clickBusLine.getDeparttype());
						CoachAppState.startCity.setStartname(clickBusLine.getStartname());
						CoachAppState.startCity.setIP(clickBusLine.getIP());
						CoachAppState.startCity.setUrl(clickBusLine.getUrl());

						CoachAppState.reachStation.setDestinationtype(clickBusLine.getDestinationtype());
						CoachAppState.reachStation.setName(clickBusLine.getStation());
						CoachAppState.reachStation.setCityname(clickBusLine.getCityname());
						CoachAppState.reachStation.setCityid(clickBusLine.getCityid());
						finishWithResult(RESULT_OK);
					} else {
						CoachAppState.reachStation.setName(clickBusLine.getStation());
						CoachAppState.reachStation.setDestinationtype(clickBusLine.getDestinationtype());
						CoachAppState.reachStation.setCityname(clickBusLine.getCityname());
						CoachAppState.reachStation.setCityid(clickBusLine.getCityid());
						finishWithResult(RESULT_OK);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void titleRightonClick(TextView v) {
		// Submits whatever text is in the search box as the destination.
		submitDestination();
	}

	public void searchCities() {
		if (cityIndexServer == null) {
			cityIndexServer = new CityIndexService();
		}
		// Lets the next text change cancel this request before a new one starts.
		searching = true;
		if (cityidex == 1) {
			// Mode 1 searches all cities by text. Otherwise the search is narrowed to the start
			// city's code, so CoachAppState.startCity must already be set. The handler must be a
			// MessageHandler or this cast throws.
			cityIndexServer.searchCities(conent, "1", "100", (MessageHandler) handler);
		} else {
			CityMessage cityobj = CoachAppState.startCity;
			cityIndexServer.searchCitiesByCode(conent, cityobj.getCitycode(), "1", "100", (MessageHandler) handler);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the activity only when the result panel is hidden; otherwise it
			// collapses the panel and shows the hot list. The event is consumed either way.
			if (search_cityinfo.getVisibility() == View.GONE) {
				finish();
			} else {
				search_cityinfo.setVisibility(View.GONE);
				search_cityinfo_bg.setVisibility(View.GONE);
				ll_hot_cityinfo.setVisibility(View.VISIBLE);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		windowManager.removeView(overlay);
		search_cityinfo.setVisibility(View.GONE);
		search_cityinfo_bg.setVisibility(View.GONE);
		ll_hot_cityinfo.setVisibility(View.VISIBLE);
		// Drops queued messages so none act on the activity after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Created at construction, before onCreateFinish, so afterTextChanged can always clear it.
	 */
	private final Handler handler = new HistoryHandler(this);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (searching) {
			// Stops the previous query so a late result cannot replace results for newer text.
			cityIndexServer.cancel(true);
		}
		// Removes any pending message 1000, so only the latest text leads to a search.
		handler.removeCallbacksAndMessages(null);
		String updateStr = et_station.getText().toString().trim();
		if (TextUtils.isEmpty(updateStr)) {
			btn_cancle_edt.setVisibility(View.GONE);
			tv_no_city_data.setVisibility(View.GONE);
			if (bgFlag) {
				search_cityinfo_bg.setVisibility(View.GONE);
				search_cityinfo.setVisibility(View.GONE);
				ll_hot_cityinfo.setVisibility(View.VISIBLE);
				bgFlag = false;
			}
		}

		// Lengths are taken after trimming. Typing "h" opens the panel; "ha" stores "ha" in conent
		// and posts message 1000. A single character never triggers a search.
		if (updateStr.length() == 1) {
			showSearchPanel();
		}
		if (updateStr.length() > 1) {
			conent = updateStr;
			handler.sendEmptyMessage(1000);
		}
		setItemClickListener();

	}

	/**
	 * Shows the search backdrop and cancel button and hides the hot list, the result list, the
	 * progress bar and the no-data text until results arrive.
	 */
	public void showSearchPanel() {
		bgFlag = true;
		search_cityinfo_bg.setVisibility(View.VISIBLE);
		tv_myonetitle.setVisibility(View.VISIBLE);
		btn_cancle_edt.setVisibility(View.VISIBLE);

		tv_no_city_data.setVisibility(View.GONE);
		ll_hot_cityinfo.setVisibility(View.GONE);
		search_cityinfo.setVisibility(View.GONE);
		pb.setVisibility(View.GONE);
	}

	/**
	 * Removing the overlay runnable before finish stops a delayed overlay update from running on a
	 * finished activity.
	 */
	final void finishWithResult(int result) {
		simplehandler.removeCallbacks(overlayThread);
		CityIndexActivity.this.setResult(result);
		finish();
	}

	private void submitDestination() {
		String starttosubmit = et_station.getText().toString();
		// Blank input shows a toast and keeps the screen open.
		if (!starttosubmit.equals("") && starttosubmit != null) {
			Intent intent = new Intent(CityIndexActivity.this, PhoneScheduleSearchActivity.class);
			intent.putExtra("stationplace", "reach");
			// Free text has no city, so the city name is cleared and the destination type is set
			// to "2".
			CoachAppState.reachStation.setCityname("");
			CoachAppState.reachStation.setName(starttosubmit);
			CoachAppState.reachStation.setDestinationtype("2");

			if ("coach".equals(startfrom)) {
				startActivity(intent);
				finish();
			} else {
				finishWithResult(RESULT_OK);
			}
		} else {
			MyApplication.showToast("请输入目的地!");
		}
	}

	/**
	 * Shows each CityMessage's start name in an item_city_name row, reusing row views through a
	 * ViewHolder kept in the view tag. Item ids are simply positions.
	 */
	static class CityListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		private final List<CityMessage> cities;
		final CityIndexActivity activity;

		/**
		 * The raw List must hold CityMessage objects, or getView throws ClassCastException when it
		 * reads a row.
		 */
		public CityListAdapter(CityIndexActivity cityindexactivity, List message) {
			super();
			activity = cityindexactivity;
			inflater = LayoutInflater.from(cityindexactivity.getBaseContext());
			this.cities = message;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city_name, null);

				holder = new ViewHolder(this);
				holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
				convertView.setTag(holder);
			} else {
				// A recycled row already carries its holder, so findViewById runs only once per
				// inflated row.
				holder = (ViewHolder) convertView.getTag();
			}
			CityMessage city = cities.get(position);
			holder.name.setText(city.getStartname());
			return convertView;
		}

		/**
		 * 列表一行的控件。
		 */
		static class ViewHolder {

			final CityListAdapter adapter;
			TextView name;

			ViewHolder(CityListAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}

	/**
	 * Works like CityListAdapter, but lists StationMessage names.
	 */
	static class StationListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		private final List<StationMessage> stations;
		final CityIndexActivity activity;

		/**
		 * The raw List must hold StationMessage objects for getView to read them.
		 */
		public StationListAdapter(CityIndexActivity cityindexactivity, List message) {
			super();
			activity = cityindexactivity;
			inflater = LayoutInflater.from(cityindexactivity.getBaseContext());
			this.stations = message;
		}

		@Override
		public int getCount() {
			return stations.size();
		}

		@Override
		public Object getItem(int position) {
			return stations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city_name, null);

				holder = new ViewHolder(this);
				holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the station name is shown; city details are not displayed in this row.
			StationMessage s = stations.get(position);
			holder.name.setText(s.getName());
			return convertView;
		}

		/**
		 * 列表一行的控件。
		 */
		static class ViewHolder {

			final StationListAdapter adapter;
			TextView name;

			ViewHolder(StationListAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}

}
