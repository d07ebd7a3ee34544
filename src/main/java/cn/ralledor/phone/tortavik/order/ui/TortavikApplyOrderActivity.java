/*
 * Builds and submits one route ticket order. Route and date extras are read first, then a prepare
 * request returns the schedules, date lists, realname flag, reduction and remark items. The user
 * picks the "3" (pin) schedule or a "1" (bupin) vehicle, passengers, time, remark and coupon, and
 * each change re-runs updateScheduleViews, refreshPassengerViews and refreshTotalPrice over shared
 * fields such as currentScheduleFlag, adult_count and unuseCouponList. Dialog results come back
 * through the RemarkListener callbacks: onFailure carries the passenger count, onEmpty the time,
 * onCancel a date index and onSuccess the remark. Pressing pay validates the input, builds a
 * TortavikCreateorderRequest and opens the payment list when the status is "0000".
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.BitmapLoader;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.appointment.ui.AddPassengerActivity;
import cn.ralledor.phone.tortavik.appointment.ui.ManagerpassengerinitActivity;
import cn.ralledor.phone.tortavik.appointment.view.MyDialogPresent;
import cn.ralledor.phone.tortavik.cityusecar.bean.CreateOrderResponseResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.Remark;
import cn.ralledor.phone.tortavik.cityusecar.bean.RemarkItems;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikOrderpassengeradapter;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikCreateOrderRemark;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikCreateorderRequest;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDateVO;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDepartStation;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikOrderPrepareResult;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikScheduleFlag;
import cn.ralledor.phone.tortavik.ticket.ui.TortavikReachNameActivity;
import cn.ralledor.phone.tortavik.ticket.ui.TortavikStartNameActivity;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.order.bean.PassengerVO;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.google.gson.Gson;
import com.jdpaysdk.author.R;
import com.noober.background.view.BLButton;
import com.ta.TaInject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.misc.ValidationUtil;
import app.prefs.BusApi;
import app.prefs.ConfigStore;
import app.data.OftenUseHolder;
import account.PassengerApi;
import remark.RemarkListener;
import sms.CacheManager;
import session.SessionStore;
import coupon.CouponRequester;
import app.tortavik.dao.TortavikTicketApi;

/**
 * Clicks arrive in setListenerAction, keyed by view id. MyDialogPresent reports back through the
 * RemarkListener methods below, because readIntentExtras registers this activity with it.
 */
public class TortavikApplyOrderActivity extends BaseTranslucentActivity implements RemarkListener {

	private View v_underline_bupin;
	private ImageView img_choicetype_bupin; // 不拼2个类型 向下向上的箭头
	private View v_bg_bupin;
	private View v_underline_pin;
	private View v_bg_pin;
	private ImageView img_choicetype_pin;// 拼车2个类型 向下向上的箭头
	private TextView tv_passangernum_pin; // 拼车时乘车人数
	private HorizontalScrollView hs_typeview_bupin; // 带动画的不拼车按钮
	private ScrollView sv_lvshow;
	private LinearLayout ll_coupon_choiceone;
	private TextView tv_coupon_price;
	private LinearLayout ll_coupon_has;
	private TextView tv_coupon_num;
	private TextView tv_coupon_none;
	@TaInject
	private TextView tv_usercardate;
	@TaInject
	private TextView tv_usercartime;
	private TextView tv_lijian_pin;
	@TaInject
	private LinearLayout ll_passengersNum;
	@TaInject
	private TextView tv_departStation;
	@TaInject
	private TextView tv_reachStation;
	private TextView tv_departCity;
	private TextView tv_reachCity;
	@TaInject
	private RelativeLayout rl_choicepin;
	private TextView tv_title_pin;
	private TextView tv_pricetip_pin;
	private TextView tv_price_pin;
	private TextView tv_lijian_bupin;
	private TextView tv_priceold_pin;
	private TextView tv_rmb_pin;
	private TextView tv_priceold_bupin;
	@TaInject
	private RelativeLayout rel_bottom;
	private TextView tv_rmb_bupin;
	private TextView tv_passangernum_bupin;
	@TaInject
	private RelativeLayout rl_choicebupin;
	private TextView tv_title_bupin;
	private TextView tv_pricetip_bupin;
	private TextView tv_price_bupin;
	private RelativeLayout rl_typeview_pin;
	private TextView tv_pin_xingcheng;
	private TextView tv_pin_beizhu;
	private TextView tv_ordertotalprice;
	@TaInject
	private TextView tv_otherneed;
	@TaInject
	private LinearLayout ll_coupon_info;
	private TextView tv_maxPassengerCount;
	private ImageView img_arrow;
	@TaInject
	private EditText et_passengerphone;
	@TaInject
	private RelativeLayout rl_addpassenger;
	@TaInject
	private LinearLayout ll_add_realpassenger;
	private ListView lv_show_passenger;
	private ImageView img_passengernum_jiantou;
	@TaInject
	private TextView tv_xuzhiRead;
	private TextView tv_xuzhi;
	@TaInject
	private BLButton btn_pay;

	/**
	 * These request codes are matched in onActivityResult. Login uses the literal 99 instead of a
	 * named constant.
	 */
	private static final int CODE_FOR_CCOUPON = 102;// 我的优惠券
	private static final int CODE_FOR_REACHSTATION = 61;// 选择下车地点
	private static final int CODE_FOR_STARTSTATION = 60;// 选择上车地点

	/**
	 * Price of the tickets before insurance, reduction or coupon. It is the amount passed to
	 * coupon checks, to the coupon list request and to SelectCouponActivity.
	 */
	private float ticketAmoutPrice = 0.0f;// 车票总额
	/**
	 * Ticket amount plus insurance minus any prepare-result reduction, but without the coupon.
	 * submitOrder sends it as totalprice.
	 */
	private float totalAmoutPrice = 0.0f;// 支付总额
	/**
	 * Discount from currentCoupon, computed in refreshTotalPrice only while that coupon is still
	 * enabled for ticketAmoutPrice.
	 */
	private float couponamount = 0;// 优惠券优惠金额
	/**
	 * Value shown as the order total. It is never below 0.01 when totalAmoutPrice is positive.
	 */
	private float realpayamount = 0;// 用户实际支付金额

	private ConfigStore config;
	private BitmapLoader asyncImageLoader;// 下载车型图片
	private TortavikTicketApi tortaVikNewServer;
	// 优惠券信息
	private CouponRequester lotteryServer;
	private ProgressDialog progressDialog;// 加载对话框
	/**
	 * Makes updatePassengerCount scroll the page to the top only on its first run.
	 */
	private boolean isFirst = true;

	/**
	 * The per-seat price, the append price and the insurance are taken from currentScheduleFlag in
	 * refreshPassengerViews. insurance_price is always set to zero there.
	 */
	private float adult_price = 0.0f; // 成人票的价格
	private float add_price = 0.0f; // 附加价格
	private float insurance_price = 0.0f; // 保险价格
	/**
	 * Adult count: the number of selected passengers in realname mode, 1 for bupin, and otherwise
	 * the number shown in the pin count view.
	 */
	private int adult_count = 1;// 成人票 数量
	/**
	 * Built just before submitOrder as departdate, a space, and the chosen time reformatted to
	 * HH:mm.
	 */
	private String departtime = "";// 出发时间

	/**
	 * String mirror of adult_count. It is shown in the pin count view and sent as passengernum.
	 */
	private String passengersNum = "1";// 乘车人数
	/**
	 * Parsed from currentScheduleFlag.seatnum. Pay and the count dialog reject or limit counts
	 * above it.
	 */
	private int maxpassengercount = 1;// 一次最多乘坐人数
	private TextView tv_makebilltip;// 开票提示

	/**
	 * Replaced by the parsed timestep of each prepare result that has schedules.
	 */
	private int haveInterval = 5;
	/**
	 * Derived from currentScheduleFlag in refreshPassengerViews. Any scheduleflag other than "1"
	 * counts as pin.
	 */
	private boolean isPin = true;// 用来标记当前选择的是拼车模式还是不拼车模式，默认是拼车
	/**
	 * Index into bupinScheduleflaglist. It also equals the id and tag of the matching RadioButton
	 * in rg_cartype.
	 */
	private int bupinPosition = 0;// 用来标记当前不拼车模式下面选择了不拼车的哪种车辆
	private VipUser user;
	private MyDialogPresent myDialogPresent;
	/**
	 * Starts as an empty instance, and every failure path replaces it with a new empty one. This
	 * lets refreshTotalPrice read its reduceamount and reduceid before any response has arrived.
	 */
	private TortavikOrderPrepareResult orderPrepareResult = new TortavikOrderPrepareResult();// 订单预提交的返回值
	/**
	 * First schedule with scheduleflag "3" in the latest prepare result, or null when there is
	 * none.
	 */
	private TortavikScheduleFlag pinTortavikSchedule;// 拼车模式
	/**
	 * Schedule the order is priced and submitted for. Null means nothing is bookable, and most
	 * click handlers then do nothing.
	 */
	private TortavikScheduleFlag currentScheduleFlag;// 当前选择的车辆行程
	/**
	 * Null means the coupons are not loaded yet, so refreshTotalPrice calls loadCoupons. An empty
	 * list means loaded but with none available.
	 */
	private List<UserCouponInfo> unuseCouponList;// 所有优惠券
	private UserCouponInfo currentCoupon;// 当前的优惠券
	private TortavikOrderpassengeradapter orderpassengeradapter;
	/**
	 * Passed to the passenger add, edit and manager screens as the accepted card types.
	 */
	private String supportTypeList = OftenUse.getAllSupporType();// 当前界面所支持的所有证件
	private BusApi ticketServer;
	private ProgressDialog progressDialog1;

	/**
	 * The layout must be set before readIntentExtras, which writes straight into the views.
	 */
	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tortavik_apply_order);
		readIntentExtras();
	}

	/**
	 * Runs on creation and again from onNewIntent. Each run re-reads the extras, clears the
	 * selected passengers, resets the schedule views and re-runs the prepare request when allowed.
	 * Every extra passes through nullToEmpty, so the later isEmpty checks cover a missing extra as
	 * well as an empty one.
	 */
	private void readIntentExtras() {
		showstartname = StringUtils.nullToEmpty(getIntent().getStringExtra("showstartname"));
		showendname = StringUtils.nullToEmpty(getIntent().getStringExtra("showendname"));
		departcityname = StringUtils.nullToEmpty(getIntent().getStringExtra("departcityname"));
		reachcityname = StringUtils.nullToEmpty(getIntent().getStringExtra("reachcityname"));

		departstationname = StringUtils.nullToEmpty(getIntent().getStringExtra("departstationname"));// 出发站
		startstationcoordinate = StringUtils.nullToEmpty(getIntent().getStringExtra("startstationcoordinate"));
		reachstationname = StringUtils.nullToEmpty(getIntent().getStringExtra("reachstationname"));// 到达站
		reachstationcoordinate = StringUtils.nullToEmpty(getIntent().getStringExtra("reachstationcoordinate"));

		departdate = StringUtils.nullToEmpty(getIntent().getStringExtra("departdate"));
		stationlock = StringUtils.nullToEmpty(getIntent().getStringExtra("stationlock"));

		// 如果出发日期为空的话处理成默认日期
		if (StringUtils.isEmpty(departdate)) {
			// A missing departure date becomes today's date, formatted by DateUtils, before
			// formatDepartDate parses it below.
			departdate = DateUtils.formatDate(new Date(), null);
		}

		// 每次来到订单预提交页，清空联系人
		OftenUseHolder.selectedOftenUses.clear();

		// Titles and prices are reset before any prepare result arrives, so the page starts with
		// zero prices and a count of 1.
		showRouteInfo();
		resetScheduleViews();
		tv_usercardate.setText(formatDepartDate(departdate));// 默认选择那一天做出发时间

		config = MyApplication.getConfig();
		user = config.getConfig(VipUser.class);

		// 预填充手机号码
		if (user != null) {
			// A phone number stored as the literal text "null" is treated as absent.
			if (user.getPhonenum() != null && !"null".equals(user.getPhonenum())) {
				et_passengerphone.setText(user.getPhonenum());
			}
		}

		// 初始化
		myDialogPresent = new MyDialogPresent(this);
		// Registers this activity as the receiver of the dialog callbacks such as onFailure,
		// onEmpty, onCancel and onSuccess.
		myDialogPresent.setMyDialogPresent(this);

		// 加载常用联系人
		loadOftenPassengers();

		// 刷新乘车人信息
		refreshPassengerViews();

		// 未登录或者未选择起点或者终点则不调用预提交接口
		if (SessionStore.getInstance().isLogin() && StringUtils.isNotEmpty(departstationname) && StringUtils.isNotEmpty(reachstationname)) {
			// Sent only when the user is logged in and both stations are known. After a login,
			// onActivityResult makes the same call.
			requestOrderPrepare();
		}
	}

	/**
	 * 出发城市和到达城市
	 */
	private String departcityname;
	/**
	 * Arrival city name. It is used in the title, in the prepare request and as the order's
	 * reachname.
	 */
	private String reachcityname;

	/**
	 * 上下车地点
	 */
	private String departstationname;
	/**
	 * Arrival station name. Failure paths clear it, which blocks pay and most other actions until
	 * a new station is chosen.
	 */
	private String reachstationname;
	private String showstartname;
	private String showendname;

	/**
	 * 站点坐标
	 */
	private String startstationcoordinate;
	private String reachstationcoordinate;
	private String departdate;
	/**
	 * Every schedule with scheduleflag "1". Each reset replaces it with a new empty list rather
	 * than null.
	 */
	public List<TortavikScheduleFlag> bupinScheduleflaglist;
	/**
	 * Read from the intent.
	 */
	private String stationlock;

	/**
	 * 设置标题和上下车地点
	 * 
	 */
	private void showRouteInfo() {
		// The title joins the two city names with a long dash, and the four text views repeat the
		// names with nulls shown as empty text.
		setTitleBarDrawables(departcityname + "──" + reachcityname, R.drawable.back, 0);
		tv_departCity.setText(StringUtils.nullToEmpty(departcityname));
		tv_reachCity.setText(StringUtils.nullToEmpty(reachcityname));
		tv_departStation.setText(StringUtils.nullToEmpty(departstationname));
		tv_reachStation.setText(StringUtils.nullToEmpty(reachstationname));
	}

	/**
	 * 格式化出发时间
	 * 
	 * @param departdate2
	 */
	private String formatDepartDate(String departdate2) {
		// Parses a yyyy-MM-dd string and formats it again as month and day in the "MM月dd日" pattern
		// for tv_usercardate.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(departdate2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat("MM月dd日").format(date);
	}

	/**
	 * 订单预提交
	 */
	private void requestOrderPrepare() {
		// The API object and the progress dialog are created once and reused by later prepare and
		// submit calls.
		if (tortaVikNewServer == null) {
			tortaVikNewServer = new TortavikTicketApi();
		}

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, tortaVikNewServer);
		}

		// The departure and arrival cities, station names and coordinates go to the server. The
		// handler below either applies the result or clears the arrival station.
		tortaVikNewServer.prepareOrder(departcityname, reachcityname, departstationname, startstationcoordinate, reachstationname, reachstationcoordinate, new ResultHandler<TortavikOrderPrepareResult>() {
			@Override
			protected void handleSuccessMessage(TortavikOrderPrepareResult result) {
				// 保存预提交结果
				if (result == null || result.scheduleflaglist == null || result.scheduleflaglist.size() <= 0) {
					// 如果经过预提交以后得到的scheduleflaglist为空，或者预提交的结果为空，就需要重新选择下车地点
					reachstationname = "";
					reachstationcoordinate = "";
					// A null result or an empty schedule list is treated like a failure. The
					// arrival station and its coordinate are cleared, a prompt asks for another
					// drop-off point, and the schedule views are reset to zero prices.
					MyApplication.reportEvent("请选择其它下车地点");
					tv_reachStation.setText(null);
					orderPrepareResult = new TortavikOrderPrepareResult();
					currentScheduleFlag = null;
					resetScheduleViews();
					return;
				}

				// Stored before applyPrepareResult because that method and updateScheduleViews
				// read fields such as useragreement, isrealname and scheduledescription from this
				// field, not from the parameter.
				orderPrepareResult = result;

				applyPrepareResult(result);
			}

			@Override
			protected void handleFailMessage(String message) {
				// Failure empties the prepare state and the arrival station name, then shows the
				// server message or a default prompt.
				orderPrepareResult = new TortavikOrderPrepareResult();
				currentScheduleFlag = null;
				reachstationname = "";
				tv_reachStation.setText(null);
				if (StringUtils.isEmpty(message)) {
					MyApplication.reportEvent("请选择其它下车地点");
				} else {
					MyApplication.reportEvent(message);
				}
				resetScheduleViews();
			}

			@Override
			protected void dialogDissmiss(String response) {
				// The handler calls these two hooks to hide and show the shared progress dialog
				// around the request.
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String response) {
				progressDialog.show();
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}
		});
	}

	/**
	 * 重置拼车和不拼车的显示及价格
	 * 
	 */
	private void resetScheduleViews() {
		// 当把上下车地点还原为空时，展示拼车选项
		rl_typeview_pin.setVisibility(View.VISIBLE);

		// Restores the page to its no-schedule state: zero prices, pin card shown, bupin tabs
		// hidden and count back to 1. Because unuseCouponList is nulled, the closing
		// refreshTotalPrice call fetches coupons again.
		tv_price_pin.setText("0");
		tv_price_bupin.setText("0");
		tv_priceold_pin.setVisibility(View.GONE);
		tv_priceold_bupin.setVisibility(View.GONE);
		hs_typeview_bupin.setVisibility(View.GONE);
		tv_lijian_pin.setVisibility(View.GONE);
		tv_lijian_bupin.setVisibility(View.GONE);
		ll_add_realpassenger.setVisibility(View.GONE);
		tv_otherneed.setText(null);
		tv_ordertotalprice.setText("0.00");

		// Schedule state is cleared here as well as in applyPrepareResult, so callers can reset
		// without a new result.
		pinTortavikSchedule = null;
		bupinScheduleflaglist = new ArrayList<TortavikScheduleFlag>();
		bupinPosition = 0;
		tv_pin_xingcheng.setText("");
		tv_pin_beizhu.setText("备注：5座或7座小车");

		// adult_count and the pin count view both return to 1, so updatePassengerCount later
		// parses "1".
		adult_count = 1;
		passengersNum = "1";
		tv_passangernum_pin.setText("1");

		tv_usercartime.setText(null);

		adult_price = 0.0f;
		add_price = 0.0f;
		// Nulling this forces loadCoupons in the refreshTotalPrice call that follows.
		unuseCouponList = null;
		refreshTotalPrice();

	}

	/**
	 * 对预提交的结果进行张贴 每次重新获得预提交以后的结果，要对所有的tv获取来进行重新填充
	 */
	private void applyPrepareResult(TortavikOrderPrepareResult result) {
		// 领票提示(合计费用上面的提示)
		if (result != null && StringUtils.isNotEmpty(result.invoicemessage)) {
			// Uses the invoice message from the server when present, and the string resource
			// otherwise.
			tv_makebilltip.setText(result.invoicemessage);
		} else {
			tv_makebilltip.setText(getResources().getString(R.string.tortavik_apply_order_activity_tv_makebilltip));
		}

		// 每次获取到预提交结果，清空优惠券信息
		unuseCouponList = null;
		// 清空拼车以及不拼车信息
		tv_usercartime.setText(null);
		// Old schedules are discarded before the new list is split, so nothing from an earlier
		// route survives.
		pinTortavikSchedule = null;
		bupinScheduleflaglist = new ArrayList<TortavikScheduleFlag>();
		bupinPosition = 0;

		// Same empty check as in the success handler. It keeps the method safe when called with a
		// result that has no schedules.
		if (result == null || result.scheduleflaglist == null || result.scheduleflaglist.size() <= 0) {
			// 如果预提交之后没有车辆行程信息就重置
			currentScheduleFlag = null;
			resetScheduleViews();
			return;
		}

		// 经过预提交之后获取拼车的间隔时间
		haveInterval = Integer.valueOf(result.timestep);
		// The Integer.valueOf call on timestep just above throws when timestep is null or not
		// numeric, and that stops the method before these tabs are shown.
		ll_cartype_tabs.setVisibility(View.VISIBLE);

		// ----分为拼车和不拼车----
		for (TortavikScheduleFlag cs : result.scheduleflaglist) {
			// Only the first "3" schedule is kept as pin, every "1" schedule is appended to bupin,
			// and any other flag is dropped. For example, flags 1,3,1,3 make the second entry pin
			// and the first and third bupin.
			if ("3".equals(cs.scheduleflag)) {
				if (pinTortavikSchedule == null) {
					pinTortavikSchedule = cs;
				}
			} else if ("1".equals(cs.scheduleflag)) {
				bupinScheduleflaglist.add(cs);
			}
		}

		// 有拼车模式的话展示拼车，否则有车列表展示不拼车。
		if (pinTortavikSchedule != null) {
			// Pin is preferred: it becomes current whenever it exists, and bupin entry 0 is used
			// only when there is no pin schedule.
			rl_typeview_pin.setVisibility(View.VISIBLE);
			hs_typeview_bupin.setVisibility(View.GONE);
			currentScheduleFlag = pinTortavikSchedule;
		} else if (bupinScheduleflaglist != null && bupinScheduleflaglist.size() > 0) {
			rl_typeview_pin.setVisibility(View.GONE);
			hs_typeview_bupin.setVisibility(View.VISIBLE);
			currentScheduleFlag = bupinScheduleflaglist.get(bupinPosition);
		} else {
			rl_typeview_pin.setVisibility(View.GONE);
			hs_typeview_bupin.setVisibility(View.GONE);
			currentScheduleFlag = null;
		}

		// Vehicle buttons are built whenever bupin schedules exist, even while pin is current. A
		// build failure is printed and the rest of this method still runs.
		if (bupinScheduleflaglist != null && bupinScheduleflaglist.size() > 0) {
			try {				
				buildCarTypeButtons();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			hs_typeview_bupin.setVisibility(View.GONE);
		}

		// Restyles both cards for the schedule chosen above. This must follow buildCarTypeButtons,
		// which reads bupinPosition.
		updateScheduleViews();

		// 用户须知
		tv_xuzhi.setText("> " + StringUtils.nullToEmpty(orderPrepareResult.useragreement));

		// 是否需要实名
		isrealname = StringUtils.toSafeString(orderPrepareResult.isrealname);
		// A realname value of "1" swaps the count selector for the passenger list, whose size then
		// drives adult_count.
		if ("1".equals(isrealname)) {
			ll_add_realpassenger.setVisibility(View.VISIBLE);
			ll_passengersNum.setVisibility(View.GONE);
		} else {
			ll_add_realpassenger.setVisibility(View.GONE);
			ll_passengersNum.setVisibility(View.VISIBLE);
		}
		tv_otherneed.setText(null);
		// Kept for the notes dialog opened from tv_otherneed.
		remarkItems = result.remarkitems;

		// The station times are replaced only when the new result has some. An empty list keeps
		// the previous entries.
		if (result.stationtimes != null && result.stationtimes.size() > 0) {
			listTimes.clear();
			listTimes.addAll(result.stationtimes);
		}

		// 根据乘坐人数重新赋值并计算价格
		refreshPassengerViews();
		// refreshPassengerViews already ends in refreshTotalPrice when a schedule is current. This
		// call covers the null-schedule case.
		refreshTotalPrice();

	}

	/**
	 * The remark options from the last prepare result, replaced by the checked state the notes
	 * dialog returns.
	 */
	List<RemarkItems> remarkItems;
	List<String> listTimes = new ArrayList<String>();

	/**
	 * Last note text and remark summary from onSuccess. remark ends up holding the JSON of
	 * newRemark.
	 */
	String leavemessage = "";
	String remark = "";
	/**
	 * Copied from the prepare result. Only "1" turns on passenger entry, card checks and passenger
	 * submission.
	 */
	private String isrealname;
	/**
	 * Luggage count from the notes dialog. It is sent as text in the order request.
	 */
	private int luggageamount;
	/**
	 * Built in onSuccess. submitOrder copies its remarkitems and leavemessage, and when it is null
	 * an empty remark is sent.
	 */
	Remark newRemark;

	/**
	 * 更新拼车和不拼车状态
	 * 
	 */
	private void updateScheduleViews() {
		// Without a current schedule both cards keep whatever resetScheduleViews left.
		if (currentScheduleFlag == null) {
			return;
		}

		// Only "3" and "1" are styled below. Any other flag leaves both cards in the reset style.
		String scheduleflag = currentScheduleFlag.scheduleflag;
		// -----重置拼车的样式----
		tv_lijian_pin.setVisibility(View.GONE);
		// Both cards are first set to the inactive look, with zero prices and hidden arrows,
		// backgrounds and containers. Only then is the active card restyled, so switching modes
		// never leaves two cards marked as active.
		tv_priceold_pin.setVisibility(View.GONE);
		tv_price_pin.setText("0.00");
		tv_price_pin.setTextColor(ColorUtil.getColor(this, 2131099888));
		tv_rmb_pin.setTextColor(ColorUtil.getColor(this, 2131099888));
		tv_title_pin.setTextColor(ColorUtil.getColor(this, 2131099888));
		tv_pricetip_pin.setTextColor(ColorUtil.getColor(this, 2131099888));
		v_underline_pin.setVisibility(View.GONE);
		v_bg_pin.setBackgroundResource(2131099684);
		img_choicetype_pin.setVisibility(View.GONE);
		rl_typeview_pin.setVisibility(View.GONE);

		// ----重置不拼车的样式----
		tv_lijian_bupin.setVisibility(View.GONE);
		tv_priceold_bupin.setVisibility(View.GONE);
		tv_price_bupin.setText("0.00");
		tv_price_bupin.setTextColor(ColorUtil.getColor(this, 2131099888));
		tv_rmb_bupin.setTextColor(ColorUtil.getColor(this, 2131099888));
		tv_title_bupin.setTextColor(ColorUtil.getColor(this, 2131099888));
		tv_pricetip_bupin.setTextColor(ColorUtil.getColor(this, 2131099888));
		v_underline_bupin.setVisibility(View.GONE);
		v_bg_bupin.setBackgroundResource(2131099684);
		img_choicetype_bupin.setVisibility(View.GONE);
		hs_typeview_bupin.setVisibility(View.GONE);

		// ------3：拼车  显示拼车模式------
		if ("3".equals(scheduleflag)) {
			// When strategymarks is present, the mark text is shown and initprice appears with
			// strike-through beside the current price.
			if (StringUtils.isNotEmpty(currentScheduleFlag.strategymarks)) {
				tv_lijian_pin.setVisibility(View.VISIBLE);
				tv_lijian_pin.setText(currentScheduleFlag.strategymarks);
				tv_priceold_pin.setVisibility(View.VISIBLE);
				tv_priceold_pin.setText(currentScheduleFlag.initprice);
				tv_priceold_pin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}

			// The active pin card shows its price in red with a white background, and its vehicle
			// area is made visible.
			tv_rmb_pin.setVisibility(View.VISIBLE);
			tv_price_pin.setText(currentScheduleFlag.price);
			tv_price_pin.setTextColor(ColorUtil.getColor(this, R.color.red));
			tv_rmb_pin.setTextColor(ColorUtil.getColor(this, R.color.red));
			tv_title_pin.setTextColor(ColorUtil.getColor(this, 2131099726));
			v_underline_pin.setVisibility(View.GONE);
			v_bg_pin.setBackgroundResource(R.color.white);
			img_choicetype_pin.setVisibility(View.VISIBLE);
			rl_typeview_pin.setVisibility(View.VISIBLE);

			// Route description and remark from the prepare result fill the pin details. Empty
			// values clear the text instead of showing a bare label.
			if (StringUtils.isNotEmpty(orderPrepareResult.scheduledescription)) {
				tv_pin_xingcheng.setText("行程：" + StringUtils.nullToEmpty(orderPrepareResult.scheduledescription));
			} else {
				tv_pin_xingcheng.setText(null);
			}
			if (StringUtils.isNotEmpty(orderPrepareResult.routeremark)) {
				tv_pin_beizhu.setText("备注：" + StringUtils.nullToEmpty(orderPrepareResult.routeremark));
			} else {
				tv_pin_beizhu.setText(null);
			}

			// The inactive bupin card gets the underline. With no bupin schedules it is dimmed,
			// otherwise it shows the price of the vehicle at bupinPosition.
			v_underline_bupin.setVisibility(View.VISIBLE);

			if (bupinScheduleflaglist == null || bupinScheduleflaglist.size() <= 0) {
				tv_title_bupin.setTextColor(ColorUtil.getColor(this, 2131099891));
				tv_price_bupin.setTextColor(ColorUtil.getColor(this, 2131099891));
				tv_rmb_bupin.setTextColor(ColorUtil.getColor(this, 2131099891));
				tv_pricetip_bupin.setTextColor(ColorUtil.getColor(this, 2131099891));

			} else {
				// An out-of-range bupinPosition falls back to 0 before it is used as an index.
				if (bupinPosition >= 0 && bupinPosition < bupinScheduleflaglist.size()) {

				} else {
					bupinPosition = 0;
				}
				TortavikScheduleFlag bpinScheduleFlag = bupinScheduleflaglist.get(bupinPosition);
				if (bpinScheduleFlag != null) {
					tv_rmb_bupin.setVisibility(View.VISIBLE);
					tv_price_bupin.setVisibility(View.VISIBLE);
					tv_price_bupin.setText(bpinScheduleFlag.price);
				}
			}
		}
		// ------1：不拼车  显示不拼车模式------
		else if ("1".equals(scheduleflag)) {
			// -----不拼车的样式-----
			if (StringUtils.isNotEmpty(currentScheduleFlag.strategymarks)) {
				// Bupin version of the same strategymarks display: the mark text, plus the old
				// price with strike-through.
				tv_lijian_bupin.setVisibility(View.VISIBLE);
				tv_lijian_bupin.setText(currentScheduleFlag.strategymarks);
				tv_priceold_bupin.setVisibility(View.VISIBLE);
				tv_priceold_bupin.setText(currentScheduleFlag.initprice);
				tv_priceold_bupin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}

			// The active bupin card shows its price in red and reveals the horizontal vehicle
			// strip.
			tv_rmb_bupin.setVisibility(View.VISIBLE);
			tv_price_bupin.setVisibility(View.VISIBLE);
			tv_price_bupin.setText(currentScheduleFlag.price);
			tv_price_bupin.setTextColor(ColorUtil.getColor(this, R.color.red));
			tv_rmb_bupin.setTextColor(ColorUtil.getColor(this, R.color.red));
			tv_title_bupin.setTextColor(ColorUtil.getColor(this, 2131099726));
			v_underline_bupin.setVisibility(View.GONE);
			v_bg_bupin.setBackgroundResource(R.color.white);
			img_choicetype_bupin.setVisibility(View.VISIBLE);
			hs_typeview_bupin.setVisibility(View.VISIBLE);

			// ----拼车的样式----
			v_underline_pin.setVisibility(View.VISIBLE);
			// The inactive pin card is dimmed when the route has no pin schedule. Otherwise it
			// keeps showing the pin price, so both options stay comparable.
			if (pinTortavikSchedule == null) {
				tv_title_pin.setTextColor(ColorUtil.getColor(this, 2131099891));
				tv_price_pin.setTextColor(ColorUtil.getColor(this, 2131099891));
				tv_rmb_pin.setTextColor(ColorUtil.getColor(this, 2131099891));
				tv_pricetip_pin.setTextColor(ColorUtil.getColor(this, 2131099891));
			} else {
				tv_rmb_pin.setVisibility(View.VISIBLE);
				tv_price_pin.setVisibility(View.VISIBLE);
				tv_price_pin.setText(pinTortavikSchedule.price);
			}

		}
	}

	/**
	 * 不拼车涉及显示单个的车的种类btn
	 */
	private RadioGroup rg_cartype;
	/**
	 * Index of the button checked after a rebuild. The shown code only ever sets it to 0.
	 */
	private int choiceType;
	/**
	 * Placeholder icons decoded once from resources and reused for every button until the real
	 * images load.
	 */
	private Drawable drawable_true, drawable_false;
	/**
	 * These three lists are parallel to bupinScheduleflaglist: index i holds the checked icon, the
	 * unchecked icon and the label of vehicle i.
	 */
	private List<Drawable> car_selected;
	private List<Drawable> car_unselected;
	private List<String> car_texts;
	/**
	 * Made visible in applyPrepareResult once a result with schedules arrives.
	 */
	private LinearLayout ll_cartype_tabs;
	/**
	 * Set to the vehicletypeid of the checked vehicle.
	 */
	private String vehicletypeid;

	/**
	 * Rebuilds rg_cartype with one RadioButton per bupin schedule. Each button gets a seat and
	 * name label, plus checked and unchecked icons loaded from activeurl and defaulturl. Button 0
	 * is checked without triggering the listener. After that, checking a button switches
	 * currentScheduleFlag to that vehicle and recomputes passengers and price.
	 */
	private void buildCarTypeButtons() {
		if (drawable_true == null) {
			drawable_true = new BitmapDrawable(ViewUtils.createDefaultThumbnail(BitmapFactory.decodeResource(this.getResources(), R.drawable.tortavik_choicetype_default_true)));
		}

		if (drawable_false == null) {
			drawable_false = new BitmapDrawable(ViewUtils.createDefaultThumbnail(BitmapFactory.decodeResource(this.getResources(), R.drawable.tortavik_choicetype_default_false)));
		}

		// 如果没有不拼车模式则直接返回
		if (bupinScheduleflaglist == null || bupinScheduleflaglist.size() < 0) {
			return;
		}
		if (asyncImageLoader == null) {
			asyncImageLoader = new BitmapLoader();
		}
		car_texts = new ArrayList<String>();
		car_selected = new ArrayList<Drawable>();
		car_unselected = new ArrayList<Drawable>();

		for (int i = 0; i < bupinScheduleflaglist.size(); i++) {
			TortavikScheduleFlag bpinScheduleFlag = bupinScheduleflaglist.get(i);
			// Integer plus int adds before the string join, so a seatnum of "4" with the name X
			// gives the label "5座X". refreshPassengerViews still uses 4 as the seat limit.
			String resid = Integer.valueOf(bpinScheduleFlag.seatnum) + 1 + "座" + bpinScheduleFlag.vehicletypename;
			car_texts.add(i, resid);
			
			/*
			 * 先用占位图片填充缓存，由于异步图片回调，可能导致对于界面跟不上刷新
			 */
			car_selected.add(i, drawable_true);
			// Placeholders are added first, so index i exists in both lists before any image
			// callback calls set(i, ...).
			car_unselected.add(i, drawable_false);
			
			// Copy of the loop index, so the callback updates the same slot even after the loop
			// has moved on.
			final int selectedIdx = i;
			// load may hand back a bitmap at once, which is used below, and it also reports
			// through the callback. Both paths shrink the image with createDefaultThumbnail.
			final Bitmap selectedBitmap = asyncImageLoader.load(bpinScheduleFlag.activeurl, new BitmapLoader.LoadCallback() {
				
				@Override
				public void onLoaded(Bitmap image, String url) {
					if(image != null) {
						Bitmap thumb = ViewUtils.createDefaultThumbnail(image);
						car_selected.set(selectedIdx, new BitmapDrawable(thumb));
						
						// 回调时对应的按钮可能还没有创建
						if (selectedIdx >= rg_cartype.getChildCount()) {
							return ;
						}
						// A late image replaces the stored icon. The button is repainted only if
						// it already exists, with the checked or unchecked icon depending on
						// whether it is at bupinPosition.
						RadioButton rb = (RadioButton) rg_cartype.getChildAt(selectedIdx);
						if (rb == null ){
							return ;
						}
						if (selectedIdx == bupinPosition) {
							if (selectedIdx < car_selected.size() && car_selected.get(selectedIdx) != null) {
								rb.setCompoundDrawablesWithIntrinsicBounds(null, car_selected.get(selectedIdx), null, null);
							}
						} else {
							if (selectedIdx < car_unselected.size() && car_unselected.get(selectedIdx) != null) {
								rb.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected.get(selectedIdx), null, null);
							}
						}
					}
				}
			});
			// An image returned directly replaces the placeholder before the buttons are created,
			// so the button starts with the real icon.
			if(selectedBitmap != null) {
				car_selected.set(i, new BitmapDrawable(ViewUtils.createDefaultThumbnail(selectedBitmap)));
			}
			final int unselectedIdx = i;
			// Same flow for the unchecked icon from defaulturl. If this vehicle is the current
			// one, the callback paints the checked icon so the selection stays visible.
			final Bitmap unselectedBitmap = asyncImageLoader.load(bpinScheduleFlag.defaulturl, new BitmapLoader.LoadCallback() {
				@Override
				public void onLoaded(Bitmap image, String url) {
					if(image != null) {
						Bitmap thumb = ViewUtils.createDefaultThumbnail(image);
						car_unselected.set(unselectedIdx, new BitmapDrawable(thumb));

						// 回调时对应的按钮可能还没有创建
						if (unselectedIdx >= rg_cartype.getChildCount()) {
							return ;
						}
						RadioButton rb = (RadioButton) rg_cartype.getChildAt(unselectedIdx);
						if (rb == null ){
							return ;
						}
						if (unselectedIdx == bupinPosition) {
							if (unselectedIdx < car_selected.size() && car_selected.get(unselectedIdx) != null) {
								rb.setCompoundDrawablesWithIntrinsicBounds(null, car_selected.get(unselectedIdx), null, null);
							}
						} else {
							if (unselectedIdx < car_unselected.size() && car_unselected.get(unselectedIdx) != null) {
								rb.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected.get(unselectedIdx), null, null);
							}
						}
					}
				}
			});
			if(unselectedBitmap != null) {
				car_unselected.set(i, new BitmapDrawable(ViewUtils.createDefaultThumbnail(unselectedBitmap)));
			}
		}
		// With no RadioGroup, the icon lists are still filled but no buttons are made.
		if(rg_cartype == null) {
			return ;
		}		
		// Old buttons are removed so a new prepare result does not add a second set.
		rg_cartype.removeAllViews();
		// Sizes are given in dp and multiplied by density. At density 2, each button is 160 px
		// square with 20 px side margins, 10 px vertical margins and 40 px top padding.
		float dp = getResources().getDisplayMetrics().density;
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) (80 * dp), (int) (80 * dp));
		int sidePadding = (int) (10 * dp);
		int normalPadding = (int) (5 * dp);
		int topPadding = (int) (20 * dp);
		params.setMargins(sidePadding, normalPadding, sidePadding, normalPadding);
		for (int i = 0; i < bupinScheduleflaglist.size(); i++) {
			RadioButton rb = new RadioButton(this);
			// The radio circle is hidden, so only the background, icon and label show the checked
			// state.
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setBackgroundResource(R.drawable.bg_select_tortavik_cartype);
			rb.setGravity(Gravity.CENTER);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			rb.setText(car_texts.get(i));
			rb.setMaxLines(2);
			rb.setEllipsize(TextUtils.TruncateAt.END);
			rb.setTextColor(getResources().getColorStateList(2131100196));
			rb.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected.get(i), null, null);
			rb.setPadding(normalPadding, topPadding, normalPadding, normalPadding);
			rb.setCompoundDrawablePadding((int)(2 * dp));
			// 将当前的position保存到tag属性中
			rb.setId(i);
			// Id and tag are both the list index. The listener relies on this when it calls
			// getChildAt(checkedId).
			rb.setTag(i);
			rb.setLayoutParams(params);
			rg_cartype.addView(rb);
		}
		// The old listener is detached, so the setChecked calls below only restyle and do not
		// re-run the schedule, passenger and price updates.
		rg_cartype.setOnCheckedChangeListener(null);
		choiceType = 0;
		((RadioButton) rg_cartype.getChildAt(0)).setChecked(true);
		((RadioButton) rg_cartype.getChildAt(choiceType)).setCompoundDrawablesWithIntrinsicBounds(null, car_selected.get(choiceType), null, null);
		// The first vehicle is taken as the default. bupinPosition is not changed here, and
		// applyPrepareResult has already set it to 0.
		vehicletypeid = bupinScheduleflaglist.get(choiceType).vehicletypeid;

		// Checking a button makes that vehicle current, then runs the same update chain as a tap
		// on the bupin card.
		rg_cartype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId equals the child index because every button's id was set to its
				// position.
				RadioButton rb = ((RadioButton) group.getChildAt(checkedId));
				int position = (Integer) rb.getTag();
				TortavikApplyOrderActivity.this.vehicletypeid = bupinScheduleflaglist.get(position).vehicletypeid;
				// All buttons go back to unchecked icons before the checked one is repainted, so
				// only one icon looks selected.
				resetCarTypeDrawables(group);

				rb.setCompoundDrawablesWithIntrinsicBounds(null, car_selected.get(position), null, null);

				bupinPosition = position;

				// currentScheduleFlag changes before the views are restyled and the price
				// recomputed, because all three read it.
				currentScheduleFlag = bupinScheduleflaglist.get(bupinPosition);
				updateScheduleViews();

				refreshPassengerViews();
				refreshTotalPrice();
			}
		});
	}

	/**
	 * Icons come from car_unselected by index, which assumes the group has no more children than
	 * that list.
	 */
	protected void resetCarTypeDrawables(RadioGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			((RadioButton) group.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, car_unselected.get(i), null, null);
		}
	}

	/**
	 * 显示添加乘车人界面
	 */
	private void openAddPassenger() {
		// Opens the add-passenger screen without a result request. Changes come back through
		// OftenUseHolder when onResume runs.
		Intent intent = new Intent(this, AddPassengerActivity.class);
		intent.putExtra("stautename", "add");
		startActivity(intent);
	}

	/**
	 * 显示编辑乘车人界面
	 */
	private void openEditPassenger(OftenUse oftenuser, int index) {
		// The position is an index into OftenUseHolder.selectedOftenUses. The edited passenger
		// comes back through that shared list, not through an activity result.
		Intent intent = new Intent(this, AddPassengerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("classname", "TortaVik");
		bundle.putString("stautename", "update");
		bundle.putInt("position", index);
		bundle.putString("supportTypes", supportTypeList);

		intent.putExtras(bundle);
		intent.putExtra("oftenuse", oftenuser);
		startActivity(intent);
	}

	private void requestExtraService(String title, String vehicletypeid, String departdate) {
		// The API and its progress dialog are created lazily on the first call.
		if (ticketServer == null) {
			ticketServer = new BusApi();
		}

		if (progressDialog1 == null) {
			progressDialog1 = new ProgressDialog(this, ticketServer);
		}
	}

	/*
	 * 加载cjyc所有优惠券
	 */
	private void loadCoupons() {
		// Coupon taps are disabled while loading. updateCouponViews turns them back on, or leaves
		// them off when no coupon can be used.
		ll_coupon_info.setOnClickListener(null);
		if (lotteryServer == null) {
			lotteryServer = new CouponRequester();
		}
		lotteryServer.cancel(true);
		String category = null;
		if (orderPrepareResult != null) {
			// The org code from the prepare result is the coupon category. Before any result it is
			// an empty string.
			category = StringUtils.nullToEmpty(orderPrepareResult.orgcode);
		}
		// The float is turned into text, so a ticket total of 40 is sent as "40.0".
		String amount = String.valueOf(ticketAmoutPrice);

		lotteryServer.requestCouponList("cjyc", category, amount, new ResultHandler<List<UserCouponInfo>>() {

			@Override
			protected void handleSuccessMessage(List<UserCouponInfo> result) {
				// On failure the list stays null, so the coupon area shows none and the next
				// refreshTotalPrice tries loading again.
				unuseCouponList = result;
				updateCouponViews();
			}

			@Override
			protected void handleFailMessage(String message) {
				updateCouponViews();
			}

			@Override
			protected void dialogDissmiss(String response) {

			}

			@Override
			protected void dialogShow(String response) {

			}

			@Override
			protected void mHandleMessage(Message msg) {
			}
		});

	}

	/**
	 * 根据乘客数更新乘车人数
	 */
	private void updatePassengerCount() {

		// In realname mode the count is the number of selected passengers, so removing or adding
		// one changes the price.
		if ("1".equals(isrealname)) {
			adult_count = OftenUseHolder.selectedOftenUses.size();
		} else {

			// Bupin books one whole vehicle, so the count stays 1. Pin parses the count view, and
			// a non-numeric text throws here.
			if (!isPin) {
				adult_count = 1;
			} else {
				adult_count = Integer.valueOf(tv_passangernum_pin.getText().toString());
			}
		}

		// passengersNum is updated before the price is refreshed, so both sides see the same
		// count.
		passengersNum = String.valueOf(adult_count);
		refreshTotalPrice();

		// Scrolls to the top once, on the first count update after the page opens.
		if (isFirst) {
			sv_lvshow.smoothScrollTo(0, 0);
			isFirst = false;
		}

	}

	/**
	 * 刷新乘车人
	 */
	private void refreshPassengerViews() {

		// With no schedule, only the counter view is shown and the total is set to zero.
		// adult_price and isPin keep their earlier values.
		if (currentScheduleFlag == null) {

			tv_passangernum_pin.setText(passengersNum);
			tv_ordertotalprice.setText("0.00");
			tv_passangernum_bupin.setVisibility(View.GONE);
			tv_passangernum_pin.setVisibility(View.VISIBLE);
			img_passengernum_jiantou.setVisibility(View.VISIBLE);

		} else {

			// seatnum must be an integer string, or parseInt throws and the passenger and price
			// refresh stops.
			maxpassengercount = Integer.parseInt(currentScheduleFlag.seatnum);

			// Over the limit this only warns. Pay is where the order is blocked.
			if (adult_count > maxpassengercount) {
				String message;
				// "1".endsWith(flag) is true for "1" and also for an empty flag. Those get the
				// bupin wording and everything else the pin wording.
				if ("1".endsWith(currentScheduleFlag.scheduleflag)) {
					message = getResources().getString(R.string.tortavik_apply_order_activity_message, "不拼车", String.valueOf(maxpassengercount));
				} else {
					message = getResources().getString(R.string.tortavik_apply_order_activity_message, "拼车", String.valueOf(maxpassengercount));
				}
				MyApplication.reportEvent(message);
			}

			if ("1".equals(isrealname)) {
				// Stores the seat limit in the shared OftenUseHolder.flag and shows it next to the
				// passenger list.
				OftenUseHolder.flag = maxpassengercount;
				tv_maxPassengerCount.setText(maxpassengercount + "");
				ll_add_realpassenger.setVisibility(View.VISIBLE);
				ll_passengersNum.setVisibility(View.GONE);

				if (OftenUseHolder.selectedOftenUses != null) {
					if (OftenUseHolder.selectedOftenUses.size() > maxpassengercount) {
						String message;
						if ("1".endsWith(currentScheduleFlag.scheduleflag)) {
							message = getResources().getString(R.string.tortavik_apply_order_activity_message, "不拼车", String.valueOf(maxpassengercount));
						} else {
							message = getResources().getString(R.string.tortavik_apply_order_activity_message, "拼车", String.valueOf(maxpassengercount));
						}
						MyApplication.reportEvent(message);
					}
				}
			} else {
				// Without realname, any picked passengers are dropped so none are submitted, and
				// the count comes from the counter view.
				if (OftenUseHolder.selectedOftenUses != null) {
					OftenUseHolder.selectedOftenUses.clear();
					if (orderpassengeradapter != null) {
						orderpassengeradapter.notifyDataSetChanged();
					}
				}
				ll_add_realpassenger.setVisibility(View.GONE);
				ll_passengersNum.setVisibility(View.VISIBLE);
				img_passengernum_jiantou.setVisibility(View.VISIBLE);

				passengersNum = tv_passangernum_pin.getText().toString();
			}
			// isPin must be set before the counter branch below and before refreshTotalPrice,
			// which multiplies by the count only in pin mode.
			if ("1".equals(currentScheduleFlag.scheduleflag)) {
				isPin = false;
			} else {
				isPin = true;
			}

			if (isPin) {
				tv_passangernum_pin.setText(passengersNum);
				tv_passangernum_bupin.setVisibility(View.GONE);
				tv_passangernum_pin.setVisibility(View.VISIBLE);
				img_passengernum_jiantou.setVisibility(View.VISIBLE);
				// In pin mode a tap on the count row opens the count dialog. In bupin mode the
				// listener is removed and the row shows "限" followed by the seat limit.
				ll_passengersNum.setOnClickListener(TortavikApplyOrderActivity.this);
			} else {
				tv_passangernum_pin.setVisibility(View.GONE);
				img_passengernum_jiantou.setVisibility(View.GONE);
				tv_passangernum_bupin.setVisibility(View.VISIBLE);
				tv_passangernum_bupin.setText("限" + maxpassengercount);
				ll_passengersNum.setOnClickListener(null);
			}
			// The raw price is shown for a moment. updatePassengerCount, through
			// refreshTotalPrice, soon replaces it with the computed total.
			tv_ordertotalprice.setText(currentScheduleFlag.price);

			if (currentScheduleFlag.price == null) {
				adult_price = 0f;
			} else {
				// A null price counts as zero. appendprice has no such guard, and Float.parseFloat
				// throws when it is null.
				adult_price = Float.parseFloat(currentScheduleFlag.price);
			}
			add_price = Float.parseFloat(currentScheduleFlag.appendprice);
			insurance_price = Float.parseFloat("0.00");
			// Recomputes the count and then the price. This is the step that turns the new prices
			// into the shown total.
			updatePassengerCount();

		}

	}

	/**
	 * 刷新优惠券显示
	 * 
	 */
	private void updateCouponViews() {
		// Every coupon view is hidden and taps are enabled first, then exactly one state is shown:
		// none, the chosen coupon, or a count of usable coupons.
		ll_coupon_choiceone.setVisibility(View.GONE);
		tv_coupon_price.setVisibility(View.GONE);
		ll_coupon_has.setVisibility(View.GONE);
		tv_coupon_none.setVisibility(View.GONE);
		ll_coupon_info.setOnClickListener(this);

		// A null list (not loaded or failed) and an empty list both show the no-coupon text and
		// disable taps.
		if (unuseCouponList == null) {
			tv_coupon_none.setVisibility(View.VISIBLE);
			ll_coupon_info.setOnClickListener(null);
			return;
		}

		if(unuseCouponList.size()==0){
	        tv_coupon_none.setVisibility(View.VISIBLE);
	        ll_coupon_info.setOnClickListener(null);
	        return;
	    }
		// 如果当前已经选择了某个优惠券去验证是否可用
		if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
			// The chosen coupon is still usable for the current ticket amount, so its value is
			// shown.
			ll_coupon_choiceone.setVisibility(View.VISIBLE);
			tv_coupon_price.setVisibility(View.VISIBLE);
			
			String couponInfo = "";
			// amounttype "0" shows couponamount through a string resource, and "1" shows the
			// coupon's own discount text.
			if ("0".equals(currentCoupon.amounttype)) {
				couponInfo = getResources().getString(R.string.tortavik_apply_order_activity_coupon_info, String.valueOf(currentCoupon.couponamount));
			} else if ("1".equals(currentCoupon.amounttype)) {
				couponInfo = StringUtils.nullToEmpty(currentCoupon.getDiscounttext());
			}
			tv_coupon_price.setText(couponInfo);
		} 
		// 验证所有优惠券是否可用
		else {
			// 验证后清空当前优惠券
			currentCoupon = null;
			// The chosen coupon is dropped, and the coupons usable for this amount are counted.
			// With 3 loaded and 2 usable, the area shows 2.
			int enablableCount = 0;
			for (UserCouponInfo info : unuseCouponList) {
				if (info.enableDiscount(String.valueOf(ticketAmoutPrice))) {
					enablableCount++;
				}
			}
			if (enablableCount == 0) {
				tv_coupon_none.setVisibility(View.VISIBLE);
				ll_coupon_info.setOnClickListener(null);
			} else {
				ll_coupon_has.setVisibility(View.VISIBLE);
				tv_coupon_num.setText(String.valueOf(enablableCount));
			}
		}
	}

	/**
	 * 计算实际支付的金额
	 */
	private void refreshTotalPrice() {
		// All four totals start from zero each time, so nothing carries over from an earlier
		// schedule or count.
		ticketAmoutPrice = 0f;
		totalAmoutPrice = 0f;
		couponamount = 0f;
		realpayamount = 0f;

		// Bupin charges once per vehicle and pin charges per seat. With a price of 30, an append
		// price of 5 and 3 people, pin gives 95 and bupin gives 35.
		if (!isPin) {
			ticketAmoutPrice = adult_price + add_price;
		} else {
			ticketAmoutPrice = adult_price * adult_count + add_price;
		}

		totalAmoutPrice = ticketAmoutPrice + insurance_price;

		// The first refresh after a reset fetches coupons. Later refreshes only re-check the
		// loaded list, which may drop currentCoupon.
		if (unuseCouponList == null) {
			loadCoupons();
		} else {
			updateCouponViews();
		}

		if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
			// The discount is worked out from the per-seat price and the ticket total, and only
			// while the coupon still applies.
			couponamount = currentCoupon.discountAmount(String.valueOf(adult_price), String.valueOf(ticketAmoutPrice));
		}

		// 计算优惠金额
		if (StringUtils.isNotEmpty(orderPrepareResult.reduceamount) && StringUtils.isNotEmpty(orderPrepareResult.reduceid)) {
			// The reduction applies only when both reduceamount and reduceid are present and the
			// amount is positive. It lowers totalAmoutPrice, which is the value sent with the
			// order.
			float reduceamount = Float.parseFloat(orderPrepareResult.reduceamount); // 立减金额
			if (reduceamount > 0) {
				totalAmoutPrice -= reduceamount;
			}
		}

		// The coupon comes off only the paid amount, not totalAmoutPrice.
		realpayamount = totalAmoutPrice;
		if (couponamount > 0) {
			realpayamount = totalAmoutPrice - couponamount;
		}

		// A coupon or reduction that covers everything still leaves 0.01. For example, a total of
		// 20 with a coupon of 25 gives 0.01, while a total of 0 stays 0.
		if (realpayamount <= 0) {
			if (totalAmoutPrice > 0) {
				realpayamount = 0.01f;
			}
		}

		// The total is shown with two decimals, so 35 appears as 35.00.
		this.tv_ordertotalprice.setText(StringUtils.formatDecimal(Float.valueOf(realpayamount), "0.00"));
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Reuses the prepare API and progress dialog, creating them if this is the first request.
		if (tortaVikNewServer == null) {
			tortaVikNewServer = new TortavikTicketApi();
		}

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, tortaVikNewServer);
		}

		List<PassengerVO> passengerlist = new ArrayList<PassengerVO>();
		PassengerVO passengerVO;

		// Passengers are sent only in realname mode, taken in their stored order from the shared
		// selection.
		if ("1".equals(isrealname)) {// 需要实名状态，才会有提交联系人
			for (int i = 0; i < OftenUseHolder.selectedOftenUses.size(); i++) {
				passengerVO = new PassengerVO();
				OftenUse oftenuser = OftenUseHolder.selectedOftenUses.get(i);
				// The card type is stored as text and must parse as an integer, or submission
				// stops with an exception.
				passengerVO.setCardtype(Integer.parseInt(oftenuser.getCardtype()));
				// The first bad card number stops the whole submission after its message.
				// Passengers already collected are discarded.
				if (!checkIdNum(oftenuser.getIdnum())) {
					return;
				}
				passengerVO.setIdnum(oftenuser.getIdnum());
				passengerVO.setPassengername(oftenuser.getName());
				passengerVO.setPassengerphone(oftenuser.getPhonenum());
				passengerlist.add(passengerVO);
			}
		}

		// The coupon id is sent only if the coupon still applies to the ticket amount. Otherwise
		// it is an empty string.
		String couponId = "";
		if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
			couponId = StringUtils.nullToEmpty(currentCoupon.couponid);
		}

		// The request mixes page state with the current schedule's scheduleflag, vehicletypeid,
		// appendprice and operationrouteid, and with orgcode, stationlock, isrealname and reduceid
		// from the prepare result.
		TortavikCreateorderRequest request = new TortavikCreateorderRequest();
		request.orgcode = orderPrepareResult.orgcode;
		request.startname = departcityname;
		request.reachname = reachcityname;
		request.startaddress = departstationname;
		request.origin = startstationcoordinate;
		request.reachaddress = reachstationname;
		request.destination = reachstationcoordinate;
		request.stationlock = orderPrepareResult.stationlock;
		request.passengerphone = et_passengerphone.getText().toString();
		request.passengernum = passengersNum;
		// totalprice is the pre-coupon total formatted with two decimals, while couponamount is
		// sent separately as raw float text such as "10.0".
		request.totalprice = StringUtils.formatDecimal(totalAmoutPrice, "0.00");
		request.departtime = departtime;
		request.scheduleflag = currentScheduleFlag.scheduleflag;
		request.vehicletypeid = currentScheduleFlag.vehicletypeid;
		request.appendprice = currentScheduleFlag.appendprice;
		request.couponid = couponId;
		request.couponamount = String.valueOf(couponamount);
		request.luggageamount = String.valueOf(luggageamount);
		
		//备注信息
		TortavikCreateOrderRemark remark = new TortavikCreateOrderRemark();
		// Without a remark from the notes dialog, an empty remark object is sent.
		if(newRemark != null){			
			remark.remarkitems = newRemark.remarkitems;
			remark.leavemessage = newRemark.leavemessage;
		}
		request.remark = remark;
		request.operationrouteid = currentScheduleFlag.operationrouteid;		
		request.isrealname = orderPrepareResult.isrealname;
		request.passengers = passengerlist;
		request.reduceid = orderPrepareResult.reduceid;
		// The order is created on the server. Success moves to the payment list with the order
		// number.
		tortaVikNewServer.createOrder(request, new ResultHandler<CreateOrderResponseResult>() {

			@Override
			protected void handleSuccessMessage(CreateOrderResponseResult result) {
				
				// Only the status "0000" counts as created. It opens UseCarOrderPayListActivity
				// and closes this page, and any other status shows a generic failure.
				if("0000".equals(result.status)){
					String orderNo =result.createorderresponse.orderno;
					Intent intent = new Intent(TortavikApplyOrderActivity.this, UseCarOrderPayListActivity.class);
					intent.putExtra("orderno", orderNo);
					startActivity(intent);
					finish();
				}else{
					MyApplication.reportEvent("创建订单失败");
				}
			}

			@Override
			protected void handleFailMessage(String message) {
				MyApplication.reportEvent(message);
			}

			@Override
			protected void dialogDissmiss(String response) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String response) {
				progressDialog.show();
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}
		});

	}


	/**
	 * 得到用户所绑定的乘车人，未登录时先跳转登录
	 */
	private PassengerApi passengerServer;

	/**
	 * When logged out, this opens the login screen for request 99 and returns. onActivityResult
	 * then calls this method again.
	 */
	private void loadOftenPassengers() {
		if (!SessionStore.getInstance().isLogin()) {
			// Records login source 20 before opening the login screen.
			CacheManager.Analytics.setLoginSource(20);
			Intent intent = new Intent(this, UserLoginAcitivty.class);
			startActivityForResult(intent, 99);
			return;
		}

		if (passengerServer == null) {
			passengerServer = new PassengerApi();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, passengerServer);
		}

		ConfigStore configStore = MyApplication.getConfig();
		VipUser user = configStore.getConfig(VipUser.class);
		String userid = user.getUserid();

		// Asks for the user's stored passengers, first page with up to 100 entries. They are kept
		// in OftenUseHolder for the passenger screens.
		passengerServer.loadPassengers(userid,"1","100", new ResultHandler<OftenUseList>() {

			@Override
			protected void handleSuccessMessage(OftenUseList result) {
				// A null list from the server keeps the earlier shared list.
				ArrayList<OftenUse> list = result.getPis();
				if (list != null) {
					OftenUseHolder.oftenUseList = list;
				}

			}

			@Override
			protected void handleFailMessage(String message) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogDissmiss(String response) {
				progressDialog.dismiss();
			}

			@Override
			protected void dialogShow(String response) {
				progressDialog.show();
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}
		});

	}

	/**
	 * Rejects an empty card number or one containing a space, with a message for each case.
	 */
	public boolean checkIdNum(String idnum) {
		if (TextUtils.isEmpty(idnum)) {
			MyApplication.reportEvent("乘车人的证件号码不能为空!");
			return false;
		} else if (ValidationUtil.containsSpace(idnum)) {
			MyApplication.reportEvent("乘车人的证件号码不可以包含空格,请重新填写!");
			return false;
		}
		return true;
	}

	@Override
	public void onFailure(String value) {
		// Receives the count picked in the count dialog as text. It updates the view, adult_count
		// and passengersNum, then the price.
		tv_passangernum_pin.setText(value);
		adult_count = Integer.parseInt(value);
		this.passengersNum = value;
		refreshTotalPrice();
	}

	@Override
	public void onSuccess(List<RemarkItems> remarkItems, String leavemessage, int luggageamount) {
		// Receives the notes dialog result. It stores the checked items, the note and the luggage
		// count, then marks the remark as set.
		newRemark = new Remark();
		this.remarkItems = remarkItems;
		this.leavemessage = leavemessage;

		remark = "";
		// Checked descriptions are joined with commas and the trailing comma is cut. A and B
		// become "A,B"; with nothing checked the text is empty.
		for (int i = 0; i < this.remarkItems.size(); i++) {
			if (this.remarkItems.get(i).isChecked()) {
				remark += remarkItems.get(i).remarkdescription + ",";
			}
		}

		if (StringUtils.isNotEmpty(remark)) {
			newRemark.remarkitems = remark.substring(0, remark.length() - 1);
		} else {
			newRemark.remarkitems = "";
		}

		newRemark.leavemessage = leavemessage;

		// remark keeps the JSON of newRemark. submitOrder reads newRemark directly.
		remark = new Gson().toJson(newRemark);

		this.luggageamount = luggageamount;

		tv_otherneed.setText("【已备注】");
	}

	@Override
	public void onEmpty(String value) {
		if (StringUtils.isNotEmpty(value)) {
			// The picked time is stored in display form, so "08:30" becomes "08点30分". Pay converts
			// it back to HH:mm.
			String str = DateUtils.reformat(value, "HH:mm", "HH点mm分");
			tv_usercartime.setText(str);
		} else {
			tv_usercartime.setText(null);
		}
	}

	/**
	 * 出发时间 回调
	 */
	@Override
	public void onCancel(String value) {
		// Receives the index picked in the date dialog. Without a date list nothing changes.
		if (orderPrepareResult == null || orderPrepareResult.datelist == null) {
			return;
		}

		int value2 = Integer.valueOf(value);
		// 是拼车并且拼车时间表不为空时，从发车时间表中获取数据
		boolean selectTime = isPin && orderPrepareResult.stationtimesval != null && orderPrepareResult.stationtimesval.size() > 0;
		// 为0选择了时间，为1是选择日期
		int value3 = selectTime ? 0 : 1;
		// In pin mode with a non-empty stationtimesval the index points into that list, otherwise
		// into datelist. Index 2 picks the third entry, and an out-of-range index changes nothing.
		List<TortavikDateVO> stationtimesval;
		if (value3 == 0) {// 选择时间
			stationtimesval = orderPrepareResult.stationtimesval;
			if (value2 >= 0 && value2 < stationtimesval.size()) {
				TortavikDateVO tortavikDateVO = stationtimesval.get(value2);
				departdate = tortavikDateVO.date;
				tv_usercardate.setText(tortavikDateVO.dateval);
			}
		} else {// 选择日期
			if (value2 >= 0 && value2 < orderPrepareResult.datelist.size()) {
				TortavikDateVO tortavikDateVO = orderPrepareResult.datelist.get(value2);
				departdate = tortavikDateVO.date;
				tv_usercardate.setText(tortavikDateVO.dateval);
			}
		}

	}

	/**
	 * 登录返回后获取用户信息和乘车人列表，再进行预提交请求；处理站点和优惠券的选择结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass handles the result first. Login results are then handled here before the
		// code switch below.
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login the phone is pre-filled, passengers are loaded, and prepare
		// runs if both stations are set. A cancelled login closes the page.
		if (requestCode == 99) {// 登录界面
			if (RESULT_OK == resultCode) {
				user = MyApplication.getConfig().getConfig(VipUser.class);

				// 预填充手机号码
				if (user != null) {
					if (user.getPhonenum() != null && !"null".equals(user.getPhonenum())) {
						et_passengerphone.setText(user.getPhonenum());
					}
				}
				// 登陆后获取乘车人
				loadOftenPassengers();
				// 登陆返回后预先提交订单
				if (StringUtils.isNotEmpty(departstationname) && StringUtils.isNotEmpty(reachstationname)) {
					requestOrderPrepare();
				}

			} else {
				MyApplication.reportEvent("取消登录");
				finish();
			}
		}

		// Cancelled results and those without data stop here. The login code is not in the switch,
		// so it ends here too.
		if (RESULT_OK != resultCode || data == null) {
			return;
		}

		switch (requestCode) {
		case CODE_FOR_STARTSTATION:
			// The chosen pickup station updates the name, the coordinate and the view, and prepare
			// runs again once both stations are known.
			TortavikDepartStation startstation = (TortavikDepartStation) data.getSerializableExtra("startstation");
			if (startstation != null) {
				
				String tvstartstation = startstation.stationname;
				departstationname = tvstartstation;
				startstationcoordinate = startstation.origin;
				tv_departStation.setText(tvstartstation);
			}

			if (StringUtils.isNotEmpty(departstationname) && StringUtils.isNotEmpty(reachstationname)) {
				requestOrderPrepare();
			}
			break;
		case CODE_FOR_REACHSTATION:
			// The drop-off result is read from the same "startstation" extra key as the pickup
			// result.
			TortavikDepartStation reachstation = (TortavikDepartStation) data.getSerializableExtra("startstation");
			if (reachstation != null) {
				String tvreachstation = reachstation.stationname;
				reachstationname = tvreachstation;
				reachstationcoordinate = reachstation.origin;
				tv_reachStation.setText(tvreachstation);
			}

			if (StringUtils.isNotEmpty(departstationname) && StringUtils.isNotEmpty(reachstationname)) {
				requestOrderPrepare();
			}
			break;

		// Only the chosen coupon is stored here. onResume, which runs after this callback,
		// recomputes the price and the coupon display.
		case CODE_FOR_CCOUPON:// 选择优惠券返回的结果
			UserCouponInfo couponInfo = (UserCouponInfo) data.getSerializableExtra("coupon");
			if (couponInfo == null) {
				currentCoupon = null;
			} else {
				currentCoupon = couponInfo;
			}
			break;

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the new extras. readIntentExtras then rebuilds the
		// whole page from them.
		super.onNewIntent(intent);
		setIntent(intent);
		readIntentExtras();
	}

	/**
	 * 实名时刷新乘坐人数
	 */
	@Override
	protected void onResume() {
		// Passenger changes made on other screens arrive through OftenUseHolder. In realname mode
		// the list adapter is created or refreshed, then the count and price are recomputed, and
		// any exception is only printed.
		super.onResume();
		try {
			if ("1".equals(isrealname)) {
				if (orderpassengeradapter == null) {
					orderpassengeradapter = new TortavikOrderpassengeradapter(TortavikApplyOrderActivity.this);
					orderpassengeradapter.setOftenUserData(OftenUseHolder.selectedOftenUses);
					orderpassengeradapter.setIPassenger(iPassenger);
					lv_show_passenger.setAdapter(orderpassengeradapter);

				} else {
					orderpassengeradapter.setOftenUserData(OftenUseHolder.selectedOftenUses);
					orderpassengeradapter.notifyDataSetChanged();
				}
				updatePassengerCount();

			} else {

				refreshTotalPrice();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passenger list callbacks. Edit and remove act on positions in
	 * OftenUseHolder.selectedOftenUses, and a removal recomputes the count and price.
	 */
	private final IPassenger iPassenger = new IPassenger() {

		@Override
		public void selectPassenger(int position) {

		}

		@Override
		public void editorPassenger(int position) {
			OftenUse oftenUser = OftenUseHolder.selectedOftenUses.get(position);
			openEditPassenger(oftenUser, position);
		}

		@Override
		public void setDataFromUI() {

		}

		@Override
		public void removePassenger(int position) {

			// The entry is removed from the shared list, so the adapter refresh and the new count
			// both show it gone.
			OftenUseHolder.selectedOftenUses.remove(position);
			if (orderpassengeradapter != null) {
				orderpassengeradapter.notifyDataSetChanged();
			}
			updatePassengerCount();
		}

		@Override
		public void selectcartype(int position) {

		}
	};

	@Override
	public void setListenerAction(View view) {
		// Most actions first need both stations and a current schedule. Without them a prompt is
		// shown or the tap is ignored.
		switch (view.getId()) {
		case R.id.tv_reachStation:// 下车地点
			// The drop-off list needs the pickup station, which is passed on to
			// TortavikReachNameActivity.
			if (StringUtils.isEmpty(departstationname)) {
				MyApplication.reportEvent("请先选择上车地点");
				return;
			}
			Intent intent1 = new Intent(mContext, TortavikReachNameActivity.class);
			intent1.putExtra("departcityname", departcityname);
			intent1.putExtra("reachcityname", reachcityname);
			intent1.putExtra("departstationname", departstationname);
			startActivityForResult(intent1, CODE_FOR_REACHSTATION);
			break;

		case R.id.tv_departStation:// 上车地点
			Intent intent = new Intent(mContext, TortavikStartNameActivity.class);
			intent.putExtra("departcityname", departcityname);
			intent.putExtra("reachcityname", reachcityname);
			startActivityForResult(intent, CODE_FOR_STARTSTATION);
			break;

		case R.id.btn_pay:// 提交订单
			// Before submitting, pay checks in order: both stations, a schedule, a time, at least
			// one passenger, the seat limit and a phone number.
			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}

			String departtimeString = tv_usercartime.getText().toString();
			if (StringUtils.isEmpty(departtimeString)) {
				MyApplication.reportEvent("请选择出发时间");
				return;
			}

			if (adult_count <= 0) {
				MyApplication.reportEvent("至少要选择一个乘车人哦");
				return;
			}

			// In realname mode the limit applies to the number of selected passengers, otherwise
			// to adult_count. Either way, going over it blocks submission.
			if ("1".equals(isrealname)) {
				if (OftenUseHolder.selectedOftenUses != null) {
					if (OftenUseHolder.selectedOftenUses.size() > maxpassengercount) {
						String message;
						if ("1".endsWith(currentScheduleFlag.scheduleflag)) {
							message = getResources().getString(R.string.tortavik_apply_order_activity_message, "不拼车", String.valueOf(maxpassengercount));
						} else {
							message = getResources().getString(R.string.tortavik_apply_order_activity_message, "拼车", String.valueOf(maxpassengercount));
						}
						MyApplication.reportEvent(message);
						return;
					}
				}
			} else {
				if (adult_count > maxpassengercount) {
					String message;
					if ("1".endsWith(currentScheduleFlag.scheduleflag)) {
						message = getResources().getString(R.string.tortavik_apply_order_activity_message, "不拼车", String.valueOf(maxpassengercount));
					} else {
						message = getResources().getString(R.string.tortavik_apply_order_activity_message, "拼车", String.valueOf(maxpassengercount));
					}
					MyApplication.reportEvent(message);
					return;
				}
			}

			// Only the phone field's emptiness is checked here.
			if (StringUtils.isEmpty(et_passengerphone.getText().toString())) {
				MyApplication.reportEvent("请输入手机号");
				return;
			}

			// 对出发时间格式化以用于订单提交
			departtimeString = DateUtils.reformat(departtimeString, "HH点mm分", "HH:mm");
			// Joins the stored date and the time, so "08点30分" is sent as the date followed by "
			// 08:30".
			departtime = departdate + " " + departtimeString;
			submitOrder();

			break;
        // The date and time views open the same picker. Its choices come back through onCancel and
        // onEmpty.
        case R.id.tv_usercardate:
		case R.id.tv_usercartime:// 出发时间选择
			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}

			List<TortavikDateVO> date = orderPrepareResult.datelist;
			if (date == null || date.size() <= 0) {
				return;
			}

			// The dialog gets the whole prepare result, the mode and the current date, since pin
			// mode offers station times instead of dates.
			myDialogPresent.toshowTortavikSelectTimeDialog(orderPrepareResult, isPin, StringUtils.nullToEmpty(departdate));
			break;
		case R.id.rl_addpassenger:// 添加乘车人
			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}

			// A missing shared list becomes an empty list. Stored passengers open the manager
			// screen; otherwise the add screen opens straight away.
			if (OftenUseHolder.oftenUseList == null) {
				OftenUseHolder.oftenUseList = new ArrayList<OftenUse>();
			}
			if (OftenUseHolder.oftenUseList.size() > 0) {
				Intent intent2 = new Intent();
				intent2.setClass(this, ManagerpassengerinitActivity.class);
				intent2.putExtra("from", "TortaVik");
				intent2.putExtra("supportTypeList", supportTypeList);
				startActivity(intent2);
			} else {
				openAddPassenger();
			}

			break;
		case R.id.tv_otherneed:// 备注
			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}

			// The notes dialog opens with the last remark items, note and luggage count, and its
			// result comes back through onSuccess.
			myDialogPresent.toshowTortavikNotesDialog(remarkItems, leavemessage,luggageamount);
			break;
		case R.id.ll_passengersNum:// 乘车人数

			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}
            // The count dialog is limited to maxpassengercount, and the pick comes back through
            // onFailure.
            myDialogPresent.toshowTortavikSelectNumDialog(adult_count, maxpassengercount);
			break;

		case R.id.ll_coupon_info:// 优惠券
			// Taps do nothing without loaded coupons. updateCouponViews also removes this listener
			// in that case.
			if (unuseCouponList == null || unuseCouponList.size() <= 0) {
				return;
			}
			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}
			// The currently usable coupon is passed so the coupon screen can preselect it. The
			// result comes back under CODE_FOR_CCOUPON.
			String couponid = "";
			if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
				couponid = StringUtils.nullToEmpty(currentCoupon.couponid);
			}
			String category = null;
			 if (orderPrepareResult != null) {
			 category = StringUtils.nullToEmpty(orderPrepareResult.orgcode);
			 }
			 Intent intent3 = new Intent(this,
			 SelectCouponActivity.class);
			 intent3.putExtra("business", "cjyc");
			 intent3.putExtra("couponid", couponid);
			 intent3.putExtra("category",category);
			 intent3.putExtra("amount", String.valueOf(ticketAmoutPrice));
			 startActivityForResult(intent3, CODE_FOR_CCOUPON);

			break;
		case R.id.rl_choicebupin:// 不拼车
			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			// Switching to bupin needs at least one bupin schedule and does nothing when bupin is
			// already current.
			if (bupinScheduleflaglist == null || bupinScheduleflaglist.size() <= 0) {
				MyApplication.reportEvent("当前线路不支持此模式");
				return;
			}

			if (!isPin) {
				return;
			}

			// The chosen time is cleared, because a time picked for one mode may not be valid for
			// the other.
			tv_usercartime.setText(null);

			// The last chosen vehicle is reused if its index is still valid, otherwise the first
			// one.
			if (bupinPosition >= 0 && bupinPosition < bupinScheduleflaglist.size()) {

			} else {
				bupinPosition = 0;
			}

			currentScheduleFlag = bupinScheduleflaglist.get(bupinPosition);
			updateScheduleViews();

			refreshPassengerViews();
			refreshTotalPrice();
			break;
		case R.id.rl_choicepin:// 拼车
			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			// Switching to pin needs a pin schedule and does nothing when pin is already current.
			// As with bupin, the time is cleared and the views and price are refreshed.
			if (pinTortavikSchedule == null) {
				MyApplication.reportEvent("当前线路不支持此模式");
				return;
			}

			if(isPin){
				return ;
			}
						
			tv_usercartime.setText(null);

			currentScheduleFlag = pinTortavikSchedule;
			updateScheduleViews();
			refreshPassengerViews();
			refreshTotalPrice();
			break;

		// 价格明细
		case 2131297822:

			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}

			// The price dialog shows reduceamount when reduceid is present, and 0.00 otherwise.
			String reduceamount = "0.00";
			if (StringUtils.isNotEmpty(orderPrepareResult.reduceid) && StringUtils.isNotEmpty(orderPrepareResult.reduceid)) {
				reduceamount = orderPrepareResult.reduceamount;

			}
			// Per-seat price, count, append price, coupon discount and reduction are formatted for
			// the dialog, with insurance passed as a fixed 0.00.
			myDialogPresent.toshowPriceDialog(StringUtils.formatAmount(adult_price), String.valueOf(passengersNum), StringUtils.formatAmount(add_price),
			StringUtils.formatAmount(couponamount), StringUtils.formatAmountText("0.00"), currentScheduleFlag.appendpricedescription,
					isPin ? "拼车" : "不拼车", img_arrow, StringUtils.formatAmountText(reduceamount));

			break;
		case 2131299304:
			if (StringUtils.isEmpty(departstationname) || StringUtils.isEmpty(reachstationname)) {
				MyApplication.reportEvent("请先选择上下车地点");
				return;
			}

			if (orderPrepareResult == null || currentScheduleFlag == null) {
				return;
			}

			requestExtraService(orderPrepareResult.orgcode, "cjyc", "100");
			break;
		}

	}
}
