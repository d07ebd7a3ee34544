/*
 * Shows a pending ride order while it waits for a driver: it loads the wait details for the order
 * number passed in the intent, puts start and end markers on an AMap map, lists the requested car
 * types and runs a countdown ring. Two handlers drive two loops: receivingHandler runs
 * updateCountdown once a second, and detailsHandler re-runs queryOrderStatus every five seconds
 * while mWaitTime is above zero. Status results decide what happens next: "1" or "2" opens the
 * order detail page, and "9", or the countdown reaching zero, switches the bottom panel to the
 * cancelled layout via showCancelState. The safe-center and share dialogs hide the bottom
 * controls, and their close callbacks rebuild them from orderinfo.status. onCreate-time setup must
 * run in order: content view, then map, then data loading.
 */
package cn.ralledor.phone.taxi.ui;

import state.AppState;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.RecycleViewDivider;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.RoundProgressBar;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.taxi.adapter.CarTypeInOrderAdapter;
import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.WaitCarBean;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.view.ShareGuideDialog;
import cn.ralledor.phone.taxi.view.merchant.DragLayout;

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
import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import amap.MapUtils;

import api.OrderApi;

import session.SessionStore;

public class NetCarWaitResponseActivity extends BaseTranslucentActivity implements AMap.InfoWindowAdapter {

    @TaInject
    private ImageView image_location;
    @TaInject
    private TextView tv_cancelno;
    @TaInject
    private ImageView imageview_safecenter;
    private TextView tv_netcar_info;
    private ProgressDialog progressDialog;
    private OrderApi netcarServer;
    private Marker marker;
    private Marker endmarker;
    private MapView mMapView;
    private AMap aMap;
    private boolean hasContact = false;
    private SafeCenterDialog safeCenterDialog;
    private RoundProgressBar rpb_time;
    private SimpleDateFormat format;
    /**
     * Seconds left to wait. Starts at 360, is replaced by bean.second once loaded, loses one per
     * countdown tick, and is forced to 0 on a server-side cancel so no further polls are
     * scheduled.
     */
    public int mWaitTime = 360;
    private LinearLayout ll_wait_receiving;
    private LinearLayout ll_cancel_ui;
    private LinearLayout ll_appointment_tip;
    @TaInject
    private TextView tv_cancel_tip;
    private TextView tv_cancel_cause;
    private TextView tv_prompt;
    @TaInject
    private TextView tv_surecancel;
    private TextView tv_time;
    private ShareGuideDialog shareGuideDialog;
    private TextView tv_startname;
    private TextView tv_endname;
    private LinearLayout ll_cancelordermes;
    private LinearLayout button;
    private LinearLayout bottom;
    private RelativeLayout v_middle_icons;
    public WaitCarBean waitcarBean;
    private CallCarBean.Orderinfo orderinfo;
    private RecyclerView rv_types;
    /**
     * Overwritten in init with the "orderno" intent extra, which is null when the extra is absent.
     */
    private String currentOrderno = "80100001100";
    private boolean isOrderlist;
    private DragLayout dl_view;
    /**
     * Current value of the countdown ring. Starts at 360, shrinks by curProgress each tick and is
     * clamped at 0.
     */
    private float maxProgress = 360;
    /**
     * Per-tick ring decrement, 360 / bean.second; for example, second = 180 gives 2, so the ring
     * empties after 180 ticks.
     */
    private float curProgress;
    private boolean isWYKC = false;
    private TextView tv_num;
    /**
     * Passed to showCancelState when the server reports status "9"; CANCEL_ORDER_PASSIVE is used
     * when the local countdown expires.
     */
    private final int CANCEL_ORDER_ACTIVE = 1;
    private final int CANCEL_ORDER_PASSIVE = 2;
    // 当前呼叫状态
    private enum CallStatus {
        CANCEL_CALL, // 取消叫车,能点取消
        RECALL // 取消叫车,点再次叫车
    }

    /**
     * showCancelState moves this to RECALL, and nothing in this class moves it back.
     */
    private CallStatus currentStatus = CallStatus.CANCEL_CALL;

    @Override
    public void initData2(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_net_car_wait_response);
        setTitleBarDrawables("等待接单", R.drawable.back, 0);
        initMapView(savedInstanceState);
        init();
    }

    /**
     * Parses both station coordinates into LatLngs; Double.parseDouble throws on a null or
     * non-numeric lat or lng string. The first call creates both markers and shows the start info
     * window; later calls move the visible info window to the end marker.
     */
    private void showRouteOnMap(WaitCarBean bean) {
        LatLng startLatlng = null;
        LatLng endLatlng = null;
        // aMap is only assigned here, lazily from the MapView.
        if (aMap == null) {
            aMap = this.mMapView.getMap();
        }
        SwLocation fromSwCityInfo = MapUtils.parseSwLocation(bean.departstationcoordinate);
        startLatlng = new LatLng(Double.parseDouble(fromSwCityInfo.lat), Double.parseDouble(fromSwCityInfo.lng));
        SwLocation toAddressInfo = MapUtils.parseSwLocation(bean.reachstationcoordinate);
        endLatlng = new LatLng(Double.parseDouble(toAddressInfo.lat), Double.parseDouble(toAddressInfo.lng));
        enableMyLocation();
        // Both markers are created together, so in the else branch endmarker is non-null as well.
        if (marker == null) {
            marker = aMap.addMarker(createMarkerOptions(bean.departstationname, R.drawable.start_icon, startLatlng));
            endmarker = aMap.addMarker(createMarkerOptions(bean.reachstationname, R.drawable.end_icon, endLatlng));
            aMap.setInfoWindowAdapter(this);
            marker.showInfoWindow();
        } else {
            marker.hideInfoWindow();
            endmarker.showInfoWindow();
        }
        // buildBounds sorts the two points into corners whatever their order. The first camera
        // move uses 80 dp side and 260 dp top/bottom padding, and fitRouteBounds then animates to
        // a layout-aware rectangle.
        LatLngBounds bounds = buildBounds(startLatlng.latitude, startLatlng.longitude, endLatlng.latitude, endLatlng.longitude);

        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                CommonUtils.dpToPxInt(this, 80), CommonUtils.dpToPxInt(this, 80), CommonUtils.dpToPxInt(this, 260), CommonUtils.dpToPxInt(this, 260)));//所有的点都在一屏幕里显示

        // fitRouteBounds reads waitcarBean, which loadWaitCarInfo assigns before calling this
        // method.
        fitRouteBounds();
    }


    private void showCarTypes(WaitCarBean bean) {
        // Shows the bean's size as the count and lists vehicleTypeVOs in a vertical list with
        // one-pixel dividers.
        tv_num.setText(StringUtils.toSafeString(bean.size));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
        this.rv_types.setLayoutManager(layoutManager);
        this.rv_types.addItemDecoration(new RecycleViewDivider(this.mContext, 0, 1, ColorUtil.getColorSafe(this.mContext, 2131099865)));
        CarTypeInOrderAdapter adapter = new CarTypeInOrderAdapter(this.mContext, bean.vehicleTypeVOs);
        this.rv_types.setAdapter(adapter);
    }

    @SuppressLint({"HandlerLeak"})
    private void cancelOrder(String orderno, String ordertag) {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        netcarServer.queryOrderStatus(orderno, ordertag, new ResultHandler<Map<String, String>>() {
            @Override
            protected void handleFailMessage(String errormsg) {
                MyApplication.reportEvent(errormsg);
                AppState.needRefresh = true;
            }

            @Override
            protected void handleSuccessMessage(Map<String, String> map) {
                AppState.needRefresh = true;
                queryOrderStatus();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Swaps values so start holds the larger latitude and longitude, making start the northeast
     * corner and end the southwest corner. Example: start (30,120) and end (31,121) both swap,
     * giving northeast (31,121) and southwest (30,120). The boxed Doubles are unboxed for
     * comparison, so a null argument throws.
     */
    public static LatLngBounds buildBounds(Double startLat, Double startLng, Double endLat, Double endLng){
        if (!(startLat >= endLat)){
            Double temp = startLat;
            startLat = endLat;
            endLat = temp;
        }
        if (!(startLng >= endLng)){
            Double temp = startLng;
            startLng = endLng;
            endLng = temp;
        }
        LatLng northeast = new LatLng(startLat, startLng);  // 东北的坐标
        LatLng southwest = new LatLng(endLat, endLng);  // 西南的坐标
        return new LatLngBounds(southwest, northeast);
    }
    /**
     * 加载等待接单的路线信息
     */
    private void loadWaitCarInfo() {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        // The empty dialogShow and dialogDissmiss overrides below replace the handler's dialog
        // hooks with no-ops for this request.
        netcarServer.queryWaitCar(currentOrderno, new ResultHandler<WaitCarBean>() {
            @Override
            protected void handleFailMessage(String s) {
                MyApplication.reportEvent(s);
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

            @Override
            protected void handleSuccessMessage(WaitCarBean bean) {
                if (bean == null) return;
                // An order already in status "9" skips the countdown and map setup;
                // queryOrderStatus then shows the cancelled layout.
                if ("9".equals(bean.orderStatus)) {
                    queryOrderStatus();
                    return;
                }
                waitcarBean = bean;
                // Integer.parseInt throws if bean.second is not an integer string.
                mWaitTime = Integer.parseInt(bean.second);
                // Float division: second = "0" gives Infinity, and the countdown then drops
                // mWaitTime from 0 to -1 and shows the timeout cancel at once.
                curProgress = 360.0F / Float.parseFloat(bean.second);
                // Starts the one-second tick loop, while queryOrderStatus below starts the
                // five-second polling loop.
                updateCountdown();
                showStationNames(bean);
                showRouteOnMap(bean);
                showCarTypes(bean);
                queryOrderStatus();
            }
        });

    }

    private void closePage() {
        // Shared by the back key and the title bar's left button.
        this.finish();
    }

    /**
     * 显示我的位置
     */
    private void enableMyLocation() {
        // Gives the my-location dot a custom icon and a transparent accuracy circle. It runs on
        // every showRouteOnMap call.
        BitmapDescriptor myLocIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.location_netcar_icon);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(myLocIcon);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    private void initMapView(Bundle savedInstanceState) {
        mMapView = (MapView) this.findViewById(R.id.mMapView);
        // Returns early when the layout has no map view; the lifecycle methods below null-check
        // mMapView for that case.
        if (mMapView == null) {
            return;
        }
        // The AMap MapView needs onCreate forwarded before its map is used; onResume, onPause and
        // onDestroy are forwarded further down.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMap().getUiSettings().setZoomPosition(1);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
    }


    /**
     * 获取订单详情
     */
    Handler detailsHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryOrderStatus();

        }
    };

    @SuppressLint({"HandlerLeak"})
    private void queryOrderStatus() {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        netcarServer.getCallCarInfo(currentOrderno, new ResultHandler<CallCarBean>() {
            @Override
            protected void handleFailMessage(String errormsg) {
                MyApplication.reportEvent(errormsg);
                // A failed request is retried after five seconds, but only while the countdown
                // still has time.
                if (mWaitTime > 0) {
                    detailsHandler.sendMessageDelayed(detailsHandler.obtainMessage(), 1000 * 5);
                }
            }

            @Override
            protected void handleSuccessMessage(CallCarBean bean) {
                if (bean.orderInfo == null) return;
                // Kept for showCancelState and for the dialog callbacks, which choose the
                // cancelled or waiting layout from its status.
                orderinfo = bean.orderInfo;
                if (bean.orderInfo.status.equals("0")) {
                    if (mWaitTime > 0) {
                        Message msg = detailsHandler.obtainMessage();
                        detailsHandler.sendMessageDelayed(msg, 1000 * 5);
                    }
                }
                //查询到订单包车中
                if (bean.orderInfo.status.equals("1") || bean.orderInfo.status.equals("2")) {
                    Intent intent = new Intent(NetCarWaitResponseActivity.this, NetCarOrderdetailActivity.class);
                    intent.putExtra("orderno", currentOrderno);
                    startActivity(intent);
                    finish();
                }
                if (bean.orderInfo.status.equals("9")) {//  已取消
                    showCancelState(CANCEL_ORDER_ACTIVE);
                    // Zeroing the wait time stops both retry paths above from scheduling further
                    // polls; clearing receivingHandler stops the countdown ticks.
                    mWaitTime = 0;
                    if (null != receivingHandler) {
                        receivingHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }
        });
    }

    @SuppressLint({"HandlerLeak"})
    Handler receivingHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateCountdown();
        }
    };


    private void showStationNames(WaitCarBean bean) {
        // Fills the start and end station labels from the wait bean.
        this.tv_startname.setText(StringUtils.toSafeString(bean.departstationname));
        this.tv_endname.setText(StringUtils.toSafeString(bean.reachstationname));
    }

    /**
     * Switches the bottom panel to the cancelled layout. ACTIVE is only passed by queryOrderStatus
     * right after orderinfo is assigned, and the unguarded orderinfo read relies on that. PASSIVE
     * comes from countdown expiry, when orderinfo may still be null, hence the null check further
     * down.
     */
    private void showCancelState(int status) {
        switch (status) {
            case CANCEL_ORDER_ACTIVE:
                tv_cancel_cause.setText("订单已取消");
                tv_prompt.setText(orderinfo.bottomTextTemp == null ? "乘客取消·均无责任" : orderinfo.bottomTextTemp);
                break;
            case CANCEL_ORDER_PASSIVE:
                tv_cancel_cause.setText("订单已取消");
                tv_prompt.setText("平台取消·均无责任");
                break;
        }
        if (isOrderlist) {
            tv_cancel_tip.setVisibility(View.INVISIBLE);
            tv_cancel_tip.setEnabled(false);
            tv_cancel_tip.setBackgroundResource(R.color.white);
        }
        setTitle("取消成功");
        tv_cancel_tip.setText("再次呼叫");
        if (orderinfo != null) {
            tv_time.setText(StringUtils.toSafeString(orderinfo.appointdate));
        }
        ll_cancelordermes.setVisibility(View.GONE);
        if (null != dl_view) {
            dl_view.updateClickable(false);
        }
        // Collapses the button container to zero height and lets the bottom panel wrap its
        // content, so the cancelled panel takes the freed space.
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        buttonParams.height = 0;
        button.setLayoutParams(buttonParams);
        button.setVisibility(View.GONE);
        button.setEnabled(false);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
        bottomParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        bottom.setLayoutParams(bottomParams);
        bottom.setVisibility(View.VISIBLE);
        bottom.setBackgroundResource(R.drawable.circle_bg_white_no_bottom5);
        button.setVisibility(View.GONE);
        v_middle_icons.setVisibility(View.VISIBLE);
        tv_cancel_tip.setVisibility(View.VISIBLE);
        ll_wait_receiving.setVisibility(View.GONE);
        ll_cancel_ui.setVisibility(View.VISIBLE);
        // From now on, tapping tv_cancel_tip closes the page instead of opening the cancel
        // confirmation.
        currentStatus = CallStatus.RECALL;
        // Both info windows are hidden so no station bubble stays on the map over a cancelled
        // order.
        if (null != marker) {
            marker.hideInfoWindow();
        }
        if (null != endmarker) {
            endmarker.hideInfoWindow();
        }
    }

    private void showShareGuide() {
        // The dialog is created once and reused. The outside-click listener is attached only when
        // the dialog is not already showing.
        if (shareGuideDialog == null) {
            shareGuideDialog = new ShareGuideDialog(NetCarWaitResponseActivity.this, 2131821356);
        }

        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();

            shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {
                    // Restores the cancelled layout when orderinfo.status is "9". It restores the
                    // waiting layout for any other status, or when no order info has been loaded
                    // yet.
                    if (orderinfo != null) {
                        if ("9".equals(orderinfo.status)) {
                            button.setVisibility(View.GONE);
                            bottom.setVisibility(View.VISIBLE);
                            bottom.setBackgroundResource(R.drawable.circle_bg_white_no_bottom5);
                            ll_wait_receiving.setVisibility(View.GONE);
                            ll_cancel_ui.setVisibility(View.VISIBLE);
                        } else {
                            button.setVisibility(View.VISIBLE);
                            bottom.setVisibility(View.VISIBLE);
                            bottom.setBackgroundResource(R.color.white);
                            ll_wait_receiving.setVisibility(View.VISIBLE);
                            ll_cancel_ui.setVisibility(View.GONE);
                        }
                    } else {
                        button.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.VISIBLE);
                        bottom.setBackgroundResource(R.color.white);
                        ll_wait_receiving.setVisibility(View.VISIBLE);
                        ll_cancel_ui.setVisibility(View.GONE);
                    }
                    v_middle_icons.setVisibility(View.VISIBLE);
                    tv_cancel_tip.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 安全中心
     */
    private void showSafeCenter() {
        // Without a client token the user is sent to log in and no dialog opens.
        if (!SessionStore.getInstance().hasClientToken()) {
            this.requireLogin();
            return;
        }
        if (safeCenterDialog == null) {
            // The constructor gets outClickListener, and a fuller listener is set below on every
            // call.
            safeCenterDialog = new SafeCenterDialog(NetCarWaitResponseActivity.this, outClickListener);
        }

        safeCenterDialog.show();
        // The map overlays stay hidden while the dialog is up. closeOnClickListener puts them
        // back.
        button.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        v_middle_icons.setVisibility(View.GONE);
        tv_cancel_tip.setVisibility(View.GONE);
        safeCenterDialog.setContactShow(hasContact);
        safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {
            @Override
            public void closeOnClickListener() {
                // Same layout restore as the share guide: cancelled layout for status "9",
                // otherwise, or with no order info, the waiting layout.
                if (orderinfo != null) {
                    if ("9".equals(orderinfo.status)) {
                        button.setVisibility(View.GONE);
                        bottom.setVisibility(View.VISIBLE);
                        bottom.setBackgroundResource(R.drawable.circle_bg_white_no_bottom5);
                        ll_wait_receiving.setVisibility(View.GONE);
                        ll_cancel_ui.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.VISIBLE);
                        bottom.setVisibility(View.VISIBLE);
                        bottom.setBackgroundResource(R.color.white);
                        ll_wait_receiving.setVisibility(View.VISIBLE);
                        ll_cancel_ui.setVisibility(View.GONE);
                    }
                } else {
                    button.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    bottom.setBackgroundResource(R.color.white);
                    ll_wait_receiving.setVisibility(View.VISIBLE);
                    ll_cancel_ui.setVisibility(View.GONE);
                }
                v_middle_icons.setVisibility(View.VISIBLE);
                tv_cancel_tip.setVisibility(View.VISIBLE);
            }

            @Override
            public void policeCallOnClickListener() {
                Intent intent = new Intent(NetCarWaitResponseActivity.this, NetCarOnekeyAlarmActivity.class);
                startActivity(intent);
            }

            @Override
            public void settingContactTopOnClickListener(LinearLayout ll_contact_top) {

            }

            @Override
            public void contactOnClickListener() {
                Intent intent = new Intent(NetCarWaitResponseActivity.this, NetCarAddEmergencyActivity.class);
                startActivity(intent);
            }

            @Override
            public void shareOnClickListener() {
                // Controls stay hidden across the switch, and the share guide's outside-click
                // listener restores them.
                v_middle_icons.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                tv_cancel_tip.setVisibility(View.GONE);
                safeCenterDialog.dismiss();
                showShareGuide();
            }
        });
    }

    /**
     * 更新倒计时
     */
    private void updateCountdown() {
        // Decrements before displaying, so the first tick shows second - 1. Once the value goes
        // below zero, the timeout cancel runs and both loops are cleared.
        mWaitTime = mWaitTime - 1;
        if (mWaitTime < 0) {
            showCancelState(CANCEL_ORDER_PASSIVE);
            if (detailsHandler != null) {
                detailsHandler.removeCallbacksAndMessages(null);
            }
            if (receivingHandler != null) {
                receivingHandler.removeCallbacksAndMessages(null);
            }
        } else {
            // Integer division already floors; any value of 3600 or more selects the hour format.
            // Example: 3699 gives 1 and shows 01:01:39, while 89 gives 0 and shows 01:29.
            int floor = (int) Math.floor(mWaitTime / 3600);
            String strTime;
            if (floor > 0) {
                format = new SimpleDateFormat("HH:mm:ss");
                // UTC keeps the millisecond count from being shifted by the device time zone, so
                // it formats as a plain duration.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                strTime = format.format(mWaitTime * 1000);
            } else {
                format = new SimpleDateFormat("mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                strTime = format.format(mWaitTime * 1000);
            }
            // Example: second = 180 gives curProgress 2, so the ring reads 358 after the first
            // tick.
            maxProgress = maxProgress - curProgress;
            if (maxProgress <= 0) {
                maxProgress = 0;
            }
            rpb_time.setProgress(maxProgress);
            rpb_time.setCenterText(strTime);
            rpb_time.setDirection(true);

            // Schedules the next tick one second out, keeping the countdown loop alive.
            Message msg = receivingHandler.obtainMessage();
            receivingHandler.sendMessageDelayed(msg, 1000 * 1);
        }
    }

    private void fitRouteBounds() {
        // Requires waitcarBean to be set; the location button checks it, and showRouteOnMap runs
        // only after it is assigned.
        final List<LatLng> latlngs = new ArrayList<>();
        final SwLocation fromSwCityInfo = MapUtils.parseSwLocation(waitcarBean.departstationcoordinate);
        latlngs.add(new LatLng(Double.parseDouble(fromSwCityInfo.lat), Double.parseDouble(fromSwCityInfo.lng)));
        final SwLocation toAddressInfo = MapUtils.parseSwLocation(waitcarBean.reachstationcoordinate);
        latlngs.add(new LatLng(Double.parseDouble(toAddressInfo.lat), Double.parseDouble(toAddressInfo.lng)));
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < latlngs.size(); i++) {
            builder.include(latlngs.get(i));
        }
        final LatLngBounds bounds = builder.build();//包含所有点的矩形
        // Posting waits until the overlaid views have been laid out. Their heights can then be
        // summed into the bottom padding, with 120 px extra, so the route is not hidden under the
        // panels. The top padding is twice the title bar height, and the sides get 90 px each.
        v_middle_icons.post(new Runnable() {
            @Override
            public void run() {
                int top = v_middle_icons.getHeight() + button.getHeight() + bottom.getHeight() + tv_cancel_tip.getHeight();
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 90, 90, baseTitleView.getHeight() * 2, top + 120));//所有的点都在一屏幕里显示
            }
        });

    }

    private void init() {
        if (null != dl_view) {
            dl_view.setMinHeight(300);
        }
        progressDialog = new ProgressDialog(this);
        // The intent extras set the order number, whether the safe center shows contacts, and
        // whether the page was opened from the order list. loadWaitCarInfo then starts all
        // loading.
        currentOrderno = getIntent().getStringExtra("orderno");
        hasContact = getIntent().getBooleanExtra("hasContact", false);
        isOrderlist = getIntent().getBooleanExtra("isOrderlist", false);
        loadWaitCarInfo();

    }

    public MarkerOptions createMarkerOptions(String snippet, int icon, LatLng latlng) {
        // The marker image is built from an inflated view holding the icon and station name. The
        // name is also used as the title and snippet.
        return new MarkerOptions().position(latlng).title(snippet).snippet(snippet).icon(BitmapDescriptorFactory.fromView(createMarkerView(icon, snippet))).draggable(false);
    }

    public View createMarkerView(int iconId, String snippet) {
        // Inflated without a parent; BitmapDescriptorFactory.fromView renders the view into the
        // marker bitmap.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_net_car_wait_response_2, null);
        ImageView imageView = (ImageView) contentView.findViewById(androidx.media.R.id.icon);
        TextView textView = (TextView) contentView.findViewById(R.id.textView);
        textView.setText(snippet);
        imageView.setImageResource(iconId);
        return contentView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * OutClickListener
     */
    private SafeCenterDialog.OutClickListener outClickListener = new SafeCenterDialog.OutClickListener() {
        @Override
        public void closeOnClickListener() {
            if (orderinfo != null) {
                if ("9".equals(orderinfo.status)) {
                    button.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    bottom.setBackgroundResource(R.drawable.circle_bg_white_no_bottom5);
                    ll_wait_receiving.setVisibility(View.GONE);
                    ll_cancel_ui.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    bottom.setBackgroundResource(R.color.white);
                    ll_wait_receiving.setVisibility(View.VISIBLE);
                    ll_cancel_ui.setVisibility(View.GONE);
                }
            } else {
                button.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                bottom.setBackgroundResource(R.color.white);
                ll_wait_receiving.setVisibility(View.VISIBLE);
                ll_cancel_ui.setVisibility(View.GONE);
            }

            v_middle_icons.setVisibility(View.VISIBLE);
            tv_cancel_tip.setVisibility(View.VISIBLE);

        }

        @Override
        public void contactOnClickListener() {
        }

        @Override
        public void policeCallOnClickListener() {
        }

        @Override
        public void settingContactTopOnClickListener(LinearLayout ll_contact_top) {

        }

        @Override
        public void shareOnClickListener() {

        }
    };

    @Override
    protected void onDestroy() {
        // Pending ticks and polls are removed first so no callback touches views after
        // destruction; the map is destroyed before super.onDestroy.
        if (detailsHandler != null)
            detailsHandler.removeCallbacksAndMessages(null);
        if (receivingHandler != null)
            receivingHandler.removeCallbacksAndMessages(null);
        if (mMapView != null)
            mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onLeftButtonClick(TextView tv) {
        closePage();
    }

    @Override
    public void setListenerAction(View v) {

        // Dispatches clicks by view id. tv_cancel_tip either closes the page (RECALL) or hides the
        // overlays and opens the cancel confirmation panel (CANCEL_CALL). tv_cancelno closes that
        // panel, and tv_surecancel sends the cancel.
        switch (v.getId()) {
            case R.id.imageview_safecenter:
                showSafeCenter();
                break;
            case R.id.tv_cancel_tip:
                switch (currentStatus) {
                    case RECALL:// 取消出租车,点再次呼叫
                        finish();
                        break;
                    case CANCEL_CALL:// 取消出租车,能点取消
                        v_middle_icons.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                        bottom.setVisibility(View.GONE);
                        tv_cancel_tip.setVisibility(View.GONE);
                        ll_cancelordermes.setVisibility(View.VISIBLE);
                        break;
                }

                break;
            case R.id.image_location: //移动到站点中间位置
                if (waitcarBean != null)
                    fitRouteBounds();
                break;
            case R.id.tv_cancelno://再想想
                // With isWYKC set, only the confirmation panel closes. Otherwise the whole waiting
                // layout is restored.
                if (isWYKC) {
                    ll_cancelordermes.setVisibility(View.GONE);
                } else {
                    ll_cancelordermes.setVisibility(View.GONE);
                    v_middle_icons.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    bottom.setBackgroundResource(R.color.white);
                    ll_wait_receiving.setVisibility(View.VISIBLE);
                    ll_cancel_ui.setVisibility(View.GONE);
                    tv_cancel_tip.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_surecancel: //确定取消
                // Tag "0" goes to cancelOrder. The page switches to cancelled only after the
                // follow-up status query returns "9".
                cancelOrder(currentOrderno, "0");
                break;
        }
    }

}
