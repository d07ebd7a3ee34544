/*
 * Shows one ride-hailing order on an AMap map and keeps the title bar, markers, route lines,
 * bubbles and camera in step with the order status. The presenter created in initPresenter calls
 * back sendDetailMes with the order, setdpMes with driver snapshots and setTractInfo with a
 * finished track. setdpMes copies the driver status into the order and starts drive-route searches
 * that fill the shared point lists, animate the car and redraw the route. Both sendDetailMes and
 * setdpMes read or write callCarBean.orderInfo, so an order must arrive before any driver update.
 * Three handlers on the activity's looper run delayed work: removing the older of two alternating
 * polylines, re-planning the car-to-pickup route, and a one-second pickup countdown shown in the
 * start marker's bubble.
 */
package cn.ralledor.phone.taxi.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.RoundProgressBar;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.CoordinateBean;
import cn.ralledor.phone.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.bean.PointVO;
import cn.ralledor.phone.taxi.bean.TrackInfo;
import cn.ralledor.phone.taxi.present.NetCarOrderdetailPresent;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderViewPresent;
import cn.ralledor.phone.taxi.present.impl.INetCarOrderdetailPresent;
import cn.ralledor.phone.taxi.view.NetCarOrderView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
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
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.api.trace.TraceListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import amap.MapUtils;

import app.map.route.DriveRouteOverlay;
import app.map.route.WalkRouteOverlay;

import app.config.ApiEndpoints;

import session.GlobalState;

import state.AppState;

import permission.PermissionRequest;

/**
 * Acts as the presenter's view, as a listener for both the location client and the map's own
 * location layer, and as a trace listener whose three callbacks are empty.
 */
public class NetCarOrderdetailActivity extends BaseMapActivity implements INetCarOrderdetailPresent.INetCarOrderdetailView,
        AMapLocationListener, AMap.OnMyLocationChangeListener, TraceListener {

    //小车平滑移动总时长
    private static final int moveingDuration = 0;
    /**
     * Tag stored as the start marker's title; buildInfoWindowView compares marker titles with it
     * to decide which bubble to build.
     */
    private final String WINDOW_START = "0";
    /**
     * Tag stored as the title of the animated car marker so its bubble shows distance and time.
     */
    private final String WINDOW_CAR = "1";
    /**
     * isCanvaOne picks which of polyline or polylinetwo the next draw replaces;
     * iscanvaStartEndPoint makes sendDetailMes add the start and end markers only once.
     */
    boolean isCanvaOne = true, isWalkCanvaOne = true, iscanvaStartEndPoint;
    private SimpleDateFormat format;
    /**
     * Latest driver snapshot from setdpMes and null until the first one; its latitude, longitude
     * and orderStatus are strings parsed wherever they are used.
     */
    DPSameShow dpSameShow;
    //等待时间 秒
    public int mWaitTime = 360;
    /**
     * Coordinates are kept as strings and parsed with Double at each use; myCoordinate is filled
     * only by onMyLocationChange.
     */
    CoordinateBean myCoordinate, startCoordinate, endCoordinate;
    PolylineOptions walkPolylineOptions, polylineOptions;
    private NetCarOrderView netcarorderview;
    /**
     * polyline and polylinetwo hold the two alternating route lines drawn by drawRoutePolyline.
     */
    Polyline polyline, polylinetwo, walkPolyline, walkPolylinetwo;
    /**
     * Created on the first startSmoothMove; canvaHandler reads its current position, so that
     * handler needs a move to have started first.
     */
    SmoothMoveMarker smoothMarker;
    /**
     * Set by sendDetailMes; route callbacks, bubbles, camera fitting and setdpMes all read
     * orderInfo.status from it.
     */
    CallCarBean callCarBean;
    /**
     * Reassigned each time a countdown bubble is inflated, so updateWaitCountdown always writes to
     * the bar in the newest bubble view.
     */
    private RoundProgressBar rpbTime;
    //进度条长度
    private float maxProgress = 360;
    //每次进度条长度
    private float curProgress = 1;
    /**
     * Stub for the order panel; it is inflated once, in setNetcarOrderViewPresent.
     */
    private ViewStub vt_view;
    INetCarOrderdetailPresent netCarOrderdetailPresent;
    ProgressDialog progressDialog;
    private TextView top_title;
    /**
     * alldistance is in metres and alltime in whole minutes, both taken from the first drive path
     * of the latest route search and shown by getInfoCarWindow.
     */
    float alldistance;
    int alltime;
    private Marker startMarker;
    private Marker endMarker;
    private Marker carMarker;
    private Marker myMarker;
    private DriveRouteOverlay leftRouteOverlay;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Zoom level recorded at the end of every adjustCamera call.
     */
    private float defalutScale;
    /**
     * False until the first countdown bubble has set mWaitTime; after that, bubble rebuilds only
     * show the current countdown instead of restarting it.
     */
    boolean isstart = false;

    /**
     * 添加上车点和终点的marker
     */
    private void addStartEndMarkers() {
        // Both coordinates are parsed again from the order's coordinate strings each time this
        // runs.
        startCoordinate = new CoordinateBean(callCarBean.orderInfo.departstationcoordinate);
        endCoordinate = new CoordinateBean(callCarBean.orderInfo.reachstationcoordinate);

        if (startMarker==null){
            // The bubble view is turned into a bitmap by fromView, so its text must be set before
            // the marker is added; later edits to the view would not reach the icon.
            View infoWindow = LayoutInflater.from(this).inflate(R.layout.activity_net_car_orderdetail_5, null);
            ((TextView) infoWindow.findViewById(2131296338)).setText(callCarBean.orderInfo.departstationname);
            startMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude))).icon(BitmapDescriptorFactory.fromView(infoWindow)));
        }else {
            // When the marker already exists, it is only moved and its icon is kept.
            startMarker.setPosition(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)));
        }
        if (endMarker==null){
            View endInfoWindow = LayoutInflater.from(this).inflate(R.layout.activity_net_car_orderdetail_4, null);
            ((TextView) endInfoWindow.findViewById(2131296338)).setText(callCarBean.orderInfo.reachstationname);
            endMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude))).icon(BitmapDescriptorFactory.fromView(endInfoWindow)));
        }else {
            endMarker.setPosition(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)));
        }
        // Only the start marker gets a title tag here; the end marker's icon already carries the
        // station name.
        startMarker.setTitle(WINDOW_START);
    }

    /**
     * 画导航路线
     */
    private void drawRoutePolyline() {

        // A fresh options object is needed on each draw because addAll appends, so reusing the old
        // one would stack the previous points onto the new line.
        polylineOptions = new PolylineOptions();
        // Removes whatever is still in the slot about to be reused; the line in the other slot
        // stays visible for now.
        if (isCanvaOne) {
            if (polyline != null) {
                polyline.remove();
            }

        } else {
            if (polylinetwo != null) {
                polylinetwo.remove();
            }
        }
        //generate custom texture path list
        List<BitmapDescriptor> list = new ArrayList<>();
        // Statuses 5, 6 and 7 draw with the map_rotehui texture and every other status with
        // map_alr.
        if (callCarBean.orderInfo.status.equals("5") || callCarBean.orderInfo.status.equals("6")
                || callCarBean.orderInfo.status.equals("7")) {
            list.add(BitmapDescriptorFactory.fromResource(R.drawable.map_rotehui));
        } else {
            list.add(BitmapDescriptorFactory.fromResource(R.drawable.map_alr));
        }
        //线段的不同索引点设置不同的纹理
        List<Integer> index = new ArrayList<Integer>();
        // One index of 0 makes the whole line use the single texture in the list.
        index.add(0);
        polylineOptions.setCustomTextureList(list);
        polylineOptions.aboveMaskLayer(true);
        polylineOptions.setCustomTextureIndex(index);
        // Draws into the chosen slot and flips isCanvaOne. For example, with isCanvaOne true the
        // line goes into polyline and the flag becomes false, so the next draw will use
        // polylinetwo.
        if (isCanvaOne) {
            polyline  = aMap.addPolyline(polylineOptions.addAll(routeLinePoints).width(40).color(Color.parseColor("#1ecb9d")));
            isCanvaOne = false;
        } else {
            polylinetwo = aMap.addPolyline(polylineOptions.addAll(routeLinePoints).width(40).color(Color.parseColor("#1ecb9d")));
            isCanvaOne = true;
        }
        // Clearing both flags makes adjustCamera refit the camera to the new route.
        isScaleCar = false;
        isScaleStart = false;
        adjustCamera();
        // After 5 s, canvalineHandler removes the line drawn before this one, so old and new lines
        // overlap for that time.
        Message message = canvalineHandler.obtainMessage();
        canvalineHandler.sendMessageDelayed(message, 5000);
    }

    // 延时移除上一次绘制的路线
    Handler canvalineHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // By now isCanvaOne has been flipped by the draw. After a draw into polyline the flag
            // is false, so this branch removes polylinetwo, which holds the previous line.
            if (isCanvaOne) {
                if (polyline != null) {
                    polyline.remove();
                }

            }else {
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
            }
        }
    };

    /**
     * Plans a drive route between the driver's previous and current positions and feeds it to the
     * car animation. It does nothing when the presenter gives no route mode.
     */
    private void searchDpRoute(LatLng endLat) {
        String mapType = netCarOrderdetailPresent.getDriverRouteline();
        if (StringUtils.isEmpty(mapType)) {
            return;
        }

        // A null argument means the driver's position from dpSameShow.
        if (endLat == null) {
            endLat = new LatLng(Double.valueOf(dpSameShow.latitude), Double.valueOf(dpSameShow.longitude));
        }

        // Keeps pointsDP as a pair of previous and current driver positions. On the first call the
        // list is empty, so endLat is added twice, giving [e1, e1]. On the next call the size is
        // 2, so index 0 is dropped and e2 appended, giving [e1, e2].
        if (pointsDP.size() > 1) {
            pointsDP.remove(0);
        } else {
            pointsDP.add(endLat);
        }
        pointsDP.add(endLat);

        LatLonPoint sourceLatLonPoint =
                new LatLonPoint(pointsDP.get(0).latitude, pointsDP.get(0).longitude);
        LatLonPoint destinationLatLonPoint =
                new LatLonPoint(pointsDP.get(1).latitude, pointsDP.get(1).longitude);

        RouteSearch.FromAndTo fromAndTo =
                new RouteSearch.FromAndTo(sourceLatLonPoint, destinationLatLonPoint);

        // The route mode is the presenter's string parsed as an int; the two null arguments and
        // the empty string pass no waypoints, avoid areas or avoid road.
        RouteSearch.DriveRouteQuery query =
                new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(mapType), null, null, "");

        MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        synchronized (this) {
                            if (result.getPaths().size() > 0) {
                                final DrivePath drivePath = result.getPaths().get(0);
                                // The animation path is replaced by the flattened polylines of
                                // every step of the first path, in step order.
                                points.clear();
                                List<DriveStep> steps = drivePath.getSteps();
                                for (int i = 0; i < steps.size(); i++) {
                                    DriveStep step = steps.get(i);
                                    List<LatLonPoint> latLonPoints = step.getPolyline();
                                    for (int j = 0; j < latLonPoints.size(); j++) {
                                        LatLng latLng =
                                                new LatLng(latLonPoints.get(j).getLatitude(),
                                                        latLonPoints.get(j).getLongitude());
                                        points.add(latLng);
                                    }
                                }
                                // Splits the move duration evenly over the path points.
                                canvaLineWaittime = moveingDuration / points.size();
                                // Restarts the car animation along the freshly planned path.
                                startSmoothMove();
                                // Unless the driver status is 3, posts canvaHandler to re-plan the
                                // car-to-pickup route after the move duration; sendDetailMes
                                // cancels these messages when the order reaches status 3.
                                if (!dpSameShow.orderStatus.equals("3")) {
                                    canvaHandler.sendMessageDelayed(canvaHandler.obtainMessage(), moveingDuration);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    //搜索从指定位置到终点的驾车路线
    private void searchRouteToEnd(Double startLat, Double startLon) {
        if (endCoordinate == null) return;
        String mapType = netCarOrderdetailPresent.getDriverRouteline();
        if (StringUtils.isEmpty(mapType)) return;
        LatLonPoint sourceLatLonPoint =
                new LatLonPoint(startLat, startLon);
        LatLonPoint destinationLatLonPoint =
                new LatLonPoint(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude));
        RouteSearch.FromAndTo fromAndTo =
                new RouteSearch.FromAndTo(sourceLatLonPoint, destinationLatLonPoint);

        RouteSearch.DriveRouteQuery query =
                new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(mapType), null, null, "");

        MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            final DrivePath drivePath = result.getPaths().get(0);
                            // Only while the driver status is 4 does this route supply the
                            // bubble's distance and time. The duration is in seconds, and integer
                            // division by 60 already truncates, so 150 s becomes 2 minutes before
                            // Math.ceil runs.
                            if (dpSameShow != null && dpSameShow.orderStatus.equals("4")) {
                                alldistance = drivePath.getDistance();
                                long a=drivePath.getDuration()/60;
                                alltime = (int)Math.ceil(a);
                            }
                            if (leftRouteOverlay != null) {
                                leftRouteOverlay.clear();
                            }
                            // For order statuses 4 to 7, the shared route points are rebuilt from
                            // this path and redrawn.
                            if (callCarBean.orderInfo.status.equals("4")
                                    || callCarBean.orderInfo.status.equals("5") || callCarBean.orderInfo.status.equals("6")
                                    || callCarBean.orderInfo.status.equals("7")) {
                                routeLinePoints.clear();
                                List<DriveStep> steps = drivePath.getSteps();
                                for (int i = 0; i < steps.size(); i++) {
                                    DriveStep step = steps.get(i);
                                    List<LatLonPoint> latLonPoints = step.getPolyline();
                                    for (int j = 0; j < latLonPoints.size(); j++) {
                                        LatLng latLng =
                                                new LatLng(latLonPoints.get(j).getLatitude(),
                                                        latLonPoints.get(j).getLongitude());
                                        routeLinePoints.add(latLng);
                                    }
                                }
                                drawRoutePolyline();
                            }
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }
    /**
     * Turns two arbitrary points into south-west and north-east corners. For example, start (30,
     * 120) and end (31, 119) give north 31, south 30, east 120 and west 119, so the bounds are
     * (30, 119) to (31, 120).
     */
    public static LatLngBounds buildBounds(Double sLat, Double sLon, Double endlat, Double endLon) {
        Double northLat, southLat, eastLon, westLon;
        if (sLat >= endlat) {
            northLat = sLat;
            southLat = endlat;
        } else {
            northLat = endlat;
            southLat = sLat;

        }
        if (sLon >= endLon) {
            eastLon = sLon;
            westLon = endLon;
        } else {
            eastLon = endLon;
            westLon = sLon;
        }

        return new LatLngBounds(new LatLng(southLat, westLon), new LatLng(northLat, eastLon));
    }

    /**
     * 获取 上车点 气泡
     */
    private View getInfoWindowStart() {

        // Builds the start marker's bubble: a plain pickup view when the order has no countdown,
        // otherwise a countdown ring. The first countdown build reads arriveCountDown and starts
        // the ticking; later builds only show mWaitTime and maxProgress as updateWaitCountdown
        // leaves them.
        View infoWindow = null;
        RelativeLayout rl_start_view;
        LinearLayout ll_bar_view;
        // With no countdown value, only the plain pickup layout is shown and the ring stays
        // hidden.
        if (StringUtils.isEmpty(callCarBean.orderInfo.arriveCountDown)) {
            infoWindow = View.inflate(this, R.layout.activity_net_car_orderdetail_3, null);
            rl_start_view = (RelativeLayout) infoWindow.findViewById(R.id.rl_start_view);
            ll_bar_view = (LinearLayout) infoWindow.findViewById(R.id.ll_bar_view);
            rl_start_view.setVisibility(View.VISIBLE);
            ll_bar_view.setVisibility(View.GONE);
        } else {
            // Countdown already started: this bubble just reflects the current state and starts no
            // new timer.
            if (isstart) {
                infoWindow = View.inflate(this, R.layout.activity_net_car_orderdetail_3, null);
                rl_start_view = (RelativeLayout) infoWindow.findViewById(R.id.rl_start_view);
                ll_bar_view = (LinearLayout) infoWindow.findViewById(R.id.ll_bar_view);
                rpbTime = (RoundProgressBar) infoWindow.findViewById(R.id.rpbTime);
                rl_start_view.setVisibility(View.GONE);
                ll_bar_view.setVisibility(View.VISIBLE);
                // A negative count means the countdown has run out, so the ring is emptied and
                // shows 0:00.
                if (mWaitTime<0) {
                    //没有倒计时 小于0
                    rpbTime.setProgress(0);
                    rpbTime.setCenterText("0:00");
                    return infoWindow;
                } else {
                    String timehead;
                    // mWaitTime is an int, so the division already floors. Counts of 3600 s or
                    // more use HH:mm:ss and shorter ones m:ss. The seconds are multiplied by 1000
                    // and formatted as a date in the default time zone.
                    int timehour = mWaitTime / (60 * 60);
                    if (((int) Math.floor(timehour)) > 0) {
                        //小时
                        format = new SimpleDateFormat("HH:mm:ss");
                        timehead = format.format(mWaitTime * 1000);
                    } else {
                        format = new SimpleDateFormat("m:ss");
                        timehead = format.format(mWaitTime * 1000);
                    }
                    // Keeps the ring from being drawn with a negative value.
                    if (maxProgress<=0){
                        maxProgress = 0;
                    }
                    rpbTime.setDirection(false);
                    rpbTime.setProgress(maxProgress);
                    rpbTime.setCenterText(timehead);
                }
            } else {
                infoWindow = View.inflate(this, R.layout.activity_net_car_orderdetail_3, null);
                rl_start_view = (RelativeLayout) infoWindow.findViewById(R.id.rl_start_view);
                ll_bar_view = (LinearLayout) infoWindow.findViewById(R.id.ll_bar_view);
                rl_start_view.setVisibility(View.GONE);
                ll_bar_view.setVisibility(View.VISIBLE);
                rpbTime = (RoundProgressBar) infoWindow.findViewById(R.id.rpbTime);
                if ("0".equals(callCarBean.orderInfo.arriveCountDown)) {
                    isstart = true;
                    rpbTime.setProgress(0);
                    rpbTime.setCenterText("0:00");

                } else {
                    mWaitTime = Integer.parseInt(callCarBean.orderInfo.arriveCountDown);
                    // Spreads the full 360 over the countdown. For example, arriveCountDown "180"
                    // gives 2 per second, so maxProgress reaches 0 after 180 ticks.
                    curProgress = 360.0F / Float.parseFloat(callCarBean.orderInfo.arriveCountDown);
                    // The first tick runs at once: it lowers mWaitTime by one, updates rpbTime
                    // and, while the order is in status 3, schedules the next tick a second later.
                    updateWaitCountdown();
                    isstart = true;
                }
            }

        }
        return infoWindow;
    }

    /**
     * 保留一位小数
     */
    private static float getFloatFormat(float number) {

        // Rounds half up to one decimal place through BigDecimal. For example, a route of 2345 m
        // gives 2.345 km, which becomes 2.3.
        BigDecimal bigDecimal = new BigDecimal(number);

        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);

        return bigDecimal.floatValue();
    }

    /**
     * 专门获取小车气泡
     */
    private View getInfoCarWindow() {
        // The car bubble layout holds both a to-pickup panel and a to-destination panel; the order
        // status decides which one is filled and shown.
        View infoWindow = View.inflate(this, R.layout.activity_net_car_orderdetail_2, null);
        RelativeLayout rl_start_view = (RelativeLayout) infoWindow.findViewById(R.id.rl_start_view_2);
        RelativeLayout rl_end_view = (RelativeLayout) infoWindow.findViewById(R.id.rl_end_view);
        TextView tv_mile_end = (TextView) infoWindow.findViewById(R.id.tv_distance_start);
        TextView tv_time_end = (TextView) infoWindow.findViewById(R.id.tv_time_end);
        // Converts metres to kilometres before rounding, so 12 680 m displays as 12.7.
        float kilometre = alldistance / 1000;
        float alldibiad = getFloatFormat(kilometre);
        // Status 2 fills the to-pickup panel with the distance and time from the latest
        // car-to-pickup search.
        if (callCarBean.orderInfo.status.equals("2")) {
            TextView tv_mile = (TextView) infoWindow.findViewById(R.id.tv_distance);
            TextView tv_time = (TextView) infoWindow.findViewById(R.id.tv_time);
            tv_mile.setText(String.valueOf(alldibiad));
            tv_time.setText(String.valueOf(alltime));
            rl_start_view.setVisibility(View.VISIBLE);
            rl_end_view.setVisibility(View.GONE);
        } else if (callCarBean.orderInfo.status.equals("4")) {
            try {
                tv_time_end.setText(String.valueOf(alltime));
                tv_mile_end.setText(String.valueOf(alldibiad));
                rl_start_view.setVisibility(View.GONE);
                rl_end_view.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // For any other status, no car bubble is built.
            return null;
        }
        return infoWindow;
    }

    /**
     * 构建 InfoWindow (不同状态下，该 infoWindow 展示的内容是不同的)
     */
    private View buildInfoWindowView(Marker marker) {
        View infoWindow = null;
        // Picks the bubble from the marker's title tag; a title matching neither tag yields null.
        if (marker.getTitle().equals(WINDOW_START)) {
            //开始 上车气泡
            infoWindow = getInfoWindowStart();
        } else if (marker.getTitle().equals(WINDOW_CAR)) {
            //提示信息气泡
            infoWindow = getInfoCarWindow();
        }
        return infoWindow;
    }

    // 重新规划小车到上车点的路线
    Handler canvaHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-plans the drive route from the car's current animated position to the pickup
            // point; nothing happens when the presenter gives no route mode.
            String mapType = netCarOrderdetailPresent.getDriverRouteline();
            if (StringUtils.isEmpty(mapType)) {
                return;
            }
            // The animated marker's current position stands in for the car's location, so this
            // handler needs startSmoothMove to have created the marker.
            LatLng startLat = smoothMarker.getPosition();
            LatLonPoint sourceLatLonPoint =
                    new LatLonPoint(startLat.latitude, startLat.longitude);
            LatLonPoint destinationLatLonPoint =
                    new LatLonPoint(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));
            RouteSearch.FromAndTo fromAndTo =
                    new RouteSearch.FromAndTo(sourceLatLonPoint, destinationLatLonPoint);

            RouteSearch.DriveRouteQuery query =
                    new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(mapType), null, null, "");

            MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getPaths() != null) {
                            synchronized (this) {
                                if (result.getPaths().size() > 0) {
                                    final DrivePath drivePath = result.getPaths().get(0);
                                    // Updates the bubble's distance and time unless the driver
                                    // status is 4; in that status searchRouteToEnd supplies them.
                                    if (!dpSameShow.orderStatus.equals("4")) {
                                        alldistance = drivePath.getDistance();
                                        long a=drivePath.getDuration()/60;
                                        alltime = (int)Math.ceil(a);
                                    }

                                    // Only order statuses 2, 3 and 5 redraw this car-to-pickup
                                    // route.
                                    if (callCarBean.orderInfo.status.equals("2")
                                    || callCarBean.orderInfo.status.equals("3")
                                    || callCarBean.orderInfo.status.equals("5")) {
                                        routeLinePoints.clear();
                                        List<DriveStep> steps = drivePath.getSteps();
                                        for (int i = 0; i < steps.size(); i++) {
                                            DriveStep step = steps.get(i);
                                            List<LatLonPoint> latLonPoints = step.getPolyline();
                                            for (int j = 0; j < latLonPoints.size(); j++) {
                                                LatLng latLng =
                                                        new LatLng(latLonPoints.get(j).getLatitude(),
                                                                latLonPoints.get(j).getLongitude());
                                                routeLinePoints.add(latLng);
                                            }
                                        }
                                        drawRoutePolyline();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }
            });
        }
    };

    /**
     * Move duration divided by the number of path points, set after each driver route search.
     */
    long canvaLineWaittime = 0;
    /**
     * Path for the car animation, replaced on each driver route result; startSmoothMove reads it
     * and may overwrite one point.
     */
    volatile List<LatLng> points = new ArrayList<>();
    /**
     * Holds at most two driver positions, previous then current, used as the ends of the animation
     * route.
     */
    List<LatLng> pointsDP = new ArrayList<>();
    /**
     * Points of the route line shared by three route searches and setTractInfo; each caller clears
     * it, refills it and then draws it, and adjustCamera includes it for statuses 2 and 4.
     */
    List<LatLng> routeLinePoints = new ArrayList<>();
    /**
     * Walking path from the user to the pickup point, used by adjustCamera for status 10.
     */
    List<LatLng> walkRouteLinePoints = new ArrayList<>();

    // 声明AMapLocationClient类对象
    protected AMapLocationClient mlocationClient;
    // 声明AMapLocationClientOption对象
    protected AMapLocationClientOption mLocationOption = null;

    /**
     * Turns a payment result into a presenter message: "success" sends 7, while "fail" or no
     * result intent sends 8.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No result intent is handled the same way as a failed payment.
        if (data == null) {
            netCarOrderdetailPresent.sendMyMessage(8);
        } else if (data.getExtras().getString("pay_result") != null) {
            String payreslut = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(payreslut)) {
                //支付成功
                netCarOrderdetailPresent.sendMyMessage(7);
            } else if ("fail".equalsIgnoreCase(payreslut)) {
                //支付失败
                netCarOrderdetailPresent.sendMyMessage(8);
            } else if ("cancel".equalsIgnoreCase(payreslut)) {
                // A cancelled payment only shows a toast; any other result string is ignored.
                MyApplication.showToast("用户取消支付");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller to refresh.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its own work before the activity goes away.
        if (netCarOrderdetailPresent != null) {
            netCarOrderdetailPresent.onDestory();
        }
        // Drops pending countdown ticks so none run after destroy, and clears isstart.
        if (passengerHandler != null) {
            passengerHandler.removeCallbacksAndMessages(null);
            isstart = false;
        }
        // Stops the client before destroying it, then drops the reference so later calls see null.
        if (null != mlocationClient) {
            if (mlocationClient.isStarted()) {
                mlocationClient.stopLocation();
            }
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout must be set before any view lookup; vt_view is found before
        // setNetcarOrderViewPresent inflates it.
        setContentView(R.layout.activity_net_car_orderdetail);
        setTitleBarContent("等待接驾", "", "", R.drawable.back, 0);
        vt_view = (ViewStub) findViewById(R.id.vt_view);
        initPresenter();
        initMapView(savedInstanceState);
    }

    /**
     * Returns early if the layout has no map view; the map is set up only once, while aMap is
     * still null.
     */
    protected void initMapView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.mMapView);
        if (mMapView == null) return;
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // Marker bubbles come from imageInfoWindowAdapter, which rebuilds them at
            // InfoWindowUpdateTime intervals.
            aMap.setInfoWindowAdapter(imageInfoWindowAdapter);
            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // Bubble clicks act only in status 4, opening a fee page in the web browser
                    // activity.
                    if (callCarBean.orderInfo.status.equals("4")) {
                        Intent intent = new Intent(NetCarOrderdetailActivity.this, WebBrowseActivity.class);
                        Bundle bundle = new Bundle();
                        String netcar20200515 = "public/www/netcar/help/netcar-estimatecost.html";
                        // The page URL is the site root plus a fixed path, with the predicted fee,
                        // vehicle type, departure city code and business code added as query
                        // parameters.
                        bundle.putString("url", ApiEndpoints.siteUrl + netcar20200515
                                + "?price=" + callCarBean.orderInfo.predictfee + "&vttypeid=" + callCarBean.orderInfo.vttypeid +
                                "&citycode=" + callCarBean.orderInfo.departcitycode + "&businesscode=" + callCarBean.orderInfo.businesscode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 创建订单详情 presenter
     */
    private void initPresenter() {
        // The order number comes from the launching intent; the presenter is keyed by it and
        // reports back through setIView.
        String orderno = getIntent().getStringExtra("orderno");
        netCarOrderdetailPresent = new NetCarOrderdetailPresent(mContext, orderno);
        netCarOrderdetailPresent.setIView(this);
    }

    /**
     * 平滑移动
     */
    private void startSmoothMove() {
        //动画移动
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.whitecar));
        }
        // With no path, the marker is created but not moved.
        if (points.size() < 1) {
            return;
        }
        // Looks up the path index nearest its own first point, writes that point back there and
        // animates only from that index to the end.
        LatLng latLng = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, latLng);
        points.set(pair.first, latLng);
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);
        if (smoothMarker.getMarker() != null) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
        }
        // The total animation time is moveingDuration, which is fixed at 0.
        smoothMarker.setTotalDuration(moveingDuration);
        smoothMarker.startSmoothMove();

        // In statuses 2 and 4, the car's bubble is opened so it shows distance and time.
        if (callCarBean.orderInfo.status.equals("2") || callCarBean.orderInfo.status.equals("4")) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
            if (smoothMarker.getMarker() != null) {
                smoothMarker.getMarker().showInfoWindow();
            }
        }
    }

    /**
     * Plans a walking route from the user's position to the pickup point; it needs both
     * coordinates and a route mode, and otherwise returns.
     */
    private void searchWalkRouteToStart() {
        if (myCoordinate == null) return;
        if (startCoordinate == null) return;
        String mapType = netCarOrderdetailPresent.getDriverRouteline();
        if (StringUtils.isEmpty(mapType)) return;
        LatLonPoint sourceLatLonPoint =
                new LatLonPoint(Double.parseDouble(myCoordinate.latitude), Double.parseDouble(myCoordinate.longitude));
        LatLonPoint destinationLatLonPoint =
                new LatLonPoint(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude));

        RouteSearch.FromAndTo fromAndTo =
                new RouteSearch.FromAndTo(sourceLatLonPoint, destinationLatLonPoint);

        // The presenter's route mode string is parsed as the walk mode too.
        RouteSearch.WalkRouteQuery query =
                new RouteSearch.WalkRouteQuery(fromAndTo, Integer.valueOf(mapType));

        MapUtils.walkRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                // The list is cleared before the error check, so a failed search leaves it empty
                // and a status-10 fit then uses only the current position and the pickup point.
                walkRouteLinePoints.clear();
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                        if (walkRouteResult.getPaths().size() > 0) {
                            final WalkPath walkPath = walkRouteResult.getPaths().get(0);
                            List<WalkStep> steps = walkPath.getSteps();
                            for (int i = 0; i < steps.size(); i++) {
                                WalkStep step = steps.get(i);
                                List<LatLonPoint> latLonPoints = step.getPolyline();
                                for (int j = 0; j < latLonPoints.size(); j++) {
                                    LatLng latLng =
                                            new LatLng(latLonPoints.get(j).getLatitude(),
                                                    latLonPoints.get(j).getLongitude());
                                    walkRouteLinePoints.add(latLng);
                                }
                            }
                            // Resets both flags so adjustCamera refits to include the new walking
                            // path.
                            isScaleCar = false;
                            isScaleStart = false;
                            adjustCamera();
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    /**
     * isScaleCar and isScaleStart guard adjustCamera so each fit runs once; callers set both false
     * to force a refit.
     */
    private boolean isScaleCar = false;
    private boolean isScaleStart = false;


    //大头针显示模式
    AMap.ImageInfoWindowAdapter imageInfoWindowAdapter = new AMap.ImageInfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            // Both the window and contents callbacks return the same status-dependent view.
            return buildInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return buildInfoWindowView(marker);
        }

        @Override
        public long getInfoWindowUpdateTime() {
            // Interval in ms at which the map asks for the bubble again, which keeps the countdown
            // ring current.
            return InfoWindowUpdateTime;
        }
    };

    /**
     * 调整地图缩放范围
     */
    private void adjustCamera() {
        // Fits the camera to the points that matter for the current status, with padding around
        // the title area and order panel. Any exception ends the method without a camera move.
        try {
            // Status 2 with a driver snapshot: fits route points, driver, pickup and current
            // location. Without a snapshot, status 2 falls through to the catch-all branch, where
            // the inner status check skips it.
            if (dpSameShow != null &&
                    "2".equals(callCarBean.orderInfo.status)) {
                if (!isScaleCar) {
                    List<LatLng> list = new ArrayList<>();

                    list.addAll(routeLinePoints);
                    if (dpSameShow != null) {
                        list.add(new LatLng(Double.valueOf(dpSameShow.latitude), Double.valueOf(dpSameShow.longitude)));
                    }
                    list.add(new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude)));
                    list.add(MapUtils.getCurrentLatLng());
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (LatLng item : list) {
                        boundsBuilder.include(item);
                    }
                    // Padding order is left, right, top and bottom. Top clears the tip text plus
                    // three title bar heights; bottom clears the order panel plus 60.
                    moveCameraToBounds(boundsBuilder.build(), 240, 240,
                            top_title.getMeasuredHeight() + 3 * baseTitleView.getMeasuredHeight(), netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("1".equals(callCarBean.orderInfo.status)) {
                if (!isScaleCar) {
                    List<LatLng> list = new ArrayList<>();
                    list.add(MapUtils.getCurrentLatLng());
                    list.add(new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude)));
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (LatLng item : list) {
                        boundsBuilder.include(item);
                    }
                    moveCameraToBounds(boundsBuilder.build(), 120, 120,
                            top_title.getMeasuredHeight() + 3 * baseTitleView.getMeasuredHeight(), netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("3".equals(callCarBean.orderInfo.status)) {
                if (!isScaleCar) {
                    List<LatLng> list = new ArrayList<>();
                    if (dpSameShow != null) {
                        list.add(new LatLng(Double.valueOf(dpSameShow.latitude), Double.valueOf(dpSameShow.longitude)));
                    }
                    list.add(MapUtils.getCurrentLatLng());
                    list.add(new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude)));
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (LatLng item : list) {
                        boundsBuilder.include(item);
                    }
                    moveCameraToBounds(boundsBuilder.build(), 240, 180,
                            top_title.getMeasuredHeight() + 3 * baseTitleView.getMeasuredHeight(), netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("4".equals(callCarBean.orderInfo.status)) {
                if (!isScaleCar) {
                    List<LatLng> list = new ArrayList<>();
                    list.addAll(routeLinePoints);
                    if (dpSameShow != null) {
                        list.add(new LatLng(Double.valueOf(dpSameShow.latitude), Double.valueOf(dpSameShow.longitude)));
                    }
                    list.add(new LatLng(Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude)));
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (LatLng item : list) {
                        boundsBuilder.include(item);
                    }
                    moveCameraToBounds(boundsBuilder.build(), 120, 120,
                            top_title.getMeasuredHeight() + 3 * baseTitleView.getMeasuredHeight(), netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("10".equals(callCarBean.orderInfo.status)) {
                if (!isScaleCar) {
                    List<LatLng> points = new ArrayList<>();
                    points.addAll(walkRouteLinePoints);
                    LatLng currentLatLng = MapUtils.getCurrentLatLng();
                    points.add(currentLatLng);
                    LatLng startlatLng = new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));
                    points.add(startlatLng);
                    LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                    for (LatLng item : points) {
                        boundsBuilder.include(item);
                    }
                    moveCameraToBounds(boundsBuilder.build(), 120, 120,
                            top_title.getMeasuredHeight() + 3 * baseTitleView.getMeasuredHeight(), netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if (!"5".equals(callCarBean.orderInfo.status) &&
                    !"6".equals(callCarBean.orderInfo.status) &&
                    !"7".equals(callCarBean.orderInfo.status)) {
                String status = callCarBean.orderInfo.status;
                if (!status.equals("2") && !status.equals("3") && !status.equals("4") && !status.equals("10")
                        && !isScaleStart) {
                    isScaleStart = true;
                    LatLngBounds bounds = buildBounds(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude),
                            Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude));
                    moveCameraToBounds(bounds, 120, 120,
                            3 * baseTitleView.getMeasuredHeight(), netcarorderview.getMeasuredHeight() + 60);
                }
            } else if (!isScaleCar) {
                LatLngBounds bounds = buildBounds(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude),
                        Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude));
                moveCameraToBounds(bounds, 120, 150,
                        2 * baseTitleView.getMeasuredHeight(), netcarorderview.getMeasuredHeight() - 130);
                isScaleCar = true;
                isScaleStart = false;
            }
            // Records the zoom after the move, unless the move was posted because the panel was
            // not measured yet.
            defalutScale = aMap.getCameraPosition().zoom;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 开启定位
     */
    protected void startLocation() {
        // The client is created lazily, but it is only configured and started when both location
        // permissions are already held.
        if (mlocationClient == null) {
            mlocationClient = MapUtils.createLocationClient(mContext);
        }
        boolean isLocationPermissionOK = PermissionRequest.getInstance().hasPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        if (isLocationPermissionOK) {
            // Options are built once and reused: high accuracy, address lookup, and a 5000 ms
            // interval.
            if (mLocationOption == null) {
                mLocationOption = new AMapLocationClientOption();//初始化定位参数
                mLocationOption.setNeedAddress(true);//设置是否返回地址信息
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
                mLocationOption.setInterval(5000);// 设置定位间隔,单位毫秒
            }
            if (null != mlocationClient) {
                mlocationClient.setLocationOption(mLocationOption);// 设置定位参数
                mlocationClient.setLocationListener(this);// 设置定位监听
                mlocationClient.startLocation();// 启动定位
            }
        }
    }

    /**
     * 停止定位
     */
    protected void stopLocation() {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * 记录定位信息
     *
     * @param loc
     */
    protected void logLocation(AMapLocation loc) {
        // Skips logging while the activity is finishing or destroyed, or for a null fix.
        if (isFinishing() || isDestroyed() || loc == null) {
            return;
        }
        LogUtils.info("amap", "成功回调:" + loc.toStr());
    }

    /**
     * 高德地图回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The first successful fix with a non-empty city is stored in GlobalState.location, and
        // then updates are stopped, so the 5 s interval yields a single stored fix.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                    GlobalState.location = aMapLocation;
                    if (null != mlocationClient) {
                        mlocationClient.stopLocation();
                    }
                    logLocation(aMapLocation);
                }
            } else {
                // Failed fixes are only logged; location stays running so a later fix can succeed.
                LogUtils.error("amap", "swLocation Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 定位自己的位置
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Called by the map's location layer switched on in enableMyLocation. It stores the fix as
        // strings in myCoordinate for the walking route.
        if (location == null) return;

        if (myCoordinate == null) myCoordinate = new CoordinateBean();
        myCoordinate.latitude = String.valueOf(location.getLatitude());
        myCoordinate.longitude = String.valueOf(location.getLongitude());
        if (myMarker != null) {
            myMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        // In statuses 2, 3 and 10, every location update plans a new walking route to the pickup
        // point.
        if (callCarBean.orderInfo.status.equals("2") || callCarBean.orderInfo.status.equals("3")
                || callCarBean.orderInfo.status.equals("10")) {
            searchWalkRouteToStart();
        }
    }

    private void enableMyLocation() {
        // The blue-dot layer updates every 5 s, with a custom icon and colours taken from
        // resources.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(5 * 1000);
        myLocationStyle.strokeColor(ColorUtil.getColor(this, 2131099680));
        myLocationStyle.radiusFillColor(ColorUtil.getColor(this, 2131099680));
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.activity_net_car_orderdetail_6, null)));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//显示我所在的位置
        aMap.setOnMyLocationChangeListener(this);//设置监听
    }

    private void disableMyLocation() {
        // Turns off the location layer and its listener, so onMyLocationChange no longer plans
        // walking routes.
        aMap.setMyLocationEnabled(false);//不再显示我所在的位置
        aMap.setOnMyLocationChangeListener(null);//移除监听
    }

    @Override
    public void hideRequestDialog() {
        // Safe to call before any dialog exists; it only dismisses the dialog made by
        // showRequestDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 等待倒计时：每秒减一并刷新进度条
     */
    private void updateWaitCountdown() {
        // Decrements first, so the first tick from getInfoWindowStart already shows one second
        // less than arriveCountDown.
        this.mWaitTime--;
        // Ticking continues only while the count is not negative and the order is in status 3;
        // otherwise pending ticks are dropped.
        if (this.mWaitTime >= 0 && "3".equals(callCarBean.orderInfo.status)) {
            String timehead;
            int timehour = mWaitTime / (60 * 60);
            if (((int) Math.floor(timehour)) > 0) {
                //小时
                format = new SimpleDateFormat("HH:mm:ss");
                timehead = format.format(mWaitTime * 1000);
            } else {
                format = new SimpleDateFormat("m:ss");
                timehead = format.format(mWaitTime * 1000);
            }
            // Lowers the ring by one step and clamps it at 0.
            maxProgress -= curProgress;
            if (maxProgress <= 0) {
                maxProgress = 0;
            }
            rpbTime.setDirection(false);
            rpbTime.setProgress(maxProgress);
            rpbTime.setCenterText(timehead);
            // Schedules the next tick one second later through passengerHandler.
            Message message = passengerHandler.obtainMessage();
            passengerHandler.sendMessageDelayed(message, 1000);
        } else if (passengerHandler != null) {
            passengerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 气泡刷新间隔，毫秒
     */
    private int InfoWindowUpdateTime = 1000;
    /**
     * Disables the car marker's bubble; the route overlay is cleared and the car marker removed
     * only when leftRouteOverlay is set.
     */
    private void clearMovingMarker() {
        if (smoothMarker != null && smoothMarker.getMarker() != null) {
            smoothMarker.getMarker().setInfoWindowEnable(false);
        }
        if (leftRouteOverlay != null) {
            leftRouteOverlay.clear();

            if (smoothMarker != null) {
                smoothMarker.removeMarker();
            }
        }
    }

    // 每秒刷新等待倒计时
    Handler passengerHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message runs one countdown tick, and that tick posts the next message while the
            // countdown is active.
            updateWaitCountdown();
        }
    };

    /**
     * Until the order panel has a measured height, the move is posted to that view's queue so it
     * runs after layout; the padding values are those passed in.
     */
    private void moveCameraToBounds(LatLngBounds build, int p1, int p2, int p3, int p4) {
        if (netcarorderview.getMeasuredHeight() != 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(build, p1, p2, p3, p4));
        } else {
            netcarorderview.post(new Runnable() {
                @Override
                public void run() {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(build, p1, p2, p3, p4));
                }
            });
        }
    }

    @Override
    public void sendDetailMes(CallCarBean callCarBean) {
        // Stores the order first, since every step below reads it; markers are added on the first
        // call only.
        this.callCarBean = callCarBean;
        //初始化 起始、终点 打点
        if (!iscanvaStartEndPoint) {
            addStartEndMarkers();
            iscanvaStartEndPoint = true;
        }
        String status = callCarBean.orderInfo.status;
        // Status 3 refreshes bubbles every 100 ms so the countdown ring moves smoothly; other
        // statuses use 1000 ms.
        if("3".equals(status)){
            InfoWindowUpdateTime = 100;
        }else {
            InfoWindowUpdateTime = 1000;
        }
        try {
            // Status 0 shows the free-cancellation tip with the cancel time highlighted in orange,
            // and turns on the location layer.
            if (status.equals("0")) {
                setTitleBarContent("等待接单", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml("<font color= '#333333'>司机正在飞速赶来中，请稍等。若您改变行程，可在</font>" +
                        "<font color= '#ff720e'>" + StringUtils.nullToEmpty(callCarBean.orderInfo.freeCancelTime) + "</font>" +
                        "<font color= '#333333'>前免费取消</font>");
                top_title.setText(spanned);
                //开启我的定位更变
                enableMyLocation();
            } else if (status.equals("1")) {
                setTitleBarContent("司机已接单", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.GONE);
                enableMyLocation();
            } else if (status.equals("2")) {
                setTitleBarContent("司机正在接驾", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.GONE);
                // Status 2 sets the same tip text but keeps the tip view hidden.
                Spanned spanned = Html.fromHtml("<font color= '#333333'>司机正在飞速赶来中，请稍等。若您改变行程，可在</font>" +
                        "<font color= '#ff720e'>" + StringUtils.nullToEmpty(callCarBean.orderInfo.freeCancelTime) + "</font>" +
                        "<font color= '#333333'>前免费取消</font>");
                top_title.setText(spanned);
                enableMyLocation();
            } else if (status.equals("3")) {
                setTitleBarContent("司机到达上车点", "", "", R.drawable.back, 0);
                // The template's %s is replaced by the tip content. For example, template "wait
                // %s" with content "5 min" gives "wait 5 min".
                String infoText = StringUtils.nullToEmpty(callCarBean.orderInfo.tipsTextTemp).replace("%s", StringUtils.nullToEmpty(callCarBean.orderInfo.tipsTextContent));
                SpannableString spannableString = new SpannableString(infoText);
                String toHighLight = StringUtils.nullToEmpty(callCarBean.orderInfo.tipsTextContent);
                // Quoting makes the content match literally, so characters such as "." or "(" are
                // not treated as regex syntax; each match is coloured.
                String findRegex = Pattern.quote(toHighLight);
                Pattern pattern = Pattern.compile(findRegex);
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(ColorUtil.getColor(this, 2131100209)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                top_title.setVisibility(View.VISIBLE);
                top_title.setText(spannableString);
                enableMyLocation(); //开启我的定位更变
                if (leftRouteOverlay != null) {
                    leftRouteOverlay.clear();
                }
                // Drops pending car-to-pickup re-plans and removes both route lines, since the
                // driver has reached the pickup.
                canvaHandler.removeCallbacksAndMessages(null);
                if (polyline != null) {
                    polyline.remove();
                }
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
                // Opening the start bubble builds it through getInfoWindowStart, which starts the
                // countdown on its first build.
                startMarker.showInfoWindow();
            } else if (status.equals("4")) {
                setTitleBarContent("行程中", "", "", R.drawable.back, 0);
                String infoText = StringUtils.nullToEmpty(callCarBean.orderInfo.infoText);
                top_title.setText(infoText);
                top_title.setVisibility(View.GONE);
                // Status 4 switches from the map's location layer to the location client and
                // restarts the car animation on the current path.
                disableMyLocation();
                startLocation();//开始定位
                if (polyline != null) {
                    polyline.remove();
                }
                startSmoothMove();//开始平滑移动小车
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.clear();
                }
            } else if (status.equals("5")) {
                setTitleBarContent("行程结束", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.GONE);
                // Statuses 5 to 7 clear the live route, walking path and car, then ask the
                // presenter for the trip track, which later arrives in setTractInfo.
                netCarOrderdetailPresent.getTrackInfo();
                if (startMarker != null) {
                    startMarker.hideInfoWindow();
                }
                //清除滑动的线路
                if (polyline != null) {
                    polyline.remove();
                }
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.clear();
                }
                if (smoothMarker != null) {
                    smoothMarker.removeMarker();
                }
                //停止自己的定位
                disableMyLocation();
                stopLocation();
                adjustCamera();
                netCarOrderdetailPresent.getTrackInfo();
                clearMovingMarker();
            } else if (status.equals("6") || status.equals("7")) {
                setTitleBarContent("行程结束 ", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.GONE);
                if (startMarker != null) {
                    startMarker.hideInfoWindow();
                }
                //清除滑动的线路
                if (polyline != null) {
                    polyline.remove();
                }
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.clear();
                }
                if (smoothMarker != null) {
                    smoothMarker.removeMarker();
                }
                adjustCamera();
                clearMovingMarker();
                netCarOrderdetailPresent.getTrackInfo();

            } else if (status.equals("8")) {
                setTitleBarContent("订单关闭", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.GONE);
                //清除当前的行程
                if (polyline != null) {
                    polyline.remove();
                }
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.clear();
                }
                if (smoothMarker != null) {
                    smoothMarker.removeMarker();
                }

                clearMovingMarker();
            } else if (status.equals("10")) {
                setTitleBarContent("等待接驾", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.VISIBLE);
                top_title.setText(StringUtils.nullToEmpty(callCarBean.orderInfo.infoText));
                //开启我的定位更变
                enableMyLocation();
            } else {
                setTitleBarContent("订单取消", "", "", R.drawable.back, 0);
                top_title.setVisibility(View.GONE);
                if (startMarker != null) {
                    startMarker.hideInfoWindow();
                }
                clearMovingMarker();
                if (polyline != null) {
                    polyline.remove();
                }
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.clear();
                }
                if (smoothMarker != null) {
                    smoothMarker.removeMarker();
                }

            }
            // Whatever the status, both guards are reset and the camera is refit; any exception in
            // this method is swallowed.
            isScaleCar = false;
            isScaleStart = false;
            adjustCamera();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public NetCarOrderView.INetCarOrderView iNetCarOrderView = new NetCarOrderView.INetCarOrderView() {
        @Override
        public void locationbtn() {
            // The panel's location button forces a refit by clearing both guards.
            isScaleCar = false;
            isScaleStart = false;
            adjustCamera();
        }
    };

    @Override
    public void setNetcarOrderViewPresent(INetCarOrderViewPresent netcarOrderdetailPresent) {
        // A ViewStub can be inflated only once, so the panel is inflated on the first call and
        // reused afterwards.
        if (netcarorderview == null) {
            netcarorderview = (NetCarOrderView) vt_view.inflate().findViewById(2131297693);
        }
        netcarorderview.setNetcarOrderdetailPresent(netcarOrderdetailPresent, iNetCarOrderView);
    }

    /**
     * The three trace callbacks are empty, so trace results never reach the map.
     */
    @Override
    public void onRequestFailed(int lineID, String errorInfo) {

    }

    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {

    }

    @Override
    public void onFinished(int lineID, List<LatLng> points, int distance, int waitingtime) {

    }

    /**
     * Replaces the route points with the recorded track and draws it; in statuses 5 to 7 the line
     * uses the map_rotehui texture.
     */
    @Override
    public void setTractInfo(TrackInfo info) {
        //绘制轨迹道路
        routeLinePoints.clear();
        for (PointVO pointVO : info.points) {
            // Each location string is split on commas, with the first part as latitude and the
            // second as longitude; for example "30.1,120.2" becomes LatLng(30.1, 120.2).
            LatLng latLng =
                    new LatLng(Double.valueOf(pointVO.location.split(",")[0]),
                            Double.valueOf(pointVO.location.split(",")[1]));
            routeLinePoints.add(latLng);
        }
        drawRoutePolyline();
        isScaleCar = false;
        isScaleStart = false;
        adjustCamera();
    }

    @Override
    public void setdpMes(DPSameShow dpSameShow) {
        // Stores the driver snapshot and copies its status into the order, so from here on the
        // driver's status drives every status check.
        this.dpSameShow = dpSameShow;
        callCarBean.orderInfo.status = dpSameShow.orderStatus;
        isScaleCar = false;
        isScaleStart = false;
        adjustCamera();
        //根据订单状态搜索司机路线
        if (dpSameShow.orderStatus.equals("2") || dpSameShow.orderStatus.equals("3")) {
            searchDpRoute(null);
        } else if (dpSameShow.orderStatus.equals("4") || dpSameShow.orderStatus.equals("5") || dpSameShow.orderStatus.equals("6")) {
            // In driver statuses 4 to 6, the animation route starts at the driver's position, and
            // the route to the destination is planned from the same point.
            LatLng latLng = new LatLng(Double.valueOf(dpSameShow.latitude), Double.valueOf(dpSameShow.longitude));
            searchDpRoute(latLng);
            searchRouteToEnd(Double.valueOf(dpSameShow.latitude), Double.valueOf(dpSameShow.longitude));
        }
    }

    @Override
    public void showRequestDialog() {
        // One dialog is created lazily and reused for every request.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void setListenerAction(View view) {

    }

    /**
     * Gives the presenter this activity as its Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onLeftButtonClick(TextView tv_left) {
        // The title bar back button also returns RESULT_OK, the same as the system back key.
        setResult(RESULT_OK);
        super.onLeftButtonClick(tv_left);
    }

    @Override
    protected void onResume() {
        // Every resume sets the shared refresh flag.
        super.onResume();
        AppState.needRefresh = true;
        if (netCarOrderdetailPresent != null) {
            // A "success" marker left in GlobalState.lastCity is cleared and sends message 7, the
            // same message a successful payment result sends.
            if (GlobalState.lastCity != null && "success".equalsIgnoreCase(GlobalState.lastCity)) {
                GlobalState.lastCity = null;
                //支付成功后返回，重新请求订单状态
                netCarOrderdetailPresent.sendMyMessage(7);
            }
        }
    }
}
