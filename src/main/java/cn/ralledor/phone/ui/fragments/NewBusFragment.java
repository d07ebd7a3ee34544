/*
 * Drives a travel app's home screen. It inflates the layout, binds the route form (departure,
 * destination and date), the service shortcuts, the notice strip, the banner and two
 * recommendation cards, and sends taps on to other activities. Route state lives in the static
 * CoachConfig fields startCity, endStation and startDate: onResume copies them into the views, and
 * the swap and search flows read and write them. onActivityCreated creates the ObjectCache, fills
 * it with fixed recommendations and route suggestions, and onResume reads them back. Network and
 * location results come back through callback objects built around this fragment, and onStop and
 * onDestroyView stop the location client.
 */
package cn.ralledor.phone.ui.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.data.PhoneParamServer;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.b.LocationFormatter;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.RequestManager;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.around.ticket.ui.AroundHomeActivity;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.server.TravelServer;
import cn.ralledor.phone.server.CityServer;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.IndexRecommand;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.order.server.OrderServer;
import cn.ralledor.phone.coach.order.bean.Exchange;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.server.CityIndexServer;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.ui.DesnationIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.NewIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineMainHomeActivity;
import cn.ralledor.phone.train.ticket.ui.TrainHomeActivity;
import cn.ralledor.phone.train.ticket.view.MyGridView;
import cn.ralledor.phone.trip.util.ObjectCache;
import cn.ralledor.phone.trip.ui.TripSearchListActivity;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.ui.bean.HappyGoingResult;
import cn.ralledor.phone.user.bean.VipUser;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

@SuppressLint("InflateParams")
public class NewBusFragment extends BaseFragment implements OnClickListener {
	private LinearLayout ll_calendar_busfragment, ll_switch_busfragment;
	private Button btn_search_busfragment;
	/**
	 * Read by onActivityCreated through DateUtils.isToday to decide whether the phone parameters
	 * are loaded again; no method shown here assigns it.
	 */
	private String lastDialogShowDate;
	private ImageView img_switch;

	private TortaVikOrderServer server;
	private TextView reach_destinationid;

	/**
	 * Index into noticeBeansList for the notice currently shown; a tap on ll_home_notice opens
	 * that entry, so it must stay within the list's bounds.
	 */
	int home_notice_position;
	TextSwitcher ts_home_notice;
	LinearLayout ll_home_notice, ll_home_notices;
	private TextView tv_airplane;
	private TextView tv_busall;
	private TextView air_bus ;
	private TextView campus_bus ;
	private TextView tv_arround ;
	private TextView trip_bus ;
	private TextView tv_mp ;
	private TextView tv_train;
	TextView tv_city_start, txtStartDate;
	private TextView tv_city_end, txtStartDateTwo,
			txtStartDateNong, tv_lunar_calendar;

	ArrayList<NoticeBean> noticeBeansList;
	TipDialog unFinishedTip;
	private TextView start_departtype, depart_id, reach_destinationtype;
	private MyGridView happy_gridview;
	HappyGridAdapter gridAdapter;
	CityServer cityServer;
	Description homeDialogDescription;
	CityIndexServer cityIndexServer;
	private OrderServer orderServer;
	/**
	 * Taken once when the field is created and fetched again on every onResume.
	 */
	PreferenceHandle preferenceHandle = MyApplication.getPreferenceHandle();

	private VipUser user;

	ObjectCache aCache;
	private TextView tv_index_recommand_title, tv_index_recommand_summery,
			tv_index_recommand_qtrip_price, tv_index_recommand_qtrip_more,
			tv_index_recommand_around_title, tv_index_recommand_around_summery,
			tv_index_recommand_around_price, tv_index_recommand_around_more;
	private ImageView iv_index_recommand_qtrip,iv_index_recommand_around;
	LinearLayout ll_index_recommand_around,ll_index_recommand_trip;

	/**
	 * Cancelled in onPause; nothing shown here schedules tasks on it.
	 */
	private final Timer timer = new Timer();

	/**
	 * The what code that onLocationReceived puts on the message carrying the located city name.
	 */
	private static final int MSG_LOCATION = 101;
	LocationClient locationClient;
	boolean isfocus = true;
	/**
	 * Default city for the route-suggestion request; onResume resets it to this value when
	 * CoachConfig.locationResult is null.
	 */
	String locationCity = "北京";
	/**
	 * Route suggestions for the grid. initGoingResults fills it with fixed entries, and onResume
	 * replaces its contents with the cached copy when that copy is non-empty.
	 */
	List<HappyGoingResult> goingResults = new ArrayList<HappyGoingResult>();
	private final QtripGlobalServer qtripglobalserver = new QtripGlobalServer();
	private final TravelServer travelServer = new TravelServer();
	private final AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Passed to cityServer.loadCities as the target for the city list; onDestroyView clears its
	 * pending messages.
	 */
	final Handler homeHandler = new HomeHandler(this);

	private final IndexRecommand indexRecommand_1 = new IndexRecommand();
	private final IndexRecommand indexRecommand_2 = new IndexRecommand();

	/**
	 * Working object reused by initGoingResults; once that method returns it refers to the last
	 * suggestion added, not the first.
	 */
	HappyGoingResult currentGoingResult = new HappyGoingResult();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Computed once when the fragment instance is created, so every suggestion built later carries
	 * this creation-day date even if the fragment outlives the day.
	 */
	String today = dateFormat.format(new Date());

	/**
	 * Inflates the home layout, binds every view and attaches this fragment as their click
	 * listener, then starts the work that fills them. That work is the default date, the location
	 * request, the city-list load and the banner loop. bindViews runs first so the recommendation
	 * views exist before initListeners uses them.
	 */
	@Override
	public View buildView() {
		View view = null;
		view = LayoutInflater.from(activity).inflate(R.layout.main_home_new,
				null);

		// Sets up the shared image-loader singleton with its default configuration for this
		// context before any image is requested.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		bindViews(view);

		server = new TortaVikOrderServer();
		tv_city_start = (TextView) view.findViewById(R.id.tv_city_start);
		tv_city_end = (TextView) view.findViewById(R.id.tv_city_end);
		txtStartDate = (TextView) view.findViewById(R.id.tv_current_date);
		txtStartDateTwo = (TextView) view
				.findViewById(R.id.tv_current_week_date);
		txtStartDateNong = (TextView) view
				.findViewById(R.id.tv_current_lunar_date);
		tv_airplane = (TextView) view.findViewById(R.id.tv_airplane);
		tv_airplane.setOnClickListener(this);

		 air_bus = (TextView) view.findViewById(R.id.air_bus);
		 air_bus.setOnClickListener(this);
		 trip_bus = (TextView) view.findViewById(R.id.trip_bus);
		 trip_bus.setOnClickListener(this);
		 tv_mp = (TextView) view.findViewById(R.id.tv_mp);
		 tv_mp.setOnClickListener(this);
		 tv_arround = (TextView) view.findViewById(R.id.tv_arround);
		 tv_arround.setOnClickListener(this);
		 tv_busall = (TextView) view.findViewById(R.id.tv_busall);
		 tv_busall.setOnClickListener(this);
		 campus_bus = (TextView) view.findViewById(R.id.campus_bus);
		 campus_bus.setOnClickListener(this);
		((TextView) view.findViewById(R.id.depart_tip)).setText("出发地");
		((TextView) view.findViewById(R.id.arrive_tip)).setText("目的地");

		ll_index_recommand_around = (LinearLayout) view
				.findViewById(R.id.ll_index_recommand_around);

		tv_lunar_calendar = (TextView) view
				.findViewById(R.id.tv_lunar_calendar);
		ll_calendar_busfragment = (LinearLayout) view
				.findViewById(R.id.ll_calendar_busfragment);
		ll_switch_busfragment = (LinearLayout) view
				.findViewById(R.id.ll_switch_busfragment);
		ll_switch_busfragment.setOnClickListener(this);
		ll_home_notice = (LinearLayout) view.findViewById(R.id.ll_home_notice);
		ll_home_notices = (LinearLayout) view
				.findViewById(R.id.ll_home_notices);
		ts_home_notice = (TextSwitcher) view
				.findViewById(R.id.ts_home_notice_new);
		ll_home_notice.setOnClickListener(this);

		tv_train = (TextView) view.findViewById(R.id.tv_train);
		tv_train.setOnClickListener(this);

		img_switch = (ImageView) view.findViewById(R.id.img_switch);

		btn_search_busfragment = (Button) view
				.findViewById(R.id.btn_search_busfragment);
		happy_gridview = (MyGridView) view.findViewById(R.id.happy_gridview);
		gridAdapter = new HappyGridAdapter(this);
		happy_gridview.setAdapter(gridAdapter);
		happy_gridview.setOnItemClickListener(new HappyGridClickListener(this));

		btn_search_busfragment.setOnClickListener(this);

		// Needs txtStartDate, txtStartDateTwo, txtStartDateNong and tv_lunar_calendar, all bound
		// above, or the default-date path would fail on null views.
		updateStartDate();
		initLocation();
		cityIndexServer = new CityIndexServer();
		cityServer = new CityServer();
		cityServer.loadCities(homeHandler, ApiConfig.cityUrl);
		initBanner(view);

		ScrollView scrollView = (ScrollView) view
				.findViewById(R.id.icoach_home_scrollview);
		// Turns off the over-scroll glow and bounce at the ends of the home scroll view.
		scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

		start_departtype = (TextView) view.findViewById(R.id.start_departtype);
		depart_id = (TextView) view.findViewById(R.id.depart_id);

		reach_destinationtype = (TextView) view
				.findViewById(R.id.reach_destinationtype);
		reach_destinationid = (TextView) view
				.findViewById(R.id.reach_destinationid);

		tv_city_start.setOnClickListener(this);
		tv_city_end.setOnClickListener(this);
		ll_calendar_busfragment.setOnClickListener(this);

		return view;
	}

	/**
	 * Writes two fixed recommendation cards into the cache under the keys onResume reads. Their
	 * productimage is empty, so the show methods skip image loading and show only text and price.
	 */
	private void cacheRecommands() {

		indexRecommand_1.businesstype = "4";
		indexRecommand_1.productname = "北方巴厘岛水上乐园";
		indexRecommand_1.lowestprice = "97";
		indexRecommand_1.productimage = "";
		indexRecommand_1.productdetail = "https://h5.m.taobao.com/trip/ticket/detail/index.html?scenicId=3705&spm=181.8160563.2057388.ACItem1&ttid=201300%40travel_h5_3.2.0&_preProjVer=2.0.73&_projVer=2.0.77";
        indexRecommand_1.productsummary = "北方巴厘岛室内水上乐园是中国魅力之乡霍家店度假·休闲·娱乐·餐饮为一体的大型室内水上乐园";
		// The key must match the one read in onResume ("indexRecommand_1"), which feeds the trip
		// card.
		aCache.put("indexRecommand_1", indexRecommand_1);
		
		indexRecommand_2.businesstype = "1";
		indexRecommand_2.productname = "长白山西坡自由行";
		indexRecommand_2.lowestprice = "298";
		indexRecommand_2.productimage = "";
		indexRecommand_2.productdetail = "https://h5.m.taobao.com/trip/travel-detail/index/index.html?spm=181.7621407.a1z9b.258.kqawsx&id=544223828010&scm=20140635.1_2_12.0.0b802ab414899744110106772e&t_trace_id=0b802ab414899744110106772e&userBucket=5&_projVer=0.1.212";
		indexRecommand_2.productsummary = "热卖长白山西坡自由行含门票及当地酒店至景区往返交通";
		aCache.put("indexRecommand_2", indexRecommand_2);
		
	}

	/**
	 * Rebuilds the suggestion list from four fixed routes stamped with today's date, then stores
	 * it in the cache. It reuses the currentGoingResult field: the first route is the object the
	 * field held before, and each later route is a fresh instance assigned to the field before it
	 * is added.
	 */
	private void initGoingResults() {
		if (goingResults == null) {
			goingResults = new ArrayList<HappyGoingResult>();
		} else {
			goingResults.clear();
		}
		currentGoingResult.setBusinesscode("jcbs");
		currentGoingResult.setBusinessname("机场巴士");
		currentGoingResult.setStartcode("360400000000");
		currentGoingResult.setReachcode("360100000000");
		currentGoingResult.setDeparttype(null);
		currentGoingResult.setCitycode(null);
		currentGoingResult.setDepartdate(today);
		currentGoingResult.setStationcode("null");
		currentGoingResult.setShowstartname("九江长途站");
		currentGoingResult.setShowendname("昌北机场");
		currentGoingResult.setMinprice("64");

		currentGoingResult.nextdepartname = "九江长途汽车站";
		currentGoingResult.nextreachname = "昌北机场";
		goingResults.add(currentGoingResult);

		// The first entry is already in the list, so a new instance is needed; changing the old
		// one here would alter the stored first route.
		currentGoingResult = new HappyGoingResult();
		currentGoingResult.setBusinesscode("jcbs");
		currentGoingResult.setBusinessname("机场巴士");
		currentGoingResult.setStartcode("420100000000");
		currentGoingResult.setReachcode("421127000000");
		currentGoingResult.setDeparttype(null);
		currentGoingResult.setCitycode(null);
		currentGoingResult.setDepartdate(today);
		currentGoingResult.setStationcode(null);
		currentGoingResult.setShowstartname("武汉机场");
		currentGoingResult.setShowendname("黄梅客运站");

		currentGoingResult.nextdepartname = "武汉天河国际机场";
		currentGoingResult.nextreachname = "黄梅客运站";
		currentGoingResult.setMinprice("35");
		goingResults.add(currentGoingResult);

		currentGoingResult = new HappyGoingResult();
		currentGoingResult.setBusinesscode("cjyc");
		currentGoingResult.setBusinessname("城际用车");
		currentGoingResult.setStartcode("621000000000");
		currentGoingResult.setReachcode("610100000000");
		currentGoingResult.setDeparttype(null);
		currentGoingResult.setCitycode(null);
		currentGoingResult.setDepartdate(today);
		currentGoingResult.setStationcode(null);
		currentGoingResult.setShowstartname("庆阳市");
		currentGoingResult.setShowendname("西安市");

		currentGoingResult.nextdepartname = "庆阳市";
		currentGoingResult.nextreachname = "西安市";
		currentGoingResult.setMinprice("130");
		goingResults.add(currentGoingResult);

		currentGoingResult = new HappyGoingResult();
		currentGoingResult.setBusinesscode("cjyc");
		currentGoingResult.setBusinessname("城际用车");
		currentGoingResult.setStartcode("620700000000");
		currentGoingResult.setReachcode("620722000000");
		currentGoingResult.setCitycode(null);
		currentGoingResult.setDepartdate(today);
		currentGoingResult.setStationcode(null);
		currentGoingResult.setShowstartname("张掖市");
		currentGoingResult.setShowendname("民乐县");

		currentGoingResult.nextdepartname = "张掖市";
		currentGoingResult.nextreachname = "民乐县";
		currentGoingResult.setMinprice("22");
		goingResults.add(currentGoingResult);
		// The cast works because the list is an ArrayList, which implements Serializable; onResume
		// reads the list back under the same key.
		aCache.put("goingResults", (Serializable) goingResults);
	}

	/**
	 * Dereferences views that bindViews assigns, so it must not run before buildView has bound
	 * them.
	 */
	@Override
	public void initListeners() {
		super.initListeners();
		tv_index_recommand_qtrip_more.setOnClickListener(new QtripMoreClickListener(this));
		ll_index_recommand_trip.setOnClickListener(new TripRecommandClickListener(this));
		tv_index_recommand_around_more.setOnClickListener(new AroundMoreClickListener(this));
		ll_index_recommand_around.setOnClickListener(new AroundRecommandClickListener(this));
	}

	/**
	 * Looks up the views of both recommendation cards so that initListeners and the show methods
	 * can use them.
	 */
	private void bindViews(View view) {
		iv_index_recommand_qtrip = (ImageView) view
				.findViewById(R.id.iv_index_recommand_qtrip);
		tv_index_recommand_qtrip_price = (TextView) view
				.findViewById(R.id.tv_index_recommand_qtrip_price);
		tv_index_recommand_title = (TextView) view
				.findViewById(R.id.tv_index_recommand_title);
		tv_index_recommand_summery = (TextView) view
				.findViewById(R.id.tv_index_recommand_summery);
		tv_index_recommand_qtrip_more = (TextView) view
				.findViewById(R.id.tv_index_recommand_qtrip_more);
		ll_index_recommand_trip = (LinearLayout) view
				.findViewById(R.id.ll_index_recommand_trip);
		ll_index_recommand_around = (LinearLayout) view
				.findViewById(R.id.ll_index_recommand_around);
		iv_index_recommand_around = (ImageView) view
				.findViewById(R.id.iv_index_recommand_around);
		tv_index_recommand_around_price = (TextView) view
				.findViewById(R.id.tv_index_recommand_around_price);
		tv_index_recommand_around_title = (TextView) view
				.findViewById(R.id.tv_index_recommand_around_title);
		tv_index_recommand_around_summery = (TextView) view
				.findViewById(R.id.tv_index_recommand_around_summery);
		tv_index_recommand_around_more = (TextView) view
				.findViewById(R.id.tv_index_recommand_around_more);
		ll_index_recommand_around = (LinearLayout) view
				.findViewById(R.id.ll_index_recommand_around);
	}

	/**
	 * Asks the travel server for recommendations; the answer is handled by
	 * TravelRecommandCallback, not here.
	 */
	private void requestRecommands() {
		travelServer.loadRecommands(new TravelRecommandCallback(this));
	}

	/**
	 * Fills the second card and tags its container with the recommendation so that the card's
	 * click listener can read it back. A null argument leaves the card unchanged, and an empty
	 * image URL skips loading so the current image stays.
	 */
	protected void showAroundRecommand(IndexRecommand around) {
		if (around != null) {
			ll_index_recommand_around.setTag(around);
			if (StringUtils.isNotEmpty(around.productimage)) {
				loadImage(around.productimage, iv_index_recommand_around, "1");
			}
			tv_index_recommand_around_title.setText(around.productname);
			tv_index_recommand_around_summery.setText(around.productsummary);
			// Price is shown as currency sign, formatted lowest price and the "from" suffix; for
			// example lowestprice "97" is passed through StringUtils.formatPrice and wrapped as
			// ￥…起.
			tv_index_recommand_around_price.setText("￥"
					+ StringUtils.formatPrice(around.lowestprice) + "起");
		}
	}

	/**
	 * Same as showAroundRecommand, but for the first card; its image load is tagged position "0"
	 * instead of "1".
	 */
	protected void showTripRecommand(IndexRecommand trip) {
		if (trip != null) {
			ll_index_recommand_trip.setTag(trip);
			if (StringUtils.isNotEmpty(trip.productimage)) {
				loadImage(trip.productimage, iv_index_recommand_qtrip, "0");
			}
			tv_index_recommand_title.setText(trip.productname);
			tv_index_recommand_summery.setText(trip.productsummary);
			tv_index_recommand_qtrip_price.setText("￥"
					+ StringUtils.formatPrice(trip.lowestprice) + "起");
		}
	}

	/**
	 * Feeds the banner scroller the image URLs from CoachConfig.bannerList and starts its loop
	 * with a loop time of 5. A null list is replaced by an empty one so the loop below can run,
	 * and the click callback is attached only when there is at least one banner.
	 */
	private void initBanner(View view) {
		PageScrollView mscl = (PageScrollView) view
				.findViewById(R.id.banner_scrollview);
		// Resizes the banner view through ScreenAdapter using the 750 by 330 values.
		ScreenAdapter.adapt(activity, mscl, 750, 330);
		if (CoachConfig.bannerList == null)
			CoachConfig.bannerList = new ArrayList<>();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < CoachConfig.bannerList.size(); i++) {
			list.add(CoachConfig.bannerList.get(i).getImageUrl());
		}
		mscl.setBackImages(list);
		if (CoachConfig.bannerList.size() > 0)
			mscl.setClickCallBack(new BannerClickCallback2(this));
		mscl.setLoopTime(5);
		mscl.setIsShowClose(false);
		mscl.startLoop();
	}


	/**
	 * Creates the location client on the application context, registers LocationReceiver, applies
	 * the options and then starts it; options must be set before start for them to apply to this
	 * request.
	 */
	private void initLocation() {
		locationClient = new LocationClient(activity.getApplicationContext());
		locationClient.registerLocationListener(new LocationReceiver(this));
		configLocationOption();
		locationClient.start();

	}

	/**
	 * Asks for high-accuracy mode, bd09ll coordinates, address and location description, with GPS
	 * on. A scan span of 0 requests a single fix instead of periodic updates.
	 */
	private void configLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setIsNeedLocationDescribe(true);
		option.setIgnoreKillProcess(false);

		locationClient.setLocOption(option);
	}

	/**
	 * Formats the fix, logs it and uploads it inside a try, so a failure there does not stop the
	 * city being sent on. Then posts the city name to mHandler as a MSG_LOCATION message.
	 */
	private void onLocationReceived(BDLocation location) {
		String msg = null;
		try {
			msg = LocationFormatter.format(location);

			Log.d("homeLocation", msg);
			uploadLocation(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reads the city even when formatting failed; a null location would throw here, since only
		// the block above is guarded.
		city = location.getCity();
		LogUtils.log("debug", "activity定位后获取的城市：" + city);
		// Message.obtain reuses a pooled message instead of allocating a new one for each fix.
		Message message = Message.obtain();
		message.what = MSG_LOCATION;

		message.obj = city;
		mHandler.sendMessage(message);
	}

	final void syncServerUrl() {

		String url = "http://" + CoachConfig.startCity.getUrl() + "/";
		if (url.length() > 15 && !url.equals(CoachConfig.cachedUrl)) {
			// Stores the bare url, not the wrapped string that was compared against cachedUrl
			// above.
			CoachConfig.cachedUrl = CoachConfig.startCity.getUrl();
			CoachConfig.cachedIp = CoachConfig.startCity.getIP();
		}
		// Sets the statistics tags on every call, whether or not the cached url changed.
		MyApplication.setStatTags("007|008|012|015|016|018|020|037|086|089|097");
	}

	// Picks a default departure date (tomorrow once the daily cutoff has passed) when none is set.
	private void updateStartDate() {

		// Runs only when no start date is set yet, so a date the user already picked is never
		// overwritten here.
		if (!StringUtils.isNotEmpty(CoachConfig.startDate)) {
			Calendar ca = Calendar.getInstance();
			String isTomorrow = "";
			if (this.isPastCutoffTime()) {
				ca.add(Calendar.DATE, 1);
				isTomorrow = "明天";
			}
			CoachConfig.startDate = DateUtils.formatDate(ca);
			int year = ca.get(Calendar.YEAR);
			int month = ca.get(Calendar.MONTH);
			int day = ca.get(Calendar.DAY_OF_MONTH);
			// Month from Calendar counts from 0, so 1 is added; month index 2 and day 5 give
			// "-03-05" here and "3月5日" below, where the month and day are not zero-padded.
			String yyyyMMdd = year
					+ "-"
					+ ((month + 1 < 10) ? "0" + (month + 1) : (month + 1))
					+ "-"
					+ ((day < 10) ? ("0" + day) : day);
			String mmdd = ((month + 1 < 10) ? (month + 1) : (month + 1))
					+ "月"
					+ ((day < 10) ? day : day) + "日";
			txtStartDate.setText(yyyyMMdd);
			txtStartDateTwo.setText(mmdd);

			// Writes back the same year, month and day, which leaves the calendar pointing at the
			// chosen date before the lunar conversion.
			ca.set(Calendar.YEAR, year);
			ca.set(Calendar.MONTH, month);
			ca.set(Calendar.DAY_OF_MONTH, day);

			String nongli = "农历"
					+ new DateUtils(ca)
							.getLunarDate();
			txtStartDateNong.setText(nongli);
			String nongli_festival = DateUtils
					.getLunarFestival(ca);
			// Shows the lunar festival in green, followed by the "tomorrow" label in orange; the
			// label is an empty string when the cutoff has not passed.
			tv_lunar_calendar.setText(Html
					.fromHtml("<font color=\"#1FCC9E\">" + nongli_festival
							+ "</font><font color=\"#fa9409\"> " + isTomorrow
							+ "</font>"));
		}
	}

	// True once the current time is past today's cutoff (default 14:00).
	private boolean isPastCutoffTime() {
		// Builds today's date plus the cutoff as "yyyy-MM-dd HH:mm:00" and compares it with the
		// current time. With cutoff "14:00" the result is true from any moment after 14:00:00.000
		// and false at or before it. A cutoff not in HH:mm form throws ParseException, which is
		// caught, so the result is false.
		boolean isToday = false;
		String cutoffTime = "14:00";

		if (StringUtils.isNotEmpty(CoachConfig.cutoffTime)) {
			cutoffTime = CoachConfig.cutoffTime;
		}

		Date nowTime = null;
		Date setTime = null;
		try {
			SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
			nowTime = new Date(System.currentTimeMillis());
			String strStartDate = dfDate.format(nowTime);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			setTime = df.parse(strStartDate + " " + cutoffTime + ":" + "00");
			if (nowTime != null && setTime != null && nowTime.after(setTime))
				isToday = true;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isToday;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case	R.id.tv_train:
			startActivity(new Intent(activity, TrainHomeActivity.class));
			break;

		case R.id.ll_calendar_busfragment:

			Intent CanIntent = new Intent(activity, CanlendarActivity2.class);
			CanIntent.putExtra("cantitle", "请选择日期");
			CanIntent.putExtra("canfoot", "取消选择");
			CanIntent.putExtra("mycanlendar", "BusFragment");
			// Limits the picker to the range from startday 1 to CoachConfig.maxDays, and passes
			// the date currently shown so it can be preselected.
			CanIntent.putExtra("startday", 1);
			CanIntent.putExtra("endday", CoachConfig.maxDays);
			CanIntent.putExtra("choiceDate", txtStartDate.getText().toString()
);
			activity.getParent().startActivityForResult(CanIntent, 10);
			activity.getParent().overridePendingTransition(
					R.anim.activity_enter_anim, R.anim.activity_out_anim);

			break;
			case R.id.ll_home_notice:
				// Assumes noticeBeansList has been filled and home_notice_position is a valid
				// index into it.
				NoticeBean noticeBean = noticeBeansList.get(home_notice_position);
				Intent intent = new Intent(activity, WebBrowseActivity.class);
				intent.putExtra("title", getResources().getString(R.string.notice_content));
				intent.putExtra("url", noticeBean.getUrl());
				startActivity(intent);
				break;
			case R.id.btn_search_busfragment:
			checkRoute();

			break;
		case R.id.tv_city_start:

			Intent itstart = new Intent(activity, NewIndexActivity.class);
			itstart.putExtra("cityidex", 1);
			itstart.putExtra("startfrom", "BusFragment");
			activity.getParent().startActivityForResult(itstart, 10);
			break;
		case R.id.tv_city_end:

			// A destination can be chosen only after a departure city, since only then is the hint
			// skipped.
			if (TextUtils.isEmpty((tv_city_start.getText()).toString().trim())) {
				MyApplication.showToast("请先选择出发城市");
			} else {

				Intent itdesnation = new Intent(activity,
						DesnationIndexActivity.class);
				itdesnation.putExtra("cityidex", 2);
				itdesnation.putExtra("startfrom", "BusFragment");
				activity.getParent().startActivityForResult(itdesnation, 10);
			}
			break;
		case R.id.tv_arround:
			startActivity(new Intent(activity, AroundHomeActivity.class));
			break;
		case R.id.trip_bus:
			startActivity(new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "jdbs"));
			break;
		case R.id.air_bus:
			startActivity(new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "jcbs"));
			break;
		case R.id.campus_bus:
			startActivity(new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "xybs"));
			break;
		case R.id.tv_busall:
			// Opens the same special-line screen with all three business codes joined by commas,
			// instead of a single code as the three cases above do.
			startActivity(new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "jcbs,xybs,jdbs"));
			break;
		case R.id.tv_airplane:
			startActivity(new Intent(activity, WebBrowseActivity.class).putExtra("title", "机票").putExtra("url", "https://s.click.taobao.com/t?e=m%3D2%26s%3DQlWH89vcskkcQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAoo6shcV4gool98B4vYpthGIwy%2F8hsCi9V0srsIo7bDoZ5W3zYImn5Uxms%2FEMQunSZoTgr1w%2FQDpNgYL1oa%2FqkqM%2BhtH71aX6h9qAVPM25K0cj5d26O5JTnBV7GfGbfBR13IdVyV3an1UFFvJJCZ2oPLkeLg5kzzQAIqCrggkHmRS0n1fXuH1Vsa7FsGwi9yl5CIlr1vdHNqvRn9s5lIr3k%3D"));
			break;
		case R.id.tv_mp:

			startActivity(new Intent(activity, TripSearchListActivity.class));
			break;
		case R.id.ll_switch_busfragment:
			if (TextUtils
					.isEmpty((tv_city_start.getText()).toString().trim())) {
				MyApplication.showToast("未选择出发地");
			} else if (TextUtils.isEmpty((tv_city_end.getText()).toString()
					.trim())) {
				MyApplication.showToast("未选择目的地");
			} else {
				MobclickAgent.onEvent(getActivity(), "(btn_coach_exchange");
				// The icon spins a full turn over 1000 ms while the exchange request runs; the
				// animation does not wait for the result.
				ObjectAnimator.ofFloat(img_switch, "rotation", 0, 360)
				.setDuration(1000).start();
				requestExchange();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Checks that both ends are filled in, records the search event and hands on to
	 * checkSearchParams, which checks again and also needs a date and a start city code.
	 */
	private void checkRoute() {

		String depart = tv_city_start.getText().toString().trim();
		String arrive = tv_city_end.getText().toString().trim();
		if (TextUtils.isEmpty(depart)) {
			MyApplication.showToast("未选择出发地");
		} else if (TextUtils.isEmpty(arrive)) {
			MyApplication.showToast("未选择目的地");
		} else {
			MobclickAgent.onEvent(getActivity(), "btn_coach_searchline");
			checkSearchParams();

		}
	}

	/**
	 * Opens the schedule search only when the departure, the destination and the date text are all
	 * non-empty and CoachConfig.startCity has a city code. Otherwise it shows the first failing
	 * prompt, in that order.
	 */
	private void checkSearchParams() {

		String chooseDatestr = txtStartDate.getText().toString().trim();
		String startStation = tv_city_start.getText().toString().trim();
		String reachStation = tv_city_end.getText().toString().trim();

		if (TextUtils.isEmpty(startStation)) {
			MyApplication.showToast("请先选择出发地");
		} else if (TextUtils.isEmpty(reachStation)) {
			MyApplication.showToast("请先选择目的地");
		} else if (TextUtils.isEmpty(chooseDatestr)) {
			MyApplication.showToast("请先选出发日期");
		} else if (!TextUtils.isEmpty(CoachConfig.startCity.getCitycode())
) {
			startSchedulerActivity();
			// Runs after the schedule screen has been started, so the city-info request does not
			// delay navigation.
			fetchCityInfo();
		} else {
			MyApplication.showToast("请重新选择出发地");
		}

	}

	/**
	 * Passes the start city's code, url and IP from CoachConfig, together with the texts shown on
	 * screen; only the reach city name is encoded through StringUtils.encodeParam.
	 */
	private void startSchedulerActivity() {
		Intent schedulerIntent = new Intent(activity,
				SearchSchedulerActivity.class);
		schedulerIntent.putExtra("citycode", CoachConfig.startCity.getCitycode());
		schedulerIntent.putExtra("netname", CoachConfig.startCity.getUrl());
		schedulerIntent.putExtra("netaddress", CoachConfig.startCity.getIP());
		schedulerIntent.putExtra("startDate", txtStartDate.getText().toString());
		schedulerIntent.putExtra("startStation", tv_city_start.getText().toString().trim());
		schedulerIntent.putExtra("reachStation", tv_city_end.getText().toString().trim());
		schedulerIntent.putExtra("reachCity", StringUtils.encodeParam(CoachConfig.endStation.getCityname()));
		activity.startActivity(schedulerIntent);
		activity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_to_left);
	}

	/**
	 * Sends at most one swap request at a time: the synchronized method and the volatile flag stop
	 * repeated taps from queuing more. Nothing in this method clears the flag, so a new request
	 * starts only after it is set back to false.
	 */
	private synchronized void requestExchange() {
		if (!isReqExchange) {

			isReqExchange = true;
			String departCity = tv_city_start.getText().toString().trim();
			String destinationCity = tv_city_end.getText().toString().trim();
			CityMessage startMessage = CoachConfig.startCity;
			StationMessage endMessage = CoachConfig.endStation;
			// Sends the current start and end identifiers from CoachConfig; ExchangeCallback
			// receives the swapped route.
			cityServer.queryExchange(startMessage.getStartname(),
					startMessage.getDeparttype(), startMessage.getCitycode(),
					endMessage.getName(), endMessage.getDestinationtype(),
					endMessage.getCityid(), new ExchangeCallback(this));
		}
	}

	/**
	 * Order matters here: aCache has to be assigned before initGoingResults and cacheRecommands,
	 * since both write into it. onResume later reads what they store.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (!DateUtils.isToday(lastDialogShowDate)) {
			loadPhoneParams();
		}
		user = MyApplication.getPreferenceHandle().get(VipUser.class);
		// Unfinished orders are checked only for a stored user with a non-empty user id.
		if (user != null && StringUtils.isNotEmpty(user.getUserid())) {
			loadUnfinishedOrders();
		}
		aCache = ObjectCache.getInstance(getActivity());
		initGoingResults();
		cacheRecommands();

	}

	private void loadUnfinishedOrders() {
		orderServer = new OrderServer();

		orderServer.queryUnfinished(new OrderCallback(this));

	}

	/**
	 * Shows the unfinished-order dialog with a cancel and a continue-payment button, each bound to
	 * a listener that holds this fragment.
	 */
	final void showUnfinishedOrderTip() {
		unFinishedTip = new TipDialog(
				activity,
				"",
				"您还有未完成订单，请点击【继续支付】对未完成的订单进行处理。",
				new String[] { "取消", "继续支付" },
				new OnClickListener[] { new UnfinishedCancelListener(this),
						new UnfinishedContinueListener(this) });
		unFinishedTip.show();
	}

	final void loadQtripGlobal() {
		qtripglobalserver.request(new QtripGlobalCallback(this));
	}

	/**
	 * Creates the parameter server lazily and reuses it; asks for parameter group "601", whose
	 * answer goes to PhoneParamCallback.
	 */
	private void loadPhoneParams() {
		if(phoneParamServer == null)
			phoneParamServer = new PhoneParamServer();
		phoneParamServer.getParam("601", new PhoneParamCallback(this));
		
	}

	private PhoneParamServer phoneParamServer;
	/**
	 * Static, so it is shared by every instance; when set, onResume passes it to
	 * CoachConfig.syncManager.tongbu before reading the route.
	 */
	public static DepartCity departCity;

	/**
	 * Refreshes the screen from shared state each time it returns: the cached cards and
	 * suggestions, then the route and date from CoachConfig, then the server url, recommendations
	 * and route suggestions. Each cache read has its own try, so a bad entry for one card does not
	 * stop the others.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			showTripRecommand((IndexRecommand) aCache.get("indexRecommand_1"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			showAroundRecommand((IndexRecommand) aCache.get("indexRecommand_2"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<HappyGoingResult> results = null;
		try {
			results = (List<HappyGoingResult>) aCache.get("goingResults");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The in-memory list is replaced only when the cache holds a non-empty list; otherwise the
		// current contents stay.
		if (results != null && results.size() > 0) {
			if (goingResults == null) {
				goingResults = new ArrayList<HappyGoingResult>();
			} else {
				goingResults.clear();
			}
			goingResults.addAll(results);
		}

		
		
		preferenceHandle = MyApplication.getPreferenceHandle();
		isfocus = true;

		if (departCity != null) {
			CoachConfig.syncManager.tongbu(departCity);
		}
		if (CoachConfig.startCity != null) {
			String departStr = CoachConfig.startCity.getStartname();
			tv_city_start.setText(departStr);
			start_departtype.setText(CoachConfig.startCity.getDeparttype());
			depart_id.setText(CoachConfig.startCity.getCitycode());
		}
		if (CoachConfig.endStation != null) {
			String arriveStr = CoachConfig.endStation.getName();
			tv_city_end.setText(arriveStr);
			reach_destinationtype.setText(CoachConfig.endStation
					.getDestinationtype());
			reach_destinationid
					.setText(CoachConfig.endStation.getCityid());

		}
		// Parses the stored yyyy-MM-dd date to show the weekday, the lunar date and the festival.
		// A parse failure is caught after the weekday text has already been set.
		if (CoachConfig.startDate != null) {
			String dateStr = CoachConfig.startDate;
			txtStartDate.setText(dateStr);
			txtStartDateTwo
					.setText(DateUtils.getWeekday(dateStr));
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd");
			try {
				Date date = format.parse(CoachConfig.startDate);
				Calendar ca = Calendar.getInstance();
				ca.setTime(date);
				String nongli = "农历"
						+ new DateUtils(ca)
								.getLunarDate();
				txtStartDateNong.setText(nongli);
				String nongli_festival = DateUtils
						.getLunarFestival(ca);
				tv_lunar_calendar.setText(nongli_festival);
				// For a date that is tomorrow, the plain festival text set above is replaced by
				// the colored festival plus the "tomorrow" label.
				if (DateUtils.isTomorrow(dateStr)) {
					tv_lunar_calendar.setText(Html
							.fromHtml("<font color=\"#1FCC9E\">"
									+ nongli_festival
									+ "</font><font color=\"#fa9409\"> 明天</font>"));
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

		syncServerUrl();

		requestRecommands();

		// Route suggestions are requested only once localSuccess is true, using locationCity and
		// delivering to happyHandler.
		if (localSuccess) {
			if (CoachConfig.locationResult == null) {
				locationCity = "北京";
			}
			cityServer.loadHappyGoing(locationCity, "", "", happyHandler);
		}
	}

	private String city;
	/**
	 * Gates the suggestion request in onResume; nothing shown here sets it.
	 */
	boolean localSuccess;
	/**
	 * Target for the located-city message posted in onLocationReceived; onDestroyView clears its
	 * pending messages.
	 */
	final ResultCallback<List<CityMessage>> mHandler = new LocationCityCallback(this);

	final ResultCallback<List<HappyGoingResult>> happyHandler = new HappyGoingCallback(
			this);

	@Override
	public void onPause() {
		super.onPause();
		timer.cancel();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops queued messages so callbacks do not touch views after they are destroyed; the
		// location client is then stopped if it was created.
		homeHandler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		if (locationClient != null)
			locationClient.stop();


	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops location updates only when the client exists and is running, then marks the page
		// as not in focus and resets the shared page state to "0".
		if (locationClient != null && locationClient.isStarted())
			locationClient.stop();
		isfocus = false;
		CoachConfig.pageState = "0";

	}

	/**
	 * Set by requestExchange while a swap request is in flight; volatile so a change is seen on
	 * every thread.
	 */
	volatile boolean isReqExchange = false;

	/**
	 * Writes the swapped route into both the views and CoachConfig. Any exception is swallowed, so
	 * when a field is missing, the updates made before the failing step stay in place.
	 */
	private void applyExchange(Exchange result) {
		try {
			tv_city_start.setText(result.department.findname);
			tv_city_end.setText(result.destination.name);
			CoachConfig.startCity.setStartname(result.department.findname);
			CoachConfig.startCity.setDeparttype(result.department.deptarttype);
			CoachConfig.startCity.setCitycode(result.department.id);
			CoachConfig.endStation.setName(result.destination.name);
			CoachConfig.endStation.setDestinationtype(result.destination.destinationtype);
			CoachConfig.endStation.setCityid(result.destination.cityid);

		} catch (Exception e) {
		}
	}

	/**
	 * Holds the ImageView only through a weak reference, so a pending download does not keep the
	 * view alive. The position tag ("0" for the trip card, "1" for the around card) is passed to
	 * ImageLoadCallback.
	 */
	private void loadImage(final String url, ImageView imageView, String position) {
		WeakReference<ImageView> ref = new WeakReference<>(imageView);
		asyncImageLoader.load(url, new ImageLoadCallback(this, ref, position));

	}


	/**
	 * Queries orders with the filter "1" and both other arguments null; CarOrderCallback handles
	 * the result.
	 */
	final void loadTortaVik() {
		server.queryOrders(null, null, "1", new CarOrderCallback(this));
	}

	/**
	 * Same dialog text and buttons as showUnfinishedOrderTip, but the buttons use the car-order
	 * listeners.
	 */
	final void showUnfinishedCarTip() {
		unFinishedTip = new TipDialog(
				activity,
				"",
				"您还有未完成订单，请点击【继续支付】对未完成的订单进行处理。",
				new String[] { "取消", "继续支付" },
				new OnClickListener[] { new UnfinishedCarCancelListener(this),
						new UnfinishedCarContinueListener(this) });
		unFinishedTip.show();
	}

	/**
	 * Fire-and-forget request through the shared RequestManager; its answer is handled by
	 * CityInfoCallback.
	 */
	private void fetchCityInfo() {
		RequestManager.getInstance().request(new CityInfoCallback(this));
	}

	/**
	 * Uploads the formatted location together with the screen's pixel width and height, read from
	 * the default display, as strings with type "1". Uses a new PhoneParamServer each time instead
	 * of the field.
	 */
	private void uploadLocation(String msg) {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		String width = String.valueOf(metrics.widthPixels);
		String height = String.valueOf(metrics.heightPixels);
		PhoneParamServer server = new PhoneParamServer();
		server.upload(msg, "1", width, height, new LocationUploadCallback(this));
	}

}
