/*
 * Builds the coach-ticket home screen: it inflates the layout, wires every tile and picker to the
 * single onClick switch, starts the city list load and Baidu location, and shows today's date with
 * its lunar date and weekday. Pickers are launched from the parent activity with request code 10,
 * and their choices come back through static AppData fields that onResume copies into the start,
 * destination and date views. A search runs checkSearchInput, then searchSchedule, updateServerUrl
 * and TicketService.queryTickets. A swap runs requestExchange, guarded by isReqExchange. Network
 * callbacks are built with a reference to this fragment, and Handler messages still queued are
 * dropped in onDestroyView.
 */
package cn.ralledor.phone.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.common.PhoneParamService;
import cn.ralledor.phone.app.util.CityUtils;
import cn.ralledor.phone.app.util.LunarCalendar;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.util.WeekNames;
import cn.ralledor.phone.app.view.PageDialog;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.LunBo;
import cn.ralledor.phone.config.AppConstants;
import cn.ralledor.phone.coach.data.AppData;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.help.ui.WebBrowseActivity;
import cn.ralledor.phone.coach.order.bean.Exchange;
import cn.ralledor.phone.coach.order.service.OrderService;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.service.CityIndexService;
import cn.ralledor.phone.coach.ticket.service.TicketService;
import cn.ralledor.phone.coach.ticket.ui.CityIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.service.CityService;
import cn.ralledor.phone.specialline.ticket.ui.CampusBusActivity;
import cn.ralledor.phone.specialline.ticket.ui.FlightBusActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpecialLineHomeActivity;
import cn.ralledor.phone.user.bean.VipUser;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class BusFragment extends BaseFragment implements View.OnClickListener {
	private Timer timer =new Timer(); 
	
	/**
	 * Tap targets for the start picker, destination picker, date picker and the start/destination
	 * swap.
	 */
	private LinearLayout ll_start_busfragment, ll_reach_busfragment,
			ll_calendar_busfragment, ll_switch_busfragment;
	private Button btn_search_busfragment;
	/**
	 * Hidden companions of the visible city names that hold the depart type, city code,
	 * destination type and city id copied from AppData.
	 */
	private TextView start_departtype, depart_id, reach_destinationtype,
			reach_destinationid;
	TextSwitcher ts_home_notice;
	TextView tv_city_start;
	private TextView tv_city_end;
	LinearLayout ll_home_notice,ll_home_notices;
	ArrayList<NoticeBean> noticeBeansList;
	/**
	 * Index into noticeBeansList used when the notice bar is clicked, so it must stay within the
	 * list's bounds.
	 */
	int home_notice_position;
	private TextView txtStartDate;
	private TextView tv_lunar_calendar;
	private ImageView bell_iv;
	ArrayList<WebScheduleVo> arrayList;
	CityIndexService cityIndexServer;
	TicketService ticketServer;
	private CityService cityServer;
	PageDialog progressDialog;
	Description homeDialogDescription;
	private boolean isFirst;
	boolean isfocus =true;
	boolean speciallineTouch = false;
	String locationCity = "北京";
	/**
	 * Starts as "定位中"; if it still holds that value when the special-line tile is tapped, onClick
	 * replaces it with "北京" before querying stations.
	 */
	private String currentCity = "定位中";
	LocationClient locationClient;
	private static final int MSG_LOCATION = 101;
	/**
	 * Shared across instances; whenever it is non-null, onResume pushes it into
	 * AppData.departCityData with tongbu.
	 */
	public static DepartCity departCity;
	private PhoneParamService phoneParamServer;
	private String lastDialogShowDate;// 上次显示对话框的日期
	private VipUser user;
	private OrderService orderServer;
	TipDialog unFinishedTip;
	/**
	 * Passed to CityService.loadCities as the handler for the city list load.
	 */
	Handler homeHandler = new HomeHandler(this);
	/**
	 * Receives the MSG_LOCATION message built in handleLocation.
	 */
	ResultCallback<List<CityMessage>> mHandler = new CityResultHandler(this);
	/**
	 * Re-read in onResume so a config replaced while the fragment was hidden is picked up.
	 */
	AppConfig preferenceHandle = MyApplication.getAppConfig();
	@Override
	public View createView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.fragment_ticke, null);
	
		ScrollView view2 = (ScrollView) view.findViewById(R.id.sv_ticke_container);
		LinearLayout ll_shift_base=(LinearLayout)view.findViewById(R.id.ll_shift_base);
		LinearLayout ll_college_base=(LinearLayout)view.findViewById(R.id.ll_college_base);
		LinearLayout ll_special_base=(LinearLayout)view.findViewById(R.id.ll_special_base);
		LinearLayout ll_special_base1=(LinearLayout)view.findViewById(R.id.ll_special_base1);
		LinearLayout ll_special_base2=(LinearLayout)view.findViewById(R.id.ll_special_base2);
		LinearLayout ll_special_base3=(LinearLayout)view.findViewById(R.id.ll_special_base3);
		
		ll_special_base1.setOnClickListener(this);
		ll_special_base2.setOnClickListener(this);
		ll_special_base3.setOnClickListener(this);
		cityIndexServer = new CityIndexService();
		ticketServer = new TicketService();
		cityServer = new CityService();
		// The city list request starts before any view lookups, so its handler can be called while
		// the rest of this method is still running.
		cityServer.loadCities(homeHandler, ApiConfig.cityUrl);
		ll_start_busfragment = (LinearLayout) view
				.findViewById(R.id.ll_start_busfragment);
		ll_reach_busfragment = (LinearLayout) view
				.findViewById(R.id.ll_reach_busfragment);
		ll_calendar_busfragment = (LinearLayout) view
				.findViewById(R.id.ll_calendar_busfragment);
		ll_switch_busfragment = (LinearLayout) view
				.findViewById(R.id.ll_switch_busfragment);
		start_departtype = (TextView) view.findViewById(R.id.start_departtype);
		depart_id = (TextView) view.findViewById(R.id.depart_id);
		reach_destinationtype = (TextView) view.findViewById(R.id.reach_destinationtype);
		reach_destinationid = (TextView) view.findViewById(R.id.reach_destinationid);
		ts_home_notice = (TextSwitcher) view.findViewById(R.id.ts_home_notice);
		progressDialog = new PageDialog(activity, cityIndexServer);
		tv_city_start = (TextView) view.findViewById(R.id.tv_city_start);
		tv_city_end = (TextView) view.findViewById(R.id.tv_city_end);
		ll_home_notice = (LinearLayout) view.findViewById(R.id.ll_home_notice);
		ll_home_notices = (LinearLayout) view.findViewById(R.id.ll_home_notices	);
		ll_home_notice.setOnClickListener(this);
		txtStartDate = (TextView) view.findViewById(R.id.txtStartDate);
		tv_lunar_calendar = (TextView) view.findViewById(R.id.tv_lunar_calendar);
		btn_search_busfragment = (Button) view.findViewById(R.id.btn_search_busfragment);
		// initStartDate writes to txtStartDate and tv_lunar_calendar, so it must run after both
		// are looked up above.
		initStartDate();
		initLocation();
		btn_search_busfragment.setOnClickListener(this);
		ll_start_busfragment.setOnClickListener(this);
		ll_reach_busfragment.setOnClickListener(this);
		ll_calendar_busfragment.setOnClickListener(this);
		ll_switch_busfragment.setOnClickListener(this);
		loadLunboImages(view);
		view2.setOverScrollMode(View.OVER_SCROLL_NEVER);// 防止滚动到顶部出现阴影
		ll_shift_base.setOnClickListener(this);
		ll_college_base.setOnClickListener(this);
		ll_special_base.setOnClickListener(this);
		return view;
	}

	/*
	 * 设置轮播图，没有图片时使用默认图片
	 */
	private void loadLunboImages(View view) {
		PageScrollView psv = (PageScrollView) view
				.findViewById(R.id.psv_home_lunbo);
		// When AppData.busLunbos is empty, one default image with a null description is added to
		// that shared list. From then on the list is not empty, and later calls reuse the default
		// entry instead of adding another.
		if (AppData.busLunbos.size() <= 0) {
			ImageView noImageView = new ImageView(getActivity());
			noImageView.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon_lunbotu));
			noImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LunBo noLunbo = new LunBo(noImageView, null);
			AppData.busLunbos.add(noLunbo);
		}
		List<ImageView> lunboList = new ArrayList<ImageView>();
		for (int i = 0; i < AppData.busLunbos.size(); i++) {
			lunboList.add(AppData.busLunbos.get(i).getImageView());
		}
		psv.setImages(lunboList, activity);
		if (AppData.busLunbos.size() > 0) {
			for (int i = 0; i < AppData.busLunbos.size(); i++) {
				ImageView iv = AppData.busLunbos.get(i).getImageView();
				System.out.println("AppLiveData.busLunbos.size----->"
						+ AppData.busLunbos.size());
				// Only entries with a description get a click listener, so the default image does
				// nothing when tapped.
				if (AppData.busLunbos.get(i).getDescription() != null) {
					final Description desc = AppData.busLunbos.get(i)
							.getDescription();
					iv.setOnClickListener(new LunboClickListener(this,desc));
				}
			}
		}
		// Sets an interval of 5 but turns auto scrolling off, so the carousel only moves when
		// swiped.
		psv.setInterval(5);
		psv.setAutoScroll(false);
		psv.start();
	}
	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// Uses the application context so the location client does not hold this fragment's
		// activity.
		locationClient = new LocationClient(activity.getApplicationContext());
		locationClient.registerLocationListener(new BaiduLocationListener(this));
		setLocationOption();
		locationClient.start();
	}
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPriority(2); // 设置定位模式
		// Asks for a repeated fix every 3000 ms, which keeps running until onStop stops the
		// client.
		option.setScanSpan(3000);
		option.setPoiNumber(10);
		option.disableCache(true); //禁止启用缓存定位
		locationClient.setLocOption(option);
	}
	private void handleLocation(BDLocation location) {
		String city = location.getCity();
		System.out.println("activity定位后获取的城市：" + city);
		// Sends the city name, possibly null, as a MSG_LOCATION message instead of touching views
		// from the location callback.
		Message msg = Message.obtain();
		msg.what = MSG_LOCATION;
		msg.obj = city;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onPause() {
		super.onPause();
		//关闭定时器
		timer.cancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears messages still queued on both handlers so none of them reach views that no longer
		// exist.
		homeHandler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onStop(){	
		super.onStop();
		// Stops periodic location only if the client was created and is running, since onStop can
		// come before initLocation has run.
		if(locationClient !=null && locationClient.isStarted()){
			locationClient.stop();
		}
		
		
		isfocus =false;
		// Resets the shared notice id to "0" every time this fragment stops.
		AppData.lastNoticeId = "0";
	}

	private void initStartDate() {
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so 1 is added, and months and days below 10 are padded
		// with a zero: month index 2 and day 5 become "-03-05".
		StringBuilder startDate = new StringBuilder().append(year).append("-")
				.append(month + 1 < 10 ? "0" + (month + 1) : month + 1)
				.append("-").append(day < 10 ? "0" + day : day);
		txtStartDate.setText(startDate.toString());
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DATE, day);
		// DAY_OF_WEEK is 1 to 7 and is passed straight to WeekNames.get.
		String dowStr = WeekNames.get(c.get(Calendar.DAY_OF_WEEK));
		LunarCalendar lc = new LunarCalendar(c);
		tv_lunar_calendar.setText("农历 " + lc.getLunarDate() + " (" + dowStr + ")");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		preferenceHandle = MyApplication.getAppConfig();
		isfocus = true;
		// Each block below runs only if a picker has filled its AppData field, so on a first visit
		// the views keep their layout defaults and today's date.
		if (departCity != null) {
			AppData.departCityData.tongbu(departCity);
		}
		if (AppData.startCityMessage != null) {
			String city = AppData.startCityMessage.getStartname();
			tv_city_start.setText(city);
			start_departtype.setText(AppData.startCityMessage.getDeparttype());
			depart_id.setText(AppData.startCityMessage.getCitycode());
		}
		if (AppData.endStationMessage != null) {
			String city = AppData.endStationMessage.getName();
			tv_city_end.setText(city);
			reach_destinationtype.setText(AppData.endStationMessage
					.getDestinationtype());
			reach_destinationid.setText(AppData.endStationMessage.getCityid());
		}
		// Both strings must be set before the chosen date replaces the one written by
		// initStartDate. The stored lunar text is shown after "农历" with no weekday added here.
		if (AppData.startDateText != null && AppData.lunarDateText != null) {
			String startDate = AppData.startDateText;
			String lunarDate = AppData.lunarDateText;
			txtStartDate.setText(startDate);
			tv_lunar_calendar.setText("农历" + lunarDate);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_home_notice:
			// Requires noticeBeansList to be filled elsewhere before the notice bar can be tapped.
			NoticeBean noticeBean = noticeBeansList.get(home_notice_position);
			intent = new Intent(activity, WebBrowseActivity.class);
			intent.putExtra("title", getResources().getString(R.string.latestnews));
			intent.putExtra("url", noticeBean.getUrl());
			startActivity(intent);
			break;
		case R.id.ll_start_busfragment:
			intent = new Intent(activity, CityIndexActivity.class);
			// cityidex 1 asks the picker for a departure city and 2 for a destination. Both
			// requests use code 10 and are started from the parent activity, so any result is
			// delivered to the parent.
			intent.putExtra("cityidex", 1);
			intent.putExtra("startfrom", "BusFragment");
			activity.getParent().startActivityForResult(intent, 10);
			break;
		case R.id.ll_reach_busfragment:
			// The destination picker opens only after a start city is shown, since the start city
			// decides which destinations apply.
			if(!TextUtils.isEmpty(tv_city_start.getText().toString().trim())){
				intent = new Intent(activity, CityIndexActivity.class);
				intent.putExtra("cityidex", 2);
				intent.putExtra("startfrom", "BusFragment");
				activity.getParent().startActivityForResult(intent, 10);
			}else{
				MyApplication.showToast("请先选择出发城市");
			}
			
			break;
		case R.id.ll_calendar_busfragment:
			intent = new Intent(activity, CanlendarActivity2.class);
			intent.putExtra("cantitle", "请选择日期");
			intent.putExtra("canfoot", "取消选择");
			intent.putExtra("mycanlendar", "BusFragment");
			activity.getParent().startActivityForResult(intent, 10);
			activity.getParent().overridePendingTransition(R.anim.new_dialog_rise_in,
					R.anim.hold);
			break;
		case R.id.btn_search_busfragment:
			checkSearchInput();
			break;
		case R.id.ll_switch_busfragment:
			requestExchange();
			break;
		case R.id.ll_shift_base:
			Intent intent1 = new Intent(activity, FlightBusActivity.class);
			startActivity(intent1);
			break;
		case R.id.ll_college_base:
			Intent intent2 = new Intent(activity, CampusBusActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_special_base:
			// Opens the special-line screen directly when a departure city is already known.
			// Otherwise it looks up stations for the located city, falling back to "北京" while
			// location is still pending, and sets speciallineTouch to record that the lookup came
			// from this tap.
			if(AppData.departCityData!=null&&!"".equals(AppData.departCityData.getCityname())){
				Intent intent3 = new Intent(activity, SpecialLineHomeActivity.class);
				startActivity(intent3);
			}else{
				if("定位中".equals(currentCity)){
					currentCity ="北京";
				}
				speciallineTouch = true;
				requestCityStations(currentCity);
			}
			break;
		case R.id.ll_special_base1:
			MyApplication.showToast("业务开通中，敬请期待");
			break;
		case R.id.ll_special_base2:
			MyApplication.showToast("业务开通中，敬请期待");
			break;
		case R.id.ll_special_base3:
			MyApplication.showToast("业务开通中，敬请期待");
			break;
		}
	}
	/**
	 * 特殊线路城市线路查询
	 * @param cityName
	 */
	private void requestCityStations(String cityName) {
		if(cityServer == null)
			cityServer = new CityService();
		// The two empty strings fill the remaining query arguments, so only the city name narrows
		// the lookup.
		cityServer.queryStations(cityName, 
				"","", new CityStationsCallback(this));
	}
	private void checkSearchInput() {
		String startCity = tv_city_start.getText().toString().trim();
		String endCity = tv_city_end.getText().toString().trim();
		
		// Only checks that start and destination are shown; searchSchedule repeats these checks
		// and also checks the date.
		if(TextUtils.isEmpty(startCity)){
			MyApplication.showToast("未选择出发地");
		}else if(TextUtils.isEmpty(endCity)){
				MyApplication.showToast("未选择目的地");
			}else{
				searchSchedule();
			}
		}

	private void searchSchedule() {
		String startDate = txtStartDate.getText().toString().trim();
		String startCity = tv_city_start.getText().toString().trim();
		String endCity = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(startCity)) {
			MyApplication.showToast("请先选择出发地");
		} else if (TextUtils.isEmpty(endCity)) {
			MyApplication.showToast("请先选择目的地");
		} else if (TextUtils.isEmpty(startDate)) {
			MyApplication.showToast("请先选出发日期");
		} else {
			// Assumes AppData.startCityMessage is non-null whenever a start city is shown, because
			// the picker fills both.
			CityMessage city = AppData.startCityMessage;
			// Runs before the city code check, so the server URL may switch even when the search
			// is then refused.
			updateServerUrl();
			if (!TextUtils.isEmpty(city.getCitycode())) {
				
				String url=city.getUrl();
				String IP=city.getIP();
				
				// A missing URL or IP is sent as an empty string rather than null.
				if(url==null){
					url="";
				}
				if(IP==null){
					IP="";
				}
				
				ticketServer.queryTickets(startDate,
						city.getCitycode(),url,IP, endCity,
						new ScheduleSearchCallback(this));
				// Resets the results screen's search state as soon as the query is sent, without
				// waiting for the callback.
				PhoneScheduleSearchActivity.resetSearch();
			} else {
				MyApplication.showToast("请重新选择出发地");
			}
		}
	}
	private void openScheduleList(ArrayList<WebScheduleVo> schedule) {
		Intent intent = new Intent(activity, SearchSchedulerActivity.class);
		intent.putExtra("startDate", txtStartDate.getText().toString());
		intent.putExtra("startStation", tv_city_start.getText().toString()
				.trim());
		intent.putExtra("reachStation", tv_city_end.getText().toString().trim());
		// Requires AppData.endStationMessage with a city name, which is converted with
		// CityUtils.toPinyin for the results screen.
		intent.putExtra("reachCity", CityUtils.toPinyin(AppData.endStationMessage
				.getCityname()));
		this.arrayList = schedule;
		// A null schedule becomes an empty list so the extra is never null; the field keeps the
		// list that was passed.
		if (null == this.arrayList)
			this.arrayList = new ArrayList<WebScheduleVo>();
		intent.putExtra("schedule", arrayList);
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968591, 2130968592);
	}

	final void updateServerUrl() {
		String real_url = "http://" + AppData.startCityMessage.getUrl() + "/";
		if (real_url.length() > 15 && !AppConstants.serverUrl.equals(real_url)) {
			AppConstants.serverUrl = real_url;
			// The site codes change only together with a real switch of server, never when the URL
			// is the same.
			MyApplication.setSiteCodes("008|012|037");
		}
	}
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Phone params are requested unless the last dialog date is today.
		if (!LunarCalendar.isSameDay(lastDialogShowDate)) {
			requestPhoneParams();
		}
		user = MyApplication.getAppConfig().get(VipUser.class);
		// Unfinished orders are looked up only for a signed-in user whose id is not empty.
		if (user != null && CityUtils.isNotEmpty(user.getUserid())) {
			queryUnfinishedOrders();
		}
		
	}
	/**
	 * 请求手机配置参数
	 */
	private void requestPhoneParams() {
		if(phoneParamServer == null)
			phoneParamServer = new PhoneParamService();
		phoneParamServer.getPhoneParams("601", new PhoneParamCallback(this));
	}
	
	final void showUnfinishedOrderTip() {
		// The button captions and listeners are matched by array position: "取消" goes with
		// CancelOrderListener and "继续支付" with ContinuePayListener, so reordering one array without
		// the other swaps their actions.
		unFinishedTip = new TipDialog(activity, "",
				"您还有未完成订单，请点击【继续支付】对未完成的订单进行处理。",
						new String[] { "取消", "继续支付" }, 
						new View.OnClickListener[] {
				new CancelOrderListener(this),
				new ContinuePayListener(this) });
		unFinishedTip.show();
	}

	private void queryUnfinishedOrders() {
		orderServer = new OrderService();
		orderServer.queryOrders(AppConstants.appKey,
				user.getUserid(), new UnfinishedOrderCallback(this));
	}

	/**
	 * volatile plus the synchronized method let only one swap request run at a time, so taps while
	 * a swap is pending are ignored.
	 */
	volatile boolean isReqExchange = false;
	private synchronized void requestExchange() {
		if (!isReqExchange) {
			// The flag is set before validation and cleared on each validation failure so the user
			// can retry. After a request is sent it stays set until something clears it.
			isReqExchange = true;
			String startCity = tv_city_start.getText().toString().trim();
			String endCity = tv_city_end.getText().toString().trim();
			if(TextUtils.isEmpty(startCity)){
				isReqExchange = false;
				MyApplication.showToast("未选择出发地");
			}else if(TextUtils.isEmpty(endCity)){
					isReqExchange = false;
					MyApplication.showToast("未选择目的地");
				}else{
			CityMessage msgStart = AppData.startCityMessage;
			StationMessage msgEnd = AppData.endStationMessage;
			// Sends the current start name, type and code and the destination name, type and id so
			// the service can return them swapped.
			cityServer.exchange(msgStart.getStartname(),
					msgStart.getDeparttype(), msgStart.getCitycode(),
					msgEnd.getName(), msgEnd.getDestinationtype(),
					msgEnd.getCityid(), new ExchangeCallback(this));
				}}
	}
	private void applyExchange(Exchange exchange) {
		// Copies the returned department into the start view and AppData.startCityMessage, and the
		// destination into the end view and AppData.endStationMessage. Any exception stops the
		// copy at that step and is dropped, so fields set before it keep their new values.
		try {
			tv_city_start.setText(exchange.department.findname);
			tv_city_end.setText(exchange.destination.name);
			AppData.startCityMessage.setStartname(exchange.department.findname);
			AppData.startCityMessage
					.setDeparttype(exchange.department.deptarttype);
			AppData.startCityMessage.setCitycode(exchange.department.id);
			AppData.endStationMessage.setName(exchange.destination.name);
			AppData.endStationMessage
					.setDestinationtype(exchange.destination.destinationtype);
			AppData.endStationMessage.setCityid(exchange.destination.cityid);
		} catch (Exception ignore) {
			
		}
	}

}
