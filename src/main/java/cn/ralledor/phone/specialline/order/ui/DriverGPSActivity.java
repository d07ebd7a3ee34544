/*
 * Shows a passenger a live map for one order, keyed by the "orderno" intent extra. initView makes
 * one vehicle GPS query. If the result has a route list, handlerOrigins polls driver info every
 * driverLatLngTimes; otherwise orederHandler retries the GPS query every 30 s. Each driver-info
 * reply copies its fields into shared state and calls refreshViews. That redraws the driving
 * route, submits the car track for trace correction (drawn in onFinished), and rebuilds the
 * markers. Device location updates the user's marker and, while the boarding button is selected,
 * the walking route. onDestroy cancels both loops and releases the trace client.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.order.bean.CoordinateBean;
import cn.ralledor.phone.specialline.order.bean.DriverInfoBusds;
import cn.ralledor.phone.specialline.order.bean.GPSRoutevia;
import cn.ralledor.phone.specialline.order.bean.LatLngBusds;
import cn.ralledor.phone.specialline.order.bean.VehicleGPS;
import cn.ralledor.phone.specialline.ticket.bean.Routevia;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceOverlay;
import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;
import specialline.order.net.SpeciallineOrderApi;
import app.map.route.DriveRouteOverlay;
import app.map.route.RouteOverlay;
import app.map.route.WalkRouteOverlay;

/**
 * 司机的地图
 */
public class DriverGPSActivity extends BaseMapActivity implements TraceListener, AMap.OnMyLocationChangeListener {

    /**
     * Log tag used only by the trace-correction callbacks.
     */
    private final String Tag = "drivergps";
    @TaInject
    private TextView tv_carLocation;
    @TaInject
    private TextView tv_upStation;
    @TaInject
    private ImageView tv_plus;
    @TaInject
    private ImageView tv_subduce;
    //车的坐标
    private CoordinateBean carCoordinate;
    //上车地点的坐标
    private CoordinateBean upCoordinate;
    //司机信息
    private VehicleGPS vehicleGPS;
    //地址信息
    private DriverInfoBusds driverInfoBusds;
    /**
     * Order number from the intent; both server requests are keyed by it.
     */
    private String orderno;

    /**
     * Copied from each driver-info reply. veheiletopinfo fills the car bubble, travelstatus "3"
     * removes the remaining drive route, pagestopinfo fills the tip banner and departname fills
     * the boarding bubble.
     */
    public String veheiletopinfo;
    public String travelstatus;
    public String pagestopinfo;
    public String departname;
    public String isarrival;

    private TextView tv_car_num;
    private TextView tv_drivername;
    private TextView tv_remarks;
    private TextView tv_tip_coming;
    /**
     * The car, user and boarding markers are removed and re-added on each refresh because their
     * icons are built from views. The start and end markers are created once and then only moved.
     */
    private Marker myMarker, carMarker, startMarker, endMarker, upStationMarker;
    /**
     * Created lazily in refreshHistoryLine and reused for every track query; stopped and destroyed
     * in onDestroy.
     */
    LBSTraceClient lbsTraceClient;
    /**
     * Its trace status is set from the TraceListener callbacks; historyPolyline holds the
     * corrected track and is replaced on each onFinished.
     */
    private TraceOverlay historyTraceOverlay;
    private Polyline historyPolyline;
    @TaInject
    private TextView btn_left;
    @TaInject
    private ImageView btn_right;
    private TextView tv_tip_weakgps;
    @TaInject
    private ImageView iv_dial;
    @TaInject
    private TextView btn_submit;
    /**
     * Drive route for the remaining leg; cleared before each redraw, and cleared and nulled when
     * travelstatus is "3".
     */
    private DriveRouteOverlay leftRouteOverlay;
    private SpeciallineOrderApi orderserver;
    private ProgressDialog progressDialog;

    /**
     * Start and end are set together from the first and last routevia origins of the vehicle GPS
     * reply; myCoordinate comes from device location.
     */
    private CoordinateBean startCoordinate;
    private CoordinateBean endCoordinate;
    private CoordinateBean myCoordinate;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private MessageDialog tipDialog;
    /**
     * Current walking route; the previous one is cleared only after its replacement is drawn.
     */
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Stop list from the latest driver-info reply; refreshDriveRoute takes the leg's endpoints
     * from its first and last entries.
     */
    private List<GPSRoutevia> routevialist;


    /**
     * Shared by both request failure handlers. The single "好" button finishes the activity and
     * then dismisses the dialog.
     */
    private void showErrorDialog(String errorMessage) {

        tipDialog = new MessageDialog(this, "", errorMessage,
                new String[]{"好"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                finish();
                tipDialog.dismiss();
            }
        }});
        tipDialog.show();

    }

    /**
     * Reused buffer of track points rebuilt from veheiletrack on every history refresh; it is
     * cleared rather than reallocated.
     */
    private List<CoordinateBean> coordinateBeans;

    //通过Handler和Runnable控制刷新地图司机位置
    Handler orederHandler = new Handler(Looper.myLooper());
    /**
     * Period in milliseconds of the driver-info poll, so 10000 gives one request every 10 s.
     */
    private int driverLatLngTimes = 10000;
    /**
     * Retry loop for the vehicle GPS query; stopped by a successful reply that has a route list,
     * or by a failure.
     */
    Runnable orderRunnable = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the request, so a slow or failing request does not
            // break the schedule; only removeCallbacks ends it.
            orederHandler.postDelayed(this, 30000);
            requestVehicleGps(orderno);
        }
    };

    /**
     * Both handlers bind to the looper of the thread that constructs the activity, so their
     * runnables and the view work they trigger run on that thread.
     */
    Handler handlerOrigins = new Handler(Looper.myLooper());
    /**
     * Driver-info poll, started 1 s after a vehicle GPS success with a route list. It is stopped
     * by a null reply, a failed reply, or the submit button.
     */
    Runnable runnableOrigins = new Runnable() {
        @Override
        public void run() {
            // As with orderRunnable, rescheduling happens first, so each run queues the next one
            // regardless of the request's outcome.
            handlerOrigins.postDelayed(this, driverLatLngTimes);
            requestDriverInfo(orderno);
        }
    };

    /**
     * Line id passed to queryProcessedTrace; the same id is used for every track submission.
     */
    private int myLineID = 1001;

    /**
     * 我的定位变化
     */
    @Override
    public void onMyLocationChange(Location paramLocation) {
        // A null fix is ignored, leaving the last known coordinate and marker in place.
        if (paramLocation == null) return;

        // The bean is created once and reused. Coordinates are stored as strings and parsed back
        // with Double.parseDouble wherever a LatLng is needed.
        if (myCoordinate == null) {
            myCoordinate = new CoordinateBean();
        }
        myCoordinate.latitude = String.valueOf(paramLocation.getLatitude());
        myCoordinate.longitude = String.valueOf(paramLocation.getLongitude());
        // An existing marker is only moved; refreshMyMarker builds one only for the first fix.
        if (myMarker != null) {
            myMarker.setPosition(new LatLng(paramLocation.getLatitude(), paramLocation.getLongitude()));
        } else {
            refreshMyMarker();
        }

        // With the location interval of 2000 ms set in initMyLocationStyle, the walking route is
        // re-searched up to every 2 s while the boarding button stays selected.
        if (tv_upStation != null && tv_upStation.isSelected()) {
            refreshWalkRoute();
        }
    }

    private void readOrderNo() {
        // Null when the extra is absent; initView checks it with StringUtils.isEmpty.
        orderno = getIntent().getStringExtra("orderno");
    }

    //给司机头像那里的几个view赋值
    private void bindDriverInfo(VehicleGPS vehicleGPS) {
        // Called only from a vehicle GPS success whose route list is non-null.
        tv_drivername.setText(vehicleGPS.drivername);
        tv_remarks.setText(vehicleGPS.explain);
        tv_car_num.setText(vehicleGPS.vehicleno);
    }


    /**
     * Order matters: layout, then title, order number, map, location style, and finally the first
     * vehicle GPS query. initMyLocationStyle relies on aMap having been set by initMap. Exceptions
     * from the layout and map setup are printed and swallowed.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_driver_gps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTitle("车辆GPS", R.drawable.back, 0);

        readOrderNo();
        // An empty or missing order number finishes the activity.
        if (StringUtils.isEmpty(orderno)) {
            finish();
        }
        try {
            initMap(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initMyLocationStyle();
        requestVehicleGps(orderno);
    }


    /**
     * A non-empty phone number is dialled through MyApplication.dialPhone; null or "" instead
     * sends "暂无电话信息" to MyApplication.reportEvent.
     */
    public void callDriver(String phone) {
        if (phone != null && !"".equals(phone))
            MyApplication.dialPhone(phone);
        else
            MyApplication.reportEvent("暂无电话信息");
    }


    /**
     * Both the frame and the contents callbacks return the same custom view. The adapter is
     * installed once in initMap.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return buildInfoWindow(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return buildInfoWindow(marker);
        }
    };

    /**
     * Styles the bubble by marker title. "车辆位置" shows veheiletopinfo, "上车地点" shows "上车站" plus
     * departname, and "当前位置" shows "您在这里". Any other title shows itself with an optional snippet.
     * Null is returned for "车辆位置" when veheiletopinfo is empty, and for an empty other title.
     */
    private View buildInfoWindow(Marker marker) {
        View contentModel = View.inflate(this, R.layout.activity_driver_gps_5, null);
        View marker_top = contentModel.findViewById(R.id.marker_top);
        TextView title = (TextView) contentModel.findViewById(R.id.tv_title);
        TextView snippet = (TextView) contentModel.findViewById(R.id.tv_snippet);
        // The title is normalised with StringUtils.nullToEmpty before the string comparisons
        // below.
        String info = StringUtils.nullToEmpty(marker.getTitle());
        if ("车辆位置".equals(info)) {
            // Returning null here means the car marker gets no custom bubble until a driver-info
            // reply supplies veheiletopinfo.
            if (!StringUtils.isNotEmpty(veheiletopinfo)) return null;
            marker_top.setBackgroundResource(R.drawable.map_bubble_white);
            title.setTextColor(ColorUtil.getColorSafe(this, 2131099801));
            title.setText(veheiletopinfo);
            snippet.setVisibility(View.GONE);
        } else if ("上车地点".equals(info)) {
            marker_top.setBackgroundResource(R.drawable.map_bubble_gray);
            title.setTextColor(ColorUtil.getColorSafe(this, R.color.white));
            snippet.setTextColor(ColorUtil.getColorSafe(this, R.color.white));
            title.setText("上车站");
            if (StringUtils.isNotEmpty(departname)) {
                snippet.setVisibility(View.VISIBLE);
                snippet.setText(departname);
            }
        } else if ("当前位置".equals(info)) {
            marker_top.setBackgroundResource(R.drawable.map_bubble_gray);
            title.setTextColor(ColorUtil.getColorSafe(this, R.color.white));
            title.setText("您在这里");
            snippet.setVisibility(View.GONE);
        } else {
            marker_top.setBackgroundResource(R.drawable.map_bubble_gray);
            // The gray background is already set when this return is taken, but the inflated view
            // is discarded.
            if (!StringUtils.isNotEmpty(info)) return null;
            title.setTextColor(ColorUtil.getColorSafe(this, R.color.white));
            title.setText(info);
            // For example, a title "A" with snippet "B" shows both lines in white; an empty
            // snippet hides the second line.
            if (StringUtils.isNotEmpty(marker.getSnippet())) {
                snippet.setTextColor(ColorUtil.getColorSafe(this, R.color.white));
                snippet.setText(marker.getSnippet());
                snippet.setVisibility(View.VISIBLE);
            } else {
                snippet.setVisibility(View.GONE);
            }
        }
        return contentModel;
    }

    /**
     * Returns before touching aMap when the layout has no map view. The aMap null check applies
     * the adapter and hides the zoom controls only once.
     */
    protected void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        if (mMapView == null) return;
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            aMap.setInfoWindowAdapter(infoWindowAdapter);
        }

    }

    /**
     * Removing every pending runnable from both handlers stops the two polling loops. The trace
     * client is stopped before it is destroyed, and all this runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        //去掉主线程的回调任务
        if (handlerOrigins != null) {
            handlerOrigins.removeCallbacksAndMessages(null);
        }
        //去掉主线程的回调任务
        if (orederHandler != null) {
            orederHandler.removeCallbacksAndMessages(null);
        }
        if (lbsTraceClient != null) {
            lbsTraceClient.stopTrace();// 停止纠偏
            lbsTraceClient.destroy();
        }
        super.onDestroy();
    }

    /**
     * Receives the corrected track from queryProcessedTrace. It replaces the previous polyline
     * with a 15 px line and records distance and wait time on the overlay. Status values 1, 2 and
     * 3 come from the processing, finished and failed callbacks respectively.
     */
    @Override
    public void onFinished(int status, List<LatLng> latLngs, int distance, int waitTime) {
        // A null point list keeps whatever corrected line is already drawn.
        if (latLngs == null)
            return;
        if (historyPolyline != null) {
            historyPolyline.remove();
        }
        historyPolyline = aMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(15)
                .color(ColorUtil.getColorSafe(this, 2131099804)));
        LogUtils.logDebug(Tag, "onFinished  size:" + latLngs.size());
        historyTraceOverlay.setTraceStatus(2);
        historyTraceOverlay.setDistance(distance);
        historyTraceOverlay.setWaitTime(waitTime);
    }

    @Override
    public void onRequestFailed(int arg0, String arg1) {
        LogUtils.logDebug(Tag, "onRequestFailed  info:" + arg1);
        // On failure the old corrected line, if any, stays on the map; only the overlay status
        // changes.
        historyTraceOverlay.setTraceStatus(3);
    }

    @Override
    public void onTraceProcessing(int arg0, int arg1, List<LatLng> arg2) {
        if (arg2 == null)
            return;
        // Logs the progress value from the second argument together with the partial point count.
        LogUtils.logError(Tag, "pro" + arg1 + "  size:" + arg2.size());
        historyTraceOverlay.setTraceStatus(1);
    }

    /**
     * 目标车辆
     */
    private void refreshCarMarker() {
        // No car position means no car marker. The bubble inside the icon is visible only after
        // tv_carLocation has been selected, and nothing in this class deselects it.
        if (carCoordinate == null) return;

        View markerView = LayoutInflater.from(mContext).inflate(R.layout.activity_driver_gps_2, null);
        View tv_info = markerView.findViewById(R.id.marker_top);
        if (tv_carLocation != null && tv_carLocation.isSelected()) {
            tv_info.setVisibility(View.VISIBLE);
            TextView tv_carCurrentLocation = ((TextView) markerView.findViewById(R.id.tv_title));
            // An empty veheiletopinfo leaves the layout's default title text.
            if (StringUtils.isNotEmpty(veheiletopinfo)) {
                tv_carCurrentLocation.setText(veheiletopinfo);
            }
        } else {
            tv_info.setVisibility(View.GONE);
        }

        // The old marker must be removed first, otherwise each refresh would leave another car
        // icon on the map.
        if (carMarker != null) {
            carMarker.remove();
        }
        // The position is parsed from strings; a non-numeric latitude or longitude throws
        // NumberFormatException here.
        carMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(carCoordinate.latitude), Double.parseDouble(carCoordinate.longitude)))
                .icon(BitmapDescriptorFactory.fromView(markerView)));
    }


    /**
     * Runs only when a driver-info reply carries a non-empty veheiletrack. Each point becomes a
     * TraceLocation with speed, bearing and a time scaled from seconds to milliseconds (loc_time
     * "60" gives 60000). The list is then submitted for correction, with results coming back
     * through this activity's TraceListener methods.
     */
    private void refreshHistoryLine() {
        if (driverInfoBusds != null && driverInfoBusds.veheiletrack != null) {
            List<LatLngBusds> latLngBusdsList = driverInfoBusds.veheiletrack;
            int size = latLngBusdsList == null ? 0 : latLngBusdsList.size();
            if (size == 0) return;
            if (latLngBusdsList == null || latLngBusdsList.size() <= 0)
                return;
            if (coordinateBeans == null) {
                coordinateBeans = new ArrayList<>();
            } else {
                coordinateBeans.clear();
            }
            for (LatLngBusds latLngBusds : latLngBusdsList) {
                coordinateBeans.add(new CoordinateBean(latLngBusds));
            }
            if (coordinateBeans == null || coordinateBeans.size() <= 0)
                return;
            // The trace client and overlay are created on first use and reused by later refreshes.
            if (null == lbsTraceClient) {
                lbsTraceClient = MapUtils.createTraceClient(mContext);// 初始化轨迹纠偏
            }
            if (historyTraceOverlay == null) {
                historyTraceOverlay = new TraceOverlay(aMap);
            }
            List<TraceLocation> mTracelocationlist = new ArrayList<>();
            for (CoordinateBean coordinateBean : coordinateBeans) {
                TraceLocation mDriverTracelocation = new TraceLocation();
                // If one field fails to parse, the fields set before it are kept and the point is
                // still added.
                try {
                    mDriverTracelocation.setLatitude(Double.parseDouble(coordinateBean.latitude));
                    mDriverTracelocation.setLongitude(Double.parseDouble(coordinateBean.longitude));
                    mDriverTracelocation.setSpeed(Float.valueOf(coordinateBean.speed));
                    mDriverTracelocation.setBearing(Float.valueOf(coordinateBean.direction));
                    mDriverTracelocation.setTime(Long.valueOf(coordinateBean.loc_time) * 1000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                mTracelocationlist.add(mDriverTracelocation);
            }
            if (null != lbsTraceClient) {
                lbsTraceClient.queryProcessedTrace(myLineID, mTracelocationlist, 1, this);
            }
        }
    }

    /**
     * Cleared by the first zoomToSpan call so the initial camera fit happens once.
     */
    private boolean firstShow = true;

    /**
     * 调整地图比例尺,只在首次调用时生效
     */
    private void zoomToSpan() {
        if (!firstShow) return;
        firstShow = false;
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (startCoordinate != null) {
            b.include(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)));
        }
        if (endCoordinate != null) {
            b.include(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)));
        }
        if (upCoordinate != null) {
            b.include(new LatLng(Double.parseDouble(upCoordinate.latitude), Double.parseDouble(upCoordinate.longitude)));
        }
        if (carCoordinate != null) {
            b.include(new LatLng(Double.parseDouble(carCoordinate.latitude), Double.parseDouble(carCoordinate.longitude)));
        }
        if (myCoordinate != null) {
            b.include(new LatLng(Double.parseDouble(myCoordinate.latitude), Double.parseDouble(myCoordinate.longitude)));
        }
        LatLngBounds bounds = b.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * 我的实际位置
     */
    private void refreshMyMarker() {
        // Rebuilt from scratch each call; onMyLocationChange uses it only for the first fix and
        // moves the marker afterwards.
        if (myCoordinate == null) return;

        View markerView = LayoutInflater.from(mContext).inflate(R.layout.activity_driver_gps_3, null);
        if (myMarker != null) {
            myMarker.remove();
        }
        myMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(myCoordinate.latitude), Double.parseDouble(myCoordinate.longitude)))
                .icon(BitmapDescriptorFactory.fromView(markerView)));
    }


    /**
     * 上车地点
     */
    private void refreshUpTipMarker() {
        // The info area is shown only once tv_upStation is selected. Its snippet shows departname
        // when non-empty and is hidden otherwise.
        if (upCoordinate == null) return;

        View markerView = LayoutInflater.from(mContext).inflate(R.layout.activity_driver_gps_4, null);
        View tv_info = markerView.findViewById(R.id.tv_info);
        if (tv_upStation != null && tv_upStation.isSelected()) {
            tv_info.setVisibility(View.VISIBLE);
            TextView tv_upCarLocation = (TextView) markerView.findViewById(R.id.tv_snippet);
            if (StringUtils.isNotEmpty(departname)) {
                tv_upCarLocation.setVisibility(View.VISIBLE);
                tv_upCarLocation.setText(departname);
            } else {
                tv_upCarLocation.setVisibility(View.GONE);
            }
        } else {
            tv_info.setVisibility(View.GONE);
        }

        // As with the car marker, the old one is removed so refreshes do not stack icons.
        if (upStationMarker != null) {
            upStationMarker.remove();
        }
        upStationMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(upCoordinate.latitude), Double.parseDouble(upCoordinate.longitude)))
                .icon(BitmapDescriptorFactory.fromView(markerView)));

    }

    /**
     * 要先有myCoordinate
     */
    private void refreshWalkRoute() {
        // Both the user's fix and the boarding point are required; until the first location fix
        // arrives, this returns without searching.
        if (myCoordinate == null) {
            return;
        }
        if (upCoordinate == null) {
            return;
        }

        LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(myCoordinate.latitude), Double.parseDouble(myCoordinate.longitude));
        LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(upCoordinate.latitude), Double.parseDouble(upCoordinate.longitude));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The query's mode argument is 3, passed as is.
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 3);
        MapUtils.walkRoute(mContext, walkRouteQuery, new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorcode) {

            }


            @Override
            public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

            }

            @Override
            public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorcode) {
                // Only error code 1000 is handled as success; any other code, a null result or a
                // null path list reports "地图信息检索失败". A non-null but empty path list does nothing.
                if (errorcode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            WalkPath walkPath = result.getPaths().get(0);
                            // The new overlay is drawn and zoomed to before the old one is
                            // cleared, so the previous route stays visible until its replacement
                            // appears. Each successful search also moves the camera.
                            RouteOverlay walkRouteOverlay_temp = walkRouteOverlay;
                            walkRouteOverlay = new WalkRouteOverlay(mContext, aMap, walkPath, result.getStartPos(), result.getTargetPos());
                            if (walkRouteOverlay != null) {
                                walkRouteOverlay.setNodeIconVisible(false);
                                walkRouteOverlay.draw();
                                walkRouteOverlay.zoomToSpan();
                            }

                            if (walkRouteOverlay_temp != null) {
                                walkRouteOverlay_temp.clear();
                            }
                        } else if (result.getPaths() == null) {
                            MyApplication.reportEvent("地图信息检索失败");
                        }
                    } else {
                        MyApplication.reportEvent("地图信息检索失败");
                    }
                } else {
                    MyApplication.reportEvent("地图信息检索失败");
                }
            }
        });
    }


    /**
     * 起点终点
     */
    private void refreshStartEndMarker() {
        // Gated only on startCoordinate, because requestVehicleGps sets start and end in the same
        // step. Later calls move the existing markers instead of adding new ones.
        if (startCoordinate == null) return;
        //起始点
        if (startMarker == null) {
            startMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_special_startstation)));
        } else {
            startMarker.setPosition(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)));
        }
        if (endMarker == null) {
            endMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_special_endstation)));
        } else {
            endMarker.setPosition(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)));
        }
    }


    /**
     * The leg starts at the car's position, else the first routevia origin, else startCoordinate.
     * It ends at the last routevia origin, else endCoordinate. For example, a known car and three
     * stops give a drive from the car to the third stop's origin.
     */
    private void refreshDriveRoute() {
        if (endCoordinate == null) return;

        // Travel status "3" removes any drawn drive route and skips the search.
        if (travelstatus != null && "3".equals(travelstatus)) {
            if (leftRouteOverlay != null) {
                leftRouteOverlay.clear();
                leftRouteOverlay = null;
            }
            return;
        }

        LatLonPoint leftStartPoint = null;
        if (carCoordinate != null) {
            leftStartPoint = new LatLonPoint(Double.parseDouble(carCoordinate.latitude), Double.parseDouble(carCoordinate.longitude));
        }
        if (leftStartPoint == null) {
            if (routevialist != null && routevialist.size() > 0) {
                leftStartPoint = new LatLonPoint(Double.parseDouble(routevialist.get(0).origin.latitude), Double.parseDouble(routevialist.get(0).origin.longitude));
            }
        }
        if (leftStartPoint == null && startCoordinate != null) {
            leftStartPoint = new LatLonPoint(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude));
        }
        LatLonPoint leftEndPoint = null;
        if (routevialist != null && routevialist.size() > 0) {
            leftEndPoint = new LatLonPoint(Double.parseDouble(routevialist.get(routevialist.size() - 1).origin.latitude), Double.parseDouble(routevialist.get(routevialist.size() - 1).origin.longitude));
        }
        if (leftEndPoint == null && endCoordinate != null) {
            leftEndPoint = new LatLonPoint(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude));
        }

        if (leftStartPoint != null && leftEndPoint != null) {
            //未到达的途经点
            List<LatLonPoint> nextPoints = new ArrayList<>();
            if (routevialist != null && routevialist.size() > 0) {
                for (GPSRoutevia routevia : routevialist) {
                    if (routevia != null && "0".equals(routevia.travelstatus)) {
                        nextPoints.add(new LatLonPoint(Double.parseDouble(routevia.origin.latitude), Double.parseDouble(routevia.origin.longitude)));
                    }
                }
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(leftStartPoint, leftEndPoint);

            // Mode 2, with null for the remaining optional arguments and "" for the last.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
            MapUtils.driveRoute(mContext, driveRouteQuery, new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorcode) {
                    // On code 1000 with at least one path, the old overlay is cleared and the
                    // first path is drawn at width 13, with no node icons and no traffic
                    // colouring. The camera zooms to it on every successful refresh. Failures
                    // report the same message as the walking search.
                    if (errorcode == 1000) {
                        if (result != null && result.getPaths() != null) {
                            if (result.getPaths().size() > 0) {
                                DrivePath drivePath = result.getPaths().get(0);
                                if (leftRouteOverlay != null) {
                                    leftRouteOverlay.clear();
                                }
                                leftRouteOverlay = new DriveRouteOverlay(mContext,
                                        aMap, drivePath,
                                        result.getStartPos(),
                                        result.getTargetPos(), null);
                                leftRouteOverlay.setLineWidth(13);
                                leftRouteOverlay.setNodeIconVisible(false);
                                leftRouteOverlay.setTrafficEnabled(false);
                                leftRouteOverlay.draw();
                                if (leftRouteOverlay != null)
                                    leftRouteOverlay.zoomToSpan();
                            } else if (result.getPaths() == null) {
                                MyApplication.reportEvent("地图信息检索失败");
                            }
                        } else {
                            MyApplication.reportEvent("地图信息检索失败");
                        }
                    } else {
                        MyApplication.reportEvent("地图信息检索失败");
                    }

                }

                @Override
                public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

                }
            });
        }

    }

    /**
     * Click dispatch by view id. Submit cancels the pending driver poll and re-queries vehicle
     * GPS, whose success restarts the poll after 1 s. The two location buttons mark themselves
     * selected, centre the camera without changing zoom, and rebuild their markers so the bubbles
     * appear.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // removeCallbacks drops only the queued run; a driver-info request already in
                // flight can still deliver its reply.
                handlerOrigins.removeCallbacks(runnableOrigins);
                requestVehicleGps(orderno);
                break;
            case R.id.iv_dial:
                if (vehicleGPS != null) {
                    callDriver(vehicleGPS.driverphone);
                }
                break;
            case R.id.tv_carLocation://车辆位置
                //点击车辆位置时，地图显示车辆位置在地图中心点，显示车辆pop（位置）
                tv_carLocation.setSelected(true);
                if (aMap != null && carCoordinate != null)
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(carCoordinate.latitude), Double.parseDouble(carCoordinate.longitude))));
                if (carMarker == null) {
                    refreshCarMarker();
                } else {
                    refreshCarMarker();
                }
                break;
            case R.id.tv_upStation://上车地点
                //点击上车地点时，地图以上车地点为中心，显示我的位置和上车地点pop（地点名称），规划步行路线
                tv_upStation.setSelected(true);
                if (aMap != null && upCoordinate != null)
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(upCoordinate.latitude), Double.parseDouble(upCoordinate.longitude))));
                if (myMarker == null) {
                    refreshMyMarker();
                } else {
                    refreshMyMarker();
                }
                if (upStationMarker == null) {
                    refreshUpTipMarker();
                } else {
                    refreshUpTipMarker();
                }
                // Plans the walk from the user's position to the boarding point; it does nothing
                // until a location fix exists.
                refreshWalkRoute();
                break;
            // Zoom steps are applied instantly with moveCamera rather than animated.
            case R.id.tv_plus://放大
                if (aMap != null) {
                    aMap.moveCamera(CameraUpdateFactory.zoomIn());
                }

                break;
            case R.id.tv_subduce://缩小
                if (aMap != null) {
                    aMap.moveCamera(CameraUpdateFactory.zoomOut());
                }

                break;
            default:
                break;
        }

    }

    /**
     * 拿到地图中各位置坐标点
     *
     * @param orderno 订单编号
     */
    private void requestVehicleGps(String orderno) {
        if (orderserver == null) {
            orderserver = new SpeciallineOrderApi();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, orderserver);
        }

        orderserver.queryVehicleGps(orderno, new ResultHandler<VehicleGPS>() {
            @Override
            protected void handleSuccessMessage(VehicleGPS vehicleGPS) {

                // Stored before the null check, so a null reply also clears the previous
                // vehicleGPS and later dial taps do nothing.
                DriverGPSActivity.this.vehicleGPS = vehicleGPS;

                if (vehicleGPS == null) {
                    return;
                }
                //上车点位置坐标
                upCoordinate = new CoordinateBean(vehicleGPS.departcoordinate);

                //经过地点列表
                List<Routevia> routevialist = vehicleGPS.routevialist;
                // Start and end are taken only from a non-empty route list; otherwise the previous
                // values are kept.
                if (routevialist != null && routevialist.size() > 0) {
                    startCoordinate = new CoordinateBean(vehicleGPS.routevialist.get(0).origin);
                    endCoordinate = new CoordinateBean(vehicleGPS.routevialist.get(vehicleGPS.routevialist.size() - 1).origin);
                }

                //车的经纬度
                if (StringUtils.isNotEmpty(vehicleGPS.drivercoordinate)) {
                    carCoordinate = new CoordinateBean(vehicleGPS.drivercoordinate);
                }

                // With a route list, the GPS retry stops and the driver poll starts after 1000 ms.
                // Without one, any pending retry is removed before reposting, so only one 30 s
                // retry is ever queued.
                if (vehicleGPS.routevialist != null) {
                    bindDriverInfo(vehicleGPS);
                    //停止定时任务
                    orederHandler.removeCallbacks(orderRunnable);
                    //1秒后开始定时刷新司机位置
                    handlerOrigins.postDelayed(runnableOrigins, 1000);
                } else {
                    orederHandler.removeCallbacks(orderRunnable);
                    orederHandler.postDelayed(orderRunnable, 30000);
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // On failure the error dialog is shown and the GPS retry stops; the driver poll is
                // left as it is.
                showErrorDialog(message);
                //停止定时任务
                orederHandler.removeCallbacks(orderRunnable);
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void mHandleMessage(Message message) {
            }
        });
    }


    /**
     * 获取司机位置信息
     *
     * @param orderno 订单编号
     */
    private void requestDriverInfo(String orderno) {
        if (orderserver == null) {
            orderserver = new SpeciallineOrderApi();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, orderserver);
        }

        orderserver.queryDriverInfo(orderno, new ResultHandler<DriverInfoBusds>() {

            @Override
            protected void handleSuccessMessage(DriverInfoBusds json) {

                if (json == null) {
                    //停止定时任务
                    handlerOrigins.removeCallbacks(runnableOrigins);
                    //定时启动orderRunnable
                    orederHandler.postDelayed(orderRunnable, 1000);
                } else {
                    driverInfoBusds = json;
                    routevialist = driverInfoBusds.routevialist;
                    veheiletopinfo = driverInfoBusds.veheiletopinfo;
                    travelstatus = driverInfoBusds.travelstatus;
                    pagestopinfo = driverInfoBusds.pagestopinfo;
                    departname = driverInfoBusds.departname;
                    isarrival = driverInfoBusds.isarrival;

                    //司机所在车辆的真实位置
                    LatLngBusds nowlocation = json.veheileaddress;
                    // veheileaddress sets the car first, but the last track point overrides it.
                    // For example, an address A with track [P1, P2] places the car at P2.
                    if (nowlocation != null) {
                        carCoordinate = new CoordinateBean(nowlocation);
                    }
                    //司机在行驶过程中，司机到下一站的位置都在这儿，所以改成最后一次定位的
                    List<LatLngBusds> trackinfo = json.veheiletrack;
                    if (trackinfo != null && trackinfo.size() > 0) {
                        LatLngBusds latLngBusds = trackinfo.get(trackinfo.size() - 1);
                        carCoordinate = new CoordinateBean(latLngBusds);
                    }

                    // Runs only for a non-null reply, after every shared field it reads has been
                    // updated.
                    refreshViews();
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // A failed poll shows the closing dialog and stops the driver poll; orderRunnable
                // is not restarted here.
                showErrorDialog(message);
                //停止定时任务
                handlerOrigins.removeCallbacks(runnableOrigins);
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void mHandleMessage(Message message) {
            }
        });
    }


    /**
     * The banner shows pagestopinfo or hides. Then, in order: the one-time camera fit, the drive
     * route search, the track submission, and the start/end, boarding and car markers. The two
     * searches complete asynchronously, after the markers are drawn.
     */
    private void refreshViews() {
        if (StringUtils.isNotEmpty(pagestopinfo)) {
            tv_tip_weakgps.setText(pagestopinfo);
            tv_tip_weakgps.setVisibility(View.VISIBLE);
        } else {
            tv_tip_weakgps.setVisibility(View.GONE);
        }
        zoomToSpan();
        refreshDriveRoute();
        refreshHistoryLine();
        refreshStartEndMarker();
        refreshUpTipMarker();
        refreshCarMarker();

    }

    /**
     * Needs aMap from initMap. It sets a 2000 ms location interval, stroke and fill colours from
     * the same resource, location type 5 and a custom icon. Enabling the layer and registering
     * this activity is what drives onMyLocationChange.
     */
    private void initMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.strokeColor(ColorUtil.getColorSafe(this, 2131099680));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(ColorUtil.getColorSafe(this, 2131099680));
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.map_currentlocation));//设置小蓝点的图标
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
    }

}
