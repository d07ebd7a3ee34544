/*
 * Lets the user pick a starting station and return it to the caller. On start, stations of all
 * types are loaded with an empty type code. The first response also fills the station-type list,
 * and each response fills a city-grouped list of stations. Tapping a type reloads the list for
 * that type. Typing a keyword runs a search whose station rows fill a second list, which is then
 * narrowed by the adapter's filter. Both requests rebuild the shared titleMaps. Its keys mark city
 * headers ("0") and stations ("0-2"), and only station rows can be picked. A pick returns the
 * SpeacilBusStation as the "speacilbusstation" extra with RESULT_OK.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.ResultCityItemAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.StationCityItemAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.StationTypeAdapter;
import cn.ralledor.phone.specialline.ticket.bean.LocationQueryResult;
import cn.ralledor.phone.specialline.ticket.bean.QueryLocationStationResult;
import cn.ralledor.phone.specialline.ticket.bean.SpeacilBusStation;
import cn.ralledor.phone.specialline.ticket.bean.StationType;

import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 始点城市搜索界面
 */
public class StartPlaceActivity extends BaseTranslucentActivity implements TextWatcher {
	@TAInject
	private LinearLayout ll_left_back;
	private LineInfoServer lineInfoServer;
	private EditText et_input_city;
	private ListView list_search_cityinfo;
	private LinearLayout search_cityinfo_bg;
	private ListView city_list;
	@TAInject
	private ImageView iv_cleartext;
	private StationCityItemAdapter stationCityItemAdapter;
	private ResultCityItemAdapter resultCityItemAdapter;
	private StationTypeAdapter stationTypeAdapter;
	private ListView stationtype_list;
	/**
	 * Backing list of stationCityItemAdapter, holding city headers and stations in display order.
	 */
	private LinkedList<SpeacilBusStation> linkedLists = new LinkedList<SpeacilBusStation>();
	/**
	 * Backing list of stationTypeAdapter; it is filled only from the first location response.
	 */
	private List<StationType> stationTypies = new ArrayList<StationType>();
	/**
	 * Backing list of resultCityItemAdapter; it holds station rows only, with no city headers.
	 */
	private LinkedList<SpeacilBusStation> linkedResultLists = new LinkedList<SpeacilBusStation>();
	/**
	 * Latest non-empty keyword; the search callback filters with this rather than the keyword it
	 * was sent with.
	 */
	private String content = "";// 输入的关键字
	/**
	 * Empty until a type is tapped; it is stamped on every station of the next loaded list.
	 */
	private String stationType = "";// 选中的站点类型名称
	/**
	 * Rebuilt in place by buildTitleMap on every response. Its insertion order keeps each city
	 * header before that city's stations.
	 */
	private LinkedHashMap<String, SpeacilBusStation> titleMaps = new LinkedHashMap<String, SpeacilBusStation>();
	private Map<String, String> dataMap;


	@Override
	public void initActivity(Bundle savedInstanceState) {
		// The adapters are attached to list views in this layout, so the layout is set first. An
		// empty type code loads stations of every type.
		setContentView(R.layout.tortavik_startplace);
		setupAdapters();
		loadStationsByType("");
	}

	/**
	 * 按类型查询站点
	 *
	 * @param typecode
	 */
	@SuppressLint("HandlerLeak")
	private void loadStationsByType(String typecode) {
		// The list stays hidden until a successful response shows it again.
		city_list.setVisibility(View.INVISIBLE);
		lineInfoServer.queryLocationStations("", "0", typecode, "", new RequestCallback<LocationQueryResult>() {

			@Override
			protected void handleSuccessMessage(LocationQueryResult data) {
				applyLocationResult(data);
			}

			protected void applyLocationResult(LocationQueryResult data) {
				if (data != null) {
					// Types are added only while the list has at most one entry. The first
					// response fills it, and later type-filtered responses do not append
					// duplicates.
					if (stationTypies.size() <= 1) {
						stationTypies.addAll(data.getStationtypes());
						stationTypeAdapter.notifyDataSetChanged();
					}
					Map<String, QueryLocationStationResult.SpecialBusObject> stationMap = data
							.getStationMap();
					buildTitleMap(stationMap);
					// toStationList stores each map key in the station's cityTitle, which the
					// click handler later checks for a "-".
					LinkedList<SpeacilBusStation> stationlists = toStationList(titleMaps);
					for (SpeacilBusStation station : stationlists) {
						station.setStationTypeName(stationType);
					}
					linkedLists.clear();
					linkedLists.addAll(stationlists);
					stationCityItemAdapter.notifyDataSetChanged();
					city_list.setVisibility(View.VISIBLE);
				}

			}

			@Override
			protected void mHandleMessage(Message msg) {
			}

			// On failure the city list stays invisible.
			@Override
			protected void handleFailMessage(String failDesc) {

			}

			@Override
			protected void dialogDissmiss(String msg) {

			}

			@Override
			protected void dialogShow(String waitMsg) {

			}

		});
	}

	/**
	 * 建立适配器
	 */
	private void setupAdapters() {
		// Clears any old types before the adapter is created over this list.
		clearStationTypes();
		lineInfoServer = new LineInfoServer();

		stationTypeAdapter = new StationTypeAdapter(this, stationTypies);
		stationtype_list.setAdapter(stationTypeAdapter);
		stationCityItemAdapter = new StationCityItemAdapter(linkedLists, this);
		city_list.setAdapter(stationCityItemAdapter);
		stationtype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The type name is saved before the request so the response stamps this name on
				// its stations.
				stationType = stationTypies.get(position).getTypename();
				loadStationsByType(stationTypies.get(position).getTypecode());
				stationTypeAdapter
						.setSelect(position);
				stationTypeAdapter.notifyDataSetChanged();
			}
		});
		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header keys such as "1" have no "-", so tapping a header does nothing; station
				// keys such as "1-0" go on.
				if (linkedLists.get(position).getCityTitle().indexOf("-") == -1) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("speacilbusstation", (Serializable) linkedLists.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		resultCityItemAdapter = new ResultCityItemAdapter(this, linkedResultLists);
		list_search_cityinfo.setAdapter(resultCityItemAdapter);
		list_search_cityinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (linkedResultLists == null) {
					return;
				}
				// Guards against a tap on a row that is no longer in the list after the search
				// results were replaced.
				if (position >= 0 && position < linkedResultLists.size()) {
					Intent intent = new Intent();
					intent.putExtra("speacilbusstation", (Serializable) linkedResultLists.get(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		// The activity itself handles text changes, and onTextChanged starts each search.
		et_input_city.addTextChangedListener(this);
	}

	private void clearStationTypes() {
		if (stationTypies.size() > 0)
			stationTypies.clear();
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.ll_left_back:
				finish();
				break;
			case R.id.iv_cleartext:
				// Clearing the text also reaches onTextChanged with empty text. The hides here
				// repeat what that empty branch does.
				et_input_city.setText(null);
				list_search_cityinfo.setVisibility(View.GONE);
				search_cityinfo_bg.setVisibility(View.GONE);
				iv_cleartext.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * 格式化索引
	 *
	 * @param stationMap
	 * @return
	 */
	private LinkedHashMap<String, SpeacilBusStation> buildTitleMap(Map<String, QueryLocationStationResult.SpecialBusObject> stationMap) {

		// The same map object is reused and returned, so earlier callers see its new contents.
		if (titleMaps != null && titleMaps.size() > 0) {
			titleMaps.clear();
		}
		// Group counter that builds the keys. Two cities with 2 and 1 stations give "0", "0-0",
		// "0-1", "1", "1-0".
		int indexi = 0;
		for (Map.Entry<String, QueryLocationStationResult.SpecialBusObject> entry : stationMap.entrySet()) {
			// 组装城市标题
			SpeacilBusStation speacilbusstation = null;
			speacilbusstation = new SpeacilBusStation();
			// The header row carries only the city name, taken from the map key.
			speacilbusstation.setCityname(entry.getKey().toString());
			titleMaps.put(indexi + "", speacilbusstation);
			Object valueObject = entry.getValue();
			QueryLocationStationResult.SpecialBusObject specialBusObject = null;
			try {
				specialBusObject = (QueryLocationStationResult.SpecialBusObject) valueObject;
			} catch (Exception e) {
				System.out.println();
			}

			// Only the city and location names are copied into each station row.
			for (int i = 0; i < specialBusObject.getStations().size(); i++) {
				SpeacilBusStation station = new SpeacilBusStation();
				station.setCityname(specialBusObject.getStations().get(i).getCityname());
				station.setLocationname(specialBusObject.getStations().get(i).getLocationname());
				titleMaps.put(indexi + "-" + i, station);
			}
			indexi++;

		}
		return titleMaps;
	}

	/**
	 * 把配置好的map转成list
	 *
	 * @param titleMap
	 */
	private LinkedList<SpeacilBusStation> toStationList(LinkedHashMap<String, SpeacilBusStation> titleMap) {
		LinkedList<SpeacilBusStation> linkedList = new LinkedList<SpeacilBusStation>();
		// Keeps headers and stations alike, and sets cityTitle on the shared station objects held
		// in titleMaps.
		for (Map.Entry<String, SpeacilBusStation> entry : titleMap.entrySet()) {
			SpeacilBusStation station = entry.getValue();
			station.setCityTitle(entry.getKey().toString());
			linkedList.add(station);
		}
		return linkedList;
	}

	/**
	 * 把配置好的结果map转成list
	 *
	 * @param titleMap
	 */
	private LinkedList<SpeacilBusStation> toSearchResultList(
			LinkedHashMap<String, SpeacilBusStation> titleMap) {
		LinkedList<SpeacilBusStation> linkedList = new LinkedList<SpeacilBusStation>();
		for (Map.Entry<String, SpeacilBusStation> entry : titleMap.entrySet()) {
			// A "-" past index 0 marks a station key: "2-1" is kept, and header "2" (no "-") is
			// skipped.
			if (entry.getKey().toString().indexOf("-") > 0) {
				SpeacilBusStation station = entry.getValue();
				station.setCityTitle(entry.getKey().toString());
				linkedList.add(station);
			}
		}
		return linkedList;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each non-empty change sends a new search request; empty text clears and hides the
		// results instead.
		if (!TextUtils.isEmpty(s)) {
			iv_cleartext.setVisibility(View.VISIBLE);
			content = s.toString();
			searchStations(content);
		} else {
			linkedResultLists.clear();
			list_search_cityinfo.setVisibility(View.GONE);
			search_cityinfo_bg.setVisibility(View.GONE);
			iv_cleartext.setVisibility(View.GONE);
		}
	}

	/**
	 * 按名称查询站点
	 *
	 * @param content
	 */
	@SuppressLint("HandlerLeak")
	private void searchStations(String content) {
		// The keyword is the fourth argument and the type code is empty, so the search ignores the
		// selected type.
		lineInfoServer.queryLocationStations("", "0", "", content, new RequestCallback<LocationQueryResult>() {

			@Override
			protected void handleSuccessMessage(LocationQueryResult data) {
				applyLocationResult(data);
			}

			protected void applyLocationResult(LocationQueryResult data) {
				if (data != null) {
					Map<String, QueryLocationStationResult.SpecialBusObject> stationMap = data
							.getStationMap();
					buildTitleMap(stationMap);
					LinkedList<SpeacilBusStation> stationlists = toSearchResultList(titleMaps);
					linkedResultLists.clear();
					linkedResultLists.addAll(stationlists);
					if (linkedResultLists.size() > 0) {
						search_cityinfo_bg.setVisibility(View.GONE);
						list_search_cityinfo.setVisibility(View.VISIBLE);
						// The results are narrowed with the current keyword, which may be newer
						// than the one this response answered.
						filterResults(StartPlaceActivity.this.content);
						resultCityItemAdapter.notifyDataSetChanged();
					} else {
						linkedResultLists.clear();
						list_search_cityinfo.setVisibility(View.GONE);
						search_cityinfo_bg.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleFailMessage(String failDesc) {
				// On failure the background shows and the result list is hidden.
				search_cityinfo_bg.setVisibility(View.VISIBLE);
				list_search_cityinfo.setVisibility(View.GONE);
			}

			@Override
			protected void dialogDissmiss(String msg) {

			}

			@Override
			protected void dialogShow(String waitMsg) {

			}

		});
	}

	private void filterResults(String s) {

		// An empty keyword leaves the adapter's current filtering as it is.
		if (TextUtils.isEmpty(s)) {
			return;
		}

		resultCityItemAdapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
