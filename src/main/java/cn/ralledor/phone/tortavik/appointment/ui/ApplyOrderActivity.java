package cn.ralledor.phone.tortavik.appointment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.DateParser;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.FormatChecker;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.SingleSelectView;
import cn.ralledor.phone.app.view.pickerview.TimePickerView;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.tortavik.appointment.callback.ApplyOrderCallback;
import cn.ralledor.phone.tortavik.appointment.view.MyDialogPresent;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.cityusecar.adapter.UseCarListtimeAdapter;
import cn.ralledor.phone.tortavik.cityusecar.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;
import cn.ralledor.phone.tortavik.cityusecar.bean.Remark;
import cn.ralledor.phone.tortavik.cityusecar.bean.RemarkItems;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterLines;
import cn.ralledor.phone.tortavik.cityusecar.ui.UseCarMapsActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.server.CouponListTask;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.adapter.Orderpassengeradapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.specialline.order.bean.PassengerVO;
import cn.ralledor.phone.specialline.order.ui.AddPassengerActivity;
import cn.ralledor.phone.specialline.order.ui.ManagerpassengerinitActivity;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import android.os.Message;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.usercar.order.UseCarOrderUnPretrialActivity;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.app.ui.WebBrowseActivity;

public class ApplyOrderActivity extends BaseActivity implements ApplyOrderCallback {
	/**
	 * Request code passed to startActivityForResult when opening SelectCouponActivity;
	 * onActivityResult reads the "coupon" extra only for results carrying this code.
	 */
	private static final int CODE_FOR_CCOUPON = 102;

	// 价格信息
	private float ticketAmoutPrice = 0f, totalAmoutPrice = 0f, couponamount = 0f, realpayamount = 0f;
	/**
	 * Per-person fare parsed from response.price in fillRouteInfo, 0 when the price is null;
	 * updatePriceDisplay multiplies it by adult_count unless the schedule text is "不拼车".
	 */
	private float adult_price = 0f;
	/**
	 * Surcharge parsed from response.appendprice; updatePriceDisplay adds it once per order,
	 * whatever the passenger count.
	 */
	private float add_price = 0f;
	/**
	 * Insurance parsed from response.insuranceprice; it is added after the ticket amount, so
	 * coupon applicability and discounts are judged on the amount without insurance.
	 */
	private float insurance_price = 0f;
	/**
	 * Passenger count used in pricing; starts at 1 and is later set by onPassengerCountChanged or
	 * from the size of PassengerCache.selectedPassengers in refreshPassengers.
	 */
	private int adult_count = 1;

	@com.ta.a.b
	private Button btn_pay;//去支付
	@com.ta.a.b
	private TextView tv_agreement;//协议
	@com.ta.a.b
	private RelativeLayout rl_addpassenger;//添加乘车人
	@com.ta.a.b
	private EditText et_passengername;//乘车人姓名
	@com.ta.a.b
	private EditText et_passengerphone;//乘车人电话
	@com.ta.a.b
	private View view_top;//显示数据的View
	@com.ta.a.b
	private TextView tv_vehicletypeid;//单价
	@com.ta.a.b
	private ImageView img_arrow;

	@com.ta.a.b
	private TextView tv_startstationname;//起点
	@com.ta.a.b
	private TextView tv_endstationname;//终点

	@com.ta.a.b
	private TextView tv_company;//公司名
	@com.ta.a.b
	private TextView tv_CustomerSatisfaction;//满意度
	@com.ta.a.b
	private TextView tv_mileage;//公里数
	@com.ta.a.b
	private LinearLayout lin_ordertotal;//车辆详情
	@com.ta.a.b
	private TextView tv_ordertotalprice;//总费用

	@com.ta.a.b
	private TextView tv_bigbag;//货物件数
	@com.ta.a.b
	private TextView tv_enlarge;//地图放大箭头
	@com.ta.a.b
	private RelativeLayout rel_right;//放大地图

	@com.ta.a.b
	private TextView tv_scheduleflag;//拼车或包车的提示

	/**
	 * Requirement checklist taken from response.remarkitems; onRemarkSaved replaces it with the
	 * edited list, which the notes dialog receives again, checked states included, when reopened.
	 */
	List<RemarkItems> remarkItems;//各种需求列表
	@com.ta.a.b
	private LinearLayout ll_passengersNum;//包车是需要选择人数的需要Linear
	@com.ta.a.b
	private LinearLayout ll_add_realpassenger;//拼车时乘车人Linear
	@com.ta.a.b
	private TextView tv_passengersNum;//乘车人个数
	/**
	 * Quote received from the intent; almost every method dereferences createOrderResult.response,
	 * which loadIntentData checks first, finishing the activity when it is missing.
	 */
	CreateOrderResult createOrderResult;//路单信息
	@com.ta.a.b
	private LinearLayout lin_usercardate;//日期选择的Linear
	@com.ta.a.b
	private LinearLayout lin_usercartime;//时间选择的Linear
	@com.ta.a.b
	private CheckBox cb_agreement;//协议
	@com.ta.a.b
	TextView tv_usercardate;//选择的日期
	@com.ta.a.b
	TextView tv_usercartime;//选择的时间

	private PreferenceHandle config;//用户信息
	/**
	 * User read from preferences in initPage; fillRouteInfo uses its real name and phone as the
	 * default contact.
	 */
	private VipUser user;
	/**
	 * Countdown thread started by onTimeSelected; stopWorker interrupts it while it is alive and
	 * drops the reference.
	 */
	Thread mThread;
	/**
	 * progressDialog is built with whichever server first needs it (the passenger query in
	 * loadPassengers or order creation) and is reused afterwards; progressDialog1 belongs to the
	 * rule queries.
	 */
	ProgressDialog progressDialog,progressDialog1;
	private QtripGlobalServer globalServer;
	/**
	 * Shows the date, time, count, notes, price and confirmation dialogs; this activity is
	 * registered as its callback, so choices return through the ApplyOrderCallback methods below.
	 */
	private MyDialogPresent myDialogPresent;
	private TimePickerView pvCustomDate;
	private TimePickerView pvCustomTime;
	private Orderpassengeradapter orderpassengeradapter;
	@com.ta.a.b
	private LinearLayout lin_passengersNum;//选择人数的Linear
	@com.ta.a.b
    private MapView myMapView;
	/**
	 * Shows the seat limit for named passengers, filled in fillRouteInfo from
	 * PassengerCache.maxCount.
	 */
	private TextView tv_maxPassengerCount; // 单笔包车时最多和拼车的乘车人数时，显示的信息

	/**
	 * "1" selects named passengers held in PassengerCache; any other value, including the empty
	 * string that a null becomes in fillRouteInfo, selects a plain seat count.
	 */
	private String isrealname;//是否实名接口
	private RouterLines routerLines;//线路信息
	private OperationRouteVO operationRouteVO;
	/**
	 * Passenger count as text; the pay button refuses "0". Count mode takes it from
	 * tv_passengersNum or onPassengerCountChanged, named mode from the selected list size, and
	 * submitOrder sends it unchanged.
	 */
	private String passengersNum ="0";//乘车人人数
	/**
	 * Departure as "yyyy-MM-dd HH:mm", rebuilt from the shown date and time on each pay tap and
	 * read later by submitOrder.
	 */
	private String departtime = "";
	/**
	 * Minute step for the default time and the free time dialog; replaced by response.timestep
	 * when present, and 1 leaves the current minute unrounded.
	 */
	private int haveInterval=5;//时间间隔
	private final IPassenger iPassenger = new PassengerListener(this);
	/**
	 * Coupon chosen in SelectCouponActivity; updateCouponView drops it when it no longer applies
	 * to the current ticket amount, for example after the passenger count falls.
	 */
	private UserCouponInfo currentCoupon;
	private UseCarNewServer useCarNewServer;
	private PassengerServer passengerServer;

	/**
	 * updateCouponView hides these four views, then shows ll_coupon_has with a count,
	 * tv_coupon_choiceone together with tv_coupon_price for a chosen coupon, or tv_coupon_none.
	 */
	private LinearLayout ll_coupon_has;

	private TextView tv_coupon_num;

	private TextView tv_coupon_choiceone;

	private TextView tv_coupon_price;

	private TextView tv_coupon_none;
	@com.ta.a.b
	private LinearLayout ll_coupon_info;

	@com.ta.a.b
	TextView tv_mapTextView;
	/**
	 * "HH:mm" departure times of the quote; refreshStationTimes recopies the list and removes
	 * times already past, and the wheel dialog and its confirm listener read from it.
	 */
	List<String> stationTimes= new ArrayList<>();
	/**
	 * Wheel position kept between openings of the station time dialog; TimeWheelListener writes it
	 * and TimeConfirmListener resets it to 0 when it falls outside the list.
	 */
	int selectedTimeIndex = 0;
	@com.ta.a.b
	LinearLayout lin_mapLinear;
	private ScrollView sv_lvshow;
	private ListView lv_show_passenger;
	/**
	 * Lets refreshPassengers scroll the page to the top on its first call only.
	 */
	private boolean isFirst = true;

	/**
	 * loadIntentData has to run before initMap, because initMap reads routerLines, which
	 * loadIntentData sets from the intent.
	 */
	@Override
	public void initPage() {
		//获取布局
		setContentView(R.layout.activity_applyorder);
		setRightText("计价规则");
		setTitleBar("订单填写", R.drawable.icon_share, 0);
		config = MyApplication.getPreferenceHandle();
		user = config.getBean(VipUser.class);

		loadIntentData();

		initMap();

	}

	/**刷新优惠券信息的*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result for the coupon request with data changes the choice; a missing
		// "coupon" extra clears it. Prices are not recomputed here but in onResume, which runs
		// after this callback when the page comes back to the front.
		if (CODE_FOR_CCOUPON == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				if (data != null) {
					UserCouponInfo info = (UserCouponInfo) data.getSerializableExtra("coupon");
					if(info == null){
						currentCoupon = null;
					}else{
						currentCoupon = info;
					}
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Named mode rereads PassengerCache because the passenger pages change it while this page
		// is paused; both branches end in updatePriceDisplay, which also applies a coupon chosen
		// meanwhile.
		if("1".equals(isrealname)){
			refreshPassengers();//判断是否实名拼车 更新乘客信息显示
		}else{
			updatePriceDisplay();//若是包车的话 手动刷新价钱
		}
	}

	/**
	 * Hides the map's scale and zoom controls, then centres the map at zoom 16 on the start
	 * station and places a marker there.
	 */
	void initMap() {
		myMapView.showScaleControl(false);
		myMapView.showZoomControls(false);
		// The zoom control is looked up as the map's child at index 1 and hidden only when it is
		// an ImageView or ZoomControls.
		View zoomControl = myMapView.getChildAt(1);
        if (zoomControl != null) {
            if (zoomControl instanceof ImageView || zoomControl instanceof ZoomControls) {
            	zoomControl.setVisibility(View.GONE);
            }
        }
		// Both coordinates must be non-empty, though only the start one is used; it is split on
		// the comma into latitude and longitude, so "31.2,121.4" becomes LatLng(31.2, 121.4).
		if (StringUtils.isNotEmpty(routerLines.getStartstationcoordinate()) && StringUtils.isNotEmpty(routerLines.getEndstationcoordinate())) {
			String[] startStationCoordinate = routerLines.getStartstationcoordinate().split(",");
			LatLng startPoint = new LatLng(Double.parseDouble(startStationCoordinate[0]), Double.parseDouble(startStationCoordinate[1]));

			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(startPoint, 16);

			myMapView.getMap().setMapStatus(msu);
			try {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(startPoint);
				myMapView.getMap().addOverlay(markerOptions);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registers this activity as the click listener of every view passed in.
	 */
	void bindClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}


	//规则说明
	@Override
	protected void onRightTextClick(TextView textView) {
		// Rule code "200" asks for the pricing rules; GlobalConfigCallback uses the same code to
		// pick the page title and the error text.
		if(createOrderResult!=null && routerLines!=null){
			queryOrderRules(createOrderResult.response.orgcode,"cjyc","200");
		}
	}

	/**
	 * Reads the quote, the route and an optional "departdate" in "yyyy-MM-dd" from the intent,
	 * then sets the time step, starts the passenger query, fills the default date and time, fills
	 * the route views and binds the clicks, in that order.
	 */
	void loadIntentData() {
		// 获取路单信息
		createOrderResult = (CreateOrderResult) getIntent().getSerializableExtra("createOrderResult");
		routerLines = (RouterLines) getIntent().getSerializableExtra("routelines");
		String departdate = getIntent().getStringExtra("departdate");
		myDialogPresent=new MyDialogPresent(this);
		myDialogPresent.setMyDialogPresent(this);
		if (createOrderResult != null && routerLines != null) {

			//判断返回对象里面没有，只处理路单部分信息
			if (createOrderResult.response == null) {
				MyApplication.showToast("线路信息有异常，请稍后再试");
				finish();
			} else {
				//间隔时间
				if(StringUtils.isNotEmpty(createOrderResult.response.timestep)){
					// The step has to be known before the default time below is rounded to it.
					haveInterval=Integer.parseInt(createOrderResult.response.timestep);
				}
				//获取默认乘车人
				loadPassengers();

				//初始化日期和时间
				Date curDate = new Date(System.currentTimeMillis()); //获取当前时
				// The date label gets the passed "departdate" as "yyyy年MM月dd日", or today when none
				// was passed.
				if (StringUtils.isNotEmpty(departdate)) {
					tv_usercardate.setText(toChineseDate(departdate));
				} else {
					tv_usercardate.setText(formatChineseDate(curDate));
				}
				//时间
				Calendar calendar = Calendar.getInstance();
				// The default time is the current minute floored to the step plus two more steps;
				// with step 5 at minute 37: 37 / 5 = 7, then (7 + 2) * 5 = 45.
				int minuteNow = calendar.get(Calendar.MINUTE);
				if (1 !=haveInterval) {//1 可以随意选
					int minuteNew = (minuteNow / haveInterval + 2)*haveInterval;
					// Exactly 60 moves to the next full hour, except at hour 23 or later, where
					// the date label advances a day and the hour is left as it is. Results above
					// 60, such as minute 55 giving (11 + 2) * 5 = 65, are normalised by the
					// lenient Calendar to five past the next hour.
					if (minuteNew == 60) {
						calendar.set(Calendar.MINUTE, 0);
						if (calendar.get(Calendar.HOUR_OF_DAY)>=23) {
							tv_usercardate.setText(nextDay(tv_usercardate.getText().toString()));
						} else {
							calendar.add(Calendar.HOUR, 1);
						}
					} else {
						calendar.set(Calendar.MINUTE, minuteNew);
					}
				}
				tv_usercartime.setText(formatTime(calendar.getTime()));

				//载入线路中数据
				fillRouteInfo();

				//监听事件
				bindClickListeners(lin_ordertotal, myMapView,tv_usercardate,tv_usercartime,view_top,tv_enlarge,rel_right,tv_bigbag,tv_passengersNum,btn_pay,tv_agreement,lin_usercardate,lin_usercartime,lin_passengersNum);
			}
		}else{
			MyApplication.showToast("线路信息有异常，请稍后再试  ");
			finish();
		}
	}


	// 点击事件
	@Override
	public void setListenerAction(View view) {
		// Dispatches clicks from the views bound in loadIntentData and from any other view
		// registered with this activity; several ids share one action.
		int id = view.getId();
		switch (id) {
			case R.id.img_arrow: //选人的View 标题旁边的箭头
			case R.id.view_top://点击显示价格详情
				// The price breakdown gets the raw price strings of the quote, the current count
				// and the coupon amount formatted as "0.00".
				myDialogPresent.toshowPriceDialog(createOrderResult.response.price, String.valueOf(adult_count), createOrderResult.response.appendprice, StringUtils.formatMoney(couponamount, "0.00"), createOrderResult.response.insuranceprice, createOrderResult.response.appendpricedescription, createOrderResult.response.scheduleflagval,img_arrow);
				break;
			case R.id.tv_enlarge://放大地图
			case R.id.rel_right:
				MobclickAgent.onEvent(this, "btn_tortavik_bigmap");
				// The large-map page receives the route, the quote and the chosen date and time
				// joined into one string.
				Intent intent=new Intent(this,UseCarMapsActivity.class);
				intent.putExtra("RouterLines", routerLines);
				intent.putExtra("CreateOrderResult", createOrderResult);
				intent.putExtra("stringDateTime", tv_usercardate.getText()+" "+tv_usercartime.getText());
				startActivity(intent);
				break;
			case R.id.lin_usercardate://点击日期
				myDialogPresent.toshowDateDialog(tv_usercardate.getText().toString());
				break;
			case R.id.tv_usercardate:
				myDialogPresent.toshowDateDialog(tv_usercardate.getText().toString());
				break;
			case R.id.lin_usercartime://点击时间
				// With station times the fixed-time wheel opens; otherwise the free time dialog
				// starts from the shown date and time with haveInterval as its step.
				if (createOrderResult.response.stationtimes!=null && createOrderResult.response.stationtimes.size()>0) {
					showStationTimePicker();
				} else {
					myDialogPresent.toshowTimeDialog(tv_usercardate.getText()+" "+tv_usercartime.getText(), haveInterval);
				}
				break;
			case R.id.tv_usercartime:
				if (createOrderResult.response.stationtimes!=null && createOrderResult.response.stationtimes.size()>0) {
					showStationTimePicker();
				} else {
					myDialogPresent.toshowTimeDialog(tv_usercardate.getText()+" "+tv_usercartime.getText(), haveInterval);
				}
				break;
			case R.id.lin_passengersNum: //点击人数
			case R.id.tv_passengersNum:
				// The seat count ranges from 1 to the vehicle's seat number and luggage from 0 to
				// twice it, so seatnum "7" allows up to 14 pieces.
				myDialogPresent.toshowSelectNumDialog(tv_passengersNum, 1, Integer.parseInt(createOrderResult.response.seatnum));
				break;
			// Opens the notes dialog with the current checklist and message; the result arrives in
			// onRemarkSaved.
			case 2131296822://备注
				myDialogPresent.toshowNotesDialog(remarkItems, leaveMessage);
				break;
			case R.id.tv_bigbag://货物
				myDialogPresent.toshowSelectNumDialog(tv_bigbag, 0, Integer.parseInt(createOrderResult.response.seatnum)*2);
				break;
			case R.id.tv_scheduleflag://拼车的View被点击
				if(createOrderResult!= null && routerLines != null){
					queryOrderRules(createOrderResult.response.orgcode, "cjyc","100");
				}
				break;
			case R.id.rl_addpassenger://添加乘车人
				// PassengerCache.oftenUses stays null until PassengerLoadCallback succeeds, so it
				// is created empty here before its size is read.
				if (PassengerCache.oftenUses==null) {
					PassengerCache.oftenUses=new ArrayList<>();
				}

				// With saved passengers the manager page opens to pick from them; with none the
				// add page opens directly.
				if(PassengerCache.oftenUses.size() > 0){
					Intent intent1=new Intent();
				    intent1.setClass(this,ManagerpassengerinitActivity.class);
				    intent1.putExtra("from","TortaVik");
				    startActivity(intent1);
				}else{
					openAddPassenger();
				}
				break;
			case R.id.ll_coupon_info: //选择优惠券的View
				// The picker opens only when the loaded list has entries and gets
				// ticketAmoutPrice, the amount before insurance, to judge which coupons apply.
				if (unuseCouponList != null && unuseCouponList.size() > 0) {
					 Intent intent2 = new Intent(ApplyOrderActivity.this, SelectCouponActivity.class);
					intent2.putExtra("business", "cjyc");
					intent2.putExtra("category", createOrderResult.response.routeid);
					intent2.putExtra("amount", String.valueOf(ticketAmoutPrice));
					startActivityForResult(intent2, CODE_FOR_CCOUPON);
				}
				break;
			// The checks run in order, contact name, phone, agreement, then at least one
			// passenger, and the first failure shows its message and stops.
			case R.id.btn_pay://去支付
				//先确保乘车人的信息都填写完毕
				if(StringUtils.isEmpty(et_passengername.getText().toString())){
					MyApplication.showToast("请输入联系人");
					return;
				}
				if(StringUtils.isEmpty(et_passengerphone.getText().toString())){
					MyApplication.showToast("请输入手机号");
					return;
				}
				if (!cb_agreement.isChecked()) {
					MyApplication.showToast("请先查看服务协议并勾选！");
					return;
				}
				if(passengersNum.equals("0")){
					MyApplication.showToast("至少要选择一个乘车人哦");
					return;
				}

				//根据规则查询支持情况 来说出对话框的提示
				MobclickAgent.onEvent(this, "btn_tortavik_commintorder");
				// The shown date is turned back into "yyyy-MM-dd" and joined with the "HH:mm"
				// time, the form submitOrder sends.
				departtime = DateParser.reformat(tv_usercardate.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd") +" "+tv_usercartime.getText().toString();
				// Both branches open the same confirmation with the same summary; only the last
				// argument differs, "1" for orders that go to pretrial and "0" otherwise.
				if(createOrderResult.response.isorderpretrial!=null&&createOrderResult.response.isorderpretrial.equals("1")){
					myDialogPresent.toshowQueryPayDialog(routerLines.getStartname()+"-"+routerLines.getReachname(),
							routerLines.getStartstationname(),
							routerLines.getEndstationname(),
							tv_usercardate.getText()+" "+
									tv_usercartime.getText(),
							et_passengername.getText()+"  "+et_passengerphone.getText(),
							createOrderResult.response.vehicletypevalue,
							passengersNum+"人/"+createOrderResult.response.scheduleflagval,
							"¥"+tv_ordertotalprice.getText().toString(),
							"1");
				}else{
					myDialogPresent.toshowQueryPayDialog(routerLines.getStartname()+"-"+routerLines.getReachname(),
							routerLines.getStartstationname(),
							routerLines.getEndstationname(),
							tv_usercardate.getText()+" "+
									tv_usercartime.getText(),
							et_passengername.getText()+"  "+et_passengerphone.getText(),
							createOrderResult.response.vehicletypevalue,
							passengersNum+"人/"+createOrderResult.response.scheduleflagval,
							"¥"+tv_ordertotalprice.getText().toString(),
							"0");
				}

				break;
			default:
				break;
		}
	}

	/**填充线路信息*/
	private void fillRouteInfo(){
		//获取起点信息和终点信息
		tv_startstationname.setText(routerLines.getStartstationname());
		// Copies route and quote data into the views, chooses between named passengers and a seat
		// count, parses the three price parts and ends with a price refresh.
		tv_endstationname.setText(routerLines.getEndstationname());

		// 拼车还是包车
		isrealname = StringUtils.nullToEmpty(createOrderResult.response.isrealname);
		// Named mode clears the static selection so passengers chosen for an earlier order do not
		// carry over, and stores the seat number as the selection limit in
		// PassengerCache.maxCount.
		if ("1".equals(isrealname)) {
			PassengerCache.selectedPassengers.clear();
			PassengerCache.maxCount=Integer.parseInt(createOrderResult.response.seatnum);
			tv_maxPassengerCount.setText("(一张订单最多可购" + PassengerCache.maxCount + "人)");
			ll_add_realpassenger.setVisibility(View.VISIBLE);
			ll_passengersNum.setVisibility(View.GONE);
		} else {
			ll_add_realpassenger.setVisibility(View.GONE);
			ll_passengersNum.setVisibility(View.VISIBLE);
			// Count mode takes its starting count from the text already in tv_passengersNum.
			passengersNum = tv_passengersNum.getText().toString();
		}

		//乘车人信息
		if (user != null) {
			// The defaults are skipped both for null and for the literal text "null".
			if (user.getRealname() != null && !user.getRealname().equals("null")) {
				et_passengername.setText(user.getRealname());
			}
			if (user.getPhonenum() != null && !user.getPhonenum().equals("null")) {
				et_passengerphone.setText(user.getPhonenum());
			}
		}

		tv_scheduleflag.setText(createOrderResult.response.scheduleflagval);
		tv_company.setText(createOrderResult.response.orgname);//运输公司名
		tv_CustomerSatisfaction.setText("客户满意度:"+createOrderResult.response.orgsatisfaction);
		tv_mileage.setText("城际里程约:"+createOrderResult.response.rangekm+"公里");

		//金额
		if(createOrderResult.response.price == null){
			// A null price counts as 0 in the price sums.
			adult_price = 0f;
		}else{
			adult_price = Float.parseFloat(createOrderResult.response.price);//成人票价(折扣)
		}
		tv_vehicletypeid.setText(createOrderResult.response.vehicletypevalue + " " + createOrderResult.response.seatnum + "座/"+ createOrderResult.response.price + "元" );//票价显示
		// Surcharge and insurance are parsed once here; each later updatePriceDisplay call reuses
		// these floats.
		add_price = Float.parseFloat(createOrderResult.response.appendprice);//附加费用
		insurance_price = Float.parseFloat(createOrderResult.response.insuranceprice);//保险

		//判断是否可提交
		if(createOrderResult.response.isorderpretrial!=null&&createOrderResult.response.isorderpretrial.equals("1")){
			// The button text follows the pretrial flag: "1" submits the order for review, any
			// other value goes to payment.
			btn_pay.setText("提交订单");
		}else{
			btn_pay.setText("确认支付");
		}

		//站点的时间列表
		if (createOrderResult.response.stationtimes!=null && createOrderResult.response.stationtimes.size()>0) {
			// The times are copied here, then refreshStationTimes copies again, trims and shows
			// the first remaining one for the shown date.
			stationTimes.clear();
			stationTimes.addAll(createOrderResult.response.stationtimes);
			refreshStationTimes();
		}

		// 备注信息
		remarkItems = createOrderResult.response.remarkitems;

		// Runs last because it needs the prices parsed above; on its first call it also starts the
		// coupon query.
		updatePriceDisplay();//刷新价格
	}

	/**拼车刷新乘客信息列表View更新*/
	final void refreshPassengers(){
		if(this.orderpassengeradapter==null){
			this.orderpassengeradapter=new Orderpassengeradapter(this);
			this.orderpassengeradapter.setOftenUserData(PassengerCache.selectedPassengers);
			this.orderpassengeradapter.setIPassenger(this.iPassenger);
			lv_show_passenger.setAdapter(this.orderpassengeradapter);
		}else{
			this.orderpassengeradapter.setOftenUserData(PassengerCache.selectedPassengers);
			this.orderpassengeradapter.notifyDataSetChanged();
		}

		// adult_count and passengersNum both follow the list size, so removing the last passenger
		// makes the pay button refuse with "0".
		adult_count=PassengerCache.selectedPassengers.size();
		passengersNum=String.valueOf(PassengerCache.selectedPassengers.size());
		updatePriceDisplay();
		// The first refresh scrolls the outer ScrollView back to the top.
		if (isFirst) {
			sv_lvshow.smoothScrollTo(0, 0);
			isFirst = false;
		}
	}

	private void refreshStationTimes() {
		if(createOrderResult.response.stationtimes!=null && createOrderResult.response.stationtimes.size()>0){
			stationTimes.clear();
			stationTimes.addAll(createOrderResult.response.stationtimes);
			// With times "08:00", "12:00", "18:00": today at 10:30 the index is 1, so "08:00" is
			// removed and "12:00" shown; today at 19:00 the index is -1, so the date moves to
			// tomorrow and "08:00" is shown from the full list. For a later date
			// indexOfFutureStation also returns -1, so that date stays and the full list is kept.
			if (indexOfFutureStation(createOrderResult.response.stationtimes, tv_usercardate.getText().toString()) == -1) {
				SimpleDateFormat tempTime = new SimpleDateFormat("yyyy年MM月dd日");
				if (tempTime.format(new Date()).equals(tv_usercardate.getText().toString())) {
					tv_usercardate.setText(nextDay(tv_usercardate.getText().toString()));
				}
				tv_usercartime.setText(stationTimes.get(0));
			} else {
				// Entries before the found index are removed from the highest position down, so
				// positions still to be removed do not shift.
				int position1 = indexOfFutureStation(createOrderResult.response.stationtimes, tv_usercardate.getText().toString()) - 1;
				for (int i = position1; i >= 0; i--) {
					stationTimes.remove(i);
				}
				tv_usercartime.setText(stationTimes.get(0));
			}
		}
	}

	/**提交订单*/
	private void submitOrder(){
		// Builds the named passenger list, checks each id card, picks the coupon id and posts the
		// order through UseCarNewServer, whose result goes to UseCarOrderCallback.
		if (useCarNewServer == null) {
			useCarNewServer = new UseCarNewServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, useCarNewServer);
		}

		//拼车乘客信息
		final List<PassengerVO> passengerList = new ArrayList<PassengerVO>();
		// Only named mode sends passengers; in count mode the list stays empty and passengersNum
		// carries the count.
		if ("1".equals(isrealname)) {
			for (int i = 0; i < PassengerCache.selectedPassengers.size(); i++) {
				PassengerVO p = new PassengerVO();
				OftenUse ou = PassengerCache.selectedPassengers.get(i);
				p.setCardtype(Integer.parseInt(ou.getCardtype()));
				// The first passenger whose id fails validateIdCard stops the submission after its
				// message, and nothing is sent.
				if (!validateIdCard(ou.getCardid())) {
					return;
				}
				p.setIdnum(ou.getCardid());
				p.setPassengername(ou.getName());
				p.setPassengerphone(ou.getMobile());
				passengerList.add(p);
			}
		}

		// An empty pretrial flag is sent as "0".
		String isorderpretrial = StringUtils.isEmpty(createOrderResult.response.isorderpretrial) ? "0"
				: createOrderResult.response.isorderpretrial;

		String couponid = "";
		// The coupon id is sent only while the coupon still applies to ticketAmoutPrice; the total
		// sent is totalAmoutPrice before the discount, with couponamount passed beside it.
		if (currentCoupon != null && currentCoupon.enableDiscount(
				String.valueOf(ticketAmoutPrice))) {
			couponid = StringUtils.defaultIfNull(currentCoupon.couponid);
		}

		useCarNewServer.createOrder(createOrderResult.response.orgcode,
				routerLines.getStartname(),
				routerLines.getReachname(),
				routerLines.getStartstationname(),
				routerLines.getStartstationcoordinate(),
				routerLines.getEndstationname(),
				routerLines.getEndstationcoordinate(), et_passengername.getText()
						.toString().trim(), et_passengerphone.getText().toString().trim(),
				passengersNum, String.valueOf(totalAmoutPrice),createOrderResult.response.appendprice,couponid,String.valueOf(couponamount), departtime,
				createOrderResult.response.routeid.toString(),isorderpretrial,
				tv_bigbag.getText().toString(), remarkJson, isrealname, passengerList,
				new UseCarOrderCallback(this));
	}

	/** 将yyyy-MM-dd转为yyyy年MM月dd日*/
	private String toChineseDate(String source) {
		// Turns "yyyy-MM-dd" into "yyyy年MM月dd日" for the date label.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(source);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf2.format(date);
	}

	private String formatChineseDate(Date date) {
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf2.format(date);
	}

	/**
	 * Parses "yyyy年MM月dd日 HH:mm"; on failure the error is printed and null returned, which
	 * indexOfFutureStation treats as no match.
	 */
	private Date parseDateTime(String str) {
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date date = null;
		try {
			date = sdf2.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Formats the time of day as 24-hour "HH:mm".
	 */
	private String formatTime(Date date) {
		SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
		return sdf2.format(date);
	}

	/** 显示传入时间的后一天 */
	private String nextDay(String source) {
		// Adds one day to a "yyyy年MM月dd日" date, leaving month and year rollover to Calendar; if
		// parsing fails the Calendar keeps the current time, so the result is tomorrow.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(source));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.add(Calendar.DAY_OF_MONTH, 1);
		return sdf.format(c.getTime());
	}

	/**站点时间选取Dialog*/
	private void showStationTimePicker() {
		// Opens a wheel over stationTimes positioned at selectedTimeIndex; the wheel listener
		// records moves and the confirm listener applies the recorded index through
		// onTimeSelected.
		TimeWheelListener listener;
		listener = new TimeWheelListener(this);
		View rlsdesc = LayoutInflater.from(this).inflate(R.layout.base_singleselect_dialog, null);
		AlertDialog dialog3 = new AlertDialog.Builder(this).create();
		dialog3.show();
		dialog3.getWindow().setContentView(rlsdesc);
		SingleSelectView singleSelectTime =(SingleSelectView) rlsdesc.findViewById(R.id.date_commen_controller);
		singleSelectTime.setOnWheelChangeListener(listener);
		UseCarListtimeAdapter listadapter =new UseCarListtimeAdapter(this);
		listadapter.setListData(stationTimes);
		singleSelectTime.setAdapter(listadapter);
		singleSelectTime.setSelection(selectedTimeIndex);

		TextView tv_timeSubmit = (TextView) rlsdesc.findViewById(R.id.tv_ucm_timeSubmit);
		ImageView iv_dialogclose = (ImageView) rlsdesc.findViewById(R.id.iv_dialogclose);
		tv_timeSubmit.setOnClickListener(new TimeConfirmListener(this, dialog3, stationTimes));
		iv_dialogclose.setOnClickListener(new DialogCloseListener(this, dialog3));
	}

	// 控制开始
	boolean mWorking = true;

	/**
	 * Interrupts a countdown thread that is still alive and clears the flag, so a CountdownTask
	 * waking later posts nothing; once the flag is false, further calls do nothing.
	 */
	public void stopWorker() {
		if (mWorking) {
			if (mThread != null && mThread.isAlive()) {
				mThread.interrupt();
				mThread = null;
			}
			mWorking = false;
		}
	}

	String pendingNote;

	/**
	 * Created during field initialisation on the main thread, so messages sent from
	 * CountdownTask's background thread are handled on the main thread, where views may be
	 * changed.
	 */
	Handler handler = new ApplyHandler(this);
	Remark remark;
	/**
	 * Free-text note from the notes dialog, handed back to the dialog when it is reopened.
	 */
	String leaveMessage = "";
	/**
	 * JSON of the last saved Remark, or "" before any save; submitOrder sends it as the remark.
	 */
	String remarkJson = "";

	/**
	 * A new date changes which station times are still ahead, so the list is trimmed again.
	 */
	@Override
	public void onDateSelected(String dateStr) {
		tv_usercardate.setText(dateStr);
		refreshStationTimes();
	}

	/**
	 * Shows the chosen departure on the map banner and starts a thread that hides it after
	 * MAP_TIME_MILLIS; each choice starts its own thread, and a formatting error leaves the banner
	 * text unchanged.
	 */
	@Override
	public void onTimeSelected(String timeStr) {
		tv_usercartime.setText(timeStr);
		lin_mapLinear.setVisibility(View.VISIBLE);
		try {
			tv_mapTextView.setText(DateUtils.toDisplayFormat(tv_usercardate.getText() + " " + tv_usercartime.getText()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mWorking = true;
		mThread = new Thread( new CountdownTask(this));
		mThread.start();
	}

	@Override
	public void onRemarkSaved(List<RemarkItems> remarkItems, String leaveMessage) {
		// Joins the descriptions of checked items with commas and drops the last comma, so checked
		// items "A" and "B" give "A,B"; with nothing checked the items text is "".
		remark = new Remark();
		this.remarkItems = remarkItems;
		this.leaveMessage = leaveMessage;
		// 每次重新拼接选中的需求，避免叠加上次的结果
		remarkJson = "";
		for (int i = 0; i < this.remarkItems.size(); i++) {
			if (this.remarkItems.get(i).isChecked()) {
				remarkJson = remarkJson + remarkItems.get(i).remarkdescription + ",";
			}
		}
		if(StringUtils.isNotEmpty(remarkJson)){
			remark.remarkitems = remarkJson.substring(0, remarkJson.length() - 1);
		}else{
			remark.remarkitems = "";
		}
		remark.leavemessage = leaveMessage;
		Gson gson=new Gson();
		// remarkJson first holds the joined list and is then overwritten with the JSON of the
		// whole Remark.
		remarkJson=gson.toJson(remark);
	}

	/**
	 * submitOrder repeats none of the pay-button checks except the id card checks.
	 */
	@Override
	public void onPayClick() {
		submitOrder();
	}

	/**
	 * The count text is parsed for pricing and also kept as text for submission.
	 */
	@Override
	public void onPassengerCountChanged(String count) {
		adult_count = Integer.parseInt(count);
		passengersNum = count;
		updatePriceDisplay();
	}

	/** 查询规则信息 */
	private void queryOrderRules(String ordercode,String bussinesscode,String rulecode){
		// Creates the rule server and its dialog on first use, then asks for the rule page of the
		// given company, business and rule code.
		if (globalServer == null) {
			globalServer = new QtripGlobalServer();
		}
		if (progressDialog1 == null) {
			progressDialog1 = new ProgressDialog(this, globalServer);
		}
		globalServer.getOrderRules(ordercode, bussinesscode, rulecode,new GlobalConfigCallback(this, rulecode));
	}

	/** 返回第一个晚于所选时间的站点时间下标，没有则返回-1 */
	private int indexOfFutureStation(List<String> stationTimes, String date) {
		// Returns the first station time later than a reference moment: the current time when date
		// is today, otherwise midnight of date.
		Date nowDate = new Date(System.currentTimeMillis()); //获取当前时
		Date currentTime;
		Date stationT;
		for (int i = 0; i < stationTimes.size(); i++) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
				if(sdf.format(new Date()).equals(sdf.format(sdf2.parse(date)))){
					currentTime = parseDateTime(date+" "+formatTime(nowDate));
				}else{
					currentTime = parseDateTime(date+" "+"00:00");
				}
				// Station times are always placed on today's date with ":00" seconds, so a later
				// date's midnight is after all of them and the search returns -1.
				stationT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sdf.format(new Date())+" "+stationTimes.get(i)+":00");
				if (currentTime != null && stationT != null && currentTime.before(stationT)) {
					return i;
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		return -1;
	}


	/**
	 * Opens the passenger page in "update" mode with the passenger and its position in the
	 * selected list.
	 */
	private void openEditPassenger(OftenUse oftenUse, int position) {
		Intent intent = new Intent(this, AddPassengerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("classname","TortaVik");
		bundle.putString("stautename", "update");
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		intent.putExtra("oftenUse", oftenUse);
		startActivity(intent);
	}

	/**
	 * Opens the passenger page in "add" mode.
	 */
	private void openAddPassenger() {
		Intent intent2 = new Intent(this, AddPassengerActivity.class);
		intent2.putExtra("stautename", "add");
		startActivity(intent2);
	}

	//查询常用乘车人 存入缓存
	private void loadPassengers() {
		// Without a login the login page opens with request code 99 and the query is skipped;
		// onActivityResult acts on no code but CODE_FOR_CCOUPON.
		if (!CoachConfig.loggedIn) {
			startActivityForResult(new Intent(this, UserLoginAcitivty.class), 99);
			return;
		}
		if (passengerServer == null) {
			passengerServer = new PassengerServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, passengerServer);
		}
		PreferenceHandle config = MyApplication.getPreferenceHandle();
		// The user id is read again from preferences; the query uses the fixed arguments "1" and
		// "100", and its result fills PassengerCache.oftenUses.
		passengerServer.queryPassengers(config.getBean(VipUser.class).getUserid(), "1", "100", new PassengerLoadCallback(this));
	}

	//身份证验证
	public boolean validateIdCard(String idNum) {
		// Checks run in order: empty, spaces, special characters, then the IdCardValidator format;
		// each failure shows its own message and returns false.
		if (TextUtils.isEmpty(idNum)) {
			MyApplication.showToast("乘车人的身份证号码不能为空!");
			return false;
		}
		if (FormatChecker.containsSpace(idNum)) {
			MyApplication.showToast("乘车人的身份证号码不可以包含空格,请重新填写!");
			return false;
		}
		if (FormatChecker.containsSpecialChar(idNum)) {
			MyApplication.showToast("乘车人的身份证号码不可以包含特殊字符,请重新填写!");
			return false;
		}

		if (!IdCardValidator.isValid(idNum)) {
			MyApplication.showToast("乘车人的身份证号码格式不正确!");
			return false;
		}

		return true;
	}

	//刷新价格
	private void updatePriceDisplay() {
		// All four amounts are reset first, so nothing from an earlier pass carries into this one
		// when no coupon applies.
		ticketAmoutPrice = 0;
		totalAmoutPrice = 0;
		couponamount = 0;
		realpayamount = 0;
		// Price 50, surcharge 10, insurance 3, two passengers shared: ticket 50 × 2 + 10 = 110,
		// total 113, and a 20 coupon leaves 93. For "不拼车" the ticket is 50 + 10 = 60 whatever the
		// count.
		if (createOrderResult.response.scheduleflagval.equals("不拼车")) {
			ticketAmoutPrice = adult_price + add_price;
		} else {
			ticketAmoutPrice = adult_price * adult_count + add_price;
		}
		totalAmoutPrice = ticketAmoutPrice + insurance_price;

		// 刷新优惠券数量
		if (unuseCouponList == null) {
			// The first call starts the coupon query; CouponLoadCallback calls this method again,
			// which then takes the other branch.
			loadCoupons();
		} else {
			updateCouponView();
		}

		//处理优惠后的价钱
		if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
			// updateCouponView has already run and may have set currentCoupon to null, in which
			// case no discount applies in this pass.
			couponamount = currentCoupon.discountAmount(String.valueOf(adult_price), String.valueOf(ticketAmoutPrice));
		}
		realpayamount = totalAmoutPrice;
		if(couponamount>0){
			realpayamount = realpayamount - couponamount;
		}
		// A coupon covering the whole total leaves 0.01 to pay, while a total of 0 stays 0.
		if(realpayamount <= 0 && totalAmoutPrice > 0){
			realpayamount = 0.01f;
		}
		tv_ordertotalprice.setText(StringUtils.formatMoney(realpayamount, "0.00"));
	}

	private CouponListTask lotteryServer;
	List<UserCouponInfo> unuseCouponList;

	private void loadCoupons() {
		// The coupon row is not clickable while the query runs; updateCouponView enables it again.
		ll_coupon_info.setOnClickListener(null);
		if (lotteryServer == null) {
			lotteryServer = new CouponListTask();
		}
		// The task object is reused, so it is cancelled before the new query with the route id and
		// the current ticket amount.
		lotteryServer.cancel(true);
		String categoryId = String.valueOf(createOrderResult.response.routeid);
		String amount = String.valueOf(ticketAmoutPrice);
		lotteryServer.queryCoupons("cjyc", categoryId, amount, new CouponLoadCallback(this));
	}

	/**
	 * Hides all coupon views and enables the row, then shows one state: none (list null, empty or
	 * nothing applying), the chosen coupon's text, or the count of applicable coupons.
	 */
	final void updateCouponView() {
		tv_coupon_choiceone.setVisibility(View.GONE);
		tv_coupon_price.setVisibility(View.GONE);
		ll_coupon_has.setVisibility(View.GONE);
		tv_coupon_none.setVisibility(View.GONE);
		ll_coupon_info.setOnClickListener(this);
		//判断显示哪个View
		if (unuseCouponList == null) {
			tv_coupon_none.setVisibility(View.VISIBLE);
			ll_coupon_info.setOnClickListener(null);
		} else if (unuseCouponList.size() == 0) {
			tv_coupon_none.setVisibility(View.VISIBLE);
			ll_coupon_info.setOnClickListener(null);
		} else {
			if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
				tv_coupon_choiceone.setVisibility(View.VISIBLE);
				tv_coupon_price.setVisibility(View.VISIBLE);
				String couponDescription = "";
				// Type "0" shows the amount through the yue_off string, type "1" the coupon's own
				// discount text, and other types leave the text empty.
				if ("0".equals(currentCoupon.amounttype)) {
					couponDescription = getResources().getString(R.string.yue_off, String.valueOf(currentCoupon.couponamount));
				} else if ("1".equals(currentCoupon.amounttype)) {
					couponDescription = StringUtils.defaultIfNull(currentCoupon.getDiscounttext());
				}
				tv_coupon_price.setText(couponDescription);
			} else {
				// The chosen coupon is dropped when it no longer applies, and the count covers
				// only coupons valid for the current ticket amount, so two applying out of five
				// shows "2".
				currentCoupon = null;
				int count = 0;
				for (UserCouponInfo info : unuseCouponList) {
					if (info.enableDiscount(String.valueOf(ticketAmoutPrice))) {
						count = count + 1;
					}
				}
				if (count == 0) {
					tv_coupon_none.setVisibility(View.VISIBLE);
					ll_coupon_info.setOnClickListener(null);
				} else {
					ll_coupon_has.setVisibility(View.VISIBLE);
					tv_coupon_num.setText(String.valueOf(count));
				}
			}
		}

	}


	/**
	 * 实名乘车人列表的删除与编辑
	 */
	static class PassengerListener implements IPassenger {
		/**
		 * Handles delete and edit taps in the named passenger list; the other three callbacks do
		 * nothing.
		 */
		private final ApplyOrderActivity activity;

		PassengerListener(ApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void removePassenger(int position) {
			// An out-of-range position removes nothing, but list, count and price are still
			// refreshed.
			if (position >= 0 && position < PassengerCache.selectedPassengers.size()) {
				PassengerCache.selectedPassengers.remove(position);
			}
			activity.refreshPassengers();
		}

		@Override
		public void editorPassenger(int position) {
			activity.openEditPassenger(PassengerCache.selectedPassengers.get(position), position);
		}

		@Override
		public void selectPassenger(int position) {
		}

		@Override
		public void selectcartype(int position) {
		}

		@Override
		public void setDataFromUI() {
		}
	}

	/**
	 * 常用乘车人查询结果存入缓存，供选择乘车人页面使用
	 */
	static class PassengerLoadCallback extends ResultHandler<OftenUseChange> {
		private final ApplyOrderActivity activity;

		PassengerLoadCallback(ApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(OftenUseChange result) {
			// The cache is replaced by a new list even when the result is empty, so the
			// add-passenger tap then opens the add page.
			PassengerCache.oftenUses = new ArrayList<OftenUse>();
			if (result != null && result.getOftenUses() != null) {
				PassengerCache.oftenUses.addAll(result.getOftenUses());
			}
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 下单结果：需预审的订单进入预审页，其余直接进入支付页
	 */
	static class UseCarOrderCallback extends ResultHandler<cn.ralledor.phone.tortavik.order.bean.CreateOrderResult> {
		private final ApplyOrderActivity activity;

		UseCarOrderCallback(ApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(cn.ralledor.phone.tortavik.order.bean.CreateOrderResult result) {
			// A missing result or response only shows a message and keeps the form open.
			if (result == null || result.createorderresponse == null) {
				MyApplication.showToast("申请订单出现异常");
				return;
			}
			Intent intent = new Intent();
			// The pretrial flag of the server's response, not of the quote, chooses the next page.
			if ("1".equals(result.createorderresponse.isorderpretrial)) {
				intent.setClass(activity, UseCarOrderUnPretrialActivity.class);
				intent.putExtra("createorderresponse", result.createorderresponse);
				intent.putExtra("from", "citycarapply");
			} else {
				intent.setClass(activity, TortaVikOderPaySelectedActivity.class);
				intent.putExtra("orderno", result.createorderresponse.orderno);
				intent.putExtra("gowaitpay", true);
			}
			activity.startActivity(intent);
			// The form finishes after launching the next page, so back does not return to the
			// submitted form.
			activity.finish();
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 站点时间滚轮：记下当前选中的下标
	 */
	static class TimeWheelListener implements SingleSelectView.OnWheelChangeListener {
		/**
		 * Records each wheel move in the activity for TimeConfirmListener to read.
		 */
		private final ApplyOrderActivity activity;

		TimeWheelListener(ApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemSelected(boolean isSelected, int id, String label) {
			activity.selectedTimeIndex = id;
		}
	}

	/**
	 * 站点时间确定：按滚轮选中的下标取时间
	 */
	static class TimeConfirmListener implements View.OnClickListener {
		private final ApplyOrderActivity activity;
		private final AlertDialog dialog;
		private final List<String> times;

		TimeConfirmListener(ApplyOrderActivity activity, AlertDialog dialog, List<String> times) {
			this.activity = activity;
			this.dialog = dialog;
			this.times = times;
		}

		@Override
		public void onClick(View v) {
			// Dismisses first, then ignores an empty list and falls back to the first time when
			// the recorded index lies outside the list, such as index 4 after the list was trimmed
			// to two times.
			dialog.dismiss();
			if (times == null || times.isEmpty()) {
				return;
			}
			int index = activity.selectedTimeIndex;
			if (index < 0 || index >= times.size()) {
				index = 0;
				activity.selectedTimeIndex = 0;
			}
			activity.onTimeSelected(times.get(index));
		}
	}

	/**
	 * 关闭对话框
	 */
	static class DialogCloseListener implements View.OnClickListener {
		private final ApplyOrderActivity activity;
		private final AlertDialog dialog;

		DialogCloseListener(ApplyOrderActivity activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Dismisses only a dialog that is still showing while the activity is not finishing.
			if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * How long the departure banner on the map stays visible: 3000 ms.
	 */
	private static final long MAP_TIME_MILLIS = 3000;

	/**
	 * 地图上的出发时间提示显示一段时间后收起
	 */
	static class CountdownTask implements Runnable {
		/**
		 * Sleeps on a background thread; an interrupt from stopWorker ends it silently, and the
		 * hide message is posted only while mWorking is still true.
		 */
		private final ApplyOrderActivity activity;

		CountdownTask(ApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(MAP_TIME_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			if (activity.mWorking) {
				activity.handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 1：收起地图上的时间提示并结束计时线程
	 */
	static class ApplyHandler extends Handler {
		/**
		 * Message 1 hides the map banner and stops the worker; other messages are ignored.
		 */
		private final ApplyOrderActivity activity;

		ApplyHandler(ApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				activity.lin_mapLinear.setVisibility(View.GONE);
				activity.stopWorker();
			}
		}
	}

	/**
	 * 规则说明：打开服务商给出的规则页面（100 为拼车说明，200 为计价规则）
	 */
	static class GlobalConfigCallback extends ResultHandler<AgreementUrlResult> {
		private final ApplyOrderActivity activity;
		private final String rulecode;

		GlobalConfigCallback(ApplyOrderActivity activity, String rulecode) {
			this.activity = activity;
			this.rulecode = rulecode;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog1.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog1.dismiss();
		}

		@Override
		protected void handleSuccessMessage(AgreementUrlResult result) {
			// A result without a URL shows an error chosen by rule code: "200" for the pricing
			// rules, any other code for the general rules.
			if (result == null || StringUtils.isEmpty(result.agreementurl)) {
				MyApplication.showToast("200".equals(rulecode) ? "计价规则获取失败" : "规则说明获取失败");
				return;
			}
			// The title prefers the server's agreement name, then a fixed text chosen by rule
			// code.
			String title = StringUtils.isNotEmpty(result.agreementname) ? result.agreementname
					: ("200".equals(rulecode) ? "计价规则" : activity.getResources().getString(R.string.tortavik_default));
			Intent intent = new Intent(activity, WebBrowseActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", result.agreementurl);
			activity.startActivity(intent);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 可用优惠券：载入后刷新优惠券一栏与价格
	 */
	static class CouponLoadCallback extends ResultHandler<List<UserCouponInfo>> {
		private final ApplyOrderActivity activity;

		CouponLoadCallback(ApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<UserCouponInfo> list) {
			// A null list becomes empty; the recomputation then sees a non-null list and refreshes
			// the coupon row instead of querying again.
			activity.unuseCouponList = list != null ? list : new ArrayList<UserCouponInfo>();
			activity.updatePriceDisplay();
		}

		@Override
		protected void handleFailMessage(String message) {
			// On failure the list is set empty, so later price refreshes do not query again and
			// the row shows no coupons.
			activity.unuseCouponList = new ArrayList<UserCouponInfo>();
			activity.updateCouponView();
		}
	}
}
