/*
 * Draws the first driving route of a Baidu route-plan result onto the line activity's map through
 * a DrivingRouteOverlay and keeps that route in the activity's routeLine.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

/**
 * 相邻两站之间的驾车路线：找到路线就画到地图上。
 */
class RoutePlanListener implements OnGetRoutePlanResultListener {

	private final BaiduLineActivity activity;

	RoutePlanListener(BaiduLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A failed search, or one that returned no routes, leaves both the map and routeLine
		// unchanged.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
			return;
		}
		// Only the first route line is kept and drawn; any others in the result are ignored.
		activity.routeLine = result.getRouteLines().get(0);
		// Each successful result adds another overlay; nothing here removes earlier ones.
		DrivingRouteOverlay overlay = new DrivingRouteOverlay(activity.baiduMap);
		overlay.setData(result.getRouteLines().get(0));
		overlay.addToMap();
	}
}
