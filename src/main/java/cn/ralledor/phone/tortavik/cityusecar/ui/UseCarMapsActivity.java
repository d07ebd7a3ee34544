/*
 * Shows the driving route of a submitted order on a map, from the start station to the end
 * station. init reads the route, the order result and a time string from the intent extras.
 * initMap then parses both station coordinates and requests a driving route, which
 * RoutePlanResultListener draws asynchronously. showRouteInfo fills in the station texts and, when
 * a time is given, shows the time panel and starts a worker thread. After five seconds that thread
 * posts message 1 to UseCarMapsHandler, which hides the panel and calls stopRouteThread. The
 * mWorking flag is shared between the UI thread and the worker thread.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterLines;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ta.a.b;

import java.text.ParseException;
import android.os.Message;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

/**
 *  订单提交成功后的导航地图，有起点，终点信息
 */
public class UseCarMapsActivity extends BaseActivity{

	@b
	LinearLayout lin_mapLinear;
	
	@b
	private TextView btn_left;
	@b
	private TextView btn_right;
	/**预计用时*/
	@b
	private TextView tv_mapTextView;
    
    @b
    private TextView tv_subduce;
    @b
    private TextView tv_plus;
    
    @b
    private TextView tv_startstation; //发车站台名称
	@b
    private TextView tv_endstation; //达到站台的名称
	@b
    private TextView tv_startaddress; //发车站台的地址
	@b
    private TextView tv_reachaddress; //目的地地址
	@b
    private TextView tv_rangekm;
    
    private String  stringDateTime;
    
    RouterLines routerLines;
    
    private TextView tv_title;
    
    private CreateOrderResult createOrderResult;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private final int MAXZOOMLEVEL = 21;
	private final int MINZOOMLEVEL = 3;
	private int currentZoomLevel = 0;
	private Thread mThread;
	private RoutePlanSearch routePlanSearch;
	
	

	@Override
	public void init() {
		setContentView(R.layout.cityusecar_orderline_layout2);
		// When either extra is missing, initMap and showRouteInfo both return early, so the map
		// gets no route and the texts stay empty.
		routerLines = (RouterLines) getIntent().getSerializableExtra("RouterLines");
		createOrderResult  = (CreateOrderResult) getIntent().getSerializableExtra("CreateOrderResult");
		stringDateTime = getIntent().getStringExtra("stringDateTime");
		initMap();
		showRouteInfo();
	}

	/**
	 * 显示路线信息
	 */
	private void showRouteInfo(){
		if(routerLines == null || createOrderResult == null){
			return;
		}
	    tv_startstation.setText(routerLines.getStartname());
		tv_endstation.setText(routerLines.getReachname());
        tv_startaddress.setText(routerLines.getStartstationname());
        tv_reachaddress.setText(routerLines.getEndstationname());
        // The distance comes from the order result, not from the planned route, and has the
        // kilometre suffix appended.
        tv_rangekm.setText(createOrderResult.response.rangekm+"公里");
		// The panel and its timer appear only for a non-empty time string. If DateUtils.format
		// fails, the error is only printed and the panel is still shown.
		if(StringUtils.isNotEmpty(stringDateTime)){
			try {
				tv_mapTextView.setText(DateUtils.format(stringDateTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
			lin_mapLinear.setVisibility(View.VISIBLE);
			// The flag is set before the thread starts, so the runnable's check after its sleep
			// passes unless stopRouteThread runs first.
			mWorking = true;
			mThread = new Thread(new RouteInfoRunnable(this));
			mThread.start();
		}
	}
	/**
	 * RouteInfoRunnable checks this flag after it sleeps, and stopRouteThread clears it so that a
	 * pending run posts nothing.
	 */
	private boolean mWorking = true;
	  Handler handler = new UseCarMapsHandler(this);

	/**
	 * 停止定位线程
	 */
	public void stopRouteThread(){
		// Interrupting a sleeping RouteInfoRunnable makes it return without posting. Dropping the
		// reference lets the next start create a fresh thread.
		if (mWorking) {
			if (mThread != null && mThread.isAlive()) {
				mThread.interrupt();
				mThread = null;
			}
			mWorking = false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	
	/**路线再规划 */
	@Override
	protected void onTitleRightClick(TextView titlerightTextView) {
		// overlay stays null when initMap returned early for missing extras.
		if(overlay!=null){
			overlay.zoomToSpan();
		}
		try {
			tv_mapTextView.setText(DateUtils.format(stringDateTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		lin_mapLinear.setVisibility(View.VISIBLE);
		mWorking = true;
		// This uses the same five-second hide as showRouteInfo, because ReplanRouteRunnable only
		// inherits RouteInfoRunnable's behaviour.
		mThread = new Thread(new ReplanRouteRunnable(this));
		mThread.start();
	}

	private void initMap(){
		mMapView = (MapView)findViewById(R.id.bmapView);
		// On missing extras mBaiduMap is never assigned and no route search starts.
		if(routerLines == null || createOrderResult == null){
			return;
		}
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		//百度地图logo覆盖
		View child = mMapView.getChildAt(1);
        // Only the MapView's second child is hidden, and only when it is an ImageView or a
        // ZoomControls.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
			child.setVisibility(View.INVISIBLE);
		}
		mMapView.showScaleControl(true);
		mMapView.showZoomControls(false);
		
		overlay = new DrivingRouteOverlay(mMapView.getMap());
		// Each coordinate string is read as "latitude,longitude", so "39.9,116.4" gives
		// LatLng(39.9, 116.4). A value without a comma throws ArrayIndexOutOfBoundsException, and
		// a non-numeric part throws NumberFormatException.
		LatLng startlatlng = new LatLng(Double.parseDouble(splitCoordinate(routerLines.getStartstationcoordinate())[0]), Double.parseDouble(splitCoordinate(routerLines.getStartstationcoordinate())[1]));
		LatLng endlatlng = new LatLng(Double.parseDouble(splitCoordinate(routerLines.getEndstationcoordinate())[0]), Double.parseDouble(splitCoordinate(routerLines.getEndstationcoordinate())[1]));
		PlanNode start = PlanNode.withLocation(startlatlng);
		PlanNode end = PlanNode.withLocation(endlatlng);
		DrivingRoutePlanOption o=new	DrivingRoutePlanOption();
		o.policy(DrivingPolicy.ECAR_DIS_FIRST);
		o.from(start);
		o.to(end);
		routePlanSearch = RoutePlanSearch.newInstance();
		        // The search is asynchronous, and its result reaches RoutePlanResultListener,
		        // which fills the overlay created above.
		        routePlanSearch.setOnGetRoutePlanResultListener(new RoutePlanResultListener(this));
		        routePlanSearch.drivingSearch(o);
	}
	
	DrivingRouteOverlay overlay;
	
		/**
		 * Centers the map on the midpoint of the two points and picks a zoom level from the
		 * straight-line distance in metres. The level is the index of the first table entry below
		 * that distance, plus 4. For 30000 m, entries 2000000 through 50000 are not below it, but
		 * 25000 at index 6 is, so the zoom is 10. For 0 m no entry is below it, so i ends at 17
		 * and the zoom is 21. Anything over 2000000 m gives zoom 4.
		 */
		public void zoomToFitRoute(LatLng startLatLng , LatLng endLatLng ){  
		        //放大比例表    
		        int[] mapZoomLatLngDistance = new int[]{2000000,1000000,500000,200000,100000,50000,25000,20000,10000,5000,2000,1000,500,100,50,20,0};  

		        int latlngDistance = 0;  

		        //中间点纬度  
		        double centerLat  = (startLatLng.latitude + endLatLng.latitude)/2;  

		        //中间点经度  
		        double centerLng  = (startLatLng.longitude + endLatLng.longitude)/2;  

		        LatLng centerPoint = new LatLng(centerLat, centerLng); 

		        //开始经纬度与结束精纬度的直线距离  
		        latlngDistance = (int)DistanceUtil.getDistance(startLatLng, endLatLng);

		        //匹配适合的比例  
		        int i;  
		        for(i =0;i <mapZoomLatLngDistance.length; i++) {  
		            if(mapZoomLatLngDistance[i] < latlngDistance)   
		            break;  
		        }  

		        //地图边界缩放  
		        MapStatusUpdate zoomLatLng = MapStatusUpdateFactory.newLatLngZoom(centerPoint, i +4);  
		        mBaiduMap.setMapStatus(zoomLatLng);
		        }
		 
		   /**
		    * onclick事件
		    */
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.tv_plus:
			// Each zoom button steps the map one level with an animation.
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		case R.id.tv_subduce:
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		default:
			break;
		}
	} 
	
	/**
	 * 截取坐标
	 */
	public static String[] splitCoordinate (String coordinate){
		// The split is not trimmed, so spaces around the comma stay in the parts and reach
		// Double.parseDouble.
		return  coordinate.split(",");//逗号是分隔符
	}
	
	@Override
	protected void onPause() {
		// The map view has to receive its own pause and destroy calls alongside the activity's
		// lifecycle.
		mMapView.onPause();
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		// routePlanSearch is null when initMap returned before creating it.
		if(routePlanSearch!=null){
			/**
			 * 释放百度多路径规划动资源
			 */
			routePlanSearch.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	/** 用时信息显示的时长 */
	private static final long ROUTE_INFO_MILLIS = 5000;

	/**
	 * 用时信息显示一段时间后收起
	 */
	static class RouteInfoRunnable implements Runnable {
		private final UseCarMapsActivity activity;

		RouteInfoRunnable(UseCarMapsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			try {
				// An interrupt from stopRouteThread ends the run here, before any message is sent.
				Thread.sleep(ROUTE_INFO_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			// A cleared flag means the panel was already handled, so no message is posted.
			if (activity.mWorking) {
				activity.handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 路线再规划后，用时信息同样显示一段时间后收起
	 */
	static class ReplanRouteRunnable extends RouteInfoRunnable {
		ReplanRouteRunnable(UseCarMapsActivity activity) {
			super(activity);
		}
	}

	/**
	 * 1：收起用时信息并结束计时线程
	 */
	static class UseCarMapsHandler extends Handler {
		private final UseCarMapsActivity activity;

		UseCarMapsHandler(UseCarMapsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// What 1 is the only code the worker threads send. It hides the panel and resets the
			// thread state so a later replan can start again.
			if (msg.what == 1) {
				activity.lin_mapLinear.setVisibility(View.GONE);
				activity.stopRouteThread();
			}
		}
	}

	/**
	 * 驾车路线规划结果画到地图上
	 */
	static class RoutePlanResultListener implements OnGetRoutePlanResultListener {
		private final UseCarMapsActivity activity;

		RoutePlanResultListener(UseCarMapsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// A null result, an error code or an empty route list is ignored, which leaves the map
			// without a drawn route.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
					|| result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
				return;
			}
			// Only the first route line is drawn, and the view is then zoomed to fit it.
			activity.overlay.setData(result.getRouteLines().get(0));
			activity.overlay.addToMap();
			activity.overlay.zoomToSpan();
		}
	}
}
