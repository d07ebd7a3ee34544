package cn.ralledor.phone.ui.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.data.HistoryHandler;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LayoutUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.around.ticket.ui.AroundHomeActivity;
import cn.ralledor.phone.server.CoachExchangeServer;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.history.CoachHistoryStore;
import cn.ralledor.phone.coach.order.bean.Exchange;
import cn.ralledor.phone.coach.ticket.server.CityIndexServer;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.CoachLocation;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.ui.DesnationIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.NewIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.coach.ticket.ui.calendar.NewCalendarActivity;
import cn.ralledor.phone.train.ticket.bean.TrainSearchLocal;
import cn.ralledor.phone.trip.ui.TourismHomeActivity;
import cn.ralledor.phone.trip.ui.TripHomeListActivity;
import cn.ralledor.phone.trip.view.SpacesItemDecoration;
import cn.ralledor.phone.ui.adapter.BusDataHistoryAdapter;
import cn.ralledor.phone.ui.adapter.IndexThemeAdapter;
import cn.ralledor.phone.ui.bean.BusHistoryData;
import cn.ralledor.phone.ztc.ticket.ui.ZtcHomeActivity;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客车首页
 * 
 */
public class BusTicketFragement extends HomeBaseFragment implements
		View.OnClickListener {
	// 最上方的四个图片：旅游、票夹，附近，酒店
	private View v_hometourism, v_hometickets, v_homearound, v_homehotel;
	private ImageView img_hometourism, img_hometickets, img_homearound,
			img_homehotel;
	// 出发地
	private TextView tv_departcity;
	// 目的地
	private TextView tv_reachcity;
	// 出发时间选择区域
	private LinearLayout ll_choicedate;
	// 出发日期
	private TextView tv_departdate, tv_departdate2, tv_departdate3,
			tv_departdate4;
	// 轮播图
	private PageScrollView psv_bus_middle;
	// 主题
	private ListViewInScrollView lv_themelist;
	// 站点选择按钮（出发站与目的站）
	private LinearLayout ll_start, ll_reach;
	// 点击查询按钮
	private Button btn_search;
	// 出发地与目的地交换按钮
	private ImageView img_exchangestation;
	// 最底部主题
	private LinearLayout ll_bottom_theme;
	// 界面接口列表
	private IndexThemeAdapter indexThemeAdapter;
	// 界面接口列表中的数据
	private RecommendResults mRecommendResults, mThemeRecommendResults;
	// 轮播图
	private LinearLayout ll_middle_busticket;
	// 历史记录
	private LinearLayout ll_history_data;
	private RecyclerView historyRecyclerview;
	private BusDataHistoryAdapter busDataHistoryAdapter;
	private HistoryHandler histroryDataHanler;
	private TextView tv_historydata_clear;
	// 用来查询界面接口的服务
	private TripGlobalServer qtripGlobalServer;
	// 出发地与目的地交换服务
	private CoachExchangeServer cityServer;
	// 定位城市查询服务
	private CityIndexServer cityIndexServer;
	// 当前界面及缓冲界面
	private View convertView;
	// 请求码，出发站、目的站、还有时间
	private static final int CODE_TRAIN_START = 40, CODE_TRAIN_REACH = 41,
			CODE_TRAIN_TIME = 42;
	// 定位结果消息
	private static final int MSG_LOCATION = 101;
	private String depart;
	private String arrival;
	private String departDate;
	private volatile boolean isReqExchange = false;
	private boolean isfocus = true;
	private Map<String, List<RecommendResults.Recommendterms.Recommenddetails>> themeRecommendterms = new HashMap<String, List<RecommendResults.Recommendterms.Recommenddetails>>();
	private List<RecommendResults.Recommendterms> recommendtermss = new ArrayList<RecommendResults.Recommendterms>();
    private List<BusHistoryData> historyDataLists = new ArrayList<BusHistoryData>();
    
	@SuppressLint("HandlerLeak")
	private final RequestCallback<CoachLocation> coachHandler = new RequestCallback<CoachLocation>() {
		@Override
		protected void handleSuccessMessage(CoachLocation location) {
			handleLocation(location);
		}

		@Override
		protected void handleFailMessage(String msg) {
		}

		@Override
		protected void dialogShow(String title) {
		}

		@Override
		protected void dialogDissmiss(String msg) {
		}

		protected void handleLocation(CoachLocation location) {
			if (location == null)
				return;
			CoachAppState.currentLocation = location;

			CityMessage city = new CityMessage();
			city.setStartname(location.findname);
			city.setCityName(location.findname);
			city.setDeparttype(location.deptarttype);
			city.setCitycode(location.id);
			city.setNetname(location.netname);
			city.setNetaddress(location.netaddress);
			city.setDepartidentifierid(location.departidentifierid);
			// 如果用户选择了出发地,则不再自动获取
			if (StringUtils.isNotEmpty(tv_departcity.getText().toString().trim())) {
				return;
			}

			if (StringUtils.isNotEmpty(city.getStartname())) {
				CoachAppState.departCity = city;
				if (isfocus) {
					tv_departcity.setText(city.getStartname());
				}
				updateNetInfo();
			}
		};
        
		@Override
		protected void mHandleMessage(Message msg) {
			if (msg.what == MSG_LOCATION) {
				AMapLocation location = (AMapLocation) msg.obj;
				if (location == null)
					return;
				// 查询当前城市
				cityIndexServer.locateCity(location.getLongitude() + "," + location.getLatitude(), this);
			}
		}
	};

	@Override
	public View createRootView() {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_new_statrtandend, null);
		initViews(convertView);
		MyApplication.trackEvent("", new JSONObject());
		return convertView;
	}

	// 绑定控件
	private void initViews(View view) {
		v_hometourism = view.findViewById(R.id.v_hometourism);
		v_hometickets = view.findViewById(R.id.v_hometickets);
		v_homearound = view.findViewById(R.id.v_homearound);
		v_homehotel = view.findViewById(R.id.v_homehotel);
		img_hometourism = (ImageView) view.findViewById(R.id.img_hometourism);
		img_hometickets = (ImageView) view.findViewById(R.id.img_hometickets);
		img_homearound = (ImageView) view.findViewById(R.id.img_homearound);
		img_homehotel = (ImageView) view.findViewById(R.id.img_homehotel);
		// 出发地
		tv_departcity = (TextView) view.findViewById(R.id.tv_departcity);
		// 目的地
		tv_reachcity = (TextView) view.findViewById(R.id.tv_reachcity);
		// 出发时间
		ll_choicedate = (LinearLayout) view.findViewById(R.id.ll_choicedate);
		tv_departdate = (TextView) view.findViewById(R.id.tv_departdate);
		tv_departdate2 = (TextView) view.findViewById(R.id.tv_departdate2);
		tv_departdate3 = (TextView) view.findViewById(R.id.tv_departdate3);
		tv_departdate4 = (TextView) view.findViewById(R.id.tv_departdate4);
		// 轮播图
		psv_bus_middle = (PageScrollView) view
				.findViewById(R.id.psv_bus_middle);
		psv_bus_middle.setClickCallBack(new PageScrollView.ClickCallBack() {

			@Override
			public void onClick(int index) {
				if (index >= 0) {
					try {
						RecommendResults.Recommendterms.Recommenddetails rmd = mRecommenddetails.get(index);
						String eventId = "APP_首页_banner（中）_有图片有链接点击";
						if (!rmd.picLoadDone) {
							eventId = "APP_首页_banner（中）_无图片点击";
						} else {
							if (StringUtils.isEmpty(rmd.outlink)) {
								eventId = "APP_首页_banner（中）_有图片无连接点击";
							}
						}

						JSONObject object = new JSONObject();

						object.putOpt("",mRecommendResults.repositioncode);
						object.putOpt("",mRecommendResults.recommendterms.get(0).title);
						object.putOpt("",rmd.getRetermcode());
                        object.putOpt("",rmd.getDescription());

						MyApplication.trackEvent(eventId,object);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		psv_bus_middle.setChangeCallBack(new PageScrollView.ChangeCallBack() {

			@Override
			public void onChange(int index) {
				if (index >= 0) {
					try {
						RecommendResults.Recommendterms.Recommenddetails rmd = mRecommenddetails.get(index);
						if (!rmd.picLoadDone) {
							return;
						}
                        JSONObject object = new JSONObject();

                        object.putOpt("",mRecommendResults.repositioncode);
                        object.putOpt("",mRecommendResults.recommendterms.get(0).title);
                        object.putOpt("",rmd.getRetermcode());
                        object.putOpt("",rmd.getDescription());
                        MyApplication.trackEvent("APP_首页_banner（中）_展示",
                                object);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// 首页主题推荐列表
		lv_themelist = (ListViewInScrollView) view
				.findViewById(R.id.lv_themelist);

		ll_start = (LinearLayout) view.findViewById(R.id.ll_start);
		ll_start.setOnClickListener(this);
		ll_reach = (LinearLayout) view.findViewById(R.id.ll_reach);
		ll_reach.setOnClickListener(this);
		tv_historydata_clear = (TextView) view.findViewById(R.id.tv_historydata_clear);
		tv_historydata_clear.setOnClickListener(this);
		ll_middle_busticket = (LinearLayout) view.findViewById(R.id.ll_middle_busticket);

		indexThemeAdapter = new IndexThemeAdapter(mContext, recommendtermss);
		indexThemeAdapter.setCallBack(new IndexThemeAdapter.ThemeCallBack() {

			@Override
			public void showCallBack(int positon1, int positon2) {
				try {
					RecommendResults.Recommendterms rt = recommendtermss.get(positon1);
					RecommendResults.Recommendterms.Recommenddetails rmd = rt.recommenddetails.get(positon2);
					if (!rmd.picLoadDone) {
						return;
					}
					JSONObject object = new JSONObject();
					object.putOpt("",mThemeRecommendResults.repositioncode);
					object.putOpt("",rmd.description);
					object.putOpt("",rt.title);
					object.putOpt("",rmd.retermcode);

					MyApplication.trackEvent("APP_首页_主题推荐_展示",object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 主题推荐事件点击
			@Override
			public void clickCallBack(int positon1, int positon2) {

				try {
					RecommendResults.Recommendterms rt = recommendtermss.get(positon1);
					RecommendResults.Recommendterms.Recommenddetails rmd = rt.recommenddetails.get(positon2);
					String eventId = "APP_首页_主题推荐_有图片有链接点击";
					if (!rmd.picLoadDone) {
						eventId = "APP_首页_主题推荐_无图片点击";
					} else {
						if (StringUtils.isEmpty(rmd.outlink)) {
							eventId = "APP_首页_主题推荐_有图片无连接点击";
						}
					}

					JSONObject object = new JSONObject();
					object.putOpt("",mThemeRecommendResults.repositioncode);
					object.putOpt("",rmd.description);
					object.putOpt("",rt.title);
					object.putOpt("",rmd.retermcode);

					MyApplication.trackEvent(eventId,object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		lv_themelist.setAdapter(indexThemeAdapter);

		btn_search = (Button) view.findViewById(R.id.btn_search);
		img_exchangestation = (ImageView) view
				.findViewById(R.id.img_exchangestation);

		v_hometourism.setOnClickListener(this);
		v_hometickets.setOnClickListener(this);
		v_homearound.setOnClickListener(this);
		v_homehotel.setOnClickListener(this);
		tv_departcity.setOnClickListener(this);
		tv_reachcity.setOnClickListener(this);
		ll_choicedate.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		img_exchangestation.setOnClickListener(this);

		LayoutUtils.setViewSize(mContext, psv_bus_middle, 750, 154);

		initData2();
		initThemeIcons();
		initHistoryHandler();
        ll_history_data = (LinearLayout) view.findViewById(R.id.ll_history_data);
        historyRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecyclerview.setLayoutManager(layoutManager);
        historyRecyclerview.addItemDecoration(new SpacesItemDecoration(5));
        busDataHistoryAdapter = new BusDataHistoryAdapter(getActivity(), historyDataLists);
        historyRecyclerview.setAdapter(busDataHistoryAdapter);
        busDataHistoryAdapter.setOnItemClickListener(new BusDataHistoryAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                String cityMessage = historyDataLists.get(position).getCityMessage();
                String stationMessage = historyDataLists.get(position).getStationMessage();
                CoachAppState.departCity = JsonUtils.fromJson(cityMessage, CityMessage.class);
                CoachAppState.reachStation = JsonUtils.fromJson(stationMessage, StationMessage.class);
                tv_departcity.setText(CoachAppState.departCity.getStartname());
                tv_reachcity.setText(CoachAppState.reachStation.getName());
                MyApplication.trackEvent("", null);
            }
        });

	}

	private void initThemeIcons() {
		if (CoachAppState.homeConfig == null||CoachAppState.homeConfig.active == null) return;
		if(CoachAppState.homeConfig.active.size() < 4 ) return;
		for (int i = 0; i < 4; i++) {
			ImageView view;
			int defaultRes = R.drawable.home_tourism;
			switch (i) {
			case 0:
				defaultRes = R.drawable.home_tourism;
				view = img_hometourism;
				break;
			case 1:
				defaultRes = R.drawable.home_tickets;
				view = img_hometickets;
				break;
			case 2:
				defaultRes = R.drawable.home_around;
				view = img_homearound;
				break;
			case 3:
				defaultRes = R.drawable.home_hotel;
				view = img_homehotel;
				break;
			default:
				view = img_hometourism;
				break;
			}

			String url = CoachAppState.homeConfig.active.get(i);
			Glide.with(mContext).load(ServerConfig.imageBaseUrl + url)
			.placeholder(defaultRes)
					.error(defaultRes).into(view);
		}

	}

	// 初始化首页界面数据
	private void initData2() {
		initDepartDate();
		cityServer = new CoachExchangeServer();
		cityIndexServer = new CityIndexServer();
		qtripGlobalServer = new TripGlobalServer();
		requestStartRecommend();
		requestThemeRecommend();

		String trainSearchData = MyApplication.getPreferences().getString("trainSearchLocal", "");
		TrainSearchLocal trainSearchLocal = new Gson().fromJson(trainSearchData,TrainSearchLocal.class);
		if (trainSearchLocal != null) {
			depart = trainSearchLocal.getTrainDepart();
			arrival = trainSearchLocal.getTrainArrival();
			tv_departcity.setText(depart);
			tv_reachcity.setText(arrival);
		}
		if (CoachAppState.lastExchange == null) {
		} else {
			if (StringUtils.isEmpty(tv_departcity.getText().toString().trim())) {
				applyExchange(CoachAppState.lastExchange);
			}
		}
	}

    @Override
	public void onClick(View v) {
		if (v == null)
			return;
		int id = v.getId();
		JSONObject object = new JSONObject();
		switch (id) {
		// 点击进入旅游界面
		case R.id.v_hometourism:
			MyApplication.trackEvent("",object);
			startActivity(new Intent(mContext, TourismHomeActivity.class));
			break;
		// 点击进入票夹界面
		case R.id.v_hometickets:
			MyApplication.trackEvent("",object);
			MyApplication.trackEvent("",object);
			startActivity(new Intent(mContext, TripHomeListActivity.class));
			break;
		// 点击周边的点击按钮，进入around
		case R.id.v_homearound:
			MyApplication.trackEvent("",object);
			MyApplication.trackEvent("",object);
			startActivity(new Intent(mContext, AroundHomeActivity.class));
			break;
		// 点击进入酒店界面
		case R.id.v_homehotel:
			startActivity(new Intent(mContext, ZtcHomeActivity.class));
			break;

		// 点击查询按钮
		case R.id.btn_search:
			MyApplication.trackEvent("",object);
			searchTicket();
			break;

		// 点击选择出发日期
		case R.id.ll_choicedate:
			if (StringUtils.isEmpty(tv_departcity.getText().toString())
					&& StringUtils
							.isEmpty(CoachAppState.departCity.getCitycode())) {
				MyApplication.showToast("请选择出发地");
				return;
			} else {
				Intent intentdate2 = new Intent(mContext, NewCalendarActivity.class);
				intentdate2.putExtra("mycanlendar", "BusFragment");
				intentdate2.putExtra("departid",CoachAppState.departCity.getCitycode());
				intentdate2.putExtra("departtype",CoachAppState.departCity.getDeparttype());
                MyApplication.trackEvent("",object);
				mContext.getParent().startActivityForResult(intentdate2, 10);
				mContext.getParent().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
			break;

		// 出发地设置
		case R.id.tv_departcity:
		case R.id.ll_start:
			startActivityForResult(
					new Intent(mContext, NewIndexActivity.class).putExtra(
							"cityindex", "0").putExtra("selectedtext",
							tv_departcity.getText().toString()),
					CODE_TRAIN_START);
			break;

		// 目的地设置
		case R.id.tv_reachcity:
		case R.id.ll_reach:
			if (TextUtils.isEmpty(tv_departcity.getText().toString().trim())) {
				MyApplication.showToast("请先选择出发城市");
				return;
			} else {
				Intent intent = new Intent(
						mContext,
						DesnationIndexActivity.class)
						.putExtra("cityidex", 2)
						.putExtra("startfrom", "BusFragment")
						.putExtra("selectedtext",
								tv_reachcity.getText().toString());
				mContext.getParent().startActivityForResult(intent, 10);
			}
			break;

			case R.id.tv_historydata_clear:
			try {
                MyApplication.trackEvent("",null);
				ll_history_data.setVisibility(View.GONE);
				histroryDataHanler.clear();
				histroryDataHanler.save();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 点击出发地目的地交换按钮
		case R.id.img_exchangestation:
			if (TextUtils.isEmpty(tv_departcity.getText().toString().trim())) {
				MyApplication.showToast("未选择出发地");
				return;
			} else if (TextUtils.isEmpty(tv_reachcity.getText().toString().trim())) {
				MyApplication.showToast("未选择目的地");
				return;
			}
			MyApplication.trackEvent("汽车票_首页_交换出发到达",object);
			ObjectAnimator animator = ObjectAnimator.ofFloat(
					img_exchangestation, "rotation", 0, 180).setDuration(300);
			animator.start();

			requestExchange();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onLocationUpdated(AMapLocation location) {
		if (location == null)
			return;
		Message msg = Message.obtain();
		msg.what = MSG_LOCATION;
		msg.obj = location;
		coachHandler.sendMessage(msg);
	}

	// 页面暂停时。
	@Override
	public void onPause() {
		super.onPause();
		if (psv_bus_middle != null && psv_bus_middle.hasInit) {
			psv_bus_middle.stopLoop();
		}
	}

	// 页面Resume：从其他页面返回时
	@Override
	public void onResume() {
		super.onResume();
		if (psv_bus_middle != null && psv_bus_middle.hasInit) {
			psv_bus_middle.startLoop();
		}
		isfocus = true;

        if (historyDataLists != null) {
            historyDataLists.clear();
            historyDataLists.addAll(CoachHistoryStore.getHistory(true));
        }

		// 恢复最近一次搜索值
		restoreLastHistory();
		if (CoachAppState.departCity != null) {
			String departCity = CoachAppState.departCity.getStartname();
			tv_departcity.setText(departCity);
		}
		if (CoachAppState.reachStation != null) {
			String reachCity = CoachAppState.reachStation.getName();
			tv_reachcity.setText(reachCity);
		}
		if (CoachAppState.departDate != null) {
			String departdate = CoachAppState.departDate;
			Calendar calendar = DateUtils.parseCalendar(departdate);
			tv_departdate.setText(DateUtils.formatMonthDay(calendar));
			tv_departdate2.setText("(" + DateUtils.getWeekday(calendar) + ")");
			tv_departdate4.setVisibility(View.VISIBLE);
			if (DateUtils.isToday(departdate)) {
				tv_departdate4.setText("");
			} else if (DateUtils.isTomorrow(departdate)) {
				tv_departdate4.setText("");
			} else {
				tv_departdate4.setVisibility(View.GONE);
			}

			tv_departdate3.setText(DateUtils.getLunarDate(calendar));
		}
		if (StringUtils.isNotEmpty(departDate)) {
			String departdate = departDate;
			Calendar calendar = DateUtils.parseCalendar(departdate);
			tv_departdate.setText(DateUtils.formatMonthDay(calendar));
			tv_departdate2.setText("(" + DateUtils.getWeekday(calendar) + ")");
			tv_departdate4.setVisibility(View.VISIBLE);
			if (DateUtils.isToday(departdate)) {
				tv_departdate4.setText("");
			} else if (DateUtils.isTomorrow(departdate)) {
				tv_departdate4.setText("");
			} else {
				tv_departdate4.setVisibility(View.GONE);
			}
			tv_departdate3.setText(DateUtils.getLunarDate(calendar));
		}
		updateNetInfo();
        if (historyDataLists.size() > 0) {
            ll_history_data.setVisibility(View.VISIBLE);
            busDataHistoryAdapter.notifyDataSetChanged();
        } else {
            ll_history_data.setVisibility(View.GONE);
        }
	}

	@Override
	public void onStop() {
		super.onStop();
		isfocus = false;
	}

	private void updateNetInfo() {
		if (CoachAppState.departCity != null) {
			CoachAppState.departNetName = CoachAppState.departCity.getNetname();
			CoachAppState.departNetAddress = CoachAppState.departCity
					.getNetaddress();
			MyApplication.setNetInfo("");
		}
	}

	// 初始化出发时间
	private void initDepartDate() {
		if (StringUtils.isNotEmpty(CoachAppState.departDate)) {
			return;
		}

		Calendar calendar = Calendar.getInstance();
		if (isTimeExpired()) {
			calendar.add(Calendar.DATE, 1);
		}

		CoachAppState.departDate = DateUtils.formatDate(calendar);
	}

	private boolean isTimeExpired() {
		String time = "";
		if (StringUtils.isNotEmpty(CoachAppState.departTime)) {
			time = CoachAppState.departTime;
		}
		if (StringUtils.isEmpty(time)) {
			return false;
		}
		boolean expired = false;
		try {
			// 当天
			if (expired == false) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date nowDate = new Date(System.currentTimeMillis());
				String nowDateStr = sdf.format(nowDate);
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date timeDate = sdf2.parse(nowDateStr + " " + time + ":00");
				if (timeDate != null && nowDate.after(timeDate)) {
					expired = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return expired;
	}

	// //////// 首页点击查询方法//////////////////////////////////////

	private void searchTicket() {
		String departcity = tv_departcity.getText().toString().trim();
		String reachcity = tv_reachcity.getText().toString().trim();
		if (TextUtils.isEmpty(departcity)) {
			MyApplication.showToast("未选择出发地");
			return;
		}
		if (TextUtils.isEmpty(reachcity)) {
			MyApplication.showToast("未选择目的地");
			return;
		}

		MobclickAgent.onEvent(getActivity(), "btn_coach_searchline");

		saveSearchHistory(CoachAppState.departCity,
				CoachAppState.reachStation);

		checkSearchParams();
	}

	/**
	 * 检测查询参数。
	 */
	private void checkSearchParams() {
		String departdate = CoachAppState.departDate;
		String departcity = tv_departcity.getText().toString().trim();
		String reachcity = tv_reachcity.getText().toString().trim();

		if (TextUtils.isEmpty(departcity)) {
			MyApplication.showToast("请先选择出发地");
			return;
		}
		if (TextUtils.isEmpty(reachcity)) {
			MyApplication.showToast("请先选择目的地");
			return;
		}
		if (TextUtils.isEmpty(departdate)) {
			MyApplication.showToast("请先选出发日期");
			return;
		}
		if (!TextUtils.isEmpty(CoachAppState.departCity.getCitycode())) {
			startSchedulerActivity();
		} else {
			MyApplication.showToast("请重新选择出发地");
			return;
		}
	}

	/**
	 * 启动SearchSchedulerActivity。
	 */
	private void startSchedulerActivity() {
		String departdate = CoachAppState.departDate;
		String departcity = tv_departcity.getText().toString().trim();
		String reachcity = tv_reachcity.getText().toString().trim();
		Intent intent = new Intent(mContext, SearchSchedulerActivity.class);
		intent.putExtra("departid", CoachAppState.departCity.getCitycode());
		intent.putExtra("netname", CoachAppState.departCity.getNetname());
		intent.putExtra("netaddress", CoachAppState.departCity.getNetaddress());
		intent.putExtra("departcity", StringUtils.nullToEmpty(CoachAppState.departCity.getCityName()));
		intent.putExtra("reachcity",
				StringUtils.nullToEmpty(CoachAppState.reachStation.getCityname()));
		intent.putExtra("departtype",
				StringUtils.nullToEmpty(CoachAppState.departCity.getDeparttype()));
		intent.putExtra("destinationtype",
				StringUtils.nullToEmpty(CoachAppState.reachStation.getDestinationtype()));
		intent.putExtra("destinationid",
				StringUtils.nullToEmpty(CoachAppState.reachStation.getCityid()));
		intent.putExtra("departdate", departdate);
		intent.putExtra("departname", departcity);
		intent.putExtra("destination", reachcity);
		intent.putExtra("departidentifierid",
				CoachAppState.departCity.getDepartidentifierid());
		intent.putExtra("reachidentifierid",
				CoachAppState.reachStation.getReachidentifierid());
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}

	/**
	 * 恢复最后一次搜索记录。
	 */
	private void restoreLastHistory() {
		try {
			if (CoachAppState.departCity != null) {
				if (StringUtils.isNotEmpty(CoachAppState.departCity.getStartname())) {
					return;
				}
			}
			if (historyDataLists == null || historyDataLists.size() < 1) {
				return;
			}

			String cityMessage = historyDataLists.get(0).getCityMessage();
			String stationMessage = historyDataLists.get(0).getStationMessage();
			CoachAppState.departCity = JsonUtils.fromJson(cityMessage, CityMessage.class);
			CoachAppState.reachStation = JsonUtils.fromJson(stationMessage, StationMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private synchronized void requestExchange() {
		if (isReqExchange) {
			return;
		}
		isReqExchange = true;
		
		CityMessage depart = CoachAppState.departCity;
		StationMessage reach = CoachAppState.reachStation;
		cityServer.queryExchange(depart.getStartname(),
				depart.getDeparttype(),
				depart.getCitycode(),
				reach.getName(),
				reach.getDestinationtype(),
				reach.getCityid(), new RequestCallback<Exchange>() {
					protected void handleExchange(Exchange pe) {
						applyExchange(pe);
						isReqExchange = false;
					}

					@Override
					protected void handleSuccessMessage(Exchange pe) {
						handleExchange(pe);
					}

					@Override
					protected void handleFailMessage(String msg) {
						MyApplication.showToast(msg);
						isReqExchange = false;
					}

					@Override
					protected void dialogShow(String msg) {
					}

					@Override
					protected void dialogDissmiss(String msg) {
					}

					@Override
					protected void mHandleMessage(Message msg) {
					}
				});
	}

	private void applyExchange(Exchange pe) {
		try {
			tv_departcity.setText(pe.department.findname);
			tv_reachcity.setText(pe.destination.name);
			CoachAppState.departCity.setStartname(pe.department.findname);
			if (!"1".equals(pe.department.deptarttype)
					&& !TextUtils.isEmpty(pe.department.cityname)) {
				CoachAppState.departCity.setCityName(pe.department.cityname);
			} else {
				CoachAppState.departCity.setCityName(pe.department.findname);
			}
			CoachAppState.departCity.setDeparttype(pe.department.deptarttype);
			CoachAppState.departCity.setCitycode(pe.department.id);
			CoachAppState.departCity
					.setDepartidentifierid(pe.department.departidentifierid);

			CoachAppState.reachStation.setName(pe.destination.name);
			CoachAppState.reachStation.setCityname(pe.destination.cityname);
			CoachAppState.reachStation
					.setDestinationtype(pe.destination.destinationtype);
			CoachAppState.reachStation.setCityid(pe.destination.cityid);
			CoachAppState.reachStation
					.setReachidentifierid(pe.destination.reachidentifierid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestStartRecommend() {
		requestRecommend(ServerConfig.bannerPositionCode, "");
	};

	// 首页推荐
	private void requestThemeRecommend() {
		requestRecommend(ServerConfig.themePositionCode, "");
	};

	private List<RecommendResults.Recommendterms.Recommenddetails> mRecommenddetails = new ArrayList();

	@SuppressLint("HandlerLeak")
	private void requestRecommend(final String positionCode, String extra) {
		qtripGlobalServer.queryRecommend(positionCode, extra,
				new RequestCallback<RecommendResults>() {

					@Override
					protected void handleSuccessMessage(
							RecommendResults ruslt) {
						handleRecommend(ruslt);
					}

					protected void handleRecommend(
							RecommendResults result) {
						if (result == null)
							return;
						List<RecommendResults.Recommendterms> recommendterms = result.recommendterms;
						if (recommendterms == null)
							return;
						if (recommendterms.size() <= 0)
							return;

						List<RecommendResults.Recommendterms.Recommenddetails> recommenddetails = recommendterms
								.get(0).recommenddetails;
						if (recommenddetails != null) {
							if (recommenddetails.size() > 0) {
								mRecommenddetails.clear();
								mRecommenddetails.addAll(recommenddetails);

								// **************************轮播图*******************(banner)
								if (ServerConfig.bannerPositionCode
										.equals(positionCode)) {
									mRecommendResults = result;
									psv_bus_middle
											.setLunboData(recommenddetails,
													R.drawable.default_netnone_750x154);
									if (mRecommenddetails.size() > 1) {
										psv_bus_middle.setLoopTime(6);
										psv_bus_middle.startLoop();
									}
									if (mRecommenddetails.size() > 0) {
										ll_middle_busticket.setVisibility(View.VISIBLE);
									} else {
										ll_middle_busticket.setVisibility(View.GONE);
									}
								}
							}
						}

						// **************************主题列表*******************
						if (ServerConfig.themePositionCode.equals(positionCode)) {
							mThemeRecommendResults = result;

							themeRecommendterms.clear();
							recommendtermss.clear();
							for (RecommendResults.Recommendterms rt : recommendterms) {
								if (rt.recommenddetails != null
										&& rt.recommenddetails.size() >= 3) {
									themeRecommendterms
											.put(rt.title, recommenddetails);
									recommendtermss.add(rt);
								}
							}
							if (recommendtermss.size() > 0) {
								lv_themelist.setVisibility(View.VISIBLE);
								indexThemeAdapter.notifyDataSetChanged();
							} else {
								lv_themelist.setVisibility(View.GONE);
							}
						}
					}

					@Override
					protected void handleFailMessage(String msg) {
					}

					@Override
					protected void dialogShow(String msg) {
					}

					@Override
					protected void dialogDissmiss(String msg) {
					}

					@Override
					protected void mHandleMessage(Message msg) {
					}
				});
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}

    private void initHistoryHandler() {
          histroryDataHanler = new HistoryHandler<BusHistoryData>(BusHistoryData.class);
    }

    private void saveSearchHistory(CityMessage startCity,StationMessage endStation) {
        if (startCity == null) {
            return;
        }
        if (endStation == null) {
            return;
        }
        CoachHistoryStore.saveHistory(startCity.getStartname() + "" + endStation.getName());
        addHistory(startCity, endStation);
    }

    private void addHistory(CityMessage startCity, StationMessage stations) {
        if (startCity == null) {
            return;
        }
        if (stations == null) {
            return;
        }
        BusHistoryData historyData = new BusHistoryData();
        historyData.setCityMessage(startCity);
        historyData.setStationMessage(stations);
        historyData.setBusLine(startCity.getStartname(),stations.getName());
        if (histroryDataHanler == null) {
            return;
        }
        histroryDataHanler.add(historyData);
        histroryDataHanler.save();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK != resultCode || data == null)
			return;
		String info = "";
		switch (requestCode) {
		case CODE_TRAIN_START:
			info = data.getStringExtra("stationname");
			if (info != null) {
				depart = info;
				tv_departcity.setText(depart);
			}
			break;
		case CODE_TRAIN_REACH:
			info = data.getStringExtra("stationname");
			if (info != null) {
				arrival = info;
				tv_reachcity.setText(arrival);
			}
			break;
		case CODE_TRAIN_TIME:
			info = data.getStringExtra("date");
			if (info != null) {
				departDate = info;
			}
			break;
		default:
			break;
		}
	}

}
