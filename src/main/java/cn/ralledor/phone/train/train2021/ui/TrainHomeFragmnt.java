/*
 * Runs the train-ticket home screen: the user picks departure and arrival stations and a travel
 * date, and a search saves that pair to history and opens the train list with these values as
 * extras. On each resume it resets a past date to today, restarts the banner loop and reloads
 * saved searches into the history tabs. With a client token it also fetches the home-page data,
 * which can show the current trip's ticket-check card, and the user info that drives the WeChat
 * bind or follow prompts. The shared depart and arrival beans are written by location, history
 * taps, station pickers and the swap button, and read by save and search. A self-removing layout
 * listener, re-armed before layout changes, recomputes the slogan's top margin.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.train.old2020.bean.BrivaVexData;
import cn.ralledor.phone.train.old2020.bean.TrainStationBean;
import cn.ralledor.phone.train.train2021.adapter.TrainRecentTripSeatInfoAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainHomePageInit;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.bean.WeiXinReusltInfo;
import cn.ralledor.phone.user.ui.ChangePasswordActivity;
import cn.ralledor.phone.wxapi.WXEntryActivity;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import account.AccountRequest;
import app.prefs.BusApi;
import app.feature.BannerLoader;
import app.config.TrackingIds;
import amap.MapUtils;
import notice.NoticeDialogHelper;
import session.SessionStore;
import app.share.WxShareUtils;
import app.train.api.TrainApi;
import app.brivavex.BrivaVexStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 类功能描述：火车票首页第一个fragment
 *
 */
public class TrainHomeFragmnt extends BaseFragment {
	/**
	 * Request codes that onActivityResultNestedCompat uses to decide whether a result updates the
	 * departure, the arrival or the date.
	 */
	private static final int CODE_TRAIN_START = 40; // 更改出发地
	private static final int CODE_TRAIN_REACH = 41; // 更改到达地
	private static final int CODE_TRAIN_TIME = 42; // 更改乘车时间
	@TaInject
	private TextView tv_departcity; // 出发地
	@TaInject
	private TextView tv_reachcity; // 到达地
	@TaInject
	private HistoryDataTabView hdtv; // 历史记录
	@TaInject
	private CalendarLayoutView calendar_layout;
	@TaInject
	private ImageView img_exchangestation; // 转换
	@TaInject
	private Button btn_search; // 搜索
	private TextView tv_departTime; // 始发站时间
	private TextView tv_departName; // 始发站名字
	private TextView tv_constTime; // 车次及耗时
	private TextView tv_reachTime; // 终点站时间
	private TextView tv_reachName; // 终点站名字
	private TextView tv_crossDays; // 跨天信息
	private View sv_main;

	@TaInject
	private View vTripToBindWx;
	@TaInject
	private View vTripToDetail;
	private TextView tvTripToBind;     //去绑定
	private TextView tvTripToAttention;//去关注
	private TextView tvTripCheckTicketInfo;//检票信息
	private TextView tvTripDepartDate;//发车日期
	private TextView tvTripStatus;    //状态
	private RecyclerView rvTripPassenger;//乘车人信息
	private HorizontalScrollView mTripCheckScrollView;//检票信息滚动视图
	
	private View vMiddleTrip;//检票信息视图
	private PageScrollView psv_bottom;//宣传图片
	private Switch sw_trainhome; //高铁动车单程

	//主页公告
	@TaInject
	private View v_home_notice, v_notice_hide;
	@TaInject
	private View bt_top, sp_query, tv_depart_train, tv_reach_train, tv_gotrain_data, v_order_detail, tv_trip_bind_wx;
	private TextView tv_home_notice;//轮询通知

	private String orderno;//订单编号
	private TrainApi trainServer; //火车票接口

	private String departDate; // 出发时间

	/**
	 * stationName is shown in the TextView and sent as departname, and cityName is sent as
	 * departcity. Click handlers and result handling replace or mutate these objects in place.
	 */
	private TrainStationBean depart = new TrainStationBean(); // 搜索条件
	private TrainStationBean arrival = new TrainStationBean(); // 搜索条件
	private List<BrivaVexData> historyDataLists = new ArrayList<>(); // 搜索历史记录列表
	private boolean hasSubmit;  //是否提交了数据
	private LinearLayout ll_history_data; // 历史记录
	private View v_slogan, v_sloganTop;//标语视图

	/**
	 * 处理机型适配
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			v_sloganTop.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			// The 50 ms delay lets the pass that triggered the listener finish before the measured
			// heights are read.
			v_sloganTop.postDelayed(new Runnable() {
				@Override
				public void run() {
					//适配机型（不同机型底部距离一样）
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_slogan.getLayoutParams();
					int parentHeight = sv_main.getMeasuredHeight();
					int topHeight = v_sloganTop.getMeasuredHeight();
					int sloganHeight = v_slogan.getMeasuredHeight();
					int sloganHeightBottom = CommonUtils.dpToPxInt(mActivity, 30);

					int minTopHeight = CommonUtils.dpToPxInt(mActivity, 10);
					// Free space left after the top block, the slogan, the 10dp minimum and the
					// 30dp bottom gap. For example, at 3 px per dp, a parent of 1600, top of 900
					// and slogan of 200 give 1600-900-200-30-90 = 380 px of top margin. A negative
					// result is raised to the 30 px minimum.
					int topHeightCalc = parentHeight - topHeight - sloganHeight - minTopHeight - sloganHeightBottom;
					topHeightCalc = topHeightCalc < minTopHeight ? minTopHeight : topHeightCalc;

					layoutParams.topMargin = topHeightCalc;
					layoutParams.bottomMargin = sloganHeightBottom;
					v_slogan.setLayoutParams(layoutParams);
				}
			}, 50);
		}
	};

	/**
	 * 拿取广告数据
	 */
	private void loadRecommend() {
		
		//设置广告
		ViewUtils.adjustViewSize(mActivity, psv_bottom, 750, 116);
		psv_bottom.setPadding(CommonUtils.dpToPxInt(mActivity, 10));
		
		BannerLoader.create().setChannel(TrackingIds.trainCircularTag).load(new BannerLoader.BannerListener() {
			@Override
			public void onBannerLoaded(RecommendResults.Recommendterms termsBean) {
				// Showing or hiding the banner changes the layout, so the slogan margin is queued
				// for recomputation first.
				addLayoutListener();
				// A null result or an empty detail list hides the banner instead of starting an
				// empty loop.
				if(termsBean!=null && (termsBean.recommenddetails.size()>0)) {
					psv_bottom.setVisibility(View.VISIBLE);
					psv_bottom.setLunboData(termsBean.recommenddetails, R.drawable.pic_def_horizontal);
					psv_bottom.startLoop();
				} else {
					psv_bottom.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void setUpView() {
		// Location sets the default date at once but looks up the city 500 ms later. By then
		// onResume may already have filled the departure from history.
		initLocation(); // 定位
		loadRecommend(); //获取广告
		addLayoutListener();
	}

	@Override
	protected int setLayoutResourceID() {
		return R.layout.fragment_trainhone;
	}

	/** 初始化定位 */
	private void initLocation() {
		initDepartDate();

		// Posted on the TextView, so locateCity runs on the UI thread once the delay has passed.
		tv_departcity.postDelayed(() -> {
			locateCity();
		}, 500);
	}

	/** 初始化出发日期 */
	private void initDepartDate() {
		// Keeps a date that was already chosen, for example one returned by the calendar, so
		// re-initialising does not reset it.
		if (StringUtils.isNotEmpty(departDate)) {
			return;
		}
		Calendar departCalendar = Calendar.getInstance();
		departDate = DateUtils.formatCalendar(departCalendar);
	}

	/**
	 * 定位
	 */
	private void locateCity() {
		String city = MapUtils.getCurrentCity();
		TrainHomeFragmnt.this.setDepartCity(city);
	}

	/**设置当前出发地的名字
	 * @param city
     */
	public void setDepartCity(String city) {
		// A null city falls back to the fixed default city literal.
		city = city != null ? city : "北京";
		// Only fills an empty departure. If history or the station picker set one first, the
		// located city is ignored.
		if (StringUtils.isEmpty(depart.stationName)) {
			depart.stationName = city;
			depart.cityName = city;
			tv_departcity.setText(city);
		}
	}

	/**
	 * 初始化搜索数据
	 */
	private void refreshHistoryData() {
		// The in-memory list is replaced on every call, so its order matches the store's current
		// contents.
		if (historyDataLists != null) {
			historyDataLists.clear();
			//搜索历史记录
			historyDataLists.addAll(BrivaVexStore.loadBrivaVex());
		}
		addLayoutListener();
		// May also prefill depart and arrival from the first stored entry.
		final List<HistoryData> historyList = buildHistoryList();
		if (historyList.size() > 0) {
			// The data is set 100 ms later, after the container's layout has been queued.
			hdtv.postDelayed(new Runnable() {
				@Override
				public void run() {
					//搜索记录不为空显示布局
					hdtv.setData(historyList);
					ll_history_data.setVisibility(View.VISIBLE);
				}
			}, 100);
		} else {
			ll_history_data.setVisibility(View.GONE);
		}

		// The position indexes historyDataLists directly. This works because buildHistoryList
		// creates exactly one tab per entry, in the same order.
		hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {
			@Override
			public void itemClick(int position) {
				//点击搜索记录调整要依据的城市名称
				depart = new TrainStationBean(historyDataLists.get(position).getDepartCityName(),
						historyDataLists.get(position).getDepartName());//调整出发地城市
				arrival = new TrainStationBean(historyDataLists.get(position).getReachCityName(),
						historyDataLists.get(position).getReachName());//调整目的地城市
				tv_departcity.setText(StringUtils.nullToEmpty(depart.stationName));//出发城市
				tv_reachcity.setText(StringUtils.nullToEmpty(arrival.stationName));//目的城市

				// searchTrain validates the TextViews, which were filled just above, so a history
				// tap searches right away.
				searchTrain(); //点击后直接搜索记录
			}

			@Override
			public void clearClick() {
				addLayoutListener();
				// 清空记录
				try {
					// The tabs are hidden before the delete. A database failure is only printed,
					// and the list stays hidden.
					ll_history_data.setVisibility(View.GONE);
					AppDatabase db = AppDatabase.getInstance();
					db.brivaVexDao().deleteAll();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//处理要展示到历史记录上的数据
	private List<HistoryData> buildHistoryList() {
		List<HistoryData> list = new ArrayList<>();
		if(historyDataLists!=null && historyDataLists.size()>0) {
			// Prefills from entry 0 only when no departure has been chosen, so a user's pick
			// survives a resume.
			if(StringUtils.isEmpty(depart.stationName)){
				depart = new TrainStationBean(historyDataLists.get(0).getDepartCityName(), historyDataLists.get(0).getDepartName());//调整出发地城市
				arrival = new TrainStationBean(historyDataLists.get(0).getReachCityName(), historyDataLists.get(0).getReachName());//调整目的地城市
				tv_departcity.setText(depart.stationName);//出发城市
				tv_reachcity.setText(arrival.stationName);//目的城市
			}
			for (int i = 0; i < historyDataLists.size(); i++) {
				HistoryData hd = new HistoryData();
				hd.departurename = historyDataLists.get(i).getDepartName();
				hd.destinationname = historyDataLists.get(i).getReachName();
				list.add(hd);
			}
		}
		return list;
	}

	//保存火车票搜索历史记录
	private void saveHistory() {
		// Returns without saving if either side is null. Empty station names are still saved, but
		// searchTrain checks the TextViews before calling this.
		if(depart==null){
			return;
		}
		if(arrival==null){
			return;
		}

		BrivaVexData brivaVexData = new BrivaVexData();
		brivaVexData.setDepartName(depart.stationName);
		brivaVexData.setDepartCityName(depart.cityName);
		brivaVexData.setReachName(arrival.stationName);
		brivaVexData.setReachCityName(arrival.cityName);
		// The line is derived from the two station names, not the city names.
		brivaVexData.setTrainLine(depart.stationName,arrival.stationName);
		BrivaVexStore.saveBrivaVex(brivaVexData);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_top: // 交换出发地和到达地
			// Swapping needs both sides filled. Otherwise an event naming the missing side is
			// reported and nothing changes.
			if (StringUtils.isEmpty(tv_departcity.getText().toString())) {
				MyApplication.reportEvent("请选择出发地");
				return;
			}
			if (StringUtils.isEmpty(tv_reachcity.getText().toString())) {
				MyApplication.reportEvent("请选择到达地");
				return;
			}
			// Each tap animates from 0 to 180 degrees, so the icon repeats the same half turn
			// rather than building up rotation.
			ObjectAnimator animator = ObjectAnimator.ofFloat(img_exchangestation, "rotation", new float[] { 0, 180 });// 旋转
			animator.setDuration(300).start();
			exchangeStations();//交换出发地和到达地
			tv_departcity.setText(depart.stationName);//出发地名称
			tv_reachcity.setText(arrival.stationName);//到达地名称
			break;
		case R.id.sp_query: // 查询列车
			searchTrain();
			break;
		case R.id.tv_depart_train: // 出发地:
			// cityindex "0" marks the departure picker, and only that picker is asked to offer the
			// current location.
			startActivityForResult(
					new Intent(mActivity, TrainStationSearchActivity.class).putExtra("lastselectcity", tv_departcity.getText().toString())
							.putExtra("cityindex", "0").putExtra("isShowLocation", true),
					CODE_TRAIN_START);//去到出发地选择
			break;
		case R.id.tv_reach_train: // 到达地:
			startActivityForResult(
					new Intent(mActivity, TrainStationSearchActivity.class).putExtra("lastselectcity", tv_reachcity.getText().toString())
							.putExtra("cityindex", "1").putExtra("isShowLocation", false),
					CODE_TRAIN_REACH);
			break;
		case R.id.tv_gotrain_data: // 更改乘车时间
			// Opens the calendar on the current departDate. The picked date comes back under
			// "choicedate" with CODE_TRAIN_TIME.
			startActivityForResult(new Intent(mActivity,MixCalendarActivity.class)
					.putExtra("business_code","train")
					.putExtra("choicedate",departDate), CODE_TRAIN_TIME);
			break;
    	case R.id.v_order_detail: //检票信息的详情
			startActivity(new Intent(mActivity,TrainOrderDetailActivity.class)
					.putExtra("orderno",orderno));
			break;
		case R.id.tv_trip_bind_wx: //去绑定微信功能
			startWeChatBind();
			break;
		case R.id.v_home_notice: //点击轮询通知显示大消息
			// The tag holds the NoticeInformation stored by loadNotice.
			NoticeDialogHelper.showNoticeDialog(mActivity, v_home_notice.getTag());
			break;
		case R.id.v_notice_hide: //隐藏通知
			addLayoutListener();
			v_home_notice.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Each call registers the listener, which removes itself after firing. Calling this before a
	 * visibility change therefore gives one margin recalculation after the change.
	 */
	void addLayoutListener() {
		v_sloganTop.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	/**
	 * 搜索车票
	 */
	private void searchTrain() {
		// Validation reads the displayed names, but the extras below come from the beans.
		String departcity = tv_departcity.getText().toString();//获取出发地的名字
		String reachcity = tv_reachcity.getText().toString();//获取到达地的名字
		if (StringUtils.isEmpty(departcity)) {
			MyApplication.reportEvent("请选择出发地");
			return;
		}
		if (StringUtils.isEmpty(reachcity)) {
			MyApplication.reportEvent("请选择到达地");
			return;
		}
		//保存搜索历史数据
		saveHistory();
		// Read at search time, so the switch state is not stored between searches.
		final boolean isGTDC = sw_trainhome.isChecked();
		//跳转到到火车票列表界面
		Intent intent = new Intent(mActivity, TrainListActivity.class);
		intent.putExtra("departcity", depart.cityName);
		intent.putExtra("reachcity", arrival.cityName);
		intent.putExtra("departname", depart.stationName);
		intent.putExtra("reachname", arrival.stationName);
		intent.putExtra("departdate", departDate);
		//是否只看高铁动车
		intent.putExtra("zkgtdc", isGTDC);
		startActivity(intent);
	}

	/**
	 * 交换出发地和到达地
	 */
	public void exchangeStations() {
		// Builds new beans for both sides, so depart and arrival never end up as the same object.
		// Without that, a later in-place edit in onActivityResultNestedCompat would change both
		// sides.
		TrainStationBean temp = new TrainStationBean(depart);
		depart = new TrainStationBean(arrival);
		arrival = new TrainStationBean(temp);
	}

	@Override
	public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
		super.onActivityResultNestedCompat(requestCode, resultCode, data);
		// Cancelled pickers or results without an Intent leave the stations and date unchanged.
		if (Activity.RESULT_OK == resultCode && data != null) {
			String resultStr;
			switch (requestCode) {
				case CODE_TRAIN_REACH:
					resultStr = data.getStringExtra("stationname");
					String cityname = data.getStringExtra("cityname");
					//获取到达地的 city和name值
					if (resultStr != null) {
						arrival.stationName = resultStr;
						arrival.cityName = cityname;
						tv_reachcity.setText(resultStr);
					}
					break;
				case CODE_TRAIN_START:
					resultStr = data.getStringExtra("stationname");
					String cityname_depart = data.getStringExtra("cityname");
					//获取出发地的city和 name值
					if (resultStr != null) {
						depart.stationName = resultStr;
						depart.cityName = cityname_depart;
						tv_departcity.setText(resultStr);
					}
					break;
				case CODE_TRAIN_TIME:
					resultStr = data.getStringExtra("choicedate");
					//获取选择的 日期
					if (resultStr != null) {
						// Stored without display. onResume's updateCalendarDate pushes it to
						// calendar_layout and moves it to today if it is in the past.
						departDate = resultStr;
					}
					break;
				default:
					break;
			}
		}
	}
	
	@Override
    public void onPause() {
    	super.onPause();
    	// The banner loop is stopped while the fragment is paused and restarted in onResume.
    	if(psv_bottom!=null) {
    		psv_bottom.stopLoop();
    	}
    }
	@Override
	public void onResume() {
		super.onResume();
		// Runs before anything else so the calendar never shows a past date after a return to this
		// screen.
		updateCalendarDate();
		
		if(psv_bottom!=null) {
    		psv_bottom.startLoop();
    	}
		// Reloading here picks up the search that searchTrain just saved before opening the list.
		refreshHistoryData();
		//判断是否登陆，已经登录直接获取数据
		if (SessionStore.getInstance().hasClientToken()) {
			//加载第一页的数据
			loadHomePage();
			//加载用户信息
			loadUserInfo();
		}else{
			// Without a client token, the stored account value is cleared so no stale account is
			// kept.
			SessionStore.getInstance().setAccountFor12306(null);
		}

		//初始化公告
		loadNotice();
	}

	//加载用户信息，此方法有嵌套调用
	private void loadUserInfo() {
		AccountRequest request = new AccountRequest();
		request.requestUserInfo(new ResultHandler<String>() {

			@Override
			protected void handleSuccessMessage(String message) {
				try {
					final JSONObject json = new JSONObject(message);
					// An invalid-token code is checked before status. It logs the user out and
					// offers a password change instead of parsing user data.
					if(json.has("code") && "TOKEN_INVALID".equals(json.getString("code"))){//token过期，提醒用户去密码页登录
						String msg = json.getString("message");
						showPasswordTip(msg);
					}else if (json.getBoolean("status")) {
						UserInfo userInfo = JsonUtils.fromJson(json.getString("data"), UserInfo.class);
						if (userInfo != null) {
							//保存用户信息
							SessionStore.getInstance().saveUserInfo(userInfo);
							//绑定微信&关注微信检测
							boolean hasBindWx = userInfo.hasBindWx() && userInfo.attentionstatus;
							if (hasBindWx) {
								vTripToBindWx.setVisibility(View.GONE);
							} else {
								vTripToBindWx.setVisibility(View.VISIBLE);
								if (!userInfo.hasBindWx()) {
									//没有绑定
									tvTripToBind.setVisibility(View.VISIBLE);
									tvTripToAttention.setVisibility(View.GONE);
								} else {
									//绑定了 没有关注
									tvTripToBind.setVisibility(View.GONE);
									tvTripToAttention.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//密码TOKEN过期错误提醒框
	private PopWindow popWindow = null;
	private void showPasswordTip(String msg){
		// The field is cleared before a new dialog is assigned, and each button action clears it
		// again.
		if (null != popWindow) {
			popWindow.f();
			popWindow = null;
		}
		// The session is logged out before the dialog appears, so dismissing the dialog does not
		// restore the login.
		if(null!=mActivity)
			mActivity.logout();
		popWindow = new PopWindow.a_2(mActivity).m(PopWindow.PopWindowStyle.PopAlert)
				.n("温馨提示").j(msg).h(true)
				.a(new PopItemAction("修改密码", PopItemAction.PopItemStyle.Bottom_Left) {
					@Override
					public void d() {
						popWindow.f();
						popWindow = null;
						startActivity(new Intent(mActivity, ChangePasswordActivity.class).putExtra("isSetPassword",true));
					}
				}).a(new PopItemAction("确定", PopItemAction.PopItemStyle.Bottom_Right) {
					@Override
					public void d() {
						popWindow.f();
						popWindow = null;
					}
				}).p();
	}

	private void updateCalendarDate() {
		String today = DateUtils.getToday();
		//还没有选择日期或日期已早于今天时，使用今天
		if (!DateUtils.isNotBefore(departDate, today)) {
			departDate = today;
		}
		//设置选择日期的变化调整显示到日期上
		if (calendar_layout != null) {
			calendar_layout.setDate(departDate);
		}
	}

	//加载第一页数据
	private void loadHomePage() {
		// The API object is created on first use and reused on later resumes.
		if(trainServer==null){
			trainServer=new TrainApi();
		}
		trainServer.getHomePageInit(new ResultHandler<TrainHomePageInit>() {
			@Override
			protected void handleSuccessMessage(TrainHomePageInit data) {
				if (data != null) {
					// Stores the logged-in account number, or an empty string if it is null. A
					// non-logged-in result clears the stored value.
					if(data.isTrainLogin()){
						SessionStore.getInstance().setAccountFor12306(StringUtils.nullToEmpty(data.currAccount.accountNo));
					}else{
						SessionStore.getInstance().setAccountFor12306(null);
					}
					//调用第一页面中购票头顶上面订单状态的刷新
					if (null != trainHomeCallback) {
						trainHomeCallback.onHomeRefresh();
					}
					// The trip card is shown only when the response carries a travel ticket.
					if (data.travelTicket != null) {
						vMiddleTrip.setVisibility(View.VISIBLE);
						showTripTicket(data.travelTicket);//显示检票信息
					} else {
						vMiddleTrip.setVisibility(View.GONE);
					}
				}
			}

			@Override
			protected void handleFailMessage(String message) {
				vMiddleTrip.setVisibility(View.GONE);
				//订单状态的刷新
				trainHomeCallback.onHomeRefresh();
			}
		});
	}

	//显示检票信息
	private void showTripTicket(TrainHomePageInit.TravelTicket trainInfo) {
		tv_departTime.setText(trainInfo.deptTime);//始发时间
		tv_departName.setText(trainInfo.fromStation);//始发站点
		// Combines the train number with the duration in full-width brackets. For example, "G1"
		// and "4h" give "G1（4h）".
		tv_constTime.setText(trainInfo.trainNo+"（"+trainInfo.constTime+"）");//行程耗时
		tv_reachTime.setText(trainInfo.arrTime);//到达时间
		tv_reachName.setText(trainInfo.toStation);//到达站点
		tv_crossDays.setText(trainInfo.crossDays);//到达时间是否有跨天
		// Stored for the v_order_detail click, with null turned into an empty string so the detail
		// screen receives a non-null extra.
		this.orderno = StringUtils.nullToEmpty(trainInfo.orderNo);//订单编号
		//底部乘车人检票信息
		tvTripCheckTicketInfo.setText(trainInfo.ticketEntrance);
		tvTripDepartDate.setText(trainInfo.dayLabel);
		tvTripStatus.setText(trainInfo.checkStatus);
		//动态展示乘车人 以及优惠类型
		TrainRecentTripSeatInfoAdapter seatInfoAdapter = new TrainRecentTripSeatInfoAdapter();//乘车人信息列表
		// A new adapter is built on each refresh, replacing the previous passenger list.
		seatInfoAdapter.setList(trainInfo.passengerInfoList);
		rvTripPassenger.setAdapter(seatInfoAdapter);
		//显示横向滚动的处理效果
		if (mTripCheckScrollView.isSmoothScrollingEnabled()) {
			// Scrolls 0 to 300 px and back to 0 over 3 seconds, once, as a hint that the check-in
			// row scrolls sideways.
			ValueAnimator scrollAnim = ValueAnimator.ofInt(0, 300, 0);
			scrollAnim.setDuration(3000);
			scrollAnim.addUpdateListener(animation -> scrollTripCheck(animation));
			scrollAnim.start();
		}
	}

	//显示检票滚动动态执行
	private void scrollTripCheck(ValueAnimator animation) {
    	// The animator is built from ints, so the animated value is an Integer.
    	int scrollX = (Integer) animation.getAnimatedValue();
		mTripCheckScrollView.scrollTo(scrollX, 0);
	}



	/**
	 * Set by the host. loadHomePage calls it after success, where it is null-checked, and after
	 * failure.
	 */
	public TrainHomeFragmnt.HomeRefreshCallback trainHomeCallback;//首页刷新回调

	public interface HomeRefreshCallback {
		void onHomeRefresh();
	}

	/**
	 * 开启微信绑定流程，引导客户绑定微信公众号
	 */
	private void startWeChatBind() {
		// An already bound user skips authorisation and goes to the follow step. Otherwise WeChat
		// authorisation starts with a static callback that performs the bind.
		if (SessionStore.getInstance().getUserInfo().hasBindWx()) {
			openWeChatMiniProgram();
		} else {
			Intent intent = new Intent(getContext(), WXEntryActivity.class);
			intent.putExtra("wxIntent", WXEntryActivity.WX_LOGIN); //  登录微信授权
			WXEntryActivity.setLoginCallBack(new WeiXinLoginCallback());
			getContext().startActivity(intent);
		}
	}

	/**
	 * 开启微信小程序，引导客户关注微信公众号
	 */
	private void openWeChatMiniProgram() {
		// Opens the mini program only when the cached user info shows the user is not yet
		// following, so a following user's tap does nothing.
		if (!SessionStore.getInstance().getUserInfo().attentionstatus) {
			WxShareUtils.launchMiniProgram(mActivity, "YOUR_WECHAT_MINI_PROGRAM_ID", "train/pages/user/train-wechat/train-wechat");
		}
	}

    /**
     * Chains the steps: WeChat login info goes to loginWithWeChat, that result goes to bindWeiXin,
     * and the bind ends by reloading user info.
     */
    class WeiXinLoginCallback extends WXLoginCallBack {

        @Override
        public void loginSuccess(String loginInfo) {
            // A null login result ends the flow silently.
            if (loginInfo != null) {
				AccountRequest request = new AccountRequest();
				request.loginWithWeChat(loginInfo, new ResultHandler<WeiXinReusltInfo>() {
					@Override
					protected void handleFailMessage(String message) {
						MyApplication.reportEvent(message);
					}

					@Override
					protected void handleSuccessMessage(WeiXinReusltInfo entity) {
						if (entity != null) {
							bindWeiXin(request,entity);
						}
					}
				});
            }
        }
    }

	//进行微信绑定
	private void bindWeiXin(AccountRequest request, WeiXinReusltInfo entity) {
		// Binds with third-party type "WX" and action "bind", using the identity fields returned
		// by the WeChat login.
		request.bindThirdParty("WX", entity.openid, entity.sex, entity.nickname, "bind", entity.unionid, new ResultHandler<String>() {
			@Override
			protected void handleFailMessage(String message) {
				MyApplication.reportEvent(message);
			}

			@Override
			protected void handleSuccessMessage(String message) {
				// Uses the follow status cached by the last loadUserInfo to update the prompt at
				// once. loadUserInfo then refreshes it from the server.
				boolean attentionstatus = SessionStore.getInstance().getUserInfo().attentionstatus;
				if (attentionstatus) {
					vTripToBindWx.setVisibility(View.GONE);
				} else {
					tvTripToBind.setVisibility(View.GONE);
					tvTripToAttention.setVisibility(View.VISIBLE);
				}
				loadUserInfo();
			}
		});
	}

	//***************************************
	// 查询公告
	//***************************************
	private void loadNotice() {
		// A non-null tag means a notice was already fetched in this view's lifetime, so it is not
		// requested again. Hiding the notice keeps the tag, so it stays hidden.
		if (v_home_notice != null && v_home_notice.getTag() != null) {
			return;
		}
		BusApi orderApi = new BusApi();
		orderApi.requestNoticeInformation(3, new ResultHandler<NoticeInformation>() {
			@Override
			protected void handleSuccessMessage(NoticeInformation entity) {
				if (entity != null) {
					// A notice without a title is ignored and its tag stays null, so the next
					// resume asks again.
					if (StringUtils.isNotEmpty(entity.title)) {
						v_home_notice.setTag(entity);
						v_home_notice.setVisibility(View.VISIBLE);
						tv_home_notice.setText(entity.title);
						tv_home_notice.setSelected(true);
						// Auto-pop happens only if the fragment is still resumed when the response
						// arrives, so no dialog appears over another screen.
						if (entity.autoPop() && isResumed()) {
							NoticeDialogHelper.showNoticeDialog(mActivity, entity);
						}
					}
				}
			}
		});
	}

}
