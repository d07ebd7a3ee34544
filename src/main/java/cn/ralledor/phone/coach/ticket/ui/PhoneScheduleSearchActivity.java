/*
 * Runs the coach-ticket search screen. The chosen start city, destination and travel date live in
 * static CoachAppState fields: picker screens and the swap action write them, and onResume copies
 * them back into the text views. Clicks open the city pickers or the calendar, swap the two ends,
 * look up nearby stations or run a special-line search. Queries go to CityIndexService,
 * TicketServer and ParamServer with callback objects that hold this activity. Those callbacks can
 * call back into the package-level methods such as showScheduleResults, which hands a schedule
 * list to SearchSchedulerActivity.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.server.ParamServer;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.ExitHelper;
import cn.ralledor.phone.app.util.LocationService;
import cn.ralledor.phone.app.util.LunarCalendar;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.MScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.ScrollDotView;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.service.CityIndexService;
import cn.ralledor.phone.coach.ticket.server.TicketServer;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.ui.HomeGroupActivity;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class PhoneScheduleSearchActivity extends BaseActivity {

	private LocationClient myClient;
	AsyncImageLoader asyncImageLoader;
	private Calendar myCalendar;
	private int mYear;
	private int mMonth;
	private int mDay;

	@com.ta.a.b
	TextView tv_city_start;
	@com.ta.a.b
	TextView tv_city_end;
	TextView txtStartDate;
	TextView tv_weathe;

	ProgressDialog progressDialog;

	private TextView tv_lunar_calendar;
	ArrayList<WebScheduleVo> arrayList;

	// 出发城市和到达城市的名字;
	String  startStation, reachStation,startDate;
	
	TicketServer ticketServer;
	CityIndexService cityIndexServer;
	ScrollDotView view_scroll;

	private GridView mgv;
	private MScrollView mScrollView;
	private TipDialog tipDialog;
	
	@com.ta.a.b
	private Button btn_bus_search;
	@com.ta.a.b
	private RelativeLayout rl_cityswitch, rl_start, rl_end, rl_date;	
	private String dataday;
	private String sourceTime;
	private List<String> weathers;
	private Map<String,String> dateMap=new HashMap<String,String>();
	private List<String> mList=new ArrayList<String>();
	@com.ta.a.b
	private LinearLayout ll_search_data;
	private static final int PASSENGERSTATION = 0;
	private static final int ORDERS = 1;
	private static final int MYBUS365 = 2;
	private static final int ABOUTUS = 3;
	private static final int TICKETSKNOW = 4;
	private static final int GETTICKSKNOW = 5;
	private static final int REFTICKETS = 6;
	private static final int QUESTIONS = 7;
	@com.ta.a.b
	private TextView tv_special_line;// 专线班次;
	@com.ta.a.b
	private TextView tv_nearticket;
	@com.ta.a.b
	private ImageView appmainback;
	
	private com.b.a.a_2 httpUtils;

	private String stationplace = "start";// 出发地点车站还是到达地点车站;
	private static final int org = 111;
	String locationCity;
	Map<String,String> dateWeathTmp=new HashMap<String,String>();
	// Both handlers are built with a reference to this activity, so the messages they handle can
	// reach its fields and methods.
	private Handler mHandler=new MainHandler(this);
	Handler handler=new ScheduleHandler(this);
	// Static, so every instance of this screen and any other class share one value for each field.
	public static String selectedStart="";
	public static String selectedEnd="";

	/**
	 * 初始化方法
	 */
	@Override
	public void onCreateFinish() {
		// The layout must be set before initBanner looks up view_scroll and before initTodayDate
		// writes into the date views.
		setContentView(R.layout.phoneschedulesearchactivity);
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		Log.v("mSystem", "首页的" + getTaskId());
		// Screen size goes into CoachAppState here, at creation, so other screens can read it.
		initScreenSize();
		super.setTitle("汽车票",R.drawable.logo_shadow, 0);
		initBanner();

		// This is a copy taken once at creation, so later changes to CoachAppState.locationCity do
		// not show up in this field.
		locationCity = CoachAppState.locationCity;

		cityIndexServer = new CityIndexService();
		ticketServer = new TicketServer();
		// ticketServer must exist before this line because the dialog is built with it.
		progressDialog = new ProgressDialog(this, ticketServer);
		initTodayDate();
	}

	public void initScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		// Width and height are the default display's size in pixels.
		final int mWidth = display.getWidth();
		final int mHeight = display.getHeight();
		CoachAppState.screenWidth = mWidth;
		CoachAppState.screenHeight = mHeight;
	}

	/**
	 * 事件监听
	 */
	@SuppressLint("NewApi")
	@Override
	public void setListenerAction(View v) {
		v.getContext();
		switch (v.getId()) {
		case R.id.rl_start:// 选择起始城市
			Intent intent = new Intent(this, CityIndexActivity.class);
			// The value 1 here and 2 in the destination branch are the only difference between the
			// two picker launches besides the "startfrom" extra.
			intent.putExtra("cityidex", 1);
			intent.putExtra("startfrom", "coach");
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case R.id.rl_end:// 选择目的城市
			String tempStart = tv_city_start.getText().toString().trim();
			// The destination picker opens only when the start view holds real text; the
			// placeholder "请选择" counts as no selection.
			if (!TextUtils.isEmpty(tempStart) && !"请选择".equals(tempStart)) {
				if (!"".equals(tv_city_start.getText().toString().trim())) {
					Intent intent2 = new Intent(this, CityIndexActivity.class);
					intent2.putExtra("cityidex", 2);
					intent2.putExtra("startfrom", "coach");
					startActivity(intent2);
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				} else {
					MyApplication.showToast("您还没有选择出发地");
				}
			} else {
				MyApplication.showToast("出发地不能为空");
			}
			break;
		
		case R.id.rl_cityswitch:// 切换起始和到达
			startTicketsWithAddresses();
			break;
		case R.id.rl_date:// 选择日期
			String startDateString = txtStartDate.getText().toString().trim();
			// The calendar opens only when the date view has text; initTodayDate fills it at
			// creation.
			if (!TextUtils.isEmpty(startDateString)) {
				Intent calIntent = new Intent(this, CanlendarActivity2.class);
				calIntent.putExtra("cantitle", "请选择日期");
				calIntent.putExtra("canfoot", "取消选择");
				calIntent.putExtra("mycanlendar", "coach");
				startActivity(calIntent);
				overridePendingTransition(R.anim.anim_old_000e, R.anim.anim_old_0012);
			}
			break;
		case R.id.tv_nearticket:// 附近车票
			loadNearbyStations();
			break;
		case R.id.tv_special_line:// 专线班次;
			// The search uses the fixed pair "北京" and "八达岭". searchTickets dismisses the dialog
			// with the same message when the date or city code is missing.
			progressDialog.setEndHandle(ticketServer);
			progressDialog.show("专线班次查询中...");// 专线
			searchEndCities("北京", "八达岭");
			break;
		}
	}

	private void initTodayDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// 初始化日期
		String dayString = year + "-"
				+ ((month + 1 < 10) ? "0" + (month + 1) : (month + 1))
				+ "-" + ((day < 10) ? "0" + day : day);
		txtStartDate.setText(dayString);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		// DAY_OF_WEEK yields 1 to 7, and that number goes straight to DateUtils for the weekday
		// name.
		String todayWeek = DateUtils.getWeekName(calendar
				.get(Calendar.DAY_OF_WEEK));// 当前是星期几
		LunarCalendar mLunarCalendar = new LunarCalendar(calendar);
		String mLunarDateParity = mLunarCalendar.getLunarDate();

		// 设置初始农历日期
		tv_lunar_calendar.setText("农历 " + mLunarDateParity + " (" + todayWeek
				+ ")");
	}

	/**
	 * 创建选项菜单
	 * 
	 * @param menu
	 * @return
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 is the one value onOptionsItemSelected checks for.
		menu.add(0, 2, 0, "退出").setIcon(R.drawable.home_title_quit);
		return true;
	}

	/**
	 * 将选项框点击后所作出的操作
	 * 
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:// 退出
			ExitHelper.exitApp();
			break;
		}

		// Returns false even after the exit item runs, so the menu event is not reported as
		// consumed.
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.appmainback:
			startOneActivity(HomeGroupActivity.class);
			break;
		default:
			break;
		}

	}

	
	/**
	 * 当按下menu键时不创建菜单
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The initial value is overwritten in every branch; only non-menu keys reach the base
		// class.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The URL sync and flags come before restoreSelection, so values chosen on a picker screen
		// are shown on return.
		syncServerUrl();
		CoachAppState.searchPageVisible = true;
		CoachAppState.pendingReturn = false;
		CoachAppState.searchType = 1;// 表明是汽车票的查询;
		restoreSelection();
	}

	/**
	 * 获取url
	 */

	final void syncServerUrl() {
		// The event key is passed as is.
		MyApplication.trackEvent("008|012|037");
		String serverUrl = "http://" + CoachAppState.startCity.getUrl() + "/";
		if (serverUrl.length() > 15 && !CoachAppState.serverUrl.equals(serverUrl)) {
			CoachAppState.serverUrl = CoachAppState.startCity.getUrl();
		}
	}

	public static void startLocationListener() {
		// Each call adds a new listener instance to the shared LocationService;
		// searchTicketsOnDate calls this after every query it sends.
		LocationListener myListener = new LocationListener();
		LocationService.getInstance().addListener(myListener);
	}

	/**
	 * 查询另一终点
	 * 
	 * @param city_start
	 * @param city_end
	 */

	private void searchEndCities(String city_start, String city_end) {
		// A null or empty start city sends no request. The strings "1" and "100" are passed to
		// searchCities as they stand.
		if (city_start != null && !"".equals(city_start)) {
			cityIndexServer.searchCities(city_start, "1", "100",
					new EndCitiesCallback(this,city_start,city_end));
		}
	}

	/**
	 * 加载出发车站
	 * 
	 * @param citycode
	 */
	void loadCityStations(String citycode) {
		// The city code from the argument and the one from CoachAppState.startCity are both sent;
		// the callback also keeps the argument.
		if (citycode != null && !"".equals(citycode)) {
			CityMessage city = CoachAppState.startCity;
			String cityCode = city.getCitycode();
			String weburl = city.getUrl();
			String webproxyip = city.getIP();
			cityIndexServer.queryStations(citycode, cityCode, weburl,
					webproxyip, new StartStationCallback(this,citycode));
		}
	}

	/**
	 * 根据出发城市、到达站 搜索班次
	 */
	final void searchTickets() {
		// The trimmed date is kept in the startDate field for later use.
		startDate = txtStartDate.getText().toString().trim();
		if ("".equals(startDate)) {
			MyApplication.showToast("始发日期不能为空");
			try {
				// Any exception from dismissing is printed and swallowed, so the toast path ends
				// normally.
				progressDialog.dismiss("专线班次查询中...");// 专线
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 汽车站信息, 到达站信息,
			CityMessage city = CoachAppState.startCity;
			StationMessage station = CoachAppState.reachStation;
			String cityCode = city.getCitycode();
			// With no city code in the start city, nothing is queried and only the progress dialog
			// is closed.
			if (!TextUtils.isEmpty(cityCode)) {
				startStation = city.getStartname();
				// The query sends the reach station's city name, while the screen shows getName();
				// swapStationInfo fills both.
				reachStation = station.getCityname();

				String weburl = city.getUrl();
				String webproxyip = city.getIP();
				// Null URL or proxy values become empty strings before the query.
				weburl = (weburl == null ? "" : weburl);
				webproxyip = (webproxyip == null ? "" : webproxyip);
				ticketServer.queryTickets(startDate, cityCode, weburl,
						webproxyip, reachStation, new ScheduleCallback(this));
			} else {
				try {
					progressDialog.dismiss("专线班次查询中...");// 专线
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the base back handling, so leaving this screen also opens HomeGroupActivity.
		startOneActivity(HomeGroupActivity.class);
	}

	/**
	 * 设置背景图的方法
	 */
	private void initBanner() {
		ArrayList<String> urls = new ArrayList<String>();
		Resources res = getResources();
		asyncImageLoader = new AsyncImageLoader();
		view_scroll = (ScrollDotView) findViewById(R.id.view_scroll);
		
		// 在线Banner
		ParamServer server = new ParamServer();
		// The category number is sent as the string "102". The callback gets the resources, two
		// local drawables and the empty url list.
		int advert_cid = 102;// 广告分类
		server.queryBanner(advert_cid + "", new BannerCallback(this, res,  new int[] {
				R.drawable.banner_welcome, R.drawable.banner_test }, urls));
	}

	/**
	 * 恢复输入框的选择内容
	 */
	private void restoreSelection() {
		// Each value is restored only when its state field is non-null. The date is restored only
		// when both the date and the lunar date are set; otherwise the text from initTodayDate
		// stays.
		if (CoachAppState.startCity != null) {
			String start = CoachAppState.startCity.getStartname();
			tv_city_start.setText(start);
		}
		if (CoachAppState.reachStation != null) {
			String end = CoachAppState.reachStation.getName();
			tv_city_end.setText(end);
		}
		if (CoachAppState.startDate != null && CoachAppState.lunarDate != null) {
			String date = CoachAppState.startDate;
			String moondate = CoachAppState.lunarDate;
			txtStartDate.setText(date);
			tv_lunar_calendar.setText("农历" + moondate);
		}
	}

	/**
	 * 始发地、目的地两个值的交换
	 */
	private void startTicketsWithAddresses() {
		// Both ends must be non-empty before a swap; the first empty one triggers its own toast
		// and stops.
		String startLocation = tv_city_start.getText().toString().trim();
		String endLocation = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(startLocation)) {
			MyApplication.showToast("未选择出发地");
			return;
		}
		if (TextUtils.isEmpty(endLocation)) {
			MyApplication.showToast("未选择目的地");
			return;
		}

		swapStationInfo();
		// After the swap, the views are refilled from the new state objects.
		restoreSelection();
	}

	/**
	 * 加载附近车站
	 */
	private void loadNearbyStations() {
		final String startLocation = tv_city_start.getText().toString().trim();
		String endLocation = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(startLocation)) {
			MyApplication.showToast("未选择出发地");
			return;
		}
		if (TextUtils.isEmpty(endLocation)) {
			MyApplication.showToast("未选择目的地");
			return;
		}
		// This lookup passes "10" where searchEndCities passes "100".
		cityIndexServer.searchCities(startLocation, "1", "10",
				new NearbyStationsCallback(this));
	}

	/**
	 * 查询班次列表
	 */
	final void searchTicketsOnDate() {
		// Checks run in order start, destination, date, and only the first missing value is
		// reported.
		String dateString = txtStartDate.getText().toString().trim();
		String start = tv_city_start.getText().toString().trim();
		String end = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(start)) {
			MyApplication.showToast("请先选择出发地");
			return;
		} else if (TextUtils.isEmpty(end)) {
			MyApplication.showToast("请先选择目的地");
			return;
		} else if (TextUtils.isEmpty(dateString)) {
			MyApplication.showToast("请先选出发日期");
			return;
		}

		// 防止为空时崩溃; //出发城市id, 目的城市名称, 日期;
		CityMessage city = CoachAppState.startCity;
		String cityCode = city.getCitycode();
		// The query sends the destination text from the view, not a field of
		// CoachAppState.reachStation.
		if (!TextUtils.isEmpty(cityCode)) {
			String weburl = city.getUrl();
			String webproxyip = city.getIP();
			weburl = (weburl == null ? "" : weburl);
			webproxyip = (webproxyip == null ? "" : webproxyip);
			ticketServer.queryTickets(dateString, cityCode, weburl,
					webproxyip, end, new TicketSearchCallback(this));
			// The location listener is registered only when a query was actually sent.
			startLocationListener();
		} else {
			MyApplication.showToast("请重新选择出发地");
		}
	}

	/**
	 * 跳转到搜索班次页面
	 */
	void showScheduleResults(ArrayList<WebScheduleVo> scheduleVos) {
		Intent schedule = new Intent(this, SearchSchedulerActivity.class);
		schedule.putExtra("startDate", txtStartDate.getText().toString());
		schedule.putExtra("startStation", tv_city_start.getText().toString()
				.trim());
		schedule.putExtra("reachStation", tv_city_end.getText().toString()
				.trim());

		// A null result becomes an empty list, so the "schedule" extra is always a list; the
		// arrayList field keeps the last one passed on.
		if (scheduleVos == null) {
			arrayList = new ArrayList<WebScheduleVo>();
			
		}else{
			arrayList=scheduleVos;
		}
		
		schedule.putExtra("schedule", arrayList);
		startActivity(schedule);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	/**
	 * 两地址交换
	 */
	private void swapStationInfo() {
		// Only names are copied. The new station gets the start name as both its city name and
		// name, and the new city gets only the old station's name as its start name; nothing else
		// is set on either object here.
		StationMessage tempSite = new StationMessage();
		tempSite.setCityname(CoachAppState.startCity.getStartname());
		tempSite.setName(CoachAppState.startCity.getStartname());
		CityMessage tempCity = new CityMessage();
		tempCity.setStartname(CoachAppState.reachStation.getName());
		CoachAppState.reachStation = tempSite;
		CoachAppState.startCity = tempCity;
	}

}
