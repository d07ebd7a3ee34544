/*
 * Shows one car-hire order and keeps it current while the screen is open. Each onResume loads the
 * detail. Depending on payment mode, order status, pretrial flag and business code, it either
 * starts another order screen and finishes, or fills the status bar, the map markers and a popup
 * detail view. After a displayed load, orderHandlers schedules the next reload in 30 s, and
 * carHandler starts a driver-location poll through OrderOriginApi every driverLatLngTimes ms. Each
 * new driver position is routed from the previous one and animated with a sliding car marker over
 * the same interval. The pollers share lastOrigin, nowOrigin, isOrigin, tt and orderno, stop when
 * the order reaches status 4 or 5, and are cleared in finish and onDestroy.
 */
package cn.ralledor.phone.tortavik.order.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.PopupWindowHelper;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.tortavik.order.bean.MyOrigins;
import cn.ralledor.phone.tortavik.order.bean.OrderDetail;
import cn.ralledor.phone.tortavik.order.bean.SeachorderdetailResult;
import cn.ralledor.phone.tortavik.usecar.order.CancelOrderActivity;
import cn.ralledor.phone.tortavik.usecar.order.PostPaidOrderActivity;
import cn.ralledor.phone.tortavik.usecar.order.UseCarOrderDealActivity;
import cn.ralledor.phone.tortavik.usecar.order.UseCarOrderDetailEndActivity;
import cn.ralledor.phone.tortavik.usecar.order.UseCarOrderPretrialedActivity;
import cn.ralledor.phone.tortavik.usecar.order.UseCarOrderUnPretrialActivity;
import cn.ralledor.phone.tortavik.usecar.order.UseCarOrdersDetailActivity;
import cn.ralledor.phone.ui.MainActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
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
import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import amap.MapUtils;
import app.cityorder.CarOrderApi;
import app.cityorder.OrderOriginApi;

/**
 * 订单详情
 */
public class UseCarOrderDetailActivity extends BaseMapActivity {

    // 订单实时状态
    private static final int DISPATCHED_ORDER = 3;
    /**
     * JOURNEY_BEGINED has two uses: it is a realstatus value in updateOrderStatusViews, and it is
     * the message code carHandler treats as "request the driver's location now".
     */
    private static final int JOURNEY_BEGINED = 4;
    private static final int JOURNEY_END = 5;
    private static final int ALREADY_STARTED = 9;
    private static final int ALREADY_ARRIVED = 10;
    @TaInject
    private LinearLayout ll_orderdetail;
    /**
     * Creates the popup that holds the detail view and removes it again in onDestroy; the popup is
     * shown and hidden only by toggling detailView's visibility.
     */
    private PopupWindowHelper dialogFactory;
    /**
     * Replaced by a new instance on every displayed load, before the first JOURNEY_BEGINED message
     * is scheduled. This ensures requestDriverLocation finds it non-null when it cancels and
     * queries.
     */
    private OrderOriginApi pas;
    @TaInject
    private TextView tv_order_detail;
    @TaInject
    private TextView tv_service_phone;
    @TaInject
    private TextView tv_help_center;
    @TaInject
    private TextView tv_order_status;
    @TaInject
    private TextView tv_cancle_order;
    private TextView tv_drivername;
    private TextView tv_car_num;
    private TextView tv_phone;
    private LinearLayout ll_driver_info, ll_driver_info2, ll_driver_info3;
    /**
     * Created on the first showRouteOnMap call and reused afterwards; later loads keep these
     * markers where they were first placed.
     */
    private Marker markerStart, markerEnd;
    /**
     * Besides placing the start marker, latLngStart is the zoom target when the server reports
     * that driver positions are not available.
     */
    private LatLng latLngStart, latLngEnd;
    private CarOrderApi orderserver;
    /**
     * Read from the launching intent in initData2 and again after each displayed load; it is used
     * by the location query and the pay and consultation screens.
     */
    String orderno;
    /**
     * Starts as "1", so the first location request goes to the server. Each successful location
     * response overwrites it with the server's isorigin flag. Any value other than "1" makes
     * requestDriverLocation only zoom to the start point.
     */
    private String isOrigin = "1";
    /**
     * Driver positions as comma-separated strings whose first part is parsed as latitude and
     * second as longitude; lastOrigin is the previous sample and nowOrigin the latest.
     */
    private String lastOrigin;
    private String nowOrigin;
    private String phone;
    private TextView tv_mapTextView, tv_name;
    private TextView tv_cartype, tv_kilo, tv_price, tv_payprice, tv_description;
    private TextView starttoreach, startaddress, reach_address, departtime;
    /**
     * The last order detail that passed all redirect checks and had an ordernodelist; it stays
     * null until then, which is why click handlers check it before use.
     */
    private SeachorderdetailResult tt;
    /**
     * Kept INVISIBLE from setupView until a load reaches the display step, so an empty layout is
     * not shown while the first request is pending.
     */
    private RelativeLayout rel_viewall;
    private TextView tv_remarks;
    private TextView tv_invoicemessage;
    private TextView tv_scheduleflagdescription;
    private TextView tv_serverphone;
    private TextView tv_bus365phone;
    @TaInject
    private TextView tv_more;
    private LinearLayout ll_name;
    @TaInject
    private ImageView iv_dial;
    /**
     * Built on the first tap of the service-phone button; later taps only toggle it.
     */
    private Dialog serverPhoneDialog;
    private LinearLayout ll_dialog_server;
    /**
     * Caller's "tag" extra; it decides whether the back button opens MainActivity and is re-read
     * when the status button is tapped.
     */
    private String tag;

    /**
     * Held here so the two button listeners of the cancel confirmation can dismiss the dialog they
     * belong to.
     */
    public static TipDialog tipDialog;

    /**
     * Every message reloads the detail, whatever its content. loadOrderDetail posts one 30 s after
     * each displayed load, and that chain produces the periodic refresh.
     */
    private Handler orderHandlers = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            loadOrderDetail();
        }
    };

    /**
     * Receives driver positions from pas.queryOrigins. On success it stores the isorigin flag and
     * forwards only the last entry of the list to carHandler as message 0x01. An empty list, a
     * null list or a failure instead schedules another poll after driverLatLngTimes, so polling
     * continues either way.
     */
    private Handler addressHandler = new ResultHandler<MyOrigins>() {

        @Override
        protected void handleSuccessMessage(MyOrigins obj) {
            isOrigin = obj.isorigin;
            ArrayList<MyOrigins.Origin> list = obj.origins;
            // carHandler is nulled once the order is finished or the activity is destroyed, so a
            // response arriving after that is dropped instead of restarting the poll.
            if (carHandler != null && list != null && list.size() > 0) {
                Message msg = new Message();
                msg.what = 0x01;
                msg.obj = list.get(list.size() - 1);
                carHandler.sendMessage(msg);
            } else {
                if (carHandler != null)
                    carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED,
                            driverLatLngTimes);
            }
        }

        @Override
        protected void mHandleMessage(Message msg) {
        }

        @Override
        protected void handleFailMessage(String message) {
            if (carHandler != null)
                carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED,
                        driverLatLngTimes);
        }

        @Override
        protected void dialogShow(String msg) {
        }

        @Override
        protected void dialogDissmiss(String msg) {
        }
    };
    /**
     * Used both as the delay between location polls and, divided by 1000, as the car animation
     * length in seconds. With 10000 that is 10 s each, so one slide ends about when the next
     * position is requested.
     */
    private int driverLatLngTimes = 10000;

    // 运动司机图标动画
    private SmoothMoveMarker smoothMarker;


    /**
     * 订单司机接送动画
     */
    Handler carHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // 0x01 carries a freshly fetched MyOrigins.Origin; JOURNEY_BEGINED triggers a location
            // request. Any other code is ignored.
            switch (msg.what) {
                case 0x01:
                    MyOrigins.Origin car = (MyOrigins.Origin) msg.obj;
                    if (car == null)
                        return false;
                    if (car.origin == null)
                        return false;
                    // On the first position both fields get the same value and nothing is
                    // animated. Later positions shift nowOrigin into lastOrigin before routing.
                    // Example: samples A then B give last=A, now=A; then last=A, now=B, and a
                    // route A to B is planned.
                    if (StringUtils.isNotEmpty(nowOrigin)) {
                        lastOrigin = nowOrigin;
                        nowOrigin = car.origin;
                        planDriverRoute();
                    } else {
                        lastOrigin = car.origin;
                        nowOrigin = car.origin;
                    }

                    // The next poll is scheduled right away, independent of the asynchronous route
                    // search, so a failed route does not stop the position chain.
                    carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED, driverLatLngTimes);
                    break;
                case JOURNEY_BEGINED:
                    requestDriverLocation(orderno);
                    break;
            }
            // Returning false lets the Handler fall back to its own handleMessage, which for this
            // plain Handler does nothing.
            return false;
        }
    });


    /**
     * 计算规划小车路线
     */
    // 开始搜索路径规划方案
    private void planDriverRoute() {
        // Both ends are needed for a route; without either, no query is made and the marker stays
        // where it is.
        if (StringUtils.isEmpty(lastOrigin)) {
            return;
        }
        if (StringUtils.isEmpty(nowOrigin)) {
            return;
        }

        // Each string must hold at least two comma-separated numbers. A missing comma raises
        // ArrayIndexOutOfBoundsException, and a non-numeric part raises NumberFormatException;
        // neither is caught in this method.
        String[] origin = lastOrigin.split(",");
        String[] waypoint = nowOrigin.split(",");
        LatLonPoint startPoint = new LatLonPoint(
                Double.parseDouble(origin[0]), Double.parseDouble(origin[1]));
        LatLonPoint endPoint = new LatLonPoint(
                Double.parseDouble(waypoint[0]), Double
                .parseDouble(waypoint[1]));

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
                endPoint);

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数
        // 表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        MapUtils.driveRoute(mContext, query, new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int code) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int code) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                // Only code 1000 is handled as a usable result. Every other code, and a null
                // result or null path list, reports the same map-lookup failure event.
                if (code == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Only the first returned path is animated; alternatives are ignored.
                            final DrivePath drivePath = result.getPaths().get(0);
                            // Any exception thrown while building or starting the animation, such
                            // as an empty point list, is printed and swallowed here.
                            try {
                                moveMarkerAlongPath(drivePath);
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
            public void onBusRouteSearched(BusRouteResult result, int code) {

            }
        });
    }


    /**
     * Splits on single spaces, so a departtime in the form "yyyy-MM-dd HH:mm" yields the date at
     * index 0 and the time at index 1. A string with no space yields one element.
     */
    public static String[] splitBySpace(String str) {
        return str.split(" ");
    }

    /**
     * 打开取消订单界面
     */
    private void openCancelOrder() {
        // Reads from tt, so it relies on a load having reached the display step; it is reached
        // only through the "yes" button of the cancel confirmation.
        Intent in = new Intent(this, CancelOrderActivity.class);
        in.putExtra("orderno", tt.orderdetail.orderno);
        in.putExtra("orgcode", tt.orderdetail.orgcode);
        in.putExtra("businesscode", tt.orderdetail.businesscode);
        in.putExtra("flag", "paycancel");
        startActivity(in);
    }
    /**
     * 加载协议
     */
    private void loadAgreementUrl(final String orgcode, final String businesscode) {
        // On success with a non-empty agreementurl, it opens the in-app browser without a token.
        // An empty result reports an event, and a failure is silent.
        orderserver.queryAgreement(orgcode, businesscode,
                new ResultHandler<AgreementUrlResult>() {

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void handleSuccessMessage(
                            final AgreementUrlResult authorizeurl) {
                        if (authorizeurl != null
                                && StringUtils.isNotEmpty(authorizeurl.agreementurl)) {
                            Intent in = new Intent(UseCarOrderDetailActivity.this,
                                    WebBrowseActivity.class);
                            in.putExtra("needtoken", false);

                            String url = authorizeurl.agreementurl;
                            // For businesscode "400" the server's agreement name becomes the
                            // title; any other code uses a fixed string resource. The help-center
                            // button always passes "400".
                            final String title = "400".equals(businesscode) ? StringUtils.nullToEmpty(authorizeurl.agreementname) :
                                    mContext.getResources().getString(R.string.welfare_service_agreement);
                            in.putExtra("title", StringUtils.nullToEmpty(title));
                            in.putExtra("url", StringUtils.nullToEmpty(url));
                            startActivity(in);
                        } else
                            MyApplication.reportEvent("帮助中心获取失败");
                    }

                    @Override
                    protected void handleFailMessage(String message) {

                    }

                    @Override
                    protected void dialogShow(String msg) {

                    }

                    @Override
                    protected void dialogDissmiss(String msg) {

                    }
                });
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Called from onResume and from the orderHandlers timer, so the previous request on
        // orderserver is cancelled before a new one is issued.
        orderserver.cancel(true);
        orderserver.queryOrderDetail(orderno,
                new ResultHandler<SeachorderdetailResult>() {

                    @Override
                    protected void mHandleMessage(Message msg) {
                    }

                    @Override
                    protected void handleSuccessMessage(
                            SeachorderdetailResult obj) {
                        // Without an order detail the screen cannot decide where to go, so it
                        // reports and closes.
                        if (obj == null || obj.orderdetail == null) {
                            MyApplication.reportEvent("网络异常，请稍后重试");
                            finish();
                            return;
                        }
                        // Each redirect branch below starts another order screen and finishes this
                        // one. The display code further down runs only for orders that match none
                        // of them.
                        Intent intent = new Intent();
                        // 分两个跳转
                        //后付费订单跳转这里
                        if ("1".equals(obj.orderdetail.ispostpaid)) {
                            // Post-paid orders never stay here. Order status 4 or 5, or realstatus
                            // 5, opens the end screen; any other status opens the post-paid
                            // screen. Example: ispostpaid "1", orderstatus "3", realstatus "5"
                            // goes to the end screen.
                            if ("4".equals(obj.orderdetail.orderstatus) || "5".equals(obj.orderdetail.orderstatus) || "5".equals(obj.orderdetail.realstatus)) {
                                intent.setClass(UseCarOrderDetailActivity.this, UseCarOrderDetailEndActivity.class);
                            } else {
                                intent.setClass(UseCarOrderDetailActivity.this, PostPaidOrderActivity.class);
                            }
                            intent.putExtra("orderno", StringUtils.nullToEmpty(obj.orderdetail.orderno));
                            intent.putExtra("orderdetail", obj.orderdetail);
                            startActivity(intent);
                            finish();
                            return;
                        } else {
                            //真·前付费
                            if ("1".equals(obj.orderdetail.orderstatus)) {
                                // Status "1" with pretrial "1" opens the deal screen for "cjyc"
                                // and the pretrialed screen otherwise. Status "1" without pretrial
                                // "1" falls through to the display code. businesscode is
                                // dereferenced here, so it must not be null.
                                if ("1".equals(obj.orderdetail.isorderpretrial) && obj.orderdetail.businesscode.equals("cjyc")) {
                                    intent.setClass(UseCarOrderDetailActivity.this, UseCarOrderDealActivity.class);
                                    intent.putExtra("orderdetail", obj.orderdetail);
                                    startActivity(intent);
                                    finish();
                                    return;
                                } else if ("1".equals(obj.orderdetail.isorderpretrial)) {
                                    intent.setClass(UseCarOrderDetailActivity.this, UseCarOrderPretrialedActivity.class);
                                    intent.putExtra("orderdetail", obj.orderdetail);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                            } else if ("4".equals(obj.orderdetail.orderstatus) || "5".equals(obj.orderdetail.orderstatus)) {
                                //订单已结束，停止轮询
                                if (carHandler != null) {
                                    // A finished or cancelled order stops both pollers and nulls
                                    // them, so the null checks further down skip rescheduling. The
                                    // detail is still displayed once, and only onResume loads it
                                    // again.
                                    carHandler.removeCallbacksAndMessages(null);
                                    carHandler = null;
                                }
                                if (orderHandlers != null) {
                                    orderHandlers.removeCallbacksAndMessages(null);
                                    orderHandlers = null;
                                }
                            } else if ("0".equals(obj.orderdetail.orderstatus) && !obj.orderdetail.businesscode.equals("cjyc")) {
                                intent.setClass(UseCarOrderDetailActivity.this, UseCarOrderUnPretrialActivity.class);
                                intent.putExtra("orderdetail", obj.orderdetail);
                                startActivity(intent);
                                finish();
                                return;
                            } else if ("0".equals(obj.orderdetail.orderstatus) && "1".equals(obj.orderdetail.isorderpretrial) && obj.orderdetail.businesscode.equals("cjyc")) {
                                intent.setClass(UseCarOrderDetailActivity.this, UseCarOrdersDetailActivity.class);
                                intent.putExtra("orderno", obj.orderdetail.orderno);
                                intent.putExtra("tag", "UseCarOrderDetailActivity");
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        // The layout is revealed before the ordernodelist check, so a detail
                        // without that list shows the empty layout and starts no pollers.
                        rel_viewall.setVisibility(View.VISIBLE);
                        if (obj == null || obj.orderdetail == null
                                || obj.orderdetail.ordernodelist == null) {

                            return;
                        }
                        tt = obj;
                        tv_scheduleflagdescription.setText(StringUtils.toDisplayText(obj.orderdetail.cuewords));
                        //拼单状况
                        tv_mapTextView.setText(splitBySpace(obj.orderdetail.departtime)[0] + "  " + getWeekdayName(obj.orderdetail.departtime) + " " + splitBySpace(obj.orderdetail.departtime)[1] + "   " + obj.orderdetail.passengernum + "人" + obj.orderdetail.scheduleflagdescription);
                        tv_drivername.setText(obj.orderdetail.drivername);
                        tv_car_num.setText(StringUtils.toDisplayText(obj.orderdetail.vehicleno));
                        // Kept for the dial button; an empty or null value makes dialPhone report
                        // that no phone is available yet.
                        phone = obj.orderdetail.driverphone;
                        // 设置取消订单按钮是否展示
                        if ("0".equals(obj.orderdetail.isShowCancleBtn)) {
                            tv_cancle_order.setVisibility(View.GONE);
                        } else {
                            tv_cancle_order.setVisibility(View.VISIBLE);
                        }
                        // Runs after the cancel button's visibility is set, so order statuses 4, 5
                        // and 1 can override that choice.
                        updateOrderStatusViews(obj);
                        fillOrderDetail(obj);
                        showRouteOnMap(obj);
                        if (pas != null) pas.cancel(true);
                        // A new location API object is created for every displayed load, after
                        // cancelling the old one.
                        pas = new OrderOriginApi();

                        orderno = getIntent().getStringExtra("orderno");
                        if (carHandler != null) {
                            // Clears any pending poll or position message and requests the first
                            // position 1 s later, so each reload restarts the driver chain once
                            // instead of stacking a second one.
                            carHandler.removeCallbacksAndMessages(null);
                            carHandler.sendEmptyMessageDelayed(JOURNEY_BEGINED, 1000);
                        }
                        if (orderHandlers != null) {
                            orderHandlers.removeCallbacksAndMessages(null);
                            // The next reload fires 30 * 1000 = 30000 ms after this one was
                            // displayed.
                            orderHandlers.sendMessageDelayed(Message.obtain(), 30 * 1000);
                        }
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        // A failed load is only reported. No reload is scheduled, so the 30 s
                        // refresh stops until the next onResume.
                        MyApplication.reportEvent(message);
                    }
                });

    }

    /**
     * 获取周几
     */
    private String getWeekdayName(String stringDate) {
        String weekDays = "星期";
        Date date;
        // The pattern matches departtime as "yyyy-MM-dd HH:mm". If parsing fails, the exception is
        // printed and cal keeps the current time, so today's weekday is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar cal = Calendar.getInstance();
        try {
            date = sdf.parse(stringDate);
            cal.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int w = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar reports 1 for Sunday up to 7 for Saturday, and each value is mapped to its
        // Chinese day name. For example, 2 gives the Monday label.
        switch (w) {
            case 1:
                weekDays = "星期" + "天";
                break;
            case 2:
                weekDays = "星期" + "一";
                break;
            case 3:
                weekDays = "星期" + "二";
                break;
            case 4:
                weekDays = "星期" + "三";
                break;
            case 5:
                weekDays = "星期" + "四";
                break;
            case 6:
                weekDays = "星期" + "五";
                break;
            case 7:
                weekDays = "星期" + "六";
                break;
        }
        return weekDays;
    }

    private View detailView;
    private void initDetailView() {
        // The detail popup is inflated once per activity. Its fields are looked up here and filled
        // later by fillOrderDetail.
        dialogFactory = new PopupWindowHelper(this);
        detailView = dialogFactory.showView(R.layout.include_orderdetail);
        //是否提供发票
        tv_invoicemessage = detailView.findViewById(R.id.tv_invoicemessage);
        starttoreach = detailView.findViewById(R.id.starttoreach);
        startaddress = detailView.findViewById(R.id.startaddress);
        reach_address = detailView.findViewById(R.id.reach_address);
        departtime = detailView.findViewById(R.id.departtime);
        tv_name = detailView.findViewById(R.id.tv_name);
        ll_name = detailView.findViewById(R.id.ll_name);
        tv_phone = detailView.findViewById(R.id.tv_phone);
        tv_cartype = detailView.findViewById(R.id.tv_cartype);
        tv_kilo = detailView.findViewById(R.id.tv_kilo);
        tv_price = detailView.findViewById(R.id.tv_price);
        tv_payprice = detailView.findViewById(R.id.tv_payprice);
        tv_description = detailView.findViewById(R.id.tv_description);
        // The close icon only hides the view; the popup stays attached until onDestroy removes it.
        detailView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailView.setVisibility(View.GONE);
            }
        });
        // A second control, looked up by its numeric resource id, hides the view the same way.
        detailView.findViewById(2131297185).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                detailView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 在地图上展示订单信息
     */
    private void showRouteOnMap(SeachorderdetailResult obj) {
        // origin and destination must each be "latitude,longitude"; a missing part or a
        // non-numeric part throws while parsing.
        OrderDetail od = obj.orderdetail;
        String origin = od.origin;
        String destination = od.destination;

        String[] org = origin.split(",");
        String[] end = destination.split(",");

        latLngStart = new LatLng(Double.parseDouble(org[0]), Double
                .parseDouble(org[1]));
        latLngEnd = new LatLng(Double.parseDouble(end[0]), Double
                .parseDouble(end[1]));

        if (markerStart == null)
            markerStart = aMap.addMarker(new MarkerOptions()
                    .position(latLngStart).title("出发地")
                    .snippet(origin)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_order_start)));

        if (markerEnd == null)
            markerEnd = aMap.addMarker(new MarkerOptions().position(latLngEnd)
                    .title("到达地").snippet(destination)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_order_end)));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLngStart).include(latLngEnd);

        // The camera fits both points with 150 pixels of padding, so the start and end markers are
        // visible together.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                150));

    }

    private void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use_car_order_detail);
        setTitleBar("订单详情", R.drawable.back, 0);
        // orderserver must exist before onResume calls loadOrderDetail, and it is created here.
        orderserver = new CarOrderApi();
        initMapView(savedInstanceState);
        initDetailView();
        // Stays hidden until a load reaches the display step in loadOrderDetail.
        rel_viewall.setVisibility(View.INVISIBLE);
    }

    private void updateOrderStatusViews(SeachorderdetailResult obj) {
        // realstatus is parsed as an int, so a null or non-numeric value throws
        // NumberFormatException here.
        int realstatus = Integer.parseInt(obj.orderdetail.realstatus);
        // Statuses 3, 4, 9 and 10 show the driver row and hide the remarks. Status 5 shows the
        // driver row but leaves the remarks as they were. Any other value shows the alternate row
        // instead.
        switch (realstatus) {
            case ALREADY_STARTED:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                tv_remarks.setVisibility(View.GONE);
                break;
            case ALREADY_ARRIVED:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                tv_remarks.setVisibility(View.GONE);
                break;
            case DISPATCHED_ORDER:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                tv_remarks.setVisibility(View.GONE);
                break;
            case JOURNEY_BEGINED:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                tv_remarks.setVisibility(View.GONE);
                break;
            case JOURNEY_END:
                ll_driver_info.setVisibility(View.VISIBLE);
                ll_driver_info2.setVisibility(View.GONE);
                break;
            default:
                ll_driver_info.setVisibility(View.GONE);
                ll_driver_info2.setVisibility(View.VISIBLE);
                break;
        }
        // The orderstatus checks run after the realstatus switch and override it. Example:
        // realstatus 4 with orderstatus "4" ends with only the third row visible, the cancel
        // button hidden and the completed text shown.
        if ("4".equals(obj.orderdetail.orderstatus)) {
            ll_driver_info.setVisibility(View.GONE);
            ll_driver_info2.setVisibility(View.GONE);
            ll_driver_info3.setVisibility(View.VISIBLE);
            tv_cancle_order.setVisibility(View.GONE);
            tv_order_status.setText("订单已完成");
        }
        if ("5".equals(obj.orderdetail.orderstatus)) {
            ll_driver_info.setVisibility(View.GONE);
            ll_driver_info2.setVisibility(View.GONE);
            ll_driver_info3.setVisibility(View.VISIBLE);
            tv_cancle_order.setVisibility(View.GONE);
            tv_order_status.setText("订单已取消");
        }
        // An unpaid order, status "1", turns the status text into a pay prompt. Tapping it opens a
        // payment screen, and the cancel button stays available.
        if ("1".equals(obj.orderdetail.orderstatus)) {
            ll_driver_info.setVisibility(View.GONE);
            ll_driver_info2.setVisibility(View.GONE);
            ll_driver_info3.setVisibility(View.VISIBLE);
            tv_cancle_order.setVisibility(View.VISIBLE);
            tv_order_status.setTextColor(ColorUtil.getColorSafe(this, R.color.black));
            tv_payprice.setText("应付金额：");
            tv_order_status.setText("立即支付>>");
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Without an order number the screen closes before setupView, so no layout, map or API
        // object is created.
        orderno = getIntent().getStringExtra("orderno");
        tag = getIntent().getStringExtra("tag");
        if (StringUtils.isEmpty(orderno)) {
            MyApplication.reportEvent("订单信息异常，请稍后重试");
            finish();
        } else {
            setupView(savedInstanceState);
        }


    }


    /**
     * 拨打电话
     */
    public void dialPhone(String phone) {
        // Empty or null numbers are reported instead of dialled; this also covers orders that have
        // no driver assigned yet.
        if (phone != null && !"".equals(phone)) {
            MyApplication.dialPhone(phone);
        } else {
            MyApplication.reportEvent("订单分配中，暂无电话信息");
        }
    }


    /**
     * 请求司机位置
     */
    public void requestDriverLocation(String orderno) {
        // With isOrigin "1" the server is queried, and addressHandler continues the chain.
        // Otherwise the camera zooms to level 20 on the start point, and no further poll is
        // scheduled until the next reload.
        if ("1".equals(isOrigin)) {
            pas.cancel(true);
            pas.queryOrigins(orderno, addressHandler);
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngStart, 20));
        }
    }

    @Override
    public void finish() {
        // Clearing every handler's queue here stops reloads, polls and animations from firing
        // after finish. onDestroy additionally nulls the handlers.
        if (orderserver != null) orderserver.cancel(true);
        if (addressHandler != null) {
            addressHandler.removeCallbacksAndMessages(null);
        }
        if (orderHandlers != null) {
            orderHandlers.removeCallbacksAndMessages(null);
        }
        if (carHandler != null)
            carHandler.removeCallbacksAndMessages(null);
        super.finish();
    }

    protected void initMapView(Bundle bundle) {
        mMapView = (MapView) findViewById(R.id.mapViews);
        // Without a map view the map is not created, and aMap keeps whatever value it already had.
        if (mMapView == null)
            return;
        mMapView.onCreate(bundle);

        // The map and its settings are fetched only once, with the zoom buttons turned off.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings uis = aMap.getUiSettings();
            uis.setZoomControlsEnabled(false);
        }
    }

    protected void fillOrderDetail(SeachorderdetailResult obj) {

        // Everything here writes to the popup's views, so initDetailView must have run first.
        if (obj != null && obj.orderdetail != null) {
            if (StringUtils.isNotEmpty(obj.orderdetail.invoicemessage)) {
                tv_invoicemessage.setText(obj.orderdetail.invoicemessage);
            }
            String vttypename = "";
            // A non-empty vehicle type is appended in parentheses after the route. Example: "A——B
            // (type)".
            if (!"".equals(StringUtils.nullToEmpty(obj.orderdetail.vttypename))) {
                vttypename = "  (" + obj.orderdetail.vttypename + ")";
            }
            starttoreach.setText(obj.orderdetail.startname + "——" + obj.orderdetail.reachname + vttypename);
            startaddress.setText(obj.orderdetail.startaddress);
            reach_address.setText(obj.orderdetail.reachaddress);
            departtime.setText(obj.orderdetail.departtime);
            if (StringUtils.isEmpty(obj.orderdetail.passengername)) {
                ll_name.setVisibility(View.GONE);
            } else {
                ll_name.setVisibility(View.VISIBLE);
                tv_name.setText(obj.orderdetail.passengername);
            }
            tv_phone.setText(obj.orderdetail.passengerphone);
            tv_cartype.setText(obj.orderdetail.scheduleflagdescription);
            tv_kilo.setText(obj.orderdetail.rangekmval);
            tv_description.setText(
                    "(" + obj.orderdetail.userpayval + ")");
            tv_price.setText(
                    obj.orderdetail.userpay);
            // Only "jcyc" orders reveal the flight-number row, showing the flight number through
            // toDisplayText.
            if ("jcyc".equals(obj.orderdetail.businesscode)) {
                LinearLayout ll_flightno = detailView.findViewById(R.id.ll_flightno);
                TextView tv_jc_flightno = detailView.findViewById(R.id.tv_jc_flightno);
                ll_flightno.setVisibility(View.VISIBLE);
                tv_jc_flightno.setText(StringUtils.toDisplayText(obj.orderdetail.flightno));
            }
            if ("cjyc".equals(obj.orderdetail.businesscode)) {
                starttoreach.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 沿指定的路线绘制轨迹
     */
    public void moveMarkerAlongPath(DrivePath drivePath) {
        // Without steps there is nothing to draw, and any running animation is left unchanged.
        if (drivePath == null) {
            return;
        }
        if (drivePath.getSteps() == null || drivePath.getSteps().size() <= 0) {
            return;
        }
        // 途经路线
        List<LatLonPoint> tempList = new ArrayList<LatLonPoint>();
        // The polylines of all non-null steps are joined in order into one list of points.
        for (int i = 0; i < drivePath.getSteps().size(); i++) {
            DriveStep driveStep = drivePath.getSteps().get(i);
            if (driveStep == null || driveStep.getPolyline() == null)
                continue;
            // 每一段路径的经纬度坐标集合
            List<LatLonPoint> tempList2 = driveStep.getPolyline();
            // 将每一段路径坐标集合 放入绘制路径和坐标点总集合中
            tempList.addAll(tempList2);
        }


        // 将绘制路径的坐标集合 包括 起点经纬度坐标，路径中途经坐标点和终点经纬度坐标放到一起
        List<LatLng> latlngList = new ArrayList<LatLng>();
        for (int i = 0; i < tempList.size(); i++) {
            latlngList.add(new LatLng(tempList.get(i).getLatitude(), tempList
                    .get(i).getLongitude()));
        }
        // The marker is created once and reused; later calls stop its current slide before giving
        // it new points.
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);
            smoothMarker.getMarker().showInfoWindow();
        } else {
            smoothMarker.stopMove();
        }
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory
                .fromResource(R.drawable.blackcar));

        // If no step had a polyline, the list is empty and get(0) throws, which the route callback
        // catches.
        LatLng drivePoint = latlngList.get(0);
        // The nearest-point index on the path to drivePoint is found, that point is replaced with
        // drivePoint, and the slide covers only the points from that index to the end of the path.
        Pair<Integer, LatLng> pair = SpatialRelationUtil
                .calShortestDistancePoint(latlngList, drivePoint);
        latlngList.set(pair.first, drivePoint);

        List<LatLng> subList = latlngList.subList(pair.first, latlngList
                .size());

        // 设置移动的轨迹点
        smoothMarker.setPoints(subList);
        // 设置平滑移动的总时间  单位  秒
        smoothMarker.setTotalDuration(driverLatLngTimes / 1000);

        // 开始平滑移动
        smoothMarker.startSmoothMove();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the popup view created in initDetailView.
        if (dialogFactory != null && detailView != null) {
            dialogFactory.removeView(detailView);
        }
        // The handlers are nulled as well as cleared, so callbacks that arrive later find null and
        // do not restart polling.
        if (orderHandlers != null) {
            orderHandlers.removeCallbacksAndMessages(null);
            orderHandlers = null;
        }
        if (carHandler != null) {
            carHandler.removeCallbacksAndMessages(null);
            carHandler = null;
        }
        if (addressHandler != null) {
            addressHandler.removeCallbacksAndMessages(null);
            addressHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the detail, which also restarts both timers if the
        // order is still running.
        loadOrderDetail();
    }

    @Override
    protected void onLeftButtonClick(TextView tvTitle) {
        // The three known tags open MainActivity without finishing this screen; any other tag, or
        // none, just closes the screen.
        if (tag != null && "PaySuccessfulActivity".equals(tag)) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (tag != null && "UseCarOrderPayListActivity".equals(tag)) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (tag != null && "UseCarOrderAuditingActivity".equals(tag)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_dial:
                dialPhone(phone);
                break;
            case R.id.tv_cancle_order:
                // "Yes" opens the cancel screen and dismisses the dialog, and "no" only dismisses
                // it.
                tipDialog = new TipDialog(this,
                        "取消订单 ", "是否取消订单?",
                        new String[]{"是", "否"},
                        new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCancelOrder();
                                tipDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        }});
                tipDialog.show();
                break;
            case R.id.tv_order_detail:
                // Shows the popup filled by the last fillOrderDetail call. Before the first load
                // its views hold their layout defaults.
                detailView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_order_status:
                // Ignored until a load has set tt.
                if (tt == null) break;
                // "yyyc" orders open the pay-selection screen in its waiting-for-payment mode.
                // Every other case, whether tagged "pay", "cjyc" or anything else, opens
                // UseCarOrderPayListActivity with the order number.
                if (tt.orderdetail.businesscode.equals("yyyc")) {
                    Intent intent = new Intent(this, TortavikOderPaySelectedActivity.class);
                    intent.putExtra("orderno", orderno);
                    intent.putExtra("gowaitpay", true);
                    startActivity(intent);
                } else {
                    tag = getIntent().getStringExtra("tag");
                    if (tag != null && "pay".equals(tag)) {
                        Intent intent = new Intent(this, UseCarOrderPayListActivity.class);
                        intent.putExtra("orderno", orderno);
                        startActivity(intent);
                    } else if ("cjyc".equals(tt.orderdetail.businesscode)) {
                        Intent intent = new Intent(this, UseCarOrderPayListActivity.class);
                        intent.putExtra("orderno", orderno);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, UseCarOrderPayListActivity.class);
                        intent.putExtra("orderno", orderno);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_service_phone:
                // The first tap builds and shows the dialog. Later taps dismiss it if it is
                // showing and show it again otherwise.
                if (serverPhoneDialog == null) {
                    showServerPhoneDialog();
                } else if (serverPhoneDialog != null && serverPhoneDialog.isShowing()) {
                    serverPhoneDialog.dismiss();
                } else {
                    serverPhoneDialog.show();
                }
                break;
            case R.id.tv_help_center:
                // The help center always asks for the "400" agreement of the order's orgcode.
                if (tt != null) loadAgreementUrl(tt.orderdetail.orgcode, "400");
                break;
        }
    }


    private void showServerPhoneDialog() {
        // A full-screen, zero-padded dialog holding the dialog_serverphone layout. It is shown as
        // soon as it is built.
        serverPhoneDialog = new Dialog(this,
                R.style.Custom_Progress);
        Window window = serverPhoneDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        View v = getLayoutInflater().inflate(R.layout.dialog_serverphone, null);
        ll_dialog_server = v.findViewById(R.id.ll_dialog_server);
        tv_serverphone = v.findViewById(R.id.tv_serverphone);
        tv_bus365phone = v.findViewById(R.id.tv_bus365phone);
        serverPhoneDialog.setContentView(v);
        if (serverPhoneDialog != null && !serverPhoneDialog.isShowing())
            serverPhoneDialog.show();
        tv_serverphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the organisation phone from the loaded order. Without tt it only closes
                // the dialog.
                if (tt != null) MyApplication.dialPhone(tt.orderdetail.orgphone);
                serverPhoneDialog.dismiss();
            }
        });
        tv_bus365phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OnLineConsultationActivity.class);
                // Opens online consultation with the order number. When an order is loaded, it
                // also passes the route, status text, total price and creation time.
                intent.putExtra("businesscode", "cjyc");
                intent.putExtra("orderno", orderno);
                intent.putExtra("scope", "2");
                if (tt != null && tt.orderdetail != null) {
                    intent.putExtra("productname", tt.orderdetail.startaddress + "-" + tt.orderdetail.reachaddress);
                    intent.putExtra("orderstateval", tt.orderdetail.statusdescription);
                    intent.putExtra("totalprice", tt.orderdetail.totalprice);
                    intent.putExtra("createtime", tt.orderdetail.createtime);
                }
                launchActivity(intent);
                serverPhoneDialog.dismiss();
            }
        });
        // Tapping the dialog's outer layout closes it.
        ll_dialog_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverPhoneDialog.dismiss();
            }
        });
    }
}
