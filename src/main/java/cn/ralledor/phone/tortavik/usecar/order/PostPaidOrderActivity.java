/*
 * Shows a post-paid ride order on a map and keeps it current by polling. After the layout and map
 * are set up, the order detail is requested. Each successful response fills the detail popup. When
 * realstatus is "5" it hands off to the finished-order screen; otherwise it updates the title,
 * driver panel and start/end markers, then schedules the next rounds. Two handler loops then run
 * side by side: orderHandlers re-requests the detail 30 s later, and carHandler polls the driver's
 * position every driverLatLngTimes, animating a car marker along a driving route between the last
 * two positions. Both loops share orderno, orderDetail and the origin fields, and are cleared in
 * onDestroy.
 */
package cn.ralledor.phone.tortavik.usecar.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.PopupWindowHelper;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.tortavik.order.bean.MyOrigins;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.ui.MainActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.ta.TaInject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import amap.MapUtils;
import app.cityorder.CarOrderApi;
import app.cityorder.OrderOriginApi;

/**
 * 到账支付页面
 */
public class PostPaidOrderActivity extends BaseMapActivity {


    /**
     * Order state codes matched in showStatusTitle against the parsed realstatus; any other value
     * falls to the default branch, which shows the waiting-for-a-car panel.
     */
    private static final int DISPATCHED_ORDER = 3; // 已分配
    private static final int ALREADY_STARTED = 9; // 司机已出发
    private static final int ALREADY_ARRIVED = 10; // 司机已到达
    private static final int JOURNEY_BEGINED = 4; // 行程开始
    private static final int JOURNEY_END = 5; //行程结束
    @TaInject
    private TextView tv_cancle_order, tv_order_detail, tv_help_center, tv_service_phone;
    @TaInject
    private ImageView iv_dial;


    /**
     * Created anew on every non-final detail response in drawOrderRoute; the first position query
     * is only scheduled from there, after this field is set.
     */
    private OrderOriginApi originApi;
    /**
     * Driver positions as "lat,lng" strings: nowOrigin is the newest position, lastOrigin the one
     * before it, and drawDriverRoute plans a route between them.
     */
    private String lastOrigin, nowOrigin;
    /**
     * Server flag from the position response. While it is "1" the position poll continues; any
     * other value makes refreshDriverOrigin centre on the start point and schedule nothing more.
     * It starts at "1" so the first poll queries.
     */
    private String isOrigin = "1";
    /**
     * Order number from the intent, reused by both polling loops and the consultation page.
     */
    String orderno;
    /**
     * Null until the first successful detail response; openCancelOrderPage and the service-phone
     * dial read it directly, so they need a loaded order.
     */
    OrderDetail orderDetail;

    /**
     * Parsed in drawOrderRoute; latLngStart is also the camera target once position polling stops.
     */
    private LatLng latLngStart, latLngEnd;
    private LinearLayout ll_driver_info, ll_detaildialog, ll_driver_info2, ll_dialog_server;

    private TextView tv_description, starttoreach, startaddress, reach_address,
            departtime, tv_name, tv_phone, tv_cartype, tv_kilo, tv_price,
            tv_serverphone, tv_scheduleflagdescription, tv_bus365phone, tv_car_num, tv_drivername, tv_remarks;
    private TextView tv_invoicemessage, tv_mapTextView;
    /**
     * Added only once, so later detail responses keep the first markers even if the coordinates
     * change.
     */
    private Marker markerStart, markerEnd;
    private PopupWindowHelper orderDetailDialog;
    private View orderDetailView;
    private Dialog serverPhoneDialog;
    /**
     * Created for the first route and reused; each new route stops the running animation before
     * its points are replaced.
     */
    private SmoothMoveMarker smoothMarker;
    private ProgressDialog progressDialog;
    private CarOrderApi orderserver;
    /**
     * Optional intent extra; "homegroup" sends the back button to MainActivity, and any non-empty
     * value is passed on to the finished-order screen.
     */
    String backto = "";

    @Override
    protected void onLeftButtonClick(TextView base_tv_title) {
        // With no backto the base class handles back; "homegroup" opens MainActivity without
        // finishing this screen; any other non-empty value makes the button do nothing.
        if (null == backto || "".equals(backto)) {
            super.onLeftButtonClick(base_tv_title);
        } else if ("homegroup".equals(backto)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onRightButtonClick(TextView base_tv_title) {
        // The right title button goes straight to cancellation, without the confirmation dialog
        // that tv_cancle_order shows.
        openCancelOrderPage();
    }

    /**
     * 取消订单
     */
    private void openCancelOrderPage() {
        // Reads orderDetail without a null check, so it needs a loaded order; the fixed flag
        // "paycancel" is passed along with the order's identifiers.
        Intent cancelIntent = new Intent(this, CancelOrderActivity.class);
        cancelIntent.putExtra("orderno", orderDetail.orderno);
        cancelIntent.putExtra("orgcode", orderDetail.orgcode);
        cancelIntent.putExtra("businesscode",orderDetail.businesscode);
        cancelIntent.putExtra("flag","paycancel");
        startActivity(cancelIntent);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout and map must exist before the detail request, because its response uses aMap,
        // the title and the driver panels.
        setupView(savedInstanceState);
        initOrderServices();
        initOrderDetailDialog();
    }


    /**
     * Splits on single spaces only; two spaces in a row give an empty element between them.
     * Callers index [0] and [1], so the input must contain a space.
     */
    public static String[] splitBySpace(String source){
        return source.split(" ");
    }

    /**
     * Static holder for the cancel confirmation so its button listeners can dismiss it; each tap
     * on tv_cancle_order replaces it.
     */
    public static TipDialog tipDialog;

    /**
     * Driver-position loop on the main thread. Message 4 starts a position query; addressHandler
     * answers with message 1 carrying the newest position, or reschedules 4 itself when there is
     * none or the call fails.
     */
    Handler carHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MyOrigins.Origin lastorigin = (MyOrigins.Origin) msg.obj;
                    if (lastorigin != null) {
                        String origin = lastorigin.origin;
                        if (origin != null) {
                            // The first position only seeds both fields, since a route needs two
                            // points; each later one shifts nowOrigin into lastOrigin and draws a
                            // route from old to new. Example: positions A then B give last=A,
                            // now=A, then last=A, now=B.
                            if (StringUtils.isNotEmpty(nowOrigin)) {
                                lastOrigin = nowOrigin;
                                nowOrigin = origin;
                                drawDriverRoute();
                            } else {
                                lastOrigin = origin;
                                nowOrigin = origin;
                            }
                            // The next query is scheduled only when the message carries an origin;
                            // a message 1 with a null position or null origin ends the loop.
                            carHandler.sendEmptyMessageDelayed(4, driverLatLngTimes);
                        }
                    }
                    break;
                case 4:
                    refreshDriverOrigin(orderno);
                    break;
                }
            return false;
        }
    });

    private void readOrderNoFromIntent() {
        orderno = getIntent().getStringExtra("orderno");
        backto = getIntent().getStringExtra("backto");
        if (StringUtils.isEmpty(orderno)) {
            MyApplication.reportEvent("订单信息异常，请稍后重试");
            finish();
        }
    }

    /**
     * 初始化订单服务
     */
    private void initOrderServices() {
        // progressDialog is bound to this API instance; the order number is read first because the
        // detail request needs it.
        orderserver = new CarOrderApi();
        progressDialog = new ProgressDialog(this, orderserver);
        readOrderNoFromIntent();
        requestOrderDetail(orderno);
    }





    /**
     * 根据起终点画路线
     */
    private void drawOrderRoute(SeachorderdetailResult result) {
        // origin and destination are "lat,lng" strings, latitude first; a value without a comma or
        // with non-numeric parts throws here.
        OrderDetail entity = result.orderdetail;
        String start = entity.origin;
        String reach = entity.destination;
        String[] startLatLng = start.split(",");
        String[] reackLatLng = reach.split(",");
        latLngStart = new LatLng(Double.parseDouble(startLatLng[0]), Double.parseDouble(startLatLng[1]));
        latLngEnd = new LatLng(Double.parseDouble(reackLatLng[0]), Double.parseDouble(reackLatLng[1]));
        if (this.markerStart == null) {
            this.markerStart = aMap.addMarker(new MarkerOptions().position(latLngStart).title("出发地").snippet(start));
        }
        if (this.markerEnd == null) {
            this.markerEnd = aMap.addMarker(new MarkerOptions().position(latLngEnd).title("到达地").snippet(reach));
        }
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLngStart)
                .include(latLngEnd)
                .build();
        // Fits both points in view with 150 px of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        originApi = new OrderOriginApi();
        // Re-read from the intent, so it matches the value read at creation.
        orderno = getIntent().getStringExtra("orderno");
        if (null != carHandler) {
            // Each non-final detail response schedules a position query after 1 s and another
            // detail request after 30 s, so the detail poll repeats until state "5", a failed
            // request, or onDestroy.
            carHandler.sendEmptyMessageDelayed(4, 1000);
        }
        if (null != orderHandlers) {
            orderHandlers.sendMessageDelayed(Message.obtain(), 30000);
        }
    }


    /**
     * Detail refresh loop: any message re-requests the detail, whose success path schedules the
     * next message through drawOrderRoute.
     */
    private Handler orderHandlers = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            requestOrderDetail(orderno);
        }
    };



    /**
     * Position poll interval in milliseconds: 10 * 1000 = 10 000, i.e. 10 s. moveDriverMarker
     * divides it by 1000 to get a 10 s marker animation, matching the gap between positions.
     */
    private int driverLatLngTimes = 10 * 1000;

    /**
     * Dials only a non-empty number; null or "" show a notice that the order is still being
     * assigned.
     */
    public void callDriver(String phone) {
        // 直接拨打电话
        if (null != phone && !"".equals(phone)) {
            MyApplication.dialPhone(phone);
        } else {
            MyApplication.reportEvent("订单分配中，暂无电话信息");
        }

    }

    public void refreshDriverOrigin(String orderno1) {
        // While the flag is "1", any unfinished query is cancelled before a new one starts.
        // Otherwise the camera zooms to level 20 on the start point and no further message 4 is
        // scheduled, which ends the position loop.
        if ("1".equals(isOrigin)) {
            originApi.cancel(true);
            originApi.queryOrigins(orderno1, addressHandler);
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngStart, 20));
        }
    }

    /**
     * Answers the position query. Every branch either hands a position to carHandler or schedules
     * the next query, unless onDestroy has cleared carHandler.
     */
    private Handler addressHandler = new ResultHandler<MyOrigins>() {
        @Override
        protected void handleSuccessMessage(MyOrigins object) {
            // Stored before the empty check, so even a response without positions can stop the
            // loop at the next refresh.
            isOrigin = object.isorigin;
            ArrayList<MyOrigins.Origin> origins = object.origins;

            if (null == carHandler || origins == null || origins.size() <= 0) {
                if (null != carHandler) {
                    carHandler.sendEmptyMessageDelayed(4, driverLatLngTimes);
                }
            } else {
                // Only the last entry is used, taken as the newest position.
                MyOrigins.Origin lastorigin = origins.get(origins.size() - 1);// 对数据进行解析、赋值
                Message msg = new Message();
                msg.what = 1;
                msg.obj = lastorigin;
                carHandler.sendMessage(msg);
            }
        }

        @Override
        protected void handleFailMessage(String code) {
            // A failed query retries after the normal interval instead of stopping the loop.
            if (null != carHandler) {
                carHandler.sendEmptyMessageDelayed(4, driverLatLngTimes);
            }
        }

        @Override
        protected void mHandleMessage(Message msg) {

        }

        @Override
        protected void dialogShow(String method) {

        }

        @Override
        protected void dialogDissmiss(String method) {


        }
    };


    private void setupView(Bundle savedInstanceState) {
        // initMapView looks up R.id.map in this layout, so the content view must be set first.
        setContentView(R.layout.uc_map_order_payafter);
        setTitleBarDrawables("订单详情", R.drawable.title_back_selector, 0);
        initMapView(savedInstanceState);
    }


    private void showStatusTitle(String tradingstate) {
        // realstatus must be a decimal integer string, since parseInt throws on null or other
        // text. The five known states show the driver panel; anything else shows the second panel.
        int tradingstateInt = Integer.parseInt(tradingstate);
        switch (tradingstateInt) {
            //判断显示订单状态
            case ALREADY_STARTED:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                base_tv_title.setText("司机已出发");
                tv_remarks.setVisibility(View.GONE);
                break;
            case ALREADY_ARRIVED:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                base_tv_title.setText("司机已到达");
                tv_remarks.setVisibility(View.GONE);
                break;
            case DISPATCHED_ORDER:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                base_tv_title.setText("待出行");
                tv_remarks.setVisibility(View.GONE);
                break;
            case JOURNEY_BEGINED:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                base_tv_title.setText("行程开始");
                tv_remarks.setVisibility(View.GONE);
                break;
            // Unlike the other driver states, state 5 leaves tv_remarks as it was.
            case JOURNEY_END:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                base_tv_title.setText("行程结束");
                break;
            default://默认判断订单状态
                ll_driver_info.setVisibility(View.GONE);
                ll_driver_info2.setVisibility(View.VISIBLE);
                base_tv_title.setText("待分配车辆");
                break;
        }

    }

    /**
     * 填充司机信息
     */
    private void fillDriverInfo(OrderDetail orderDetail) {
        // Driver name, plate and cue words are written only while the driver panel is visible, so
        // showStatusTitle must run first.
        if (ll_driver_info.getVisibility() == View.VISIBLE) {
            // 状态、司机姓名、车牌号
            tv_drivername.setText(orderDetail.drivername);
            tv_scheduleflagdescription.setText(orderDetail.cuewords);
            tv_car_num.setText(orderDetail.vehicleno);
        }
        // departtime must look like "yyyy-MM-dd HH:mm": element 0 is the date, element 1 the time,
        // and getWeekdayName parses the whole string. The line reads date, weekday, time, then
        // passenger count with "人" and the schedule description.
        tv_mapTextView.setText(splitBySpace(orderDetail.departtime)[0] + "  " + getWeekdayName(orderDetail.departtime)
                + " " + splitBySpace(orderDetail.departtime)[1]
                + "   " + orderDetail.passengernum + "人" + orderDetail.scheduleflagdescription);
        // Set again outside the visibility check, so the cue words are written whatever the panel
        // state.
        tv_scheduleflagdescription.setText(orderDetail.cuewords);

    }

    /**
     * Returns "星期" plus the Chinese day name. Calendar.DAY_OF_WEEK runs from 1 (Sunday, "天") to 7
     * (Saturday, "六"); for example, 4 gives "星期三". If parsing fails, the calendar keeps the
     * current time and today's weekday is returned.
     */
    private String getWeekdayName(String s) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cl = Calendar.getInstance();
        try {
            Date d = format.parse(s);
            cl.setTime(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int week = cl.get(Calendar.DAY_OF_WEEK);


        String name = "星期";
        switch (week) {
            case 1:
                name += "天";
                break;
            case 2:
                name += "一";
                break;
            case 3:
                name += "二";
                break;
            case 4:
                name += "三";
                break;
            case 5:
                name += "四";
                break;
            case 6:
                name += "五";
                break;
            case 7:
                name += "六";
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * 画出当前位置和下一个位置之间的路线
     */
    private void drawDriverRoute() {
        // Needs two positions; carHandler only calls this once the second one has arrived.
        if (StringUtils.isEmpty(lastOrigin)) {
            return;
        }
        if (StringUtils.isEmpty(nowOrigin)) {
            return;
        }

        String[] orginSt = lastOrigin.split(",");
        String[] nowSt = nowOrigin.split(",");
        LatLonPoint startpoint = new LatLonPoint(Double.parseDouble(orginSt[0]), Double.parseDouble(orginSt[1]));
        LatLonPoint recivepoint = new LatLonPoint(Double.parseDouble(nowSt[0]), Double.parseDouble(nowSt[1]));
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startpoint, recivepoint);
        // Plans a driving route from the previous to the current driver position, with mode 2 and
        // no waypoints or avoid areas.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点.
        RouteSearch.OnRouteSearchListener listener = new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Only errorCode 1000 goes on. Other codes, a null result or null paths report a
                // map lookup failure, while a result with zero paths stays silent.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            // moveDriverMarker throws when no step has a polyline, because its
                            // point list is then empty; the catch absorbs that here.
                            try {
                                moveDriverMarker(drivePath);
                            } catch (Exception e) {
                                e.printStackTrace();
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

            @Override
            public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

            }
        };
        MapUtils.driveRoute(mContext, query, listener);
    }

    /**
     * 拉取订单详情
     *
     * @param orderno
     */
    private void requestOrderDetail(final String orderno) {
        //查询订单详细
        orderserver.queryOrderDetail(orderno, new ResultHandler<SeachorderdetailResult>() {
            @Override
            protected void handleSuccessMessage(SeachorderdetailResult object) {
                // A null body or detail changes nothing, and a failed call does nothing either.
                // The 30 s loop then stops, because only this success path schedules it.
                if (object != null && object.orderdetail != null) {
                    orderDetail = object.orderdetail;
                    fillOrderDetail(object);

                    // State "5" hands the order, plus backto when set, to the finished-order
                    // screen and closes this one; no map or poll steps run in that case.
                    if ("5".equals(object.orderdetail.realstatus)) {//订单结束
                        Intent in = new Intent(PostPaidOrderActivity.this, UseCarOrderDetailEndActivity.class);
                        in.putExtra("orderno", orderno);
                        in.putExtra("orderdetail", object.orderdetail);
                        if (null != backto && !"".equals(backto)) {
                            in.putExtra("backto", backto);
                        }
                        startActivity(in);
                        finish();
                    } else {
                        // "0" hides the cancel button; any other value, including null, shows it.
                        if ("0".equals(object.orderdetail.isShowCancleBtn)) {

                            tv_cancle_order.setVisibility(View.GONE);
                        } else {

                            tv_cancle_order.setVisibility(View.VISIBLE);
                        }
                        showStatusTitle(object.orderdetail.realstatus);//根据订单状态显示标题
                        fillDriverInfo(object.orderdetail);
                        drawOrderRoute(object);//在地图上设置起终点并画路线

                    }
                }
            }

            @Override
            protected void handleFailMessage(String errorInfo) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String method) {

            }

            @Override
            protected void dialogDissmiss(String method) {

            }

        });
    }

    /**
     * 订单详情
     */
    private void initOrderDetailDialog() {
        // The popup view is added once here and then shown or hidden through its visibility;
        // onDestroy removes it.
        orderDetailDialog = new PopupWindowHelper(PostPaidOrderActivity.this);
         orderDetailView = orderDetailDialog.showView(R.layout.uc_dialog_bus_orderdetail);
        tv_invoicemessage = (TextView) orderDetailView.findViewById(R.id.tv_invoicemessage);
        starttoreach = (TextView) orderDetailView.findViewById(R.id.starttoreach);
        startaddress = (TextView) orderDetailView.findViewById(R.id.startaddress);
        reach_address = (TextView) orderDetailView.findViewById(R.id.reach_address);
        departtime = (TextView) orderDetailView.findViewById(R.id.departtime);
        tv_name = (TextView) orderDetailView.findViewById(R.id.tv_drivername);
        tv_phone = (TextView) orderDetailView.findViewById(R.id.tv_phone);
        tv_cartype = (TextView) orderDetailView.findViewById(R.id.tv_cartype);
        tv_kilo = (TextView) orderDetailView.findViewById(R.id.tv_kilo);
        tv_price = (TextView) orderDetailView.findViewById(R.id.tv_price);
        tv_description = (TextView) orderDetailView.findViewById(R.id.tv_description);

        // The close button and the read link both just hide the view; tv_order_detail makes it
        // visible again.
        orderDetailView.findViewById(R.id.btn_exit_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDetailView.setVisibility(View.GONE);
            }
        });
        orderDetailView.findViewById(R.id.tv_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDetailView.setVisibility(View.GONE);
            }
        });

    }

    protected void initMapView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // A layout without a map view leaves aMap unset and skips map setup.
        if (null == mMapView) {
            return;
        }
        mMapView.onCreate(savedInstanceState);
        // aMap is obtained only on the first call, with its zoom buttons hidden.
        if (null == aMap) {
            //初始化地图
            aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }


    protected void fillOrderDetail(SeachorderdetailResult result) {
        if (null == result || null == result.orderdetail) {
            return;
        }
        // An empty invoice message keeps the text that was there before.
        if (StringUtils.isNotEmpty(result.orderdetail.invoicemessage)) {
            tv_invoicemessage.setText(result.orderdetail.invoicemessage);
        }
        String vttypenameOrder="";
        // Example: start A, reach B and vehicle type C give "A——B  (C)"; with no vehicle type the
        // suffix is empty.
        if (!"".equals(StringUtils.nullToEmpty(result.orderdetail.vttypename))) {
            vttypenameOrder="  ("+result.orderdetail.vttypename+")";
        }
        starttoreach.setText(result.orderdetail.startname + "——" + result.orderdetail.reachname+vttypenameOrder);
        startaddress.setText(result.orderdetail.startaddress);
        reach_address.setText(result.orderdetail.reachaddress);
        departtime.setText(result.orderdetail.departtime);
        tv_name.setText(result.orderdetail.passengername);
        tv_phone.setText(result.orderdetail.passengerphone);
        tv_cartype.setText(result.orderdetail.scheduleflagdescription);
        tv_kilo.setText(result.orderdetail.rangekmval);
        String payStatus=result.orderdetail.userpayval;
        // The payment status text is wrapped in parentheses and shown beside the amount.
        tv_description.setText("("+payStatus+")");
        tv_price.setText(result.orderdetail.userpay);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both poll loops; the null checks on the handlers keep late responses from
        // scheduling again.
        if (null != carHandler) {
            carHandler.removeCallbacksAndMessages(null);
            carHandler = null;
        }
        if (null != orderHandlers) {
            orderHandlers.removeCallbacksAndMessages(null);
            orderHandlers = null;
        }
        // Cancels any position query still running.
        if (null != originApi) {
            originApi.cancel(true);
        }
        // Removes the detail popup view added by initOrderDetailDialog.
        if ((null != orderDetailDialog && null != orderDetailView)) {
            orderDetailDialog.removeView(orderDetailView);
        }
    }


    /**
     * 显示司机位置和当前行进的路线
     *
     * @param drivePath
     */
    public void moveDriverMarker(DrivePath drivePath) {
        // Joins every step's polyline, in step order, into one point list and animates the car
        // along it; a path with no steps does nothing.
        if (drivePath != null && drivePath.getSteps() != null && drivePath.getSteps().size() > 0) {
            List<LatLonPoint> pathlist = new ArrayList<LatLonPoint>();
            for (int i = 0; i < drivePath.getSteps().size(); i++) {
                DriveStep mdriveStep = drivePath.getSteps().get(i);
                if (mdriveStep != null && mdriveStep.getPolyline() != null) {
                    List<LatLonPoint> list = mdriveStep.getPolyline();
                    pathlist.addAll(list);
                }
            }

            List<LatLng> points = new ArrayList<LatLng>();
            for (int i = 0; i < pathlist.size(); i++) {
                points.add(new LatLng(pathlist.get(i).getLatitude(), pathlist.get(i).getLongitude()));
            }

            // The first call creates the marker and opens its info window; later calls stop the
            // running animation so the new path replaces it.
            if (smoothMarker == null) {
                smoothMarker = new SmoothMoveMarker(aMap);
                smoothMarker.getMarker().showInfoWindow();
            } else {
                smoothMarker.stopMove();
            }

            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource((R.drawable.car_bus)));
            // The start is the path's own first point. The nearest-point index is overwritten with
            // it and used as the head of the animated sublist. Since the start equals points[0],
            // its distance there is zero, so the whole path is animated.
            LatLng drivePoint = points.get(0);
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
            points.set(pair.first, drivePoint);
            List<LatLng> subList = points.subList(pair.first, points.size());
            smoothMarker.setPoints(subList);
            smoothMarker.setTotalDuration(driverLatLngTimes / 1000);
            smoothMarker.startSmoothMove();
        }
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_service_phone:
                // The first tap builds and shows the dialog; later taps toggle the same dialog
                // between shown and dismissed.
                if (serverPhoneDialog == null) {
                    showServerPhoneDialog();
                } else {
                    if (serverPhoneDialog != null && serverPhoneDialog.isShowing()) {
                        serverPhoneDialog.dismiss();
                    } else {
                        serverPhoneDialog.show();
                    }
                }
                break;
            case R.id.tv_cancle_order:
                // Asks for confirmation: "是" opens the cancel page and closes the dialog, while
                // "否" only closes it.
                tipDialog = new TipDialog(this, "取消订单 ", "是否取消订单?", new String[]{"是", "否"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCancelOrderPage();
                        tipDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipDialog.dismiss();
                    }
                }});
                tipDialog.show();
                break;
            case R.id.tv_order_detail:
                // Shows the popup that fillOrderDetail fills; nothing has been filled in before
                // the first detail response.
                orderDetailView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_dial:
                // callDriver shows a notice when the driver phone is empty or the detail has not
                // loaded.
                callDriver(null != orderDetail ? orderDetail.driverphone : null);
                break;
            case R.id.tv_help_center:
                // Taps before the detail loads are ignored, since the request needs the order's
                // orgcode; "400" is sent as the agreement code.
                if (null != orderDetail) {
                    requestAgreement(orderDetail.orgcode, "400");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 请求帮助中心
     *
     * @param orgCode
     */
    private void requestAgreement(String orgCode, final String agreementcode) {
        //请求帮助中心的地址
        orderserver.queryAgreement(orgCode, agreementcode, new ResultHandler<AgreementUrlResult>() {
            @Override
            protected void handleSuccessMessage(AgreementUrlResult object) {
                // A missing or empty URL reports failure; failed calls are ignored silently.
                if (object == null || StringUtils.isEmpty(object.agreementurl)) {
                    MyApplication.reportEvent("帮助中心获取失败");
                } else {
                    Intent it = new Intent();
                    it.setClass(mContext, WebBrowseActivity.class);
                    it.putExtra("needtoken", false);
                    String url = object.agreementurl;
                    // Code "400" titles the page with the returned agreementname, and other codes
                    // use the help-center string; this screen only passes "400".
                    it.putExtra("title", StringUtils.nullToEmpty("400".equals(agreementcode) ? StringUtils.nullToEmpty(object.agreementname) : mContext.getResources().getString(R.string.uc_help_center)));
                    it.putExtra("url", StringUtils.nullToEmpty(url));
                    mContext.startActivity(it);
                }
            }

            @Override
            protected void handleFailMessage(String errorInfo) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String method) {

            }

            @Override
            protected void dialogDissmiss(String method) {

            }

        });
    }


    private void showServerPhoneDialog() {
        // Built once and kept; setListenerAction shows or dismisses this same instance afterwards.
        serverPhoneDialog = new Dialog(this, R.style.porDialog);
        Window dialogWindow = serverPhoneDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);// 使窗口为填满屏幕
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        LayoutInflater inflater = this.getLayoutInflater();
        View output = inflater
                .inflate(R.layout.uc_dialog_order_server_phone, null);
        ll_dialog_server = (LinearLayout) output.findViewById(R.id.ll_dialog_server);
        tv_serverphone = (TextView) output.findViewById(R.id.tv_serverphone);
        tv_bus365phone = (TextView) output.findViewById(R.id.tv_bus365phone);
        serverPhoneDialog.setContentView(output);
        if (null != serverPhoneDialog) {
            if (!serverPhoneDialog.isShowing()) {
                serverPhoneDialog.show();
            }
        }
        tv_serverphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the order's organization phone, so orderDetail must be loaded by the time
                // this dialog is used.
                MyApplication.dialPhone(orderDetail.orgphone);
                serverPhoneDialog.dismiss();
            }
        });
        tv_bus365phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online consultation always gets business code "cjyc", the order number and scope
                // "2"; route, state, price and creation time are added only once orderDetail is
                // loaded.
                Intent in = new Intent(mContext, OnLineConsultationActivity.class);
                in.putExtra("businesscode", "cjyc");
                in.putExtra("orderno", orderno);
                in.putExtra("scope", "2");
                if (null != orderDetail) {
                    in.putExtra("productname", orderDetail.startaddress+"-"+orderDetail.reachaddress);
                    in.putExtra("orderstateval", orderDetail.statusdescription);
                    in.putExtra("totalprice", orderDetail.totalprice);
                    in.putExtra("createtime", orderDetail.createtime);
                }
                startIntent(in);
                serverPhoneDialog.dismiss();
            }
        });
        // Tapping the outer container dismisses the dialog.
        ll_dialog_server.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                serverPhoneDialog.dismiss();
            }
        });
    }


}
