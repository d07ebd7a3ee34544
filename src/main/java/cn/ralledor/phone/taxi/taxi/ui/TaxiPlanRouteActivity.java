/*
 * Shows a taxi order's start and destination as pins on an AMap map, lets the rider choose an
 * immediate or appointment time, and places the call. initData2 reads the launching intent,
 * requests appointment slots, binds the map and draws the pins. The call button either opens login
 * or runs callCar, whose result goes to handleCallStatus and then either opens the waiting screen
 * or shows a dialog. The failed-call dialog leads to handleOrderStatus, which can route to other
 * screens or run updateOrderStatus, which calls callCar again. carType and selectdate are shared
 * by the time picker, the call request and the waiting-screen intent.
 */
package cn.ralledor.phone.taxi.taxi.ui;

import state.AppState;
import app.taxi.order.TaxiOrderApi;
import amap.MapUtils;
import listener.TimeSelectListener;
import permission.PermissionRequest;
import session.GlobalState;
import session.SessionStore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCallCar;
import cn.ralledor.phone.taxi.view.MyDialogPresent;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.view.ShareGuideDialog;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaxiPlanRouteActivity extends BaseTranslucentActivity implements AMap.OnMyLocationChangeListener {
    private MapFragment mMapView;
    private AMap aMap;

    private static final int START_MARKER_TYPE = 1;
    private static final int END_MARKER_TYPE = 2;

    /**
     * Request code for the waiting screen opened by openWaitResponse.
     */
    public static final int CODE_WAIT_CAR = 60;
    /**
     * Request code for the login screen opened when the call button is tapped without a client
     * token.
     */
    private static final int CODE_LOGIN = 99;
    /**
     * Request code for the order detail screen opened from handleOrderStatus.
     */
    public static final int CODE_ORDER_CAR = 80;
    private final float amapZoom = 16;


    private PoiList startPlace;
    private PoiList reachPlace;
    private TipDialog callFailedDialog;
    private TipDialog timeErrorDialog;
    private TipDialog remoteDialog;
    private ProgressDialog progressDialog;
    private AMapLocation amapLocation;
    private TaxiOrderApi mTaxiServer;
    private AppointTime appointTime;
    private LinearLayout bottom;
    /**
     * Counts updateOrderStatus failures since its last success; once it reaches 3, a failure no
     * longer triggers callCar.
     */
    int falinum = 0;
    private RelativeLayout v_bottom_bind;
    private View v_middle_icons;
    private VipUser vipUser;
    @TaInject
    private ImageView image_location;
    @TaInject
    private View v_bottom_call;
    @TaInject
    private View v_bottom_time;
    private TextView tv_bottom_time;

    private SafeCenterDialog safeCenterDialog;
    @TaInject
    private ImageView imageview_safecenter;
    private ShareGuideDialog shareGuideDialog;

    /**
     * 1 pairs with the "现在" label, a null selectdate and business code "wykc"; 2 pairs with a
     * chosen time and "yydc".
     */
    private int carType = 1;
    /**
     * Listener with empty callbacks, used only as the constructor argument of SafeCenterDialog;
     * showSafeCenter then sets the listener that does the work.
     */
    private SafeCenterDialog.OutClickListener outClickListener = new SafeCenterDialog.OutClickListener() {
        @Override
        public void settingContactTopOnClickListener(LinearLayout linearLayout) {

        }

        @Override
        public void contactOnClickListener() {

        }

        @Override
        public void shareOnClickListener() {

        }

        @Override
        public void policeCallOnClickListener() {

        }

        @Override
        public void closeOnClickListener() {

        }
    };
    private MyDialogPresent myDialogPresent;

    /**
     * Receives the picker's choice. A selection containing "现在" switches to an immediate call. Any
     * other selection keeps the part before the first comma as selectdate and builds the label
     * from the first word of mDataSelectValue plus the second space-separated word of selectdate.
     * An exception only resets the label, leaving carType and selectdate as they were. The indices
     * and values are stored so the picker reopens on the last choice.
     */
    TimeSelectListener dialogShow = new TimeSelectListener() {
        @Override
        public void onTimeSelected(String selectdate, int mDataSelect, int mHourSelect, int mMinuteSelect, String mDataSelectValue, String mHourSelectValue, String mMinuteSelectValue) {
            try {
                if (!TextUtils.isEmpty(selectdate)) {
                    if (selectdate.contains("现在")) {
                        tv_bottom_time.setText("现在");
                        carType = 1;
                        TaxiPlanRouteActivity.this.selectdate = null;
                    } else {
                        carType = 2;
                        TaxiPlanRouteActivity.this.selectdate = selectdate.split(",")[0];
                        tv_bottom_time.setText(mDataSelectValue.split(" ")[0] + " " + TaxiPlanRouteActivity.this.selectdate.split(" ")[1]);
                    }
                    // Markers are drawn from startLocation and reachLocation, not from the time;
                    // redrawing only rebuilds the same two pins.
                    redrawMarkers();
                }
                TaxiPlanRouteActivity.this.mDataSelect = mDataSelect;
                TaxiPlanRouteActivity.this.mHourSelect = mHourSelect;
                TaxiPlanRouteActivity.this.minuteSelect = mMinuteSelect;
                TaxiPlanRouteActivity.this.mDataSelectValue = mDataSelectValue;
                TaxiPlanRouteActivity.this.mHourSelectValue = mHourSelectValue;
                TaxiPlanRouteActivity.this.mMinuteSelectValue = mMinuteSelectValue;
            } catch (Exception e) {
                tv_bottom_time.setText("现在");
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private void callCar(String phone) {
        if (mTaxiServer == null) {
            mTaxiServer = new TaxiOrderApi();
        }
        mTaxiServer.callCar(phone, startPlace.cityname,
                reachPlace.cityname, startPlace.name, startPlace.location,
                reachPlace.name, reachPlace.location, selectdate, new ResultHandler<TaxiCallCar>() {
                    @Override
                    protected void handleSuccessMessage(TaxiCallCar taxiCallCar) {
                        // A null result is ignored; any other result goes to handleCallStatus.
                        if (taxiCallCar == null) return;
                        handleCallStatus(taxiCallCar);
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void dialogShow(String message) {
                        progressDialog.show();
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        // Falls back to the fixed retry text when the server gives no message.
                        MyApplication.reportEvent(StringUtils.isEmpty(message) ? "呼叫失败，请重试" : message);
                    }
                });
    }

    /**
     * The second button hands the order to handleOrderStatus, which may re-call or open another
     * screen; the first button only closes the dialog.
     */
    private void showCallFailedDialog(final TaxiCallCar taxiCallCar) {
        if (taxiCallCar == null) return;

        callFailedDialog = new TipDialog(this, "",
                taxiCallCar.getTxtInfo(), new String[]{"取消", "进入"},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callFailedDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleOrderStatus(taxiCallCar);
                                callFailedDialog.dismiss();
                            }
                        }});
        callFailedDialog.show();
    }

    /**
     * 更新订单状态，完成后重新呼叫
     */
    @SuppressLint("HandlerLeak")
    private void updateOrderStatus(String orderno, String businessStatus) {
        if (mTaxiServer == null) mTaxiServer = new TaxiOrderApi();
        mTaxiServer.updateOrderStatus(orderno, businessStatus, new ResultHandler<Map<String, String>>() {
            @Override
            protected void handleFailMessage(String message) {
                if (falinum < 3) {
                    callCar(vipUser.getPhonenum());
                }
                falinum = falinum + 1;
            }

            @Override
            protected void handleSuccessMessage(Map<String, String> data) {
                falinum = 0;
                callCar(vipUser.getPhonenum());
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

    private String cityName;
    private String startLocation;
    private String reachLocation;

    private String selectdate;

    /**
     * Parses both location strings before checking the places, so startLocation and reachLocation
     * must already hold "lat,lng" text. Clearing the map first keeps pins from piling up across
     * redraws.
     */
    private void redrawMarkers() {
        aMap.clear(true);
        LatLng[] latLngs = parseLatLngs(startLocation, reachLocation);
        if (startPlace != null && reachPlace != null) {
            addMarker(START_MARKER_TYPE, startPlace.name, latLngs[0]);
            addMarker(END_MARKER_TYPE, reachPlace.name, latLngs[1]);
        }
    }

    @SuppressLint("HandlerLeak")
    private void loadAppointTime() {
        if (mTaxiServer == null) mTaxiServer = new TaxiOrderApi();
        mTaxiServer.getAppointTime(new ResultHandler<AppointTime>() {
            @Override
            protected void handleSuccessMessage(AppointTime data) {
                appointTime = data;
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);
            }
        });
    }

    /**
     * Each string is split on commas: the first part is latitude and the second is longitude.
     * Index 0 of the result is the start and index 1 is the destination.
     */
    private LatLng[] parseLatLngs(String startLocation, String reachLocation) {
        return new LatLng[]{
                new LatLng(Double.valueOf(startLocation.split(",")[0]), Double.valueOf(startLocation.split(",")[1])),
                new LatLng(Double.valueOf(reachLocation.split(",")[0]), Double.valueOf(reachLocation.split(",")[1]))
        };
    }

    /**
     * 打开等待抢单主页
     */
    private void openWaitResponse(String orderno, String appointdate) {
        // For carType 2, the second "appointdate" put replaces the server's date with the locally
        // chosen selectdate. For a carType other than 1 or 2, no screen starts, but the fade
        // transition still applies.
        Intent intent = new Intent(this, TaxiWaitResponseActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("hasContact", hasContact);
        intent.putExtra("appointdate", appointdate);
        switch (carType) {
            case 1:
                intent.putExtra("businesscode", "wykc");
                startActivityForResult(intent, CODE_WAIT_CAR);
                break;
            case 2:
                intent.putExtra("businesscode", "yydc");
                intent.putExtra("appointdate", selectdate);
                startActivityForResult(intent, CODE_WAIT_CAR);
                break;
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // 0000:进入等待页, 1111:呼叫失败提示, 2222:时间错误提示, 3333:强提醒
    private void handleCallStatus(TaxiCallCar taxiCallCar) {
        // An empty status, or one outside the four listed, leaves the screen unchanged.
        if (taxiCallCar != null && !TextUtils.isEmpty(taxiCallCar.getStatus())) {
            switch (taxiCallCar.getStatus()) {
                case "1111":
                    showCallFailedDialog(taxiCallCar);
                    break;
                case "2222":
                    showTimeErrorDialog(taxiCallCar);
                    break;
                case "3333":
                    showRemoteDialog(taxiCallCar);
                    break;
                case "0000":
                    // Only this case reads getOrder(); the dialog cases use only the text fields.
                    openWaitResponse(taxiCallCar.getOrder().getOrderno(), taxiCallCar.getOrder().getAppointdate());
                    return;
            }
        }
    }

    /**
     * 根据订单业务类型和状态进入对应页面
     */
    private void handleOrderStatus(TaxiCallCar taxiCallCar) {
        // Routes on business code and on whether the order status is "0". For "wykc" with status
        // "0", the status is moved to "1" and the call is retried through updateOrderStatus. Every
        // other known case reports the shared error text and opens either the waiting screen
        // (status "0") or the detail screen. For "yydc" and "jhkc", the detail path also finishes
        // this activity. An unknown code does nothing.
        if ("wykc".equals(taxiCallCar.getOrder().getBusinesscode())) {
            if (taxiCallCar.getOrder().getStatus().equals("0")) {
                updateOrderStatus(taxiCallCar.getOrder().getOrderno(), "1");
            } else {
                MyApplication.reportEvent(getResources().getString(R.string.otheterror));
                Intent intent = new Intent(this, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno", taxiCallCar.getOrder().getOrderno());
                startActivityForResult(intent, CODE_ORDER_CAR);
            }
        } else if ("yydc".equals(taxiCallCar.getOrder().getBusinesscode())) {
            if ("0".equals(taxiCallCar.getOrder().getStatus())) {
                MyApplication.reportEvent(getResources().getString(R.string.otheterror));
                Intent intent = new Intent(this, TaxiWaitResponseActivity.class);
                intent.putExtra("orderno", taxiCallCar.getOrder().getOrderno());
                // The "jhkc" branch below does not pass this extra.
                intent.putExtra("hasContact", hasContact); // 是否有紧急联系人
                startActivity(intent);
            } else {
                MyApplication.reportEvent(getResources().getString(R.string.otheterror));
                Intent intent = new Intent(this, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno", taxiCallCar.getOrder().getOrderno());
                startActivity(intent);
                finish();
            }
        } else if ("jhkc".equals(taxiCallCar.getOrder().getBusinesscode())) {
            if ("0".equals(taxiCallCar.getOrder().getStatus())) {
                MyApplication.reportEvent(getResources().getString(R.string.otheterror));
                Intent intent = new Intent(this, TaxiWaitResponseActivity.class);
                intent.putExtra("orderno", taxiCallCar.getOrder().getOrderno());
                startActivity(intent);
            } else {
                MyApplication.reportEvent(getResources().getString(R.string.otheterror));
                Intent intent = new Intent(this, TaxiOrderDetailActivity.class);
                intent.putExtra("orderno", taxiCallCar.getOrder().getOrderno());
                startActivity(intent);
                finish();
            }
        }
    }

    private boolean hasContact = false;
    /**
     * Picker indices and display values, seeded from the intent and updated by dialogShow, so the
     * picker reopens on the previous selection.
     */
    private int mDataSelect = 0;
    private int mHourSelect = 0;
    private int minuteSelect = 0;
    private String mDataSelectValue = "";
    private String mHourSelectValue = "";
    private String mMinuteSelectValue = "";

    /**
     * Tracking is enabled only when both coarse and fine location are granted. Otherwise the map
     * shows no own-location updates and onMyLocationChange is not fed by MapUtils.
     */
    private void checkLocationPermission() {
        if (PermissionRequest.getInstance().hasPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )) {
            MapUtils.enableLocationTracking(aMap, this);
        }
    }

    /**
     * Reads carType, so it must run after readIntentExtras has read it. For an appointment,
     * selectdate is expected as "<day> <time>"; the label becomes weektime plus the time part. A
     * missing value or a failed split falls back to "现在"; in the failure case, selectdate is also
     * cleared.
     */
    private void initTimeText() {
        if (carType == 2) {
            selectdate = getIntent().getStringExtra("selectdate");
            String weekTime = getIntent().getStringExtra("weektime");
            try {
                if(TextUtils.isEmpty(weekTime) || TextUtils.isEmpty(selectdate)){
                    tv_bottom_time.setText("现在");
                }else {
                    tv_bottom_time.setText(weekTime + " " + selectdate.split(" ")[1]);
                    mDataSelect = mDataSelect + 1;
                }

            } catch (Exception e) {
                tv_bottom_time.setText("现在");
                selectdate = null;
            }
        } else {
            tv_bottom_time.setText("现在");
        }
    }

    /**
     * Places and locations are read before zoomToRoute and initTimeText, because both depend on
     * them.
     */
    private void readIntentExtras() {
        setTitle(getString(R.string.taxi_commit_order));
        progressDialog = new ProgressDialog(this);
        startPlace = getIntent().getParcelableExtra("startPlace");
        reachPlace = getIntent().getParcelableExtra("reachPlace");
        carType = getIntent().getIntExtra("carType", 1);
        hasContact = getIntent().getBooleanExtra("hasContact", false);
        appointTime = getIntent().getParcelableExtra("appointTime");
        mDataSelect = getIntent().getIntExtra("mDataSelect", 0);
        mHourSelect = getIntent().getIntExtra("mHourSelect", 0);
        minuteSelect = getIntent().getIntExtra("minuteSelect", 0);
        mDataSelectValue = getIntent().getStringExtra("mDataSelectValue");
        mHourSelectValue = getIntent().getStringExtra("mHourSelectValue");
        mMinuteSelectValue = getIntent().getStringExtra("mMinuteSelectValue");
        AppState.needRefresh = true;
        if (startPlace != null) {
            cityName = startPlace.cityname;
            startLocation = startPlace.location;
        }
        if (reachPlace != null) reachLocation = reachPlace.location;
        zoomToRoute();
        initTimeText();
    }

    private TextView tv_error;

    /**
     * Each entry of getTxtContent is wrapped in an orange font tag, in place. The array is then
     * used as the format arguments of getTxtInfo, so its n-th %s takes the n-th entry. For
     * example, a template "about %s min, %s yuan" with ["5","12"] shows 5 and 12 highlighted once
     * Html.fromHtml renders it. Without entries, the text is shown unformatted.
     */
    private void showRemoteDialog(TaxiCallCar taxiCallCar) {
        String[] txtColor = taxiCallCar.getTxtContent();
        if (txtColor != null && txtColor.length > 0) {
            for (int i = 0; i < txtColor.length; i++) {
                txtColor[i] = "<font color = '#FFA800'>" + txtColor[i] + "</font>";
            }

            String remoteContent = String.format(taxiCallCar.getTxtInfo(), txtColor);
            remoteDialog = new TipDialog(this, "", Html.fromHtml(remoteContent),
                    new String[]{"确认"},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    remoteDialog.dismiss();
                                }
                            }});
        } else {
            String remoteContent = taxiCallCar.getTxtInfo();
            remoteDialog = new TipDialog(this, "", remoteContent, new String[]{"确认"},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    remoteDialog.dismiss();
                                }
                            }});
        }
        remoteDialog.show();
    }

    /**
     * The dialog is built once and reused. show is skipped while it is already visible, so the
     * listener is not set twice.
     */
    private void showShareGuide() {
        if (shareGuideDialog == null) {
            shareGuideDialog = new ShareGuideDialog(this, R.style.MDialogStyle_N);
        }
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
     * Without a client token, the user is sent to login and no dialog opens. The dialog is built
     * once, but its listener is replaced on every open so the contact, share and police actions
     * act on this activity.
     */
    private void showSafeCenter() {
        if (!SessionStore.getInstance().hasClientToken()) {
            requireLogin();
            return;
        }
        if (safeCenterDialog == null) {
            safeCenterDialog = new SafeCenterDialog(this, outClickListener);
        }
        safeCenterDialog.show();
        safeCenterDialog.setContactShow(hasContact);
        safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {
            @Override
            public void settingContactTopOnClickListener(LinearLayout linearLayout) {

            }

            @Override
            public void contactOnClickListener() {
                Intent intent01 = new Intent(TaxiPlanRouteActivity.this, TaxiAddEmergencyActivity.class);
                startActivity(intent01);
            }

            @Override
            public void shareOnClickListener() {
                // Closes the safety dialog before the share guide opens, so only one of the two is
                // on screen.
                safeCenterDialog.dismiss();
                showShareGuide();
            }

            @Override
            public void policeCallOnClickListener() {
                Intent intent01 = new Intent(TaxiPlanRouteActivity.this, TaxiOnekeyAlarmActivity.class);
                startActivity(intent01);
            }

            @Override
            public void closeOnClickListener() {

            }
        });
    }


    /**
     * Both buttons only close the dialog; nothing is re-sent.
     */
    private void showTimeErrorDialog(TaxiCallCar taxiCallCar) {
        timeErrorDialog = new TipDialog(this, "", taxiCallCar.getTxtInfo(),
                new String[]{"取消", "确定"},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timeErrorDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timeErrorDialog.dismiss();
                            }
                        }});
        timeErrorDialog.show();
    }

    /**
     * Fits the camera to the start and destination. The posted runnable runs later, after
     * initData2 has finished and initMap has set aMap. The bottom padding is the summed height of
     * three overlay views plus 30. For example, with heights 100, 200 and 150 the bottom padding
     * is 480, the sides get 90 each, and the top gets twice the title bar height.
     */
    private void zoomToRoute() {
        List<LatLng> latLngs = new ArrayList<>();
        SwLocation swStartLocation = MapUtils.parseSwLocation(startLocation);
        latLngs.add(new LatLng(Double.parseDouble(swStartLocation.lat), Double.parseDouble(swStartLocation.lng)));
        SwLocation swReachLocation = MapUtils.parseSwLocation(reachLocation);
        latLngs.add(new LatLng(Double.parseDouble(swReachLocation.lat), Double.parseDouble(swReachLocation.lng)));
        LatLngBounds.Builder builder1 = LatLngBounds.builder();
        for (LatLng item : latLngs) {
            builder1.include(item);
        }
        final LatLngBounds bounds = builder1.build();
        // 等布局完成后按上下遮挡区域的高度调整镜头
        v_middle_icons.post(new Runnable() {
            @Override
            public void run() {
                int height = v_middle_icons.getHeight()
                        + v_bottom_bind.getHeight()
                        + bottom.getHeight();
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngBoundsRect(
                                bounds, 90, 90, baseTitleView.getHeight() * 2, height + 30));
            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plan_route);

        readIntentExtras();
        loadAppointTime();
        initMap(savedInstanceState);
        redrawMarkers();
    }

    /**
     * 绘制 Map 覆盖物
     *
     * @param markerType marker 类型
     * @param title      marker 标题
     */
    public Marker addMarker(int markerType, String title, LatLng latLng) {
        if (aMap == null) return null;
        Marker marker = aMap.addMarker(
                new MarkerOptions().position(latLng).icon(
                        BitmapDescriptorFactory.fromView(createMarkerView(markerType, title))));
        marker.setClickable(true);
        marker.setAnchor(0.5f, 0.35f);
        return marker;
    }

    /**
     * Inflates the marker layout, sets the title and hides the middle label. START_MARKER_TYPE and
     * any unknown type get the start icon; END_MARKER_TYPE gets the end icon.
     */
    public View createMarkerView(int markerType, String title) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_marker, null);
        TextView v_middle = (TextView) v.findViewById(R.id.v_middle);
        ImageView icon = (ImageView) v.findViewById(R.id.icon);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        v_middle.setVisibility(View.GONE);
        final int icon_type;
        switch (markerType) {
            case START_MARKER_TYPE:
                icon_type = R.drawable.ic_marker_start;
                break;
            case END_MARKER_TYPE:
                icon_type = R.drawable.ic_marker_end;
                break;
            default:
                icon_type = R.drawable.ic_marker_start;
                break;
        }
        icon.setImageResource(icon_type);
        return v;
    }

    /**
     * If the map fragment is missing from the layout, this returns early and aMap stays null.
     */
    protected void initMap(Bundle savedInstanceState) {
        mMapView = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        if (mMapView == null) return;
        aMap = mMapView.getMap();
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        checkLocationPermission();
    }

    @Override
    public void onMyLocationChange(Location location) {
        amapLocation = MapUtils.toAMapLocation(location);
        if (amapLocation != null) {
            GlobalState.location = amapLocation;
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // The locate button re-fits the camera to the route instead of centring on the rider.
            case R.id.image_location: {
                zoomToRoute();
                break;
            }
            case R.id.imageview_safecenter: {
                showSafeCenter();
                break;
            }
            case R.id.v_bottom_time: {
                // The picker is built once with dialogShow as its listener. Taps are ignored until
                // appointTime arrives from the intent or from loadAppointTime.
                if (myDialogPresent == null) {
                    myDialogPresent = new MyDialogPresent(this);
                    myDialogPresent.setMyDialogPresent(dialogShow);
                }
                if (appointTime != null) {
                    myDialogPresent.toshowTortavikSelectTimeDialog(
                            true, mHourSelect, mDataSelect, minuteSelect,
                            mHourSelectValue, mDataSelectValue, mMinuteSelectValue, appointTime);
                }
                break;
            }

            case R.id.v_bottom_call: {
                if (!SessionStore.getInstance().hasClientToken()) {
                    startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
                } else {
                    // Caches the user so that updateOrderStatus retries reuse the same phone
                    // number.
                    vipUser = SessionStore.getInstance().getVipUser();
                    callCar(vipUser.getPhonenum());
                }
                break;
            }
        }
    }
}
