/*
 * Shows where a charter-line vehicle is on a map for one schedule. The launching intent supplies
 * the schedule, stations and route code. The layout and AMap view are set up, and a driving route
 * is drawn through the schedule's via points. LineInfoServer is then asked for the vehicle's
 * remaining distance and time. The handler field is both the request callback and a Handler: it
 * shows the result and posts a delayed message that hides the remaining time again. The zoom
 * buttons move the camera, the right button repeats the request and the left button closes the
 * screen.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.bean.OperationSchedule;
import cn.ralledor.phone.specialline.ticket.bean.RouteStation;
import cn.ralledor.phone.specialline.ticket.bean.Routevia;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineScheduleDetailResult;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineScheduleReDetail;

import app.map.route.DriveRouteOverlay;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车线路车辆位置地图
 * 
 */
public class SpeciallineVehicleMapActivity extends BaseMapActivity {
	/**
	 * Filled by readIntentExtras from the extras "scheduledetail", "operationschedule", "route",
	 * "startstationname", "endstationname" and "routecode"; setupViews and requestSchedule read
	 * them, so they must be set first.
	 */
	private SpeciallineScheduleDetailResult scheduleDetail;
	private OperationSchedule operationSchedule;
	private  RouteStation route;//线路相关信息
	private String startStationName;
	private String endStationName;
	private String routecode;
	private TextView tv_start;
	private TextView tv_end;
	private TextView tv_rangekm;
	@TAInject
	private TextView tv_timelast;
	@TAInject
	private TextView tv_plus;
	@TAInject
	private TextView tv_subduce;
	private TextView tv_upstation;
	private TextView tv_downstation;
	@TAInject
	private TextView tv_left;
	@TAInject
	private TextView tv_right;
	private LineInfoServer infoServer;
	private ProgressDialog progressDialog;
	SmoothMoveMarker smoothMarker;
	
	@SuppressLint("HandlerLeak")
	private RequestCallback<SpeciallineScheduleReDetail> handler=new RequestCallback<SpeciallineScheduleReDetail>() {

		@Override
		protected void handleSuccessMessage(SpeciallineScheduleReDetail data) {
			// 显示位置相关信息
			showDetail(data);
		}

		@Override
		protected void mHandleMessage(Message msg) {
			// 隐藏剩余时间
			if (msg.what == 1000) {
				tv_timelast.setVisibility(View.GONE);
			}
		}

		@Override
		protected void handleFailMessage(String failDesc) {
			MyApplication.showMessage(failDesc);
		}

		@Override
		protected void dialogDissmiss(String msg) {
			// progressDialog is created in requestSchedule before the request starts, so it exists
			// when the server calls these.
			progressDialog.dismiss();
		}

		@Override
		protected void dialogShow(String waitMsg){
			progressDialog.show();
		}
		// A null result leaves the distance and time views unchanged; otherwise both are updated
		// and the time is made visible again.
		protected void showDetail(SpeciallineScheduleReDetail data) {
			if (data == null) {
				return;
			}
			tv_rangekm.setText(data.rangekmval);
			tv_timelast.setVisibility(View.VISIBLE);
			tv_timelast.setText(data.residuetimeval);
			// 5秒后隐藏剩余时间
			if (handler != null)
				handler.sendEmptyMessageDelayed(1000, 1000 * 5);
		}
	};

	private final int MAXZOOMLEVEL = 21;
	private final int MINZOOMLEVEL = 3;
	private int currentZoomLevel = 0;

	/**
	 * Extras are read before the views because setupViews uses scheduleDetail and
	 * operationSchedule. The request comes last because it reads the same fields.
	 */
	@Override
	public void initActivity(Bundle savedInstanceState) {
		// 初始化数据
		readIntentExtras();
		// 初始化视图
		setupViews(savedInstanceState);
		// 获取数据
		requestSchedule();
	}

	/**
	 * 初始化mapview
	 * @param savedInstanceState
	 */
	@Override
	protected void initMapView(Bundle savedInstanceState) {
		
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.mMapView);
		// Without a map view, aMap may stay null; the zoom buttons check for that.
		if (mMapView == null) {
			return;
		}
		// MapView needs its onCreate call with the saved state before it can be used.
		mMapView.onCreate(savedInstanceState);
		// 初始化地图
		if (aMap == null) {
			aMap = mMapView.getMap();
			// Built-in zoom controls are off because tv_plus and tv_subduce do the zooming.
			aMap.getUiSettings().setZoomControlsEnabled(false);
		}
	}

	private void readIntentExtras() {
		scheduleDetail = (SpeciallineScheduleDetailResult) getIntent()
				.getSerializableExtra("scheduledetail");
		operationSchedule = (OperationSchedule) getIntent().getSerializableExtra("operationschedule");
		route=(RouteStation) getIntent().getSerializableExtra("route");
		startStationName=getIntent().getStringExtra("startstationname");
		endStationName=getIntent().getStringExtra("endstationname");
		routecode=getIntent().getStringExtra("routecode");
	}

	private void setupViews(Bundle savedInstanceState) {
		MobclickAgent.onEvent(this, "btn_specialline_bigmap");
		setTitle(null);
		showback(false);
		// The layout must be set before initMapView, because it looks up R.id.mMapView in it.
		setContentView(R.layout.activity_specialline_vehiclemap);
		// 初始化地图控件
		initMapView(savedInstanceState);
		tv_start.setText(scheduleDetail.departname);
		tv_end.setText(scheduleDetail.reachname);
		if (StringUtils.isNotEmpty(startStationName)) {
			tv_upstation.setText(startStationName);
		}
		if (StringUtils.isNotEmpty(endStationName)) {
			tv_downstation.setText(endStationName);
		}
		List<Routevia> scheduleroutevias = operationSchedule.scheduleroutevias;
		// The route is searched only when the schedule has at least one via point.
		if (scheduleroutevias != null&&scheduleroutevias.size()>0) {
			this.searchDriveRoute(scheduleroutevias);
		}
	}
	
	/**
	 * 离开页面注销监听
	 */
	@Override
	protected void onDestroy() {
		// Pending hide messages are dropped so none is delivered after the activity is gone.
		if(handler!=null)handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 开始进行路线搜索
	 * @param list 途经点，第一个为起点，最后一个为终点
	 */
	private void searchDriveRoute(List<Routevia> list) {
		if (list==null||list.size()<=0) {
			return;
		}
		try{
		List<LatLonPoint> points=new ArrayList<LatLonPoint>();
		for (int i = 0; i < list.size(); i++) {
			// Each origin is read as "latitude,longitude": for example "31.2,121.4" gives
			// LatLonPoint(31.2, 121.4). A malformed entry throws, the catch below logs it, and no
			// route is searched.
			String[] split = list.get(i).origin.split(",");
			points.add(new LatLonPoint(Double.parseDouble(split[0]),Double.parseDouble(split[1])));
		}
		// The first and last points become the start and end, and the full list, ends included, is
		// also passed as via points.
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				points.get(0), points.get(points.size()-1));
		//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, points, null, "");
		RouteSearch mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			
			@Override
			public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
				
			}
			
			@Override
			public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
				
			}
			
			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
				// All overlays are removed first, so a failed search leaves the map empty.
				aMap.clear();// 清理地图上的所有覆盖物
				// 1000 is the AMap search success code.
				if (errorCode == 1000) {
					if (result != null && result.getPaths() != null) {
						// Only the first path is drawn. An empty path list leaves the map cleared
						// with no message.
						if (result.getPaths().size() > 0) {
							final DrivePath driveRouteResult = result.getPaths().get(0);
							DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
									mContext, aMap, driveRouteResult, result.getStartPos(),
	        						result.getTargetPos(), null);
							drivingRouteOverlay.setNodeIconVisible(false);
							drivingRouteOverlay.setTrafficEnabled(false);
							drivingRouteOverlay.clear();
							drivingRouteOverlay.draw();
							drivingRouteOverlay.zoomToSpan();

						} else if (result != null && result.getPaths() == null) {
							MyApplication.showMessage("地图信息检索失败");
						}
					} else {
						MyApplication.showMessage("地图信息检索失败");
					}
				} else {
					MyApplication.showMessage("地图信息检索失败");
				}
			}
			
			@Override
			public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
				
			}
		});
		// The search runs asynchronously; the listener above receives the result later.
		mRouteSearch.calculateDriveRouteAsyn(query);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		// 缩小级别
		case R.id.tv_subduce:
			if (null != aMap) {
				// Zooms one level out from the current camera; the zoom-in case moves one level
				// in.
				aMap.moveCamera(CameraUpdateFactory.zoomOut());
			}

			break;
		// 放大级别
		case R.id.tv_plus:
			if (null != aMap) {
				aMap.moveCamera(CameraUpdateFactory.zoomIn());
			}
			break;
		case R.id.tv_right:
			// Asks the server again for the current distance and remaining time.
			requestSchedule();
			break;
		case R.id.tv_left:
			finish();
			break;
		}

	}
	/**
	 * The server and dialog are created once and reused on later refreshes. If a station name is
	 * empty while via points exist, no request is sent. For example, startStationName null with
	 * three via points returns here. With no via points, empty names are sent as they are.
	 */
	private void requestSchedule(){
		// 请求地图相关信息
		if(infoServer==null)infoServer = new LineInfoServer();
		if(progressDialog==null)progressDialog = new ProgressDialog(this, infoServer);
		String upstationcode=startStationName;
		if (StringUtils.isEmpty(upstationcode)&&operationSchedule.scheduleroutevias!=null&&operationSchedule.scheduleroutevias.size()>0) {
			return;
		}
		String downStationCode=endStationName;
		if (StringUtils.isEmpty(downStationCode)&&operationSchedule.scheduleroutevias!=null&&operationSchedule.scheduleroutevias.size()>0) {
			return;
		}
		// Results arrive through handler: on success showDetail runs, and on failure the failure
		// text is shown.
		infoServer.getScheduleReDetail(scheduleDetail.orgcode,routecode,operationSchedule.schedulecode,scheduleDetail.departdate,upstationcode,downStationCode,scheduleDetail.businesscode,handler);
	}
}
