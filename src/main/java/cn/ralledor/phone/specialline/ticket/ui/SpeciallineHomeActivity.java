/*
 * Drives the home screen for booking custom special-line buses: the user picks a departure, a
 * destination and a travel date, then starts a schedule search. On creation, initViews sets up the
 * layout, history store, today's date, the hot-route list and the banner. It then either starts
 * location or goes straight to the no-location path, and the location callbacks fill a default
 * departure city and load hot routes. Picker screens return through onActivityResult, which
 * updates the shared stationDepart, stationArrive and departDate fields. onResume then reloads the
 * search history, restores a pair when neither end is set, and redraws the texts and the history
 * tab. The search button records the pair before opening the schedule list, and onDestroy finishes
 * every activity held in the static activitys list.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DividerItemDecoration;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.service.QtripGlobalService;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.config.AppConstants;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.common.manager.RecommendManager;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.ItemNearByAdapter;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusResults;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;
import cn.ralledor.phone.specialline.ticket.util.SpeciallineHistoryUtil;
import cn.ralledor.phone.specialline.ticket.util.SpecialLineHistory;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SpeciallineHomeActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener {
	/**
	 * Request code for the arrival picker; onActivityResult reads its "selectarrive" extra into
	 * stationArrive.
	 */
	private static final int CODE_CITYCAT_REACH = 31;
	/**
	 * Request code for the departure picker (SpecialCarDepartNameActivity); its "selectdepart"
	 * result becomes stationDepart and is also saved as a departure record.
	 */
	private static final int CODE_ARRIVE_LINE = 35;
	/**
	 * Request code for MixCalendarActivity; its "choicedate" string replaces departDate.
	 */
	private static final int CODE_CITYCAT_TIME = 36;
	private LinearLayout ll_start_arrive;
	private LinearLayout ll_reach_arrive;
	private LinearLayout ll_middle_specialline;
	private ImageView img_exchangestation;
	private TextView tv_search_depart_arrive;
	private TextView tv_search_reach_arrive;
	private Button btn_search_iwantarrive;
	@TAInject
	private CalendarLayoutView calendar_layout;
	private PageScrollView psv_top;
	private LinearLayout ll_history_data;
	private HistoryDataTabView hdtv;
	private LinearLayout ll_hotRecommond;
	private RecyclerView rv_history;
	private RecyclerView rv_nearby_specialine;
	private ItemNearByAdapter itemNearByAdapter;
	/**
	 * Backing list given to ItemNearByAdapter in initViews; handleHotRoutes refills this same
	 * instance in place and the adapter click callbacks index into it by position, so it must not
	 * be reassigned.
	 */
	private final ArrayList<SpecialBusResults.Hotroutelist> hotlist = new ArrayList<>();

	// 出发城市、到达城市
	private QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationDepart;
	private QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationArrive;

	@TAInject
	private TextView tv_historydata_clear;
	/**
	 * Search history reloaded in onResume; the history tab is built from it in the same order, so
	 * a tab position is also an index into this list.
	 */
	private List<SpeciallineHistoryData> historyDataLists = new ArrayList<>();
	private LineInfoServer lineInfoServer;
	// 起点终点的历史纪录插入类
	private DbDao histroryDataHanler;

	private QtripGlobalService qtripGlobalServer;

	// 出发日期
	private String departDate;

	/**
	 * 从专线首页打开的线路列表、线路详情和线路地图页，首页关闭时一并关闭。
	 */
	public static final List<Activity> activitys = new ArrayList<>();

	@Override
	public void initActivity(Bundle savedInstanceState) {
		// initViews sets the content view and state first; bindListeners then attaches this
		// activity as click listener to the search views.
		initViews();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void setListenerAction(View v) {
		// Dispatches by view id: the departure, arrival and date pickers are started for a result,
		// while the search button and the swap icon act directly on the current fields.
		switch (v.getId()) {
			case R.id.tv_search_depart_arrive:
			case R.id.ll_start_arrive:
				Intent intent = new Intent(mContext,
						SpecialCarDepartNameActivity.class);
				startActivityForResult(intent, CODE_ARRIVE_LINE);
				break;
			case R.id.calendar_layout:
				Intent intent1 = new Intent(mContext,
						MixCalendarActivity.class);
				intent1.putExtra("business_code", "zx");
				intent1.putExtra("choicedate", departDate);
				startActivityForResult(intent1, CODE_CITYCAT_TIME);
				break;
			case R.id.tv_search_reach_arrive:
			case R.id.ll_reach_arrive:
				// The arrival picker receives the departure text as "departCityName", so it is
				// refused until a departure has been chosen.
				if (StringUtils.isEmpty(tv_search_depart_arrive.getText().toString())) {
					MyApplication.showToast("请先选择出发地");
					return;
				}
				Intent intent2 = new Intent(mContext,
						SpecialCarArrivetNameActivity.class);
				intent2.putExtra("departCityName", tv_search_depart_arrive
						.getText().toString());
				startActivityForResult(intent2, CODE_CITYCAT_REACH);
				break;
			case R.id.btn_search_iwantarrive:
				if (StringUtils.isEmpty(tv_search_depart_arrive.getText()
						.toString())) {
					MyApplication.showToast("请先选择出发地");
					return;
				}
				if (StringUtils.isEmpty(tv_search_reach_arrive.getText()
						.toString())) {
					MyApplication.showToast("请先选择目的地");
					return;
				}
				Intent intent3;
				intent3 = new Intent(mContext,
						SpecialBusScheduleListActivity.class);
				// Each end adds its city name, and adds its station name only when that is
				// non-empty; a null end simply leaves those extras out, and a departure filled
				// from location has only a city.
				if (stationDepart != null) {
					intent3.putExtra("departcityname", stationDepart.getCityname());
					if (StringUtils.isNotEmpty(stationDepart.getStationname())) {
						intent3.putExtra("departstationname",
								stationDepart.getStationname());
					}
				}
				if (stationArrive != null) {
					intent3.putExtra("reachcityname", stationArrive.getCityname());
					if (StringUtils.isNotEmpty(stationArrive.getStationname())) {
						intent3.putExtra("reachstationname",
								stationArrive.getStationname());
					}
				}
				// 存储历史查询记录
				saveSearchHistory(stationDepart, stationArrive);
				// departDate is today's date from initDepartDate unless the calendar picker
				// returned another; the pair was recorded just above, and saveSearchHistory
				// records nothing when either end is null.
				intent3.putExtra("departdate", departDate);
				intent3.putExtra("businesscode", "zx");
				intent3.putExtra("querytype", "0");
				startActivity(intent3);
				break;
			case R.id.img_exchangestation:

				if (StringUtils.isEmpty(tv_search_depart_arrive.getText().toString())) {
					MyApplication.showToast("请先选择出发地");
					return;
				}
				if (StringUtils.isEmpty(tv_search_reach_arrive.getText().toString())) {
					MyApplication.showToast("请先选择目的地");
					return;
				}

				// Rotates the icon from 0 to 180 degrees over 300 ms; each tap starts again from
				// 0, so the rotation does not accumulate.
				ObjectAnimator oAnim = ObjectAnimator.ofFloat(img_exchangestation,
						"rotation", 0f, 180f);
				oAnim.setDuration(300);
				oAnim.start();

				// Texts and beans are both swapped so the labels and the values sent by the search
				// button stay paired; only the texts are checked, so a null bean just changes
				// sides.
				String depcity = tv_search_depart_arrive.getText().toString();
				String arrivecity = tv_search_reach_arrive.getText().toString();
				tv_search_reach_arrive.setText(depcity);
				tv_search_depart_arrive.setText(arrivecity);
				// 交换站点城市
				QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean bean = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
				bean = stationDepart;
				stationDepart = stationArrive;
				stationArrive = bean;
				break;
		}
	}

	@Override
	protected void onLocationResult(AMapLocation aMapLocation) {
		super.onLocationResult(aMapLocation);
		// A non-null fix sends the city name and "latitude,longitude" (for example "31.23,121.47")
		// to the site lookup and the same string to the hot-route request; a null fix still loads
		// hot routes with an empty string.
		if (aMapLocation != null) {
			String cityName = aMapLocation.getCity();
			String latLng = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
			requestLineInfo(cityName, latLng);
			requestHotRoutes(latLng);
		} else {
			requestHotRoutes("");
		}
	}

	@Override
	protected void onLocationFailed(String errorInfo) {
		super.onLocationFailed(errorInfo);
		// Hot routes are still requested, with an empty coordinate string, so the recommendation
		// section can appear without a location.
		requestHotRoutes("");
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		setTitle("定制专线");
		setContentView(R.layout.activity_speciallinehome);
		setBarBackground(R.color.background);
		// The service objects and history store are created before the location step, because the
		// location callbacks call lineInfoServer.
		initGlobalService();
		lineInfoServer = new LineInfoServer();
		initHistoryStore();
		initDepartDate();
		// When MapUtils.hasCity() is true, no location is started and the failure path runs at
		// once, loading hot routes without coordinates.
		if (amap.MapUtils.hasCity()) {
			onLocationFailed(CoachConfig.LOCATION_ERROR_MESSAGE);
		} else {
			startLocation();
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_nearby_specialine.setLayoutManager(layoutManager);
		rv_nearby_specialine.setNestedScrollingEnabled(false);
		// Rows get a divider built with 15 and the background colour; nested scrolling is off so
		// the list scrolls with its parent.
		rv_nearby_specialine.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.background)));
		itemNearByAdapter = new ItemNearByAdapter(hotlist);
		rv_nearby_specialine.setAdapter(itemNearByAdapter);
		itemNearByAdapter.setOnItemClickListener(new ItemNearByAdapter.OnItemClickListener() {
			@Override
			public void topClickListener(int position) {
				// A tap on the top part searches that hot route's own stations and cities with the
				// current departDate, using the route's business code rather than "zx".
				Intent intent3 = new Intent(mContext,
						SpecialBusScheduleListActivity.class);
				intent3.putExtra("departstationname", hotlist.get(position).startstationname);
				intent3.putExtra("reachstationname", hotlist.get(position).endstationname);
				intent3.putExtra("departcityname", hotlist.get(position).departcityname);
				intent3.putExtra("reachcityname", hotlist.get(position).reachcityname);
				intent3.putExtra("departdate", departDate);
				intent3.putExtra("businesscode", hotlist.get(position).businesscode);
				startActivity(intent3);
			}

			@Override
			public void bottomClickListener(int position) {
				// Vias are copied into Queryschedule.ScheduleRouteVia with name and order only;
				// the line page opens only when the route has at least one via, and any exception,
				// such as a stale position, is printed instead of propagating.
				try {
					Intent intent = new Intent(SpeciallineHomeActivity.this, SpecialBusScheduleLineActivity.class);
					List<SpecialBusResults.Hotroutelist.Scheduleroutevias> scheduleroutevias = hotlist.get(position).scheduleroutevias;
					ArrayList<Queryschedule.ScheduleRouteVia> routelist = new ArrayList<>();
					if (scheduleroutevias != null && scheduleroutevias.size() > 0) {
						for (SpecialBusResults.Hotroutelist.Scheduleroutevias via : scheduleroutevias) {
							Queryschedule.ScheduleRouteVia model = new Queryschedule.ScheduleRouteVia();
							model.stationname = via.stationname;
							model.stationorder = via.stationorder;
							routelist.add(model);
						}
						intent.putExtra("scheduleroutevialists", routelist);
						intent.putExtra("routedecription", "");
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		initBanner();
	}

	private void bindListeners() {

		// Registers this activity as click listener of the departure, arrival, swap and search
		// views.
		ll_start_arrive.setOnClickListener(this);
		ll_reach_arrive.setOnClickListener(this);
		img_exchangestation.setOnClickListener(this);
		tv_search_depart_arrive.setOnClickListener(this);
		tv_search_reach_arrive.setOnClickListener(this);
		btn_search_iwantarrive.setOnClickListener(this);
	}

	private void initHistoryStore() {
		// Store for SpeciallineHistoryData rows, the search-pair history written in
		// saveSearchHistory and emptied by the tab's clear action.
		histroryDataHanler = new DbDao<>(
				SpeciallineHistoryData.class);
	}

	private void initGlobalService() {
		qtripGlobalServer = new QtripGlobalService();
	}

	/**
	 * 请求线路信息
	 */
	@SuppressLint("HandlerLeak")
	private void requestLineInfo(String cityName, String latLng) {
		// The failure, message and dialog callbacks are empty, so a failed lookup changes nothing
		// on screen.
		lineInfoServer.getLocationSites(cityName, latLng, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object responseObj) {
				handleLocationSite((LocationSiteListBean) responseObj);
			}

			@Override
			protected void handleFailMessage(String failMsg) {

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogDissmiss(String stopMsg) {

			}

			@Override
			protected void dialogShow(String startMsg) {

			}

			protected void handleLocationSite(LocationSiteListBean bean) {
				if (bean == null || bean.getData() == null
						|| bean.getData().size() < 1) {
					return;
				}
				// A departure already chosen, restored from history or set by an earlier reply
				// wins over the location result, so a late reply never overwrites it.
				if (stationDepart != null) {

					return;
				}

				// Only the first site is used; its city name fills both cityname and showname and
				// no station name is set, so city "X" shows as "X".
				LocationSiteListBean.DataBean data = bean
						.getData().get(0);
				if (data != null) {
					QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean station = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
					station.setCityname(StringUtils.nullToEmpty(data
							.getCityname()));
					station.setShowname(StringUtils.nullToEmpty(data
							.getCityname()));
					stationDepart = station;
					tv_search_depart_arrive.setText(stationDepart.getShowname());
				}// end if
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a date picked in the calendar is pushed to
		// calendar_layout here.
		if (StringUtils.isNotEmpty(departDate)) {
			calendar_layout.setDate(departDate);
		}
		// 历史纪录清除
		if (historyDataLists != null) {
			// The list is cleared and refilled in place, keeping the instance that the history
			// tab's click callback reads.
			historyDataLists.clear();
			historyDataLists.addAll(SpeciallineHistoryUtil.getHistoryList(true));
		}
		// Both ends are replaced from entry 0 only when both of them are null. Any end the user
		// has already chosen is kept.
		restoreLastStations();//加载历史纪录记录
		// Texts are redrawn from the beans on each resume, covering both picker results and a pair
		// restored from history.
		if (stationDepart != null) {
			String departtext = stationDepart.getShowname();
			tv_search_depart_arrive.setText(departtext);
		}

		if (stationArrive != null) {
			String arrivetext = stationArrive.getShowname();
			tv_search_reach_arrive.setText(arrivetext);
		}
		// Rebuilt on every resume so new searches appear; the listener is registered again each
		// time.
		initHistoryTab();
		// Banner rotation runs only while the screen is visible; onPause stops it.
		if (null != psv_top) {
			psv_top.startLoop();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != psv_top) {
			psv_top.stopLoop();
		}
	}

	@Override
	protected void onDestroy() {
		// Finishes every page stored in activitys, then clears the static list, so those pages
		// close with the home page.
		for (Activity activity : activitys) {
			activity.finish();
		}
		activitys.clear();
		super.onDestroy();
	}

	/**
	 * 初始化历史记录的信息
	 */
	private void initHistoryTab() {
		hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {

			@Override
			public void itemClick(int position) {
				// The position indexes historyDataLists, which lines up with the tab because the
				// tab is built from it in order; cityMessage holds the departure bean and
				// stationMessage the arrival bean, as saveSearchHistory stored them.
				String cityMsg = historyDataLists.get(position)
						.getCityMessage();
				String stationMsg = historyDataLists.get(position)
						.getStationMessage();
				stationDepart = JsonUtils
						.fromJson(
								cityMsg,
								QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
				stationArrive = JsonUtils
						.fromJson(
								stationMsg,
								QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);

				tv_search_depart_arrive.setText(stationDepart.getShowname());
				tv_search_reach_arrive.setText(stationArrive.getShowname());

			}

			@Override
			public void clearClick() {
				// 清除记录
				try {
					// Hides the panel first, then deletes every history row and closes the store;
					// failures are only printed.
					ll_history_data.setVisibility(View.GONE);
					histroryDataHanler.deleteAll();
					histroryDataHanler.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		List<HistoryData> list = buildHistoryDataList();
		// An empty history hides the panel instead of showing an empty tab.
		if (list.size() > 0) {
			hdtv.setData(list);
			ll_history_data.setVisibility(View.VISIBLE);
		} else {
			ll_history_data.setVisibility(View.GONE);
		}

	}

	/**
	 * 根据历史记录生成集合
	 */
	private List<HistoryData> buildHistoryDataList() {
		List<HistoryData> list = new ArrayList<>();
		// Each entry becomes one label pair, where an end with a station name shows that and
		// otherwise its city name; for example stationname "" and cityname "A" gives the label
		// "A".
		if (historyDataLists == null || historyDataLists.size() <= 0) {
			return list;
		}
		for (int i = 0; i < historyDataLists.size(); i++) {
			HistoryData historyData = new HistoryData();

			QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean cityDataBean = JsonUtils
					.fromJson(
							historyDataLists.get(i).getCityMessage(),
							QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
			QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationDataBean = JsonUtils
					.fromJson(
							historyDataLists.get(i).getStationMessage(),
							QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
			if (StringUtils.isNotEmpty(cityDataBean.getStationname())) {
				historyData.departurename = cityDataBean.getStationname();
			} else {
				historyData.departurename = cityDataBean.getCityname();
			}
			if (StringUtils.isNotEmpty(stationDataBean.getStationname())) {
				historyData.destinationname = stationDataBean.getStationname();
			} else {
				historyData.destinationname = stationDataBean.getCityname();
			}
			list.add(historyData);
		}
		return list;
	}

	/**
	 * 加载上一次一个历史纪录
	 */
	private void restoreLastStations() {
		// Returns with both ends unset when the list is null or empty; a parse exception is
		// printed and leaves whatever was assigned before it.
		try {
			if (stationArrive != null || stationDepart != null) {
				return;
			}
			if (historyDataLists == null) {
				return;
			}

			if (historyDataLists.size() < 1) {
				return;
			}
			// 加载上一次的城市信息 ，ui加载在onResume中
			String lastdepartcitystr = historyDataLists.get(0)
					.getCityMessage();
			String laststationstr = historyDataLists.get(0)
					.getStationMessage();

			// Entry 0 fills both ends; onResume shows them right after this call.
			stationDepart = JsonUtils
					.fromJson(
							lastdepartcitystr,
							QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
			stationArrive = JsonUtils
					.fromJson(
							laststationstr,
							QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Cancelled pickers and results without data leave all fields as they were.
		if (RESULT_OK != resultCode || result == null)
			return;
		switch (requestCode) {
			case CODE_ARRIVE_LINE:
				// Only a non-null departure updates the text and is written to the departure
				// history.
				stationDepart = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) result
						.getSerializableExtra("selectdepart");
				if (stationDepart != null) {

					tv_search_depart_arrive.setText(StringUtils.nullToEmpty(stationDepart.getShowname()));
					saveDepartToHistory();
				}

				break;
			case CODE_CITYCAT_REACH:
				stationArrive = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) result.getSerializableExtra("selectarrive");
				if (stationArrive != null) {

					tv_search_reach_arrive.setText(StringUtils.nullToEmpty(stationArrive.getShowname()));
				}
				break;
			case CODE_CITYCAT_TIME:
				// A missing "choicedate" keeps the previous departDate; the new date reaches the
				// calendar view in onResume.
				String seldate = result.getStringExtra("choicedate");
				if (seldate != null) {
					departDate = seldate;
				}
				break;

		}// end switch
	}

	/**
	 * 保存出发地信息
	 */
	private void saveDepartToHistory() {
		// Needs both a departure and the history store; the departure bean itself is stored
		// through a separate DbDao instance for its own class.
		if (stationDepart == null) {
			return;
		}
		if (histroryDataHanler == null) {
			return;
		}
		// The earlier record of the same show name is dropped, then the bean is stored as the
		// newest departure.
		SpecialLineHistory.saveHistory(stationDepart
				.getShowname());
		new DbDao<>(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class).insert(stationDepart);
	}

	/**
	 * 保存历史纪录
	 */
	private void saveSearchHistory(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departstartName, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departarriveName) {
		// Both ends are required, or nothing is recorded; show names "A" and "B" give the record
		// "A-B", and the row stores the departure bean as cityMessage and the arrival bean as
		// stationMessage.
		if (departstartName == null) {
			return;
		}
		if (departarriveName == null) {
			return;
		}

		SpeciallineHistoryUtil.saveRecord(departstartName
				.getShowname()
				+ "-"
				+ departarriveName.getShowname());

		SpeciallineHistoryData data = new SpeciallineHistoryData();
		data.setCityMessage(departstartName);
		data.setStationMessage(departarriveName);
		data.setBusLine(departstartName.getShowname(),
				departarriveName.getShowname());
		// The record string is saved even when the store is null; only the database row is skipped
		// then, and the store is closed after each insert.
		if (histroryDataHanler == null) {
			return;
		}
		histroryDataHanler.insert(data);
		histroryDataHanler.close();
	}

	/**
	 * 初始化当前日期
	 */
	private void initDepartDate() {
		if (StringUtils.isNotEmpty(departDate)) {
			return;
		}
		// Set once per activity instance to the current date formatted by DateUtils; later changes
		// come only from the calendar picker.
		departDate = DateUtils.formatDate(Calendar.getInstance());
	}

	/**
	 * 获取热门推荐、定制专线推荐
	 *
	 * @param latLng 经纬度，定位失败时为空
	 */
	@SuppressLint("HandlerLeak")
	private void requestHotRoutes(String latLng) {
		// latLng is empty when location failed or was skipped; the failure and dialog callbacks do
		// nothing.
		lineInfoServer.getHotRoutes(latLng, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object responseObj) {
				handleHotRoutes((SpecialBusResults) responseObj);
			}

			@Override
			protected void handleFailMessage(String failMsg) {

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogDissmiss(String stopMsg) {

			}

			@Override
			protected void dialogShow(String startMsg) {

			}

			protected void handleHotRoutes(SpecialBusResults result) {
				// A null result changes nothing, an empty or missing list hides the section, and a
				// non-empty list replaces hotlist's contents and refreshes the adapter.
				if (result != null) {
					List<SpecialBusResults.Hotroutelist> hotroutelist = result.hotroutelist;
					if (hotroutelist != null && hotroutelist.size() > 0) {
						hotlist.clear();
						hotlist.addAll(hotroutelist);
						itemNearByAdapter.notifyDataSetChanged();
						ll_hotRecommond.setVisibility(View.VISIBLE);
					} else {
						ll_hotRecommond.setVisibility(View.GONE);
					}
				}

			}
		});
	}

	private void initBanner() {
		// Sizes the banner by a 750:300 ratio and adds an 8-unit bottom padding to its indicator.
		BannerUtils.resizeByRatio(this, psv_top, 750, 300);
		psv_top.addIndicatorBottomPadding(8);
		// 获取轮播图
		RecommendManager.getInstance().setBusinessCode(AppConstants.RECOMMEND_SPECIALLINE).request(new RecommendManager.RecommendListener() {
			@Override
			public void onRecommendResult(RecommendResults.Recommendterms recommendterms) {
				psv_top.setLunboData(recommendterms.recommenddetails,
						R.drawable.default_netnone_750x300);
				psv_top.startLoop();
			}

			@Override
			public void onRecommendRefresh(RecommendResults.Recommendterms recommendterms) {
				psv_top.setLunboData(recommendterms.recommenddetails,
						R.drawable.default_netnone_750x300);
				psv_top.startLoop();
			}
		});
	}

}
