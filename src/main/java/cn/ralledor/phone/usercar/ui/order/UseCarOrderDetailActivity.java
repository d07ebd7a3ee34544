/*
 * Shows a car-use order: a pop-up of trip details, driver and vehicle data, a five-step progress
 * timeline, and a map on which a car marker moves along the vehicle's route. onResume reads the
 * "orderno" extra and calls loadOrderDetail, whose OrderCommitHandler fills the views, sends
 * orders with status 4 or 5 to UseCarOrderFinishActivity, and schedules a reload every 30 seconds
 * through OrderDetailHandler. Once the order has a vehicle number, MSG_TRACK resets the marker and
 * route and calls searchRoute, which hands mHandler to RouteSearchHelper. mHandler's message 5
 * carries the route points and places the marker, and MSG_PLAY then asks messageHandler to start
 * moveMarkerAlongRoute on a background thread. That thread steps one point per second and, when
 * done, clears animating and leads to another track about 11 seconds later. The animating flag,
 * pointIndex, routePoints, pointLabels and mMarker are shared by the handlers and that thread, and
 * finish and onDestroy empty all three handler queues.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.server.RouteSearchHelper;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.order.ui.CancelOrderActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.usercar.ui.dialog.UseCarDialogFactory;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.OrderNode;

/**
 * 订单详情
 * 
 * 
 */
public class UseCarOrderDetailActivity extends BaseActivity  {
	@com.ta.a.b
	private TextView title_left;
	@com.ta.a.b
	TextView title_right;

	
	@com.ta.a.b
	private ImageView iv_dial;

	private TortaVikOrderServer orderserver;
	ProgressDialog progressDialog;
	@com.ta.a.b
	private LinearLayout ll_orderdetail;
	@com.ta.a.b
	private TextView tv_more;
	
	private TextView tv_kilo,tv_cartype;
	String phone;
	TextView tv_drivername,tv_number,tv_driverNum;
	/**
	 * False until the first successful detail response. While it is false, the progress dialog is
	 * shown and the map gets centered; afterwards, periodic reloads stay silent.
	 */
	boolean first;
	RouteSearchHelper routeSearch;
	private Marker mMarker;
	/**
	 * Detail pop-up view built by UseCarDialogFactory. The trip TextViews are looked up inside it,
	 * not in the activity layout.
	 */
	View test;
	FrameLayout fl_viewall;
	ImageView iv_timeline;
	MapView mapView;
	/**
	 * Display size in pixels, read once at creation and used to decide whether the moving marker
	 * has left the visible area.
	 */
	private int screenWidth;
	private int screenHeight;
    TextView five_time,five_text,
	four_time,four_text,
	three_time,three_text,
	two_time,two_text,
	one_time,one_text,
	tv_scheduleflagdescription;
    TextView tv_orgname;
    private UseCarDialogFactory dialogFactory;
    private TextView starttoreach,startaddress,reach_address,departtime,
	tv_name,tv_phone,tv_price;
	/**
	 * Re-read from the intent on every onResume, and used both for the detail query and as the
	 * route search parameter.
	 */
	String orderNo;
	/**
	 * Name of the calling screen. Three values send the back button to HomeGroupActivity instead
	 * of finishing.
	 */
	private String tag;
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_ordercommit);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

		new AsyncImageLoader();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
 		orderserver = new TortaVikOrderServer();
		progressDialog = new ProgressDialog(this, orderserver);
		routeSearch = new RouteSearchHelper();
		initDialogViews();
 		// The map container stays invisible until the first detail response makes it visible.
 		fl_viewall.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public void finish() {
		// Calls cancel on orderserver and drops pending messages on all three handlers before
		// finishing, so no queued reload, track or animation message is delivered afterwards.
		if (orderserver!=null) {
			orderserver.cancel(true);
		}
		if (mHandler!=null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (handlers!=null) {
			handlers.removeCallbacksAndMessages(null);
		}
		if (messageHandler!=null) {
			messageHandler.removeCallbacksAndMessages(null);
		}
		super.finish();
	}
	
	/**
	 * Overridden with an empty body; back navigation is coded in setListenerAction's title_left
	 * case.
	 */
	@Override
	protected void titleLeftonClick(TextView title_left) {
	}
	
	/**
	 * When this is "1", searchRoute requests a route; any other value only recenters the map on
	 * pointt.
	 */
	String isOrigin="1";
	/**
	 * routePoints and pointLabels are parallel by index. A non-empty label at a point's index is
	 * shown in an info window when the marker reaches that point.
	 */
	List<LatLng> routePoints=new ArrayList<LatLng>();
	List<String> pointLabels=new ArrayList<String>();
	/**
	 * Start point parsed from the order's origin. It keeps its last valid value when a later
	 * response has none.
	 */
	LatLng pointt;
	
	 
	/**
	 * 线路规划
	 */
	public void searchRoute(String routeParam) {
		// Calls cancel on the previous search, then starts a new one with mHandler, whose message
		// 5 carries the point list.
		if (isOrigin.equals("1")) {
			// 规划路线
			routeSearch.cancel(true);
			routeSearch.searchRoute(routeParam, mHandler);
		}else {
			// This branch needs pointt to be set, meaning a detail response with a parseable
			// origin must already have arrived.
			MapStatusUpdate updateRoute = MapStatusUpdateFactory.newLatLngZoom(pointt, 21.0f);
			mBaiduMap.setMapStatus(updateRoute);
		}
		
	}

	BaiduMap mBaiduMap;

	public void startAnimation() {
		sendMessage(1);// 执行开始动画操作
	}

	public void stopAnimation() {
		sendMessage(2);// 执行停止动画操作
	}

	/**
	 * 通过Message向主Activity传数据
	 */
	protected void sendMessage(int what) {
		// Posts to messageHandler so the animating flag is changed on the main thread. Does
		// nothing once onDestroy has cleared messageHandler.
		Message msg = new Message();
		msg.what = what;
		Handler handler = messageHandler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * Index of the route point the marker sits on. MSG_TRACK resets it to 0, and only
	 * moveMarkerAlongRoute advances it.
	 */
	Integer pointIndex = 0;

	/**
	 * Runs on the background thread started by message 1 and handles one point per call. It turns
	 * and moves the marker, shows that point's label if any, sleeps one second, recenters the map
	 * if needed, then calls itself for the next point. Locking on the activity keeps a second
	 * caller from stepping the same points, and the walk stops at the next call once animating is
	 * false.
	 */
	public void moveMarkerAlongRoute() {
		synchronized (this) {
			// 如果外部控制暂停
			if (!animating) {
			} else {
				if (routePoints == null
						|| routePoints.size() <= pointIndex) {
				} else {
					// The bearing runs from this point to the next. At the last point both indices
					// are the same, so the differences are zero; Math.round turns the resulting
					// NaN into 0, and the final else makes the heading 180.
					double p1lat = routePoints.get(pointIndex).latitude;
					double p2lat = routePoints.get(pointIndex + 1 == routePoints
							.size() ? pointIndex : pointIndex + 1).latitude;
					double p1lng = routePoints.get(pointIndex).longitude;
					double p2lng = routePoints.get(pointIndex + 1 == routePoints
							.size() ? pointIndex : pointIndex + 1).longitude;
					double distlat = Math.abs(p2lat - p1lat);
					double distlng = Math.abs(p2lng - p1lng);
					// hk is the angle in degrees, 0 to 90, between the step and the north-south
					// axis. For example, equal latitude and longitude changes give asin(1/√2),
					// which is 45.
					int hk = Math.round((float) (Math.asin(distlng
							/ Math.sqrt(distlat * distlat + distlng
									* distlng))
							/ Math.PI * 180));
					double tprice = p2lat - p1lat, tdriver = p2lng - p1lng;

					// The first two ifs and the final if/else apply in turn. For a step with
					// latitude falling and longitude rising and a base of 45, only the third
					// branch applies, and the heading becomes 135.
					if (tprice > 0 && tdriver < 0) {
						hk = 180 - hk;
					}
					if (tprice > 0 && tdriver > 0) {
						hk = hk + 180;
					}
					if (tprice < 0 && tdriver > 0) {
						hk = 180 - hk;
					} else {
						hk = hk + 180;
					}

					if (mMarker != null) {
						synchronized (mMarker) {
							// The negative heading is passed to setRotate. The label window is
							// replaced rather than stacked, because the previous one is hidden
							// first.
							mMarker.setRotate(-hk);
							mMarker.setPosition(routePoints.get(pointIndex));
							// Null or empty labels, including the padding added by MSG_PLAY, show
							// no window.
							if (pointLabels.get(pointIndex)==null) {

							}else if ("".equals(pointLabels.get(pointIndex))) {

							}else {
								Button button = new Button(getApplicationContext());
								button.setText(pointLabels.get(pointIndex));
								button.setBackgroundResource(R.drawable.pop);
								button.setTextColor(getResources().getColor(R.color.font_black));
								mBaiduMap.hideInfoWindow();
								LatLng ll = mMarker.getPosition();
								infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -30, null);
								mBaiduMap.showInfoWindow(infoWindow);
							}
						}
					}

					try {
						// The one-second sleep sets the marker's pace and blocks only this
						// background thread.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					Projection proj = mBaiduMap.getProjection();
					android.graphics.Point point = proj
							.toScreenLocation(routePoints.get(pointIndex));
					// Recenters with an animation only when the point projects outside x
					// 0..screenWidth-30 or y 140..screenHeight, so the map does not move on every
					// step.
					if (point.x > 0 && point.x < screenWidth - 30
							&& point.y > 140 && point.y < screenHeight) {
					} else {
						MapStatusUpdate updateRoute = MapStatusUpdateFactory
								.newLatLng(routePoints.get(pointIndex));
						mBaiduMap.animateMapStatus(updateRoute);
					}

					// After the last point, message 2 clears animating and message 4 follows one
					// second later to schedule the next track, so the route is walked once per
					// tracking cycle.
					pointIndex++;
					if (pointIndex != routePoints.size()) {
						moveMarkerAlongRoute();
					} else {
						 stopAnimation();
						if (messageHandler!=null) {
							messageHandler.sendEmptyMessageDelayed(4, 1000);
						}
 					}

				}
			}
		}
	}

	/**
	 * Receives route points as message 5. A null or empty list places no marker, and MSG_PLAY
	 * later falls back to another track.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 5) {// 规划路线
				// Replaces routePoints wholesale. pointLabels is not touched here; it is padded
				// later in MSG_PLAY.
				routePoints = (List<LatLng>) msg.obj;
				if (routePoints==null||routePoints.size() == 0) {
					 
				}else {
					addMarker();// 添加车辆
				}
			} 
		};
	};

	/**
	 * Drives tracking and the periodic reloads. Created in a field initializer, so like
	 * messageHandler it runs on the main thread.
	 */
	Handler handlers = new OrderDetailHandler(this);

	// 开始执行动画
	boolean animating;
	/** 车辆标记 */
	BitmapDescriptor markerIcon;

	/**
	 * 添加车标(在起点位置)
	 */
	public void addMarker() {
			  
		
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.car);
		// The marker is placed only when pointIndex is in range. Without pointt, zoomToFit frames
		// the car's point alone.
		if (pointIndex<routePoints.size()) {
			MarkerOptions markerOptions = new MarkerOptions()
			.position(routePoints.get(pointIndex)).icon(markerIcon)
			.draggable(false);
			mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);// 添加标记
			// Anchoring at the icon's center makes setRotate turn the car around the route point.
			mMarker.setAnchor(0.5f, 0.5f);
			
			zoomToFit(pointt != null ? pointt : routePoints.get(pointIndex),routePoints.get(pointIndex));
		}

	}
	
	 
	/**
	 * Centers on the midpoint of the two points and picks a zoom from their distance. At 3000
	 * apart, the first ten levels down to 5000 are not smaller, but index 10 (2000) is, so s is 10
	 * and the zoom is 14. Identical points give distance 0, every level passes, s reaches 17, and
	 * the zoom is 21.
	 */
	public void zoomToFit(LatLng point1,LatLng point2) {	
		int[] mapScaleLevels = new int[]{2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0};

		double latitude = (point1.latitude + point2.latitude) / 2;
		double longitude= (point1.longitude + point2.longitude) / 2;
		LatLng mPoint = new LatLng(latitude, longitude);

		int max = (int)DistanceUtil.getDistance(point1, point2);
		int s = 0;		
		int e = 17;
		
		// 第一个比距离小的比例尺级别，全部不小于距离时取 17
		while (s < e && mapScaleLevels[s] >= max) {
			s++;
		}
		MapStatusUpdate updateRoute = MapStatusUpdateFactory.newLatLngZoom(mPoint, s+4);
		mBaiduMap.setMapStatus(updateRoute);		
	}

	
	InfoWindow infoWindow = null;

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns, the extras are re-read, CoachAppState.orderTag is cleared
		// and a fresh query is made.
		orderNo=getIntent().getStringExtra("orderno");
		tag=getIntent().getStringExtra("tag");
		CoachAppState.orderTag = "";
		loadOrderDetail();
	}

	/**
	 * Runs InnerHandlerCallback for messages 1, 2 and 4 on the main thread. It is nulled in
	 * onDestroy, so senders check it first.
	 */
	Handler messageHandler = new Handler(new InnerHandlerCallback(this));
	
	final void loadOrderDetail() {
		// Calls cancel on the previous query, then starts a new one answered by
		// OrderCommitHandler.
		orderserver.cancel(true);
		orderserver.queryOrderDetail(orderNo, new OrderCommitHandler(UseCarOrderDetailActivity.this));
	}

	SeachorderdetailResult orderResult;
	/**
	 * Sets all five rows back to black, so only the row chosen by showTimeline is highlighted
	 * after a reload.
	 */
	final void resetTimelineColors( ) {
		one_text.setTextColor(getResources().getColor(R.color.font_black));
		one_time.setTextColor(getResources().getColor(R.color.font_black));
		two_text.setTextColor(getResources().getColor(R.color.font_black));
		two_time.setTextColor(getResources().getColor(R.color.font_black));
		three_text.setTextColor(getResources().getColor(R.color.font_black));
		three_time.setTextColor(getResources().getColor(R.color.font_black));
		four_text.setTextColor(getResources().getColor(R.color.font_black));
		four_time.setTextColor(getResources().getColor(R.color.font_black));
		five_text.setTextColor(getResources().getColor(R.color.font_black));
		five_time.setTextColor(getResources().getColor(R.color.font_black));
	}
	
	
	/**
	 * Called only after OrderCommitHandler has checked orderdetail for null. The route line
	 * appends the vehicle type in parentheses when present, e.g. start A, end B and type X give
	 * "A——B  (X)".
	 */
	protected void showOrderDetail(SeachorderdetailResult result) {
		if (result != null) {
			String vtypename="";
			if(StringUtils.nullToEmpty(result.orderdetail.vttypename).equals("")){
			}else{
				vtypename="  ("+result.orderdetail.vttypename+")";
			}
			
			starttoreach.setText(result.orderdetail.startname+"——"+result.orderdetail.reachname+vtypename);
			startaddress.setText(result.orderdetail.startaddress);
			reach_address.setText(result.orderdetail.reachaddress);
			departtime.setText(result.orderdetail.departtime);
			tv_name.setText(result.orderdetail.passengername);
			tv_phone.setText(result.orderdetail.passengerphone);
			tv_cartype.setText(result.orderdetail.scheduleflagdescription);
			tv_kilo.setText(result.orderdetail.rangekmval);
			tv_price.setText(result.orderdetail.totalprice);
			// Business code "jcyc" reveals the flight-number row inside the pop-up view.
			if("jcyc".equals(result.orderdetail.businesscode)){
				LinearLayout  ll_flightno =  (LinearLayout) test.findViewById(R.id.ll_flightno);
				TextView  tv_flightno =  (TextView) test.findViewById(R.id.tv_flightno);
				ll_flightno.setVisibility(View.VISIBLE);
				tv_flightno.setText(StringUtils.toDisplayText(result.orderdetail.flightno));
			}
			if ("cjyc".equals(result.orderdetail.businesscode)) {
				starttoreach.setVisibility(View.VISIBLE);

			}
			
			
			
		} else {
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch(v.getId()){
		case R.id.title_left:
			// Arriving from any of these three screens, back opens HomeGroupActivity and leaves
			// this one open; otherwise the activity finishes.
			if (tag != null && tag.equals("PaySuccessfulActivity")) {
				startActivity(new Intent(this, HomeGroupActivity.class));
			} else if (tag != null && tag.equals("UseCarOrderPayListActivity")) {
				startActivity(new Intent(this, HomeGroupActivity.class));
			} else if (tag != null && tag.equals("UseCarOrderAuditingActivity")) {
				startActivity(new Intent(this, HomeGroupActivity.class));
			} else {
				finish();
			}
			break;
		case R.id.title_right:
		{
			// Needs orderResult, which only a successful detail response sets.
			Intent intent = new Intent(this, CancelOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderno", orderResult.orderdetail.orderno);
			bundle.putString("orgcode", orderResult.orderdetail.orgcode);
			bundle.putString("businesscode", orderResult.orderdetail.businesscode);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case R.id.iv_dial:
			// The phone is the driver phone from the last detail response. An empty or null phone
			// shows a toast instead of the dialer.
			if (null != phone && !phone.equals("")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phone);
				intent.setData(data);
				startActivity(intent);
			} else {
				MyApplication.showToast("订单分配中，暂无电话信息");
			}
			break;
		case R.id.ll_orderdetail:
			// Both the detail row and the more link open the same pop-up, and DetailCloseListener
			// hides it.
			test.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_more:
			test.setVisibility(View.VISIBLE);
			break;
		}
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handlers are emptied and set to null, so later code that checks them for null sends
		// nothing after destruction.
		if (dialogFactory!=null&&test!=null) {
			dialogFactory=null;
			test=null;
		}
		if (handlers!=null) {
			handlers.removeCallbacksAndMessages(null);
			handlers=null;
		}
		if (messageHandler!=null) {
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler=null;
		}
		if (mHandler!=null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler=null;
		}
	}
	/**
	 * Builds the pop-up once and caches its TextViews. showOrderDetail writes into them and looks
	 * up the flight row inside the same view.
	 */
	private void initDialogViews() {
		dialogFactory = new UseCarDialogFactory(this);
		test = dialogFactory.createView(R.layout.activity_city_car_orderdetail);
		starttoreach = (TextView) test.findViewById(R.id.starttoreach);
		startaddress = (TextView) test.findViewById(R.id.startaddress);
		reach_address = (TextView) test.findViewById(R.id.reach_address);
		departtime = (TextView) test.findViewById(R.id.departtime);
		tv_name=(TextView) test.findViewById(R.id.tv_name);
		tv_phone=(TextView) test.findViewById(R.id.tv_phone);
		tv_cartype=(TextView) test.findViewById(R.id.tv_cartype);
		tv_kilo=(TextView) test.findViewById(R.id.tv_kilo);
		tv_price=(TextView) test.findViewById(R.id.tv_price);
		test.findViewById(R.id.tv_close).setOnClickListener(new DetailCloseListener(this));
		
	}


	/** 重新查询车辆轨迹的间隔 */
	private static final long TRACK_INTERVAL = 10000;
	/** 重新查询订单的间隔 */
	private static final long DETAIL_INTERVAL = 30000;

	/**
	 * 订单详情：填写行程、司机与进度，行程结束的订单转到完成页；司机已接单时开始跟踪车辆
	 */
	static class OrderCommitHandler extends ResultHandler<SeachorderdetailResult> {
		/**
		 * Each detail response fills the activity's views and schedules the next reload and, when
		 * possible, tracking.
		 */
		private final UseCarOrderDetailActivity activity;

		OrderCommitHandler(UseCarOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			// Only the first load shows the progress dialog, while dismiss is called every time.
			if (!activity.first) {
				activity.progressDialog.show(message);
			}
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(SeachorderdetailResult result) {
			// Responses that arrive after the activity has started finishing are ignored.
			if (result == null || result.orderdetail == null || activity.isFinishing()) {
				return;
			}
			OrderDetail d = result.orderdetail;
			// Order status 4 or 5 leaves for the finish screen and returns here, so no reload or
			// track is scheduled.
			if ("4".equals(d.orderstatus) || "5".equals(d.orderstatus)) {
				Intent intent = new Intent(activity, UseCarOrderFinishActivity.class);
				intent.putExtra("orderno", d.orderno);
				activity.startActivity(intent);
				activity.finish();
				return;
			}
			activity.orderResult = result;
			activity.showOrderDetail(result);
			activity.phone = d.driverphone;
			activity.tv_orgname.setText(StringUtils.nullToEmpty(d.orgname));
			activity.tv_drivername.setText(StringUtils.nullToEmpty(d.drivername));
			activity.tv_number.setText(StringUtils.nullToEmpty(d.vehicleno));
			activity.tv_driverNum.setText(StringUtils.nullToEmpty(d.driverphone));
			activity.tv_scheduleflagdescription.setText(StringUtils.nullToEmpty(d.statusdescription));
			// The cancel button is hidden only when isShowCancleBtn is "0"; any other value,
			// including null, shows it.
			activity.title_right.setVisibility("0".equals(d.isShowCancleBtn) ? View.GONE : View.VISIBLE);
			activity.showTimeline(d.ordernodelist);

			// The map object is fetched lazily on the first response.
			if (activity.mBaiduMap == null) {
				activity.mBaiduMap = activity.mapView.getMap();
			}
			// An unparseable origin leaves pointt as it was.
			LatLng start = parsePoint(d.origin);
			if (start != null) {
				activity.pointt = start;
			}
			// On the first successful response only, the map container is shown and centered on
			// the start point at zoom 16.
			if (!activity.first) {
				activity.first = true;
				activity.fl_viewall.setVisibility(View.VISIBLE);
				if (activity.pointt != null) {
					activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(activity.pointt, 16));
				}
			}
			// 司机已接单（有车牌）时跟踪车辆，并定时刷新订单
			if (activity.handlers != null) {
				// Removing pending reloads before posting keeps a single 30-second reload in the
				// queue, whether this response came from onResume or from a reload.
				activity.handlers.removeMessages(OrderDetailHandler.MSG_RELOAD);
				activity.handlers.sendEmptyMessageDelayed(OrderDetailHandler.MSG_RELOAD, DETAIL_INTERVAL);
				// Tracking starts only with a vehicle number, no running animation and no queued
				// MSG_TRACK, so repeated reloads do not start parallel tracking cycles.
				if (StringUtils.isNotEmpty(d.vehicleno) && !activity.animating
						&& !activity.handlers.hasMessages(OrderDetailHandler.MSG_TRACK)) {
					activity.handlers.sendEmptyMessage(OrderDetailHandler.MSG_TRACK);
				}
			}
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}

		/**
		 * Reads "latitude,longitude" with optional spaces, e.g. "31.2, 121.4" gives LatLng(31.2,
		 * 121.4). Empty text, fewer than two parts or non-numeric parts give null, and parts past
		 * the second are ignored.
		 */
		static LatLng parsePoint(String text) {
			if (StringUtils.isEmpty(text)) {
				return null;
			}
			String[] parts = text.split(",");
			if (parts.length < 2) {
				return null;
			}
			try {
				return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}

	/**
	 * 进度：按节点的状态码放到固定的行（2 接单、3 出发、6 到达、4 开始、5 结束），最新的一行高亮
	 */
	final void showTimeline(List<OrderNode> nodes) {
		// Colors are reset first, but texts are not cleared, so a row without a node keeps what an
		// earlier response wrote.
		resetTimelineColors();
		if (nodes == null || nodes.isEmpty()) {
			return;
		}
		TextView lastText = null;
		TextView lastTime = null;
		// The highlighted row is the last recognised node in list order, not the highest status:
		// nodes 2, 3, 6 highlight the row used for 6. Unknown codes are skipped.
		for (OrderNode node : nodes) {
			TextView text;
			TextView time;
			if ("2".equals(node.processstatus)) {
				text = one_text;
				time = one_time;
			} else if ("3".equals(node.processstatus)) {
				text = two_text;
				time = two_time;
			} else if ("6".equals(node.processstatus)) {
				text = three_text;
				time = three_time;
			} else if ("4".equals(node.processstatus)) {
				text = four_text;
				time = four_time;
			} else if ("5".equals(node.processstatus)) {
				text = five_text;
				time = five_time;
			} else {
				continue;
			}
			text.setText(StringUtils.nullToEmpty(node.processstatusval));
			time.setText(StringUtils.nullToEmpty(node.processtimeval));
			lastText = text;
			lastTime = time;
		}
		if (lastText != null) {
			int color = getResources().getColor(R.color.title_bg);
			lastText.setTextColor(color);
			lastTime.setTextColor(color);
		}
	}

	/**
	 * 订单跟踪：{@link #MSG_TRACK} 查询车辆轨迹，{@link #MSG_PLAY} 在轨迹到达后让车辆沿轨迹移动，
	 * {@link #MSG_RELOAD} 重新查询订单
	 */
	static class OrderDetailHandler extends Handler {
		/**
		 * These codes belong to this handler only; messageHandler uses 1, 2 and 4.
		 */
		static final int MSG_TRACK = 10;
		static final int MSG_PLAY = 11;
		static final int MSG_RELOAD = 12;

		private final UseCarOrderDetailActivity activity;

		OrderDetailHandler(UseCarOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages still queued while the activity is finishing are dropped.
			if (activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case MSG_TRACK:
				// While an animation runs, no new track starts; the end of the walk schedules one
				// through message 4.
				if (activity.animating) {
					return;
				}
				if (activity.mMarker != null) {
					activity.mMarker.remove();
					activity.mMarker = null;
				}
				// Clears the old marker and route before searching. MSG_PLAY, 3 s later, then
				// finds either this search's points and marker, or an empty list and retries.
				activity.pointIndex = 0;
				activity.routePoints = new ArrayList<LatLng>();
				activity.searchRoute(activity.orderNo);
				sendEmptyMessageDelayed(MSG_PLAY, 3000);
				break;
			case MSG_PLAY:
				if (activity.routePoints != null && !activity.routePoints.isEmpty() && activity.mMarker != null) {
					// 每个点一条说明，没有说明的点不弹出
					while (activity.pointLabels.size() < activity.routePoints.size()) {
						activity.pointLabels.add("");
					}
					activity.startAnimation();
				} else {
					sendEmptyMessageDelayed(MSG_TRACK, TRACK_INTERVAL);
				}
				break;
			case MSG_RELOAD:
				// Only a successful response schedules the next reload, so a failed query ends the
				// 30-second cycle.
				activity.loadOrderDetail();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 车辆动画：1 开始沿轨迹移动（在后台线程逐点移动），2 停止，4 走完一段后过一段时间再查轨迹
	 */
	static class InnerHandlerCallback implements Handler.Callback {
		private final UseCarOrderDetailActivity activity;

		InnerHandlerCallback(UseCarOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// animating is set before the thread starts, so a repeated message 1 starts no
				// second thread.
				if (!activity.animating) {
					activity.animating = true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							activity.moveMarkerAlongRoute();
						}
					}).start();
				}
				// Returning true tells the Handler the message is consumed.
				return true;
			case 2:
				// Clearing the flag makes a running walk return at its next step and lets
				// MSG_TRACK run again.
				activity.animating = false;
				return true;
			case 4:
				if (activity.handlers != null) {
					// Message 4 arrives 1 s after the last point, so the next track starts 11 s
					// after the walk ends.
					activity.handlers.sendEmptyMessageDelayed(OrderDetailHandler.MSG_TRACK, TRACK_INTERVAL);
				}
				return true;
			default:
				return false;
			}
		}
	}

	/**
	 * 关闭订单详情弹层
	 */
	static class DetailCloseListener implements View.OnClickListener {
		private final UseCarOrderDetailActivity activity;

		DetailCloseListener(UseCarOrderDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The pop-up view is null after onDestroy, so a late click then does nothing.
			if (activity.test != null) {
				activity.test.setVisibility(View.GONE);
			}
		}
	}
}
