/*
 * Drives the intercity car booking form. It reads the chosen route, the pickup and drop-off places
 * and the use time from the launching Intent, fills in missing prices, and pushes route, passenger
 * and place data to the UserApplyView. View updates happen only after setUserApplyView has
 * supplied a view; while applyView is null they are skipped. Shared CoachConfig fields carry the
 * places, coupon amount and selected date between this screen and the picker and coupon screens,
 * and presentResume reads them again each time the screen returns. Passenger count, coupon amount
 * and vehicle choice feed changPass, and commitorder sends the total that the view computes there.
 */
package cn.ralledor.phone.tortavik.cityusecar.present;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.PopupWindow;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.datapicker.DatePickerPopWindow;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;
import cn.ralledor.phone.tortavik.cityusecar.viewInter.UserApplyView;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.order.bean.CreateorderRequest;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.server.FestivityServer;
import cn.ralledor.phone.coach.festicity.bean.Coupon;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.usercar.order.UseCarOrderUnPretrialActivity;
import cn.ralledor.phone.usercar.ui.DestinationSelectCityActivity;
import cn.ralledor.phone.usercar.ui.UseCarSelectCityActivity;

import com.b.a.b.b;
import com.b.a.c.b.d;
import com.b.a.c.f;
import com.b.a.c.h;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserCarCityApplyPresent extends BasePresent {

	/**
	 * Places used by the form and the order. presentResume replaces them with the shared
	 * CoachConfig suggestions, or with empty ones when those are null.
	 */
	public Suggestion suggeststart;
	public Suggestion suggestend;
	/**
	 * Route read from the Intent extra "ordermes". Most methods read it without a null check, so
	 * presentCreate must run first.
	 */
	private OperationRouteVO operationRouteVO;

	UserApplyView applyView;
	private VipUser user;

	private PreferenceHandle config;
	/**
	 * Total returned by the view's calculateTotalPrice. It stays null until changPass runs with a
	 * view and at least one vehicle, and activityCoupon and commitorder call toString on it.
	 */
	private BigDecimal totmoney;
	// 用户选择车型的下标
	private int chexing_index = -1;
	// 乘车人数
	private int passengernum = 1;
	// 优惠券的少前 默认是0
	private BigDecimal couponprice = new BigDecimal("0.00");
	private TortaVikOrderServer carOrderServer;

	/******************* 优惠券 **********************************************/
	// 优惠券列表
	List<Coupon> couponList;

	/**
	 * True selects name-only mode in qtrip_getAgreementUrl. It is read when the reply arrives, so
	 * whichever of active_xieyi or active_xieyiname ran last before the reply decides what
	 * happens.
	 */
	boolean isgetxie = false;
	/**
	 * Set from stationlock in init. A locked side keeps the route's station, and
	 * activitySelectCity ignores taps on it.
	 */
	boolean lockStartStation;
	boolean lockEndStation;
	/**
	 * 用车时间
	 */
	String useCarTime;

	/**
	 * Becomes true once the route has station times while a view is attached, and is never reset.
	 * While it is true, commitorder requires selectTimeDetail.
	 */
	boolean ishasExtend = false;

	/**
	 * Shared by the order request and the agreement requests; whichever creates it first ties it
	 * to its own server.
	 */
	ProgressDialog progressDialog;

	/**
	 * Places from the Intent. init copies them into CoachConfig so that presentResume picks them
	 * up.
	 */
	Suggestion suggestionStart;
	Suggestion suggestionEnd;

	/**
	 * Station time slot chosen in the view, appended to the depart time when ishasExtend is set.
	 */
	public String selectTimeDetail = null;

	private QtripGlobalServer globalServer;

	public UserCarCityApplyPresent(Activity context) {
		super(context);
	}

	@Override
	public void presentCreate() {
		init();
	}

	@Override
	public void presentResume() {

		// CoachConfig is shared with the place pickers, so reading it here shows places chosen on
		// those screens.
		suggeststart = CoachConfig.startSuggestion;
		suggestend = CoachConfig.endSuggestion;

		if (suggeststart == null)
			suggeststart = new Suggestion();

		if (suggestend == null)
			suggestend = new Suggestion();

		// Locked sides are overwritten on every resume, so a place picked elsewhere never replaces
		// a locked station.
		if (lockStartStation == true) {
			suggeststart.name = operationRouteVO.startstationname;
			suggeststart.coordinate = operationRouteVO.startstationcoordinate;
		}
		if (lockEndStation == true) {
			suggestend.name = operationRouteVO.endstationname;
			suggestend.coordinate = operationRouteVO.endstationcoordinate;
		}
		if (applyView != null) {

			if (operationRouteVO.stationtimes != null
					&& operationRouteVO.stationtimes.size() > 0) {
				ishasExtend = true;
			}
			applyView.setTimeDetailVisible(ishasExtend);
			applyView.showPlaces(suggeststart.name, suggestend.name);
		}
		// Logged-in users reload coupons, which also recalculates the total. Otherwise the coupon
		// row gets state 0, the state used when no coupon applies.
		if (CoachConfig.isLogin) {
			/**
			 * 需要获取优惠卷列表
			 */
			InitCouponList();
		} else {
			if (applyView != null)
				applyView.setCouponVisible(0);
		}
	}

	// 初始化
	private void init() {
		// Clears any coupon amount left in the shared config, so a new form starts without a
		// discount.
		CoachConfig.couponAmount = 0;
		config = MyApplication.getPreferenceHandle();
		user = config.getBean(VipUser.class);
		// Must come before everything below, which reads operationRouteVO.
		getIntentData();
		// stationlock "1" locks the start, "2" the end and "3" both. Any other value, including
		// null, locks neither.
		if (("1").equals(operationRouteVO.stationlock)) {
			lockStartStation = true;
		} else if (("2").equals(operationRouteVO.stationlock)) {
			lockEndStation = true;
		} else if (("3").equals(operationRouteVO.stationlock)) {
			lockStartStation = true;
			lockEndStation = true;
		}
		// Null prices become "0.00", both for the route and for every schedule price of every
		// vehicle, so the view never receives a null price.
		if (operationRouteVO.price == null) {
			operationRouteVO.price = "0.00";
		}
		for (int i = 0; i < operationRouteVO.vehiclelist.size(); i++) {
			for (int j = 0; j < operationRouteVO.vehiclelist.get(i).scheduleflagpricelist
					.size(); j++) {
				if (operationRouteVO.vehiclelist.get(i).scheduleflagpricelist
						.get(j).price == null) {
					operationRouteVO.vehiclelist.get(i).scheduleflagpricelist
							.get(j).price = "0.00";
				}
			}

		}
		if (applyView != null) {
			applyView.setOperationRoute(operationRouteVO);

			// Prefills name and phone from the saved user, with nulls turned into empty strings,
			// plus the use time from the Intent.
			if ((CoachConfig.isLogin && user != null)) {
				applyView.fillPassengerInfo(StringUtils.nullToEmpty(user.getRealname()),
						StringUtils.nullToEmpty(user.getPhonenum()), useCarTime);
			}

		}

		// Starts with the first vehicle, which also computes the first total through changPass;
		// with an empty vehicle list no total is computed.
		selectChexing(0, 0);
		// Fetches only the name of agreement "100" so the view can show it; the agreement page
		// itself opens later through active_xieyi.
		isgetxie = true;
		active_xieyiname("100"); // 用车协议名称

		// Publishes the Intent's places to CoachConfig so the following presentResume reads them.
		// A missing extra leaves whatever CoachConfig already held.
		if (suggestionStart != null) {
			String add = suggestionStart.name;
			CoachConfig.startSuggestion = suggestionStart;
		}
		if (suggestionEnd != null) {
			String add = suggestionEnd.name;
			CoachConfig.endSuggestion = suggestionEnd;
		}
	}

	private void getIntentData() {
		Intent intent = context.getIntent();
		operationRouteVO = (OperationRouteVO) intent
				.getSerializableExtra("ordermes");
		useCarTime = intent.getStringExtra("useCarTime");

		suggestionStart = (Suggestion) intent
				.getSerializableExtra("suggestionstart");

		suggestionEnd = (Suggestion) intent.getSerializableExtra("suggestionend");
	}

	/**
	 * Double-checked lazy creation under this object's lock. The same instance is given to the
	 * progress dialog and used for createOrder.
	 */
	private TortaVikOrderServer instanceOrderServer() {
		if (carOrderServer == null) {
			synchronized (this) {
				if (carOrderServer == null) {
					carOrderServer = new TortaVikOrderServer();
				}
			}
		}
		return carOrderServer;
	}

	public void setUserApplyView(UserApplyView applyView) {
		this.applyView = applyView;
	}

	/**
	 * 进入优惠券选择页面
	 *
	 * @param category
	 */
	public void activityCoupon(String category) {
		// Sends the current total as the amount, so changPass must already have set totmoney;
		// business is always "cjyc".
		Intent intent = new Intent(context, SelectCouponActivity.class);
		intent.putExtra("business", "cjyc");
		intent.putExtra("category", category);
		intent.putExtra("amount", totmoney.toString());
		context.startActivity(intent);
	}

	public void setSelectTimeDetail(String selectTimeDetail) {
		this.selectTimeDetail = selectTimeDetail;
	}

	/**
	 * format accepts the Long as a Number and reads it as epoch milliseconds in the default time
	 * zone, using the pattern yyyy-MM-dd HH:mm.
	 */
	public String getStringDate(Long time) {

		// long时间转化为String
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sfd.format(time);

	}

	/********************************************************** 时间选择器 **/
	DatePickerPopWindow datePopWindow;

	public void showDatePickerDialog() {

		// The picker starts at the current time, passed as a yyyyMMddHHmmss string.
		final Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String str = sdf.format(d);
		datePopWindow = new DatePickerPopWindow(this.context, str) {

			// On confirm it shows the picked time in the view and stores its converted form in the
			// shared CoachConfig.selectedDate.
			@Override
			public void setDateDismissOK(String time) {
				datePopWindow.dismiss();
				if (applyView != null)
					applyView.showSelectedTime(time);
				CoachConfig.selectedDate = CacheDirUtils.convertDate(StringUtils.nullToEmpty(time));
			}

			@Override
			public void setDateDismissCancle() {
				datePopWindow.dismiss();
			}
		};
		// Dims the whole window to half opacity while the picker is open. The dismiss listener
		// below restores alpha 1 on every dismissal, whether by confirm, cancel or otherwise.
		android.view.WindowManager.LayoutParams lp = this.context.getWindow()
				.getAttributes();
		lp.alpha = 0.5f;
		this.context.getWindow().setAttributes(lp);
		datePopWindow.showAtLocation(this.context.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);

		datePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				android.view.WindowManager.LayoutParams lp = context
						.getWindow().getAttributes();
				lp.alpha = 1f;
				context.getWindow().setAttributes(lp);
			}
		});

	}

	/********************************************************** 用车 *****************************************************************************/

	String jsResult = null;

	// 获取优惠卷列表
	public void InitCouponList() {
		// Reads the saved user again, since the login may have happened after init; presentResume
		// calls this only when CoachConfig.isLogin is set.
		user = config.getBean(VipUser.class);
		// Takes the coupon amount already chosen in the shared config, not anything from the
		// request below.
		couponprice = new BigDecimal(CoachConfig.couponAmount);
		// 发出网络请求 优惠卷的

		String userId = user.getUserid();
		// Posts deviceid, userid and type "3" to the coupon list path; the reply arrives
		// asynchronously.
		f params = new f();

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));
		pairs.add(new BasicNameValuePair("userid", userId));
		pairs.add(new BasicNameValuePair("type", "3"));
		params.b(pairs);
		com.b.a.a_2 http = new com.b.a.a_2();
		http.a(d.POST,
				ApiConfig.baseUrl
						+ FestivityServer.couponListPath,
				params, new com.b.a.c.a.d<String>() {

					@Override
					public void onSuccess(h<String> arg0) {
						// Keeps the raw reply in jsResult and parses it into couponList with a
						// List<Coupon> TypeToken. Any exception while parsing shows a failure
						// toast.
						try {
							Gson gson = new Gson();
							jsResult = arg0.a;
							couponList = gson.fromJson(arg0.a,
									new TypeToken<List<Coupon>>() {
									}.getType());
							if (CoachConfig.isLogin) {
								int size = couponList.size();

							}
						} catch (Exception ex) {
							ex.printStackTrace();
							MyApplication.showToast("获取数据失败");
						}
					}

					// Request failures are only logged.
					@Override
					public void onFailure(b error, String msg) {
						Log.i("mmm", "优惠券=" + msg);
					}

				});

		// Runs right after the request is sent, without waiting for the reply, so the coupon row
		// reflects CoachConfig.couponAmount and not the fetched list. For example, an amount of
		// 12.5 shows as ¥12.50 in the red part of the HTML.
		if (CoachConfig.couponAmount == 0) {
			// 没有可用的优惠券 或者是不使用的优惠券
			if (applyView != null)
				applyView.setCouponVisible(0);
		} else if (CoachConfig.couponAmount > 0) {
			// 当前的有优惠券的少钱 需要更新数据
			if (applyView != null) {
				applyView.setCouponVisible(1);
				applyView
						.showCouponPrice(String.format("<html><body><font color=\"#5b5b5b\">优惠券:</font><font color=\"#ff2a00\">¥%1$.2f</font></body></html>",
								CoachConfig.couponAmount));
			}
		}
		// Recomputes the total with the refreshed couponprice.
		changPass();
	}

	/**
	 * 删除优惠卷
	 */
	public void delteCoupon() {
		// Zeroes the shared amount as well, so commitorder sends no coupon id and the next resume
		// keeps the row hidden.
		CoachConfig.couponAmount = 0;
		couponprice = new BigDecimal(CoachConfig.couponAmount);
		if (applyView != null) {
			applyView.setCouponVisible(0);
		}
		changPass();
	}

	// 发出订单
	public void commitorder(String passengername, String passengerphone,
			String remark, String departtime, int chexingindex,
			String operationrouteid, String isorderpretrial) {

		// With no view attached the agreement check is skipped. Otherwise an unchecked agreement
		// leads to the final else toast.
		if (applyView == null || applyView.isAgreementChecked()) {
			// Checks run in the order start, destination, time, name, phone, and only the first
			// missing field is reported.
			if (suggeststart.name == null || suggeststart.name.equals("")) {
				MyApplication.showToast("请选择出发地");
			} else if (suggestend.name == null || suggestend.name.equals("")) {
				MyApplication.showToast("请选择目的地");
			} else if (departtime == null || departtime.equals("")) {
				MyApplication.showToast("请选择时间");
			} else if (passengername == null || passengername.equals("")) {
				MyApplication.showToast("请输入乘客姓名");
			} else if (passengerphone == null || passengerphone.equals("")) {
				MyApplication.showToast("请输入联系方式");
			} else

			{

				// Only a positive shared amount sends a coupon id and amount; zero or less sends
				// empty strings for both.
				String couponId, couponAmount;
				// 选择了优惠券的哟
				if (CoachConfig.couponAmount > 0) {
					couponId = "" + CoachConfig.couponId;
					couponAmount = "" + CoachConfig.couponAmount;
				} else {
					couponId = "";
					couponAmount = "";
				}

				// Codes come from the route and places from the current suggestions. The vehicle
				// type comes from the chexingindex argument, not the chexing_index field, and that
				// argument must be a valid vehiclelist index. totalprice is the last total
				// changPass obtained.
				CreateorderRequest createOrderRequest = new CreateorderRequest();
				createOrderRequest.orgcode = operationRouteVO.orgcode;
				// 运营出发地代码
				createOrderRequest.startcode = operationRouteVO.startcode;
				// 运营地目的地代码
				createOrderRequest.reachcode = operationRouteVO.reachcode;
				// /出发地名称
				createOrderRequest.startaddress = suggeststart.name;
				// 出发地坐标
				createOrderRequest.origin = suggeststart.coordinate;

				// 目的地地址
				createOrderRequest.reachaddress = suggestend.name;
				// / 目的地坐标
				createOrderRequest.destination = suggestend.coordinate;
				// / 车辆类型ID
				createOrderRequest.vehicletypeid = operationRouteVO.vehiclelist
						.get(chexingindex).vehicleid.toString();
				// / 用车人姓名
				createOrderRequest.passengername = passengername;
				// / 用车人手机号
				createOrderRequest.passengerphone = passengerphone;
				// / 乘客人数
				createOrderRequest.passengernum = "" + passengernum;
				// / 下单总金额
				createOrderRequest.totalprice = totmoney.toString();
				// / 优惠券id
				createOrderRequest.couponid = couponId;
				// / 优惠券金额
				createOrderRequest.couponamount = couponAmount;
				// / 调用方业务分类
				createOrderRequest.businesstype = ApiConfig.orderBusinessType;
				// 业务分类 CJYC 城际用车
				createOrderRequest.businesscode = "cjyc";
				// May be replaced below when the route has station times.
				createOrderRequest.departtime = departtime;
				// 运营ID
				createOrderRequest.operationrouteid = operationrouteid;

				// 是否需要预审核城际(1：需要 0：不需要) string
				createOrderRequest.isorderpretrial =  isorderpretrial;

				// Checked after the request is built but before any dialog or network call, so a
				// missing slot stops here. The depart time becomes the passed value, a space, then
				// the slot.
				if (ishasExtend == true) {
					if (selectTimeDetail == null || selectTimeDetail.equals("")) {
						MyApplication.showToast("请选择时间");
						return;
					}

					// 合并时间
					createOrderRequest.departtime =  departtime + " " + selectTimeDetail;

				}
				// Normally init's agreement request has already created this dialog, tied to the
				// global server. Only if it is still null is it created here with the order
				// server.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(context,
							instanceOrderServer());
				}

				// 提交订单
				instanceOrderServer().createOrder(createOrderRequest,
						new ResultCallback<CreateOrderResult>() {

							@Override
							protected void dialogShow(String message) {
								progressDialog.show();
							}

							@Override
							protected void dialogDissmiss(String message) {
								progressDialog.dismiss();
							}

							@Override
							protected void mHandleMessage(Message msg) {
							}

							@Override
							protected void handleSuccessMessage(
									CreateOrderResult result) {
								// isorderpretrial "1" opens the pretrial screen with the whole
								// response. Any other value goes to payment with the order number
								// and gowaitpay set to true. A null result or response shows an
								// error toast.
								if (result != null
										&& result.createorderresponse != null) {

									if("1".equals(result.createorderresponse.isorderpretrial)){

										Intent intent = new Intent(
												context,
												UseCarOrderUnPretrialActivity.class);
										intent.putExtra("createorderresponse", result.createorderresponse);
										intent.putExtra("from","citycarapply");
										context.startActivity(intent);
									}else{

										// 获取订单成功，进入订单支付页面
										Intent intent = new Intent(
												context,
												TortaVikOderPaySelectedActivity.class);
										intent.putExtra("orderno",
												result.createorderresponse.orderno);
										intent.putExtra("gowaitpay", true);
										context.startActivity(intent);
									}

								} else {
									MyApplication.showToast("申请订单出现异常");
								}
							}

							@Override
							protected void handleFailMessage(String message) {
								MyApplication.showToast(message);
							}
						});

			}
		} else {
			// Reached only when a view is attached and its agreement box is unchecked.
			MyApplication.showToast("请同意Bus365协议");
		}

	}

	/********************************************************** 获取地址 *****************************************************************************/
	/**
	 * 点击某一个 类型弹出 选择省市
	 *
	 * @param who
	 */
	public void activitySelectCity(int who) {
		// who 0 means the start side and any other value means the destination. A locked side
		// returns without opening a picker.
		if ((who == 0 && lockStartStation == true)
				|| (who != 0 && lockEndStation == true)) {
			return;
		}
		Intent intent = null;

		// The route's city code and name are put into the shared CoachConfig before the picker
		// starts.
		if (who == 0) {
			intent = new Intent(context, UseCarSelectCityActivity.class);
			CoachConfig.startCityCode = operationRouteVO.startcode;
			CoachConfig.startCityName = operationRouteVO.startname;

		} else {
			intent = new Intent(context, DestinationSelectCityActivity.class);
			CoachConfig.reachCityCode = operationRouteVO.reachcode;
			CoachConfig.reachCityName = operationRouteVO.reachname;
		}
		// Every picker gets isselectcity 1 and the side index who.
		intent.putExtra("isselectcity", 1);
		intent.putExtra("index", who);
		context.startActivity(intent);
	}

	/********************************************************** 选择车型 *****************************************************************************/
	/**
	 * 用户选择车型
	 *
	 * @param chexingindex
	 *            车型下标
	 */
	public void selectChexing(int chexingindex, int selectpriceindex) {
		// Stores the index and recomputes the total; removePass later takes its seat limit from
		// this vehicle.
		chexing_index = chexingindex;

		changPass();
	}

	/********************************************************** 加减人数 **/
	/**
	 * 减少人数
	 */
	public void addPass() {
		// Lowers the count by one, down to a minimum of 1. Before a vehicle is chosen it only
		// shows a toast.
		if (chexing_index < 0) {
			MyApplication.showToast("请先选择车型");
		} else if (passengernum > 1) {
			passengernum--;
			changPass();
		}
	}

	/**
	 * 增加人数，不超过车型座位数
	 */
	public void removePass() {
		if (chexing_index < 0) {
			MyApplication.showToast("请先选择车型");
		} else {
			// Raises the count up to the chosen vehicle's seatnum, parsed as an integer; with
			// seatnum "4" the count stops at 4. A non-numeric seatnum throws
			// NumberFormatException.
			int maxmerber = Integer
					.valueOf(operationRouteVO.vehiclelist.get(chexing_index).seatnum);
			if (passengernum < maxmerber) {
				passengernum++;
				changPass();
			}

		}

	}

	/**
	 * 改变乘客人数的从新开始执行计算
	 */
	public void changPass() {
		// The view computes the total from the passenger count and couponprice, and the presenter
		// keeps the result for the coupon screen and the order. With no vehicles or no view,
		// totmoney keeps its previous value.
		if (operationRouteVO.vehiclelist.size() > 0) {

			if (applyView != null) {
				/**
				 * 乘客 数量 优惠券 User view
				 */
				totmoney = applyView.calculateTotalPrice(passengernum, couponprice);
			}
		}
	}

	/********************************************************** 联系乘客 **/
	/**
	 * 联系乘客 商户
	 */
	public void contact_passenger() {
		// ACTION_DIAL only fills the dialer with the route's orgphone; the user still has to place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ operationRouteVO.orgphone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/********************************************************** 协议 **/
	/**
	 * 获取用车 or 计价协议，并打开协议页面
	 *
	 * @param nettype
	 *            协议代码，100 为用车协议
	 */
	public void active_xieyi(String nettype) {
		// Clears name-only mode so the reply opens the agreement page.
		isgetxie = false;
		qtrip_getAgreementUrl(operationRouteVO.orgcode, "cjyc", nettype);
	}

	/**
	 * 获取协议名称
	 *
	 * @param nettype
	 *            协议代码，100 为用车协议
	 */
	public void active_xieyiname(String nettype) {
		isgetxie = true;
		qtrip_getAgreementUrl(operationRouteVO.orgcode, "cjyc", nettype);
	}

	/********************************************************** 协议 *****************************************************************/
	/**
	 * 获取协议地址；用车协议在只取名称时只更新协议名称，否则打开协议页面
	 */
	private void qtrip_getAgreementUrl(final String orgcode,
			final String businesscode, final String agreementcode) {

		// The server and the dialog are created once and reused by later agreement requests.
		if (globalServer == null) {
			globalServer = new QtripGlobalServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context, globalServer);
		}
		globalServer.getAgreementUrl(orgcode, businesscode, agreementcode,
				new ResultCallback<AgreementUrlResult>() {
					@Override
					protected void dialogShow(String message) {
						progressDialog.show("");
					}

					@Override
					protected void dialogDissmiss(String message) {
						progressDialog.dismiss("");
					}

					@Override
					protected void mHandleMessage(Message msg) {

					}

					@Override
					protected void handleSuccessMessage(
							AgreementUrlResult result) {
						// An empty or missing URL counts as failure, even if a name came back.
						if (result != null
								&& StringUtils.isNotEmpty(result.agreementurl)) {
							Intent intent = new Intent();
							intent.setClass(context, WebBrowseActivity.class);
							String title = "";
							String webUrl = result.agreementurl;
							// Only code "100" uses the server's agreement name. In name-only mode
							// it updates the view and opens nothing; other codes use the
							// tortavik_default title.
							if (("100")
									.equals(agreementcode)) {

								if (isgetxie) {
									if (applyView != null) {
										applyView.showAgreement(result.agreementname);
									}
									return;
								} else {
									title = StringUtils
											.nullToEmpty(result.agreementname);
								}
							} else {
								title = context.getResources().getString(
										R.string.tortavik_default);
							}

							// A null title or URL reaches the browser as an empty string.
							intent.putExtra("title", StringUtils.nullToEmpty(title));
							intent.putExtra("url", StringUtils.nullToEmpty(webUrl));
							context.startActivity(intent);

						} else {
							// Code "100" reports that the use agreement could not be fetched;
							// every other code reports that the pricing rules could not be
							// fetched.
							if (("100")
									.equals(agreementcode)) {
								MyApplication.showToast("用车协议获取失败");
							} else {
								MyApplication.showToast("计价规则获取失败");
							}
						}
					}

					@Override
					protected void handleFailMessage(String message) {
						// Shows the server's failure message unchanged.
						MyApplication.showToast(message);
					}
				});

	}

}
