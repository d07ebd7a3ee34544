/*
 * Shows one ride order on a map and updates the page from order-status callbacks. On start it
 * reads the order number, business code and origin class from the Intent, builds the detail and
 * evaluate presenters and starts the detail load. sendDetailMes stores the OrderDetail, places the
 * start and end markers, fits the camera and switches title, panels and display code by status.
 * Driver positions arriving in setdpMes start asynchronous drive-route searches; their results
 * feed a smooth-moving car marker and a pair of alternating polylines, while two Handlers run
 * follow-up searches, deferred line removal and zoom retries. Fields such as orderDetail, points,
 * routeLinePoints, alldistance and alltime are written by route callbacks and read when the car's
 * info window is built, so orderDetail and the start and end coordinates need to be set before the
 * route and zoom code can use them.
 */
package cn.ralledor.phone.tortavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.bean.CoordinateBean;
import cn.ralledor.phone.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.tortavik.bean.OrderDetail;
import cn.ralledor.phone.tortavik.bean.Orderstatus;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderDetailPresent;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderEvaluatePresent;
import cn.ralledor.phone.tortavik.present.ITortaVikOrderMesPresent;
import cn.ralledor.phone.tortavik.present.impl.TortaVikOrderDetailPresent;
import cn.ralledor.phone.tortavik.present.impl.TortaVikOrderEvaluatePresent;
import cn.ralledor.phone.tortavik.view.OrderEvaluate;
import cn.ralledor.phone.tortavik.view.OrderMes;
import cn.ralledor.phone.tortavik.view.SafeCenterDialog;
import cn.ralledor.phone.tortavik.view.ShareGuideDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.ui.MainActivity;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zyq.easypermission.a_2;
import com.zyq.easypermission.d;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import amap.MapUtils;

/**
 * 城际约车-订单详情界面
 *
 */
public class TortaVikOrderDetailActivity extends BaseMapActivity implements ITortaVikOrderDetailPresent.ITortaVikOrderdetailView, AMapLocationListener {

    /**
     * Loads the order detail and driver data for this screen. initPresenters gives it this
     * activity as its view.
     */
    ITortaVikOrderDetailPresent iTortaVikOrderDetailPresent;
    OrderEvaluate view_evaluate;
    OrderMes view_ordermes;
    ITortaVikOrderEvaluatePresent iTortaVikOrderEvaluatePresent;
    /**
     * Display code passed with orderDetail to view_ordermes.setMes. refreshOrderStatusUi maps each
     * order status to one code; for example, status "5" with commentstatus "1" gives "9".
     */
    String ordershowStauts;
    /**
     * Toggle for status "5" orders that have no comment yet. While it is true, a refresh shows the
     * evaluate panel and clears the flag; while it is false, a refresh shows the order panel and
     * sets the flag again. showevalutate also clears it.
     */
    boolean isshowdrivermes = true;
    private RelativeLayout rl_topmes;
    boolean showevaluate = false;
    String orderno;
    boolean showdetailmes = false;
    private String businessCode;

    MyLocationStyle myLocationStyle;
    DriverPositionResponse driverPositionResponse;
    /**
     * Marker titles used as tags. buildInfoWindow only builds a window for a marker titled
     * WINDOW_CAR, so the start marker, tagged WINDOW_START, gets none.
     */
    private final String WINDOW_START = "0";
    private final String WINDOW_CAR = "1";
    ProgressDialog progressDialog;
    private float defalutScale;
    /**
     * Distance in meters and duration in whole minutes of the last route search. They are shown in
     * the car marker's info window while the status is "4".
     */
    float alldistance = 0;
    double alltime = 0;
    private Marker startMarker;
    private Marker endMarker;
    private boolean isScaleCar = false;
    private boolean isScaleStart = false;
    private TextView tv_tip;
    /**
     * Recomputed for each driver route result and only written to the log.
     */
    long canvaLineWaittime = 0;

    /**
     * Total duration handed to the smooth marker each time it gets a new route.
     */
    private static final int moveingDuration = 0;
    OrderDetail orderDetail;
    CoordinateBean startCoordinate;  //起点
    CoordinateBean endCoordinate;  //终点
    CoordinateBean myCoordinate; //当前位置

    boolean iscanvaStartEndPoint = false;
    SmoothMoveMarker smoothMarker;
    private String classFrom;

    private SafeCenterDialog safeCenterDialog;
    private boolean hasContact = false;
    private ShareGuideDialog shareGuideDialog;
    /**
     * drawRoutePolyline uses the two polylines in turn: the new route line is added in one slot,
     * and the older line in the other slot is removed 500 ms later. isCanvaOne decides which slot
     * is used next.
     */
    Polyline polyline;
    Polyline polylinetwo;
    PolylineOptions polylineOptions;

    /**
     * Full point list of the latest driver route, rebuilt from the first path's steps in each
     * drawRouteFromDriver result. moveCarAlongRoute then reads it.
     */
    volatile List<LatLng> points = new ArrayList<>(); //经过的点
    /**
     * Sliding window of the driver's last two positions, oldest first; they become the origin and
     * destination of the route search. After each update it holds exactly two entries: the first
     * position p1 gives [p1, p1], and a later p2 gives [p1, p2].
     */
    List<LatLng> pointsDP = new ArrayList<>(); //司机最近的两个位置

    /**
     * Points of the route line drawn by drawRoutePolyline. drawRouteToEnd results fill it, and so
     * do canvaHandler results while the status is "10".
     */
    List<LatLng> routeLinePoints = new ArrayList<>();

    /**
     * Created in initMap with this activity as the listener. It is started only from the
     * permission callback in requestLocationPermission, and destroyed and nulled in onDestroy.
     */
    private AMapLocationClient locationClient = null;

    //定位参数
    private AMapLocationClientOption locationOption = null;

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Title and layout come first because initTipView looks up views from this layout.
        setTitleBar("订单详情", R.drawable.back, 0);
        setContentView(R.layout.activity_city_car_order_detail);

        // Must run before initPresenters, which passes businessCode to both presenters and would
        // otherwise get null.
        initTipView();

        //presenter创建
        initPresenters();

        initMap(savedInstanceState);

    }

    private void initTipView() {
        tv_tip = (TextView) findViewById(R.id.tip);
        // Both panels start hidden; refreshOrderStatusUi shows one of them once the order status
        // is known.
        view_ordermes.setVisibility(View.GONE);
        view_evaluate.setVisibility(View.GONE);
        businessCode = getIntent().getStringExtra("businesscode");
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        mMapView = (MapView)findViewById(R.id.mMapView);
        // Without the map view, neither the map nor the location client is set up, and
        // startLocation and stopLocation then do nothing because locationClient stays null.
        if(mMapView == null){
            return;
        }

        // The MapView gets the saved state so the map can restore itself.
        mMapView.onCreate(savedInstanceState);

        // Map settings are applied only while aMap has not been obtained yet.
        if(aMap == null){
            aMap = mMapView.getMap();

            aMap.getUiSettings().setZoomControlsEnabled(false);
            myLocationStyle = new MyLocationStyle();
            aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
            aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_currentlocation));
            myLocationStyle.myLocationType(6);
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
            aMap.setMyLocationStyle(myLocationStyle);
            // The adapter sends both window and content requests to buildInfoWindow.
            aMap.setInfoWindowAdapter(imageInfoWindowAdapter);// 设置自定义InfoWindow样式
        }
        //声明AMapLocationClient类对象
        locationClient = MapUtils.createLocationClient(this);
        //声明AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //优先返回GPS定位结果，每1000ms更新一次定位结果
        locationOption.setGpsFirst(true);
        locationOption.setInterval(1000);
        // Each location fix is delivered to this activity's onLocationChanged.
        locationClient.setLocationListener(this);
    }


    /**
     * Builds the permission request chain with request code 1102 for coarse and fine location. The
     * anonymous callback's a(int) override passes the code to super and then starts the location
     * client. Statuses "3", "9" and "11" call this on every detail refresh, so the request is
     * repeated each time.
     */
    private void requestLocationPermission() {
        a_2.a().a(mContext)
                .a(1102)
                .a("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .a(new d() {
                    @Override
                    public void a(int requestCode) {
                        super.a(requestCode);
                        startLocation();
                    }
                }).b();
    }


    /**
     * 开始定位
     */
    private void startLocation(){
        // The null check covers both a map view missing in initMap and a client already destroyed
        // in onDestroy.
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    private void initPresenters() {
        // classFrom later decides whether back navigation returns to MainActivity or to the
        // previous screen.
        orderno = getIntent().getStringExtra("orderno");
        classFrom = getIntent().getStringExtra("classFrom");

        // The evaluate presenter gets ipTortavikOrderEvaluate, so it can ask for a fresh order
        // detail through refreshDetail.
        iTortaVikOrderEvaluatePresent = new TortaVikOrderEvaluatePresent(this, orderno, businessCode, ipTortavikOrderEvaluate);
        iTortaVikOrderDetailPresent = new TortaVikOrderDetailPresent(this, orderno, businessCode);

        // The view is attached first, then the presenter is set up with the order number, and only
        // then does the detail load begin.
        iTortaVikOrderDetailPresent.setIView(this);
        iTortaVikOrderDetailPresent.onCreate(orderno);
        iTortaVikOrderDetailPresent.searchOrderDetail();

        //订单信息与评价视图绑定回调
        view_ordermes.init(ipTortaVikOrderMes);
        view_evaluate.setPresent(iTortaVikOrderEvaluatePresent);
        view_evaluate.setiViewTortavikEvaluate(iViewTortavikEvaluate);
    }

    @Override
    public void onBackPressed() {

        // When the screen was opened from the order-fill flow, back goes to MainActivity instead
        // of the previous screen.
        if ("orderFill".equals(classFrom)) {
            returnToMain();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onTitleBackClick(TextView title) {
        if ("orderFill".equals(classFrom)) {
            returnToMain();
        } else {
            super.onTitleBackClick(title);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes the activities
     * above it in the task. finish() also closes this screen.
     */
    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Callbacks from the order info panel, bound in initPresenters through view_ordermes.init.
     */
    ITortaVikOrderMesPresent.IPTortaVikOrderMes ipTortaVikOrderMes = new ITortaVikOrderMesPresent.IPTortaVikOrderMes() {
        @Override
        public void location() {
            // Refits the camera to the frame that suits the current status and driver position.
            isScaleCar = false;
            zoomToFitRoute();
        }

        @Override
        public void showSafe() {
            //在此显示安心行模块
            showSafeCenter();
        }

        @Override
        public void cancelRule() {
            // openWebPage resolves these relative paths against ApiConfig.baseUrl and appends the
            // order and session parameters.
            openWebPage("public/www/netcar/help/netcar-carpool-cancelrule.html");
        }

        @Override
        public void priceRule() {
            openWebPage("public/www/netcar/help/netcar-carpool-feedetail2.html");
        }

        @Override
        public void callphonePay() {
            // Hands the order to the payment screen; finish() takes this screen off the back
            // stack.
            Intent intent = new Intent(TortaVikOrderDetailActivity.this, TortaVikWaitPayActivity.class);
            intent.putExtra("orderno", orderno);
            intent.putExtra("businesscode", businessCode);
            startActivity(intent);
            finish();
        }

        @Override
        public void refreshOrderDetail() {
            iTortaVikOrderDetailPresent.searchOrderDetail();
        }

        @Override
        public void refreshview() {
            refreshOrderStatusUi();
        }

        @Override
        public void showevalutate() {
            // Forces the evaluate panel and clears isshowdrivermes, so the next refresh of a
            // status "5" order without a comment shows the order panel. A commentstatus of "1"
            // loads the stored comment; any other value opens a blank evaluation.
            view_evaluate.setVisibility(View.VISIBLE);
            view_ordermes.setVisibility(View.GONE);
            isshowdrivermes = false;
            if (orderDetail.commentstatus.equals("1")) {
                iTortaVikOrderEvaluatePresent.getCommentInfo();
            } else {
                view_evaluate.setViewShow(Orderstatus.evalute_start);
            }
        }
    };

    /**
     * cancel_nocommit only redraws from the cached orderDetail, while cancel_commit loads the
     * order detail again from the presenter.
     */
    OrderEvaluate.IViewTortavikEvaluate iViewTortavikEvaluate = new OrderEvaluate.IViewTortavikEvaluate() {
        @Override
        public void cancel_nocommit() {
            refreshOrderStatusUi();
        }

        @Override
        public void cancel_commit() {
            iTortaVikOrderDetailPresent.searchOrderDetail();
        }
    };


    /**
     * Called by the evaluate presenter; it loads the order detail again.
     */
    ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate ipTortavikOrderEvaluate = new ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate() {
        @Override
        public void refreshDetail() {
            iTortaVikOrderDetailPresent.searchOrderDetail();
        }
    };



    @Override
    protected void onDestroy() {
        // The location client is destroyed and nulled first, so the stopLocation call after it
        // finds null and does nothing.
        super.onDestroy();
        iTortaVikOrderDetailPresent.onDestory();

        //销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        stopLocation();
        // Drops queued route searches, line removals and zoom retries, so none of them runs after
        // the screen is gone.
        canvaHandler.removeCallbacksAndMessages(null);
        canvalineHandler.removeCallbacksAndMessages(null);
    }

    /**
     * <p>司机车辆位置点Callback,请求司机行车路线</p>
     */
    @Override
    public void setdpMes(DriverPositionResponse driverPositionResponse) {

        // Stored so zoomToFitRoute can frame the driver. A null response only refits the camera,
        // which then uses the start and end points.
        this.driverPositionResponse = driverPositionResponse;
        if (driverPositionResponse == null) {
            zoomToFitRoute();
            return;
        }

        // location is a "lat,lng" string: index 0 becomes the latitude and index 1 the longitude,
        // so "30.5,120.1" gives LatLng(30.5, 120.1). Statuses "10", "9" and "3" only move the car
        // between its last two positions; status "4" also plans the route from the driver to the
        // destination. Any other status is ignored.
        if (driverPositionResponse.orderstatus.equals("10")) {
            // Every call here passes isfirst as false, so canvaHandler is not started from this
            // path.
            drawRouteFromDriver(new LatLng(Double.valueOf(driverPositionResponse.location.split(",")[0]),
                    Double.valueOf(driverPositionResponse.location.split(",")[1])), false);
        } else if (driverPositionResponse.orderstatus.equals("4")) {
            drawRouteFromDriver(new LatLng(Double.valueOf(driverPositionResponse.location.split(",")[0]),
                    Double.valueOf(driverPositionResponse.location.split(",")[1])), false);
            drawRouteToEnd(Double.valueOf(driverPositionResponse.location.split(",")[0]),
                    Double.valueOf(driverPositionResponse.location.split(",")[1]));
        } else if (driverPositionResponse.orderstatus.equals("9") || driverPositionResponse.orderstatus.equals("3")) {
            drawRouteFromDriver(new LatLng(Double.valueOf(driverPositionResponse.location.split(",")[0]),
                    Double.valueOf(driverPositionResponse.location.split(",")[1])), false);
        }
    }

    /**
     * <p>订单详情Callback,刷新地图标记与页面状态</p>
     */
    @Override
    public void sendDetailMes(OrderDetail orderDetail) {

        // Must be stored first, because zoomToFitRoute and refreshOrderStatusUi read the field
        // rather than the parameter.
        this.orderDetail = orderDetail;
        zoomToFitRoute();
        drawStartAndEndMarkers(orderDetail);
        refreshOrderStatusUi();

    }

    /**
     * The tip bar is hidden first, and only statuses "3", "4" and "9" show it again. Each case
     * picks the title, the visible panel and the display code. For "1" and unknown statuses the
     * code from the previous refresh, or null on the first one, goes to setMes unchanged.
     */
    private void refreshOrderStatusUi() {
        rl_topmes.setVisibility(View.GONE);
        switch (orderDetail.status) {
            case "1": {
                break;
            }
            case "2": {
                setTitleBar("等待派车", R.drawable.back, 0);
                ordershowStauts = "13";
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                break;
            }
            case "3": {
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBar("等待接驾", R.drawable.back, 0);
                ordershowStauts = "0";
                tv_tip.setText(orderDetail.text);
                rl_topmes.setVisibility(View.VISIBLE);
                // Statuses "3", "9" and "11" turn on the map's location dot and request location
                // permission, which starts the location client.
                requestLocationPermission();
                aMap.setMyLocationEnabled(true);
                break;
            }
            //行程中
            case "4": {
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBar("行程中", R.drawable.back, 0);
                ordershowStauts = "3";
                // Status "4" also calls getDriverRouteline on the presenter.
                iTortaVikOrderDetailPresent.getDriverRouteline();
                tv_tip.setText(orderDetail.text);
                rl_topmes.setVisibility(View.VISIBLE);
                break;
            }
            case "5": {
                iTortaVikOrderDetailPresent.getDriverRouteline();
                // With commentstatus "1" the order panel stays visible with code "9" and the
                // stored comment is fetched. Otherwise isshowdrivermes switches between the
                // evaluate panel (code "4") and the order panel (code "8") on each refresh.
                if (orderDetail.commentstatus.equals("1")) {
                    setTitleBar("行程详情", R.drawable.back, 0);
                    ordershowStauts = "9";
                    view_evaluate.setVisibility(View.GONE);
                    view_ordermes.setVisibility(View.VISIBLE);
                    iTortaVikOrderEvaluatePresent.getCommentInfo();
                } else {
                    setTitleBar("行程结束", R.drawable.back, 0);
                    if (isshowdrivermes) {
                        view_evaluate.setVisibility(View.VISIBLE);
                        view_ordermes.setVisibility(View.GONE);
                        isshowdrivermes = false;
                        ordershowStauts = "4";
                        if (orderDetail.commentstatus.equals("1")) {
                            iTortaVikOrderEvaluatePresent.getCommentInfo();
                        } else {
                            view_evaluate.setViewShow(Orderstatus.evalute_start);
                        }
                    } else {
                        ordershowStauts = "8";
                        view_evaluate.setVisibility(View.GONE);
                        view_ordermes.setVisibility(View.VISIBLE);
                        isshowdrivermes = true;
                    }
                }
                // Once the order is in status "5", both route lines, any queued car-route search
                // and the moving car are removed from the map.
                if (polyline != null) {
                    polyline.remove();
                }
                if (polylinetwo != null) {
                    polylinetwo.remove();
                }
                canvaHandler.removeCallbacksAndMessages(null);
                if (smoothMarker != null) {
                    smoothMarker.removeMarker();
                }
                break;
            }
            case "6": {
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBar("行程详情", R.drawable.back, 0);
                // isduty "0" selects code "7"; any other value, including null, selects "6".
                if ("0".equals(orderDetail.isduty)) {
                    ordershowStauts = "7";
                } else {
                    ordershowStauts = "6";
                }
                break;
            }
            case "8": {
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBar("行程详情", R.drawable.back, 0);
                ordershowStauts = "5";
                break;
            }
            case "9": {
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBar("接驾中", R.drawable.back, 0);
                ordershowStauts = "0";
                rl_topmes.setVisibility(View.VISIBLE);
                tv_tip.setText(orderDetail.text);
                requestLocationPermission();
                aMap.setMyLocationEnabled(true);
                break;
            }
            case "10": {
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBar("司机已到达", R.drawable.back, 0);
                tv_tip.setText(orderDetail.text);
                ordershowStauts = "2";
                break;
            }
            case "11": {
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBar("等待接单", R.drawable.back, 0);
                ordershowStauts = "-1";
                requestLocationPermission();
                aMap.setMyLocationEnabled(true);
                break;
            }

            default: {
                break;
            }
        }
        view_ordermes.setMes(orderDetail, ordershowStauts);
    }


    /**
     * Parses origin and destination into CoordinateBean, then places the two markers or moves
     * them. Latitude and longitude strings go through Double.parseDouble, so a non-numeric value
     * throws NumberFormatException out of sendDetailMes.
     */
    private void drawStartAndEndMarkers(OrderDetail orderDetail) {

        //初始化地图起点终点
        startCoordinate = new CoordinateBean(orderDetail.origin);
        endCoordinate = new CoordinateBean(orderDetail.destination);

        if (startMarker == null) {
            startMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude))));
        } else {
            startMarker.setPosition(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)));
        }

        // The start icon is rebuilt from a new view on each call, so its bubble follows the
        // status: "3" and "9" show the window, each with its own prompt, and any other status
        // hides it.
        View startView = LayoutInflater.from(this).inflate(R.layout.netcar_icon_start, null);
        final TextView tv_startaddress = (TextView) startView.findViewById(R.id.address);
        tv_startaddress.setText(orderDetail.startaddress);
        tv_startaddress.setVisibility(View.VISIBLE);
        final LinearLayout window = (LinearLayout) startView.findViewById(R.id.window);
        if ("3".equals(orderDetail.status)) {
            TextView tv_text_black = (TextView) startView.findViewById(R.id.tv_text_black);
            tv_text_black.setText("在这里上车");
            tv_text_black.setTextColor(Color.BLACK);
            window.setVisibility(View.VISIBLE);
        } else if ("9".equals(orderDetail.status)) {
            TextView tv_text_black = (TextView) startView.findViewById(R.id.tv_text_black);
            tv_text_black.setText("司机接驾中");
            tv_text_black.setTextColor(Color.BLACK);
            window.setVisibility(View.VISIBLE);
        } else {
            window.setVisibility(View.GONE);
        }
        startMarker.setIcon(BitmapDescriptorFactory.fromView(startView));

        // The end icon is built only when the marker is first created; later calls only move it,
        // so its label keeps the first reachaddress.
        if (endMarker == null) {
            View endView = LayoutInflater.from(this).inflate(R.layout.netcar_icon_reach, null);
            TextView tv_endaddress = (TextView) endView.findViewById(R.id.address);
            tv_endaddress.setVisibility(View.VISIBLE);
            tv_endaddress.setText(orderDetail.reachaddress);
            endMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude))).icon(BitmapDescriptorFactory.fromView(endView)));
        } else {
            endMarker.setPosition(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)));
        }

        // This tag keeps buildInfoWindow from returning a window for the start marker.
        startMarker.setTitle(WINDOW_START);
    }

    /**
     * 自定义view并且绑定数据方法
     *
     * @param marker 点击的Marker对象
     * @return 返回自定义窗口的view
     */
    private View buildInfoWindow(Marker marker) {
        // Only a marker titled WINDOW_CAR gets a window, and only while the order status is "4";
        // every other case returns null.
        Log.i("TortaVikOrder", "marker_title:" + marker.getTitle());
        if (WINDOW_CAR.equals(marker.getTitle())) {
            View infoWindowView = View.inflate(this, R.layout.gps_map_tortavik, null);
            RelativeLayout rl_mapinfo_1 = (RelativeLayout) infoWindowView.findViewById(R.id.rl_mapinfo_1);
            RelativeLayout rl_mapinfo_2 = (RelativeLayout) infoWindowView.findViewById(R.id.rl_mapinfo_2);
            TextView tv_distance_start = (TextView) infoWindowView.findViewById(R.id.tv_distance_start);
            TextView tv_time_start = (TextView) infoWindowView.findViewById(R.id.tv_time_start);
            TextView tv_totprice = (TextView) infoWindowView.findViewById(R.id.tv_totprice);
            // Meters become kilometers rounded half-up to one decimal. For example, an alldistance
            // of 12345 becomes 12.345 and is shown as 12.3; alltime is shown as a double such as
            // 10.0.
            float temp = alldistance / 1000f;
            float disatance = new BigDecimal(temp).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            if (orderDetail.status.equals("4")) {
                try {
                    tv_time_start.setText(String.valueOf(alltime));
                    tv_distance_start.setText(String.valueOf(disatance));
                    rl_mapinfo_1.setVisibility(View.GONE);
                    rl_mapinfo_2.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.i("TortaVikOrder", e.getMessage());
                }
                return infoWindowView;
            }
            return null;
        }
        return null;
    }

    /**
     * Plans a drive route between the driver's previous and current positions and hands it to the
     * car marker. The car type from getDriverRouteline goes through Integer.valueOf as the
     * DriveRouteQuery mode. An empty type returns before pointsDP is changed.
     */
    private void drawRouteFromDriver(final LatLng myposition, final boolean isfirst) {

        final String carType = iTortaVikOrderDetailPresent.getDriverRouteline();

        if (StringUtils.isEmpty(carType)) {
            return;
        }

        // Drops the oldest position when two are held; on the very first call it adds the position
        // twice, so from and to are the same point.
        if (pointsDP.size() > 1) {
            pointsDP.remove(0);
        } else {
            pointsDP.add(myposition);
        }

        pointsDP.add(myposition);

        LatLonPoint fromPoint = new LatLonPoint(pointsDP.get(0).latitude, pointsDP.get(0).longitude);
        LatLonPoint toPoint = new LatLonPoint(pointsDP.get(1).latitude, pointsDP.get(1).longitude);

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(carType), null, null, "");

        // Each call creates its own RouteSearch, and the result arrives later in
        // onDriveRouteSearched.
        RouteSearch routeSearch = MapUtils.createRouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                Log.i("TortaVikOrder", "网约车路径规划结果：" + i);

                // Only result code 1000 with a non-null path list is used; other results are just
                // logged.
                if (i == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    // this here is the anonymous listener of this one search, not the activity.
                    synchronized (this) {
                        if (driveRouteResult.getPaths().size() > 0) {

                            // Only the first path is used; the polylines of its steps are joined
                            // in order into points.
                            final DrivePath drivePath = driveRouteResult.getPaths().get(0);

                            //清空points避免重复添加
                            points.clear();
                            for (DriveStep step : drivePath.getSteps()) {
                                for (LatLonPoint latonpoint : step.getPolyline()) {
                                    LatLng latLng = new LatLng(latonpoint.getLatitude(), latonpoint.getLongitude());
                                    points.add(latLng);
                                }
                            }

                            Log.i("TortaVikOrder", "points:" + points.size());
                            canvaLineWaittime = 0 / points.size();
                            moveCarAlongRoute();
                            // With isfirst set, canvaHandler also starts a search from the car's
                            // new position to the start point.
                            if (isfirst) {
                                canvaHandler.sendMessageDelayed(canvaHandler.obtainMessage(), 0);
                            }

                            Log.i("TortaVikOrder", "路线绘制间隔时间：" + canvaLineWaittime);
                        } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {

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
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 路线绘制
     */
    private void drawRouteToEnd(final Double lat, final Double lon) {

        // Needs the destination set by drawStartAndEndMarkers; without it nothing is planned.
        if (endCoordinate == null) {
            return;
        }

        final String carType = iTortaVikOrderDetailPresent.getDriverRouteline();
        if (StringUtils.isEmpty(carType)) {
            return;
        }
        LatLonPoint fromPoint = new LatLonPoint(lat, lon);
        LatLonPoint toPoint = new LatLonPoint(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude));

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(carType), null, null, "");

        RouteSearch routeSearch = MapUtils.createRouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                Log.i("TortaVikOrder", "网约车路径规划结果：" + i);

                if (i == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                    synchronized (this) {

                        final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        // Distance stays in meters. The duration in seconds is integer-divided by
                        // 60 before ceil, so 605 s gives 10 and alltime ends up in whole minutes.
                        alldistance = drivePath.getDistance();
                        Long temp = drivePath.getDuration() / 60;
                        alltime = Math.ceil(temp.doubleValue());
                        //清空路线
                        routeLinePoints.clear();
                        for (DriveStep step : drivePath.getSteps()) {
                            for (LatLonPoint latonpoint : step.getPolyline()) {
                                LatLng latLng = new LatLng(latonpoint.getLatitude(), latonpoint.getLongitude());
                                routeLinePoints.add(latLng);
                            }
                        }
                        // Draws the new line; drawRoutePolyline then schedules removal of the
                        // older one.
                        drawRoutePolyline();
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
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 绘制一个平滑移动的Marker
     */
    private void moveCarAlongRoute() {


        // The smooth marker is created once and reused for every later route.
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);
            // 设置滑动的图标
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.whitecar));
        }


        // An empty route leaves the marker where it is.
        if (points.size() < 1) {
            return;
        }

        // The marker's path starts at the index that calShortestDistancePoint returns for the
        // route's first point, and that entry is replaced by the first point. subList is a view
        // backed by points, so later changes to points reach it.
        LatLng position1 = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, position1);
        points.set(pair.first, position1);

        List<LatLng> subList = points.subList(pair.first, points.size());

        smoothMarker.setPoints(subList);
        // The underlying marker gets the car tag, so buildInfoWindow recognises it.
        if (smoothMarker.getMarker() != null) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
        }
        smoothMarker.setTotalDuration(moveingDuration);
        smoothMarker.startSmoothMove();

        // During status "4" the car's info window is opened so it shows distance and time.
        if (orderDetail.status.equals("4")) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
            smoothMarker.getMarker().showInfoWindow();
        }


    }

    /**
     * 绘制路线，两条折线交替使用，旧线延时移除
     */
    private void drawRoutePolyline() {

        // A new PolylineOptions is made on each call because addAll appends, so reusing the old
        // options would keep points from earlier routes.
        polylineOptions = new PolylineOptions();

        // isCanvaOne picks the slot: the line already in that slot is removed, the new line goes
        // into it, and the flag flips to the other slot.
        if (isCanvaOne){
            if (polyline != null) {
                polyline.remove();
            }
        }else {
            if (polylinetwo != null) {
                polylinetwo.remove();
            }
        }

        // A single texture at index 0 paints the whole line.
        List<BitmapDescriptor> textures = new ArrayList<>();
        textures.add(BitmapDescriptorFactory.fromResource(R.drawable.map_alr));
        List<Integer> indexs = new ArrayList<>();
        indexs.add(0);
        polylineOptions.setCustomTextureList(textures);
        polylineOptions.setCustomTextureIndex(indexs);
        if (isCanvaOne) {
            polyline = aMap.addPolyline(polylineOptions
                    .addAll(routeLinePoints)
                    .width(60)
                    .color(Color.parseColor("#1ecb9d")));
            isCanvaOne = false;
        } else {
            polylinetwo = aMap.addPolyline(polylineOptions
                    .addAll(routeLinePoints)
                    .width(60)
                    .color(Color.parseColor("#1ecb9d")));
            isCanvaOne = true;
        }

        // 500 ms later canvalineHandler removes the line in the slot the flag now points to, which
        // is the older one. Example: with isCanvaOne true, the new line goes into polyline, the
        // flag becomes false, and polylinetwo is removed later.
        Message message = canvalineHandler.obtainMessage();
        canvalineHandler.sendMessageDelayed(message, 500);

    }

    /**
     * Each message starts a route search from the smooth marker's current position to the start
     * point. Distance and time are taken from it in every status except "4", and the route line is
     * redrawn only in status "10". Like the other searches, it needs a non-empty car type.
     */
    Handler canvaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String carType = iTortaVikOrderDetailPresent.getDriverRouteline();

            if (StringUtils.isEmpty(carType)) {
                return;
            }
            LatLng tempMark = smoothMarker.getPosition();
            LatLonPoint fromPoint = new LatLonPoint(tempMark.latitude, tempMark.longitude);
            LatLonPoint toPoint = new LatLonPoint(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));

            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, Integer.valueOf(carType), null, null, "");

            RouteSearch routeSearch = MapUtils.createRouteSearch(TortaVikOrderDetailActivity.this);
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    Log.i("TortaVikOrder", "网约车路径规划结果：" + i);

                    if (i == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        synchronized (this) {
                            if (driveRouteResult.getPaths().size() > 0) {

                                final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                                // In status "4", alldistance and alltime hold drawRouteToEnd's
                                // route to the destination, so this search leaves them alone.
                                if (!orderDetail.status.equals("4")) {
                                    alldistance = drivePath.getDistance();
                                    Long temp = drivePath.getDuration() / 60;
                                    alltime = Math.ceil(temp.doubleValue());
                                }
                                if (orderDetail.status.equals("10")) {
                                    routeLinePoints.clear();
                                    for (DriveStep step : drivePath.getSteps()) {
                                        for (LatLonPoint latonpoint : step.getPolyline()) {
                                            LatLng latLng = new LatLng(latonpoint.getLatitude(), latonpoint.getLongitude());
                                            routeLinePoints.add(latLng);
                                        }
                                    }
                                    drawRoutePolyline();
                                }

                            } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {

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
            routeSearch.calculateDriveRouteAsyn(query);
        }
    };
    /**
     * While true, the next drawRoutePolyline fills polyline and a pending canvalineHandler message
     * removes polyline.
     */
    boolean isCanvaOne = true;
    /**
     * Also carries the zoomRetryRunnable posts, so removeCallbacksAndMessages in onDestroy cancels
     * both.
     */
    Handler canvalineHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isCanvaOne) {
                if (polyline != null)
                    polyline.remove();
            } else {
                if (polylinetwo != null)
                    polylinetwo.remove();
            }
        }
    };

    private final Runnable zoomRetryRunnable = new Runnable() {
        @Override
        public void run() {
            zoomToFitRoute();
        }
    };

    /**
     * 根据定位点，起始点和终点获取地图显示范围，行程中分别就起点终点位置的两种情况讨论
     */
    private void zoomToFitRoute() {

        // The bottom padding is the measured height of whichever panel is visible. Until layout
        // has measured it the height is 0, and the fit is retried after 300 ms, replacing any
        // retry still pending.
        int StatusBarHeight;

        if (view_evaluate.getVisibility() == View.VISIBLE) {
            StatusBarHeight = view_evaluate.getMeasuredHeight();
        } else {
            StatusBarHeight = view_ordermes.getMeasuredHeight();
        }

        if (StatusBarHeight == 0) {
            canvalineHandler.removeCallbacks(zoomRetryRunnable);
            canvalineHandler.postDelayed(zoomRetryRunnable, 300);
            return;
        }
        try {
            LatLngBounds bounds = null;
            // Statuses "9" and "3" with a known driver frame the driver and the start; "4" frames
            // the driver and the destination; anything else frames start and destination. Padding
            // is 200 px on the left and right, twice the title bar plus tip bar height on top, and
            // the panel height at the bottom, animated over 1000 ms.
            if (driverPositionResponse != null && ("9".equals(orderDetail.status) || "3".equals(orderDetail.status))) {
                bounds = buildBounds(Double.valueOf(driverPositionResponse.location.split(",")[0]), Double.valueOf(driverPositionResponse.location.split(",")[1]), Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));
                aMap.animateCamera(CameraUpdateFactory
                                .newLatLngBoundsRect(bounds, 200, 200, (titleView.getHeight() + rl_topmes.getHeight()) * 2, StatusBarHeight),
                        1000, null
                );
                // Only the driver-to-start framing reports setRefreshSuccess(true) to the
                // presenter.
                iTortaVikOrderDetailPresent.setRefreshSuccess(true);
            } else if (driverPositionResponse != null && "4".equals(orderDetail.status)) {
                bounds = buildBounds(Double.valueOf(driverPositionResponse.location.split(",")[0]), Double.valueOf(driverPositionResponse.location.split(",")[1]), Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude));
                aMap.animateCamera(CameraUpdateFactory
                                .newLatLngBoundsRect(bounds, 200, 200, (titleView.getHeight() + rl_topmes.getHeight()) * 2, StatusBarHeight),
                        1000, null
                );
            } else {
                bounds = buildBounds(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude), Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude));
                aMap.animateCamera(CameraUpdateFactory
                                .newLatLngBoundsRect(bounds, 200, 200, (titleView.getHeight() + rl_topmes.getHeight()) * 2, StatusBarHeight),
                        1000, null
                );
            }

            defalutScale = aMap.getCameraPosition().zoom;
        } catch (Exception e) {
            Log.i("TortaVikOrder", "地图缩放异常：" + e.getMessage());
        }
    }

    /**
     * Sorts two latitude and longitude pairs into corners: after the swaps, x1 and y1 hold the
     * larger latitude and longitude and x2 and y2 the smaller. Example: (30, 120) and (31, 119)
     * give northeast (31, 120) and southwest (30, 119). A null argument throws when it is unboxed
     * in the comparison.
     */
    public static LatLngBounds buildBounds(Double x1, Double y1, Double x2,
                                           Double y2) {
        // 东北
        if (!(x1 >= x2)) {
            Double temp = x1;
            x1 = x2;
            x2 = temp;
        }

        if (!(y1 >= y2)) {
            Double temp = y1;
            y1 = y2;
            y2 = temp;
        }


        LatLng northeast = new LatLng(x1, y1);
        LatLng southwest = new LatLng(x2, y2);

        return new LatLngBounds(southwest, northeast);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showRequestDialog() {

    }

    @Override
    public void hideRequestDialog() {

    }

    @Override
    public void setListenerAction(View v) {

    }

    /**
     * Both adapter methods build the same view through buildInfoWindow. The 1000 ms update time
     * has the car's window rebuilt each second, so it picks up new alldistance and alltime values.
     */
    AMap.ImageInfoWindowAdapter imageInfoWindowAdapter = new AMap.ImageInfoWindowAdapter() {
        @Override
        public View getInfoWindow(final Marker marker) {
            return buildInfoWindow(marker);
        }

        @Override
        public View getInfoContents(final Marker marker) {
            return buildInfoWindow(marker);
        }

        @Override
        public long getInfoWindowUpdateTime() {
            return 1000;
        }
    };

    /***
     * 显示安心中心模块
     */
    private void showSafeCenter() {
        // Without a login the user is sent to log in and no dialog is shown. The dialog is created
        // once and reused, and hasContact is applied after show().
        if (!CoachConfig.isLogin){
            goLogin();
            return;
        }
        if (safeCenterDialog == null) {
            safeCenterDialog = new SafeCenterDialog(TortaVikOrderDetailActivity.this, outClickListener);
        }
        safeCenterDialog.show();
        safeCenterDialog.setContactShow(hasContact);

        // A listener is set each time the dialog is shown, after the constructor's
        // outClickListener. Police and contact open their screens, while share closes the dialog
        // and opens the share guide.
        safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {
            @Override
            public void policeCallOnClickListener() {

                Intent intent = new Intent(TortaVikOrderDetailActivity.this,NetCarOnekeyAlarmActivity.class);
                startActivity(intent);

            }

            @Override
            public void contactOnClickListener() {

                Intent intent =new Intent(TortaVikOrderDetailActivity.this,NetCarAddEmergencyActivity.class);
                startActivity(intent);

            }

            @Override
            public void shareOnClickListener() {
                safeCenterDialog.dismiss();
                showShareGuide();
            }


            @Override
            public void closeOnClickListener() {

            }

            @Override
            public void settingContactTopOnClickListener(LinearLayout ll_top) {
            }


        });
    }

    /***
     * 显示同行行程查看分享指引
     */
    private void showShareGuide() {
        // Created once; showing it and setting its listener are skipped while it is already
        // visible.
        if (shareGuideDialog == null)
            shareGuideDialog = new ShareGuideDialog(this, R.style.theme_dialog_alltransparents);
        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();

            shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {

                }
            });
        }
    }

    /**
     * Handlers that all do nothing, passed to the SafeCenterDialog constructor.
     */
    private SafeCenterDialog.OutClickListener outClickListener = new SafeCenterDialog.OutClickListener() {
        @Override
        public void policeCallOnClickListener() {
        }
        @Override
        public void contactOnClickListener() {
        }
        @Override
        public void shareOnClickListener() {
        }

        @Override
        public void closeOnClickListener() {

        }

        @Override
        public void settingContactTopOnClickListener(LinearLayout ll_top) {
        }
    };
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * Builds baseUrl + path + "?orderno=…&businesscode=…&fromto=android&token=…" from the current
     * order number, business code and session token, then opens it in WebBrowseActivity under the
     * "url" key.
     */
    private void openWebPage(String url) {
        String baseUrl = ApiConfig.baseUrl;
        String p1 = "orderno=" + orderno;
        String p2 = "businesscode=" + businessCode;
        String p3 = "token=" + UserSession.getToken();
        Intent intent = new Intent(mContext, WebBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", baseUrl + url + "?" + p1 + "&" + p2 + "&fromto=android" + "&" + p3);
        intent.putExtras(bundle);
        openActivity(intent);
    }
}
