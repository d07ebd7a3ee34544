/*
 * Lets a rider pick a boarding and an alighting station on one bus schedule, showing the stations
 * in a draggable bottom list over an AMap map and then submitting the pair to the order flow.
 * initView reads the intent extras, creates the request and its progress dialog, sends the
 * schedule query, sets up the map and binds the drag listener. When the query succeeds, the
 * station list is copied into mList and updateStationList builds the adapter, draws a route and
 * adds one marker per station. The adapter's click callbacks then update upPosition and
 * downPosition, resolve the schedule id, restyle markers and redraw the selected segment. mList,
 * allMarkers and the two positions are shared by index: list position i is meant to match marker
 * i.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StatusBarUtil;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.specialline.ticket.adapter.CustomInfoWindowAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialBusSiteAdapter;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleStartEndRespond;
import cn.ralledor.phone.specialline.ticket.bean.StandBean;
import cn.ralledor.phone.specialline.ticket.bean.StartEndStation;
import cn.ralledor.phone.specialline.ticket.view.DragLayoutBottom;
import cn.ralledor.phone.specialline.ticket.view.TopLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;
import app.line.history.SpeciallineOrderFlow;
import app.db.SpeciallineRequest;

public class SpeciallineVehicleSiteDetailActivity extends BaseMapActivity implements AMapLocationListener, DragLayoutBottom.DragLayoutListener {
    /**
     * Used in fitMapBounds as the pixel padding on the left, top and right of the camera bounds;
     * the bottom gets this value plus the extra space the caller passes.
     */
    public static final int MAP_SIDE_WITDH = 200;//缩放的边框宽度
    @TaInject
    private TextView tv_next;
    @TaInject
    private TextView tv_prev;
    @TaInject
    private ImageView iv_back;
    @TaInject
    private ImageView iv_zoom;
    @TaInject
    private TextView btn_next, slip_about_departure_list, left_btn;
    private LinearLayout ll_bottom;
    private RecyclerView lv_speicalbus_schedule_down;//巴士班次下拉列表

    private DragLayoutBottom dlb;

    /**
     * These four codes come from the intent and are passed unchanged to the schedule query; the
     * org code, schedule code and date are also passed to verifyShift on submit.
     */
    private String mRoutecode;
    private String mOrgcode;
    private String mDepartdate;
    private String mSchedulecode;

    /**
     * Read from the intent and passed through to queryScheduleStartEnd only.
     */
    private String searchflag;
    /**
     * Starts as the intent value and is overwritten by clickUpPoint with the tapped station's
     * code; resolveScheduleId matches on it.
     */
    private String mDepartstationcode;//出发站点
    private String mReachstationcode;//到达站点
    private String mBusinesscode;//业务代码
    /**
     * Captured once in readIntentExtras from MapUtils.getLatLngText and sent with the schedule
     * query; later location updates do not change it.
     */
    private String mCoordinate;//当前定位经纬度

    private float defalutScale;
    PolylineOptions polylineOptions;
    /**
     * A single options object reused for every station in addStationMarkers, so each iteration
     * overwrites the position, icon and anchor left by the one before.
     */
    private MarkerOptions markerOption;

    /**
     * Key for the most recent selected-segment request, built from its start and end coordinates;
     * the route callback rebuilds the same key from the query it answers and drops the result if
     * the two differ, so a slow reply for an older pair of stations cannot overwrite the current
     * line.
     */
    private StringBuffer lastUpDownLocation;//存放记录计算路由起点和终点
    MyLocationStyle myLocationStyle;

    /**
     * cancel(true) is called on it before each query, and the progress dialog is built around it
     * in initServices.
     */
    private SpeciallineRequest lineInfoServer;//获取路线信息服务
    private ProgressDialog progressDialog;

    /**
     * Stays null until the schedule query succeeds, so updateStationList does nothing before then;
     * resolveScheduleId reads its station list, not mList.
     */
    private ScheduleStartEndRespond mChangesStation;
    /**
     * The station objects last tapped as alighting and boarding; submitChoice reads their names
     * and the boarding station's departtime.
     */
    private StartEndStation mChangesStationAssembleDown;
    private StartEndStation mChangesStationAssembleUp;
    private int uppickupflag;
    private int downpickupflag;

    private int currentUpStationPosition = -1;           //当前已选择的最后一站上车的站点位置
    /**
     * Holds only the selected-segment lines added in drawSelectedRoute; clearPolylines removes
     * exactly these from the map, and the full-route line from drawFullRoute is not added here.
     */
    List<Polyline> polylines = new ArrayList<Polyline>();

    boolean isCanvaOne = true;
    /**
     * Rebuilt from scratch on every addStationMarkers call with the coordinates of each station
     * whose origin parses.
     */
    List<LatLng> routeLinePoints = new ArrayList<>();

    /**
     * Filled by addStationMarkers in station order, and read by index with upPosition and
     * downPosition to find the marker to restyle.
     */
    private ArrayList<Marker> allMarkers = new ArrayList<>(); //所有的marker集合
    /**
     * Created in initMap with this activity as its listener.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;


    /**
     * Indexes into mList and allMarkers; -1 means no station is chosen on that side.
     */
    private int upPosition = -1, downPosition = -1;//上车站、下车站
    private boolean isSelectUp = false, isSelectDown = false;//是否选中了上下车站
    /**
     * Last list position reported by the adapter's scroll callback; updateStationList scrolls the
     * list there after setting the data.
     */
    private int toPosition = 0;
    /**
     * Set by resolveScheduleId and sent as the schedule id in verifyShift; it keeps its previous
     * value when no match is found.
     */
    private String mScheduleid;//scheduleid
    private SpecialBusSiteAdapter specialBusSiteAdapter;
    /**
     * Stations of the schedule in route order, copied from the query response;
     * getSelectStationType removes entries that have neither a start nor an end list, so indexes
     * can differ from the response list.
     */
    private List<StartEndStation> mList = new ArrayList<StartEndStation>();

    /**
     * 更新站点列表信息
     */
    private void updateStationList() {
        // Runs only once a response is stored. initStationAdapter comes first because, on first
        // use, it calls getSelectStationType, which prunes mList before setData hands the list to
        // the adapter. The route choice then depends on both selection flags, and markers are
        // added last so they sit over the drawn line.
        if (mChangesStation != null) {
            initStationAdapter();
            specialBusSiteAdapter.setData(mList);
            lv_speicalbus_schedule_down.smoothScrollToPosition(toPosition);

            //画线(去拿到路径规划方案的经、纬度信息)
            if (isSelectUp && isSelectDown) //选中了上车站和下车站
            {
                drawSelectedRoute();
            } else {
                drawFullRoute();
            }
            //添加marker
            addStationMarkers();
        }
    }

    /**
     * 缩放map使得界限完整控制在范围内
     */
    private void fitMapBounds(@NonNull LatLngBounds bounds, int bottom) {
        try {

            // Caps zoom at 16 before fitting, so stations very close together do not pull the
            // camera in to street level; zoomMapMax raises the cap to 19 half a second later, so
            // the user can still zoom in by hand.
            aMap.setMaxZoomLevel(16);
            // Pads every side by MAP_SIDE_WITDH and adds the caller's bottom value. For example,
            // with bottom at 1020 px the padding is 200, 200 and 200 px, and 1220 px at the
            // bottom, keeping the stations clear of the bottom list.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH + bottom));
            // The handler is bound to the calling thread's looper, so the cap is raised on that
            // same thread after the camera move.
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(() -> {
                zoomMapMax();
            }, 500);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询班次信息
     */
    private void requestLineInfo() {
        // Cancels any query still in flight on this request object before starting a new one.
        lineInfoServer.cancel(true);
        lineInfoServer.queryScheduleStartEnd(mOrgcode, mRoutecode, mSchedulecode, mDepartdate,
                mDepartstationcode, mReachstationcode, mBusinesscode, searchflag, mCoordinate,
                new ResultHandler<ScheduleStartEndRespond>() {

                    @Override
                    protected void handleSuccessMessage(ScheduleStartEndRespond scheduleStartEndRespond) {
                        mChangesStation = scheduleStartEndRespond;
                        if (mChangesStation != null && mChangesStation.operationschedulevo != null
                                && mChangesStation.operationschedulevo.scheduleroutevias != null) {
                            // Appends rather than replaces; this method is called only from
                            // initServices, so mList is still empty at that point.
                            mList.addAll(mChangesStation.operationschedulevo.scheduleroutevias);
                            updateStationList();
                        }
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        // Failures are left to the base handler; the station list and map stay
                        // empty.
                        super.handleFailMessage(message);
                    }

                    @Override
                    protected void dialogDissmiss(String mCaller) {

                        // The progress dialog follows the request's own show and dismiss
                        // callbacks, so it is visible only while the query runs.
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void dialogShow(String mCaller) {
                        progressDialog.show();
                    }
                });
    }


    /**
     * 清除路线规划
     */
    private void clearPolylines() {
        // A null list is replaced by an empty one. Otherwise each line is removed from the map
        // before the list is emptied, so the references and the drawn lines stay in step.
        if (polylines == null) {
            polylines = new ArrayList<Polyline>();
        } else {
            if (polylines.size() > 0) {
                for (Polyline p : polylines) {
                    if (p != null) {
                        p.remove();
                    }
                }
                polylines.clear();
            }
        }
    }

    /**
     * 画全部路线
     */
    private void drawFullRoute() {
        // Plans one driving route over every station. The first parsed station is the start, the
        // last is the end, and only the first six stations in between become waypoints. With ten
        // parsed stations, index 0 is the start, index 9 the end, indexes 1 to 6 are waypoints,
        // and 7 and 8 are left out of the query but still included in the camera bounds.
        List<LatLonPoint> latLonPointList = new ArrayList<>();
        LatLonPoint start = null;
        LatLonPoint end = null;
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        //过滤出起始位置
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                // Stations whose origin text does not parse are skipped, so start, end and
                // waypoints refer to the parsed stations only.
                SwLocation origin = MapUtils.parseSwLocation(mList.get(i).origin);
                if (null != origin) {
                    latLonPointList.add(new LatLonPoint(Double.valueOf(origin.lat), Double.valueOf(origin.lng)));
                }
            }

            // Passed to fitMapBounds as the extra bottom padding that leaves room for the station
            // list.
            int mapWidth = CommonUtils.dpToPxInt(mContext, 340);
            if (latLonPointList.size() > 0) {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (int i = 0; i < latLonPointList.size(); i++) {
                    LatLonPoint latLonPoint = latLonPointList.get(i);
                    builder.include(MapUtils.toLatLng(latLonPoint));
                    if (i == 0) {
                        start = new LatLonPoint(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    } else if (i == latLonPointList.size() - 1) {
                        end = new LatLonPoint(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    } else {
                        if (latLonPoints.size() < 6) {
                            latLonPoints.add(latLonPoint);
                        }
                    }
                }
                // Fits the camera to every parsed station before the route request, so the view is
                // set even if route planning fails.
                fitMapBounds(builder.build(), mapWidth);
            }

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, latLonPoints, null, "");
            MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                            if (driveRouteResult.getPaths().size() > 0) {
                                // Only the first path returned is drawn; its steps' point lists
                                // are joined in order into one textured polyline.
                                DrivePath drivePath = driveRouteResult.getPaths().get(0);

                                com.amap.api.maps.model.PolylineOptions options = new com.amap.api.maps.model.PolylineOptions();
                                options.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.line_bg))
                                        .width(CommonUtils.dpToPxInt(mContext, 15));
                                options.setUseTexture(true);


                                List<DriveStep> driveSteps = drivePath.getSteps();
                                for (DriveStep step : driveSteps) {
                                    for (LatLonPoint latLonPointNew : step.getPolyline()) {
                                        options.add(new LatLng(latLonPointNew.getLatitude(), latLonPointNew.getLongitude()));
                                    }
                                }
                                // This line is added straight to the map and not kept in
                                // polylines, so clearPolylines does not remove it.
                                aMap.addPolyline(options);

                            } else if (driveRouteResult.getPaths() == null) {
                                MyApplication.reportEvent("地图信息检索失败");
                            }
                        } else {
                            // A null result or a null path list is reported through
                            // MyApplication.reportEvent with the same failure text as a
                            // non-success code.
                            MyApplication.reportEvent("地图信息检索失败");
                        }
                    } else {
                        MyApplication.reportEvent("地图信息检索失败");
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

    /**
     * 画选定路线
     */
    private void drawSelectedRoute() {
        // Plans the route for the chosen segment only. Waypoints are stations strictly between
        // upPosition and downPosition, capped at six. With up at 2 and down at 9, stations 3 to 8
        // are used; with down at 12, stations 9 to 11 are dropped. Both positions must already be
        // valid indexes whose origins parse, which the callers ensure by calling this only when
        // both sides are selected.
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        // Removes the previous selected segment at once, so the old line is not shown while the
        // new route is being planned.
        clearPolylines();

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (i > upPosition && i < downPosition) {
                    SwLocation origin = MapUtils.parseSwLocation(mList.get(i).origin);
                    if (origin != null) {
                        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(origin.lat), Double.valueOf(origin.lng));
                        if (latLonPoints.size() < 6) {
                            latLonPoints.add(latLonPoint);
                        }
                    }
                }
            }

            // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            SwLocation changesStationOriginUp = MapUtils.parseSwLocation(mList.get(upPosition).origin);
            SwLocation changesStationOriginDown = MapUtils.parseSwLocation(mList.get(downPosition).origin);


            LatLonPoint latLonPointStart = new LatLonPoint(Double.valueOf(changesStationOriginUp.lat), Double.valueOf(changesStationOriginUp.lng));
            LatLonPoint latLonPointEnd = new LatLonPoint(Double.valueOf(changesStationOriginDown.lat), Double.valueOf(changesStationOriginDown.lng));

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointStart, latLonPointEnd);

            // The key is recorded before the query is sent, so a reply can be checked against the
            // newest request.
            lastUpDownLocation = new StringBuffer();


            // The second coordinate pair is appended with no separator; the callback builds its
            // key the same way, so equal keys still mean the same endpoints.
            lastUpDownLocation.append(latLonPointStart.getLatitude()).append(",").append(latLonPointStart.getLongitude())
                    .append(":").append(latLonPointEnd.getLatitude()).append(latLonPointEnd.getLongitude());
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, latLonPoints, null, "");
            MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

                    StringBuffer upDownLocation = new StringBuffer();
                    // A reply with no query attached cannot be matched to a request; the failure
                    // is reported only if an alighting station is still selected.
                    if (driveRouteResult == null || driveRouteResult.getDriveQuery() == null) {
                        if (isSelectDown) {
                            MyApplication.reportEvent("地图信息检索失败");
                        }
                        return;
                    }
                    RouteSearch.FromAndTo fromAndTo = driveRouteResult.getDriveQuery().getFromAndTo();
                    LatLonPoint startPoint = fromAndTo.getFrom();
                    LatLonPoint endPoint = fromAndTo.getTo();
                    upDownLocation.append(startPoint.getLatitude()).append(",").append(startPoint.getLongitude())
                            .append(":").append(endPoint.getLatitude()).append(endPoint.getLongitude());
                    // If the alighting station was deselected while the route was planned, the
                    // reply is ignored and nothing is drawn.
                    if (!isSelectDown) {
                        return;
                    }
                    // Ignores replies for an older pair of stations; only the reply matching
                    // lastUpDownLocation is drawn.
                    if (!lastUpDownLocation.toString().equals(upDownLocation.toString())) {
                        return;
                    }

                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (driveRouteResult.getPaths() != null) {
                            if (driveRouteResult.getPaths().size() > 0) {
                                // Clears again right before drawing, so a line drawn in the
                                // meantime is not left next to the new one.
                                clearPolylines();

                                DrivePath drivePath = driveRouteResult.getPaths().get(0);

                                PolylineOptions options = new PolylineOptions();
                                // Uses the selected-line texture, which sets the chosen segment
                                // apart from the full-route texture.
                                options.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.line_bg_selected))
                                        .width(CommonUtils.dpToPxInt(mContext, 15));
                                options.setUseTexture(true);
                                List<DriveStep> driveSteps = drivePath.getSteps();
                                for (DriveStep step : driveSteps) {
                                    for (LatLonPoint latLonPointNew : step.getPolyline()) {
                                        options.add(new LatLng(latLonPointNew.getLatitude(), latLonPointNew.getLongitude()));
                                    }
                                }
                                // Kept in polylines so the next selection or cancelDownSite can
                                // remove it.
                                polylines.add(aMap.addPolyline(options));


                            } else if (driveRouteResult.getPaths() == null) {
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
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
        }

    }

    /**
     * 解析ScheduleID
     * 根据出发和到达站点查找scheduleid
     */
    private void resolveScheduleId() {

        // For the station whose code equals the departure code, scans its end-station list for the
        // arrival code and takes that entry's schedule id. The last match wins, and with no match
        // mScheduleid keeps its old value. Both codes must already be set, from the intent or from
        // a tap.
        for (StartEndStation startEndStation : mChangesStation.operationschedulevo.scheduleroutevias) {
            if (mDepartstationcode.equals(startEndStation.stationcode)) {
                for (StandBean standBean : startEndStation.endStationList) {
                    if (mReachstationcode.equals(standBean.stationcode)) {
                        mScheduleid = standBean.scheduleid;
                    }
                }
            }
        }
    }

    /**
     * 返回选中站点类型，并移除没有上下车站信息的站点
     * {@link SpecialBusSiteAdapter#SELECT_STATION_UP_DOWN}
     * {@link SpecialBusSiteAdapter#SELECT_STATION_UP}
     * {@link SpecialBusSiteAdapter#SELECT_STATION_DOWN}
     * {@link SpecialBusSiteAdapter#SELECT_STATION_NO}
     */
    private String getSelectStationType() {
        // Walks a copy of mList so that removing entries from mList does not shift the loop.
        // Status 0 marks a boarding station and status 1 an alighting station. For example,
        // statuses 0, 0 and 1 give SELECT_STATION_UP_DOWN; 0 and 0 give SELECT_STATION_UP; and no
        // 0 or 1 gives SELECT_STATION_NO, also the result for an empty list.
        String status = SpecialBusSiteAdapter.SELECT_STATION_NO;
        boolean up = false;
        boolean down = false;
        if (mList == null || mList.size() == 0) {
            return status;
        }
        List<StartEndStation> startEndStationList = new ArrayList<>(mList);
        for (int i = 0; i < startEndStationList.size(); i++) {
            startEndStationList.get(i).isHideItem = false;
            int stationStatus = startEndStationList.get(i).stationstatus;
            if (stationStatus == 0) {
                up = true;
            } else if (stationStatus == 1) {
                down = true;
            }
            // Stations with neither a start list nor an end list leave mList, but their status was
            // already counted above.
            if (startEndStationList.get(i).startStationList == null && startEndStationList.get(i).endStationList == null) {
                mList.remove(startEndStationList.get(i));
            }
            startEndStationList.get(i).newstationstatus = startEndStationList.get(i).stationstatus;
            // The order is the station's index in the copy taken before any removal, so a kept
            // station after a removed one has an order one higher than its new position in mList.
            startEndStationList.get(i).stationorder = String.valueOf(i);
        }
        if (up && down) {
            status = SpecialBusSiteAdapter.SELECT_STATION_UP_DOWN;
        } else if (up) {
            status = SpecialBusSiteAdapter.SELECT_STATION_UP;
        } else if (down) {
            status = SpecialBusSiteAdapter.SELECT_STATION_DOWN;
        }
        return status;
    }

    private void bindDragListener() {
        dlb.setDragLayoutListener(this);
    }

    /**
     * 初始化加载巴士时刻适配器
     */
    private void initStationAdapter() {
        // Built once; later calls reuse the adapter, so the station type passed to its constructor
        // is computed only on the first call.
        if (specialBusSiteAdapter == null) {
            lv_speicalbus_schedule_down.setLayoutManager(new TopLayoutManager(mContext));
            specialBusSiteAdapter = new SpecialBusSiteAdapter(mContext, getSelectStationType(), new SpecialBusSiteAdapter.SpecialBusClick() {
                /*
                 *点选上车站点回调
                 */
                @Override
                public void clickUpPoint(boolean isSelectStation, int currentPosition) {
                    // A position of -1 keeps the earlier upPosition and codes, and updates only
                    // the selection flag and the marker style.
                    if (mList.size() > 0) {
                        isSelectUp = isSelectStation;
                        if (currentPosition != -1) {
                            upPosition = currentPosition;

                            mChangesStationAssembleUp = mList.get(currentPosition);
                            mDepartstationcode = mChangesStationAssembleUp.stationcode;
                            uppickupflag = mChangesStationAssembleUp.pickupflag;

                            // Runs after the departure code changes, so the schedule id matches
                            // the new boarding station and the current arrival code.
                            resolveScheduleId();
                        }
                        // When neither side is selected, the adapter's reset flag is set back to
                        // false.
                        if (!isSelectUp && !isSelectDown && specialBusSiteAdapter != null) {
                            specialBusSiteAdapter.setResetStation(false);
                        }
                        highlightUpMarker(isSelectStation);
                        // The segment is drawn only when both sides are selected; an exception
                        // while drawing is printed and the list keeps working.
                        if (isSelectUp && isSelectDown) {
                            //画选定的有向线段
                            try {
                                drawSelectedRoute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


                /*
                 *点选下车站点回调
                 */
                @Override
                public void clickDownPoint(boolean isSelectStation, int currentPosition) {
                    if (mList.size() > 0) {
                        isSelectDown = isSelectStation;
                        // As on the boarding side, -1 keeps the old downPosition and codes.
                        if (currentPosition != -1) {
                            downPosition = currentPosition;

                            mChangesStationAssembleDown = mList.get(currentPosition);
                            mReachstationcode = mChangesStationAssembleDown.stationcode;
                            downpickupflag = mChangesStationAssembleDown.pickupflag;
                            // The arrival code has just changed, so the schedule id is looked up
                            // again.
                            resolveScheduleId();
                        }
                        if (!isSelectUp && !isSelectDown && specialBusSiteAdapter != null) {
                            specialBusSiteAdapter.setResetStation(false);
                        }
                        highlightDownMarker(isSelectStation);
                        if (isSelectUp && isSelectDown) {
                            //画选定的有向线段
                            try {
                                drawSelectedRoute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                //取消上车点回调
                @Override
                public void cancelUpSite() {
                    // Switches the map back to the whole-route line when the boarding station is
                    // cancelled.
                    try {
                        drawFullRoute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isSelectUp && !isSelectDown && specialBusSiteAdapter != null) {
                        specialBusSiteAdapter.setResetStation(false);
                    }
                }

                //取消下车点回调
                @Override
                public void cancelDownSite() {
                    // Clears the alighting index and removes the selected segment; the selection
                    // flag is left to clickDownPoint.
                    downPosition = -1;
                    clearPolylines();
                }

                //列表滑动滑动的position
                @Override
                public void clickScrollToPosition(int currentPosition) {
                    toPosition = currentPosition;
                }
            });
            lv_speicalbus_schedule_down.setAdapter(specialBusSiteAdapter);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Steps run in a fixed order: the intent extras must be read before initServices sends the
        // query that uses them, and initMap sets up aMap, which the success handler then draws on.
        setContentView(R.layout.activity_choice_special_buy_ticket_station);
        setTitle(null);
        setTitleBarVisible(false);
        StatusBarUtil.setTranslucent(mContext);

        /*
         *读取传递的参数信息
         */
        readIntentExtras();

        /*
         *初始化服务
         */
        initServices();

        /*
         *初始化地图
         */
        initMap(savedInstanceState);

        /*
         *设置拖动监听
         */
        bindDragListener();
    }

    /**
     * 读取传递的参数
     */
    private void readIntentExtras() {
        // Every value is read as a string extra; a missing extra leaves the field null, and that
        // null is passed on to the query.
        Intent intent = getIntent();
        mRoutecode = intent.getStringExtra("routecode");
        mOrgcode = intent.getStringExtra("orgcode");
        mDepartdate = intent.getStringExtra("departdate");
        mSchedulecode = intent.getStringExtra("schedulecode");
        mBusinesscode = intent.getStringExtra("businesscode");
        mDepartstationcode = intent.getStringExtra("departstationcode");
        mReachstationcode = intent.getStringExtra("reachstationcode");

        searchflag = intent.getStringExtra("searchflag");

        mCoordinate = MapUtils.getLatLngText();
    }

    /**
     * 初始化服务
     */
    private void initServices() {
        //初始化行车路线服务
        lineInfoServer = new SpeciallineRequest();
        // The dialog is built around the request object before the query starts, so the query's
        // show and dismiss callbacks have a dialog to act on.
        progressDialog = new ProgressDialog(this, lineInfoServer);

        //请求行车信息
        requestLineInfo();
    }

    @Override
    public void bottomListener() {
        // Called by the drag layout when the panel reaches the bottom; it shows the zoom button
        // with the upward icon on the UI thread. Any exception is caught and dropped.
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    iv_zoom.setVisibility(View.VISIBLE);
                    iv_zoom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_next_station_up));
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void topListener() {
        // Called when the panel reaches the top; same as the bottom case but with the up-down
        // icon, and without a try block.
        runOnUiThread(new Runnable() {
            public void run() {
                iv_zoom.setVisibility(View.VISIBLE);
                iv_zoom.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_next_station_updown));
            }
        });
    }

    /*
     * 最大化缩放
     */
    private void zoomMapMax() {
        // Raises the zoom cap that fitMapBounds lowered to 16, restoring manual zoom up to level
        // 19.
        aMap.setMaxZoomLevel(19);
    }

    /**
     * 添加起点站点，途径站点和终点站点
     */
    private void addStationMarkers() {
        // Adds one marker per station in list order: the first station gets the start layout with
        // its name, the last gets the end layout with its name, and the rest get the plain layout
        // with an empty title. An index that already has a marker with an icon is skipped, so
        // calling this again does not stack duplicates.
        markerOption = new MarkerOptions();
        routeLinePoints.clear();
        for (int i = 0; i < mList.size(); i++) {
            SwLocation origin = MapUtils.parseSwLocation(mList.get(i).origin);
            if (origin != null) {
                //记录站点坐标
                LatLng latLonRange = new LatLng(Double.valueOf(origin.lat), Double.valueOf(origin.lng));
                routeLinePoints.add(latLonRange);
                markerOption.position(new LatLng(Double.parseDouble(origin.lat), Double.parseDouble(origin.lng)));
            }
            // The start and end layouts are each picked by index, so with a single station only
            // the start layout is used.
            if (i == 0) {
                //避免重复添加
                if (allMarkers.size() > i && allMarkers.get(i).getOptions().getIcon() != null) {
                    continue;
                }
                //更新开始站点markerView
                View localView = LayoutInflater.from(this).inflate(R.layout.marker_train_station, null);
                // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size
                // without being attached to a window.
                localView.measure(0, 0);//测量大小
                float layoutHeight = localView.findViewById(R.id.icon).getMeasuredHeight();
                float wholeLayoutHeight = (float) localView.getMeasuredHeight();
                TextView titleTextView = localView.findViewById(R.id.title);
                float textHeight = (float) titleTextView.getMeasuredHeight();
                float dpToPxInt = (float) CommonUtils.dpToPxInt(mContext, 5);
                //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
                float yOfWhole = wholeLayoutHeight - textHeight - layoutHeight / 15f - dpToPxInt;
                //换算到占占总长度的比例
                float scaleOfTotalHeight = yOfWhole / wholeLayoutHeight;

                titleTextView.setText(mList.get(i).stationname);
                markerOption.icon(BitmapDescriptorFactory.fromView(localView));
                markerOption.anchor(0.5f, scaleOfTotalHeight);
            } else if (i == mList.size() - 1) {
                //避免重复添加
                if (allMarkers.size() > i && allMarkers.get(i).getOptions().getIcon() != null) {
                    continue;
                }
                //更新marker站点markerView
                View localEndView = LayoutInflater.from(this).inflate(R.layout.marker_train_station_end, null);
                localEndView.measure(0, 0);//测量大小
                float layoutHeight = localEndView.findViewById(R.id.icon).getMeasuredHeight();
                float wholeLayoutHeight = (float) localEndView.getMeasuredHeight();
                TextView titleTextView = localEndView.findViewById(R.id.title);
                float textHeight = (float) titleTextView.getMeasuredHeight();
                float dpToPxInt = (float) CommonUtils.dpToPxInt(mContext, 5);
                //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
                float yOfWhole = wholeLayoutHeight - textHeight - layoutHeight / 10f - dpToPxInt;
                //换算到占占总长度的比例
                float scaleOfTotalHeight = yOfWhole / wholeLayoutHeight;

                titleTextView.setText(mList.get(i).stationname);
                markerOption.icon(BitmapDescriptorFactory.fromView(localEndView));
                markerOption.anchor(0.5f, scaleOfTotalHeight);
            } else {
                //避免重复添加
                if (allMarkers.size() > i && allMarkers.get(i).getOptions().getIcon() != null) {
                    continue;
                }

                View localPointView = LayoutInflater.from(this).inflate(R.layout.marker_train_station_default, null);
                localPointView.measure(0, 0);//测量大小
                //整体的高度
                int wholeLayoutHeight = localPointView.getMeasuredHeight();
                float layoutHeight = localPointView.findViewById(R.id.icon).getMeasuredHeight();

                TextView titleTextView = localPointView.findViewById(R.id.title);
                float textHeight = (float) titleTextView.getMeasuredHeight();

                //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
                float yOfWhole = 0 + wholeLayoutHeight - textHeight - layoutHeight / 2f;
                //换算到占占总长度的比例
                float scaleOfTotalHeight = yOfWhole / wholeLayoutHeight;
                titleTextView.setText("");
                markerOption.icon(BitmapDescriptorFactory.fromView(localPointView));
                markerOption.anchor(0.5f, scaleOfTotalHeight);
            }

            isCanvaOne = true;
            if (allMarkers != null) {
                // The marker goes in at the next list index, which keeps marker i lined up with
                // station i only while every station up to i gets a marker on the same call.
                allMarkers.add(aMap.addMarker(markerOption));
            } else {
                allMarkers = new ArrayList<>();
                allMarkers.add(aMap.addMarker(markerOption));
            }
        }
    }

    private void resetMarkerView(Marker marker, int i) {
        // Restores the unselected look for station i, using the same layouts and anchor math as
        // addStationMarkers: the start layout for index 0, the end layout for the last index, and
        // the plain layout otherwise.
        if (mList == null) return;
        if (i == 0) {
            //更新开始站点markerView
            View localView = LayoutInflater.from(this).inflate(R.layout.marker_train_station, null);
            localView.measure(0, 0);//测量大小
            float layoutHeight = localView.findViewById(R.id.icon).getMeasuredHeight();
            float wholeLayoutHeight = (float) localView.getMeasuredHeight();
            TextView titleTextView = localView.findViewById(R.id.title);
            float textHeight = (float) titleTextView.getMeasuredHeight();
            float dpToPxInt = (float) CommonUtils.dpToPxInt(mContext, 5);
            //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
            float yOfWhole = wholeLayoutHeight - textHeight - layoutHeight / 15f - dpToPxInt;
            //换算到占占总长度的比例
            float scaleOfTotalHeight = yOfWhole / wholeLayoutHeight;

            titleTextView.setText(mList.get(i).stationname);
            marker.setIcon(BitmapDescriptorFactory.fromView(localView));
            marker.setAnchor(0.5f, scaleOfTotalHeight);
        } else if (i == mList.size() - 1) {

            //更新marker站点markerView
            View localEndView = LayoutInflater.from(this).inflate(R.layout.marker_train_station_end, null);
            localEndView.measure(0, 0);//测量大小
            float layoutHeight = localEndView.findViewById(R.id.icon).getMeasuredHeight();
            float wholeLayoutHeight = (float) localEndView.getMeasuredHeight();
            TextView titleTextView = localEndView.findViewById(R.id.title);
            float textHeight = (float) titleTextView.getMeasuredHeight();
            float dpToPxInt = (float) CommonUtils.dpToPxInt(mContext, 5);
            //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
            float yOfWhole = wholeLayoutHeight - textHeight - layoutHeight / 10f - dpToPxInt;
            //换算到占占总长度的比例
            float scaleOfTotalHeight = yOfWhole / wholeLayoutHeight;

            titleTextView.setText(mList.get(i).stationname);
            marker.setIcon(BitmapDescriptorFactory.fromView(localEndView));
            marker.setAnchor(0.5f, scaleOfTotalHeight);
        } else {
            View localPointView = LayoutInflater.from(this).inflate(R.layout.marker_train_station_default, null);
            localPointView.measure(0, 0);//测量大小
            //整体的高度
            int wholeLayoutHeight = localPointView.getMeasuredHeight();
            View icon = localPointView.findViewById(R.id.icon);
            TextView titleTextView = localPointView.findViewById(R.id.title);
            float layoutHeight = (float) icon.getMeasuredHeight();
            float textHeight = (float) titleTextView.getMeasuredHeight();

            //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
            float yOfWhole = 0 + wholeLayoutHeight - textHeight - layoutHeight / 2f;
            //换算到占占总长度的比例
            float scaleOfTotalHeight = yOfWhole / (float) wholeLayoutHeight;
            titleTextView.setText("");
            marker.setIcon(BitmapDescriptorFactory.fromView(localPointView));
            marker.setAnchor(0.5f, scaleOfTotalHeight);
        }

    }

    /**
     * 选中下一站站点高亮显示
     */
    private void highlightDownMarker(boolean isvisible) {
        // Any exception, such as allMarkers.get(-1) when no alighting station is set, is caught
        // silently and leaves the markers unchanged.
        try {
            if (isvisible) {

                for (Marker tmpMarker : allMarkers) {
                    // Compares each marker with the one stored at downPosition, so only that
                    // marker is restyled.
                    if (allMarkers.get(downPosition).equals(tmpMarker)) {
                        //更新marker站点markerView
                        View localEndView = LayoutInflater.from(this).inflate(R.layout.marker_train_station_high, null);
                        localEndView.measure(0, 0);//测量大小
                        //整体的高度
                        float wholeLayoutHeight = (float) localEndView.getMeasuredHeight();
                        float layoutHeight = (float) localEndView.findViewById(R.id.icon).getMeasuredHeight();
                        TextView titleTextView = localEndView.findViewById(R.id.title);
                        float textHeight = (float) titleTextView.getMeasuredHeight();

                        //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
                        float yOfWhole = wholeLayoutHeight - textHeight - layoutHeight / 2f;
                        //换算到占占总长度的比例
                        float scaleOfTotalHeight = yOfWhole / wholeLayoutHeight;


                        ImageView text3 = (ImageView) localEndView.findViewById(R.id.icon1);
                        titleTextView.setText(mList.get(downPosition).stationname);
                        // The second image view gets the selected-end picture, and the title shows
                        // the station name even for middle stations.
                        text3.setBackgroundResource(R.drawable.end_site_selected);

                        tmpMarker.setIcon(BitmapDescriptorFactory.fromView(localEndView));
                        tmpMarker.setAnchor(0.5f, scaleOfTotalHeight);
                        isCanvaOne = false;
                    }
                }
            } else {

                for (Marker tmpMarker : allMarkers) {
                    if (allMarkers.get(downPosition).equals(tmpMarker)) {
                        // On deselection the marker goes back to the look its position has in
                        // addStationMarkers.
                        resetMarkerView(tmpMarker, downPosition);
                        isCanvaOne = true;
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * 选中上一站站点高亮显示
     */
    private void highlightUpMarker(boolean isvisible) {
        // Same as highlightDownMarker but with the boarding picture; exceptions are swallowed the
        // same way.
        try {
            if (isvisible) {
                for (Marker tmpMarker : allMarkers) {
                    if (allMarkers.get(upPosition).equals(tmpMarker)) {
                        //更新marker站点markerView
                        View localEndView = LayoutInflater.from(this).inflate(R.layout.marker_train_station_high, null);
                        localEndView.measure(0, 0);//测量大小
                        //整体的高度
                        float wholeLayoutHeight = (float) localEndView.getMeasuredHeight();
                        float layoutHeight = (float) localEndView.findViewById(R.id.icon).getMeasuredHeight();
                        TextView titleTextView = localEndView.findViewById(R.id.title);
                        float textHeight = (float) titleTextView.getMeasuredHeight();

                        //图+文字的坐标系marker的center到原始区别的距离(yOfWhole)
                        float yOfWhole = wholeLayoutHeight - textHeight - layoutHeight / 2f;
                        //换算到占占总长度的比例
                        float scaleOfTotalHeight = yOfWhole / wholeLayoutHeight;

                        ImageView text3 = (ImageView) localEndView.findViewById(R.id.icon1);
                        titleTextView.setText(mList.get(upPosition).stationname);
                        text3.setBackgroundResource(R.drawable.start_site_select);

                        tmpMarker.setIcon(BitmapDescriptorFactory.fromView(localEndView));
                        tmpMarker.setAnchor(0.5f, scaleOfTotalHeight);
                        isCanvaOne = true;
                    }
                }
            } else {
                for (Marker tmpMarker : allMarkers) {
                    //更新marker站点markerView
                    if (allMarkers.get(upPosition).equals(tmpMarker)) {
                        resetMarkerView(tmpMarker, upPosition);
                    }
                    // Deselecting the boarding station also restores a chosen alighting marker and
                    // sets downPosition back to -1; isSelectDown itself is not changed here.
                    if (downPosition != -1
                            && allMarkers.get(downPosition).equals(tmpMarker)) {
                        resetMarkerView(tmpMarker, downPosition);
                        downPosition = -1;
                        isCanvaOne = true;
                        currentUpStationPosition = -1;
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    private void submitChoice() {
        // Reports the missing side first; only with both sides selected does it start verifyShift
        // with the schedule id, the codes, both station names and the boarding station's
        // departtime.
        if (!isSelectUp && !isSelectDown) {
            MyApplication.reportEvent("请选择上下车站点");
        } else if (!isSelectUp) {
            MyApplication.reportEvent("请选择上车站点");
        } else if (!isSelectDown) {
            MyApplication.reportEvent("请选择下车站点");
        } else {
            new SpeciallineOrderFlow(this).setCaller("zxChoiceStation").verifyShift("1",
                    mScheduleid,
                    this.mOrgcode,
                    this.mSchedulecode,
                    this.mDepartdate,
                    mChangesStationAssembleUp.stationname,
                    mChangesStationAssembleDown.stationname,
                    this.mBusinesscode
                    , "", "", "", mChangesStationAssembleUp.departtime, "");
        }
    }

    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        // Dispatches on the clicked view's id; any other id does nothing.
        if (id == R.id.btn_next) {
            submitChoice();
        } else if (id == R.id.slip_about_departure_list) {
            if (specialBusSiteAdapter != null) {
                // Sets the adapter's reset flag before scrolling the list back to its first item.
                specialBusSiteAdapter.setResetStation(true);
            }
            lv_speicalbus_schedule_down.smoothScrollToPosition(0);
        } else if (id == R.id.left_btn) {
            finish();

        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    protected void onDestroy() {
        // The map view needs the activity lifecycle forwarded to it; each forward is skipped if
        // initMap found no map view.
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    protected void initMap(Bundle savedInstanceState) {
        // Without a map view in the layout, the method returns before any map or location setup,
        // and aMap stays unset.
        mMapView = findViewById(R.id.map);
        if (mMapView == null) {
            return;
        }
        // 显示地图
        mMapView.onCreate(savedInstanceState);

        // 初始化地图
        if (aMap == null) {
            // Setup runs only while aMap is null, so a second call does not add listeners or
            // styles again.
            aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(true);
            myLocationStyle = new MyLocationStyle();
            aMap.getUiSettings().setMyLocationButtonEnabled(true); // 显示默认的定位按钮
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
            //构造定位蓝点的样式
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.position_cricle));
            // Shows the location dot and follows it without centering the camera on it; the
            // transparent stroke and fill leave only the custom icon.
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

            // Turns off the location button that was turned on a few lines above, so the final
            // state is hidden.
            aMap.getUiSettings().setMyLocationButtonEnabled(false); // 不显示默认的定位按钮
            locationClient = MapUtils.createLocationClient(mContext);
            locationOption = new AMapLocationClientOption();
            //设置定位模式为仅设备定位
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            //优先使用GPS定位
            locationOption.setGpsFirst(true);

            if (locationClient != null) {
                locationClient.setLocationListener(this);
            }
            //给地图系统添加定位图层
            aMap.setMyLocationStyle(myLocationStyle);
            //设置信息窗适配器
            CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(this);
            aMap.setInfoWindowAdapter(customInfoWindowAdapter);
            /*地图添加点击事件*/
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

                @SuppressLint("LongLogTag")
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // 点击时不显示信息窗
                    marker.hideInfoWindow();
                    // Returning true consumes the tap, so the map does not run its default marker
                    // behavior; with the info window already hidden, tapping a marker shows
                    // nothing.
                    return true;
                }
            });
        }
    }
}
