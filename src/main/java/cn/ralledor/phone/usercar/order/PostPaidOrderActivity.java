/*
 * Shows one post-paid ride order: it reads the order number from the launching intent, asks
 * TortaVikOrderServer for the order detail and fills the detail panel, the status title and the
 * driver rows from the answer. An order whose realstatus is "5" is handed to
 * UseCarOrderDetailEndActivity and this screen closes. Any other order gets start and end markers
 * on the Baidu map and a route-polling cycle run through uiHandler: message 4 calls startRoute,
 * RouteHandlerCallback stores the returned points and posts 1, and 1 starts a background thread
 * that steps the car marker along the points, posts 2 and schedules 4 again. The handlers timeout
 * cancels a route query that gets no answer within 30 seconds and schedules 4 again. The service
 * phone dialog, help center link and cancel dialog share the loaded orderDetail.
 */
package cn.ralledor.phone.usercar.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.usercar.ui.dialog.UseCarDialogFactory;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.server.PassengerServer;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.ui.HomeGroupActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.tortavik.order.bean.AgreementUrlResult;
import cn.ralledor.phone.tortavik.order.bean.MyOrigins;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

/**
 * The static nested listener and callback classes below each hold a reference to this activity and
 * reach its package-private fields and methods directly.
 */
public class PostPaidOrderActivity extends BaseActivity {
	private LinearLayout ll_detaildialog;
	private ProgressDialog progressDialog;
	private UseCarDialogFactory orderDetailDialog;
	/**
	 * Created by UseCarDialogFactory in initOrderDetailView. The detail tap shows it, its back
	 * button hides it, and onDestroy removes it from the factory.
	 */
	View orderDetailView;// 详情
	private TextView tv_remarks;
	/**
	 * Built on the first tap of the service phone button and reused on later taps.
	 */
	Dialog serverPhoneDialog;
	@com.ta.a.b
	private TextView tv_help_center;// 帮助中心
	@com.ta.a.b
	private TextView tv_service_phone;// 服务电话
	@com.ta.a.b
	private TextView btn_left;
	@com.ta.a.b
	private TextView tv_order_detail;// 详情
	@com.ta.a.b
	private TextView btn_right;// 右按钮
	@com.ta.a.b
	TextView tv_cancle_order;// 取消
	@com.ta.a.b
	private ImageView iv_dial;// 电话图标
	private TextView starttoreach, startaddress, reach_address, departtime, tv_name,
			tv_phone, // 电话
			tv_description;
	private TextView tv_cartype, tv_kilo;
	private TextView tv_car_num, tv_drivername;
	private TextView tv_price;
	private TextView tv_scheduleflagdescription,
			tv_title;
	private TextView tv_mapTextView;
	private TextView top_20;
	private LinearLayout ll_driver_info, ll_driver_info2;// 司机信息栏
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private TortaVikOrderServer orderserver;
	/**
	 * Static so the static cancel listeners can reach it. Each tap on the cancel button replaces
	 * it with a new dialog.
	 */
	public static TipDialog cancelDialog;

	@Override
	public void initView() {
		// The layout must be set before initMap reads the map and initOrderDetailView builds the
		// views that the detail callback fills.
		setContentView(R.layout.sar_ago_postpaidorder);
		this.setTitleBar("订单详情", R.drawable.abs_back_arrows, 0);
		this.showLeftButton();
		initMap();
		initOrderDetailView();
	}

	@Override
	protected void onLeftButtonClick(TextView leftTitle) {
		// Passes the same extras as openCancelOrder and needs orderDetail to be loaded.
		Intent intent = new Intent(this, CancelOrderActivity.class); // 取消订单
		intent.putExtra("orderno", orderDetail.orderno);
		intent.putExtra("orgcode", orderDetail.orgcode);
		intent.putExtra("businesscode", orderDetail.businesscode);
		intent.putExtra("flag", "paycancel");
		startActivity(intent);
	}

	@Override
	protected void onRightButtonClick(TextView rightTitle) {
		// If backTo is null or empty, the base class handles the tap. If it is "homegroup",
		// HomeGroupActivity opens. Any other value does nothing.
		if (null == backTo || backTo.equals("")) {
			super.onRightButtonClick(rightTitle);
		} else {
			if (backTo.equals("homegroup")) {
				Intent intent = new Intent(this, HomeGroupActivity.class);
				startActivity(intent);
			}
		}
	}

	private void showLeftButton() {
		btn_left.setVisibility(View.VISIBLE);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.tv_order_detail:
				orderDetailView.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_dial:
				callDriver(null != orderDetail ? orderDetail.driverphone : null);
				break;
			case R.id.tv_service_phone:
				// Three states: the first tap builds and shows the dialog, and later taps hide it
				// if it is showing or show it again if it is not.
				if (null == serverPhoneDialog) {
					showServerPhoneDialog();
				} else if (null != serverPhoneDialog && serverPhoneDialog.isShowing()) {
					serverPhoneDialog.dismiss();
				} else {
					serverPhoneDialog.show();
				}
				break;
			case R.id.tv_help_center:
				if (null != orderDetail) {
					// Fetches an agreement URL by org code and type "400".
					// QueryServicePhoneCallback uses the same type to choose the page title.
					queryServicePhone(orderDetail.orgcode, "400");
				}
				break;
			case R.id.tv_cancle_order:
				// The two labels map in order to the two listeners: "是" opens the cancel page and
				// "否" only closes the dialog.
				cancelDialog = new TipDialog(this, "取消订单 ", "是否取消订单?", new String[] { "是", "否" }, new android.view.View.OnClickListener[] {
					new ConfirmCancelListener(this), new DismissCancelListener(this) });
				cancelDialog.show();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the detail view from the UseCarDialogFactory that created it.
		if (orderDetailDialog != null && orderDetailView != null) {
			orderDetailDialog.removeView(orderDetailView);
		}
	}

	final void openCancelOrder() {
		Intent intent = new Intent(this, CancelOrderActivity.class); // 取消订单
		intent.putExtra("orderno", orderDetail.orderno);
		intent.putExtra("orgcode", orderDetail.orgcode);
		intent.putExtra("businesscode", orderDetail.businesscode);
		intent.putExtra("flag", "paycancel");
		startActivity(intent);
	}

	// 根据订单状态更新界面
	final void updateStatus(String status) {

		// status must be a decimal string. A null or non-numeric value makes parseInt throw before
		// any view changes.
		int statusint = Integer.parseInt(status);
		if (statusint == DISPATCHED_ORDER) {// 已派单 待出行
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("待出行");
			tv_remarks.setVisibility(View.GONE);
		} else if (statusint == ALREADY_STARTED) {// 已启动 司机已出发
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("司机已出发");
			tv_remarks.setVisibility(View.GONE);
		} else if (statusint == ALREADY_ARRIVED) {// 已到达 司机已到达
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("司机已到达");
			tv_remarks.setVisibility(View.GONE);
		} else if (statusint == JOURNEY_BEGINED) {// 行程开始
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("行程开始");
			tv_remarks.setVisibility(View.GONE);
		} else if (statusint == JOURNEY_END) {// 行程结束
			ll_driver_info.setVisibility(View.VISIBLE);
			ll_driver_info2.setVisibility(View.GONE);
			tv_title.setText("行程结束");
		} else {// 待调度/待分配
			ll_driver_info.setVisibility(View.GONE);
			ll_driver_info2.setVisibility(View.VISIBLE);
			tv_title.setText("待分配车辆");
		}
	}

	final void loadOrderDetail(String orderno) {
		// The callback keeps orderno so that a finished order can be forwarded with it.
		orderserver.queryOrderDetail(orderno, new OrderDetailCallback(this, orderno));
	}

	/**
	 * 查询电话
	 */

	private void queryServicePhone(String string, String string2) {
		// The first argument is the org code and the second is the agreement type. The type is
		// passed on to the callback for choosing the title.
		orderserver.queryPhone(string, string2, new QueryServicePhoneCallback(this,
				string2));
	}

	// 显示司机信息
	private void showDriverInfo(OrderDetail orderDetail) {
		// Driver name and plate are written only when updateStatus has already made the first
		// driver row visible, so updateStatus has to run first.
		if (ll_driver_info.getVisibility() == View.VISIBLE) {
			tv_drivername.setText(orderDetail.drivername);
			tv_scheduleflagdescription.setText(orderDetail.cuewords);
			tv_car_num.setText(orderDetail.vehicleno);
		}
		// departtime is split on its first space into date and time, with the weekday placed
		// between them. A value with no space has no element [1], so the index throws.
		tv_mapTextView.setText(splitDateTime(orderDetail.departtime)[0] + "  " + getWeekday(orderDetail.departtime) + " "
				+ splitDateTime(orderDetail.departtime)[1] + "   " + orderDetail.passengernum + "人"
				+ orderDetail.scheduleflagdescription);
		// cuewords is written again here whether or not the driver row is visible.
		tv_scheduleflagdescription.setText(orderDetail.cuewords);

	}

	/**
	 * Screen bounds that moveCarAlongRoute uses to decide when to recenter the map.
	 */
	private int screenWidth, screenHeight;
	OrderDetail orderDetail;

	// 初始化地图数据
	private void initMap() {
		// The progress dialog is tied to the same server object that runs the detail query.
		orderserver = new TortaVikOrderServer();
		progressDialog = new ProgressDialog(this, orderserver);
		mBaiduMap = mapView.getMap();
		// Hides the map's child at index 1 only when it is an ImageView or ZoomControls.
		View zoom = mapView.getChildAt(1); // 隐藏缩放控件
		if (zoom != null
				&& (zoom instanceof ImageView || zoom instanceof ZoomControls)) {
			zoom.setVisibility(View.INVISIBLE);
		}
		// Extras must be read first, because loadOrderDetail uses orderNo.
		readIntentExtras();
		loadOrderDetail(orderNo);
	}

	String orderNo;
	/**
	 * Replaced in each showOrderRoute. startRoute cancels it before every new route query.
	 */
	private PassengerServer routeTask;
	/**
	 * The order's start point, parsed from the origin field in showOrderRoute.
	 */
	private LatLng pointt;

	/**
	 * 初始化意图
	 */

	private void readIntentExtras() {
		orderNo = getIntent().getStringExtra("orderno");
		try {
			// getStringExtra returns null when the extra is absent, so backTo can become null
			// here. onRightButtonClick checks for that.
			backTo = getIntent().getStringExtra("backto");
		} catch (Exception e) {
		}

	}

	/**
	 * 拨打电话弹出框
	 */

	private void showServerPhoneDialog() {
		serverPhoneDialog = new Dialog(this, R.style.dialog);
		Window window = serverPhoneDialog.getWindow();
		// Clearing the decor padding and using FILL_PARENT on both sides lets the dialog layout
		// cover the whole window.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_server, null);
		ll_dialog_server = (LinearLayout) view.findViewById(R.id.ll_dialog_server);
		tv_serverphone = (TextView) view.findViewById(R.id.tv_serverphone);
		tv_bus365phone = (TextView) view.findViewById(R.id.tv_platform_phone);
		serverPhoneDialog.setContentView(view);
		// Shown right away on creation. Later toggling is done in setListenerAction.
		if (null != serverPhoneDialog && !serverPhoneDialog.isShowing()) {
			serverPhoneDialog.show();
		}

		tv_serverphone.setOnClickListener(new ServerPhoneClickListener(this));
		tv_bus365phone.setOnClickListener(new PlatformPhoneClickListener(this));

		// A tap on the dialog's outer layout dismisses it.
		ll_dialog_server.setOnClickListener(new ServerDialogClickListener(this));
	}

	private void initOrderDetailView() {
		// The detail panel's text views are looked up once here and filled later by showOrderInfo.
		orderDetailDialog = new UseCarDialogFactory(this);
		orderDetailView = orderDetailDialog.createView(R.layout.tortavik_order_detail_view);
		starttoreach = (TextView) orderDetailView.findViewById(R.id.starttoreach);
		startaddress = (TextView) orderDetailView.findViewById(R.id.startaddress);
		reach_address = (TextView) orderDetailView.findViewById(R.id.reach_address);
		departtime = (TextView) orderDetailView.findViewById(R.id.departtime);
		tv_name = (TextView) orderDetailView.findViewById(R.id.tv_name);
		tv_phone = (TextView) orderDetailView.findViewById(R.id.tv_phone);
		tv_cartype = (TextView) orderDetailView.findViewById(R.id.tv_cartype);
		tv_kilo = (TextView) orderDetailView.findViewById(R.id.tv_kilo);
		tv_price = (TextView) orderDetailView.findViewById(R.id.tv_price);
		tv_description = (TextView) orderDetailView.findViewById(R.id.tv_description);
		// The back control hides the panel, and taps on ll_showdetail keep it visible.
		orderDetailView.findViewById(R.id.orderDetail_back).setOnClickListener(new CloseDetailListener(this));

		orderDetailView.findViewById(R.id.ll_showdetail).setOnClickListener(new OpenDetailListener(this));

	}

	/**
	 * 展示订单信息
	 * 
	 * @param result
	 */
	protected void showOrderInfo(SeachorderdetailResult result) {
		// A null result leaves the panel unchanged. orderdetail is assumed non-null, which
		// OrderDetailCallback checks before calling.
		if (null != result) {
			// The vehicle type name is added only when it is non-empty. For example, start "A",
			// reach "B" and type "X" give the title "A——B  (X)".
			String name = "".equals(StringUtils.nullToEmpty(result.orderdetail.vttypename))?
					"": "  ("+ result.orderdetail.vttypename + ")";

			// 标题
			starttoreach.setText(result.orderdetail.startname + "——"
					+ result.orderdetail.reachname
					+ name);
			// 出发地
			startaddress.setText(result.orderdetail.startaddress);
			// 目的地
			reach_address.setText(result.orderdetail.reachaddress);
			// 出发时间
			departtime.setText(result.orderdetail.departtime);
			// 乘车人
			tv_name.setText(result.orderdetail.passengername);
			// 乘车人电话
			tv_phone.setText(result.orderdetail.passengerphone);
			tv_cartype.setText(result.orderdetail.scheduleflagdescription);
			// 公里
			tv_kilo.setText(result.orderdetail.rangekmval);
			// The pay description is shown wrapped in parentheses.
			tv_description.setText("("+result.orderdetail.userpayval+")");
			tv_price.setText(result.orderdetail.userpay);
		}

	}

	private void showOrderRoute(SeachorderdetailResult orderResult) {
		// origin and destination are "latitude,longitude" strings. For example, "31.2,121.4"
		// becomes LatLng(31.2, 121.4). A missing comma or a non-number throws.
		String startpoint = orderResult.orderdetail.origin;
		String destinationpoint = orderResult.orderdetail.destination;
		String[] splitStart = startpoint.split(",");
		String[] splitend = destinationpoint.split(",");
		TextView mView = new TextView(this);
		pointt = new LatLng(Double.parseDouble(splitStart[0]),
				Double.parseDouble(splitStart[1]));
		reachPoint = new LatLng(Double.parseDouble(splitend[0]),
				Double.parseDouble(splitend[1]));
		BitmapDescriptor startBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.start_icon);
		BitmapDescriptor endBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.end_icon);
		MarkerOptions startoption = new MarkerOptions().position(pointt)
				.icon(startBitmap);
		MarkerOptions endoption = new MarkerOptions().position(reachPoint)
				.icon(endBitmap);
		// Start and end markers and the zoom-18 view on the start point are added only on the
		// first load.
		if (firstLoad) {
			firstLoad = false;
			mBaiduMap.addOverlay(startoption);
			mBaiduMap.addOverlay(endoption);
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(
					pointt, 18);
			mBaiduMap.setMapStatus(status);
		}
		// Schedules the first route query (message 4) after 1 second and arms the 30-second
		// timeout. handlers treats any message it receives as a timeout.
		routeTask = new PassengerServer();
		if (uiHandler != null) {
			uiHandler.sendEmptyMessageDelayed(4, 1000);// 发送消息
		}
		if (handlers != null) {
			handlers.sendMessageDelayed(Message.obtain(), 30000); // 如果30秒没有回调，则超时
		}

	}

	public void startRoute(String orderno) {
		// isOrigin starts as "1" and is then set by each route answer. On "1" the route is queried
		// again; otherwise the map zooms to level 21 on the start point and this path posts no
		// further message 4.
		if (isOrigin.equals("1")) {
			routeTask.cancel(true);
			routeTask.queryRoute(orderno, mHandler);
		} else {
			MapStatusUpdate status = MapStatusUpdateFactory
					.newLatLngZoom(pointt, 21);
			mBaiduMap.setMapStatus(status);
		}
	}

	/**
	 * Order status codes compared against realstatus after parsing.
	 */
	private static final int DISPATCHED_ORDER = 3;// 已派单/待出行
	private static final int JOURNEY_BEGINED = 4; // 行程开始
	private static final int JOURNEY_END = 5; // 行程结束
	private static final int ALREADY_STARTED = 9; // 已启动
	private static final int ALREADY_ARRIVED = 10;// 已到达
	/**
	 * Rebuilt from the same resource on each marker update.
	 */
	BitmapDescriptor markerIcon;
	private Marker mMarker;
	boolean first;

	public void sendStatusOne() {
		sendUiMessage(1);
	}

	/**
	 * Replaced as a whole list by RouteHandlerCallback on each route answer.
	 */
	List<LatLng> routePoints = new ArrayList();
	List<String> pathNames = new ArrayList();
	/**
	 * Index of the route point the car is drawn at next. It is reset to 0 for each new route.
	 */
	Integer pointIndex = Integer.valueOf(0);

	String isOrigin = "1";
	/**
	 * Set by message 1 and cleared by message 2, so at most one mover thread is started from the
	 * handler at a time.
	 */
	boolean isMoving;

	/**
	 * 更新车辆标记
	 */

	public void updateCarMarker() {
		// The old marker is removed first, so each update draws a fresh marker.
		if (mMarker != null) {
			mMarker.remove();
			mMarker = null;
		}
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_car);
		if (Integer.valueOf(pointIndex) < routePoints.size()) {
			// mMarker was cleared above, so a new marker is always added here.
			if (mMarker == null) {
				MarkerOptions markerOption = new MarkerOptions()
						.position(routePoints.get(pointIndex))
						.icon(markerIcon).draggable(false);
				mMarker = (Marker) mBaiduMap.addOverlay(markerOption);
			}
			mMarker.setPosition(routePoints.get(pointIndex));
			mMarker.setAnchor(0.5f, 0.5f);
			// The zoom-to-fit runs only once per activity. Status "4" fits the car with the
			// destination, and any other status fits the car with the start.
			if (markerPending == true) {
				markerPending = false;
				if (orderDetail.realstatus.equals("4")) {

					zoomToFit(reachPoint,
							routePoints.get(Integer.valueOf(pointIndex)));
				} else {
					zoomToFit(pointt,
							routePoints.get(Integer.valueOf(pointIndex)));
				}
			}

		} else {
			// With no route point to draw, the flag is still used up, and only statuses "0", "2"
			// and "3" fit start and end into view.
			if (markerPending == true) {
				markerPending = false;
				if (orderDetail.realstatus.equals("0")
						|| orderDetail.realstatus.equals("2")
						|| orderDetail.realstatus.equals("3")) {
					zoomToFit(reachPoint, pointt);
				}
			}
		}

	}

	/**
	 * 沿路线移动车辆标记
	 */

	public void moveCarAlongRoute() {
		// Runs on the thread started by message 1. Each call draws the current point, waits one
		// second, advances pointIndex and calls itself until the last point, then posts 2 and
		// schedules another route query.
		synchronized (this) {
			if (isMoving && routePoints != null
					&& routePoints.size() > Integer.valueOf(pointIndex)) {
				double routegx1, routegy1, routegx2, routegy2;
				// At the last index the "next" point is the current one, so dx and dy are both
				// zero.
				routegx1 = routePoints.get(Integer.valueOf(pointIndex)).latitude;
				routegx2 = routePoints
						.get(Integer.valueOf(pointIndex) + 1 == routePoints
								.size() ? Integer.valueOf(pointIndex)
								: Integer.valueOf(pointIndex) + 1).latitude;
				routegy1 = routePoints.get(Integer.valueOf(pointIndex)).longitude;
				routegy2 = routePoints
						.get(Integer.valueOf(pointIndex) + 1 == routePoints
								.size() ? Integer.valueOf(pointIndex)
								: Integer.valueOf(pointIndex) + 1).longitude;
				// asin(dy / hypotenuse) in degrees, between 0 and 90. For example, dx = 1 and dy =
				// 1 give asin(0.7071) = 45. With dx = dy = 0 the ratio is NaN, and Math.round of
				// NaN gives 0.
				double dx = Math.abs(routegx2 - routegx1);
				double dy = Math.abs(routegy2 - routegy1);
				double ag = Math.asin(dy / Math.sqrt(dx * dx + dy * dy))
						/ Math.PI * 180;
				int bearing = Math.round((float) ag);
				double x = routegx2 - routegx1;
				double y = routegy2 - routegy1;
				if (x > 0 && y < 0) {
					bearing = 180 - bearing;
				}
				if (x > 0 && y > 0) {
					bearing = bearing + 180;
				}
				if (x < 0 && y > 0) {
					bearing = 180 - bearing;
				} else {
					bearing = bearing + 180;
				}
				if (mMarker != null) {
					synchronized (mMarker) {
						mMarker.setPosition(routePoints.get(pointIndex));
						// The info window with remaining minutes, remaining kilometres and accrued
						// price appears only while the journey has begun. nullToEmpty leaves just
						// the unit text when a value is missing.
						if (Integer.parseInt(orderDetail.realstatus) == JOURNEY_BEGINED) {
							LinearLayout content = (LinearLayout) LayoutInflater
									.from(this).inflate(
											R.layout.tortavik_info_marker, null);
							TextView tv_mileage = (TextView) content
									.findViewById(R.id.tv_mileage);
							TextView tv_time = (TextView) content
									.findViewById(R.id.tv_time);
							TextView tv_money = (TextView) content
									.findViewById(R.id.tv_money);
							tv_time.setText(StringUtils
									.nullToEmpty(orderDetail.remaindertime) + "分钟");
							tv_mileage.setText(StringUtils
									.nullToEmpty(orderDetail.remainderrangekm) + "公里");
							tv_money.setText(StringUtils
									.nullToEmpty(orderDetail.accruedprice) + "元");
							// The previous window is hidden before the new one is shown, so at
							// most one info window is open.
							mBaiduMap.hideInfoWindow();
							LatLng ll = mMarker.getPosition();
							// The window is anchored 30 pixels above the marker, and tapping it
							// hides it.
							infoWindow = new InfoWindow(
									BitmapDescriptorFactory.fromView(content),
									ll, -30, new MarkerInfoClickListener(this));
							mBaiduMap.showInfoWindow(infoWindow);
						}
					}
				}
				try {
					// Sets the one-second pace between steps. The lock on the activity is held
					// while sleeping.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Point screenPoint = mBaiduMap.getProjection().toScreenLocation(
						routePoints.get(pointIndex));
				// The map recenters on the car once its screen position leaves these bounds: x at
				// or below 0 or within 30 of the right edge, and y at or below 140 or at or past
				// the bottom.
				if (screenPoint.x <= 0 || screenPoint.x >= screenWidth - 30
						|| screenPoint.y <= 140 || screenPoint.y >= screenHeight) {
					MapStatusUpdate status = MapStatusUpdateFactory
							.newLatLng(routePoints.get(Integer
									.valueOf(pointIndex)));
					mBaiduMap.animateMapStatus(status);
				}

				pointIndex = pointIndex + 1;
				// Steps continue until the index equals the list size. The final branch hands the
				// next query back to the handler.
				if (pointIndex.intValue() != routePoints.size()) {
					moveCarAlongRoute();
				} else {
					sendStatusTwo();

					if (uiHandler != null) {
						uiHandler.sendEmptyMessageDelayed(4, 1000);// 发送消息
					}
				}
			}
		}
	}

	/**
	 * 发送普通消息
	 */
	protected void sendUiMessage(int what) {
		// Posted to uiHandler, whose callback interprets codes 1, 2 and 4.
		Message msg = new Message();
		msg.what = what;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Centers on the midpoint and picks a zoom from the straight-line distance in metres: the
	 * first threshold below the distance sets the index, and the zoom is index + 4. For 3000 m,
	 * thresholds stay at or above it until 2000 at index 10, giving zoom 14. For 0 m no threshold
	 * is below it, so the index reaches 17 and the zoom is 21.
	 */
	public void zoomToFit(LatLng ll1, LatLng ll2) {
		int level;
		int[] levels = { 2000000, 1000000, 500000, 200000, 100000, 50000,
				25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0 };
		double centerx = (ll1.latitude + ll2.latitude) / 2;
		double centery = (ll1.longitude + ll2.longitude) / 2;
		LatLng ll = new LatLng(centerx, centery);
		int mapDegree = 0;// 存储计算出来的距离
		// The distance is truncated to whole metres before comparison.
		mapDegree =(int) DistanceUtil.getDistance(ll1, ll2);
		for (level = 0; level < 17; level++) {
			if (levels[level] < mapDegree) {
				break;
			}
		}
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(ll,
				level + 4);
		mBaiduMap.setMapStatus(status);
	}

	public void sendStatusTwo() {
		sendUiMessage(2);
	}
	
	// 联系司机
	public void callDriver(String phone){
		// A null or empty number means no driver is assigned yet, so the user gets a toast instead
		// of a call.
		if(null != phone && !phone.equals("")){
			MyApplication.callPhone(phone);
		}else{
			MyApplication.showToast("订单分配中，暂无电话信息");
		}
	}

	/**
	 * Guards the one-time marker and zoom setup in showOrderRoute.
	 */
	boolean firstLoad = true;
	/**
	 * Lets updateCarMarker zoom to fit only once.
	 */
	boolean markerPending = true;
	private LinearLayout ll_dialog_server;
	private TextView tv_serverphone;
	private TextView tv_bus365phone;
	InfoWindow infoWindow = null;
	LatLng reachPoint;
	String backTo = "";

	/**
	 * Created during field initialization, so it runs on the looper of the thread that builds the
	 * activity.
	 */
	Handler uiHandler = new Handler(new UiHandlerCallback(this));

	/**
	 * Any message reaching this handler is treated as a route-query timeout.
	 */
	private Handler handlers = new TimeoutHandlerCallback(this);
	/**
	 * Receives the route query's result. It is passed to queryRoute in startRoute.
	 */
	private Handler mHandler = new RouteHandlerCallback(this);

	/**
	 * 时间字符串转换成星期
	 */

	private String getWeekday(String pTime) {
		String Week = "星期";
		// departtime must match "yyyy-MM-dd HH:mm". On a parse failure c keeps the current time,
		// so today's weekday is returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK 1 is Sunday, which gets "天". 2 through 7 map to 一 through 六.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}

	/**
	 * Splits on single spaces. showDriverInfo uses element 0 as the date and element 1 as the
	 * time.
	 */
	public static String[] splitDateTime(String datetime) {
		return datetime.split(" ");
	}

	/**
	 * “是”：打开取消订单页并关闭对话框
	 */
	static class ConfirmCancelListener implements View.OnClickListener {
		private final PostPaidOrderActivity activity;

		ConfirmCancelListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openCancelOrder();
			// Dismisses through the static field, which holds the dialog most recently built by
			// the cancel tap.
			cancelDialog.dismiss();
		}
	}

	/**
	 * “否”：只关闭对话框
	 */
	static class DismissCancelListener implements View.OnClickListener {
		private final PostPaidOrderActivity activity;

		DismissCancelListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			cancelDialog.dismiss();
		}
	}

	/**
	 * 订单详情：行程结束的订单转到已完成页面，其余按状态刷新页面并画出起终点
	 */
	static class OrderDetailCallback extends ResultHandler<SeachorderdetailResult> {
		private final PostPaidOrderActivity activity;
		private final String orderno;

		OrderDetailCallback(PostPaidOrderActivity activity, String orderno) {
			this.activity = activity;
			this.orderno = orderno;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(SeachorderdetailResult result) {
			// A result without orderdetail is ignored, and orderDetail keeps its previous value.
			if (result == null || result.orderdetail == null) {
				return;
			}
			// Stored before anything else, so phone, cancel and help taps can see the loaded
			// order.
			activity.orderDetail = result.orderdetail;
			activity.showOrderInfo(result);
			// A finished order goes to the end page with the detail and any backTo value, and this
			// activity finishes without setting up the map.
			if ("5".equals(result.orderdetail.realstatus)) {
				Intent intent = new Intent(activity, UseCarOrderDetailEndActivity.class);
				intent.putExtra("orderno", orderno);
				intent.putExtra("orderdetail", result.orderdetail);
				if (StringUtils.isNotEmpty(activity.backTo)) {
					intent.putExtra("backto", activity.backTo);
				}
				activity.startActivity(intent);
				activity.finish();
				return;
			}
			// The cancel button is hidden only when isShowCancleBtn is "0". Any other value,
			// including null, shows it.
			activity.tv_cancle_order.setVisibility("0".equals(result.orderdetail.isShowCancleBtn) ? View.GONE : View.VISIBLE);
			// updateStatus must run before showDriverInfo, which checks the driver row's
			// visibility.
			activity.updateStatus(result.orderdetail.realstatus);
			activity.showDriverInfo(result.orderdetail);
			activity.showOrderRoute(result);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 帮助中心：按服务商和协议类型取到的链接在网页中打开
	 */
	static class QueryServicePhoneCallback extends ResultHandler<AgreementUrlResult> {
		private final PostPaidOrderActivity activity;
		private final String agreementtype;

		QueryServicePhoneCallback(PostPaidOrderActivity activity, String agreementtype) {
			this.activity = activity;
			this.agreementtype = agreementtype;
		}

		@Override
		protected void handleSuccessMessage(AgreementUrlResult result) {
			// A null result or an empty URL shows a failure toast instead of opening a page.
			if (result == null || StringUtils.isEmpty(result.agreementurl)) {
				MyApplication.showToast("帮助中心获取失败");
				return;
			}
			Intent intent = new Intent(activity, WebBrowseActivity.class);
			intent.putExtra("needtoken", false);
			// Type "400" uses the returned agreement name as the title, and any other type uses
			// the string resource.
			intent.putExtra("title", "400".equals(agreementtype) ? StringUtils.nullToEmpty(result.agreementname)
					: activity.getResources().getString(R.string.title_bus_countrule));
			intent.putExtra("url", result.agreementurl);
			activity.startActivity(intent);
		}
	}

	/**
	 * 拨打服务商电话
	 */
	static class ServerPhoneClickListener implements View.OnClickListener {
		private final PostPaidOrderActivity activity;

		ServerPhoneClickListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.orderDetail != null) {
				// The org phone is called only once the order is loaded. The dialog is dismissed
				// either way.
				MyApplication.callPhone(activity.orderDetail.orgphone);
			}
			activity.serverPhoneDialog.dismiss();
		}
	}

	/**
	 * 平台客服：在线咨询
	 */
	static class PlatformPhoneClickListener implements View.OnClickListener {
		private final PostPaidOrderActivity activity;

		PlatformPhoneClickListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, OnLineConsultationActivity.class);
			// Fixed businesscode and scope values are sent along with the order number.
			intent.putExtra("businesscode", "cjyc");
			intent.putExtra("orderno", activity.orderNo);
			intent.putExtra("scope", "2");
			if (activity.orderDetail != null) {
				// Product name is built as "startaddress-reachaddress". It and the total price are
				// added only after the order loads.
				intent.putExtra("productname", activity.orderDetail.startaddress + "-" + activity.orderDetail.reachaddress);
				intent.putExtra("totalprice", activity.orderDetail.totalprice);
			}
			activity.startActivity(intent);
			activity.serverPhoneDialog.dismiss();
		}
	}

	/**
	 * 点击对话框背景关闭
	 */
	static class ServerDialogClickListener implements View.OnClickListener {
		private final PostPaidOrderActivity activity;

		ServerDialogClickListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.serverPhoneDialog.dismiss();
		}
	}

	static class CloseDetailListener implements View.OnClickListener {
		private final PostPaidOrderActivity activity;

		CloseDetailListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.orderDetailView.setVisibility(View.GONE);
		}
	}

	/**
	 * Taps on the detail content keep the detail open.
	 */
	static class OpenDetailListener implements View.OnClickListener {
		private final PostPaidOrderActivity activity;

		OpenDetailListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.orderDetailView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击车辆信息窗时收起它
	 */
	static class MarkerInfoClickListener implements InfoWindow.OnInfoWindowClickListener {
		private final PostPaidOrderActivity activity;

		MarkerInfoClickListener(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onInfoWindowClick() {
			// Tapping the car's info window hides it until the next movement step shows it again.
			activity.mBaiduMap.hideInfoWindow();
		}
	}

	/**
	 * 1：路线到达后放置车辆并开始沿路线移动；2：移动结束；4：查询车辆路线
	 */
	static class UiHandlerCallback implements Handler.Callback {
		private final PostPaidOrderActivity activity;

		UiHandlerCallback(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Codes: 1 places the car and starts moving it, 2 marks movement finished, 4 queries
			// the route. Other codes return false to the Handler.
			switch (msg.what) {
				case 1:
					activity.updateCarMarker();
					// Message 1 always refreshes the marker but starts a mover thread only when
					// none is marked as running.
					if (!activity.isMoving) {
						activity.isMoving = true;
						new Thread(new Runnable() {
							@Override
							public void run() {
								activity.moveCarAlongRoute();
							}
						}).start();
					}
					break;
				case 2:
					activity.isMoving = false;
					break;
				case 4:
					// Once the activity is finishing, the cycle stops here.
					if (!activity.isFinishing()) {
						activity.startRoute(activity.orderNo);
					}
					break;
				default:
					return false;
			}
			return true;
		}
	}

	/**
	 * 30 秒内没有路线结果时放弃这次查询，1 秒后重新查询
	 */
	static class TimeoutHandlerCallback extends Handler {
		private final PostPaidOrderActivity activity;

		TimeoutHandlerCallback(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Fires only while a route task exists and the car is not moving. It cancels the
			// pending query and retries after 1 second.
			if (activity.routeTask != null && !activity.isMoving) {
				activity.routeTask.cancel(true);
				activity.uiHandler.sendEmptyMessageDelayed(4, 1000);
			}
		}
	}

	/**
	 * 车辆行驶路线：坐标依次放入 routePoints，从第一个点开始移动
	 */
	static class RouteHandlerCallback extends ResultHandler<MyOrigins> {
		private final PostPaidOrderActivity activity;

		RouteHandlerCallback(PostPaidOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(MyOrigins origins) {
			// Any answer clears the pending timeout first, so the timeout cannot cancel a query
			// that has already returned.
			activity.handlers.removeCallbacksAndMessages(null);
			if (origins == null) {
				return;
			}
			// isOrigin is updated before the empty check, so a value other than "1" turns the next
			// startRoute into a zoom instead of a query.
			activity.isOrigin = StringUtils.nullToEmpty(origins.isorigin);
			if (origins.origins == null || origins.origins.isEmpty()) {
				// An empty point list retries the query after 10 seconds.
				activity.uiHandler.sendEmptyMessageDelayed(4, 10000);
				return;
			}
			List<LatLng> points = new ArrayList<LatLng>();
			List<String> names = new ArrayList<String>();
			for (MyOrigins.Origin origin : origins.origins) {
				String[] latlng = StringUtils.nullToEmpty(origin.origin).split(",");
				// Entries without a comma are skipped, and names are added only with their points,
				// so both lists keep the same length.
				if (latlng.length < 2) {
					continue;
				}
				points.add(new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1])));
				names.add(origin.message);
			}
			// The new lists replace the old ones and the index restarts at 0 before message 1
			// starts the drawing.
			activity.routePoints = points;
			activity.pathNames = names;
			activity.pointIndex = 0;
			activity.sendStatusOne();
		}

		@Override
		protected void handleFailMessage(String message) {
			// On failure the timeout is cleared and the query is retried after 10 seconds.
			activity.handlers.removeCallbacksAndMessages(null);
			activity.uiHandler.sendEmptyMessageDelayed(4, 10000);
		}
	}
}
