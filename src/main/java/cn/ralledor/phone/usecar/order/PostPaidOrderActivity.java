/*
 * Shows one point-to-point car order on a map and keeps it current by polling. The order number
 * comes from the intent, and the detail request's success callback does the rest: it fills the
 * trip overlay, sets the status title and driver area, and places start and end markers. It then
 * queues a driver-location query after 1 s and a full reload after 30 s, and each reload repeats
 * the same steps. Driver positions come through addressHandler into carHandler, and a new position
 * becomes a driving route from the previous one, along which a car marker is animated. A completed
 * order (realstatus "5") is handed to an end-of-trip screen and this one finishes.
 */
package cn.ralledor.phone.usecar.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.tortavik.order.server.TortavikOrderService;
import cn.ralledor.phone.tortavik.order.server.PassengerServer;
import cn.ralledor.phone.tortavik.order.bean.MyOrigins;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ta.annotation.TAInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import amap.MapUtils;

/**
 * 点对点 订单
 */
public class PostPaidOrderActivity extends BaseMapActivity {

	/**
	 * Status codes compared with the integer parsed from realstatus in updateStatusTitle;
	 * JOURNEY_BEGINED is also the carHandler message code that starts a driver-location query.
	 */
	private static final int DISPATCHED_ORDER = 3;// 尚未出发的订单
	private static final int JOURNEY_BEGINED = 4;// 已开始的订单
	private static final int JOURNEY_END = 5;// 已经结束的订单
	private static final int ALREADY_STARTED = 9;// 司机已发车
	private static final int ALREADY_ARRIVED = 10;// 司机已到达

	// 当前经纬度信息
	private String nowOrigin;
	// 上一次的经纬度信息
	private String lastOrigin;
	// 是否获取到位置信息 1是 0否
	private String isOrigin = "1";
	// 标记一次跳转来源
	String backto = "";
	/**
	 * Null until the first detail response; the cancel actions read its fields directly, while the
	 * dial and help-center actions check it first.
	 */
	OrderDetail orderDetail;// 订单详情

	private TextView tv_drivername;// 司机姓名
	private TextView tv_scheduleflagdescription;// 班次信息，车型、车牌号
	private TextView tv_car_num;// 车牌号

	/**
	 * updateStatusTitle makes exactly one of ll_driver_info2 and ll_driver_info visible, and
	 * showDetailInfo fills the driver fields only while ll_driver_info is visible.
	 */
	private LinearLayout ll_driver_info2;// 显示待接单信息
	private LinearLayout ll_driver_info;// 显示司机信息
	private TextView tv_remarks;// 用车中。。。 描述
	@TAInject
	private TextView tv_cancle_order;// 取消按钮
	@TAInject
	private TextView tv_order_detail;
	@TAInject
	private TextView tv_help_center;
	/**
	 * Receives the date, weekday, time, passenger count and schedule text built in showDetailInfo.
	 */
	private TextView tv_mapTextView;// 显示时间等信息

	/**
	 * Lives in the trip-detail overlay and is looked up in initOrderDetailDialog, not in the main
	 * layout.
	 */
	private TextView departtime;// 出发时间
	/**
	 * Created on the first route and reused afterwards: each new route stops the running animation
	 * and gives it new points.
	 */
	private SmoothMoveMarker smoothMarker;
	// 根据定位点来控制点对点运动
	private PassengerServer pas;

	/**
	 * The overlay is shown and hidden by toggling orderDetailView's visibility rather than by
	 * dialog calls; onDestroy removes the view through this factory.
	 */
	private DialogFactory orderDetailDialog;
	private View orderDetailView;
	// 行程信息
	private TextView tv_invoicemessage;// 发票提示
	private TextView starttoreach;
	private TextView startaddress;
	private TextView reach_address;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_cartype;
	private TextView tv_kilo;
	private TextView tv_price;
	private TextView tv_description;
	/**
	 * Milliseconds between driver-location queries; moveMarkerAlongPath divides it by 1000 for the
	 * animation length, so changing it changes both.
	 */
	private int driverLatLngTimes = 10000;// 司机位置查询间隔

	/**
	 * Parsed from the order's origin and destination; latLngStart is also where the camera zooms
	 * when no driver position is available.
	 */
	private LatLng latLngStart;
	private LatLng latLngEnd;
	/**
	 * Each marker is added only once, so later reloads do not move it.
	 */
	private Marker markerStart;
	private Marker markerEnd;// 起点 终点
	/**
	 * Static, so it is shared by all instances; both dialog buttons dismiss through this field.
	 */
	public static TipDialog tipDialog;// 取消订单弹窗
	private TortavikOrderService orderserver;// 业务处理类
	private ProgressDialog progressDialog;

	@TAInject
	private ImageView iv_dial;

	@TAInject
	private TextView tv_service_phone;

	/**
	 * Read from the intent in readIntentExtras and read again in showStartAndEndMarkers; used for
	 * the detail, location and tracking calls.
	 */
	String orderno;// 订单号

	/**
	 * 车辆运动轨迹及当前位置消息处理
	 */
	Handler carHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Code 1 carries the newest position from addressHandler; JOURNEY_BEGINED starts the
			// next location query.
			switch (msg.what) {
			case 1:
				// 查询到当前经纬度，如果与当前经纬度不一样，就去计算
				MyOrigins.Origin origin = (MyOrigins.Origin) msg.obj;
				// If the position or its origin text is null, nothing is queued here, so location
				// polling pauses until the next 30 s reload queues a query.
				if (null != origin) {
					if (null != origin.origin) {
						// With a stored current position, it shifts to lastOrigin and the new one
						// becomes nowOrigin, giving the route start and end; while nowOrigin is
						// empty, the incoming position is only written to lastOrigin and no route
						// is requested.
						if (StringUtils.isNotEmpty(nowOrigin)) {
							lastOrigin = nowOrigin;
							nowOrigin = origin.origin;
							planDriveRoute();
						} else {// nowOrigin为空时
							lastOrigin = origin.origin;
						}
						// 间隔10s
						carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED,
								driverLatLngTimes);
					}
				}
				break;
			case JOURNEY_BEGINED:
				// 查询司机当前位置 行程开始
				queryDriverLocation(orderno);
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * 更新网络请求消息处理
	 */
	private Handler orderHandlers = new Handler() {
		// Any message reloads the whole order; showStartAndEndMarkers posts one 30 s after each
		// successful load, so this keeps the refresh cycle running.
		@Override
		public void handleMessage(Message msg) {
			loadOrderDetail(orderno);
		}
	};
	/**
	 * 根据经纬度获取司机车辆位置信息消息处理
	 */
	private Handler addressHandler = new RequestCallback() {

		@Override
		protected void dialogDissmiss(String flag) {

		}

		@Override
		protected void dialogShow(String flag) {

		}

		@Override
		protected void handleSuccessMessage(Object data) {
			// The response handed to pas.queryRoute's callback is expected to be a MyOrigins.
			MyOrigins origins = (MyOrigins) data;
			handleOrigins(origins);
		}

		@Override
		protected void handleFailMessage(String data) {

			// A failed location request is retried after the normal interval, keeping the polling
			// loop alive.
			if (null != carHandler) {
				carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED,
						driverLatLngTimes);
			}
		}

		protected void handleOrigins(MyOrigins origins) {
			// Updated on every response; when it is not "1", the next queryDriverLocation centres
			// the map instead of querying, and nothing further is queued from there.
			isOrigin = origins.isorigin;
			ArrayList<MyOrigins.Origin> arrayOrigins = origins.origins;
			if (null != carHandler && null != arrayOrigins
					&& arrayOrigins.size() > 0) {
				Message msg = new Message();
				msg.what = 1;
				// Only the last entry of the list is forwarded; earlier positions in the same
				// response are not used.
				msg.obj = arrayOrigins.get(arrayOrigins.size() - 1);
				carHandler.sendMessage(msg);
			} else {
				// An empty or missing list waits one interval and queries again.
				if (null != carHandler) {
					carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED,
							driverLatLngTimes);
				}
			}

		}

		@Override
		protected void mHandleMessage(Message msg) {
		}

	};



	// 底部服务电话弹窗
	private LinearLayout ll_dialog_server;
	private Dialog serverPhoneDialog;
	private TextView tv_serverphone;//前台电话
	private TextView tv_bus365phone;//客服电话
	private LinearLayout ll_detaildialog;

	@Override
	public void initView(Bundle savedInstanceState) {
		// The layout and map must exist before initData starts the detail request, whose callback
		// writes to views and to aMap.
		setupLayout(savedInstanceState);

		initData();
		// Looks up the overlay's text views that showOrderDetail writes into.
		initOrderDetailDialog();
	}

	/**
	 * 取消订单
	 * 
	 * @param btnTextView
	 */
	@Override
	protected void onTitleRightClick(TextView btnTextView) {
		// Sends the same extras as goCancelOrder, with flag "paycancel", so it needs orderDetail
		// to be loaded.
		Intent intent = new Intent(PostPaidOrderActivity.this,
				CancelOrderActivity.class);
		intent.putExtra("orderno", orderDetail.orderno);
		intent.putExtra("orgcode", orderDetail.orgcode);
		intent.putExtra("businesscode", orderDetail.businesscode);
		intent.putExtra("flag", "paycancel");
		startActivity(intent);
	}

	@Override
	protected void onTitleLeftClick(TextView actionbarTextView) {
		// An empty or null backto keeps the default behaviour; "homegroup" opens the home screen
		// without finishing this one; any other value makes the button do nothing.
		if (backto == null || "".equals(backto)) {
			super.onTitleLeftClick(actionbarTextView);
		} else {
			if ("homegroup".equals(backto)) {
				Intent intent = new Intent(this,HomeGroupActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 事件处理
	 */
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.iv_dial:
			// Before the order loads, null is passed and callPhone shows its toast instead of
			// dialling.
			callPhone(null != orderDetail ? orderDetail.driverphone : null);
			break;
		case R.id.tv_cancle_order:
			// Buttons and listeners pair by position: "是" opens the cancel screen, "否" only closes
			// the dialog.
			tipDialog = new TipDialog(this, "取消订单 ", "是否取消订单?",
					new String[] { "是", "否" }, new View.OnClickListener[] {
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									goCancelOrder();
									tipDialog.dismiss();
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									tipDialog.dismiss();

								}
							} });
			tipDialog.show();
			break;
		case R.id.tv_help_center:
			if (null != orderDetail) {
				// Type code "400" makes openAgreementPage title the web page with the returned
				// agreement name.
				openAgreementPage(
						orderDetail.orgcode,
						"400");
			}
			break;
		case R.id.tv_order_detail:
			// 事件统计===>城际拼车_订单详情_点击订单详情
			try {
				// A JSON error or a null orderDetail in this tracking block is caught and only
				// printed, and the overlay is still shown.
				JSONObject json = new JSONObject();
				json.putOpt("订单号", orderno);
				json.putOpt("订单状态", orderDetail.orderstatus);
				MyApplication
						.trackEvent("城际拼车_订单详情_点击订单详情",
								json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			orderDetailView.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_service_phone: //底部电话
			// Three-way toggle: the first tap builds and shows the dialog, and later taps hide it
			// when showing or show it again.
			if (null == serverPhoneDialog) {
				showServerPhoneDialog();
			} else if (null != serverPhoneDialog
					&& serverPhoneDialog.isShowing()) {
				serverPhoneDialog.dismiss();
			} else {
				serverPhoneDialog.show();
			}
			break;

		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止轮询，避免页面关闭后继续请求或跳转
		if (null != carHandler) {
			// Clearing both handlers stops the location loop and the 30 s reload chain, which
			// otherwise keep posting to themselves.
			carHandler.removeCallbacksAndMessages(null);
		}
		if (null != orderHandlers) {
			orderHandlers.removeCallbacksAndMessages(null);
		}
		if (null != pas) {
			pas.cancel(true);
		}
		// Detaches the overlay view created in initOrderDetailDialog.
		if (null != orderDetailDialog && null != orderDetailView)
			orderDetailDialog.removeView(orderDetailView);
	}

	private void initData() {
		orderserver = new TortavikOrderService();
		progressDialog = new ProgressDialog(this, orderserver);
		readIntentExtras();
		// Runs even after readIntentExtras has called finish, because that method's return only
		// leaves itself.
		loadOrderDetail(orderno);// 加载订单详情
	}

	/**
	 * 读取intent携带的Extras
	 */
	private void readIntentExtras() {
		orderno = getIntent().getStringExtra("orderno");// 初始化订单号
		backto = getIntent().getStringExtra("backto");// 标记跳转来路
		// A missing order number shows a toast and finishes the screen.
		if (StringUtils.isEmpty(orderno)) {
			MyApplication.showToast("订单信息异常，请稍后重试");
			finish();
			return;
		}
	}

	private void setupLayout(Bundle savedInstanceState) {
		setContentView(R.layout.postpaidorder);
		setTitleBar("订单详情", R.drawable.back, 0);
		initMap(savedInstanceState);
	}

	@Override
	protected void initMap(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.mMapView);
		// Without a map view in the layout, aMap is left as it was.
		if (mMapView == null) {
			return;
		}
		mMapView.onCreate(savedInstanceState);
		// The map is fetched and configured only once, even if initMap runs again.
		if (aMap == null) {
			aMap = mMapView.getMap();
			aMap.getUiSettings().setZoomControlsEnabled(false);// 设置地图的放大缩小按钮
		}
	}

	protected void showOrderDetail(SeachorderdetailResult result) {

		// A null result or detail leaves the overlay unchanged.
		if (result != null && result.orderdetail != null) {
			// Set only when non-empty; otherwise the text view keeps its previous content.
			if (StringUtils.isNotEmpty(result.orderdetail.invoicemessage)) {
				tv_invoicemessage.setText(result.orderdetail.invoicemessage);
			}
			// With vttypename "X" the line reads "start——reach  (X)"; a null or empty type name
			// drops the parentheses.
			String description = "".equals(StringUtils
					.nullToEmpty(result.orderdetail.vttypename)) ? ""
					: "  (" + result.orderdetail.vttypename + ")";
			starttoreach.setText(result.orderdetail.startname + "——"
					+ result.orderdetail.reachname + description);
			startaddress.setText(result.orderdetail.startaddress);
			reach_address.setText(result.orderdetail.reachaddress);
			departtime.setText(result.orderdetail.departtime);
			tv_name.setText(result.orderdetail.passengername);
			tv_phone.setText(result.orderdetail.passengerphone);
			tv_cartype.setText(result.orderdetail.scheduleflagdescription);
			tv_kilo.setText(result.orderdetail.rangekmval);
			tv_description.setText("(" + result.orderdetail.userpayval + ")");
			tv_price.setText(result.orderdetail.userpay);
		}
	}

	// 前往取消订单
	private void goCancelOrder() {
		Intent intent = new Intent(PostPaidOrderActivity.this,
				CancelOrderActivity.class);
		intent.putExtra("orderno", orderDetail.orderno);
		intent.putExtra("orgcode", orderDetail.orgcode);
		intent.putExtra("businesscode", orderDetail.businesscode);
		intent.putExtra("flag", "paycancel");

		startActivity(intent);
	}

	/**
	 * 根据订单状态更新标题和司机信息区域
	 * 
	 * @param status
	 *            订单状态
	 */
	private void updateStatusTitle(String status) {
		// Throws NumberFormatException on a null or non-numeric status.
		int st = Integer.parseInt(status);
		// The four in-progress states share one layout and differ only in the title.
		if (st == DISPATCHED_ORDER) {// 尚未出发的订单
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("待出行");
			tv_remarks.setVisibility(View.GONE);
		} else if (st == ALREADY_STARTED) {
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("司机已出发");
			tv_remarks.setVisibility(View.GONE);
		} else if (st == ALREADY_ARRIVED) {
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("司机已到达");
			tv_remarks.setVisibility(View.GONE);
		} else if (st == JOURNEY_BEGINED) {
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("行程开始");
			tv_remarks.setVisibility(View.GONE);
		} else if (st == JOURNEY_END) {
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("行程结束");

		} else {// 待分配车辆状态
			ll_driver_info.setVisibility(View.GONE);
			ll_driver_info2.setVisibility(View.VISIBLE);
			tv_title.setText("待分配车辆");
		}
	}

	/**
	 * 显示司机信息和出行时间等信息
	 * 
	 * @param orderDetail
	 */
	private void showDetailInfo(OrderDetail orderDetail) {
		// Depends on updateStatusTitle having set the visibility first, which loadOrderDetail
		// does.
		if (ll_driver_info.getVisibility() == View.VISIBLE) {
			tv_drivername.setText(orderDetail.drivername);
			tv_scheduleflagdescription.setText(orderDetail.cuewords);
			tv_car_num.setText(orderDetail.vehicleno);
		}
		// For departtime "D T", 2 passengers and description S, this reads "D  星期N T   2人S"; a
		// departtime with no space has no index 1 and throws.
		tv_mapTextView
				.setText(splitDateAndTime(orderDetail.departtime)[0]
						+ "  "
						+ getWeekday(orderDetail.departtime)
						+ " "
						+ splitDateAndTime(orderDetail.departtime)[1]
						+ "   "
						+ orderDetail.passengernum
						+ "人"
						+ orderDetail.scheduleflagdescription);

		// Set again whether or not the driver area is visible.
		tv_scheduleflagdescription.setText(orderDetail.cuewords);

	}



	/**
	 * 底部服务电话弹窗显示
	 */
	private void showServerPhoneDialog() {
		// A full-screen transparent dialog; tapping its background (ll_dialog_server) dismisses
		// it.
		serverPhoneDialog = new Dialog(this, R.style.theme_dialog_alltransparen);
		Window window = serverPhoneDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		LayoutInflater minflater = getLayoutInflater();
		View view = minflater.inflate(R.layout.dialog_serverphone, null);
		ll_dialog_server = (LinearLayout) view.findViewById(R.id.ll_dialog_server);
		tv_serverphone = (TextView) view.findViewById(R.id.tv_serverphone);
		tv_bus365phone = (TextView) view.findViewById(R.id.tv_bus365phone);
		serverPhoneDialog.setContentView(view);
		// The dialog is shown right after being built, so the first tap on the service-phone
		// button both creates and shows it.
		if ((null != serverPhoneDialog) && !serverPhoneDialog.isShowing()) {
			serverPhoneDialog.show();
		}

		// Dials the operator phone from the loaded order after logging the tracking event.
		tv_serverphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 事件统计===>城际拼车_订单详情_拨打服务电话
				try {
					JSONObject json = new JSONObject();
					json.putOpt("服务电话类型", "服务商");
					json.putOpt("订单号", orderno);
					json.putOpt("订单状态", orderDetail.orderstatus);
					MyApplication.trackEvent(
							"城际拼车_订单详情_拨打服务电话", json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				MyApplication.dialPhone(orderDetail.orgphone);
				serverPhoneDialog.dismiss();
			}
		});
		
		// Opens the online consultation screen; the order summary extras are added only when
		// orderDetail is non-null.
		tv_bus365phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 事件统计===>城际拼车_订单详情_拨打服务电话（客服）
				try {
					JSONObject json = new JSONObject();
					json.putOpt("服务电话类型", "RideHub客服");
					json.putOpt("订单号", orderno);
					json.putOpt("订单状态", orderDetail.orderstatus);
					MyApplication.trackEvent(
							"城际拼车_订单详情_拨打服务电话", json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent linkedIntent = new Intent(mContext,
						OnLineConsultationActivity.class);
				linkedIntent.putExtra("businesscode", "cjyc");
				linkedIntent.putExtra("orderno", orderno);
				linkedIntent.putExtra("scope", "2");
				if (null != orderDetail) {
					linkedIntent.putExtra("productname", orderDetail.startaddress + "-" + orderDetail.reachaddress);
					linkedIntent.putExtra("orderstateval",orderDetail.statusdescription);
					linkedIntent.putExtra("totalprice", orderDetail.totalprice);
					linkedIntent.putExtra("createtime", orderDetail.createtime);
				}
				launchActivity(linkedIntent);
				serverPhoneDialog.dismiss();
			}
		});

		ll_dialog_server.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				serverPhoneDialog.dismiss();
			}
		});
	}
	/**
	 * Clicks on the close icon and on the ll_detaildialog backdrop both hide the overlay.
	 */
	private void  initOrderDetailDialog(){
		orderDetailDialog = new DialogFactory(this);
		orderDetailView = orderDetailDialog.inflateView(R.layout.usecardetaildialog);
		tv_invoicemessage = (TextView) orderDetailView.findViewById(R.id.tv_invoicemessage);
		starttoreach = (TextView) orderDetailView.findViewById(R.id.starttoreach);
		startaddress =  (TextView) orderDetailView.findViewById(R.id.startaddress);
		reach_address = (TextView) orderDetailView.findViewById(R.id.reach_address);
		departtime = (TextView) orderDetailView.findViewById(R.id.departtime);
		tv_name = (TextView) orderDetailView.findViewById(R.id.tv_name);
		tv_phone = (TextView) orderDetailView.findViewById(R.id.tv_phone);
		tv_cartype = (TextView) orderDetailView.findViewById(R.id.tv_cartype);
		tv_kilo = (TextView) orderDetailView.findViewById(R.id.tv_kilo);
		tv_price = (TextView) orderDetailView.findViewById(R.id.tv_price);
		tv_description = (TextView) orderDetailView.findViewById(R.id.tv_description);
		 orderDetailView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				orderDetailView.setVisibility(View.GONE);
				
			}
		});
		 orderDetailView.findViewById(R.id.ll_detaildialog).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					orderDetailView.setVisibility(View.GONE);
				}
			});
	}

	// 加载订单详情
	private void loadOrderDetail(final String orderno2) {

		// No progress UI is shown, and a failed response does nothing, so the 30 s reload is
		// queued only after a successful load.
		orderserver.queryOrderDetail(orderno2, new RequestCallback() {
			@Override
			protected void dialogDissmiss(String flag) {

			}

			@Override
			protected void dialogShow(String flag) {
			}

			@Override
			protected void handleSuccessMessage(Object data) {
				SeachorderdetailResult result1 = (SeachorderdetailResult) data;
				handleOrderDetail(result1);

			}

			@Override
			protected void handleFailMessage(String data) {

			}

			protected void handleOrderDetail(SeachorderdetailResult result1) {
				if (result1 != null) {
					if (result1.orderdetail != null) {
						orderDetail = result1.orderdetail;
						// 显示行程信息
						showOrderDetail(result1);

						// 已完成的订单跳转至汽车订单已完成页面
						if ("5".equals(result1.orderdetail.realstatus)) { // 行程结束
							// Forwards the order number, the detail object and any backto value,
							// then finishes so back does not return to this screen.
							Intent outIntent = new Intent(
									PostPaidOrderActivity.this,
									UseCarOrderDetailEndActivity.class);
							outIntent.putExtra("orderno", orderno2);
							outIntent.putExtra("orderdetail",
									result1.orderdetail);
							if (backto != null && !"".equals(backto)) {
								outIntent.putExtra("backto", backto);
							}
							startActivity(outIntent);
							finish();
						} else {
							// "0" hides the cancel button; any other value, including null, shows
							// it.
							if ("0".equals(result1.orderdetail.isShowCancleBtn)) {
								tv_cancle_order.setVisibility(View.GONE);
							} else {
								tv_cancle_order.setVisibility(View.VISIBLE);
							}
							// Must run before showDetailInfo, which checks the visibility set
							// here.
							updateStatusTitle(result1.orderdetail.realstatus);
							showDetailInfo(result1.orderdetail);
							// Places the markers and starts the location and reload timers.
							showStartAndEndMarkers(result1);
						}
					}
				}
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}
		});
	}

	/**
	 * 描述：打开规则与协议页面.
	 */
	private void openAgreementPage(String orgcode,
			final String agreementtype) {
		// 事件统计===>城际拼车_订单详情_点击帮助中心
				try {
					// A JSON error or a null orderDetail is caught and only printed before the URL
					// request is made.
					JSONObject json = new JSONObject();
					json.putOpt("订单号", orderno);
					json.putOpt("订单状态", orderDetail.orderstatus);
					MyApplication
							.trackEvent("城际拼车_订单详情_点击帮助中心",
									json);
				} catch (Exception e) {
					e.printStackTrace();
				}
		orderserver.getAgreementUrl(orgcode, agreementtype,
				new RequestCallback() {
					@Override
					protected void dialogDissmiss(String flag) {
					}

					@Override
					protected void dialogShow(String flag) {

					}

					@Override
					protected void handleSuccessMessage(Object data) {
						AgreementUrlResult res = (AgreementUrlResult) data;
						handleAgreementUrl(res);
					}

					@Override
					protected void handleFailMessage(String data) {

					}

					protected void handleAgreementUrl(AgreementUrlResult res) {
						// A missing result or empty URL shows a toast instead of opening the page.
						if (res != null && StringUtils.isNotEmpty(res.agreementurl)) {
							Intent intent = new Intent();
							intent.setClass(mContext,
									WebBrowseActivity.class);
							intent.putExtra("needtoken", false);
							String end = res.agreementurl;
							// Type "400" uses the returned agreement name as the title; any other
							// type uses the count-rule string resource.
							intent.putExtra(
									"title",
									StringUtils.nullToEmpty("400"
											.equals(agreementtype) ? StringUtils
											.nullToEmpty(res.agreementname) : mContext
											.getResources().getString(
													R.string.title_bus_countrule)));
							intent.putExtra("url", StringUtils.nullToEmpty(end));
							mContext.startActivity(intent);
						} else {
							MyApplication.showToast("帮助中心获取失败");
						}

					}

					@Override
					protected void mHandleMessage(Message msg) {
					}

				});
	}

	/**
	 * 计算两点之间的最短路径
	 */
	private void planDriveRoute() {

		// Both positions are needed, so nothing is drawn until two positions have been stored.
		if (StringUtils.isEmpty(lastOrigin)) {
			return;
		}
		if (StringUtils.isEmpty(nowOrigin)) {
			return;
		}

		// Positions are "latitude,longitude" text; a malformed value throws here, outside any try
		// block.
		String[] split1 = lastOrigin.split(",");
		String[] split2 = nowOrigin.split(",");
		// 构造结果集
		LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(split1[0]),
				Double.parseDouble(split1[1]));
		LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(split2[0]),
				Double.parseDouble(split2[1]));
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				mStartPoint, mEndPoint);
		int routeSearchMode = 2;
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
				fromAndTo, routeSearchMode, null, null, "");
		// A new RouteSearch and listener are created for each position pair, and the result
		// arrives asynchronously.
		RouteSearch routeSearch = MapUtils.createRouteSearch(this);
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

			@Override
			public void onDriveRouteSearched(DriveRouteResult result,
					int errorCode) {
				// Only the first returned path is animated; a failed search code or a null result
				// shows a toast.
				if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
					if (result != null && result.getPaths() != null) {
						if (result.getPaths().size() > 0) {
							DrivePath drivePath = result.getPaths().get(0);
							try {

								// Exceptions from the animation, such as an empty point list, are
								// caught and printed.
								moveMarkerAlongPath(drivePath);

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (result != null && result.getPaths() == null) {
							MyApplication.showToast("地图信息检索失败");
						}
					} else {
						MyApplication.showToast("地图信息检索失败");
					}
				} else {
					MyApplication.showToast("地图信息检索失败");
				}
			}

			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult,
					int errorCode) {
			}

			@Override
			public void onRideRouteSearched(RideRouteResult rideRouteResult,
					int errorCode) {
			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult walkRouteResult,
					int errorCode) {
			}
		});
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	/**
	 * 根据路线移动图片【司机】
	 * 
	 * @param drivePath
	 */
	public void moveMarkerAlongPath(DrivePath drivePath) {
		if (null == drivePath) {
			return;
		} else if (null == drivePath.getSteps()
				|| drivePath.getSteps().size() < 1) {
			return;
		}

		// 获取线路的经纬度，
		List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
		// Concatenates each step's polyline in order into one point list, skipping null steps and
		// polylines.
		for (int yy = 0; yy < drivePath.getSteps().size(); yy++) {
			DriveStep step = drivePath.getSteps().get(yy);
			if (null != step && step.getPolyline() != null) {
				latLonPoints.addAll(step.getPolyline());
			}
		}

		List<LatLng> list = new ArrayList<LatLng>();
		for (int i = 0; i < latLonPoints.size(); i++) {
			LatLng latLng = new LatLng(latLonPoints.get(i).getLatitude(),
					latLonPoints.get(i).getLongitude());
			list.add(latLng);
		}

		// Builds the marker on first use; otherwise it halts the running move before the points
		// are replaced.
		if (null == smoothMarker) {
			// 移动点
			smoothMarker = new SmoothMoveMarker(aMap);
			smoothMarker.getMarker().showInfoWindow();
		} else {
			smoothMarker.stopMove();
		}
		smoothMarker.setDescriptor(BitmapDescriptorFactory
				.fromResource(R.drawable.blackcar));

		// An empty point list throws here, which the caller's catch absorbs.
		LatLng drivePoint = list.get(0);

		Pair<Integer, LatLng> pair = SpatialRelationUtil
				.calShortestDistancePoint(list, drivePoint);
		// Replaces the nearest point found by the map library with the drive point and animates
		// from that index to the end of the path.
		list.set(pair.first, drivePoint);
		List<LatLng> subList = list.subList(pair.first, list.size());
		// 设置移动的点
		smoothMarker.setPoints(subList);
		// 设置总时间
		smoothMarker.setTotalDuration(driverLatLngTimes / 1000);
		// 开始移动
		smoothMarker.startSmoothMove();

	}

	// 初始化起点终点
	private void showStartAndEndMarkers(SeachorderdetailResult orderDetail) {

		// Both values are "latitude,longitude" text split on the comma; a missing comma or
		// non-numeric part throws.
		String startOrigin = orderDetail.orderdetail.origin;
		String endOrigin = orderDetail.orderdetail.destination;
		String[] start = startOrigin.split(",");
		String[] end = endOrigin.split(",");
		latLngStart = new LatLng(Double.parseDouble(start[0]),
				Double.parseDouble(start[1]));
		latLngEnd = new LatLng(Double.parseDouble(end[0]),
				Double.parseDouble(end[1]));
		if (markerStart == null) {
			markerStart = aMap.addMarker(new MarkerOptions()
					.position(latLngStart).title("出发地").snippet(startOrigin));
		}
		if (markerEnd == null) {
			markerEnd = aMap.addMarker(new MarkerOptions().position(latLngEnd)
					.title("到达地").snippet(endOrigin));
		}
		// 设置缩放级别
		LatLngBounds bounds = new LatLngBounds.Builder().include(latLngStart)
				.include(latLngEnd).build();// 存放所有点的经纬度
		// Fits both markers on screen with 150 pixels of padding.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
		// A fresh PassengerServer replaces the earlier one on every reload.
		pas = new PassengerServer();
		orderno = getIntent().getStringExtra("orderno");

		if (null != carHandler) {
			// The first location query runs 1 s later; each reload queues one more such message.
			carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED, 1000);
		}
		if (null != orderHandlers) {
			// Schedules the next full reload 30 s from now.
			orderHandlers.sendMessageDelayed(Message.obtain(), 30000);// 30秒后更新界面
		}

	}

	/**
	 * 每10s请求后台获取司机的经纬度信息
	 */
	public void queryDriverLocation(String orderno) {

		// isOrigin starts as "1", so the first query always goes out.
		if ("1".equals(isOrigin)) {// 获取到经纬度
			pas.cancel(true);
			pas.queryRoute(orderno, addressHandler);

		} else {// 经纬度为空
			// With no driver position, the map zooms to the start point at level 20, and no
			// further query is queued from here.
			aMap.moveCamera(CameraUpdateFactory
					.newLatLngZoom(latLngStart, 20));
		}
	}

	/**
	 * 拨打电话
	 * 
	 * @param phoneNum
	 */
	public void callPhone(String phoneNum) {
		// A null or empty number shows a toast that the order is still being assigned.
		if (null != phoneNum && !"".equals(phoneNum)) {
			MyApplication.dialPhone(phoneNum);
		} else {
			MyApplication.showToast("订单分配中，暂无电话信息");
		}
	}

	/**
	 * 获取星期
	 * 
	 * @param time
	 *            日期
	 * @return
	 */
	private String getWeekday(String time) {
		String Week = "星期";
		// 定义输出日期格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		try {
			// An unparsable time leaves the Calendar at the current moment, so that day's weekday
			// is returned.
			c.setTime(formatter.parse(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives 0 to 6; for
		// example, Wednesday is 4, which gives case 3 and "星期三", and Sunday gives "星期天".
		int wek = c.get(Calendar.DAY_OF_WEEK);
		switch (wek - 1) {
		case 1:
			Week += "一";
			break;
		case 2:
			Week += "二";
			break;
		case 3:
			Week += "三";

			break;
		case 4:
			Week += "四";
			break;
		case 5:
			Week += "五";
			break;
		case 6:
			Week += "六";
			break;
		case 0:
			Week += "天";
			break;
		}
		return Week;
	}

	/**
	 * 分隔日期与时间
	 * 
	 * @param dateAndTime
	 * @return
	 */
	public static String[] splitDateAndTime(String dateAndTime) {
		// Splits on single spaces; null input throws, and input without a space yields a
		// one-element array.
		return dateAndTime.split(" ");
	}
}
