/*
 * Shows a single ride order on an AMap map and in a bottom panel, with the title, tip text, panels
 * and map drawing chosen from the order's status string. initData2 builds the views, creates the
 * order-detail, evaluation and safety-center presenters, asks for the order, and then sets up the
 * map. The detail presenter reports back through sendDetailMes, sendDetailMesRefresh and setdpMes.
 * A detail refresh places the start and end markers, fits the camera and rebuilds the panels.
 * Driver-position updates start AMap drive-route searches; their points move a car marker and feed
 * a route polyline, which is drawn into two alternating slots so the old line is removed only
 * after the new one is on screen.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.taxi.tortavik.bean.CoordinateBean;
import cn.ralledor.phone.taxi.tortavik.bean.DriverPositionResponse;
import cn.ralledor.phone.taxi.tortavik.bean.OrderDetail;
import cn.ralledor.phone.taxi.tortavik.bean.Orderstatus;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderDetailPresent;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderEvaluatePresent;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikOrderMesPresent;
import cn.ralledor.phone.taxi.tortavik.present.ISafeCenterPresent;
import cn.ralledor.phone.taxi.tortavik.present.impl.TortaVikOrderDetailPresent;
import cn.ralledor.phone.taxi.tortavik.present.impl.TortaVikOrderEvaluatePresent;
import cn.ralledor.phone.taxi.tortavik.present.impl.SafeCenterPresent;
import cn.ralledor.phone.taxi.tortavik.view.JourneyTracking;
import cn.ralledor.phone.taxi.tortavik.view.OrderEvaluate;
import cn.ralledor.phone.taxi.tortavik.view.OrderMes;
import cn.ralledor.phone.taxi.tortavik.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.tortavik.view.ShareGuideDialog;
import cn.ralledor.phone.taxi.ui.NetCarIndexActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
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
import com.amap.api.services.route.WalkRouteResult;

import app.config.ApiEndpoints;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;

import session.SessionStore;

/**
 * 网约车订单详情
 */
public class TortaVikOrderDetailActivity extends BaseMapActivity implements AMapLocationListener, ITortaVikOrderDetailPresent.ITortaVikOrderdetailView {


    /**
     * Detail presenter: it fetches the order and the driver position, and getDriverRouteline
     * supplies the drive-route mode string that every route query here parses with
     * Integer.valueOf.
     */
    ITortaVikOrderDetailPresent iTortaVikOrderDetailPresent;
    ITortaVikOrderEvaluatePresent iTortaVikOrderEvaluatePresent;
    /**
     * Latest order from the presenter. refreshOrderView, zoomMap, setdpMes and the route callbacks
     * read orderDetail.status with no null check, so they need a detail to have arrived first.
     */
    OrderDetail orderDetail;
    String orderno;
    /**
     * Display code handed to view_ordermes.setMes. refreshOrderView picks it from the status, for
     * example status "6" with isduty "0" gives "7", and status "8" gives "5"; statuses with no
     * case keep the previous value.
     */
    String ordershowStauts;
    /**
     * Flipped on each refreshOrderView pass for an unevaluated finished order (status "5"), so
     * ordershowStauts alternates between "4" and "8"; showevalutate sets it to false.
     */
    boolean isshowdrivermes = true;//司机信息和服务评价切换
    private JourneyTracking journeyTracking;//行程跟踪控件
    PopupWindow popupWindowJourney;//行程跟踪窗口
    boolean showevaluate = false;//是否展示评价界面
    boolean showdetailmes = false;//是否展示详情
    CoordinateBean endCoordinate;//结束点
    CoordinateBean startCoordinate;//起始点
    private Marker endMarker;//到达点
    private Marker startMarker;//出发点
    /**
     * Route distance in metres from the latest AMap drive path; the car info window shows it in
     * kilometres.
     */
    float alldistance;//总共行驶距离
    /**
     * Route duration in whole minutes from the latest drive path; the car info window shows it
     * during the trip.
     */
    double alltime;//总共行驶时间
    /**
     * Last driver position. Its location string is split on "," and index 0 is passed as latitude
     * and index 1 as longitude, e.g. "30.1,120.2" gives latitude 30.1 and longitude 120.2.
     */
    DriverPositionResponse driverPositionResponse;//司机位置
    /**
     * Set to moveingDuration / points.size() in long arithmetic; with moveingDuration at 0 the
     * result is 0 for any point count.
     */
    long canvaLineWaittime = 0;//网约车地图绘制频率，单位：毫秒/秒
    MyLocationStyle myLocationStyle;
    /**
     * Total animation time given to the car marker and used as the numerator of canvaLineWaittime.
     */
    private static final int moveingDuration = 0;// 移动时间
    SmoothMoveMarker smoothMarker;//车标
    /**
     * Marker titles act as tags: getInfoWindowView builds a view only for a marker titled
     * WINDOW_CAR, so the start marker gets no custom window.
     */
    private final String WINDOW_START = "0";
    private final String WINDOW_CAR = "1";
    /**
     * Camera zoom read right after zoomMap issues its camera animation.
     */
    private float defalutScale;//地图初始缩放大小
    /**
     * While true, setdpMes only re-fits the camera and skips route searches. zoomMap sets it when
     * status "9" or "10" has no driver location, and its driver-to-start branch and the panel's
     * location() callback clear it.
     */
    private boolean isScaleCar = false;
    private boolean isScaleStart = false;

    private RelativeLayout rl_topmes;//顶部订单详情信息
    private TextView tv_tip;//提示文字

    OrderMes view_ordermes;//底部内容区
    OrderEvaluate view_evaluate;
    boolean iscanvaStartEndPoint = false;//是否滑动到轨迹起始点
    /**
     * Passed to the safety-center dialog to choose whether the contact row is shown.
     */
    private boolean hasContact = false;//是否有紧急联系人
    /**
     * Flattened points of the latest driver-movement path. The route callback rewrites them and
     * moveCarMarker animates them right away.
     */
    volatile List<LatLng> points = new ArrayList<>();
    /**
     * Holds the previous and current driver positions as the two ends of the movement route;
     * searchDriverRoute keeps it at exactly two entries.
     */
    List<LatLng> pointsDP = new ArrayList<>();
    /**
     * Points of the latest route line, either driver to destination or car to pickup, that
     * drawRouteLine turns into a polyline.
     */
    List<LatLng> routeLinePoints = new ArrayList<>();
    PolylineOptions polylineOptions;
    ProgressDialog progressDialog;//网络请求框
    /**
     * polyline and polylinetwo are two slots that drawRouteLine fills in turn, chosen by
     * isCanvaOne, so the previous line can stay visible until the new one is drawn.
     */
    Polyline polyline;//接单阶段-绘制路线时展示的线条
    Polyline polylinetwo;
    /**
     * 高德定位
     */
    private AMapLocationClient locationClient = null;
    /**
     * Rebuilt on every initMap call; it asks for device-sensor, GPS-first fixes every 1000 ms.
     */
    private AMapLocationClientOption locationOption = null;
    private SafeCenterDialog safeCenterDialog;//安全中心
    private ISafeCenterPresent iSafeCenterPresent;
    private ShareGuideDialog shareGuideDialog;//分享提示框

    /**
     * Tears down the presenter and the location client, then drops queued handler work, including
     * pending polyline removals and zoom retries, so none of it runs against a destroyed map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        iTortaVikOrderDetailPresent.onDestory();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        stopLocation();
        canvaHandler.removeCallbacksAndMessages(null);
        canvalineHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private String classFrom;

    /**
     * Order matters: views first, then initData, which wires the panels to the presenters and
     * requests the order, then initMap, which creates aMap and the location client.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("订单详情", R.drawable.title_bar_back, 0);
        setContentView(R.layout.tortavik_activity_order_detail2);
        initViews();
        initData();
        initMap(savedInstanceState);
    }
    /**
     * Both bottom panels start hidden; refreshOrderView makes one visible once a detail arrives.
     */
    private void initViews() {
        tv_tip = findViewById(R.id.tv_tip);


        view_ordermes.setVisibility(View.GONE);
        view_evaluate.setVisibility(View.GONE);
    }
    /**
     * Callbacks from the bottom OrderMes panel, registered in initData through view_ordermes.init.
     */
    ITortaVikOrderMesPresent.IPTortaVikOrderMes ipTortaVikOrderMes = new ITortaVikOrderMesPresent.IPTortaVikOrderMes() {
        @Override
        public void shareRoute() {
            // The safety presenter is prepared with controllBeforeView before it starts the route
            // share.
            iSafeCenterPresent.controllBeforeView();
            iSafeCenterPresent.routerShare();
        }

        @Override
        public void showJourneyTracking() {
            showJourneyTrackingWindow();
        }

        @Override
        public void cancelRule() {
            openWebPage("public/www/netcar/help/netcar-carpool-cancelrule.html");//取消规则
        }

        @Override
        public void priceRule() {
            openWebPage("public/www/tortavik/help/tortavik-carpool-feedetail2.html");//费用明细
        }

        @Override
        public void refreshOrderDetail() {
            iTortaVikOrderDetailPresent.searchOrderDetail();//刷新订单详情
        }

        @Override
        public void callphonePay() {
            // Hands the order number to the payment screen and finishes this one, so going back
            // from payment does not return here.
            Intent intent  = new Intent(TortaVikOrderDetailActivity.this, TortaVikWaitPayActivity.class);
            intent.putExtra("orderno", orderno);
            startActivity(intent);
            finish();
        }

        @Override
        public void refreshview() {
            refreshOrderView();
        }

        @Override
        public void showevalutate() {
            // Swaps the bottom area to the evaluation panel. commentstatus "1" means a comment
            // already exists, so it is fetched from the server; any other value shows the empty
            // start state. A null commentstatus throws here.
            view_evaluate.setVisibility(View.VISIBLE);
            view_ordermes.setVisibility(View.GONE);
            isshowdrivermes = false;
            //这里判断评价页内容
            if (orderDetail.commentstatus.equals("1")) {//已经评价过，进行网络请求获取
                iTortaVikOrderEvaluatePresent.getCommentInfo();
            } else {
                view_evaluate.setViewShow(Orderstatus.evalute_start);
            }
        }

        @Override
        public void showSafe() {
            showSafeCenter();
        }

        @Override
        public void location() {
            //定位
            isScaleCar = false;
            zoomMap();
        }
    };
    @Override
    protected void onLeftButtonClick(TextView viewById) {
        // When the caller passed classFrom "orderFill", the title-bar back button and the system
        // back key both go to the ride index instead of the previous screen.
        if ("orderFill".equals(classFrom)) {
            backToIndex();
        } else {
            super.onLeftButtonClick(viewById);
        }
    }

    @Override
    public void onBackPressed() {
        if ("orderFill".equals(classFrom)) {
            backToIndex();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * 返回网约车首页
     */
    private void backToIndex() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing NetCarIndexActivity in
        // the task; finish also closes this screen.
        Intent intent = new Intent(TortaVikOrderDetailActivity.this, NetCarIndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化订单数据
     */
    private void initData() {
        // Both values come from the launching intent; orderno keys every presenter call, web page
        // and payment hand-off here.
        orderno = getIntent().getStringExtra("orderno");
        classFrom = getIntent().getStringExtra("classFrom");
        // The evaluation presenter must exist before view_evaluate.setPresent below receives it.
        iTortaVikOrderEvaluatePresent = new TortaVikOrderEvaluatePresent(this, orderno, ipTortavikOrderEvaluate);
        iTortaVikOrderDetailPresent = new TortaVikOrderDetailPresent(TortaVikOrderDetailActivity.this, orderno);
        // The view is attached before onCreate and the first searchOrderDetail, so the presenter
        // has a target for its callbacks.
        iTortaVikOrderDetailPresent.setIView(this);
        iTortaVikOrderDetailPresent.onCreate(mContext);
        iTortaVikOrderDetailPresent.searchOrderDetail();
        view_ordermes.init(ipTortaVikOrderMes);
        view_evaluate.setPresent(iTortaVikOrderEvaluatePresent);
        view_evaluate.setiViewTortavikEvaluate(iViewTortavikEvaluate);
        iSafeCenterPresent = new SafeCenterPresent(this);
    }

    @Override
            public void setListenerAction(View view) {

        }

    /**
     * 设置此map
     *
     * @param savedInstanceState
     */
    protected void initMap(Bundle savedInstanceState) {
        MapView mapView = findViewById(R.id.map);
        mMapView = mapView;
        if (null == mapView) {
            return;
        }
        // MapView.onCreate must receive the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (null == aMap) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);

            myLocationStyle = new MyLocationStyle();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            // The blue location dot stays off until refreshOrderView reaches status "3" or "9".
            aMap.setMyLocationEnabled(false);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_youlejuan));// 设置小蓝点的图标
            myLocationStyle.myLocationType(6);
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            // This later call overrides the setMyLocationButtonEnabled(true) above, so the
            // built-in location button ends up hidden.
            uiSettings.setMyLocationButtonEnabled(false);
            aMap.setMyLocationStyle(myLocationStyle);
            // Routes all marker info windows through getInfoWindowView, which only builds one for
            // the car marker during the trip.
            aMap.setInfoWindowAdapter(imageInfoWindowAdapter);

        }
        // The client is created once and reused; startLocation and stopLocation act on it only
        // when it is non-null.
        if (null == locationClient) {
            locationClient = MapUtils.createLocationClient(mContext);
        }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        locationOption.setGpsFirst(true);
        locationOption.setInterval(1000);
        if (null != locationClient) {
            // Fixes are delivered to this activity's onLocationChanged.
            locationClient.setLocationListener(this);
        }
    }

    /**
     * The evaluation presenter asks for a detail refresh, which returns through the detail
     * presenter's callbacks.
     */
    ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate ipTortavikOrderEvaluate = new ITortaVikOrderEvaluatePresent.IPTortavikOrderEvaluate() {
        @Override
        public void refreshDetail() {
            iTortaVikOrderDetailPresent.searchOrderDetail();
        }
    };
    /**
     * 订单详情信息获取
     *
     * @param orderDetail
     */
    @Override
    public void sendDetailMes(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Callbacks from the evaluation panel. Cancelling without submitting only rebuilds the panels
     * from the cached detail; after a submit the order is fetched again so commentstatus and the
     * panels reflect the new comment.
     */
    OrderEvaluate.IViewTortavikEvaluate iViewTortavikEvaluate = new OrderEvaluate.IViewTortavikEvaluate() {
        @Override
        public void cancel_nocommit() {
            refreshOrderView();
        }

        @Override
        public void cancel_commit() {
            iTortaVikOrderDetailPresent.searchOrderDetail();
        }
    };
    /**
     * 下面详情信息显示
     *
     * @param orderDetail
     */
    @Override
    public void sendDetailMesRefresh(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        iSafeCenterPresent.setOrderRelatived(orderDetail.orderno, orderDetail.status);
        zoomMap();
        showStartEndMarkers(orderDetail);//起点终点展示
        //显示行程信息
        refreshOrderView();
    }

    @Override
            public void onLocationChanged(AMapLocation location) {

        }

    @Override
    public void showRequestDialog() {

    }

    @Override
    public void hideRequestDialog() {

    }

    /**
     * Deferred zoomMap call, posted on canvalineHandler while the bottom panel still has no
     * measured height.
     */
    private final Runnable zoomMapRunnable = new Runnable() {
        @Override
        public void run() {
            zoomMap();
        }
    };

    /**
     * 计算起点终点距离，并相应缩放
     */
    private void zoomMap() {
        // Uses whichever bottom panel is showing. Its height is 0 until it has been laid out.
        int mapBottom = (view_evaluate.getVisibility() == View.VISIBLE ? view_evaluate : view_ordermes).getMeasuredHeight();
        if (mapBottom == 0) {
            // Removing first keeps at most one pending retry; the zoom is retried every 300 ms
            // until the panel has a height.
            canvalineHandler.removeCallbacks(zoomMapRunnable);
            canvalineHandler.postDelayed(zoomMapRunnable, 300);
            return;
        }
        try {
            // With no driver location in status "9" or "10" the flag goes up, so setdpMes keeps
            // calling zoomMap. Once a location arrives, zoomMap takes the driver-to-pickup branch,
            // which clears the flag, and later positions trigger route searches.
            if ((driverPositionResponse == null || StringUtils.isBlank(driverPositionResponse.location)) && (("9".equals(orderDetail.status) || "10".equals(orderDetail.status)))) {
                isScaleCar = true;
            }
            // Example: status "4" with location "30.1,120.2" passes this outer test because "4" is
            // not 3/9/10, fails the inner test because the location exists and the status is "4",
            // and so frames driver and destination.
            if (driverPositionResponse == null || StringUtils.isBlank(driverPositionResponse.location) || !("3".equals(orderDetail.status) || "9".equals(orderDetail.status) || "10".equals(orderDetail.status))) {
                if (driverPositionResponse == null || StringUtils.isBlank(driverPositionResponse.location) || !("4".equals(orderDetail.status) || orderDetail.status.equals("15"))) {
                    // 起点到终点的距离
                    LatLngBounds latLngBounds = getLatLngBounds(Double.valueOf(startCoordinate.latitude),
                            Double.valueOf(startCoordinate.longitude), Double.valueOf(endCoordinate.latitude),
                            Double.valueOf(endCoordinate.longitude));
                    // The animation runs for 1000 ms with no completion callback.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 200, 200, (baseTitleView.getHeight() + rl_topmes.getHeight()) * 2, mapBottom), 1000, null);
                } else {
                    //司机位置到终点的距离
                    LatLngBounds latLngBoundsMid = getLatLngBounds(Double.valueOf(driverPositionResponse.location.split(",")[0]), Double.valueOf(driverPositionResponse.location.split(",")[1]), Double.valueOf(endCoordinate.latitude), Double.valueOf(endCoordinate.longitude));
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBoundsMid, 200, 200, (baseTitleView.getHeight() + rl_topmes.getHeight()) * 2, mapBottom), 1000, null);
                }
            } else {
                //司机位置到起点的距离
                isScaleCar = false;
                LatLngBounds latLngBoundsStart = getLatLngBounds(Double.valueOf(driverPositionResponse.location.split(",")[0]), Double.valueOf(driverPositionResponse.location.split(",")[1]), Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBoundsStart, 200, 200, (baseTitleView.getHeight() + rl_topmes.getHeight()) * 2, mapBottom), 1000, null);
                // Only the driver-to-pickup framing reports success to the presenter.
                iTortaVikOrderDetailPresent.setRefreshSuccess(true);
            }
            defalutScale = aMap.getCameraPosition().zoom;
        } catch (Exception e) {
            new StringBuilder().append("地图缩放异常：").append(e.getMessage());
        }
    }

    /**
     * Parses origin and destination into coordinates and keeps one start marker and one end
     * marker. The start marker is moved and gets a new icon on every call, so its tip follows the
     * status: "3" shows the boarding hint, "9" a walk-by deadline with obviousshow in orange, "10"
     * driver arrived; any other status hides the tip. The end marker's icon and address are set
     * only when it is first created; later calls just move it.
     */
    private void showStartEndMarkers(OrderDetail orderdetail) {

        startCoordinate = new CoordinateBean(orderdetail.origin);
        endCoordinate = new CoordinateBean(orderdetail.destination);
        if (null == startMarker) {
            startMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)))
                    .anchor(0.5f, 0.6f));
        } else {
            startMarker.setPosition(new LatLng(Double.parseDouble(startCoordinate.latitude), Double.parseDouble(startCoordinate.longitude)));
        }

        TextView textView;
        LayoutInflater mInflater = LayoutInflater.from(this);
        View marker = mInflater.inflate(R.layout.details_order_start_layout, null);
        textView = (TextView) marker.findViewById(R.id.tv_start);
        textView.setText(orderdetail.startaddress);
        textView.setVisibility(View.VISIBLE);
        LinearLayout ll_start_tip = (LinearLayout) marker.findViewById(R.id.ll_start_tip);
        if ("3".equals(orderdetail.status)) {
            TextView tv_start_in = (TextView) marker.findViewById(R.id.tv_start_in);
            tv_start_in.setText("在这里上车");
            tv_start_in.setTextColor(Color.BLACK);
            ll_start_tip.setVisibility(View.VISIBLE);
        } else if ("9".equals(orderdetail.status)) {
            TextView tv_start_in = (TextView) marker.findViewById(R.id.tv_start_in);
            String content = "请在" + orderdetail.obviousshow + "前走到上车点";
            // The span covers the first occurrence of obviousshow. For example, with "08:30" the
            // content is "请在08:30前走到上车点", indexU is 2, and characters 2 through 6 are coloured.
            int indexU = content.indexOf(orderdetail.obviousshow);
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF720E")), indexU, indexU + orderdetail.obviousshow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_start_in.setText(spannableString);
            tv_start_in.setTextColor(Color.BLACK);
            ll_start_tip.setVisibility(View.VISIBLE);
        } else if ("10".equals(orderdetail.status)) {
            TextView tv_start_in = (TextView) marker.findViewById(R.id.tv_start_in);
            tv_start_in.setText("司机已到达");
            tv_start_in.setTextColor(Color.BLACK);
            ll_start_tip.setVisibility(View.VISIBLE);
        } else {
            ll_start_tip.setVisibility(View.GONE);
        }
        startMarker.setIcon(BitmapDescriptorFactory.fromView(marker));

        if (null == endMarker) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View v1 = inflater.inflate(R.layout.details_order_end_layout, null);
            TextView tv_end_title = (TextView) v1.findViewById(R.id.tv_start);
            tv_end_title.setVisibility(View.VISIBLE);
            tv_end_title.setText(orderdetail.reachaddress);
            endMarker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)))
                    .icon(BitmapDescriptorFactory.fromView(v1))
                    .anchor(0.5f, 0.6f));
        } else {
            endMarker.setPosition(new LatLng(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude)));
        }
        // Tags the start marker so the info-window adapter tells it apart from the car marker.
        startMarker.setTitle(WINDOW_START);
    }
    /**
     * Receives each driver position. With no location, or while isScaleCar is set, it only re-fits
     * the camera. Otherwise it chooses route work by status: "3" and "10" animate the car along
     * the movement route; "4" and "15" do that and also replan the line to the destination; "9"
     * animates and also asks canvaHandler for a car-to-pickup line. Other statuses do nothing.
     */
    @Override
    public void setdpMes(DriverPositionResponse driverPositionResponse1) {
        this.driverPositionResponse = driverPositionResponse1;
        if (driverPositionResponse1 == null || StringUtils.isBlank(driverPositionResponse1.location) || isScaleCar) {
            zoomMap();
            return;
        }
        // The location string is split on "," again in each branch, with the same
        // latitude-then-longitude order as zoomMap.
        if (orderDetail.status.equals("10")) {
            searchDriverRoute(new LatLng(Double.valueOf(driverPositionResponse1.location.split(",")[0]), Double.valueOf(driverPositionResponse1.location.split(",")[1])), false);
        } else if (orderDetail.status.equals("4") || orderDetail.status.equals("15")) {
            searchDriverRoute(new LatLng(Double.valueOf(driverPositionResponse1.location.split(",")[0]), Double.valueOf(driverPositionResponse1.location.split(",")[1])), false);
            searchRouteToEnd(Double.valueOf(driverPositionResponse1.location.split(",")[0]), Double.valueOf(driverPositionResponse1.location.split(",")[1]));
        } else if (orderDetail.status.equals("3")) {
            if (!StringUtils.isBlank(driverPositionResponse1.location)) {
                searchDriverRoute(new LatLng(Double.valueOf(driverPositionResponse1.location.split(",")[0]), Double.valueOf(driverPositionResponse1.location.split(",")[1])), false);
            }
        } else if (orderDetail.status.equals("9")) {
            if (!StringUtils.isBlank(driverPositionResponse1.location)) {
                searchDriverRoute(new LatLng(Double.valueOf(driverPositionResponse1.location.split(",")[0]), Double.valueOf(driverPositionResponse1.location.split(",")[1])), true);
            }
        }
    }
    /**
     * 设置司机移动，策略是一个critical section ，一个点一个点画
     */
    private void searchDriverRoute(LatLng point, boolean allshow) {
        String strode = iTortaVikOrderDetailPresent.getDriverRouteline();
        if (StringUtils.isBlank(strode)) {
            return;
        }
        // Keeps exactly two entries. The first call sees size 0 and adds the point twice, giving
        // [p, p], so the first route has zero length. Later calls see size 2 and drop the oldest,
        // giving [previous, current].
        if (pointsDP.size() > 1) {
            pointsDP.remove(0);
        } else {
            pointsDP.add(point);
        }
        pointsDP.add(point);
        LatLonPoint DookongLatlng = new LatLonPoint(pointsDP.get(0).latitude, pointsDP.get(0).longitude);
        LatLonPoint clientDookongLatlng = new LatLonPoint(pointsDP.get(1).latitude, pointsDP.get(1).longitude);
        RouteSearch.FromAndTo mfromAndTo = new RouteSearch.FromAndTo(DookongLatlng, clientDookongLatlng);
        // The strategy string must parse as an int, or Integer.valueOf throws
        // NumberFormatException. The last three arguments mean no waypoints, no avoid areas and no
        // avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mfromAndTo, Integer.valueOf(strode), null, null, "");
        MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                new StringBuilder().append("网约车路径规划结果：").append(i);

                // Only a success code with a non-empty path list changes points; failures leave
                // the car marker and the lines as they were.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        synchronized (this) {

                            if (driveRouteResult.getPaths().size() > 0) {
                                DrivePath driveRouteResult1 = driveRouteResult.getPaths().get(0);
                                // Steps are concatenated in order, so points follows the whole
                                // path from start to end.
                                points.clear();
                                for (DriveStep driveStep : driveRouteResult1.getSteps()) {
                                    for (LatLonPoint latLonPoint : driveStep.getPolyline()) {
                                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                        points.add(latLng);
                                    }
                                }
                                new StringBuilder().append("points:").append(points.size());

                                canvaLineWaittime = moveingDuration / points.size();//绘制间隔频率

                                moveCarMarker();
                                // The message is sent only after moveCarMarker has created
                                // smoothMarker, which canvaHandler reads.
                                if (allshow) {
                                    canvaHandler.sendMessageDelayed(canvaHandler.obtainMessage(), 0);
                                }
                                new StringBuilder().append("路线绘制间隔时间：").append(canvaLineWaittime);
                            } else {
                                driveRouteResult.getPaths();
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
     * 规划司机位置到终点的路线
     */
    private void searchRouteToEnd(Double latitudedriver, Double longitudedriver) {
        if (endCoordinate == null) {
            return;
        }
        String strodeuse = iTortaVikOrderDetailPresent.getDriverRouteline();
        if (StringUtils.isBlank(strodeuse)) {
            return;
        }
        LatLonPoint DookongLatlnguse = new LatLonPoint(latitudedriver, longitudedriver);
        LatLonPoint clientDookongLatlnguse = new LatLonPoint(Double.parseDouble(endCoordinate.latitude), Double.parseDouble(endCoordinate.longitude));
        RouteSearch.FromAndTo mfromAndTouse = new RouteSearch.FromAndTo(DookongLatlnguse, clientDookongLatlnguse);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mfromAndTouse, Integer.valueOf(strodeuse), null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示路径查找模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                new StringBuilder().append("网约车路径规划结果：").append(i);

                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                        synchronized (this) {

                            DrivePath driveRouteResult1 = driveRouteResult.getPaths().get(0);
                            alldistance = driveRouteResult1.getDistance();// 单位：米
                            // Duration is in seconds and the division is in long arithmetic before
                            // the ceiling. For example, 150 s gives 150 / 60 = 2, and Math.ceil
                            // leaves 2.0.
                            Long dooralltime = driveRouteResult1.getDuration() / 60;
                            alltime = Math.ceil(dooralltime.doubleValue());//向上取整
                            routeLinePoints.clear();
                            for (DriveStep driveStep : driveRouteResult1.getSteps()) {
                                for (LatLonPoint latLonPoint : driveStep.getPolyline()) {
                                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                    routeLinePoints.add(latLng);
                                }
                            }
                            drawRouteLine();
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
     * Swaps in a new route line. The slot chosen by isCanvaOne is cleared and refilled with
     * routeLinePoints, and the flag is flipped. 500 ms later canvalineHandler removes the other
     * slot. Trace: with the flag true, polyline is redrawn, the flag becomes false, and the
     * message then removes polylinetwo, so the old line disappears half a second after the new one
     * appears.
     */
    private void drawRouteLine() {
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
        // A single texture at index 0 is applied to every segment of the line.
        List<BitmapDescriptor> customTextureList = new ArrayList<>();
        customTextureList.add(BitmapDescriptorFactory.fromResource(R.drawable.amap_custtexture_lines));
        List<Integer> customTextureIndex = new ArrayList<>();
        customTextureIndex.add(0);
        polylineOptions.setCustomTextureList(customTextureList);
        polylineOptions.setCustomTextureIndex(customTextureIndex);
        if (isCanvaOne) {
            polyline = aMap.addPolyline(polylineOptions.addAll(routeLinePoints).width(60).color(Color.parseColor("#1ecb9d")));
            isCanvaOne = false;
        } else {
            polylinetwo = aMap.addPolyline(polylineOptions.addAll(routeLinePoints).width(60).color(Color.parseColor("#1ecb9d")));
            isCanvaOne = true;
        }
        Message message = canvalineHandler.obtainMessage();
        canvalineHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Plans the route from the car marker's current position to the pickup point. It updates
     * alldistance and alltime unless the status is "4" or "15", and for status "9" or "10" redraws
     * the route line from this path. It reads smoothMarker and startCoordinate, so it relies on
     * both having been set before the message was sent.
     */
    Handler canvaHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strode = iTortaVikOrderDetailPresent.getDriverRouteline();
            if (StringUtils.isBlank(strode)) {
                return;
            }
            LatLng latLng = smoothMarker.getPosition();
            LatLonPoint DookongLatlng = new LatLonPoint(latLng.latitude, latLng.longitude);
            LatLonPoint clientDookongLatlng = new LatLonPoint(Double.valueOf(startCoordinate.latitude), Double.valueOf(startCoordinate.longitude));
            RouteSearch.FromAndTo mfromAndTo = new RouteSearch.FromAndTo(DookongLatlng, clientDookongLatlng);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mfromAndTo, Integer.valueOf(strode), null, null, "");
            MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                    new StringBuilder().append("网约车路径规划结果：").append(i);

                    if (i == AMapException.CODE_AMAP_SUCCESS) {
                        if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                            synchronized (this) {

                                if (driveRouteResult.getPaths().size() > 0) {
                                    DrivePath driveRouteResult1 = driveRouteResult.getPaths().get(0);
                                    // During the trip ("4"/"15"), distance and time belong to the
                                    // destination route from searchRouteToEnd, so this pickup
                                    // route does not overwrite them.
                                    if (!orderDetail.status.equals("4") && !orderDetail.status.equals("15")) {
                                        alldistance = driveRouteResult1.getDistance();// 单位：米
                                        Long dooralltime = driveRouteResult1.getDuration() / 60;
                                        alltime = Math.ceil(dooralltime.doubleValue());//向上取整
                                    }
                                    if (orderDetail.status.equals("10") || orderDetail.status.equals("9")) {
                                        routeLinePoints.clear();
                                        for (DriveStep driveStep : driveRouteResult1.getSteps()) {
                                            for (LatLonPoint latLonPoint : driveStep.getPolyline()) {
                                                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                                routeLinePoints.add(latLng);
                                            }
                                        }
                                        drawRouteLine();
                                    }
                                } else {
                                    driveRouteResult.getPaths();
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
     * Selects which polyline slot the next drawRouteLine fills; canvalineHandler reads it to
     * remove the other slot.
     */
    boolean isCanvaOne = true;
    /**
     * 移除上一次绘制的路线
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
     * 单个操作状态改变标题显示和底部显示，并加载控件
     */
    private void refreshOrderView() {

        rl_topmes.setVisibility(View.GONE);
        switch (orderDetail.status) {
            case "3":
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBarDrawables("等待接驾", R.drawable.title_bar_back, 0);
                ordershowStauts = "0";
                tv_tip.setText("请在约定时间内到达上车点等待上车，如有问题请联系司机师傅！");
                startLocationTracking();//启动定位
                aMap.setMyLocationEnabled(true);//显示定位小蓝点
                break;
            case "2":
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBarDrawables("等待派车", R.drawable.title_bar_back, 0);
                ordershowStauts = "13";
                break;
            case "5":
                iTortaVikOrderDetailPresent.getDriverRouteline();
                // A finished order that already has a comment shows the trip panel and loads the
                // existing comment through the evaluation presenter.
                if (orderDetail.commentstatus.equals("1")) {
                    //评价完毕，显示行程详情
                    setTitleBarDrawables("行程结束", R.drawable.title_bar_back, 0);
                    ordershowStauts = "9";
                    view_evaluate.setVisibility(View.GONE);
                    view_ordermes.setVisibility(View.VISIBLE);
                    iTortaVikOrderEvaluatePresent.getCommentInfo();
                } else {
                    setTitleBarDrawables("行程结束", R.drawable.title_bar_back, 0);
                    // An unevaluated finished order alternates on each pass: the first pass sets
                    // ordershowStauts "4" and clears isshowdrivermes, the next sets "8" and raises
                    // it again.
                    if (isshowdrivermes) {
                        view_evaluate.setVisibility(View.GONE);
                        view_ordermes.setVisibility(View.VISIBLE);
                        isshowdrivermes = false;
                        ordershowStauts = "4";
                        //这里判断评价页内容

                        if (orderDetail.commentstatus.equals("1")) {//已经评价过，进行网络请求获取
                            iTortaVikOrderEvaluatePresent.getCommentInfo();
                        } else {
                            view_evaluate.setViewShow(Orderstatus.evalute_start);
                        }
                    } else {
                        //和上面相反
                        ordershowStauts = "8";
                        view_evaluate.setVisibility(View.GONE);
                        view_ordermes.setVisibility(View.VISIBLE);
                        isshowdrivermes = true;
                    }
                }
                if (null != polyline) {
                    polyline.remove();
                }
                if (null != polylinetwo) {
                    polylinetwo.remove();
                }
                canvaHandler.removeCallbacksAndMessages(null);
                if (smoothMarker != null) {
                    smoothMarker.removeMarker();
                }
                break;


            case "6":
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBarDrawables("行程详情", R.drawable.title_bar_back, 0);
                // isduty "0" selects display code "7"; any other value selects "6".
                ordershowStauts = "0".equals(orderDetail.isduty) ? "7" : "6";
                break;
            case "8":
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBarDrawables("行程详情", R.drawable.title_bar_back, 0);
                ordershowStauts = "5";
                break;
            case "9":
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBarDrawables("接驾中", R.drawable.title_bar_back, 0);
                ordershowStauts = "0";
                tv_tip.setText("司机已开始接驾，请做好出行准备，拼车请耐心等待！");
                startLocationTracking();//启动定位
                aMap.setMyLocationEnabled(true);//显示定位小蓝点
                break;
            case "10":
            case "15":
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                if (orderDetail.status.equals("10")) {
                    setTitleBarDrawables("接驾中", R.drawable.title_bar_back, 0);
                } else if (orderDetail.status.equals("15")) {
                    setTitleBarDrawables("行程中", R.drawable.title_bar_back, 0);
                }
                ordershowStauts = "2";
                break;
            case "4":
                view_evaluate.setVisibility(View.GONE);
                view_ordermes.setVisibility(View.VISIBLE);
                setTitleBarDrawables("行程中", R.drawable.title_bar_back, 0);
                ordershowStauts = "3";
                iTortaVikOrderDetailPresent.getDriverRouteline();
                tv_tip.setText("行程已开始，请系好安全带，祝您旅途愉快");
                break;

        }
        // While the journey popup is open it stands in for the bottom panel, so the panel stays
        // hidden even after a refresh.
        if (popupWindowJourney != null && popupWindowJourney.isShowing()) {
            view_ordermes.setVisibility(View.GONE);
        }
        //设置底部显示内容
        view_ordermes.setMes(orderDetail, ordershowStauts);
    }
    /**
     * 沿规划路线移动车标
     */
    private void moveCarMarker() {
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);
            // 设置滑动的图标
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));
        }
        // An empty route leaves the marker as it was; the marker object is still created so later
        // code can read it.
        if (points.size() < 1) {
            return;
        }
        LatLng drivePoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        // subList is a view backed by points, not a copy, handed straight to the marker.
        List<LatLng> subList = points.subList(pair.first, points.size());

        smoothMarker.setPoints(subList);
        if (smoothMarker.getMarker() != null) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
        }
        //设置总时间
        smoothMarker.setTotalDuration(moveingDuration);

        smoothMarker.startSmoothMove();
        if (orderDetail.status.equals("4") || orderDetail.status.equals("15")) {
            smoothMarker.getMarker().setTitle(WINDOW_CAR);
            smoothMarker.getMarker().showInfoWindow();
        }
    }
    /**
     * 设置窗体透明度
     * <p>参数 透明度</p>
     */
    private void setBackgroundAlpha(float bgalpha) {
        Window mWindow = mContext.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgalpha;
        mWindow.setAttributes(lp);
    }
    /**
     * 开启定位跟踪
     */
    private void startLocationTracking() {
        startLocation();
    }
    /**
     * 停止定位
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }
    /**
     * 开始定位
     */
    private void startLocation() {
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }
    /**
     * 计算两点所在的地图范围
     * <p>参数 开始纬度、开始经度、终点纬度、终点经度</p>
     */
    public static LatLngBounds getLatLngBounds(Double startLatitude, Double startLongitude, Double desLatitude, Double desLongitude) {
        Double maxlatitude = startLatitude >= desLatitude ? startLatitude : desLatitude;
        Double maxlongitude = startLongitude >= desLongitude ? startLongitude : desLongitude;
        Double minlatitude = startLatitude < desLatitude ? startLatitude : desLatitude;
        Double minlongitude = startLongitude < desLongitude ? startLongitude : desLongitude;
        LatLng northeastPoint = new LatLng(maxlatitude, maxlongitude);
        LatLng SouthwestPoint = new LatLng(minlatitude, minlongitude);
        return new LatLngBounds(SouthwestPoint, northeastPoint);
    }
    /**
     * 车标信息窗口内容，仅行程中显示
     */
    private View getInfoWindowView(Marker marker) {
        new StringBuilder().append("marker_title:").append(marker.getTitle());
        if (WINDOW_CAR.equals(marker.getTitle())) {
            View view = View.inflate(this, R.layout.tortavik_dookong_view, null);
            RelativeLayout rl_, rl_arrive;
            TextView tv_Dookong_distance, tv_Dookong_use, tv_Dookong_time_unit;
            rl_ = (RelativeLayout) view.findViewById(R.id.rl_distance_view_);
            rl_arrive = (RelativeLayout) view.findViewById(R.id.rl_distance_view_arrive);
            tv_Dookong_distance = (TextView) view.findViewById(R.id.tv_Dookong_distance);
            tv_Dookong_use = (TextView) view.findViewById(R.id.tv_Dookong_use);
            tv_Dookong_time_unit = (TextView) view.findViewById(R.id.tv_Dookong_time_unit);

            float distanceInKm = alldistance / 1000;
            BigDecimal bDistanceInKm = new BigDecimal(distanceInKm);
            // Rounds half-up to one decimal place, e.g. 12360 m becomes 12.36 km and then 12.4.
            // alltime is printed as a double, e.g. "2.0".
            float fDistanceInKm = bDistanceInKm.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            if (orderDetail.status.equals("4") || orderDetail.status.equals("15")) {
                try {
                    tv_Dookong_use.setText(String.valueOf(alltime));
                    tv_Dookong_distance.setText(String.valueOf(fDistanceInKm));
                    rl_.setVisibility(View.GONE);
                    rl_arrive.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.getMessage();
                }
                return view;
            }
        }
        return null;
    }

    /*InfoWindowAdapter事件*/
    AMap.ImageInfoWindowAdapter imageInfoWindowAdapter = new AMap.ImageInfoWindowAdapter() {
        @Override
        public long getInfoWindowUpdateTime() {
            return 1000;
        }

        @Override
        public View getInfoWindow(final Marker marker) {
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(final Marker marker) {
            return getInfoWindowView(marker);
        }
    };

    /**
     * 跳转到到WebBrowserActivity
     *
     * @param path
     */
    private void openWebPage(String path) {
        String depositUrl = ApiEndpoints.siteUrl;
        String Params = "orderno=" + orderno;
        Intent intent = new Intent(mContext, WebBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", depositUrl + path + "?" + Params);
        intent.putExtras(bundle);
        startIntent(intent);
    }

    /**
     * 显示行程跟踪弹窗
     */
    private void showJourneyTrackingWindow() {

        if (popupWindowJourney == null) {
            View addContacttopView = LayoutInflater.from(this).inflate(R.layout.tortavik_journey_tracking, null);
            journeyTracking = (JourneyTracking) addContacttopView.findViewById(R.id.journey_tracking);
            //声明一个弹出框
            popupWindowJourney = new PopupWindow(addContacttopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowJourney.setTouchable(true);
            popupWindowJourney.setOutsideTouchable(false);
            popupWindowJourney.setFocusable(false);
            journeyTracking.setCallBack(journeyTrakcingCallBack);
        }

        if (driverPositionResponse != null && driverPositionResponse.tripList != null) {
            journeyTracking.setData(driverPositionResponse.tripList);
        }
        view_ordermes.setVisibility(View.GONE);
        setBackgroundAlpha(0.5f);
        popupWindowJourney.showAtLocation((View) findViewById(R.id.layout_order_detail), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击关闭按钮回调
     */
    JourneyTracking.JourneyTrakcingCallBack journeyTrakcingCallBack = new JourneyTracking.JourneyTrakcingCallBack() {
        @Override
        public void close() {
            setBackgroundAlpha(1f);
            popupWindowJourney.dismiss();
            view_ordermes.setVisibility(View.VISIBLE);
        }
    };
    /**
     * 安全中心默认点击监听
     */
    private SafeCenterDialog.OutClickListener outClickListener = new SafeCenterDialog.OutClickListener() {

        @Override
        public void settingContactTopOnClickListener(LinearLayout linearLayout) {

        }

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
    };
    /**
     * 显示安全中心页面
     */
    private void showSafeCenter() {
        if (!SessionStore.getInstance().hasClientToken()) {
            requireLogin();
            return;
        }
        if (safeCenterDialog == null) {
            safeCenterDialog = new SafeCenterDialog(this, outClickListener, iSafeCenterPresent);
        }
        safeCenterDialog.show();
        safeCenterDialog.setContactShow(hasContact);
        safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {

            @Override
            public void settingContactTopOnClickListener(LinearLayout layoutSafeCenterTop) {
            }

            @Override
            public void policeCallOnClickListener() {
                //一键报警
                Intent intent = new Intent(TortaVikOrderDetailActivity.this, NetCarOnekeyAlarmActivity.class);
                startActivity(intent);
            }

            @Override
            public void shareOnClickListener() {
                safeCenterDialog.dismiss();
            }

            @Override
            public void contactOnClickListener() {
            }

            @Override
            public void closeOnClickListener() {
                //关闭安全中心
            }
        });
    }
}
