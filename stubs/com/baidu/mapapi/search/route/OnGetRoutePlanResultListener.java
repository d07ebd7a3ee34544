// Stand-in for OnGetRoutePlanResultListener of the Baidu map SDK: receives route-search
// results (the app searches driving routes only).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetDrivingRouteResult(DrivingRouteResult result);
}
