/*
 * Shows a waiting screen for one taxi order until the server reports that it has been taken or has
 * ended. init reads the order number, then loadWaitCarInfo fetches the order once. That fetch
 * starts the MyAddTimeTextView countdown from the server's seconds value, draws the start and end
 * markers and hands over to loadCallCarInfo. loadCallCarInfo polls every 5 seconds through
 * detailsHandler while status is "0". It opens TaxiOrderDetailActivity and finishes for statuses
 * 1, 2, 3 and 10, and switches to the cancel panel for 7, 8 and 9. The safety-center and
 * share-guide dialogs hide parts of the layout, and updateButtonVisibility restores them from the
 * last polled orderinfo.
 */
package cn.ralledor.phone.taxi.taxi.ui;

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

import amap.MapUtils;

import app.taxi.order.TaxiOrderApi;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCarBean;
import cn.ralledor.phone.taxi.taxi.bean.TaxiWaitCarBean;
import cn.ralledor.phone.taxi.taxi.view.MyAddTimeTextView;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.view.ShareGuideDialog;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.ta.TaInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import session.SessionStore;

/**
 * 等待响应活动类
 */
public class TaxiWaitResponseActivity extends BaseTranslucentActivity implements AMap.InfoWindowAdapter, MyAddTimeTextView.CountDownTimeOverListener {

    @TaInject
    private ImageView         image_location;
    @TaInject
    private LinearLayout      ll_contactservice, ll_cancelorder;
    /**
     * Read from the "hasContact" intent extra (false when absent) and passed to the safety-center
     * dialog through setContactShow each time it opens.
     */
    private boolean           hasContact = false;
    // 轮询叫车状态
    Handler		      detailsHandler = new Handler(Looper.myLooper()) {
        // Every message triggers one loadCallCarInfo query, whatever its content. loadCallCarInfo
        // posts a new message 5 seconds later while status is "0" or the query fails, which forms
        // the polling loop. onDestroy clears this queue so no query runs after the screen is gone.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadCallCarInfo();
        }
    };
    /**
     * Order number from the "orderno" intent extra; every server query and every detail-screen
     * intent uses it.
     */
    private String	          currentOrderno;
    private LinearLayout      ll_receiving_order, ll_wait , ll_cancel_ui;
    private RelativeLayout v_middle_icons;
    private TextView	      tv_cancel_cause;
    @TaInject
    private TextView	      tv_cancel_tip;
    private ProgressDialog    progressDialog;
    private TextView	      tv_startname, tv_endname, tv_prompt, tv_time;
    private TaxiOrderApi      taxiServer;
    private MyAddTimeTextView tv_netcar_time;
    /**
     * Set by loadWaitCarInfo; its coordinate strings feed drawRoute and fitMapToRoute, and
     * fitMapToRoute returns early while it is null.
     */
    private TaxiWaitCarBean.OrderInfoBean waitCarOrderInfo;
    @TaInject
    private ImageView	      imageview_safecenter;
    private SafeCenterDialog  safeCenterDialog;
    private ShareGuideDialog  shareGuideDialog;
    /**
     * Last order returned by loadCallCarInfo; showOrderInfo and updateButtonVisibility read its
     * names and status.
     */
    private TaxiCallCarBean.Orderinfo orderinfo;
    private MapView	      mMapView;
    private AMap	      aMap;
    private SimpleDateFormat  format;
    /**
     * The start marker and endmarker are created together on the first drawRoute call, so a
     * non-null marker tells later calls not to add them again.
     */
    private Marker marker;
    private Marker endmarker;
    /**
     * Seconds shown by the countdown, taken from the server's "second" field and decremented once
     * per stepTime tick; loadCallCarInfo resets it to 0 for statuses 7, 8 and 9.
     */
    private int mWaitTime = 0;

    /**
     * 画出起点终点
     */
    private void drawRoute() {
        // Needs waitCarOrderInfo to be set, since it parses its start and end coordinate strings;
        // Double.parseDouble throws if either latitude or longitude is not numeric text.
        if (null == aMap) {
            aMap = mMapView.getMap();
        }
        // 起点
        SwLocation startSwLocation = MapUtils.parseSwLocation(waitCarOrderInfo.departstationcoordinate);
        LatLng startLatLng = new LatLng(Double.parseDouble(startSwLocation.lat), Double.parseDouble(startSwLocation.lng));
        SwLocation endSwLocation = MapUtils.parseSwLocation(waitCarOrderInfo.reachstationcoordinate);
        LatLng endLatLng = new LatLng(Double.parseDouble(endSwLocation.lat), Double.parseDouble(endSwLocation.lng));
        enableLocationStyle();
        //判断起点和终点是否设置过，如果没有设置，则进行设置，如果已经设置，则进行显示。
        if(this.marker == null){
        	// The first call adds both markers, registers this activity as the info-window adapter
        	// and opens the start marker's window.
        	this.marker = aMap.addMarker(buildMarkerOptions(waitCarOrderInfo.departstationname, R.drawable.icon_delivery_start, startLatLng));
        	endmarker = aMap.addMarker(buildMarkerOptions(waitCarOrderInfo.reachstationname, R.drawable.icon_arrive_end, endLatLng));
        	aMap.setInfoWindowAdapter(this);
            this.marker.showInfoWindow();
        }else{
        	// Later calls move the open info window from the start marker to the end marker.
        	this.marker.hideInfoWindow();
        	endmarker.showInfoWindow();
        }
        LatLngBounds startEndBounds = computeBounds(startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude);
        // Paddings are 80 dp left and right and 260 dp top and bottom. fitMapToRoute then animates
        // to the same two points with layout-based padding once the views are measured, so that
        // animation sets the final view.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(startEndBounds, CommonUtils.dpToPxInt(this, 80), CommonUtils.dpToPxInt(this, 80), CommonUtils.dpToPxInt(this, 260), CommonUtils.dpToPxInt(this, 260)));
        fitMapToRoute();
    }

    /**
     * Sends the order number and type through queryOrderStatus with the progress dialog shown
     * around the request. On success it re-runs loadCallCarInfo so the new status reaches the
     * screen; on failure it only reports the message through MyApplication.reportEvent and leaves
     * the UI as it is.
     */
    @SuppressLint("HandlerLeak")
    private void cancelOrder(String orderno, String type) {
        // 取消订单
        taxiServer.queryOrderStatus(orderno, type, new ResultHandler<String>() {

            @Override
            protected void dialogShow(String result) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String result) {
                progressDialog.dismiss();
            }

            @Override
            protected void handleFailMessage(String result) {
                MyApplication.reportEvent(result);
            }

            @Override
            protected void handleSuccessMessage(String result) {
                loadCallCarInfo();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

        });
    }

    /**
     * 由两点计算经纬度范围
     */
    public static LatLngBounds computeBounds(Double lat_a, Double lng_a, Double lat_b, Double lng_b) {
        // Swaps each pair so the a values become the larger latitude and longitude (northeast) and
        // the b values the smaller (southwest). Example: (30, 120) and (31, 119) swap latitudes to
        // 31 and 30 and keep longitudes 120 and 119, giving southwest (30, 119) and northeast (31,
        // 120). The boxed Double arguments are unboxed by the comparisons, so a null throws
        // NullPointerException.
        if (!(lat_a >= lat_b)) {
            Double temp = lat_b;
            lat_b = lat_a;
            lat_a = temp;
        }

        if (!(lng_a >= lng_b)) {
            Double temp = lng_b;
            lng_b = lng_a;
            lng_a = temp;
        }
        LatLng northeast = new LatLng(lat_a, lng_a);
        LatLng southwest = new LatLng(lat_b, lng_b);
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * One-off query of the waiting order; failures are ignored, so when it fails no timer, route
     * or polling starts.
     */
    @SuppressLint("HandlerLeak")
    private void loadWaitCarInfo() {
        // 等待接单状态查询
        taxiServer.queryWaitCar(this.currentOrderno, new ResultHandler<TaxiWaitCarBean>() {

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void handleSuccessMessage(TaxiWaitCarBean result) {
                if (result.orderInfo == null) {
                    return;
                }
                // Integer.parseInt on the server's "second" text; the isRun check lets a repeated
                // call start the countdown only once.
                mWaitTime = Integer.parseInt(result.second);
                if(mWaitTime > 0 && !tv_netcar_time.isRun()){
                	tv_netcar_time.setRun(true);
                	tv_netcar_time.beginRun();
                }
                waitCarOrderInfo = result.orderInfo;
                // finish() only schedules the activity's end, so after statuses 1 or 2 this method
                // still goes on to drawRoute and loadCallCarInfo.
                if(result.orderInfo.status.equals("1") || result.orderInfo.status.equals("2")){
                	Intent intent = new Intent(TaxiWaitResponseActivity.this, TaxiOrderDetailActivity.class);
    				intent.putExtra("orderno", currentOrderno);
    				startActivity(intent);
    				finish();
                }
                // waitCarOrderInfo must be assigned before this call because drawRoute reads its
                // coordinates.
                drawRoute();
                loadCallCarInfo();
            }
        });
    }


    // 可以自定义图标
    private void enableLocationStyle() {
        // Replaces the default location dot with taxi_navpoint and makes the accuracy circle's
        // border and fill transparent. The rotate-no-center type keeps the camera where drawRoute
        // and fitMapToRoute put it. onDestroy turns the location layer off again.
        BitmapDescriptor point = BitmapDescriptorFactory.fromResource(R.drawable.taxi_navpoint);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(point);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    /**
     * Returns silently when the layout has no map view. MapView.onCreate receives the saved state
     * before the map is configured, and the map's own zoom buttons are hidden.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        if (null == mMapView) {
            return;
        }
        mMapView.onCreate(savedInstanceState);
        mMapView.getMap().getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false); // 隐藏"+，-"map zoom 按键
    }

    private void loadCallCarInfo() {
        // 查询网约车状态
        taxiServer.queryCallCarState(this.currentOrderno, new ResultHandler<TaxiCallCarBean>() {
            @Override
            protected void dialogShow(String result) {
                progressDialog.show();
            }
            @Override
            protected void dialogDissmiss(String result) {
                progressDialog.dismiss();
            }

            @Override
            protected void handleSuccessMessage(TaxiCallCarBean result) {
                if (result.orderInfo == null) {
                    return;
                }
                orderinfo = result.orderInfo;
                // Status "0" queues the next poll 5000 ms later; each such result queues exactly
                // one message.
                if (result.orderInfo.status.equals("0")) {
                    Message msg = detailsHandler.obtainMessage();
                    detailsHandler.sendMessageDelayed(msg, (long) 5 * 1000);
                }
                // These statuses hand the same order number to the detail screen and close this
                // one.
                if (result.orderInfo.status.equals("1") || result.orderInfo.status.equals("2") || orderinfo.status.equals("10") || orderinfo.status.equals("3")) {
                    Intent intent = new Intent(TaxiWaitResponseActivity.this, TaxiOrderDetailActivity.class);
                    intent.putExtra("orderno", currentOrderno);
                    startActivity(intent);
                    finish();
                }
                // Statuses 7, 8 and 9 retitle the screen, fill the order summary, drop queued
                // polls, stop the countdown and zero the wait time. Any other status shows the
                // wait panel instead.
                if (orderinfo.status.equals("7") || orderinfo.status.equals("8") || orderinfo.status.equals("9")) {
                    setTitleBarDrawables("取消订单", R.drawable.title_btn_back_selector, 0);
                    showOrderInfo();
                    if (null != detailsHandler) {
                        detailsHandler.removeCallbacksAndMessages(null);
                    }
                    ll_wait.setVisibility(View.GONE);
                    ll_cancel_ui.setVisibility(View.VISIBLE);
                    if(tv_netcar_time != null){
                    	tv_netcar_time.stopRun();
                    }
                    mWaitTime = 0;
                } else {
                    ll_wait.setVisibility(View.VISIBLE);
                    ll_cancel_ui.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleFailMessage(String result) {
                // A failed query retries after the same 5-second delay, so polling survives
                // transient errors.
                detailsHandler.sendMessageDelayed(detailsHandler.obtainMessage(), (long) 5 * 1000);
            }
        });
    }

    /**
     * 显示订单信息
     */
    private void showOrderInfo() {
        // Does nothing until a poll has stored orderinfo; each server field passes through
        // toDisplayText, and the cancel-cause text is fixed.
        if (null != orderinfo) {
            tv_time.setText(StringUtils.toDisplayText(orderinfo.createtime));
            tv_startname.setText(StringUtils.toDisplayText(orderinfo.departstationname));
            tv_endname.setText(StringUtils.toDisplayText(orderinfo.reachstationname));
            tv_prompt.setText(StringUtils.toDisplayText(orderinfo.bottomTemplate));
            tv_cancel_cause.setText("订单已取消");
        }
    }

    /**
     * 显示分享引导框
     */
    private void showShareGuide() {
        // The dialog is built once and reused, and it is only shown when not already showing. The
        // listener set after show calls updateButtonVisibility when the guide is closed.
        if (shareGuideDialog == null) {
            shareGuideDialog = new ShareGuideDialog(this, R.style.TaxiDialog);
        }
        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();
			shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {
                    updateButtonVisibility();
                }
            });
        }
    }

    /**
     * 显示等待接单页面信息时候回调对象
     */
    private SafeCenterDialog.OutClickListener outClickListener = new SafeCenterDialog.OutClickListener() {

        // Only close reacts. This listener is given to the SafeCenterDialog constructor, but
        // showSafeCenter replaces it through setOutClickListener on every show.
        @Override
        public void settingContactTopOnClickListener(LinearLayout ll) {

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
            updateButtonVisibility();
        }
    };

    /**
     * 显示安全中心弹窗
     */
    private void showSafeCenter() {
        // Without a client token in SessionStore the login flow starts and no dialog is shown.
        if (!SessionStore.getInstance().hasClientToken()) {
            requireLogin();
        } else {
            if (safeCenterDialog == null) {
                safeCenterDialog = new SafeCenterDialog(TaxiWaitResponseActivity.this, outClickListener);
            }
            // The dialog is created once; the contact flag and listener are applied again after
            // every show.
            safeCenterDialog.show();
            safeCenterDialog.setContactShow(hasContact);
            safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {
                @Override
                public void settingContactTopOnClickListener(LinearLayout ll) {
                }

                @Override
                public void policeCallOnClickListener() {
                    Intent intent2 = new Intent(TaxiWaitResponseActivity.this, TaxiOnekeyAlarmActivity.class);
                    startActivity(intent2);
                }

                @Override
                public void contactOnClickListener() {
                    Intent intent = new Intent(TaxiWaitResponseActivity.this, TaxiAddEmergencyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void shareOnClickListener() {
                    // Sharing hides the middle icons, wait panel and cancel tip before the share
                    // guide opens, and closing the guide calls updateButtonVisibility.
                    v_middle_icons.setVisibility(View.GONE);
                    ll_wait.setVisibility(View.GONE);
                    tv_cancel_tip.setVisibility(View.GONE);
                    safeCenterDialog.dismiss();
                    showShareGuide();
                }

                @Override
                public void closeOnClickListener() {
                    updateButtonVisibility();
                }
            });
        }
    }

    /**
     * update 地图中心位置视图和取消视图
     */
    private void updateButtonVisibility() {
        // Statuses 7, 8 and 9 show the cancel panel; any other status, or no polled order yet,
        // shows the wait panel. The middle icons are made visible in every case.
        if (null != orderinfo) {
            if (orderinfo.status.equals("7") || orderinfo.status.equals("8") || orderinfo.status.equals("9")) {
                ll_cancel_ui.setVisibility(View.VISIBLE);
                ll_wait.setVisibility(View.GONE);
            } else {
                ll_cancel_ui.setVisibility(View.GONE);
                ll_wait.setVisibility(View.VISIBLE);
            }
        } else {
            ll_cancel_ui.setVisibility(View.GONE);
            ll_wait.setVisibility(View.VISIBLE);
        }
        v_middle_icons.setVisibility(View.VISIBLE);
    }

    /**
     * 地图视野适配起点和终点
     */
    private void fitMapToRoute() {
        // Rebuilds the two points from waitCarOrderInfo on each call, so it also serves the locate
        // button.
        if (null == waitCarOrderInfo) {
            return;
        }
        List<LatLng> locatons = new ArrayList<LatLng>();
        // 起点
        SwLocation startSwLocation = MapUtils.parseSwLocation(waitCarOrderInfo.departstationcoordinate);
        locatons.add(new LatLng(Double.parseDouble(startSwLocation.lat), Double.parseDouble(startSwLocation.lng)));
        // 终点
        SwLocation endSwLocation = MapUtils.parseSwLocation(waitCarOrderInfo.reachstationcoordinate);
        locatons.add(new LatLng(Double.parseDouble(endSwLocation.lat), Double.parseDouble(endSwLocation.lng)));
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng location : locatons) {
            builder.include(location);
        }
        // 地图自适应
        final LatLngBounds bounds = builder.build();
        // Posting to v_middle_icons runs after layout, so getHeight returns measured sizes rather
        // than 0.
        v_middle_icons.post(new Runnable() {
            @Override
            public void run() {
                int systemHeight = v_middle_icons.getHeight() + ll_receiving_order.getHeight();
                // Padding is in raw pixels: 90 left and right, twice the title bar height on top,
                // and the middle icons plus receiving-order panel plus 120 at the bottom. Example:
                // heights 200 and 300 give a bottom padding of 620.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 90, 90, baseTitleView.getHeight()*2, systemHeight + 120));
            }
        });
    }

    /**
     * Creates the progress dialog and API client only when absent. It registers this activity as
     * the countdown listener before the first query, so a timer started in loadWaitCarInfo reaches
     * stepTime.
     */
    private void init() {
        this.currentOrderno = getIntent().getStringExtra("orderno");
        hasContact = getIntent().getBooleanExtra("hasContact", false);
        if (null == aMap) {
            aMap = mMapView.getMap();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (taxiServer == null) {
            taxiServer = new TaxiOrderApi();
        }
        tv_netcar_time.setCountDownTimeOverListener(this);
        loadWaitCarInfo();
    }

    /**
     * Dispatches clicks by view id; ids not listed are ignored.
     */
    @Override
    public void setListenerAction(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_bar_title:
                finish();
                break;
            case R.id.imageview_safecenter:
                // 打开安全中心弹窗面板
                showSafeCenter();
                break;
            case R.id.image_location:
                // 移动地图中心到中心点
                fitMapToRoute();
                break;
            case R.id.ll_contactservice:
                // 联系客服
                intent = new Intent(this, OnLineConsultationActivity.class);
                // The consultation screen receives fixed business-code and scope extras.
                intent.putExtra("businesscode", "czc");
                intent.putExtra("scope", "3");
                startActivity(intent);
                break;
            case R.id.ll_cancelorder:
                // 取消订单
                cancelOrder(this.currentOrderno, "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout must be set first, since initMap looks up the map view in it.
        setContentView(R.layout.taxi_wait_response_layout);
        setTitleBarDrawables("等待接单", R.drawable.title_btn_back_selector, 0);
        init();
        initMap(savedInstanceState);
    }

    /**
     * The name serves as both title and snippet. The icon is a bitmap rendered from
     * createMarkerView, so the marker does not follow later changes to that view.
     */
    public MarkerOptions buildMarkerOptions(String name, int id, LatLng latlng) {
        return new MarkerOptions().position(latlng).title(name).snippet(name).icon(BitmapDescriptorFactory.fromView(createMarkerView(id, name))).draggable(false);
    }

    /**
     * Inflates the marker layout without a parent and fills its icon and label.
     */
    public View createMarkerView(int id, String name) {
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.taxi_custom_icon, null);
        ImageView imageView = (ImageView) markerView.findViewById(androidx.media.R.id.icon);
        TextView tv_text = (TextView) markerView.findViewById(R.id.tv_text);
        tv_text.setText(name);
        imageView.setImageResource(id);
        return markerView;
    }


    /**
     * Both callbacks return null, so no custom view is supplied for any marker's info window.
     */
    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Queued polls are removed first so no query fires during teardown. Then the countdown
        // stops, the location layer is disabled, and the map view is destroyed before
        // super.onDestroy.
        if (null != detailsHandler) {
            detailsHandler.removeCallbacksAndMessages(null);
        }
        if(null != tv_netcar_time) {
            tv_netcar_time.stopRun();
        }
        if (null != aMap) {
            aMap.setMyLocationEnabled(false);
        }
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
    /**
     * Takes seconds. A day or more gives unpadded fields, so 90061 gives "1:1:1:1". At least an
     * hour uses HH:mm:ss, so 3725 gives "01:02:05"; less uses mm:ss, so 125 gives "02:05".
     * Formatting the milliseconds in GMT treats them as a duration from the epoch with no zone
     * shift, and each call stores a new formatter in format.
     */
    public String formateWaitTime(long time) {
        long day = time / (24 * 3600);
        long hour = time % (24 * 3600) / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        if(day > 0) {
            return day + ":" + hour + ":" + minute + ":" + second;
        } else if(hour > 0){
            format = new SimpleDateFormat("HH:mm:ss");
            // 时长按 GMT 格式化，避免叠加时区偏移
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(time * 1000);
        } else{
            format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(time * 1000);
        }
    }

    @Override
    public void stepTime() {
        // Each tick shows the current value and then decrements it. Starting at 2, it shows 00:02
        // and 00:01, then shows 00:00 and stops the timer without going below zero.
        String time = formateWaitTime(mWaitTime);
        tv_netcar_time.setText(time);
        if(mWaitTime == 0 && null != tv_netcar_time) {
            tv_netcar_time.stopRun();
            return;
        }
        mWaitTime -- ;
    }

}
