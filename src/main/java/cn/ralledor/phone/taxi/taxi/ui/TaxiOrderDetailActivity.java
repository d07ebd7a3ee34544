/*
 * Shows one taxi order on an AMap map and keeps it in step with the updates that
 * TaxiOrderdetailPresent pushes to it. Order details arrive through sendDetailMes, the driver's
 * position through setdpMes and the finished track through setTractInfo. Each call stores shared
 * state, such as callCarBean, dpSameShow, the route point lists and the camera flags, and then
 * starts route searches through MapUtils. Their callbacks refill routeLinePoints, redraw the line
 * with drawRouteLine and reframe the map with adjustCamera. The status string in callCarBean picks
 * the title, overlays, info windows and framing. A pickup countdown, a delayed line swap and a
 * car-to-pickup search run on main-thread Handlers that onDestroy clears.
 */
package cn.ralledor.phone.taxi.taxi.ui;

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
import cn.ralledor.phone.taxi.bean.CoordinateBean;
import cn.ralledor.phone.taxi.bean.PointVO;
import cn.ralledor.phone.taxi.taxi.bean.DPSameShow;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.bean.TrackInfo;
import cn.ralledor.phone.taxi.taxi.present.TaxiOrderdetailPresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderViewPresent;
import cn.ralledor.phone.taxi.taxi.present.impl.ITaxiOrderdetailPresent;
import cn.ralledor.phone.taxi.taxi.view.CustomMapView;
import cn.ralledor.phone.taxi.taxi.view.TaxiOrderView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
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
import app.config.ApiEndpoints;
import app.map.route.DriveRouteOverlay;
import app.map.route.WalkRouteOverlay;
import state.AppState;
import permission.PermissionRequest;
import session.GlobalState;

/**
 * Acts as the view for the order-detail presenter. It takes location fixes both from the map's own
 * location layer and from a standalone location client. The trace callbacks it declares are left
 * empty.
 */
public class TaxiOrderDetailActivity extends BaseMapActivity implements
        ITaxiOrderdetailPresent.ITaxiOrderdetailView,
        TraceListener,
        AMap.OnMyLocationChangeListener,
        AMapLocationListener {
    private SimpleDateFormat format;
    // 更新时间
    private int InfoWindowUpdateTime = 1000;
    TaxiOrderdetailPresent mTaxiOrderdetailPresent;
    /**
     * Seconds left on the pickup countdown. buildInfoWindowView replaces the default with
     * arriveCountDown, and countdownWaitTime lowers it by one each tick. Once it goes negative,
     * the window shows 0:00.
     */
    public int mWaitTime = 360; // 等待时间(秒) 6分钟
    protected AMapLocationClient mlocationClient;
    protected AMapLocationClientOption mLocationOption = null;
    /**
     * Bound to the progress ring of whichever start info window was built last, so
     * countdownWaitTime draws into the view that is currently on screen.
     */
    private RoundProgressBar rpbTime;
    /**
     * Used both as the car's animation length and as the delay before canvaHandler runs. At zero,
     * the car jumps straight to the end of its path, and the follow-up search runs on the next
     * pass of the looper.
     */
    private static final int moveingDuration = 0;
    /**
     * Marker titles act as tags that buildInfoWindowView reads to pick a layout.
     * initStartEndMarkers gives the pickup marker "0", and startSmoothMove gives the car marker
     * "1".
     */
    private final String WINDOW_START = "0";
    private final String WINDOW_CAR = "1";
    private ViewStub vt_view;
    private TaxiOrderView netcarorderview;
    /**
     * Once-only guards for adjustCamera. A branch frames the map and sets isScaleCar, and the last
     * branch sets isScaleStart. Later calls do nothing until a caller sets both back to false,
     * which every route callback and status update does.
     */
    private boolean isScaleCar = false;
    private boolean isScaleStart = false;
    private TextView top_title;
    // 地图相关
    private CustomMapView mMapView;
    /**
     * Latest driver payload from setdpMes. It stays null until the first call, which is why
     * adjustCamera and drawRouteToEnd test it before reading the terminal location.
     */
    DPSameShow dpSameShow;
    private Marker carMarker;
    private Marker startMarker;
    private Marker endMarker;

    /**
     * Pickup and destination, built from the order's coordinate strings in initStartEndMarkers.
     * Latitude and longitude stay strings and are parsed at each use, so malformed text throws
     * there.
     */
    CoordinateBean startCoordinate;
    CoordinateBean endCoordinate;
    private Marker myMarker;

    // 路线图
    Polyline polyline;

    /**
     * Second slot of the pair of route lines that drawRouteLine fills in turn, so a new route can
     * appear before the previous one is removed.
     */
    Polyline polylinetwo;
    PolylineOptions polylineOptions;
    Polyline walkPolyline;
    Polyline walkPolylinetwo;
    PolylineOptions walkPolylineOptions;
    /**
     * Animated car marker. startSmoothMove creates it on first use, and canvaHandler reads its
     * position as the start of the car-to-pickup search.
     */
    SmoothMoveMarker smoothMarker;
    boolean isWalkCanvaOne = true;
    /**
     * Names the slot drawRouteLine fills next: true means polyline, false means polylinetwo. It
     * flips after every draw.
     */
    boolean isCanvaOne = true;

    /**
     * Posted five seconds after each drawRouteLine. By then the flag points at the other slot, so
     * with no draw in between it removes the previous route. Trace: a route is drawn into
     * polyline, the flag becomes false, and five seconds later polylinetwo, which holds the older
     * route, is removed. Old and new lines overlap for that time instead of leaving a gap.
     */
    Handler canvalineHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isCanvaOne) {
                if (polyline != null) {
                    polyline.remove();
                }
            } else {
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
            }
        }
    };

    /**
     * Runs after the car has moved and the status is not "2". It searches a driving route from the
     * car marker's current position to the pickup point, using the integer parsed from
     * getDriverRouteline as the route mode. An empty mode skips the search. smoothMarker,
     * startCoordinate and dpSameShow must already be set.
     */
    Handler canvaHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String driverRouteline = mTaxiOrderdetailPresent.getDriverRouteline();
            if (!StringUtils.isEmpty(driverRouteline)) {
                LatLng position = smoothMarker.getPosition();
                LatLonPoint latLonPoint = new LatLonPoint(position.latitude, position.longitude);
                LatLonPoint startLatLonPoint =
                        new LatLonPoint(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPoint, startLatLonPoint);
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(driverRouteline), null, null, "");
                MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
                    @Override
                    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                    }

                    @Override
                    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (result != null && result.getPaths() != null) {
                                synchronized (this) {
                                    if (result.getPaths().size() > 0) {
                                        DrivePath drivePath = result.getPaths()
                                                .get(0);
                                        // Outside driver status "3", this car-to-pickup path
                                        // supplies the distance and minutes shown in the car
                                        // window. getDuration is in seconds, and the long division
                                        // runs before Math.ceil, so 450 s gives 7 minutes.
                                        if (!dpSameShow.orderStatus.equals("3")) {
                                            alldistance = drivePath.getDistance();
                                            Long valueofl = drivePath.getDuration() / 60;
                                            alltime = (int) Math.ceil(valueofl);
                                        }
                                        // Only statuses "1", "2" and "4" replace routeLinePoints
                                        // with this path. The step polylines are joined in order
                                        // into one continuous point list.
                                        if (callCarBean.orderInfo.status.equals("1") || callCarBean.orderInfo.status.equals("2") || callCarBean.orderInfo.status.equals("4")) {
                                            routeLinePoints.clear();
                                            for (DriveStep step : drivePath.getSteps()) {
                                                List<LatLonPoint> polyline = step.getPolyline();
                                                for (LatLonPoint latLonPoint : polyline) {
                                                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                                    TaxiOrderDetailActivity.this.routeLinePoints.add(latLng);
                                                }
                                            }
                                            drawRouteLine();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                    }

                    @Override
                    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    }
                });
            }
        }
    };

    /**
     * 划线
     */
    private void drawRouteLine() {
        // Builds a new line from routeLinePoints in the slot isCanvaOne names, removing whatever
        // that slot held first. It then flips the flag, reframes the map and schedules the other
        // slot's removal. Callers must fill routeLinePoints before calling, and an empty list
        // produces an empty line.
        polylineOptions = new PolylineOptions();
        if (isCanvaOne) {
            if (polyline != null) {
                polyline.remove();
            }
        } else {
            if (polylinetwo != null) {
                polylinetwo.remove();
            }
        }

        List<BitmapDescriptor> customTextureList = new ArrayList<BitmapDescriptor>();
        // Statuses "4", "5" and "6" use the route_remain texture and every other status uses the
        // map texture. The single index 0 applies that one texture along the whole line.
        if (callCarBean.orderInfo.status.equals("4") || callCarBean.orderInfo.status.equals("5") || callCarBean.orderInfo.status.equals("6")) {
            customTextureList.add(BitmapDescriptorFactory.fromResource(R.drawable.route_remain));
        } else {
            customTextureList.add(BitmapDescriptorFactory.fromResource(R.drawable.map));
        }
        List<Integer> textureIndexList = new ArrayList<Integer>();
        textureIndexList.add(0);
        polylineOptions.setCustomTextureList(customTextureList);
        polylineOptions.aboveMaskLayer(true);
        polylineOptions.setCustomTextureIndex(textureIndexList);

        if (isCanvaOne) {
            polyline = aMap.addPolyline(polylineOptions
                    .addAll(routeLinePoints)
                    .width(40)
                    .color(Color.parseColor("#1ecb9d")));
            isCanvaOne = false;

        } else {
            polylinetwo = aMap.addPolyline(polylineOptions
                    .addAll(routeLinePoints)
                    .width(40)
                    .color(Color.parseColor("#1ecb9d")));
            isCanvaOne = true;
        }
        // Both flags are cleared so adjustCamera fits the newly drawn line instead of keeping the
        // previous framing.
        isScaleCar = false;
        isScaleStart = false;
        adjustCamera();
        // Delayed removal of the other slot's line. onDestroy drops it if the activity closes
        // first.
        Message message = canvalineHandler.obtainMessage();
        canvalineHandler.sendMessageDelayed(message, 5000);
    }

    /**
     * Car path from the latest driver-route search. The route callback rebuilds it, and
     * startSmoothMove overwrites one vertex and hands its tail to the marker.
     */
    volatile List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Sliding window holding the last two driver positions, so each driver-route query runs from
     * the previous position to the newest one.
     */
    List<LatLng> pointsDP = new ArrayList<LatLng>();

    /**
     * Shared by canvaHandler, drawRouteToEnd and setTractInfo. Whichever wrote it last decides
     * what drawRouteLine draws and what adjustCamera includes for statuses "1" and "3".
     */
    List<LatLng> routeLinePoints = new ArrayList<>();
    /**
     * Filled by searchWalkRoute and read only by adjustCamera when framing status "10".
     */
    List<LatLng> walkRouteLinePoints = new ArrayList<>();

    /**
     * 绘制司机行驶路线并平滑移动车辆
     */
    private void drawDriverRoute(LatLng lastLatLng) {
        // Without a route mode nothing is searched. A null position falls back to the driver
        // terminal location in dpSameShow, so dpSameShow must already be set.
        String driverRouteline = mTaxiOrderdetailPresent.getDriverRouteline();
        if (StringUtils.isEmpty(driverRouteline)) {
            return;
        }
        if (lastLatLng == null) {
            lastLatLng = new LatLng(Double.valueOf(dpSameShow.terminal.location.latitude),
                    Double.valueOf(dpSameShow.terminal.location.longitude));
        }
        // Keeps pointsDP at two entries: the previous and the current position. Trace: an empty
        // list plus position A gives [A, A]. The next call with B drops the first entry and gives
        // [A, B], and then C gives [B, C].
        if (pointsDP.size() > 1) {
            pointsDP.remove(0);
        } else {
            pointsDP.add(lastLatLng);
        }

        pointsDP.add(lastLatLng);

        LatLonPoint startLatLonPoint = new LatLonPoint(pointsDP.get(0).latitude, pointsDP.get(0).longitude);
        LatLonPoint endLatLonPoint = new LatLonPoint(pointsDP.get(1).latitude, pointsDP.get(1).longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(driverRouteline), null, null, "");

        MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        synchronized (this) {
                            if (result.getPaths().size() > 0) {
                                DrivePath drivePath = result.getPaths()
                                        .get(0);

                                // The previous path is cleared, and every step's polyline is
                                // appended in order before the car starts moving along it.
                                points.clear();
                                for (DriveStep step : drivePath.getSteps()) {
                                    List<LatLonPoint> polyline = step.getPolyline();

                                    for (LatLonPoint latLonPoint : polyline) {
                                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                        TaxiOrderDetailActivity.this.points.add(latLng);
                                    }

                                }

                                canvaLineWaittime = moveingDuration / points.size();
                                startSmoothMove();
                                // Apart from status "2", when the driver waits at the pickup, each
                                // car move is followed by canvaHandler's car-to-pickup search
                                // after moveingDuration.
                                if (!dpSameShow.orderStatus.equals("2")) {
                                    Message message = canvaHandler.obtainMessage();
                                    canvaHandler.sendMessageDelayed(message, moveingDuration);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
    }

    long canvaLineWaittime = 0;

    /**
     * Both callbacks return the same view, built from the marker's title. The update interval
     * makes the map rebuild the open window regularly, which is how the countdown and the car
     * figures visibly advance.
     */
    AMap.ImageInfoWindowAdapter imageInfoWindowAdapter = new AMap.ImageInfoWindowAdapter() {

        @Override
        public View getInfoContents(Marker marker) {
            return buildInfoWindowView(marker);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return buildInfoWindowView(marker);
        }

        @Override
        public long getInfoWindowUpdateTime() {
            // sendDetailMes sets 100 ms while the status is "3", so the car window refreshes
            // quickly during the trip, and 1000 ms in every other status.
            return InfoWindowUpdateTime;
        }
    };
    /**
     * Creates the pickup and destination markers once, with icons inflated from layouts that show
     * the station names. Later calls only move the existing markers. The pickup marker's title is
     * set every time so its info window stays the start layout.
     */
    private void initStartEndMarkers() {
        startCoordinate = new CoordinateBean(callCarBean.orderInfo.departstationcoordinate);
        endCoordinate = new CoordinateBean(callCarBean.orderInfo.reachstationcoordinate);
        if (startMarker == null) {
            View view = LayoutInflater.from(TaxiOrderDetailActivity.this).inflate(R.layout.map_mark_start, null);
            TextView tv_map_start_title = (TextView) view.findViewById(R.id.address);
            tv_map_start_title.setText(callCarBean.orderInfo.departstationname);

            startMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude))
            ).icon(BitmapDescriptorFactory.fromView(view)));
        } else {
            startMarker.setPosition(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)));
        }
        if (endMarker == null) {
            View view = LayoutInflater.from(TaxiOrderDetailActivity.this).inflate(R.layout.map_mark_end, null);
            TextView tv_map_end_title = (TextView) view.findViewById(R.id.address);
            tv_map_end_title.setText(callCarBean.orderInfo.reachstationname);
            endMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)))
                    .icon(BitmapDescriptorFactory.fromView(view)));
        } else {
            endMarker.setPosition(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)));
        }
        startMarker.setTitle(WINDOW_START);
    }

    float alldistance;
    int alltime;
    private DriveRouteOverlay leftRouteOverlay;
    private WalkRouteOverlay walkRouteOverlay;

    /**
     * 绘制司机到终点线路
     */
    private void drawRouteToEnd(Double curStartLat,
                                Double curStartLon) {
        // Routes from the given driver position to the destination. It does nothing until
        // endCoordinate exists and a route mode is known.
        if (endCoordinate == null) return;

        String driverRouteline = mTaxiOrderdetailPresent.getDriverRouteline();
        if (StringUtils.isEmpty(driverRouteline)) return;

        LatLonPoint startLatLonPoint = new LatLonPoint(curStartLat, curStartLon);
        LatLonPoint endLatLonPoint = new LatLonPoint(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude));

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(driverRouteline), null, null, "");

        MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths()
                                    .get(0);

                                // Only during driver status "3" does this driver-to-destination
                                // path supply the distance and minutes in the car window, with the
                                // same truncating minute conversion as canvaHandler.
                                if (dpSameShow != null && dpSameShow.orderStatus.equals("3")) {
                                    alldistance = drivePath.getDistance();
                                    Long valueofl = drivePath.getDuration() / 60;
                                    alltime = (int) Math.ceil(valueofl);
                                }
                            if (leftRouteOverlay != null) {
                                leftRouteOverlay.clear();
                            }
                            // Statuses "3" to "6" draw this path. For "4", canvaHandler may also
                            // write routeLinePoints, and the callback that finishes last decides
                            // the drawn line.
                            if (callCarBean.orderInfo.status.equals("3") || callCarBean.orderInfo.status.equals("4") || callCarBean.orderInfo.status.equals("5") || callCarBean.orderInfo.status.equals("6")) {
                                routeLinePoints.clear();
                                for (DriveStep step : drivePath.getSteps()) {
                                    List<LatLonPoint> polyline = step.getPolyline();

                                    for (LatLonPoint latLonPoint : polyline) {
                                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                        TaxiOrderDetailActivity.this.routeLinePoints.add(latLng);
                                    }

                                }
                                drawRouteLine();
                            }

                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
    }

    /**
     * Takes two corners in either order and returns the bounds spanning them. Trace: (30, 120, 31,
     * 121) is swapped to 31, 121 and 30, 120, which gives northeast (31, 121) and southwest (30,
     * 120). Equal values are left in place.
     */
    public static LatLngBounds buildBounds(Double minLatitude, Double minLongitude, Double maxLatitude, Double maxLongtitude) {
        // 交换后前一组为最大值、后一组为最小值
        if (minLatitude < maxLatitude) {
            Double temp = minLatitude;
            minLatitude = maxLatitude;
            maxLatitude = temp;
        }
        if (minLongitude < maxLongtitude) {
            Double temp = minLongitude;
            minLongitude = maxLongtitude;
            maxLongtitude = temp;
        }

        LatLng NorthEastPos = new LatLng(minLatitude, minLongitude);
        LatLng SouthWestPos = new LatLng(maxLatitude, maxLongtitude);

        LatLngBounds bounds = new LatLngBounds(SouthWestPos,
                NorthEastPos);

        return bounds;
    }

    TaxiCallCarBean callCarBean;
    /**
     * Zoom level recorded at the end of each adjustCamera call that completes.
     */
    private float defalutScale;

    /**
     * 地图上信息窗体
     */
    private View buildInfoWindowView(Marker marker) {
        // Returns null for markers with any other title, and for the car marker in statuses other
        // than "1" and "3".
        View view = null;
        if (marker.getTitle().equals(WINDOW_START)) {
            // An empty arriveCountDown means no wait is counted, so the arrived layout is shown
            // without the ring.
            if (StringUtils.isEmpty(callCarBean.orderInfo.arriveCountDown)) {
                view = View.inflate(this, R.layout.map_info_window_start, null);
                RelativeLayout rl_window_arrive = (RelativeLayout) view.findViewById(R.id.rl_window_arrive);
                LinearLayout ll_window_countdown = (LinearLayout) view.findViewById(R.id.ll_window_countdown);
                rl_window_arrive.setVisibility(View.VISIBLE);
                ll_window_countdown.setVisibility(View.GONE);
            } else {
                // The first start window that has a countdown value starts the timer. mWaitTime
                // takes the seconds, and curProgress takes the degrees to drop per second. Trace:
                // "180" gives 360 / 180 = 2 degrees, so the ring empties after 180 ticks. "0"
                // shows an empty ring with 0:00 and starts nothing, but still sets isstart.
                if (!isstart) {
                    view = View.inflate(TaxiOrderDetailActivity.this, R.layout.map_info_window_start, null);
                    RelativeLayout rl_window_arrive = (RelativeLayout) view.findViewById(R.id.rl_window_arrive);
                    LinearLayout ll_window_countdown = (LinearLayout) view.findViewById(R.id.ll_window_countdown);
                    rl_window_arrive.setVisibility(View.GONE);
                    ll_window_countdown.setVisibility(View.VISIBLE);
                    rpbTime = (RoundProgressBar) view.findViewById(R.id.passengerBar);
                    if (!"0".equals(callCarBean.orderInfo.arriveCountDown)) {
                        mWaitTime = Integer.parseInt(callCarBean.orderInfo.arriveCountDown);
                        curProgress = 360F / Float.parseFloat(callCarBean.orderInfo.arriveCountDown);
                        countdownWaitTime();
                        isstart = true;
                    } else {
                        isstart = true;
                        rpbTime.setProgress(0);
                        rpbTime.setCenterText("0:00");
                    }
                } else {
                    // Later builds inflate a fresh view because the adapter rebuilds the window on
                    // each refresh. rpbTime is repointed to the new ring, and the current
                    // mWaitTime and maxProgress are drawn at once, so the window never waits a
                    // tick to show the time.
                    view = View.inflate(TaxiOrderDetailActivity.this, R.layout.map_info_window_start, null);
                    RelativeLayout rl_window_arrive = (RelativeLayout) view.findViewById(R.id.rl_window_arrive);
                    LinearLayout ll_window_countdown = (LinearLayout) view.findViewById(R.id.ll_window_countdown);
                    rpbTime = (RoundProgressBar) view.findViewById(R.id.passengerBar);
                    rl_window_arrive.setVisibility(View.GONE);
                    ll_window_countdown.setVisibility(View.VISIBLE);
                    if (mWaitTime >= 0) {
                        // Integer division picks the pattern. 3700 s gives 1 hour and "HH:mm:ss",
                        // while 360 s gives 0 and "m:ss", shown as 6:00. The seconds are passed to
                        // SimpleDateFormat as milliseconds.
                        boolean isHour = (int) Math.floor((mWaitTime / 3600)) > 0;

                        String hms = "";
                        // 有小时
                        if (isHour) {
                            format = new SimpleDateFormat("HH:mm:ss");
                            hms = format.format((mWaitTime * 1000));
                        } else {
                            // 无小时
                            format = new SimpleDateFormat("m:ss");
                            hms = format.format((mWaitTime * 1000));
                        }
                        if (maxProgress <= 0) {
                            maxProgress = 0;
                        }
                        rpbTime.setDirection(false);
                        rpbTime.setProgress(maxProgress);
                        rpbTime.setCenterText("" + hms);
                    } else {
                        rpbTime.setProgress(0);
                        rpbTime.setCenterText("0:00");
                    }
                }
            }
        } else if (marker.getTitle().equals(WINDOW_CAR)) {
            view = View.inflate(this, R.layout.map_info_window_car, null);
            RelativeLayout rl_car_waiting = (RelativeLayout) view.findViewById(R.id.rl_car_waiting);
            RelativeLayout rl_car_arrive = (RelativeLayout) view.findViewById(R.id.rl_car_arrive);
            TextView tv_arrive_distance = (TextView) view.findViewById(R.id.tv_arrive_distance);
            TextView tv_travel_time = (TextView) view.findViewById(R.id.tv_travel_time);
            // Meters become kilometers rounded half-up to one decimal through BigDecimal, so 1260
            // m gives 1.26 and then 1.3. alltime is shown as whole minutes.
            float km = alldistance / 1000;
            BigDecimal bigDecimal = new BigDecimal(km);
            BigDecimal round = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            float floatValue = round.floatValue();

            // Status "1" fills the waiting block, driver to pickup. Status "3" fills the arrival
            // block, driver to destination.
            if (callCarBean.orderInfo.status.equals("1")) {
                TextView tv_waiting_distance = (TextView) view.findViewById(R.id.tv_waiting_distance);
                TextView tv_waiting_travel_time = (TextView) view.findViewById(R.id.tv_waiting_travel_time);
                tv_waiting_distance.setText(String.valueOf(floatValue));
                tv_waiting_travel_time.setText(String.valueOf(alltime));
                rl_car_waiting.setVisibility(View.VISIBLE);
                rl_car_arrive.setVisibility(View.GONE);

            } else if (callCarBean.orderInfo.status.equals("3")) {
                try {
                    tv_travel_time.setText(String.valueOf(alltime));
                    tv_arrive_distance.setText(String.valueOf(floatValue));
                    rl_car_waiting.setVisibility(View.GONE);
                    rl_car_arrive.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // 设置失败时保持窗体原样
                }
            } else {
                // 其他状态不显示车辆信息窗体
                return null;
            }
        }
        return view;
    }

    /**
     * 隐藏车辆信息窗并清除司机路线覆盖物
     */
    private void clearOverlays() {
        // Turns off the car's info window. The car marker itself is removed only when
        // leftRouteOverlay exists.
        if (smoothMarker != null) {
            smoothMarker.getMarker().setInfoWindowEnable(false);
        }
        if (leftRouteOverlay != null) {
            leftRouteOverlay.clear();
            if (smoothMarker != null) {
                smoothMarker.removeMarker();
            }
        }
    }

    /**
     * 初始化相关
     */
    private void initPresent() {
        // The order number comes from the "orderno" extra. initViews calls this before
        // initMapView, so the presenter exists before any map callback can use it.
        final String orderno = getIntent().getStringExtra("orderno");
        mTaxiOrderdetailPresent = new TaxiOrderdetailPresent(mContext, orderno);
        mTaxiOrderdetailPresent.setIView(this);
    }

    /**
     * Creates the car marker on first use even when there is no path yet. With an empty path it
     * returns before moving anything.
     */
    private void startSmoothMove() {
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car_yellow));
        }
        if (points.size() < 1) {
            return;
        }
        // Finds the path vertex nearest the path's first point, writes that point into it and
        // moves the car along the rest of the path from there.
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);
        // Title "1" tags the marker as the car for buildInfoWindowView. Its window opens by itself
        // in statuses "1" and "3", the only statuses whose car window has content.
        if (smoothMarker.getMarker() != null) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
        }
        smoothMarker.setTotalDuration(moveingDuration);
        smoothMarker.startSmoothMove();
        if (callCarBean.orderInfo.status.equals("1") || callCarBean.orderInfo.status.equals("3")) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
            if (smoothMarker.getMarker() != null) {
                smoothMarker.getMarker().showInfoWindow();
            }
        }
    }

    //查询步行路线
    private void searchWalkRoute() {
        // Needs the user's fix, the pickup point and a route mode. The same value from
        // getDriverRouteline is used as the walking query's mode.
        if (myCoordinate == null) return;
        if (startCoordinate == null) return;
        String driverRouteline = mTaxiOrderdetailPresent.getDriverRouteline();
        if (StringUtils.isEmpty(driverRouteline)) return;

        LatLonPoint startLatLonPoint = new LatLonPoint(Double.parseDouble(myCoordinate.latitude), Double.parseDouble(myCoordinate.longitude));
        LatLonPoint endLatLonPoint = new LatLonPoint(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, Integer.valueOf(driverRouteline));

        MapUtils.walkRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                // The walk points are cleared before the result is checked, so a failed search
                // leaves the list empty. Status "10" framing then includes only the user and the
                // pickup point.
                walkRouteLinePoints.clear();
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            WalkPath walkPath = result.getPaths()
                                    .get(0);

                            for (WalkStep step : walkPath.getSteps()) {
                                List<LatLonPoint> polyline = step.getPolyline();

                                for (LatLonPoint latLonPoint : polyline) {
                                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                    TaxiOrderDetailActivity.this.walkRouteLinePoints.add(latLng);
                                }
                            }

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
     * 地图缩放适配
     */
    private void adjustCamera() {
        // Frames the map for the current status. Top padding is the banner height plus three
        // title-bar heights, and bottom padding is the order panel height plus 60. Any exception
        // leaves the camera as it was, for example when the coordinates or views are not yet set.
        try {
            // Status "1" with a known driver frames the route line, the driver, the pickup point
            // and the current location.
            if (dpSameShow != null && "1".equals(callCarBean.orderInfo.status)) {
                if (!isScaleCar) {
                    List<LatLng> latlngs = new ArrayList<>();
                    latlngs.addAll(routeLinePoints);
                    if (dpSameShow != null) {
                        latlngs.add(new LatLng(Double.valueOf(dpSameShow.terminal.location.latitude), Double.valueOf(dpSameShow.terminal.location.longitude)));
                    }
                    latlngs.add(new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude)));
                    LatLng currentLatLng = MapUtils.getCurrentLatLng();
                    latlngs.add(currentLatLng);
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (LatLng latLng : latlngs) {
                        builder.include(latLng);
                    }
                    moveCameraToBounds(builder.build(), 120, 120, top_title.getMeasuredHeight() + baseTitleView.getMeasuredHeight() * 3, netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("1".equals(callCarBean.orderInfo.status)) {
                // Status "1" before any driver payload frames only the current location and the
                // pickup point.
                if (!isScaleCar) {
                    List<LatLng> latlngs = new ArrayList<>();
                    LatLng screenLatLng = MapUtils.getCurrentLatLng();
                    latlngs.add(screenLatLng);
                    latlngs.add(new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude)));

                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (LatLng latLng : latlngs) {
                        builder.include(latLng);
                    }
                    moveCameraToBounds(builder.build(), 120, 120, top_title.getMeasuredHeight() + baseTitleView.getMeasuredHeight() * 3, netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("2".equals(callCarBean.orderInfo.status)) {
                // Status "2", driver waiting, frames the driver, the current location and the
                // pickup point, with a wider left padding of 150.
                if (!isScaleCar) {
                    List<LatLng> latlngs = new ArrayList<>();
                    if (dpSameShow != null) {
                        latlngs.add(new LatLng(Double.valueOf(dpSameShow.terminal.location.latitude), Double.valueOf(dpSameShow.terminal.location.longitude)));
                    }
                    LatLng screenLatLng = MapUtils.getCurrentLatLng();
                    latlngs.add(screenLatLng);
                    latlngs.add(new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude)));

                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (LatLng latLng : latlngs) {
                        builder.include(latLng);
                    }
                    moveCameraToBounds(builder.build(), 150, 120, top_title.getMeasuredHeight() + baseTitleView.getMeasuredHeight() * 3, netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("3".equals(callCarBean.orderInfo.status)) {
                // Status "3", in trip, frames the route to the destination, the driver and the
                // destination.
                if (!isScaleCar) {
                    List<LatLng> latlngs = new ArrayList<>();
                    latlngs.addAll(routeLinePoints);
                    if (dpSameShow != null) {
                        latlngs.add(new LatLng(Double.valueOf(dpSameShow.terminal.location.latitude), Double.valueOf(dpSameShow.terminal.location.longitude)));
                    }
                    latlngs.add(new LatLng(Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude)));
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (LatLng latLng : latlngs) {
                        builder.include(latLng);
                    }
                    moveCameraToBounds(builder.build(), 120, 120, top_title.getMeasuredHeight() + baseTitleView.getMeasuredHeight() * 3, netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("10".equals(callCarBean.orderInfo.status)) {
                // Status "10" frames the walking route, the current location and the pickup point.
                if (!isScaleCar) {
                    List<LatLng> latlngs = new ArrayList<>();
                    latlngs.addAll(walkRouteLinePoints);
                    LatLng latLng1 = MapUtils.getCurrentLatLng();
                    latlngs.add(latLng1);
                    LatLng latLng2 = new LatLng(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));
                    latlngs.add(latLng2);
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (LatLng latLng : latlngs) {
                        builder.include(latLng);
                    }
                    moveCameraToBounds(builder.build(), 120, 120, top_title.getMeasuredHeight() + baseTitleView.getMeasuredHeight() * 3, netcarorderview.getMeasuredHeight() + 60);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if ("4".equals(callCarBean.orderInfo.status) || "5".equals(callCarBean.orderInfo.status) || "6".equals(callCarBean.orderInfo.status)) {
                // Statuses "4" to "6" frame the rectangle between pickup and destination, with a
                // smaller bottom padding: the panel height minus 130.
                if (!isScaleCar) {
                    moveCameraToBounds(buildBounds(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude),
                            Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude)), 120, 150, baseTitleView.getMeasuredHeight() * 2, netcarorderview.getMeasuredHeight() - 130);
                    isScaleCar = true;
                    isScaleStart = false;
                }
            } else if (callCarBean.orderInfo.status.equals("1") || callCarBean.orderInfo.status.equals("2") || callCarBean.orderInfo.status.equals("3") || callCarBean.orderInfo.status.equals("10")) {
            } else {
                // Other statuses, such as "0" or "12", use isScaleStart as their guard and frame
                // pickup and destination.
                if (!isScaleStart) {
                    isScaleStart = true;
                    moveCameraToBounds(buildBounds(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude),
                            Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude)), 120, 120, baseTitleView.getMeasuredHeight() * 2, netcarorderview.getHeight() + 120);
                }
            }
            defalutScale = aMap.getCameraPosition().zoom;
        } catch (Exception e) {
            // 缩放失败时保持当前视图
        }
    }

    /**
     * 初始化地图我的位置
     */
    private void initMyLocation() {
        // Turns on the map's location layer with a 5 s interval, an icon inflated from a layout
        // and a blue accuracy circle. Each fix reaches onMyLocationChange. sendDetailMes calls
        // this for statuses "0", "1", "2" and "10".
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.interval(5000);
        // 设置蓝色的定位精度范围
        myLocationStyle.strokeColor(ColorUtil.getColorSafe(this, R.color.bule));
        // 设置蓝色定位精度范围的填充色
        myLocationStyle.radiusFillColor(ColorUtil.getColorSafe(this, R.color.bule));

        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.map_mark_my_location, null)));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
    }
    /**
     * 停止刷新位置
     */
    private void stopMyLocation() {
        // Turns the layer off and detaches the listener, so walking-route searches stop. It runs
        // when the trip starts or ends.
        aMap.setMyLocationEnabled(false);
        aMap.setOnMyLocationChangeListener(null);
    }

    //================倒计时相关==========================
    Handler passengerHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message advances the countdown by one second, and countdownWaitTime posts the
            // next message itself.
            countdownWaitTime();
        }
    };

    /**
     * Degrees taken off the ring each second. It stays 1 until the first start window sets it to
     * 360 divided by the countdown seconds.
     */
    private float curProgress = 1;
    /**
     * Degrees left on the ring, counting down from a full 360 and held at 0.
     */
    private float maxProgress = 360;

    /**
     * Ticks once per second while the status is "2". mWaitTime is lowered before it is tested.
     * Trace: from 180 with curProgress 2, the first tick shows 2:59 and a ring of 358. When the
     * time drops below zero or the status changes, pending ticks are removed and the chain ends.
     * rpbTime must already be bound by buildInfoWindowView.
     */
    private void countdownWaitTime() {
        // 大于0执行
        if (--mWaitTime >= 0 && "2".equals(callCarBean.orderInfo.status)) {
            boolean isHour = (int) Math.floor((mWaitTime / 3600)) > 0;

            String hms = "";
            // 有小时
            if (isHour) {
                format = new SimpleDateFormat("HH:mm:ss");
                hms = format.format((mWaitTime * 1000));
            } else {
                // 无小时
                format = new SimpleDateFormat("m:ss");
                hms = format.format((mWaitTime * 1000));
            }
            maxProgress -= curProgress;
            if (maxProgress <= 0) {
                maxProgress = 0;
            }
            rpbTime.setDirection(false);
            rpbTime.setProgress(maxProgress);
            rpbTime.setCenterText("" + hms);
            Message m = passengerHandler.obtainMessage();
            passengerHandler.sendMessageDelayed(m, 1000);
        } else {
            if (passengerHandler != null) {
                passengerHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    boolean isstart = false;

    @Override
    public void setListenerAction(View v) {
    }

    /**
     * If the order panel has a measured height, the camera moves at once. Otherwise the move is
     * posted to run after layout, and the panel's real height replaces the passed bottom padding.
     * In both cases nothing moves unless mMapView.canScale() returns true.
     */
    private void moveCameraToBounds(final LatLngBounds build, final int left, final int right, final int top, final int bottom) {
        if (netcarorderview.getMeasuredHeight() != 0) {
            if (mMapView.canScale()) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(build, left, right, top, bottom));
            }
        } else {
            netcarorderview.post(new Runnable() {
                @Override
                public void run() {
                    if (mMapView.canScale()) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(build, left, right, top, netcarorderview.getHeight()));
                    }
                }
            });
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets the layout and the default title, and keeps the order panel stub for
        // setNetcarOrderViewPresent to inflate later. Then it creates the presenter and the map.
        setContentView(R.layout.taxi_orderdetail_activity_layout);
        setTitleBar("等待接驾", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
        vt_view = (ViewStub) findViewById(R.id.vt_view);
        initPresent();
        initMapView(savedInstanceState);
    }

    protected void initMapView(Bundle savedInstanceState) {
        // Returns when the layout has no map view. The map is set up only while aMap is null: zoom
        // buttons hidden, the image info window adapter installed and an info-window click handler
        // added.
        mMapView = (CustomMapView) findViewById(R.id.map_order);
        if (mMapView == null) {
            return;
        }
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setInfoWindowAdapter(imageInfoWindowAdapter);
            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // A click on any info window opens the fare-estimate web page, but only in
                    // status "3". The query string carries the predicted fee, vehicle type id,
                    // departure city code and business code.
                    if (callCarBean.orderInfo.status.equals("3")) {
                        Intent intent = new Intent(TaxiOrderDetailActivity.this, WebBrowseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ApiEndpoints.siteUrl + "public/www/netcar/help/netcar-estimatecost.html?price=" + callCarBean.orderInfo.predictfee +
                                "&vttypeid=" + callCarBean.orderInfo.vttypeid + "&citycode=" + callCarBean.orderInfo.departcitycode + "&businesscode=" + callCarBean.orderInfo.businesscode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Takes the first fix that succeeds and names a city, stores it in GlobalState.location
        // and stops the client, so each startLocation stores one fix. Fixes without a city are
        // skipped while updates continue. Errors are logged with their code and text.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if (!TextUtils.isEmpty(amapLocation.getCity())) {
                    GlobalState.location = amapLocation;
                    if (null != mlocationClient) {
                        mlocationClient.stopLocation();
                    }
                    onLocationSuccess(amapLocation);
                }
            } else {
                LogUtils.logLong("amap", "swLocation Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    protected void startLocation() {
        // The client and its option are each built once; the option asks for address, high
        // accuracy and a 5 s interval. Location starts only when both coarse and fine permissions
        // are granted, and otherwise nothing starts.
        if (mlocationClient == null) {
            mlocationClient = MapUtils.createLocationClient(mContext);
        }
        if (PermissionRequest.getInstance().checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mLocationOption == null) {
                mLocationOption = new AMapLocationClientOption();
                mLocationOption.setNeedAddress(true);   // 返回地址信息
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setInterval(5000);// 定位间隔
            }
            if (null != mlocationClient) {
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.setLocationListener(this);
                mlocationClient.startLocation();
            }
        }
    }

    protected void stopLocation() {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
    }

    protected void onLocationSuccess(AMapLocation aMapLocation) {
        // Only logs, and only while the activity is neither finishing nor destroyed.
        if (!isFinishing() && !isDestroyed() && aMapLocation != null) {
            LogUtils.logError("amap", "成功回调:" + aMapLocation.toStr());
        }
    }

    @Override
    public void hideRequestDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result without an intent sends presenter message 8, and so does a "fail" result.
        // "success" sends 7, "cancel" only reports an event, and any other value does nothing. The
        // request code is not checked.
        if (intent == null) {
            mTaxiOrderdetailPresent.sendMyMessage(8);
        } else {
            if (intent.getExtras().getString("pay_result") != null) {
                String payResult  = intent.getExtras().getString("pay_result");
                if ("success".equalsIgnoreCase(payResult)) {
                    mTaxiOrderdetailPresent.sendMyMessage(7);
                } else if ("fail".equalsIgnoreCase(payResult)) {
                    mTaxiOrderdetailPresent.sendMyMessage(8);
                } else if ("cancel".equalsIgnoreCase(payResult)) {
                    MyApplication.reportEvent("用户取消支付");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the title-bar back button both set RESULT_OK before closing.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Shuts down everything that can still call back into the activity before the map view
        // goes: the presenter, the countdown, the location client and the pending route-search and
        // line-removal messages. isstart is reset so a rebuilt start window would start the
        // countdown again.
        if (mTaxiOrderdetailPresent != null) {
            mTaxiOrderdetailPresent.onDestory();
        }
        if (passengerHandler != null) {
            passengerHandler.removeCallbacksAndMessages(null);
            isstart = false;
        }
        if (null != mlocationClient) {
            if (mlocationClient.isStarted()) {
                mlocationClient.stopLocation();
            }
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        canvaHandler.removeCallbacksAndMessages(null);
        canvalineHandler.removeCallbacksAndMessages(null);
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Keeps myCoordinate as strings of the latest fix for searchWalkRoute. myMarker is moved
        // only if it has been created.
        if (location == null) {
            return;
        }
        if (myCoordinate == null) {
            myCoordinate = new CoordinateBean();
        }
        myCoordinate.latitude = String.valueOf(location.getLatitude());
        myCoordinate.longitude = String.valueOf(location.getLongitude());
        if (myMarker != null) {
            myMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        // In statuses "1", "2" and "10", each fix from the location layer, every 5 s at its
        // interval, starts a new walking-route search to the pickup point.
        if (callCarBean.orderInfo.status.equals("1") || callCarBean.orderInfo.status.equals("2") || callCarBean.orderInfo.status.equals("10")) {
            searchWalkRoute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app state for refresh. A "success" value in GlobalState.lastCity,
        // case-insensitive, is consumed by setting it to null and sends message 7, the same
        // message a successful payment sends.
        AppState.needRefresh = true;
        if (mTaxiOrderdetailPresent != null && GlobalState.lastCity != null && "success".equalsIgnoreCase(GlobalState.lastCity)) {
            GlobalState.lastCity = null;
            mTaxiOrderdetailPresent.sendMyMessage(7);
        }
    }

    @Override
    public void showRequestDialog() {
        // The dialog is created on first use and reused after that.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    protected void onBackClick(TextView iv) {
        setResult(RESULT_OK);
        super.onBackClick(iv);
    }

    ProgressDialog progressDialog;

    CoordinateBean myCoordinate;

    @Override
    public void sendDetailMes(TaxiCallCarBean callCarBean) {
        // The bean is stored first because every later step reads the status from it. Markers are
        // created only on the first call, and then iscanvaStartEndPoint blocks repeats.
        TaxiOrderDetailActivity.this.callCarBean = callCarBean;
        if (!iscanvaStartEndPoint) {
            initStartEndMarkers();
            iscanvaStartEndPoint = true;
        }

        String status = callCarBean.orderInfo.status;
        // 行程中就把定时器的时间变为100
        if ("3".equals(status)) {
            // This value is what getInfoWindowUpdateTime returns on the adapter's next refresh.
            InfoWindowUpdateTime = 100;
        } else {
            InfoWindowUpdateTime = 1000;
        }

        try {
            // The whole status switch sits inside the try, so any failure leaves the screen as it
            // was and also skips the final reframe.
            if (status.equals("0")) {// 等待接单
                setTitleBar("等待接单", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setVisibility(View.VISIBLE);
                // Statuses "0" and "1" show the same free-cancel notice with the cancel time in
                // orange. A null time becomes empty text.
                Spanned html = Html.fromHtml("<font color= '#333333'>司机正在飞速赶来中，请稍等。若您改变行程，可在</font>"
                        + "<font color= '#ff720e'>" + StringUtils.nullToEmpty(callCarBean.orderInfo.freeCancelTime) + "</font>" + "<font color= '#333333'>前免费取消</font>");
                top_title.setText(html);
                initMyLocation();
            } else if (status.equals("1")) {
                setTitleBar("司机正在接驾", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setVisibility(View.GONE);
                Spanned html = Html.fromHtml("<font color= '#333333'>司机正在飞速赶来中，请稍等。若您改变行程，可在</font>"
                        + "<font color= '#ff720e'>" + StringUtils.nullToEmpty(callCarBean.orderInfo.freeCancelTime) + "</font>" + "<font color= '#333333'>前免费取消</font>");
                top_title.setText(html);
                initMyLocation();
            } else if (status.equals("2")) {// 司机到达上车点
                setTitleBar("司机到达上车点", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);

                // Each "%s" in the template is replaced by topContent, and then every occurrence
                // of topContent is colored orange. Pattern.quote makes regex characters in the
                // content match literally. Trace: template "Driver waits at %s" with content "Gate
                // 3" gives "Driver waits at Gate 3", with "Gate 3" in orange.
                String topContent = StringUtils.nullToEmpty(callCarBean.orderInfo.topContent);
                String topTemplate = StringUtils.nullToEmpty(callCarBean.orderInfo.topTemplate);
                topTemplate = topTemplate.replace("%s", topContent);

                SpannableString spanText = new SpannableString(topTemplate);

                Pattern p = Pattern.compile(Pattern.quote(StringUtils.nullToEmpty(callCarBean.orderInfo.topContent)));
                Matcher matcherNumber = p.matcher(spanText);

                while (matcherNumber.find()) {
                    int start = matcherNumber.start(); //开始位置
                    int end = matcherNumber.end();  //结束位置
                    ForegroundColorSpan color =
                            new ForegroundColorSpan(ColorUtil.getColorSafe(this, R.color.color_ff720e));
                    spanText.setSpan(color
                            , start
                            , end
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                top_title.setVisibility(View.VISIBLE);
                top_title.setText(spanText);
                initMyLocation();
                // Once the driver has arrived, pending car-to-pickup searches are dropped and both
                // route slots are removed. Opening the pickup window builds the start view, which
                // starts the countdown on its first build.
                if (leftRouteOverlay != null) {
                    leftRouteOverlay.clear();
                }
                canvaHandler.removeCallbacksAndMessages(null);
                if (polyline != null) {
                    polyline.remove();
                }
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
                startMarker.showInfoWindow();
            } else if (status.equals("3")) {//行程中
                setTitleBar("行程中", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setText(StringUtils.nullToEmpty(callCarBean.orderInfo.infoText));
                top_title.setVisibility(View.GONE);
                // Status "3" replaces the map's location layer with the location client, removes
                // the line in the first slot and starts the car moving again on the current
                // points.
                stopMyLocation();
                startLocation();
                if (polyline != null) {
                    polyline.remove();
                }
                startSmoothMove();
                if (walkRouteOverlay != null) {
                    walkRouteOverlay.clear();
                }
            } else if (status.equals("4")) {//行程结束
                setTitleBar("行程结束", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setVisibility(View.GONE);
                // Status "4" asks for the recorded track, which comes back through setTractInfo.
                // It removes the routes, walking overlay and car, and stops both location sources.
                mTaxiOrderdetailPresent.getTrackInfo();
                if (startMarker != null) {
                    startMarker.hideInfoWindow();
                }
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
                stopMyLocation();
                stopLocation();
                adjustCamera();
                mTaxiOrderdetailPresent.getTrackInfo();
                clearOverlays();
            } else if (status.equals("5") || status.equals("6")) {
                // Statuses "5" and "6" clean up the same overlays as "4" but leave location
                // running.
                setTitleBar("行程结束 ", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setVisibility(View.GONE);
                if (startMarker != null) {
                    startMarker.hideInfoWindow();
                }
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
                clearOverlays();
                mTaxiOrderdetailPresent.getTrackInfo();
            } else if (status.equals("10")) {
                // Status "10" shows infoText and turns on the location layer, so a walking route
                // to the pickup point is searched on each fix.
                setTitleBar("等待接驾", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setVisibility(View.VISIBLE);
                top_title.setText(StringUtils.nullToEmpty(callCarBean.orderInfo.infoText));
                initMyLocation();
            } else if (status.equals("12")) {//订单关闭
                setTitleBar("订单关闭", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setVisibility(View.GONE);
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
                clearOverlays();
            } else if (!status.equals("1")) {// 取消订单
                // Any other status code gets the cancelled title and loses the pickup window,
                // route lines, walking overlay and car marker.
                setTitleBar("取消订单", "", "", R.drawable.call_car_phone_icon, View.VISIBLE);
                top_title.setVisibility(View.GONE);
                if (startMarker != null) {
                    startMarker.hideInfoWindow();
                }
                clearOverlays();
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
            // Both flags are cleared so the map is reframed for the new status, even when that
            // status was shown before.
            isScaleCar = false;
            isScaleStart = false;
            adjustCamera();
        } catch (Exception e) {
            // 状态展示失败时保持当前界面
        }
    }

    @Override
    public void setNetcarOrderViewPresent(ITaxiOrderViewPresent iNetCarOrderViewPresent) {
        // The stub is inflated only on the first call, because a ViewStub can be inflated once.
        // Later calls rebind the presenter and the relocate callback to the existing panel.
        if (netcarorderview == null) {
            netcarorderview = (TaxiOrderView) vt_view.inflate().findViewById(R.id.call_car_orderview);
        }
        netcarorderview.setNetcarOrderdetailPresent(iNetCarOrderViewPresent, iNetCarOrderView);
    }

    boolean iscanvaStartEndPoint = false;

    @Override
    public void setTractInfo(TrackInfo info) {
        // Replaces routeLinePoints with the recorded track. Each location string is split at the
        // comma, with the first part as latitude and the second as longitude: "30.1,120.2" gives
        // LatLng(30.1, 120.2).
        routeLinePoints.clear();
        for (PointVO vo : info.points) {
            LatLng latLng = new LatLng(Double.valueOf(vo.location.split(",")[0])
                    , Double.valueOf(vo.location.split(",")[1]));
            routeLinePoints.add(latLng);
        }
        drawRouteLine();
        isScaleCar = false;
        isScaleStart = false;
        adjustCamera();
    }

    @Override
    public void setdpMes(DPSameShow dpSameShow) {
        // Copies the driver status into callCarBean, so sendDetailMes must have run first. From
        // here on, the status checks that read callCarBean follow the driver payload.
        this.dpSameShow = dpSameShow;
        callCarBean.orderInfo.status = dpSameShow.orderStatus;
        isScaleCar = false;
        isScaleStart = false;
        adjustCamera();
        // Statuses "1" and "2" route the car from its terminal location. "3", "4" and "5" also
        // search the driver-to-destination route, and other statuses search nothing.
        if (dpSameShow.orderStatus.equals("1") || dpSameShow.orderStatus.equals("2")) {
            drawDriverRoute(null);
        } else if (dpSameShow.orderStatus.equals("3") || dpSameShow.orderStatus.equals("4")
                || dpSameShow.orderStatus.equals("5")) {
            drawDriverRoute(new LatLng(Double.valueOf(dpSameShow.terminal.location.latitude), Double.valueOf(dpSameShow.terminal.location.longitude)));
            drawRouteToEnd(Double.valueOf(dpSameShow.terminal.location.latitude), Double.valueOf(dpSameShow.terminal.location.longitude));
        }
    }

    @Override
    public void onTraceProcessing(int lineId, int index, List<LatLng> segments) {
    }

    @Override
    public void onFinished(int lineId, List<LatLng> points, int distance, int waitingTime) {
    }

    @Override
    public void onRequestFailed(int i, String s) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Relocate callback from the order panel. It clears both flags so adjustCamera reframes the
     * current status, then passes 0 to the map view's setOperteMapCurrentTime.
     */
    public TaxiOrderView.ITaxiOrderView iNetCarOrderView = new TaxiOrderView.ITaxiOrderView() {

        @Override
        public void locationbtn() {
            isScaleCar = false;
            isScaleStart = false;
            adjustCamera();
            mMapView.setOperteMapCurrentTime(0);
        }
    };
}
