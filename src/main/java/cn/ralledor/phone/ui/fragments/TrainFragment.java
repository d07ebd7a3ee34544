/*
 * Drives the train-ticket home screen: it inflates the layout, wires its clickable views to one
 * onClick switch, and keeps the chosen departure city, arrival city and date in the fields depart,
 * arrival and departDate. Setup runs through createRootView, initViews and initData3. initData3
 * picks today's date, asynchronously requests the presale-day count and the carousel
 * recommendations, restores the last searched city pair from preferences, and falls back to the
 * last located city. City and date pickers are started for a result and answer in
 * onActivityResult, while onResume redraws the date labels. A search saves the city pair back to
 * preferences and opens the train list.
 */
package cn.ralledor.phone.ui.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LayoutUtils;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.around.ticket.ui.AroundHomeActivity;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.bean.RecommendResults.Recommendterms;
import cn.ralledor.phone.bean.RecommendResults.Recommendterms.Recommenddetails;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.train.ticket.server.TrainService;
import cn.ralledor.phone.train.ticket.bean.TrainSearchLocal;
import cn.ralledor.phone.train.ticket.ui.TrainListActivity;
import cn.ralledor.phone.train.ticket.ui.TrainStartCitySearchActivity;
import cn.ralledor.phone.trip.ui.TourismHomeActivity;
import cn.ralledor.phone.trip.ui.TripHomeListActivity;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.ztc.ticket.ui.ZtcHomeActivity;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 火车首页
 */
public class TrainFragment extends HomeBaseFragment implements View.OnClickListener {

	private LinearLayout ll_start, ll_reach, ll_choicedate, ll_middle_train;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * which picker answered.
	 */
	private static final int CODE_TRAIN_START = 40;
	private static final int CODE_TRAIN_REACH = 41;
	private static final int CODE_TRAIN_TIME = 42;
	private TextView tv_departcity, tv_reachcity, tv_departdate, tv_departdate2,
			tv_departdate3, tv_departdate4;
	/**
	 * departDate is the string made by DateUtils.formatDate and read back with
	 * DateUtils.parseDate; depart and arrival hold the selected cities and are copied into the two
	 * city labels after each change.
	 */
	private String departDate, depart, arrival;
	private Switch sw_trainhome;
	private Button btn_search;
	private ImageView img_exchangestation;
	/**
	 * Presale period in days reported by the server; 0 means unknown, and the calendar then falls
	 * back to 90 days.
	 */
	private int preDate = 0;
	private PageScrollView psv_train_middle;
	private @TAInject View v_hometourism, v_hometickets, v_homearound, v_homehotel;
	private ImageView img_hometourism,img_hometickets,img_homearound,img_homehotel;
	@Override
	public View createRootView() {
		View rootview = LayoutInflater.from(mContext).inflate(
				R.layout.activity_new_train, null);
		initViews(rootview);
		return rootview;
	}

	/* 初始化页面 */
	private void initViews(View rootview) {
		v_hometourism =rootview.findViewById(R.id.v_hometourism);
		v_hometickets = rootview.findViewById(R.id.v_hometickets);
		v_homearound = rootview.findViewById(R.id.v_homearound);
		v_homehotel = rootview.findViewById(R.id.v_homehotel);
		img_hometourism = (ImageView) rootview.findViewById(R.id.img_hometourism);
		img_hometickets = (ImageView) rootview.findViewById(R.id.img_hometickets);
		img_homearound = (ImageView) rootview.findViewById(R.id.img_homearound);
		img_homehotel = (ImageView) rootview.findViewById(R.id.img_homehotel);
		tv_departcity = (TextView) rootview.findViewById(R.id.tv_departcity);
		tv_reachcity = (TextView) rootview.findViewById(R.id.tv_reachcity);
		ll_choicedate = (LinearLayout) rootview
				.findViewById(R.id.ll_choicedate);
		tv_departdate = (TextView) rootview.findViewById(R.id.tv_departdate);
		tv_departdate2 = (TextView) rootview.findViewById(R.id.tv_departdate2);
		tv_departdate3 = (TextView) rootview.findViewById(R.id.tv_departdate3);
		tv_departdate4 = (TextView) rootview.findViewById(R.id.tv_departdate4);
		ll_middle_train = (LinearLayout) rootview
				.findViewById(R.id.ll_middle_train);
		ll_start = (LinearLayout) rootview.findViewById(R.id.ll_start);
		ll_start.setOnClickListener(this);
		ll_reach = (LinearLayout) rootview.findViewById(R.id.ll_reach);
		ll_reach.setOnClickListener(this);
		psv_train_middle = (PageScrollView) rootview
				.findViewById(R.id.psv_train_middle);
		btn_search = (Button) rootview.findViewById(R.id.btn_search);
		sw_trainhome = (Switch) rootview.findViewById(R.id.sw_trainhome);
		img_exchangestation = (ImageView) rootview
				.findViewById(R.id.img_exchangestation);
		tv_departcity.setOnClickListener(this);	
		tv_reachcity.setOnClickListener(this);
		ll_choicedate.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		img_exchangestation.setOnClickListener(this);
		v_hometourism.setOnClickListener(this);
		v_hometickets.setOnClickListener(this);
		v_homearound.setOnClickListener(this);
		v_homehotel.setOnClickListener(this);
		LayoutUtils.adaptHeight(mContext, psv_train_middle, 750, 154);// 轮播区域高度适配
		// Data setup runs only after every view lookup, because initData3 writes to the city
		// labels and may call onLocationUpdated.
		initData3();
		loadHomeImages();//加载首页图标
	}
	/***
	 * 加载首页图标
	 * 
	 */
	private void loadHomeImages() {
		// Remote icons are used only when the config lists at least four entries; otherwise every
		// tile keeps the drawable from the layout.
		if (CoachAppState.homeIconConfig!=null&&CoachAppState.homeIconConfig.active != null && CoachAppState.homeIconConfig.active.size()>=4) {
			for (int i = 0; i < 4; i++) {
				// Index 0 keeps these starting values, so case 0 has nothing to change; indexes 1
				// to 3 switch to the other tiles.
				ImageView img = img_hometourism;
				int defaultimg = R.drawable.home_tourism;
				switch (i) {
				case 0:		
					break;
				case 1:
					img = img_hometickets;
					defaultimg = R.drawable.home_tickets;
					break;
				case 2:
					img = img_homearound;
					defaultimg = R.drawable.home_around;
					break;
				case 3:
					img = img_homehotel;
					defaultimg = R.drawable.home_hotel;
					break;
				default:
					break;
				}
				// For i = 1, entry 1 of the active list is appended to imageBaseUrl and loaded
				// into the tickets tile, with home_tickets shown while loading and on error.
				Glide.with(mContext).load(ServerConfig.imageBaseUrl+CoachAppState.homeIconConfig.active.get(i)).placeholder(defaultimg).error(defaultimg).into(img);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The date labels are redrawn here rather than in onActivityResult, so a date picked in
		// the calendar shows once the fragment resumes.
		if (StringUtils.isNotEmpty(departDate)) {
			Calendar cal = DateUtils.parseDate(departDate);
			tv_departdate.setText(DateUtils.formatMonthDay(cal));
			tv_departdate2.setText("("+DateUtils.getWeekday(cal)+")");
			tv_departdate4.setVisibility(View.VISIBLE);
			// The extra label reads today or tomorrow for those two dates and is hidden for any
			// other date.
			if (DateUtils.isToday(departDate)) {
				tv_departdate4.setText("今天");
			}else if(DateUtils.isTomorrow(departDate)){
				tv_departdate4.setText("明天");
			}else {
				tv_departdate4.setVisibility(View.GONE);
			}
			tv_departdate3.setText(DateUtils.getDateLabel(cal));			
		}
		
	}

	private TripGlobalServer qtripGlobalServer;

	/**
	 * Backing list for the carousel; applyRecommends replaces its contents in place rather than
	 * assigning a new list.
	 */
	private List<Recommenddetails> mRecommenddetails = new ArrayList<Recommenddetails>();

	/* 初始化 */
	private void initData3() {
		// Runs first so departDate is never empty when the calendar or a search reads it.
		initDepartDate();
		loadPreDate();

		// The server object must exist before loadRecommends, which calls through it.
		qtripGlobalServer = new TripGlobalServer();

		loadRecommends();

		// With no saved pair the stored value is an empty string, for which Gson returns null, so
		// the labels are left untouched.
		String trainSearchLocal = MyApplication.getPreferences().getString("trainSearchLocal", "");
		Gson gson = new Gson();
		TrainSearchLocal trainSearchLocal2 = gson.fromJson(trainSearchLocal, TrainSearchLocal.class);
		if (null != trainSearchLocal2) {
			depart = trainSearchLocal2.getTrainDepart();
			arrival = trainSearchLocal2.getTrainArrival();
			tv_departcity.setText(depart);
			tv_reachcity.setText(arrival);
		}
		// Location fills the departure city only when neither the saved pair nor anything else has
		// set the label.
		if (CoachAppState.lastLocation != null
				&& StringUtils.isEmpty(tv_departcity.getText().toString().trim())) {
			onLocationUpdated(CoachAppState.lastLocation);
		}

	}
	/* 加载预售期天数 */
	private void loadPreDate() {
		new TrainService().queryPreDate("1", "", new RequestCallback() {
			
			@Override
			protected void mHandleMessage(Message msg) {
				
			}
			
			@Override
			protected void handleSuccessMessage(Object data) {
				setPreDate((String) data);
			}
			
			// A non-empty reply is parsed as a day count; an empty reply or a failed request
			// resets preDate to 0, so the 90-day default applies.
			protected void setPreDate(String data) {
				if (StringUtils.isNotEmpty(data)) {
					preDate = Integer.parseInt(data);
				}else {
					preDate = 0;
				}
			};
			
			@Override
			protected void handleFailMessage(String message) {
				preDate = 0;				
			}
			
			@Override
			protected void dialogShow(String message) {
				
			}
			
			@Override
			protected void dialogDissmiss(String message) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// All click targets were registered in initViews, and each one is handled by a case below.
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		// Both the row and its label open the same picker; cityindex 0 asks for a departure city
		// and 1 for an arrival city.
		case R.id.ll_start:
		case R.id.tv_departcity:
			startActivityForResult(
					new Intent(mContext, TrainStartCitySearchActivity.class)
							.putExtra("cityindex", "0"), CODE_TRAIN_START);
			break;
		case R.id.ll_reach:
		case R.id.tv_reachcity:
			startActivityForResult(
					new Intent(mContext, TrainStartCitySearchActivity.class)
							.putExtra("cityindex", "1"), CODE_TRAIN_REACH);
			break;
		case R.id.ll_choicedate:
			Intent intent = new Intent(mContext, CanlendarActivity2.class);
			// With no server value the calendar end is 3 times 30, which gives 90 days; otherwise
			// the presale count is used, for example 60 when the server answered 60.
			if (preDate<=0) {
				intent.putExtra("endday", Integer.parseInt("3") * 30);	
			}else {
				intent.putExtra("endday", preDate);
			}
			intent.putExtra("choicedate", departDate);
			startActivityForResult(intent, CODE_TRAIN_TIME);
			// The fade transition is set on the parent of the host activity, not on the host
			// itself.
			mContext.getParent().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btn_search: // 查询
			searchTrains();
			break;
		case R.id.img_exchangestation:
			// Swapping requires both cities to be set.
			if (StringUtils.isEmpty(tv_departcity.getText().toString())) {
				MyApplication.showToast("请选择出发地");
				return;
			}
			if (StringUtils.isEmpty(tv_reachcity.getText().toString())) {
				MyApplication.showToast("请选择目的地");
				return;
			}
			/* 起点终点对调 */
			ObjectAnimator.ofFloat(img_exchangestation, "rotation", 0, 180)
					.setDuration(300).start();
			// setCities takes arrival first, so with departure A and arrival B this sets arrival
			// to A and depart to B, and the next two lines show B as departure and A as arrival.
			setCities(tv_departcity.getText().toString(), tv_reachcity
					.getText().toString());
			tv_departcity.setText(depart);
			tv_reachcity.setText(arrival);

			break;
		case R.id.v_hometourism:
			startActivity(new Intent(mContext, TourismHomeActivity.class));
			break;
		case R.id.v_hometickets:
			startActivity(new Intent(mContext, TripHomeListActivity.class));
			break;
		case R.id.v_homearound:// 周边游
			startActivity(new Intent(mContext, AroundHomeActivity.class));
			break;
		case R.id.v_homehotel:// 住宿
			startActivity(new Intent(mContext, ZtcHomeActivity.class));
			break;
		
		}
	}

	// 查询火车票
	private void searchTrains() {

		String departcity = tv_departcity.getText().toString();
		String arrivalcity = tv_reachcity.getText().toString();
		if (StringUtils.isEmpty(departcity)) {
			MyApplication.showToast("请选择出发地");
			return;
		}
		if (StringUtils.isEmpty(arrivalcity)) {
			MyApplication.showToast("请选择目的地");
			return;
		}

		// A checked switch sends type position 1 and an unchecked one sends 0.
		int trainTypePosition = sw_trainhome.isChecked() == true ? 1 : 0;
		Intent intent = new Intent(mContext, TrainListActivity.class);
		intent.putExtra("departcityname", tv_departcity.getText().toString());
		intent.putExtra("reachcityname", tv_reachcity.getText().toString());
		intent.putExtra("departdate", departDate);
		intent.putExtra("typeposition", trainTypePosition);
		intent.putExtra("month", "3");
		// The searched pair is saved so that initData3 can restore it the next time the screen is
		// built.
		TrainSearchLocal trainSearchLocal = new TrainSearchLocal();
		trainSearchLocal.setTrainDepart(tv_departcity.getText().toString());
		trainSearchLocal.setTrainArrival(tv_reachcity.getText().toString());
		Gson gson = new Gson();
		MyApplication.getPreferences().setString("trainSearchLocal",
				gson.toJson(trainSearchLocal));
		startActivity(intent);
	}

	/**
	 * The first argument becomes arrival and the second becomes depart; the swap in onClick relies
	 * on this order.
	 */
	public void setCities(String arrival, String depart) {
		this.depart = depart;
		this.arrival = arrival;
	}

	@Override
	public void onLocationUpdated(AMapLocation loc) {
		if (loc == null) {
			return;
		}
		String city = loc.getCity();
		if (StringUtils.isEmpty(city)) {
			return;
		}
		city = StringUtils.formatCityName(city);
		// A located city never replaces a departure already chosen, restored or located earlier,
		// because depart must still be empty.
		if (StringUtils.isNotEmpty(city) && StringUtils.isEmpty(depart)) {
			depart = city;
			tv_departcity.setText(depart);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled picker or a result without data leaves the current selection unchanged.
		if (Activity.RESULT_OK != resultCode || intent == null) {
			return;
		}
		switch (requestCode) {
		case CODE_TRAIN_START:
			String startname = intent.getStringExtra("stationname");
			if (startname != null) {// 判断中断传递的数据不为空
				depart = startname;
				tv_departcity.setText(depart);
			}
			break;
		case CODE_TRAIN_REACH:
			String reachname = intent.getStringExtra("stationname");
			if (reachname != null) {// 判断中断传递的数据不为空
				arrival = reachname;
				tv_reachcity.setText(arrival);
			}
			break;
		case CODE_TRAIN_TIME:
			String[] time = intent.getStringArrayExtra("date");
			if (time != null) {// 判断中断传递的数据不为空
				// The calendar returns an array of dates, and only its first element is used as
				// the departure date.
				departDate = time[0];
			}
			break;
		default:
			break;
		}
	}

	private void initDepartDate() {
		// A date that is already set is kept, so setup never overwrites an earlier choice.
		if (StringUtils.isNotEmpty(departDate)) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		departDate = DateUtils.formatDate(calendar);
	}

	/* 加载推荐列表 */
	private void loadRecommends() {
		loadRecommendTerms(ServerConfig.trainRecommendCode, "");
	}

	/* 获取推荐列表数据 */
	@SuppressLint("HandlerLeak")
	private void loadRecommendTerms(String category, String label) {
		// Results arrive through the callback; only handleSuccessMessage acts, and a failed
		// request leaves the carousel as it was.
		qtripGlobalServer.queryRecommends(category, label, new RequestCallback() {

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(Object data) {
				applyRecommends((RecommendResults) data);
			}

			/* 应用推荐数据 */
			protected void applyRecommends(RecommendResults data) {
				if (data == null) {
					return;
				}
				List<Recommendterms> recommendterms = data.recommendterms;
				// Only the first recommendation term is shown; a null or empty response at any
				// level returns early and leaves the current carousel data in place.
				if (recommendterms == null || recommendterms.size() <= 0) {
					return;
				}
				Recommendterms recommendterms2 = recommendterms.get(0);
				List<Recommenddetails> recommenddetails = recommendterms2.recommenddetails;
				if (recommenddetails == null || recommenddetails.size() <= 0) {
					return;
				}
				// The shared list is cleared and refilled before it is handed to the carousel,
				// with the 750x154 drawable as the placeholder image.
				mRecommenddetails.clear();
				mRecommenddetails.addAll(recommenddetails);
				psv_train_middle.setLunboData(mRecommenddetails,
						R.drawable.default_netnone_750x154);
				if (mRecommenddetails.size() > 0) {
					ll_middle_train.setVisibility(View.VISIBLE);
				} else
					ll_middle_train.setVisibility(View.GONE);

			}

			@Override
			protected void handleFailMessage(String message) {
			}

			@Override
			protected void dialogShow(String message) {

			}

			@Override
			protected void dialogDissmiss(String message) {

			}
		});

	}

}
