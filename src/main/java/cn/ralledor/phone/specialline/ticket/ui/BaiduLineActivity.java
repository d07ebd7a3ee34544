/*
 * Shows a schedule's route on a Baidu map. onCreateFinish reads the SpecialOperationSchedule
 * passed in the intent and turns each route stop's origin text into a LatLng in points. It then
 * asks RoutePlanSearch for a driving route between each pair of neighbouring points and labels the
 * first and last point. Search results arrive asynchronously at routeListener. baiduMap, points,
 * routeLine and showStationWindow are package-visible, and showStationWindow pops a name label
 * over a coordinate.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleRoutevia;
import cn.ralledor.phone.specialline.ticket.bean.SpecialOperationSchedule;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.List;

public class BaiduLineActivity extends BaseActivity{
	private MapView mapView;
	BaiduMap baiduMap;
	SpecialOperationSchedule schedule;
	ArrayList<LatLng> points;
	List<ScheduleRoutevia> routes;
	//画路线
	int lastMatchIndex = -1;
	RouteLine<?> routeLine = null;	//规划路线
	
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.baidulineactivity);
		mapView = (MapView)findViewById(R.id.route_map);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		setTitle("线路图","","", R.drawable.bg_open_back, 0);
		// A missing extra leaves schedule null, so points stays empty, no search runs and no
		// labels are drawn.
		schedule=(SpecialOperationSchedule) getIntent().getSerializableExtra("schedule");
		points = new ArrayList<LatLng>();
		if(schedule != null){
			routes=schedule.getScheduleroutevias();
			for(int i=0;i<routes.size();i++){
				// Each origin must read "lat,lon", split at its first comma.
				LatLng latLng=parseLatLng(routes.get(i).getOrigin());
				if(latLng != null){
					points.add(latLng);
				}
			}
		}
		
		//规划路线
		planRoutes(points);
		//添加起始点
		if(!points.isEmpty()){
			// With a single point, both labels land on the same coordinate.
			addTextOverlay(points.get(0), "起点");
			addTextOverlay(points.get(points.size()-1), "终点");
		}
		//登记当前页面
		SpeciallineHomeActivity.activitys.add(this);
	}
	
	//解析坐标点
   	private LatLng parseLatLng(String latlng){
   		LatLng latLng = null;
   		String latitude = latlng.substring(0, latlng.indexOf(","));
   		String longitude = latlng.substring(latlng.indexOf(",")+1);
   		double lat = Double.parseDouble(latitude);
   		double lon = Double.parseDouble(longitude);
   		latLng = new LatLng(lat, lon);
   		return latLng;
   	}

	
	/**规划路线*/
	private void planRoutes(ArrayList<LatLng> points){
		//线路规划服务
		for(int i=0;i<points.size()-1;i++){
			RoutePlanSearch mSearch=RoutePlanSearch.newInstance();   
			mSearch.setOnGetRoutePlanResultListener(routeListener);
			PlanNode planNode1 = PlanNode.withLocation(points.get(i));
			PlanNode planNode2 = PlanNode.withLocation(points.get(i+1));
			mSearch.drivingSearch(new DrivingRoutePlanOption().policy(DrivingPolicy.ECAR_DIS_FIRST)
					.from(planNode1).to(planNode2));
		}
	}
	/**线路规划监听事件*/
	OnGetRoutePlanResultListener routeListener = new RoutePlanListener(this);

	@Override
	public void setListenerAction(View v) {
	}
	
	//根据坐标返回下标
	private int indexOfPoint(LatLng point){
		// The loop never stops early, so when several points match, the last matching index wins;
		// -1 means no point matched.
		int index = -1;
		for(int i=0;i<points.size();i++){
			if(isSamePoint(points.get(i), point)) index = i;
		}
		return index;
	}
	
	//判断两点是否一致
	private boolean isSamePoint(LatLng latlot1,LatLng latlot2){
		boolean flag = false;
        // The tolerance is strict and applies to each axis. Points 0.00001 apart in latitude with
        // equal longitude count as the same; points 0.00003 apart do not.
        if(Math.abs(latlot1.latitude - latlot2.latitude) < 0.00002 &&
        		Math.abs(latlot1.longitude - latlot2.longitude) < 0.00002){
        	flag = true;
        }
		return flag;
	}
	


	//添加文字悬浮层(起始点与终点)
	private void addTextOverlay(LatLng point, String text){
		// Background and font colours are ARGB ints with full alpha.
		TextOptions textOptions = new TextOptions()
		   .bgColor(0xFFFFFF00)
		   .fontSize(24)
		   .fontColor(0xFFFF00FF)
		   .text(text)
		   .position(point);
		baiduMap.addOverlay(textOptions);
	}
	
    /**显示站点名称*/
    final void showStationWindow(LatLng getLatLon,String eventstation) {  
        //创建InfoWindow展示的view
    	TextView tv=new TextView(getApplicationContext());
    	tv.setText(eventstation);
    	tv.setTextSize(12.0f);
    	tv.setPadding(10, 10, 10, 10);
    	tv.setTextColor(Color.BLACK);
    	tv.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.ic_position_info));
    	// -40 is the InfoWindow's y offset from getLatLon. The TextView is built on the
    	// application context.
    	InfoWindow mInfoWindow = new InfoWindow(tv, getLatLon, -40);
        //显示InfoWindow
        baiduMap.showInfoWindow(mInfoWindow);
    }  

}
