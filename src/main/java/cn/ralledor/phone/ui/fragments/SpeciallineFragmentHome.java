/*
 * Builds and drives the special-line bus home screen: it inflates the layout, wires clicks for the
 * departure, arrival and date pickers, the search and swap controls and four entry tiles, then
 * starts asynchronous requests through RequestCallback for the recommendation carousel, nearby
 * sites and hot routes. Picker activities report back through onActivityResult, keyed by request
 * code, which stores the chosen station beans and departDate. onResume renders departDate into the
 * four date text views. Both a manual search and a hot-route tap open
 * SpecialBusScheduleListActivity, with querytype "0" and "1" respectively. The departure and
 * arrival text views are paired with the stationDepart and stationArrive beans, but either bean
 * can be null while its text is set.
 */
package cn.ralledor.phone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.data.HistoryHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LayoutUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.around.ticket.ui.AroundHomeActivity;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.bean.RecommendResults.Recommendterms;
import cn.ralledor.phone.bean.RecommendResults.Recommendterms.Recommenddetails;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.server.SpecialLineServer;
import cn.ralledor.phone.specialline.ticket.util.SpecialLineHistory;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusResults;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusResults.Hotroutelist;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleListActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialCarArrivetNameActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialCarDepartNameActivity;
import cn.ralledor.phone.trip.ui.TourismHomeActivity;
import cn.ralledor.phone.trip.ui.TripHomeListActivity;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.ui.adapter.SpeciallineFragmentHomeAdapter;
import cn.ralledor.phone.ztc.ticket.ui.ZtcHomeActivity;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 专线巴士系列fragmenthome
 *
 */
public class SpeciallineFragmentHome extends HomeBaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, SpeciallineFragmentHomeAdapter.OutViewClickListener {

	private ListViewInScrollView lv_hotlist;// 热门线路
	private SpeciallineFragmentHomeAdapter adapter;// 热门线路适配器
	/**
	 * Final and only changed in place: handleHotRoutes clears and refills it, then calls
	 * notifyDataSetChanged on the adapter built with it.
	 */
	private final ArrayList<SpecialBusResults.Hotroutelist> hotlist = new ArrayList<SpecialBusResults.Hotroutelist>();
	private Intent intent = null;

	/**
	 * Request code for the arrival picker (SpecialCarArrivetNameActivity), matched in
	 * onActivityResult.
	 */
	private static final int CODE_CITYCAT_REACH = 31;// 到达
	private static final int CODE_CITYCAT_TIME = 36;// 时间
	/**
	 * Despite the name, this code is used for the departure picker (SpecialCarDepartNameActivity)
	 * and read back as "selectdepart".
	 */
	private static final int CODE_ARRIVE_LINE = 35;// 出发

	private LinearLayout ll_hotRecommond;// 热门推荐父控件
	private View v_hometourism, v_hometickets, v_homearound;// 旅游 ，汽车票，周边游，专线巴士的图片
	private ImageView img_hometourism, img_hometickets, img_homearound,img_homehotel;// 底部的图片
	private TextView tv_departdate, tv_departdate2, tv_departdate3,
			tv_departdate4;// 下次出发的具体日期,line,年
	private TextView tv_search_depart_arrive, tv_search_reach_arrive;// 我要出发，出发location

	private LinearLayout ll_start_arrive;// 出发
	private LinearLayout ll_reach_arrive;// 到达
	private LinearLayout ll_choicedate;// 日期
	private Button btn_search_iwantarrive;// 立即搜索
	private LinearLayout ll_middle_specialline;//选签父类控件
	private PageScrollView psv_specialline_middle;//轮播滚动
	private View v_homehotel;
	private TripGlobalServer qtripGlobalServer;

	private SpecialLineServer lineInfoServer;// 请求
	/**
	 * Date string produced by DateUtils.formatDate or taken from the calendar result; it is sent
	 * as "choicedate" to the calendar and as "departdate" to the schedule list.
	 */
	private String departDate;// 日期
	private ImageView img_exchangestation;//切换出发到达
	/**
	 * Set only from picker results or the swap; when the departure text is filled by the
	 * nearby-site lookup, this stays null.
	 */
	private QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationDepart;
	private QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationArrive;
	private List<Recommenddetails> mRecommenddetails = new ArrayList<>();
	/**
	 * Stores departure beans; created in initHistoryHandler and used only by saveDepartHistory.
	 */
	private HistoryHandler histroryDataHanler;

	public SpeciallineFragmentHome() {

	}

	@Override
	public View createRootView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_speciallinehome, null);
		lv_hotlist = (ListViewInScrollView) view.findViewById(R.id.lv_hotlist);
		ll_middle_specialline =(LinearLayout)view.findViewById(R.id.ll_middle_specialline);
		v_hometourism = view.findViewById(R.id.v_hometourism);
		v_hometickets = view.findViewById(R.id.v_hometickets);
		v_homearound = view.findViewById(R.id.v_homearound);
		v_homehotel = view.findViewById(R.id.v_homehotel);
		img_hometourism = (ImageView) view.findViewById(R.id.img_hometourism);
		img_hometickets = (ImageView) view.findViewById(R.id.img_hometickets);
		img_homearound = (ImageView) view.findViewById(R.id.img_homearound);
		img_homehotel = (ImageView)view.findViewById(R.id.img_homehotel);
		img_exchangestation = (ImageView)view.findViewById(R.id.img_exchangestation);

		ll_start_arrive = (LinearLayout) view.findViewById(R.id.ll_start_arrive);
		ll_start_arrive.setOnClickListener(this);
		ll_reach_arrive = (LinearLayout) view.findViewById(R.id.ll_reach_arrive);
		ll_reach_arrive.setOnClickListener(this);

		v_hometourism.setOnClickListener(this);
		v_hometickets.setOnClickListener(this);
		v_homearound.setOnClickListener(this);
		v_homehotel.setOnClickListener(this);
		img_exchangestation.setOnClickListener(this);

		tv_search_depart_arrive = (TextView) view.findViewById(R.id.tv_search_depart_arrive);
		tv_search_depart_arrive.setOnClickListener(this);
		tv_search_reach_arrive = (TextView) view.findViewById(R.id.tv_search_reach_arrive);
		tv_search_reach_arrive.setOnClickListener(this);
		btn_search_iwantarrive = (Button) view.findViewById(R.id.btn_search_iwantarrive);
		btn_search_iwantarrive.setOnClickListener(this);
		ll_choicedate = (LinearLayout) view.findViewById(R.id.ll_choicedate);
		tv_departdate = (TextView) view.findViewById(R.id.tv_departdate);
		tv_departdate2 = (TextView) view.findViewById(R.id.tv_departdate2);
		tv_departdate3 = (TextView) view.findViewById(R.id.tv_departdate3);
		tv_departdate4 = (TextView) view.findViewById(R.id.tv_departdate4);
		
		ll_hotRecommond = (LinearLayout) view.findViewById(R.id.ll_hotRecommond);
		psv_specialline_middle = (PageScrollView)view.findViewById(R.id.psv_specialline_middle);
		// Sizes the carousel to 750 by 154, the same proportions as the placeholder drawable
		// passed to setLunboData.
		LayoutUtils.resizeView(mContext, psv_specialline_middle, 750, 154);
		ll_choicedate.setOnClickListener(this);
		
		// Also starts the recommendation request; its callback uses psv_specialline_middle and
		// ll_middle_specialline, which are bound just above.
		initTripServer();
		adapter = new SpeciallineFragmentHomeAdapter(mContext, hotlist, this);
		lv_hotlist.setAdapter(adapter);
		lv_hotlist.setOnItemClickListener(this);
		// Must exist before onLocationUpdated and loadNearbySites below, since both call it
		// directly.
		lineInfoServer = new SpecialLineServer();
		initHistoryHandler();
		// lastLocation may be null; in that case no nearby lookup runs, and hot routes still load
		// for the fallback city.
		onLocationUpdated(CoachAppState.lastLocation);
		// Runs after the location handling, so departDate holds today's date before onResume
		// renders it.
		initDefaultDate();
		loadActiveImages();
		// The coordinate string is longitude first, then latitude, the same order that
		// onLocationUpdated builds by hand.
		if(CoachAppState.lastLocation!=null)
			loadNearbySites( StringUtils.normalize(CoachAppState.lastLocation.getCity()),amap.MapUtils.joinCoords(Double.valueOf(CoachAppState.lastLocation.getLongitude()), Double.valueOf(CoachAppState.lastLocation.getLatitude())));
		return view;
	}
	private void initHistoryHandler() {
		histroryDataHanler = new HistoryHandler<>(
				QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean.class);
	}

	private void loadActiveImages() {
		// Images are replaced only when the config lists at least four entries; otherwise the
		// layout's own images remain.
		if (CoachAppState.activeConfig != null
				&& CoachAppState.activeConfig.active != null
				&& CoachAppState.activeConfig.active.size() >= 4) {
			for (int i = 0; i < 4; i++) {
				// Index 0 keeps these initial values; indexes 1 to 3 map to the tickets, around
				// and hotel tiles in that order.
				ImageView img = img_hometourism;
				int defvalue = R.drawable.home_tourism;
				switch (i) {
				case 1:
					img = img_hometickets;
					defvalue = R.drawable.home_tickets;
					break;
				case 2:
					img = img_homearound;
					defvalue = R.drawable.home_around;
					break;
				case 3:
					img = img_homehotel;
					defvalue = R.drawable.home_hotel;
					break;
				}

				// Each URL is baseUrl followed by the config entry; the tile's default drawable is
				// shown while loading and on error.
				Glide.with(mContext)
						.load(ServerConfig.baseUrl + CoachAppState.activeConfig.active.get(i))
						.placeholder(defvalue).error(defvalue).into(img);

			}

		}
	}
	private void initTripServer(){
		qtripGlobalServer = new TripGlobalServer();
		loadRecommendations();//加载推荐选签
	}

	@Override
	public void onClick(View v) {
		Intent in = null;
		switch (v.getId()) {
		case R.id.ll_start_arrive://出发
		case R.id.tv_search_depart_arrive:
			// 跳出发城市选择页面
			in = new Intent(mContext, SpecialCarDepartNameActivity.class);
			startActivityForResult(in, CODE_ARRIVE_LINE);
			break;
		case R.id.ll_reach_arrive://到达
			// 跳到达城市選擇車站
			call_reach();
			break;
		case R.id.tv_search_reach_arrive://到达
			// 跳到达城市選擇車站
			call_reach();
			break;
		case R.id.ll_choicedate://日期
			// 启动一个Activity用于显示日历，并要求有返回值
			in = new Intent(mContext, CanlendarActivity2.class);
			in.putExtra("choicedate", departDate);
			startActivityForResult(in, CODE_CITYCAT_TIME);
			// The fade transition is applied to the parent activity of mContext, not to mContext
			// itself.
			mContext.getParent().overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
			
			break;
		case R.id.btn_search_iwantarrive://立即搜索
			// Validation reads the visible texts, not the station beans, so a departure filled
			// only by the nearby lookup passes.
			String departstation = tv_search_depart_arrive.getText().toString();
			if (StringUtils.isEmpty(departstation)) {
				MyApplication.showMessage("请先选择出发地");
				return;
			}
			String reachstation = tv_search_reach_arrive.getText().toString();
			if (StringUtils.isEmpty(reachstation)) {
				MyApplication.showMessage("请先选择目的地");
				return;
			}
			//立即搜索班车
			intent = new Intent(mContext, SpecialBusScheduleListActivity.class);
			// City extras are added only for beans that came from a picker; station names always
			// come from the texts.
			if(stationDepart!=null)
				intent.putExtra("departcityname", stationDepart.getCityname());
			if(stationArrive!=null)
				intent.putExtra("reachcityname", stationArrive.getCityname());
			
			// putOpt can throw JSONException; any failure here is only printed and the search
			// still starts.
			try {
				JSONObject data = new  JSONObject();
				data.putOpt("出发类型", "我要出发");
				data.putOpt("出发地点", tv_search_depart_arrive.getText().toString());
				data.putOpt("到达站点", tv_search_reach_arrive.getText().toString());
				data.putOpt("日期", departDate);
				
				MyApplication.trackEvent("专线巴士_首页_查询", data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			intent.putExtra("departdate", departDate);
			intent.putExtra("businesscode", "zx");
			// "0" marks a manual search; a hot-route tap sends "1".
			intent.putExtra("querytype", "0");
			intent.putExtra("departstationname", tv_search_depart_arrive.getText().toString());
			intent.putExtra("reachstationname", tv_search_reach_arrive.getText().toString());
			startActivity(intent);
			break;
		case R.id.img_exchangestation://切换站点
			String departstation1 = tv_search_depart_arrive.getText().toString();
			if (StringUtils.isEmpty(departstation1)) {
				MyApplication.showMessage("请先选择出发地");
				return;
			}
			String reachstation1 = tv_search_reach_arrive.getText().toString();
			if (StringUtils.isEmpty(reachstation1)) {
				MyApplication.showMessage("请先选择目的地");
				return;
			}
			//切换起点和终点
			String temp = tv_search_depart_arrive.getText().toString();
			String temp2 = tv_search_reach_arrive.getText().toString();
			tv_search_reach_arrive.setText(temp);
			tv_search_depart_arrive.setText(temp2);
			QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean temp3 = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
			temp3 = stationDepart;
			stationDepart = stationArrive;
			stationArrive = temp3;
			break;
		case R.id.v_hometourism://主界面旅游
			// 启动旅游界面
			startActivity(new Intent(mContext, TourismHomeActivity.class));
			break;
		case R.id.v_hometickets://主界面汽车票
			// 启动汽车票
			startActivity(new Intent(mContext, TripHomeListActivity.class));
			break;
		case R.id.v_homearound://主界面周围游
			// 启动周围游
			startActivity(new Intent(mContext, AroundHomeActivity.class));
			break;
		case R.id.v_homehotel:
			startActivity(new Intent(mContext, ZtcHomeActivity.class));
			break;
		
			
		}

	}

	/**
	 * Does nothing; hot-route navigation is handled in setOutViewClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 热门行程
	}

	/**
	 * 处理定位
	 * @param aMapLocation
	 */
	@Override
	public void onLocationUpdated(AMapLocation aMapLocation) {
		String city =null;
		if(aMapLocation!=null)
			city = aMapLocation.getCity();
		// The nearby lookup needs a city and both coordinates greater than zero; a location at 0,0
		// or with negative values is skipped.
		if (StringUtils.isNotEmpty(city) && aMapLocation.getLatitude() > 0 && aMapLocation.getLongitude() > 0) {
			loadNearbySites( city,aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());// 加载附近站点
		}
		// With no city, hot routes are still requested for 长春市.
		if (StringUtils.isEmpty(city)) {
			city = "长春市";
		}
		if (StringUtils.isNotEmpty(city)) {
			loadHotRoutes(city);// 加载热门路线
		}

	}

	private void loadNearbySites(String cityName, String location) {
		// Only a successful response is acted on; failures and dialog callbacks are ignored.
		lineInfoServer.queryLocationSites(cityName, location,new RequestCallback() {
			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(Object obj) {
				handleLocationSites((LocationSiteListBean) obj);
			}

			@Override
			protected void handleFailMessage(String msg) {

			}

			@Override
			protected void dialogDissmiss(String dialogType) {

			}

			@Override
			protected void dialogShow(String dialogType) {

			}

			protected void handleLocationSites(LocationSiteListBean listobj) {
				// A null or empty list leaves the departure text unchanged.
				if (listobj == null || listobj.getData() == null
						|| listobj.getData().size() < 1)
					return;
				// Only the first site's city name is shown, and stationDepart is not set, so a
				// later search sends no city extras.
				tv_search_depart_arrive.setText(listobj.getData().get(0).getCityname());
			}
		});
	}

	/**
	 * 跳到达城市選擇車站
	 */
	private void call_reach() {
		// The departure text, which may be a station show name or a city name, is passed to the
		// arrival picker as "departCityName".
		String depart_name = tv_search_depart_arrive.getText().toString();

		if (StringUtils.isEmpty(depart_name)) {
			MyApplication.showMessage("请先选择出发地");
			return;
		}

		Intent in = new Intent(mContext, SpecialCarArrivetNameActivity.class);
		in.putExtra("departCityName", depart_name);
		startActivityForResult(in, CODE_CITYCAT_REACH);
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// An event is tracked on every resume, not only the first.
		MyApplication.trackEvent("专线巴士_进入专线巴士首页", new JSONObject());
		if (StringUtils.isNotEmpty(departDate)) {
			String date = departDate;
			// With departDate today, the month-day and weekday are shown and tv_departdate4 reads
			// 今天; with tomorrow it reads 明天; with any other date it is hidden.
			Calendar c1 = DateUtils.parseDate(date);

			tv_departdate.setText(DateUtils.formatMonthDay(c1));
			tv_departdate2.setText("(" + DateUtils.getWeekday(c1) + ")");

			// Visibility is reset first, so a label hidden for an earlier date reappears when the
			// date changes to today or tomorrow.
			tv_departdate4.setVisibility(View.VISIBLE);
			if (DateUtils.isToday(date)) {
				tv_departdate4.setText("今天");

			} else if (DateUtils.isTomorrow(date)) {
				tv_departdate4.setText("明天");

			} else {
				tv_departdate4.setVisibility(android.view.View.GONE);
			}
			tv_departdate3.setText(DateUtils.formatYear(c1));

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and results without data leave the current selection untouched.
		if (Activity.RESULT_OK != resultCode || data == null)
			return;
		switch (requestCode) {
		case CODE_ARRIVE_LINE: {
			this.stationDepart = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) data.getSerializableExtra("selectdepart");
			if (stationDepart != null){
				tv_search_depart_arrive.setText(stationDepart.getShowname());
				// Only departure selections are written to history; arrival results below are not.
				saveDepartHistory();
			}
			
		}
			break;
		case CODE_CITYCAT_TIME:// 从时间日历页面返回
			String dstr[] = data.getStringArrayExtra("date");
			if (dstr != null) {
				// Only the first element of the returned array is used; the date views are not
				// updated here, and onResume renders them.
				departDate = dstr[0];
				try {
					JSONObject extra = new JSONObject();
					extra.putOpt("日期", departDate);
					MyApplication.trackEvent("专线巴士_首页_更换日期", extra);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			break;
		case CODE_CITYCAT_REACH: {
			this.stationArrive = (QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean) data.getSerializableExtra("selectarrive");
			if (stationArrive != null)
				tv_search_reach_arrive.setText(stationArrive.getShowname());
		}
			break;
		}
	}
	/**
	 * 保存出发站点历史记录
	 */
	private void saveDepartHistory() {
		// Both guards are needed: stationDepart comes from an extra that may be missing, and the
		// handler is created only in createRootView.
		if (stationDepart == null) return;
		if (histroryDataHanler == null) return;
		SpecialLineHistory.saveHistory(stationDepart.getShowname());
		// The bean is added before saveHistory persists it; the display name is also recorded
		// separately in SpecialLineHistory.
		histroryDataHanler.addHistory(stationDepart);
		histroryDataHanler.saveHistory();
	}
	/**
	 * 设置日期选项
	 */
	private void initDefaultDate() {
		// An existing date is kept, so a chosen date survives a later call.
		if (StringUtils.isNotEmpty(departDate))
			return;
		departDate = DateUtils.formatDate(Calendar.getInstance());
	}
	/**
	 * 加载热门路线信息-
	 */
	@SuppressLint("HandlerLeak")
	private void loadHotRoutes(String city) {
		lineInfoServer.queryHotRoutes(city, new RequestCallback() {
			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(Object obj) {
				handleHotRoutes((SpecialBusResults) obj);
			}

			@Override
			protected void handleFailMessage(String msg) {

			}

			@Override
			protected void dialogDissmiss(String dialogType) {

			}

			@Override
			protected void dialogShow(String dialogType) {

			}

			/**
			 * 加载热门路线信息处理
			 *
			 * @param resultsBean
			 */
			protected void handleHotRoutes(SpecialBusResults resultsBean) {
				// A null result leaves the section and list as they were.
				if (resultsBean == null) return;
				List<Hotroutelist> hotList = resultsBean.hotroutelist;
				// An empty route list only hides the section; the earlier hotlist contents are not
				// cleared.
				if (hotList == null || hotList.size() <= 0) {
					ll_hotRecommond.setVisibility(android.view.View.GONE);
				} else {
					hotlist.clear();
					hotlist.addAll(hotList);
					ll_hotRecommond.setVisibility(android.view.View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void loadRecommendations() {
	// Requests recommendations with an empty platno.
	loadRecommendDetails(ServerConfig.recommendUrl, "");
	}

	@SuppressLint("HandlerLeak")
	private void loadRecommendDetails(String url, String platno) {
		qtripGlobalServer.queryRecommend(url, platno, new RequestCallback() {
			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(Object obj) {
				handleRecommendResults((RecommendResults) obj);
			}

			@Override
			protected void handleFailMessage(String msg) {

			}

			@Override
			protected void dialogDissmiss(String dialogType) {

			}

			@Override
			protected void dialogShow(String dialogType) {

			}

			/**
			 * 加载推荐选签信息处理
			 * 
			 * @param resultsBean
			 */
			protected void handleRecommendResults(RecommendResults resultsBean) {
				if (resultsBean == null) {
					return;
				}
				List<Recommendterms> recommendterms = resultsBean.recommendterms;
				if (recommendterms == null || recommendterms.size() <= 0)
					return;
				// Only the details of the first term are shown; further terms are ignored.
				Recommendterms terms = recommendterms.get(0);
				List<Recommenddetails> details = terms.recommenddetails;
				if (details == null || details.size() <= 0) {
					return;
				}
				mRecommenddetails.clear();
				mRecommenddetails.addAll(details);
		// Feeds the carousel with the default 750x154 drawable for missing images.
		psv_specialline_middle.setLunboData(mRecommenddetails,
				R.drawable.default_netnone_750x154);
				if (mRecommenddetails.size() >0) {
					ll_middle_specialline.setVisibility(View.VISIBLE);
				} else {
					ll_middle_specialline.setVisibility(View.GONE);
				}
			}

		});
	}

	@Override
	public void setOutViewClickListener(SpecialBusResults.Hotroutelist mhotroutelist) {
		// If lastLocation is null, getCity throws inside this try; the error is only printed and
		// navigation still happens.
		try {
			JSONObject extra = new JSONObject();
			extra.putOpt("线路名称", mhotroutelist.schedulerouteviasval);
			extra.putOpt("定位城市", CoachAppState.lastLocation.getCity());
			extra.putOpt("定位城市是否开通线路", "是");
			extra.putOpt("线路数量", "" + hotlist.size());
			MyApplication.trackEvent("专线巴士_首页_选中一条热门线路", extra);
		} catch (Exception e) {
			e.printStackTrace();

		}
		
		// Station names, city names and business code come from the tapped route itself; only the
		// date comes from this screen.
		intent = new Intent(mContext, SpecialBusScheduleListActivity.class);
		intent.putExtra("departstationname", mhotroutelist.startstationname);
		intent.putExtra("reachstationname", mhotroutelist.endstationname);
		intent.putExtra("businesscode", mhotroutelist.businesscode);
		intent.putExtra("departcityname", mhotroutelist.departcityname);
		intent.putExtra("reachcityname", mhotroutelist.reachcityname);
		intent.putExtra("departdate", departDate);
		intent.putExtra("querytype", "1");
		startActivity(intent);
	}
}
