/*
 * Lets the user pick a departure or destination location and returns the chosen name to the
 * caller. On start it reads a business code and a choice order from the launching intent, then
 * loads up to three recent picks for that scope from the local database. It then asks the server
 * for every location, grouped under heading keys, and turns the groups into a sectioned list with
 * a side index bar. Two placeholder sections at the top host the grid of recent picks. Typing in
 * the search box hides that list and sends a keyword query, whose results fill a flat list. A pick
 * from the grid or either list goes through finishWithLocation, which stores it as a recent record
 * and finishes with its name.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineStationAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineStationSearchAdapter;
import cn.ralledor.phone.specialline.ticket.bean.LocationResult;
import cn.ralledor.phone.specialline.ticket.bean.LocationVO;
import cn.ralledor.phone.specialline.ticket.view.SpeciallineStationBladeView;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the search box's TextWatcher and is handed to the station adapter as its
 * HotLoactionCityInter, whose setHotCity receives the grid that gets filled with recent records.
 */
public class SpeciallineStationActivity extends BaseTranslucentActivity implements TextWatcher, HotLoactionCityInter {

	private PinnedHeaderListView stations_list;
	private ListView stations_search;
	@TAInject
	private SpeciallineStationBladeView stations_bladeview;
	@TAInject
	private EditText search_edit;// 搜索框
	@TAInject
	private GridView heardGridView;
	@TAInject
	private EditText searchEditText;
	@TAInject
	private ImageButton ib_searchbox_clear_text;// 清空搜索按钮
	@TAInject
	private View city_content_container, searchContainer;
	private LocationResult mLocationResult;
	private AppConfig currentPreference;
	private SpeciallineStationAdapter stationAdapter;
	private SpeciallineStationSearchAdapter stationsearchAdapter; // 搜索情况下列表适配器
	private InputMethodManager inputMethodManager;

	/**
	 * Maps each section heading to its locations; after buildStationIndex it also holds the two
	 * placeholder sections.
	 */
	private Map<String, List<LocationVO>> map;
	/**
	 * Holds the headings in list order: the two placeholder labels first, then the server headings
	 * sorted.
	 */
	private List<String> initialList;
	/**
	 * Holds the sorted server headings without the placeholder labels; this is what the side index
	 * bar shows.
	 */
	private List<String> initialListRight;
	/**
	 * Holds the starting row of each section, in the same order as initialList.
	 */
	private List<Integer> initialPositionList;
	/**
	 * Maps each heading to its starting row, so an index bar tap can scroll the list to that
	 * section.
	 */
	private Map<String, Integer> index;
	/**
	 * Holds the flattened rows shown by the sectioned list, placeholder rows included.
	 */
	private List<LocationVO> cityList;
	private List<LocationVO> searchStations; // 搜索的点击列表
	private static final String FORMAT = "^[a-z,A-Z].*$"; // 拼音首字母正则表达式
	private String businesscode;

	private int choiceorder;//0表示选择出发地  1表示选择目的地
	private LineInfoServer infoServer;
	private ProgressDialog progressDialog;
	private RelativeLayout rv_havenoresult;
	private TextView tv_nodata;

	@Override
	public void initView(Bundle savedInstanceState) {
		// The order matters: initParams needs the injected views and the final business code, and
		// initLists must create cityList before loadStations' callback fills it.
		setContentView(R.layout.activity_speciallinestation);
		initTitleBar("选择地点", R.drawable.back, 0);
		currentPreference = MyApplication.getCurrentPreference();
		initParams();
		initLists();
		setListeners();
		loadStations();
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void setListenerAction(View v) {
		// Clearing only acts on non-empty text; setting the text to empty fires onTextChanged,
		// which switches back to the sectioned list.
		if (v.getId() == R.id.ib_searchbox_clear_text) {
			if (!TextUtils.isEmpty(search_edit.getText().toString())) {
				search_edit.setText("");
				inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
				}
			}
		}
	}

	/**
	 * 初始化参数
	 */
	public void initParams() {
		Intent intent = getIntent();
		businesscode = intent.getStringExtra("businesscode");
		// A missing extra defaults to 1, which the field comment defines as choosing the
		// destination.
		choiceorder = intent.getIntExtra("choiceorder", 1);
		String msg = "地点";
		// Only the three single codes get a specific title word; any other value, combined codes
		// included, keeps the generic word.
		if ("xybs".equals(businesscode)) {
			msg = "校园";
		} else if ("jdbs".equals(businesscode)) {
			msg = "景点";
		} else if ("jcbs".equals(businesscode)) {
			msg = "机场";
		}
		setTitle("选择" + msg);
		if ("jcbs,xybs,jdbs,dzbs".equals(businesscode)) {
			if (choiceorder == 1) {
				setTitle("到达地");
			} else {
				setTitle("出发地");
			}
		}
		// An empty code falls back to all four business codes together, once the title above is
		// set, so the records and both queries use one scope. The hint below reads the same.
		if (StringUtils.isEmpty(businesscode)) {
			businesscode = "jcbs,xybs,jdbs,dzbs";
		}
		search_edit.addTextChangedListener(this);
		// The hint follows the same mapping, so the combined fallback code ends in the generic
		// word.
		msg = "请选择城市/";
		if ("xybs".equals(businesscode)) {
			msg = msg + "校园";
		} else if ("jdbs".equals(businesscode)) {
			msg = msg + "景点";
		} else if ("jcbs".equals(businesscode)) {
			msg = msg + "机场";
		} else {
			msg = msg + "地点";
		}
		search_edit.setHint(msg);
		ib_searchbox_clear_text.setOnClickListener(this);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		// Records are read after the fallback above, so the query uses the final business code.
		loadRecentRecords();
	}

	private void initLists() {
		cityList = new ArrayList<LocationVO>();
		searchStations = new ArrayList<LocationVO>();
	}

	private void setListeners() {
		stations_bladeview.setOnItemClickListener(new SpeciallineStationBladeView.OnItemClickListener() {

			@Override
			public void onItemClick(String s) {
				// Headings with no entry in index return null and are ignored, so the list does
				// not move.
				if (index.get(s) != null) {
					stations_list.setSelection(index.get(s));
				}
			}
		});
		stations_bladeview.setCantouch(true);
		stations_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// Rows 0 and 1 are the placeholder rows that buildStationIndex inserts for the
				// recent-records grid and the opened-locations header, so they carry no real
				// location.
				if (position == 0 || position == 1) {
					return;
				}
				finishWithLocation(stationAdapter.getItem(position));
			}
		});

		stations_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps straight onto searchStations because the search adapter is given
				// that same list.
				LocationVO rr = searchStations.get(position);
				finishWithLocation(rr);
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace-only text counts as empty, so it returns to the browse view and sends no
		// query.
		if (StringUtils.isEmpty(s.toString().trim())) {
			rv_havenoresult.setVisibility(View.GONE);
			stations_list.setVisibility(View.VISIBLE);
			stations_bladeview.setVisibility(View.VISIBLE);
			stations_search.setVisibility(View.GONE);
			stations_search.setEmptyView(null);
			ib_searchbox_clear_text.setVisibility(View.INVISIBLE);
		} else {
			rv_havenoresult.setVisibility(View.GONE);
			ib_searchbox_clear_text.setVisibility(View.VISIBLE);
			stations_search.setVisibility(View.VISIBLE);
			stations_list.setVisibility(View.GONE);
			stations_bladeview.setVisibility(View.GONE);
			// Each text change sends a new query; every response rewrites the shared
			// searchStations list.
			searchRemote(s.toString());
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/** 热点城市 **/
	@Override
	public void setHotCity(GridView gridview) {
		bindRecentRecords(gridview);
	}

	@Override
	public void locationCity(TextView location_city) {
		// 定位不加入该功能
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (currentPreference != null) {
			currentPreference.close();
		}
	}

	/**
	 * 历史地点
	 */
	private final List<LocationVO> stationRecords = new ArrayList<LocationVO>();

	private void bindRecentRecords(GridView gridview) {
		heardGridView = gridview;
		// With no records the grid gets no adapter and no click listener.
		if ((stationRecords != null) && (stationRecords.size() > 0)) {
			List<Map<String, String>> MpList = new ArrayList<Map<String, String>>();
			for (int i = 0; i < stationRecords.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("locationname", stationRecords.get(i).locationname);
				map.put("cityname", stationRecords.get(i).cityname);
				MpList.add(map);
			}
			// Each record becomes a map whose locationname and cityname values fill tv_station and
			// tv_city in the record layout.
			SimpleAdapter adapter = new SimpleAdapter(this, MpList, R.layout.item_specialline_station_record,
					new String[] { "locationname", "cityname" }, new int[] { R.id.tv_station, R.id.tv_city });
			heardGridView.setAdapter(adapter);
			heardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// The click position indexes stationRecords directly because the adapter rows
					// were built from it in the same order.
					if ((stationRecords != null) && (position < stationRecords.size())) {
						LocationVO lvo = stationRecords.get(position);
						finishWithLocation(lvo);
					}
				}
			});
		}
	}

	private void finishWithLocation(LocationVO lvo) {
		if (lvo == null) {
			return;
		}
		// The pick is saved before finishing so the next visit lists it among the recent records.
		saveRecord(lvo);
		// Only the location name goes back to the caller, under the key "name".
		setResult(RESULT_OK, new Intent().putExtra("name", lvo.locationname));
		finish();
	}

	private void updateSearchAdapter() {
		// The adapter is created on the first search; later searches reuse it, because it holds
		// the searchStations list.
		if (stationsearchAdapter == null) {
			stationsearchAdapter = new SpeciallineStationSearchAdapter(this);
			stationsearchAdapter.setDepartCities(searchStations);
			stations_search.setAdapter(stationsearchAdapter);
		} else {
			stationsearchAdapter.setDepartCities(searchStations);
			stationsearchAdapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("HandlerLeak")
	private void loadStations() {
		// One server object is shared by the full load and every keyword search.
		if (infoServer == null) {
			infoServer = new LineInfoServer();
		}
		// The dialog is driven by this callback's dialogShow and dialogDissmiss; the search
		// callback leaves both empty, so typing shows no dialog.
		progressDialog = new ProgressDialog(this, infoServer);
		infoServer.queryLocations(null, businesscode, choiceorder, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				handleLocationResult((LocationResult) result);
			}

			protected void handleLocationResult(LocationResult result) {
				// With no groups the no-data text is shown and the index bar hidden, leaving the
				// list without an adapter.
				if ((result == null) || (result.letters == null) || result.letters.size() <= 0) {
					tv_nodata.setVisibility(View.VISIBLE);
					stations_bladeview.setVisibility(View.GONE);
					return;
				}
				try {
					mLocationResult = result;
					// The index must be built first, because the adapter is created from the lists
					// it fills; any exception hides both the no-data text and the index bar.
					buildStationIndex();
					updateStationViews();
					tv_nodata.setVisibility(View.GONE);
					stations_bladeview.setCantouch(true);
				} catch (Exception e) {
					tv_nodata.setVisibility(View.GONE);
					stations_bladeview.setVisibility(View.GONE);
				}

			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showToast(msg);
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void dialogDissmiss(String msg) {
				progressDialog.dismiss();

			}

			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();

			}
		});
	}

	private void updateStationViews() {

		// On the first call the adapter is created, set as the scroll listener and given a pinned
		// header view; later calls pass it the rebuilt lists.
		if (stationAdapter == null) {
			stationAdapter = null;
			stationAdapter = new SpeciallineStationAdapter(this, cityList, map, initialList, initialPositionList);
			stationAdapter.setHotCityInterface(this);
			stations_list.setAdapter(stationAdapter);
			stations_list.setOnScrollListener(stationAdapter);
			// TOP_HEADER
			stations_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.yjq_plugin_weather_list_group_item, stations_list, false));
		} else {
			stationAdapter.setLists(cityList, map, initialList, initialPositionList);
			stationAdapter.notifyDataSetChanged();
		}

		if (stations_bladeview != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) stations_bladeview.getLayoutParams();
			// The bar height is one dimension unit per heading; for example 5 headings at 20 px
			// each give 100 px.
			lp.height = getResources().getDimensionPixelSize(R.dimen.blade_view_height) * initialListRight.size();
			stations_bladeview.setLayoutParams(lp);
			stations_bladeview.setHaha(initialListRight);
			stations_bladeview.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("DefaultLocale")
	public void buildStationIndex() {
		if ((mLocationResult == null) || (mLocationResult.letters == null)) {
			return;
		}
		if (initialList == null) {
			initialList = new ArrayList<String>();
		} else {
			initialList.clear();
		}
		if (map == null) {
			// On the first call map is the result's own map object, so the placeholder entries put
			// below land in it as well; later calls copy the groups into the existing map.
			map = mLocationResult.letters;
		} else {
			map.clear();
			map.putAll(mLocationResult.letters);
		}
		if (map == null) {
			return;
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
		initialList.addAll(map.keySet());
		// Headings are sorted in natural String order.
		Collections.sort(initialList);

		if (initialListRight == null) {
			initialListRight = new ArrayList<String>();
		} else {
			initialListRight.clear();
		}
		// The copy is taken before the placeholder labels are prepended, so the index bar lists
		// only server headings.
		initialListRight.addAll(initialList);
		Collection<List<LocationVO>> values = map.values();
		for (List<LocationVO> value : values) {
			cityList.addAll(value);
		}
		// One empty LocationVO gives each placeholder section exactly one row.
		List<LocationVO> hs = new ArrayList<LocationVO>();
		hs.add(new LocationVO());
		String category = "到达地";
		if (choiceorder == 0) {
			category = "出发地";
		}
		// Labels go in at 0 and 1, and their rows at 0 and 1 of cityList, keeping headings and
		// rows aligned; mapping both labels to hs lets the loop below read their sizes.
		initialList.add(0, "历史地点");
		initialList.add(1, "已开通" + category);
		cityList.addAll(0, hs);
		cityList.addAll(1, hs);
		map.put("历史地点", hs);
		map.put("已开通" + category, hs);
		Log.i("spl", "init" + initialList.toString());
		// Each heading starts where the previous sections end: with two placeholders, A holding 3
		// rows and B holding 2, the starting rows are 0, 1, 2 and 5.
		int position = 0;
		for (int j = 0; j < initialList.size(); j++) {
			index.put(initialList.get(j), position);
			initialPositionList.add(position);
			position += map.get(initialList.get(j)).size();
		}
	}

	private void searchRemote(final String keyword) {
		if (infoServer == null) {
			infoServer = new LineInfoServer();
		}
		// The keyword query uses the same business code and choice order as the full load.
		infoServer.queryLocations(keyword, businesscode, choiceorder, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				handleSearchResult((LocationResult) result);
			}

			protected void handleSearchResult(LocationResult result) {
				// An empty or missing result hides the list and shows the no-result panel.
				if ((result == null) || (result.letters == null) || result.letters.size() <= 0) {
					stations_search.setVisibility(View.GONE);
					rv_havenoresult.setVisibility(View.VISIBLE);
					return;
				}
				try {
					if (searchStations == null) {
						return;
					}
					// Clearing before refilling keeps only the latest response's rows, flattened
					// from every group.
					searchStations.clear();
					Collection<List<LocationVO>> values = result.letters.values();
					for (List<LocationVO> value : values) {
						searchStations.addAll(value);
					}
					updateSearchAdapter();
					stations_search.setVisibility(View.VISIBLE);
					rv_havenoresult.setVisibility(View.GONE);
				} catch (Exception e) {
					stations_search.setVisibility(View.GONE);
					rv_havenoresult.setVisibility(View.VISIBLE);
				}
			}

			@Override
			protected void handleFailMessage(String msg) {
				// A failed query shows the no-result panel and the server message.
				stations_search.setVisibility(View.GONE);
				rv_havenoresult.setVisibility(View.VISIBLE);
				MyApplication.showToast(msg);
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void dialogDissmiss(String msg) {
			}

			@Override
			protected void dialogShow(String msg) {
			}

		});
	}

	void loadRecentRecords() {
		try {
			DbDao dao = new DbDao<LocationVO>(LocationVO.class);
			// The filter stores the business code without commas and with single quotes doubled,
			// matching how saveRecord stamps records, so the combined code reads back the same
			// rows; rows come ordered by id descending and the last argument is 3.
			List<LocationVO> list = dao.query(true, "businesscode='" + businesscode.replace(",", "").replace("'", "''") + "' AND choiceorder=" + choiceorder, null, null, "id DESC", "3");
			dao.close();
			if ((list != null) && (list.size() > 0)) {
				stationRecords.addAll(list);
			}
		} catch (Exception e) {
			// On failure the error is only printed and stationRecords stays empty, so the grid is
			// not filled.
			e.printStackTrace();
		}
	}

	private void saveRecord(LocationVO searchRecord) {
		if (searchRecord == null) {
			return;
		}
		// The record is stamped with the same scope form that loadRecentRecords filters on.
		searchRecord.choiceorder = String.valueOf(choiceorder);
		searchRecord.businesscode = businesscode.replace(",", "");
		DbDao dao = new DbDao<LocationVO>(LocationVO.class);
		// 单引号转义，避免名称中含引号时拼接的条件出错
		dao.delete("locationname='" + (searchRecord.locationname == null ? null : searchRecord.locationname.replace("'", "''"))
				+ "' AND cityname='" + (searchRecord.cityname == null ? null : searchRecord.cityname.replace("'", "''"))
				+ "' AND businesscode='" + searchRecord.businesscode.replace("'", "''") + "' AND choiceorder="
				+ searchRecord.choiceorder);
		// Deleting any row with the same name, city, code and order before inserting keeps one row
		// per pick, namely the one just inserted.
		dao.insert(searchRecord);
		dao.close();
	}
}
