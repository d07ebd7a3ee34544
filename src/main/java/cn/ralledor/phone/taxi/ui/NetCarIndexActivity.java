/*
 * Runs the ride-booking home screen: a map with a centre pin, three top tabs (type 0, 1 and 2 in
 * mIndexDataHelper) and panels for start place, destination, time and route. For types 0 and 1,
 * each time the camera stops it sends the map centre to TaxiOrderApi.queryOpenedCity, and
 * handleCityOpened turns the reply into the title, a default start place, the pin bubble text and
 * POI markers. In TortaVik mode the same camera events go to ITortaVikIndex, which answers through
 * iTortaVikIndexCallback and draws with TortaVikMapHelper on the same map container. Places picked
 * on other screens come back through onActivityResult, keyed by the CODE_ constants. State is
 * shared through mIndexDataHelper and the static TortaVikGlobals and GlobalState fields, so the
 * order of the setup calls in initData2 matters.
 */
package cn.ralledor.phone.taxi.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.badgeview.QBadgeView;
import cn.ralledor.phone.app.view.stationshow.StationShow;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.common.view.MyTimeTextView;
import cn.ralledor.phone.order.ui.OrderListActivity;
import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.ContactRealutBean;
import cn.ralledor.phone.taxi.bean.LoginInfoBean;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.bean.UnfinishedOrder;
import cn.ralledor.phone.taxi.bean.ValidateCityOpenedBean;
import cn.ralledor.phone.taxi.tortavik.adapter.ReachCityAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;
import cn.ralledor.phone.taxi.tortavik.bean.ValidateCityOpened;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikIndex;
import cn.ralledor.phone.taxi.tortavik.present.impl.TortaVikIndex;
import cn.ralledor.phone.taxi.tortavik.ui.TortaVikStartPointListActivity;
import cn.ralledor.phone.taxi.tortavik.view.TortaVikMapHelper;
import cn.ralledor.phone.taxi.taxi.bean.TaxiCityOpenedBean;
import cn.ralledor.phone.taxi.taxi.ui.TaxiAddEmergencyActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiOnekeyAlarmActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiPlanRouteActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiReachPlaceActivity;
import cn.ralledor.phone.taxi.taxi.ui.TaxiStartPlaceActivity;
import cn.ralledor.phone.taxi.view.MyDialogPresent;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.view.ShareGuideDialog;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.ta.TaInject;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import helper.IndexDataHelper;

import app.feature.LocationDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequest;

import app.permission.ui.LocationSettings;

import app.taxi.order.TaxiOrderApi;

import api.OrderApi;

import tortavik.TortaVikGlobals;

import app.city.CityPickerPresenter;

import session.GlobalState;
import session.SessionManager;

import state.AppState;

import listener.TimeSelectListener;

import amap.MapUtils;

/**
 * Implements OnMyLocationChangeListener so that location fixes from
 * MapUtils.enableLocationTracking reach onMyLocationChange. Implements InfoWindowAdapter so that
 * showCenterMarker can register this activity to build the bubble above the centre pin.
 */
public class NetCarIndexActivity extends BaseTranslucentActivity implements AMap.OnMyLocationChangeListener, AMap.InfoWindowAdapter {
    /**
     * Created lazily on the first showSafeCenterDialog call and reused afterwards, so its listener
     * is replaced on each show.
     */
    private SafeCenterDialog safeCenterDialog;//安全中心dialog
    //图片
    @TaInject
    private ImageView img_self; //订单列表
    @TaInject
    private ImageView img_service; //客服

    @TaInject
    private ImageView image_location; //定位image
    private ShareGuideDialog shareGuideDialog;
    private MyDialogPresent myDialogPresent;
    @TaInject
    private LinearLayout ll_index_layout;//首页layout
    @TaInject
    private ImageView imageview_safecenter;//安全中心image

    /**
     * Request codes for startActivityForResult; onActivityResult branches on 100, 101, 102 and
     * 200, and 201 is only passed to iTortaVikIndex.reachStation.
     */
    private static final int CODE_START_PLACE = 100;//上车地点code
    private static final int CODE_REACH_PLACE = 101;//下车地点code
    private static final int CODE_START_PLACE_TORTAVIK = 200;//城际上车地点code
    private static final int CODE_REACH_PLACE_TORTAVIK = 201;//城际下车地点code
    private static final int CODE_START_CITY = 102;//出发城市code


    /**
     * Built once by showStartAreaPopup and reused; the popup wraps viewStartpointArea.
     */
    PopupWindow popupWindow_Area;
    View viewStartpointArea;
    /**
     * Default camera zoom for programmatic moves; refreshPoiMarkers also uses it as the threshold
     * below which no POI markers are drawn.
     */
    private final float amapZoom = 16;
    /**
     * Zoom recorded on every accepted onCameraChangeFinish; for example, zooming out to 15.2 makes
     * the next refreshPoiMarkers call remove the markers and draw none.
     */
    private float currentZoom = amapZoom;

    /**
     * aMap comes from the map fragment, while aMapTortaVik is the map that
     * TortaVikMapHelper.initMap returns for the same map_view_2 container.
     */
    private AMap aMap;
    private AMap aMapTortaVik;
    private TortaVikMapHelper aMapHelper;

    /**
     * Placeholder texts that the destination click compares against tv_departcity, so that a label
     * still showing one of them counts as no start place chosen.
     */
    private String getStartPlaceMsg="正在获取上车地点...";
    private String getStartPlaceFailMsg="获取位置失败,请重新定位";

    private TextView tv_top_dc;
    private TextView tv_top_czc;
    private TextView tv_top_tortavik;//城际
    @TaInject
    private View v_top_dc;
    @TaInject
    private View v_top_czc;
    @TaInject
    private View v_top_tortavik;
    @TaInject
    private LinearLayout ll_seletroute;//选择城际路线
    @TaInject
    private LinearLayout ll_selecttime;
    @TaInject
    private TextView tv_yydc; //时间
    /**
     * Underline views under each top tab; updateTopTabs makes exactly one of them visible for the
     * current type.
     */
    private View v_top_dc_line;
    private View v_top_czc_line;
    private View v_top_tortavik_line;
    @TaInject
    private View rv_departcity; //出发地
    @TaInject
    private TextView tv_departcity;//出发地

    @TaInject
    private TextView tv_reachcity;//到达地

    private LinearLayout ll_depart_reach_layout;
    @TaInject
    private View ll_reachcity;    //到达地
    /**
     * Pin drawn by showCenterMarker; the camera listener hides its bubble while the map moves and
     * shows it again when the move stops, and the TortaVik tab removes it.
     */
    private Marker centerMarker;//中间的Marker

    /**
     * Bubble text taken from the last city reply; when it is empty, getInfoWindow hides the pin's
     * bubble instead of showing blank text.
     */
    private String infoText ="";
    /**
     * Gates the destination picker for types 0 and 1; handleCityOpened sets it from isOpened, the
     * TortaVik callback sets it from getFence, and selectMarker forces it to true.
     */
    private boolean isOpenCity =false;

    /**
     * Popup content views, inflated on the first show and kept so later shows reuse the same
     * listeners.
     */
    private View pop_StartView;
    private View pop_ReachView;

    private TextView tv_location_pro;
    private TextView tv_tortavik_route;
    @TaInject
    private ImageView iv_switch_route;
    @TaInject
    private TextView tv_service_number;
    @TaInject
    private TextView tv_cancel;

    private TextView tv_tortavik_info;
    private TextView tv_netcar_info;
    private MyTimeTextView tv_netcar_time;

    private ValidateCityOpenedBean mValidateCityOpenedBean;

    /**
     * Fallback coordinates as a "lat,lng" string, used when permission is denied, when a city
     * reply has no position and as the start-place extra before any city reply.
     */
    private final String defaultLocation = "39.9041720000,116.4074170000";
    private final String defaultCity = "北京市";

    /**
     * popupWindow holds the TortaVik route-start picker and popupWindow_reach the reach-city grid;
     * both are created on first use.
     */
    PopupWindow popupWindow, popupWindow_reach;

    StationShow stationShow;
    CityPickerPresenter stationShowPresent;
    CityVO startCity,reachCity;
    /**
     * Reach cities delivered by selectReachCity; the grid adapter and its item clicks both read
     * this list, so positions index into it.
     */
    List<CityVO> reachCitys;
    GridView gridViewReach;
    ReachCityAdapter reachCityAdapter;
    TextView tv_pop_cityname;

    /**
     * When false, the next onCameraChangeFinish skips the lookup and sets it back to true;
     * onActivityResult clears it before animating to a picked station so that the move does not
     * start a second check.
     */
    boolean isShouldSelect =true;
    /**
     * Decides whether tapping the TortaVik tab opens the route-start popup; the intent extra
     * "showcitycardialog" = "n" turns it off, closing a popup turns it on and choosing a route
     * turns it off.
     */
    boolean isShowStartCity =true;

    /**
     * Last centre string seen in TortaVik mode, used to redraw the centre marker only when the
     * centre changes.
     */
    String oldTarget = "", oldZoom = "";

    /**
     * Holds the tab type, start and reach places, last location string and time-picker selection,
     * which are read by almost every handler here.
     */
    private IndexDataHelper mIndexDataHelper;
    private ITortaVikIndex iTortaVikIndex;

    /**
     * Network clients, each created on first use by whichever request method needs it.
     */
    private OrderApi netcarServer;
    private TaxiOrderApi mTaxiServer;
    /**
     * Last successful city reply; the start-place click uses its city name instead of the default
     * when it is present.
     */
    private TaxiCityOpenedBean mTaxiCityOpenedBean;//记录开通城市信息
    private MapFragment mMapView;//地图view
    /**
     * Set from showCenterMarker's result; once true, a non-effect city reply only recentres
     * instead of redrawing the pin, and a failed query keeps the existing pin unless effect is
     * set.
     */
    private boolean mapSuccess;//地图是否跳到选择地址
    /**
     * Result of aMapHelper.refreshIndexMap; while it is false, each depart-station callback
     * rebuilds the TortaVik map again.
     */
    private boolean mapSuccessTortaVik;//地图是否跳到选择地址

    private AMapLocation amapLocation;

    /**
     * Intent extra that gives the starting tab type (default 0); a value of 2 also triggers
     * autoClickTortaVik.
     */
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    /**
     * POI markers from the last refreshPoiMarkers call, removed from the map at the start of the
     * next call.
     */
    private List<Marker> markers;
    @TaInject
    private View v_order_tip;//未完成订单提示
    @TaInject
    private View v_order_tip_close;
    /**
     * A single badge instance, bound to img_self when either unfinished-order check reports an
     * order.
     */
    QBadgeView qBadgeView;
    /**
     * True only while autoClickTortaVik runs performClick, so that the type-2 guard in the
     * TortaVik tab handler lets the programmatic click through.
     */
    private boolean autoClickTortaVikPending;

    /**
     * Clears the static route cities so that a route chosen on an earlier visit is not shown as
     * selected here.
     */
    private void initTortaVikState(){
        TortaVikGlobals.startCity=null;
        TortaVikGlobals.reachCity=null;
        if("n".equals(getIntent().getStringExtra("showcitycardialog"))){
            isShowStartCity=false;
        }
    }

    /**
     * Asks for coarse and fine location. When granted, it either prompts to switch location
     * services on or starts tracking so that onMyLocationChange centres the map. When denied, it
     * falls back to defaultLocation.
     */
    private void requestLocationPermission() {
        //提示文案

        String title = mContext.getString(R.string.location_helper_title);
        String msg = mContext.getString(R.string.location_helper_content);
        PermissionRequest.getInstance( )
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .alertInfo(new PermissionAlertInfo(title,
                        msg))
                .callback(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        // Permission alone gives no fix if system location is off, so the dialog
                        // is shown and tracking is not started.
                        if (!LocationSettings.isLocationEnabled(mContext)) {
                            LocationDialog.showLocationDialog(mContext);
                        } else {
                            tv_departcity.setText(getString(R.string.net_car_index_activity_tv_departcity));
                            MapUtils.enableLocationTracking(aMap, NetCarIndexActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                        super.onPermissionDenied(requestCode, deniedPermissions);
                        // Splits defaultLocation at its first comma, so the part before it becomes
                        // the latitude and the part after it the longitude, then queries that
                        // point with effect and clearOld both true so the map centres and the
                        // start label is replaced.
                        currentLoaction = new LatLng(Double.parseDouble(defaultLocation.substring(0,defaultLocation.indexOf(","))),Double.parseDouble(defaultLocation.substring(defaultLocation.indexOf(",")+1)));//首页地址
                        requestCityOpened(defaultLocation, defaultCity, true, true);
                    }
                })
                .request();
    }

    /**
     * The helper must exist before updateTopTabs, which reads its type, time text and appoint
     * time.
     */
    private void initIndexData() {
        final int type = getIntent().getIntExtra(BUNDLE_KEY_TYPE, 0);
        mIndexDataHelper = new IndexDataHelper(type);//初始化数据
        // Hidden until checkUnfinishedOrder finds an open order.
        v_order_tip.setVisibility(View.GONE);
        updateTopTabs(); //更新顶部tab
        autoClickTortaVik(type);//需要自动进入的switch城际
    }

    /**
     * The title shows the current city when MapUtils has one; setContentView must run before
     * initIndexData because updateTopTabs and the tip toggling touch layout views.
     */
    private void initView(){
        setTitle(MapUtils.hasCity()?MapUtils.getCurrentCity():"打车");
        base_tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_gray, 0);//标题右侧图标
        setBackgroundColorRes(R.color.white);
        base_tv_title.setTextColor(ColorUtil.getColorSafe(mContext, 2131099805));
        base_tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        setContentView(R.layout.activity_net_car_index);
        initIndexData();
    }
    private void initMap3(Bundle savedInstanceState) {
        setupMapFragment(savedInstanceState);
    }

    /**
     * Main camera listener; moveCameraTo and showStartPlace swap it for a no-op listener during
     * programmatic moves and reinstall it afterwards.
     */
    private AMap.OnCameraChangeListener onCameraChangeListener= new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Every movement resets the start label to a loading text until a city or station
            // reply replaces it.
            if(tv_departcity!=null){
                tv_departcity.setText("正在获取定位...");
            }
            String currentLoc = cameraPosition.target + "," + cameraPosition.zoom;

            // In TortaVik mode, the centre marker is redrawn only when the rounded centre string
            // differs from the last one seen.
            if (mIndexDataHelper.isTortaVikMode()) {
                LatLng latLng = cameraPosition.target;
                String center = MapUtils.joinCoords(latLng.latitude, latLng.longitude);
                if (!oldTarget.equals(center)) {
                    // This reads TortaVikGlobals.departStation, which onActivityResult sets when a
                    // station is picked. Until then the new center is used.
                    aMapHelper.addCenterMaker(TortaVikGlobals.departStation == null ? center : TortaVikGlobals.departStation.origin, NetCarIndexActivity.this, 1, CommonUtils.dpToPxInt(mContext, 125));
                }
                // For example, on the first move oldTarget is empty, so the bubble is not hidden;
                // on later moves to a new centre it is hidden until the helper shows it again.
                if (!StringUtils.isEmpty(oldTarget) && !center.equals(oldTarget)) {
                    aMapHelper.hideCenterWindow();
                }
                oldTarget = center;
            } else {
                // For types 0 and 1, the pin's bubble is hidden while the map moves and shown
                // again in onCameraChangeFinish.
                if (centerMarker != null) {
                    centerMarker.hideInfoWindow();
                }
            }


        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // A null position, or isShouldSelect being false, skips the lookup; the else branch
            // re-arms the flag so that only one finish is swallowed.
            if (cameraPosition != null&&isShouldSelect) { //移动地图后获取当前屏幕中心的位置
                currentZoom=cameraPosition.zoom;//当前的Zoom
                if(mIndexDataHelper.isTortaVikMode()){//城际
                    LatLng latLng = cameraPosition.target;
                    String address = MapUtils.joinCoords(latLng.latitude,latLng.longitude);
                    // TortaVik mode sends the new centre to checkLocationIsOpened, with no city
                    // name and both flags false.
                    iTortaVikIndex.checkLocationIsOpened(address,null,false,false);
                }else {//非城际
                    if (centerMarker != null) {
                        centerMarker.showInfoWindow();
                    }
                    LatLng latLng = cameraPosition.target;
                    // Six fixed decimals so the centre can be compared with the stored location
                    // string; for example, a latitude of 30.1234567 formats as "30.123457", and if
                    // both parts match the stored pair, no request is sent for the same point.
                    NumberFormat formater = new DecimalFormat("#.000000");
                    if (!TextUtils.isEmpty(mIndexDataHelper.getLocation())){
                        try {
                            String[] locations = mIndexDataHelper.getLocation().split(",");
                            if (locations != null && locations.length == 2) {
                                boolean eqLat = formater.format(latLng.latitude).equals(locations[0]);
                                boolean eqLng = formater.format(latLng.longitude).equals(locations[1]);
                                if (eqLat && eqLng) {
                                    return;
                                }
                            }
                        }catch(Exception e){
                            String location = latLng.latitude + "," + latLng.longitude;
                            requestCityOpened(MapUtils.joinCoords(latLng.latitude, latLng.longitude), null, false, true);//获取地址信息
                        }
                        String location = latLng.latitude + "," + latLng.longitude;
                    }
                    // Queries the new centre with effect false, so an existing pin is only
                    // recentred, and clearOld true, so the start label takes the reply's address.
                    requestCityOpened(MapUtils.joinCoords(latLng.latitude, latLng.longitude), null, false, true);//获取地址信息
                }
            }else {
                isShouldSelect=true;
            }
        }
    };
    /**
     * Reinstalls the main listener after a programmatic move; the aMap null check covers a
     * callback that runs after the map was never obtained.
     */
    private void restoreCameraListener(){
        if(aMap != null && onCameraChangeListener != null){
            aMap.setOnCameraChangeListener(onCameraChangeListener);
        }
    }
    /**
     * Moves without animation while a no-op listener is installed, so the move itself does not
     * start a city query; the main listener comes back 200 ms later on the calling thread's
     * looper. It needs a non-null aMap and a location string that MapUtils.parseLatLng accepts.
     */
    private void moveCameraTo(String loc){
        // 移动期间暂停镜头监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener(){
            @Override
            public void onCameraChange(CameraPosition cameraPosition){}
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition){}
        });
        CameraUpdate cu = CameraUpdateFactory.newLatLng(MapUtils.parseLatLng(loc));
        aMap.moveCamera(cu);
        new Handler(Looper.myLooper()).postDelayed(()->restoreCameraListener(),200);
    }

    /**
     * Recentres on the last fix at zoom 16 and then queries it explicitly. The main listener stays
     * installed during this move, so its finish may query the same point too.
     */
    private void moveToCurrentLocation() {
        if (currentLoaction==null){
            MyApplication.reportEvent("定位信号弱，请重新获取当前位置");
        }else{
            try{
                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(currentLoaction, amapZoom)
                );
                aMap.moveCamera(cu);
                // Full double precision "lat,lng", which is not the six-decimal form that
                // onCameraChangeFinish compares against.
                String referLocation = currentLoaction.latitude+","+currentLoaction.longitude;
                if (mIndexDataHelper.isTortaVikMode()){
                    iTortaVikIndex.checkLocationIsOpened(referLocation,null,false,false);
                }else {
                    // Passes the current city name and both flags true, so the title, pin and
                    // start label are all refreshed.
                    requestCityOpened(referLocation, MapUtils.getCurrentCity(), true, true);
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    /**
     * Initial listener given to the SafeCenterDialog constructor; showSafeCenterDialog installs a
     * full listener right after the first show.
     */
    private SafeCenterDialog.OutClickListener outClickListener=new SafeCenterDialog.OutClickListener() {
        @Override
        public void settingContactTopOnClickListener(LinearLayout l) {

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
            ll_index_layout.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Dims or restores the whole activity window; the popups set 0.5 when shown and 1 when
     * dismissed, so any dismissal path has to restore it.
     */
    private void setWindowAlpha(float alpha){
        // 设置透明度
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }
    /**
     * tv_netcar_info exists only after getInfoWindow has inflated a bubble, so before that this
     * does nothing; afterwards it writes infoText and hides the time view.
     */
    private void refreshNetcarInfo() {
        // 更新信息文案
        if (tv_netcar_info != null){
            tv_netcar_time.setVisibility(View.GONE);
            tv_netcar_info.setText(infoText);
        }
    }
    /**
     * Applies a start place chosen on the picker screen: sets the label, jumps the camera there
     * with the main listener silenced, and 500 ms later reinstalls the listener and queries the
     * place's city.
     */
    private void showStartPlace() {
        if (mIndexDataHelper.getStartPlace()!=null) {
            tv_departcity.setText(mIndexDataHelper.getStartPlace().name);
            // The stored location is parsed into lat and lng strings; Double.parseDouble throws if
            // either is not numeric.
            SwLocation oldLocation = MapUtils.parseSwLocation(mIndexDataHelper.getStartPlace().location);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener(){
                @Override
                public void onCameraChange(CameraPosition cameraPosition){}
                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition){}
            });
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(
                            new LatLng(Double.parseDouble(oldLocation.lat), Double.parseDouble(oldLocation.lng)),
                            amapZoom
                    )
            );
            aMap.moveCamera(cu);
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.setOnCameraChangeListener(onCameraChangeListener);
                    PoiList l = mIndexDataHelper.getStartPlace();
                    if (l != null) {
                        // clearOld false keeps the picked place name in the label instead of the
                        // reply's address.
                        requestCityOpened(l.location, l.cityname, false, false);
                    }
                }
            }, 500);

        }
    }


    /**
     * Ignores empty titles, so a query made with a null city name (camera moves) keeps the current
     * title until the reply supplies a city.
     */
    private void setTitleText(String title) {
        if(StringUtils.isNotEmpty(title)){
            base_tv_title.setText(title);
        }
    }

    /***首页进来点击城际**/
    private void autoClickTortaVik(int type) {
        if (type==2){
            v_top_tortavik.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // performClick runs the click handler synchronously, so the flag covers
                    // exactly that one call.
                    autoClickTortaVikPending = true;
                    v_top_tortavik.performClick();
                    autoClickTortaVikPending = false;
                }
            },500);

        }
    }


    /*****
     * 城际到达地弹窗
     *****/
    private void showReachCityPopup() {
        // The popup and its listeners are built once and reused. TortaVikGlobals.startCity must be
        // set before this runs, because its route name fills the header.
        if (pop_ReachView == null) {
            pop_ReachView = LayoutInflater.from(this).inflate(R.layout.activity_net_car_index_7, null);
            popupWindow_reach = new PopupWindow(pop_ReachView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_reach.setTouchable(true);
            popupWindow_reach.setOutsideTouchable(false);
            // Not focusable and no outside touches, so the popup takes no focus and only its close
            // button or a grid item dismisses it.
            popupWindow_reach.setFocusable(false);

            // Close button; restoring isShowStartCity lets the next tab tap open the route-start
            // popup again.
            pop_ReachView.findViewById(2131296941).setOnClickListener(new View.OnClickListener() {//关闭
                @Override
                public void onClick(View view) {
                    popupWindow_reach.dismiss();
                    isShowStartCity = true;
                }
            });
            popupWindow_reach.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            gridViewReach = (GridView) pop_ReachView.findViewById(R.id.gv_reachcitys);
            tv_pop_cityname = (TextView) pop_ReachView.findViewById(R.id.tv_pop_cityname);
            // Picking a reach city stores it both in the field and in TortaVikGlobals, shows
            // "start-reach" on the route label and asks the index to load the line.
            gridViewReach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow_reach.dismiss();
                    setWindowAlpha(1f);
                    reachCity = reachCitys.get(position);
                    TortaVikGlobals.reachCity = reachCitys.get(position);
                    tv_tortavik_route.setText(TortaVikGlobals.startCity.routeName + "-" + TortaVikGlobals.reachCity.routeName);
                    // Uses the last fix with a known city as "lat,lng", for example "30.5,120.2",
                    // or an empty string when GlobalState.location is still null.
                    String loc = GlobalState.location == null ? "" : String.valueOf(GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude());
                    iTortaVikIndex.selectLine(loc);
                    isShowStartCity = false;
                }
            });
        }


        // The adapter is created once; later shows only replace its data and notify, so the grid
        // keeps the same click listener.
        if(reachCityAdapter==null){
            reachCityAdapter=new ReachCityAdapter(this);
            reachCityAdapter.setData(reachCitys);
            gridViewReach.setAdapter(reachCityAdapter);
        }else {
            reachCityAdapter.setData(reachCitys);
            reachCityAdapter.notifyDataSetChanged();
        }
        tv_pop_cityname.setText(TortaVikGlobals.startCity.routeName);
        // Dimmed before showing; the dismiss listener sets the alpha back to 1.
        setWindowAlpha(0.5f);
        popupWindow_reach.showAtLocation((View) findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
    }


    /******
     * 显示上车地点弹窗
     *
     ******/
    private void showStartStationPopup() {
        // The presenter is created once with iStationShowPresent, so a chosen start city always
        // goes to onCitySelected.
        if (stationShowPresent == null) {
            stationShowPresent = new CityPickerPresenter(iStationShowPresent);
        }
        if (null == pop_StartView) {
            pop_StartView = LayoutInflater.from(this).inflate(R.layout.activity_net_car_index_8, null);

            stationShow = (StationShow) pop_StartView.findViewById(R.id.sh_stationshow);
            stationShow.setPresent(stationShowPresent);
            stationShow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Fixed height of 1600 px and focusable, unlike the other popups, so input inside it
            // can get the keyboard, with pan mode keeping it in view.
            popupWindow = new PopupWindow(pop_StartView, ViewGroup.LayoutParams.MATCH_PARENT, 1600);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // A touch-down above the popup (negative y) restores the window alpha; it always
            // returns false, so the touch is still handled normally.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if ((motionEvent.getY() < 0)) {
                            setWindowAlpha(1f);
                            return false;
                        }
                    }
                    return false;
                }
            });
            // Same close id as the other popups; it restores the alpha before dismissing and
            // re-arms the auto-show flag.
            pop_StartView.findViewById(2131296941).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setWindowAlpha(1f);
                    popupWindow.dismiss();
                    isShowStartCity = true;
                }
            });
            // init runs only when the view is first built; later shows only refresh the history
            // list.
            stationShow.init();
        } else {
            stationShowPresent.setRefreshHistory();
        }
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation((View) findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
    }

    /***
     * 分享引导弹窗
     */
    private void showShareGuideDialog() {
        // Created once; the listener is set again after each show and restores the home layout
        // when triggered.
        if (shareGuideDialog == null) {
            shareGuideDialog = new ShareGuideDialog(this, 2131821358);
        }
        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();
            shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {
                    ll_index_layout.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /***
     * 安全中心
     */
    private void showSafeCenterDialog() {
        // Requires a client token; without one it sends the user to log in and shows nothing.
        if(!SessionManager.getInstance().hasClientToken()){//先登录
            requireLogin();
            return;
        }
        if (safeCenterDialog == null) {
            safeCenterDialog = new SafeCenterDialog(this,outClickListener);
        }
        safeCenterDialog.show();
        ll_index_layout.setVisibility(View.VISIBLE);

        // The contact flag comes from the last checkContacts reply, refreshed in each onResume
        // while logged in.
        safeCenterDialog.setContactShow(mIndexDataHelper.hasContact());
        //安全中心control监听器
        safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {
            // This listener replaces the constructor's one; each action opens the taxi or net-car
            // screen depending on isTaxi.
            @Override
            public void settingContactTopOnClickListener(LinearLayout l) {

            }

            @Override
            public void policeCallOnClickListener() {//一键报警

                Intent intent = new Intent(NetCarIndexActivity.this, NetCarOnekeyAlarmActivity.class);
                if (mIndexDataHelper.isTaxi()){
                    intent.setClass(mContext, TaxiOnekeyAlarmActivity.class);
                }
                startActivity(intent);
            }

            @Override
            public void contactOnClickListener() {//紧急联系人
                Intent  intent = new Intent(NetCarIndexActivity.this, NetCarAddEmergencyActivity.class);
                if (mIndexDataHelper.isTaxi()){
                    intent.setClass(mContext,TaxiAddEmergencyActivity.class);
                }
                startActivity(intent);
            }

            @Override
            public void shareOnClickListener() {//分享
                // Sharing closes the safety dialog before opening the share guide, so the two
                // dialogs are never shown together from here.
                ll_index_layout.setVisibility(View.VISIBLE);//首页显示
                safeCenterDialog.dismiss();
                showShareGuideDialog();
            }

            @Override
            public void closeOnClickListener() {
                ll_index_layout.setVisibility(View.VISIBLE);
            }
        });

    }


    /*****
     * 城际出发地弹窗
     *****/
    private void showStartAreaPopup() {
        // Shown when the TortaVik index reports a location outside its fence; it offers the
        // station list instead.
        if (popupWindow_Area == null) {
            viewStartpointArea = LayoutInflater.from(NetCarIndexActivity.this).inflate(R.layout.activity_net_car_index_4, null);
            popupWindow_Area = new PopupWindow(viewStartpointArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow_Area.setTouchable(true);
            popupWindow_Area.setOutsideTouchable(false);
            popupWindow_Area.setFocusable(false);

            viewStartpointArea.findViewById(2131296941).setOnClickListener(new View.OnClickListener() {//关闭
                @Override
                public void onClick(View view) {
                    popupWindow_Area.dismiss();
                }
            });
            popupWindow_Area.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            // Opens the station list with the same extras as the start-label tap; the pick returns
            // under CODE_START_PLACE_TORTAVIK.
            viewStartpointArea.findViewById(2131298933).setOnClickListener(new View.OnClickListener() {//进入城际出发站点列表
                @Override
                public void onClick(View view) {
                    setWindowAlpha(1f);
                    popupWindow_Area.dismiss();
                    Intent intent = new Intent(NetCarIndexActivity.this, TortaVikStartPointListActivity.class);
                    intent.putExtra("changeCity", true);
                    intent.putExtra("fromIndex", true);
                    intent.putExtra("isOpenCity", isOpenCity);
                    intent.putExtra("location", mIndexDataHelper.getLocation());//地址location
                    startActivityForResult(intent, CODE_START_PLACE_TORTAVIK);
                }
            });
        }
        setWindowAlpha(0.5f);
        popupWindow_Area.showAtLocation((View) findViewById(R.id.layout_main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The selected tab gets 17 sp text and its underline, the others 14 sp with hidden underlines.
     * Type 2 shows the route row and hides the time row; type 1 and every other value do the
     * opposite.
     */
    private void updateTopTabs() {
        switch (mIndexDataHelper.getType()) {
            case 1:
                tv_top_czc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                v_top_czc_line.setVisibility(View.VISIBLE);
                tv_top_dc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                v_top_dc_line.setVisibility(View.INVISIBLE);
                tv_top_tortavik.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                v_top_tortavik_line.setVisibility(View.INVISIBLE);

                ll_seletroute.setVisibility(View.GONE);
                ll_selecttime.setVisibility(View.VISIBLE);
                break;
            case 2://城际
                tv_top_tortavik.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                v_top_tortavik_line.setVisibility(View.VISIBLE);
                tv_top_czc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                v_top_czc_line.setVisibility(View.INVISIBLE);
                tv_top_dc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                v_top_dc_line.setVisibility(View.INVISIBLE);
                ll_seletroute.setVisibility(View.VISIBLE);
                ll_selecttime.setVisibility(View.GONE);
                break;
            default:
                tv_top_dc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                v_top_dc_line.setVisibility(View.VISIBLE);
                tv_top_czc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                v_top_czc_line.setVisibility(View.INVISIBLE);
                tv_top_tortavik.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                v_top_tortavik_line.setVisibility(View.INVISIBLE);

                ll_seletroute.setVisibility(View.GONE);
                ll_selecttime.setVisibility(View.VISIBLE);
                break;
        }

        // The time label is always refreshed, and appoint time is fetched once here while it is
        // still null.
        tv_yydc.setText(mIndexDataHelper.getDisplayTime());
        if (mIndexDataHelper.getAppointTime() == null) {
            fetchAppointTime();
        }
    }

    /**
     * If the fragment is missing, aMap stays null and nothing else is wired, including the
     * permission request.
     */
    protected void setupMapFragment(Bundle savedInstanceState) {
        mMapView = (MapFragment) getFragmentManager().findFragmentById(R.id.map_view_2);
        if (mMapView == null) {
            return;
        }
        aMap = mMapView.getMap();
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.setOnCameraChangeListener(onCameraChangeListener);
        // Requested only after the camera listener is installed, so a granted permission's first
        // fix is processed by the main listener.
        requestLocationPermission();

        // Marker taps go to selectMarker, which always returns true and so handles every tap
        // itself.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return selectMarker(marker);
            }
        });
        initTortaVikMap();
    }

    /**
     * The helper gets the same camera listener, so TortaVik map moves pass through the mode check
     * in onCameraChange.
     */
    protected  void initTortaVikMap(){
        //城际地图
        aMapHelper = new TortaVikMapHelper(mContext);
        aMapTortaVik = aMapHelper.initMap(R.id.map_view_2);
        aMapHelper.setOnCameraChangeListener(onCameraChangeListener);
        if (aMapTortaVik == null) {
            return;
        }
        aMapHelper.initLocationMap(this,NetCarIndexActivity.this);
    }

    /**
     * Order matters: static route state is reset, views are set up, the map starts (which requests
     * permission), and only then is iTortaVikIndex created; the deferred auto-click runs after
     * this method returns, when the index exists.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        initTortaVikState();
        initView();
        initMap3(savedInstanceState);//地图
        iTortaVikIndex = new TortaVikIndex(iTortaVikIndexCallback);
        iTortaVikIndex.setContext(NetCarIndexActivity.this,mContext);
    }

    /**
     * Receives the time-picker result; a time containing "现在" means leave now (time type 1), and
     * anything else is a booking (time type 2).
     */
    TimeSelectListener dialogShow=new TimeSelectListener() {
        @Override
        public void onTimeSelected(String time, int mDataSelect, int mHour, int mMinute, String mDataSelectValue, String mHourSelectValue, String mMinuteSelectValue) {
            if (time.contains("现在")) {
                tv_yydc.setText(mIndexDataHelper.formatDisplayText("现在出发"));
                mIndexDataHelper.setTimeType(1);
            }else{
                mIndexDataHelper.setTimeType(2);
                // The booking time is comma-separated; for example, time "X 08:30,Y" with
                // mDataSelectValue "D W" gives times[0] "X 08:30", time "08:30" and the label "D
                // 08:30".
                String[] times=time.split(",");
                if(times!=null&&times.length>1){
                    mIndexDataHelper.setAppointDateTime(times[0]);
                    mIndexDataHelper.setSelectDate(mDataSelectValue.split(" ")[0]);
                    String[] timeStrings=times[0].split(" ");
                    if(timeStrings!=null&&timeStrings.length>1){
                        String appointTime=mDataSelectValue.split(" ")[0]+" "+timeStrings[1];
                        tv_yydc.setText(mIndexDataHelper.formatDisplayText(appointTime));
                    }
                }

                // The picker indices and values are saved so that reopening the dialog starts at
                // the last choice and the plan-route screen receives them.
                mIndexDataHelper.setMDataSelect(mDataSelect);
                mIndexDataHelper.setMHourSelect(mHour);
                mIndexDataHelper.setMinuteSelect(mMinute);
                mIndexDataHelper.setMDataSelectValue(mDataSelectValue);
                mIndexDataHelper.setMHourSelectValue(mHourSelectValue);
                mIndexDataHelper.setMMinuteSelectValue(mMinuteSelectValue);
            }
        }
    };
    /**
     * A start city chosen in the station popup clears any earlier route: the swap button is
     * hidden, the label asks for a route, and searchData loads reach cities, which come back
     * through selectReachCity.
     */
    CityPickerPresenter.OnCitySelectListener iStationShowPresent=new CityPickerPresenter.OnCitySelectListener() {
        @Override
        public void onCitySelected(CityVO city) {
            popupWindow.dismiss();
            startCity = city;
            iv_switch_route.setVisibility(View.GONE);
            TortaVikGlobals.startCity = city;
            tv_tortavik_route.setText("请选择线路");
            iTortaVikIndex.searchData(startCity.routeName);

        }
    };


    /**
     *
     * 城际预约
     */
    TortaVikIndex.ITortaVikIndexCallback iTortaVikIndexCallback=new TortaVikIndex.ITortaVikIndexCallback() {

        // Callbacks from TortaVikIndex; each forwards to TortaVikMapHelper or updates this
        // screen's labels and popups.
        @Override
        public void animateCameraWithLocation(String loc, boolean animate) {
            aMapHelper.animateCameraWithLocation(loc, animate);
        }

        // The map is rebuilt when there is no fence or the last rebuild did not succeed; otherwise
        // only the centre marker moves. isOpenCity then mirrors getFence, and the swap button
        // shows only when a return route exists.
        @Override
        public void selectDepartStationCallBack(boolean isNoFence,ValidateCityOpened validateCityOpened,String referLocation,boolean toSelectPointPage) {
            //通知刷新地图
            if(isNoFence||!mapSuccessTortaVik){
                mapSuccessTortaVik = aMapHelper.refreshIndexMap(validateCityOpened, referLocation, NetCarIndexActivity.this, toSelectPointPage);
            }else{
                aMapHelper.addCenterMaker(referLocation,NetCarIndexActivity.this,1,CommonUtils.dpToPxInt(mContext,125));
            }
            if(!iTortaVikIndex.getFence()){
                isOpenCity =false;
            }else {
                isOpenCity = true;
            }
            //判断可否切换线路
            if(iTortaVikIndex.getHaveBackRoute()){
                iv_switch_route.setVisibility(View.VISIBLE);
            }else {
                iv_switch_route.setVisibility(View.GONE);
            }
        }

        //展示城际到达城市
        @Override
        public void selectReachCity(List<CityVO> reachCitys) {
            // Stores the list before showing the popup, because the grid adapter and item clicks
            // index into this field.
            NetCarIndexActivity.this.reachCitys = reachCitys;
            showReachCityPopup();
        }

        //围栏外弹框
        @Override
        public void fenceNoCallback() {
            showStartAreaPopup();
        }

        @Override
        public void setCenterStation(String name) {
            aMapHelper.addCenterMaker(name,NetCarIndexActivity.this,3,CommonUtils.dpToPxInt(mContext,125));
        }

        @Override
        public void setDepartStation(String station) {
            tv_departcity.setText(station);
        }

        @Override
        public void animateCameraWithLocation(String loc) {
            aMapHelper.animateCameraWithLocation(loc);
        }
    };

    /**
     * 互换城际线路的起终点
     */
    private void restoreTortaVikRoute(){
        Gson gson  =new Gson();
        CityVO startCity1 = gson.fromJson(gson.toJson(TortaVikGlobals.reachCity), CityVO.class);
        CityVO reachCity1 = gson.fromJson(gson.toJson(TortaVikGlobals.startCity), CityVO.class);
        if(startCity1 != null&&reachCity1 !=null){
            startCity = startCity1;
            TortaVikGlobals.startCity = startCity1;
            reachCity = reachCity1;
            TortaVikGlobals.reachCity = reachCity1;
            tv_tortavik_route.setText(TortaVikGlobals.startCity.routeName + "-" + TortaVikGlobals.reachCity.routeName);
            // Re-selects the swapped line from the last fix, or from an empty string when there is
            // none.
            String loc = GlobalState.location == null ? "" : String.valueOf(GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude());
            iTortaVikIndex.selectLine(loc);
        }
    }

    /**
     * Builds the whole bubble for a marker. In TortaVik mode it shows a default text, a second
     * text when both cities are set but getFence is false, and a route prompt when either city is
     * missing. Otherwise it inflates the net-car bubble and keeps its views in fields so
     * refreshNetcarInfo can update them later.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        LinearLayout layout =null;

        if (mIndexDataHelper.isTortaVikMode()) {
             layout = (LinearLayout) android.view.View.inflate(NetCarIndexActivity.this, R.layout.activity_net_car_index_3, null);
            layout.setBackgroundResource(R.drawable.map_netcar);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(35, 0, 35, 0);
            //更新城际弹框信息
            tv_tortavik_info=(TextView) layout.findViewById(R.id.tv_tortavik_info);
            tv_tortavik_info.setText(getResources().getString(R.string.net_car_index_activity_tv_tortavik_info_2));
            if(TortaVikGlobals.startCity!=null&&TortaVikGlobals.reachCity!=null){
                if(!iTortaVikIndex.getFence()){
                    tv_tortavik_info.setText(getResources().getString(R.string.net_car_index_activity_tv_tortavik_info));
                    layout.setPadding(35, 0, 35, 0);
                }
            }else{
                tv_tortavik_info.setText("请选择线路");
            }

        }else{
            layout = (LinearLayout) android.view.View.inflate(NetCarIndexActivity.this, R.layout.activity_net_car_index_5, null);
            layout.setBackgroundResource(R.drawable.map_netcar);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(35, 0, 35, 18);
            tv_netcar_time = (MyTimeTextView) layout.findViewById(R.id.tv_netcar_time);
            tv_netcar_info = (TextView) layout.findViewById(R.id.tv_netcar_info);
            tv_netcar_time.setVisibility(View.GONE);
            // With no info text, the pin's bubble is hidden rather than shown empty.
            if (StringUtils.isEmpty(infoText)){
                centerMarker.hideInfoWindow();
            }
            refreshNetcarInfo();
        }
        return layout;
    }

    /**
     * Returns null, so the bubble comes entirely from getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Returns null when there is no map; the icon is rendered from createMarkerView, with the
     * anchor centred horizontally and 35% down from the top.
     */
    public Marker addMarker(String text, LatLng latLng) {
        if (aMap == null) {
            return null;
        }
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(createMarkerView(text))));
        marker.setClickable(true);
        marker.setAnchor(0.5f, 0.35f);
        return marker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored in every branch.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == CODE_START_PLACE) {
                PoiList place = data.getParcelableExtra("startplace");
                mIndexDataHelper.setStartPlace(place);
                // showStartPlace reads the place just stored, so setStartPlace must come first.
                showStartPlace();
            }else  if (requestCode == CODE_REACH_PLACE) {
                PoiList place = data.getParcelableExtra("reachplace");
                // A destination without a name is dropped; a named one goes straight to route
                // planning with the current start place.
                if (place!=null&&!TextUtils.isEmpty(place.name)){
                    mIndexDataHelper.setReachPlace(place);
                    tv_reachcity.setText(place.name);
                    startPlanRouteActivity();
                }

            }else if (requestCode == CODE_START_CITY) {
                CityVO city = (CityVO) data.getSerializableExtra("startcity");
                // Changing city discards the chosen route, so TortaVik mode asks for a route
                // again.
                TortaVikGlobals.startCity = null;
                TortaVikGlobals.reachCity = null;
                if (mIndexDataHelper.isTortaVikMode()){
                    tv_tortavik_route.setText("请选择线路");
                    setTitleText(city.cityname);
                }
                if (city!=null&&StringUtils.isNotEmpty(city.cityname)){
                    // If the chosen city is the one currently located, it recentres on the fix;
                    // otherwise it queries by city name only, so the reply's centre location is
                    // used.
                    if (StringUtils.isSameCity(MapUtils.getCurrentCity(), city.cityname)) {
                        moveToCurrentLocation();
                    }else {
                        if (mIndexDataHelper.isTortaVikMode()){
                            iTortaVikIndex.checkLocationIsOpened(null,city.cityname,true,false);
                        }else {
                            requestCityOpened(null, city.cityname, true, true);
                        }
                    }
                }
            }else if(requestCode == CODE_START_PLACE_TORTAVIK){ //城际出发地
                DepartStation place = (DepartStation) data.getSerializableExtra("station");
                // Without a station there is nothing to apply, and the camera and fence state stay
                // as they were.
                if(place ==null){
                    return;
                }
                // Clearing isShouldSelect makes the finish of the following camera animation skip
                // a new checkLocationIsOpened, and departStation makes onCameraChange keep the
                // marker on the station.
                isShouldSelect =false;
                iTortaVikIndex.setStartPlace(place);
                iTortaVikIndex.setInFence(true);
                TortaVikGlobals.departStation = place;
                aMapHelper.addCenterMaker(place.origin,NetCarIndexActivity.this,1,CommonUtils.dpToPxInt(mContext,125));
                iTortaVikIndexCallback.animateCameraWithLocation(place.origin);//地图跳转
                tv_departcity.setText(place.stationname);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restores the alpha in case a popup had dimmed the window.
        setWindowAlpha(1f);
    }

    //地图回调
    @Override
    public void onMyLocationChange(Location location) {
        // A fix is stored only when neither coordinate is exactly zero, and it becomes
        // GlobalState.location only when it carries a city name.
        amapLocation = MapUtils.toAMapLocation(location);
        if (amapLocation!= null) {
            if (location.getLongitude()!=0d&&location.getLatitude()!=0d) {
                currentLoaction = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (StringUtils.isNotEmpty(amapLocation.getCity())){
                    GlobalState.location= amapLocation;
                }
            }
        }
        // Only the first fix after start recentres and queries; later fixes just update
        // currentLoaction.
        if(!needLocation){
            return;
        }
        if(location != null){
            needLocation=false;
            moveToCurrentLocation();
        }else{
            // A null location leaves the start label at its prompt text and keeps needLocation
            // true for the next fix.
            tv_departcity.setText(getString(R.string.net_car_index_activity_tv_departcity));
        }
    }

    /**
     * Starts true and is cleared by the first non-null fix in onMyLocationChange.
     */
    private boolean needLocation = true;

    @Override
    protected void onPause() {
        super.onPause();
        // Tracking stops while paused and is restarted in onResume.
        MapUtils.disableLocationTracking(aMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the global refresh flag is set, the destination is cleared and the panel and
        // scrolling are restored; the flag is read but not reset here.
        if (AppState.needRefresh) {
            ll_depart_reach_layout.setVisibility(View.VISIBLE);
            tv_reachcity.setText(null);
            mIndexDataHelper.setReachPlace(null);
            mMapView.getMap().getUiSettings().setScrollGesturesEnabled(true);
        }
        // While logged in, the unfinished-order badge and contact flag are refreshed on every
        // resume.
        if (SessionManager.getInstance().hasClientToken()){
            checkUnfinishedOrder();
            checkContacts();
        }
        MapUtils.enableLocationTracking(aMap, this);
    }

    @Override
    protected void onLeftButtonClick(TextView base_tv_left) {
        super.onLeftButtonClick(base_tv_left);
    }

    @Override
    protected void onTitleClick(TextView base_tv_title) {
        super.onTitleClick(base_tv_title);
        // The city picker's answer returns under CODE_START_CITY.
        startActivityClassForResult(TaxiSwitchCityActivity.class, CODE_START_CITY);
    }

    @Override
    public void setListenerAction(View view) {
        // Dispatches every click on this screen by view id.
        switch (view.getId()) {
            // 定位
            case R.id.image_location: {
                moveToCurrentLocation();
                break;
            }

            //跳转到安全中心
            case R.id.imageview_safecenter:{
                showSafeCenterDialog();
                break;
            }

            //订单列表
            case R.id.img_self:{
                Bundle bundle = new Bundle();
                bundle.putInt("filtertype",OrderListActivity.OrderList_ALL);
                // Combined filter code for the order list; without a token it goes through login
                // and then opens the order list with the same bundle.
                bundle.putString("filtercode", "jhkc#czc#cjpcbc#cjpcpc");
                if(SessionManager.getInstance().hasClientToken()) {
                    startActivityWithBundle(OrderListActivity.class, bundle);
                }else {
                    startActivityWithNextAndBundle(UserLoginAcitivty.class, OrderListActivity.class, bundle);
                }
                break;
            }

            //服务
            case R.id.img_service:{
                startIntent(new Intent(this, OnLineConsultationActivity.class).putExtra("businesscode", "czc").putExtra("scope","3"));
                break;
            }

            //互换城市
            case R.id.iv_switch_route: {
                restoreTortaVikRoute();
                break;
            }

            //选择到达地
            case R.id.ll_reachcity:
            case R.id.tv_reachcity: {
                // In TortaVik mode the destination is chosen by the index, using the current start
                // label.
                if(mIndexDataHelper.isTortaVikMode()){
                    iTortaVikIndex.reachStation(CODE_REACH_PLACE_TORTAVIK,tv_departcity.getText().toString());
                    break;
                }
                // For types 0 and 1, a destination needs an open city and a real start place: an
                // empty label, either placeholder text or no stored place all stop here.
                if(!isOpenCity){
                    MyApplication.reportEvent("当前城市暂未开通服务，敬请期待");
                    return;
                }
                if (!StringUtils.isNotEmpty(tv_departcity.getText().toString())||
                        getStartPlaceMsg.equals(tv_departcity.getText().toString())||
                        getStartPlaceFailMsg.equals(tv_departcity.getText().toString())||
                mIndexDataHelper.getStartPlace()==null
                ){
                    MyApplication.reportEvent("请选择上车地点");
                    return;
                }
                Intent  intent = new Intent(this, NetCarReachPlaceActivity.class);
                if (mIndexDataHelper.isTaxi()){
                    intent.setClass(mContext,TaxiReachPlaceActivity.class);
                }
                // The destination picker searches around the start place's location and city.
                intent.putExtra("location", mIndexDataHelper.getStartPlace().location);
                intent.putExtra("cityname", mIndexDataHelper.getStartPlace().cityname);
                startActivityForResult(intent, CODE_REACH_PLACE);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }

            //修改时间
            case R.id.ll_selecttime:
            case R.id.tv_yydc: {
                // The first tap while no appoint time has been loaded only starts the fetch; the
                // dialog opens on a later tap.
                if (mIndexDataHelper.getAppointTime() == null) {
                    fetchAppointTime();
                    break;
                }
                // The dialog presenter is created once and reused with the saved picker indices.
                if  (myDialogPresent==null) {
                    myDialogPresent = new MyDialogPresent(this);
                    myDialogPresent.setMyDialogPresent(dialogShow);
                }
                myDialogPresent.toshowTortavikSelectTimeDialog(true, mIndexDataHelper.getMHourSelect(), mIndexDataHelper.getMDataSelect(), mIndexDataHelper.getMinuteSelect(), mIndexDataHelper.getMHourSelectValue(), mIndexDataHelper.getMDataSelectValue(), mIndexDataHelper.getMMinuteSelectValue(), mIndexDataHelper.getAppointTime());
                break;
            }


            //城际选择线路
            case R.id.ll_seletroute: {
                showStartStationPopup();
                break;
            }


            //选择出发地
            case R.id.rv_departcity:
            case R.id.tv_departcity: {
               if(mIndexDataHelper.isTortaVikMode()){//跳转到城际出发站点列表
                   // TortaVik stations can only be listed once both route cities are chosen.
                   if (TortaVikGlobals.startCity==null||TortaVikGlobals.reachCity==null){
                       MyApplication.reportEvent("请选择线路");
                   }else {
                       Intent intent = new Intent(NetCarIndexActivity.this, TortaVikStartPointListActivity.class);
                       intent.putExtra("changeCity", true);
                       intent.putExtra("fromIndex", true);
                       intent.putExtra("isOpenCity", isOpenCity);
                       intent.putExtra("location", mIndexDataHelper.getLocation());//地址location
                       startActivityForResult(intent, CODE_START_PLACE_TORTAVIK);
                   }
               }else {
                   // Non-TortaVik start picking uses the default location and city until a city
                   // reply has been cached, then the helper's location and the reply's city name.
                   String loc = defaultLocation;
                   String city = defaultCity;
                   if (mIndexDataHelper.isTaxi()){
                       String location = mIndexDataHelper.getLocation();
                       if(mTaxiCityOpenedBean !=null&&mTaxiCityOpenedBean.city!=null){
                           city = mTaxiCityOpenedBean.city.cityname;
                           loc = location;
                       }
                   }else{
                       if(mTaxiCityOpenedBean !=null&&mTaxiCityOpenedBean.city!=null){
                           loc =  mIndexDataHelper.getLocation();
                           city = mTaxiCityOpenedBean.city.cityname;
                       }
                   }
                   Intent  intent = new Intent(this, NetCarStartPlaceActivity.class);
                   if (mIndexDataHelper.isTaxi()){
                       intent.setClass(mContext,TaxiStartPlaceActivity.class);
                   }
                   intent.putExtra("location", loc);
                   intent.putExtra("cityname", city);
                   startActivityForResult(intent, CODE_START_PLACE);
                   overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
               }
                break;
            }

            case R.id.v_order_tip_close: {
                v_order_tip.setVisibility(View.GONE);
                break;
            }

            //城际
            case R.id.v_top_tortavik:{
                // Tapping the already selected TortaVik tab does nothing unless the tap comes from
                // autoClickTortaVik.
                if(2 == mIndexDataHelper.getType() && !autoClickTortaVikPending){
                    return;
                }
                // The net-car center pin is removed because city-car mode draws its own through
                // TortaVikMapHelper.
                if (centerMarker!=null) {
                    centerMarker.remove();
                }
                // The closed-city tip belongs to the net-car map, so it is hidden in TortaVik
                // mode.
                tv_location_pro.setVisibility(View.GONE);

                String location = mIndexDataHelper.getLocation();
                String cityname = base_tv_title.getText().toString();
                mIndexDataHelper.setType(2);

                updateTopTabs();
                // The type must be 2 before this check so that its callbacks and the camera
                // listener take the TortaVik paths.
                iTortaVikIndex.checkLocationIsOpened(location, null,false,false);
                //首页显示上下车点
                if(isShowStartCity){
                    showStartStationPopup();
                    isShowStartCity=false;
                }
                break;
            }

            case R.id.v_top_czc: {
                // Re-selecting the current tab is ignored; switching re-queries the same point
                // with the title's city, and effect true redraws the pin.
                if (1 == mIndexDataHelper.getType()) {
                    return;
                }
                tv_location_pro.setVisibility(View.VISIBLE);
                imageview_safecenter.setVisibility(View.GONE);
                String location = mIndexDataHelper.getLocation();
                String cityname = base_tv_title.getText().toString();
                mIndexDataHelper.setType(1);
                updateTopTabs();
                requestCityOpened(location, cityname, true, true);
                break;
            }

            case R.id.v_top_dc: {
                // Same switch as the other tab, for type 0, which requests with the "jhkc"
                // business code.
                if (mIndexDataHelper.getType() == 0) {
                    return;
                }
                tv_location_pro.setVisibility(View.VISIBLE);
                imageview_safecenter.setVisibility(View.GONE);
                String location = mIndexDataHelper.getLocation();
                String cityname = base_tv_title.getText().toString();
                mIndexDataHelper.setType(0);
                updateTopTabs();
                requestCityOpened(location, cityname, true, true);
                break;
            }

            default: {
                // do nothing
            }
        }
    }

    /**
     * The label under a POI icon is hidden below zoom 13; for example, at zoom 12 only the icon is
     * drawn.
     */
    public View createMarkerView(final String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_net_car_index_6, null);
        TextView tv_centertips = (TextView) view.findViewById(R.id.tv_name);
        tv_centertips.setText(title);
        if (aMap != null) {
            tv_centertips.setVisibility(aMap.getCameraPosition().zoom < 13f ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    /**
     * 移动地图到选择的城市
     */
    private void moveMapToBeanLocation(boolean effect, final TaxiCityOpenedBean b) {
        List<PoiList> poiList = b.poiList;

        if (!effect && mapSuccess && centerMarker != null) {
            moveCameraTo(mIndexDataHelper.getLocation());//获取当前poi
        } else {
            String markLocation = null;
            if (poiList != null && poiList.size() > 0) {
                markLocation = poiList.get(0).location;
                if (!TextUtils.isEmpty(markLocation)) {
                    moveCameraTo(markLocation);
                    mIndexDataHelper.setStartLocation(markLocation);//设置当前Poi值
                    tv_departcity.setText(poiList.get(0).name);
                }
            }
            if (TextUtils.isEmpty(markLocation)) {
                // For example, with no POIs and a stored location it uses b.centerCityLocation;
                // with neither it uses defaultLocation.
                markLocation = !TextUtils.isEmpty(mIndexDataHelper.getLocation()) ? b.centerCityLocation : defaultLocation;//城市中心位置或默认位置
            }
            moveCameraTo(markLocation);
            mapSuccess = showCenterMarker(markLocation);
        }
    }

    /**
     * Each marker carries its PoiList as its object, which is what selectMarker reads on a tap;
     * parse errors are caught and printed.
     */
    private void addPoiMarker(PoiList poiList) {
        try {
            if (poiList == null || aMap == null) return;
            Marker marker = addMarker(poiList.name, MapUtils.parseLatLng(poiList.location));
            markers.add(marker);
            if(marker!=null){
                marker.setObject(poiList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the previous markers from the map, then draws new ones only at zoom 16 or more and
     * when a list is given.
     */
    private void refreshPoiMarkers(List<PoiList> poiList) {
        if (markers == null) {
            markers = new ArrayList<>(0);
        } else {
            for (Marker m : markers) {
                m.remove();
            }
        }
        if (currentZoom < amapZoom || poiList == null) {
            return;
        }
        for (PoiList poi : poiList) {
            addPoiMarker(poi);
        }
    }

    /**
     * 根据城市信息刷新地图
     */
    private void updateMapWithBean(boolean effect, final TaxiCityOpenedBean b) {
        // If the map view has not been measured yet, the map update waits for a global focus
        // change; otherwise it runs at once.
        final List<PoiList> poiList = b.poiList;

        if (mMapView.getView().getMeasuredHeight()==0||mMapView.getView().getMeasuredWidth() ==0){
            mMapView.getView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    moveMapToBeanLocation(effect, b);
                    refreshPoiMarkers(poiList);
                }
            });
        }else {
            moveMapToBeanLocation(effect, b);
            refreshPoiMarkers(poiList);
        }


    }
    /**
     * 显示页面中间的大头针
     *
     * @param location
     */
    private boolean showCenterMarker(String location) {
        // In city-car mode the pin is drawn by TortaVikMapHelper, so this reports success without
        // touching the map.
        if (mIndexDataHelper.isTortaVikMode()) {
            return true;
        }
        // An empty location or a missing map or view draws nothing and returns false, which leaves
        // mapSuccess false.
        if (StringUtils.isEmpty(location)) {
            return false;
        }
        if (aMap == null || mMapView == null || mMapView.getView() == null) {
            return false;
        }
        // Clearing first removes the earlier pin and any POI markers, so callers redraw POIs
        // afterwards.
        aMap.clear(true);
        LatLng point = MapUtils.parseLatLng(location);
        View view = mContext.getLayoutInflater().inflate(R.layout.activity_net_car_index_2,null);
        ((ImageView)view.findViewById(R.id.iv_marker)).setImageResource(R.drawable.pointer_icon);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(bitmapDescriptor).position(point)
                .title("")
                .snippet("")
                .draggable(false);
        centerMarker = aMap.addMarker(markerOptions);
        // Puts the pin at the centre of the map view minus a 125 dp strip at the bottom; for
        // example, with bounds 0,0,1080,1920 and 375 px for 125 dp, the pin is placed at (540,
        // 772).
        int view_x = mMapView.getView().getLeft();
        int view_y = mMapView.getView().getTop();
        int view_x1 = mMapView.getView().getRight();
        int view_y2 = mMapView.getView().getBottom()- CommonUtils.dpToPxInt(mContext,125);
        int col = (view_x1 - view_x) / 2;
        int col1 = (view_y2 - view_y) / 2;
        int col2 = (int) (col+mMapView.getView().getX());
        int col3 = (int) (col1+mMapView.getView().getY());
        centerMarker.setPositionByPixels(col2, col3);
        // Making that pixel the map's centre keeps camera targets under the pin, matching the 125
        // dp offset passed to aMapHelper.addCenterMaker.
        aMap.setPointToCenter(col2, col3);
        centerMarker.setToTop();
        // Registers this activity so the bubble comes from getInfoWindow, then shows it at once.
        aMap.setInfoWindowAdapter(this);
        centerMarker.showInfoWindow();
        return true;
    }



    /**
     * 查询城市是否开通
     *
     * @param location 地址location
     * @param cityName 选择的城市
     * @param effect   是否重新定位地图
     */
    @SuppressLint("HandlerLeak")
    private void requestCityOpened(final String location, final String cityName, final boolean effect, final boolean clearOld) {
        // The title updates before the request when a city name is given, and a non-null location
        // becomes the stored start location right away.
        setTitleText(cityName);
        if (location != null) {
            mIndexDataHelper.setStartLocation(location);//点击地图的时候获取当前滑动之后的location
        }
        if (mTaxiServer==null){
            mTaxiServer = new TaxiOrderApi();
        }

        // Type 1 sends "czc" and every other type sends "jhkc".
        String businesscode = "";
        if (1 == mIndexDataHelper.getType()) {
            businesscode = "czc";
        }else if (mIndexDataHelper.getType()!=1){
            businesscode = "jhkc";
        }
        //查询开通城市，businesscode：czc或jhkc
        mTaxiServer.queryOpenedCity(location,cityName,businesscode,new ResultHandler<TaxiCityOpenedBean>() {
            @Override
            protected void handleSuccessMessage(TaxiCityOpenedBean data) {
                handleCityOpened(location, data, clearOld, effect);
            }

            @Override
            protected void handleFailMessage(String message) {
                // On failure the pin falls back to defaultLocation when none has been drawn yet,
                // or when effect asks for a recentre.
                MyApplication.reportEvent(message);
                if(!mapSuccess){
                    showCenterMarker(defaultLocation);
                }else if(effect){
                    showCenterMarker(defaultLocation);
                }
            }
        });
    }

    /**
     * A null reply changes nothing. Otherwise the reply is cached, the open flag and info text are
     * set, a default start place is built, the map is updated and the bubble is refreshed, in that
     * order so the bubble shows the new text.
     */
    private void handleCityOpened(String location, TaxiCityOpenedBean b, boolean clearOld, boolean effect) {
        if (b != null) {
            setTitleText(b.getCityName());//标题
            mTaxiCityOpenedBean = b;


            if (b.isOpened) {//城市开放
                infoText = b.infoText;//首页当前简介
                isOpenCity = true;
                tv_location_pro.setVisibility(View.GONE);//地图大头针地址提示文案
            } else {//不可开放
                isOpenCity = false;
                infoText = b.infoText;
                // The closed-city tip is shown only outside TortaVik mode, but its text is set in
                // every mode.
                if(!mIndexDataHelper.isTortaVikMode()){
                    tv_location_pro.setVisibility(View.VISIBLE);//地图大头针文案提示
                }
                tv_location_pro.setText(getString(R.string.net_car_index_activity_tv_location_pro));
            }

            PoiList place = new PoiList();
            place.cityname = b.getCityName();
            place.citycode = b.getCityCode();
            // A query made by city name alone (location null) uses the city centre as the start
            // place's location.
            if(StringUtils.isEmpty(location)){
                place.location = b.centerCityLocation;
            }else {
                place.location = location;
            }
            place.address = StringUtils.nullToEmpty(b.currentLocationText);
            place.name = b.currentLocationText;
            mIndexDataHelper.setStartPlace(place);    //默认获取一个上车地址
            // clearOld false keeps a label the user already chose; true replaces it with the
            // reply's address.
            if (clearOld) {// 是否刷新出发地文案
                tv_departcity.setText(StringUtils.nullToEmpty(b.currentLocationText));
            }
            updateMapWithBean(effect, b);//刷新地图

            if(centerMarker!=null){
                centerMarker.showInfoWindow();
            }

            refreshNetcarInfo();
        }
    }

    @SuppressLint("HandlerLeak")
    private void checkContacts() {
        // Logged out means no contacts; otherwise the taxi or net-car API is asked, and a failed
        // reply leaves the previous flag unchanged.
        if(!SessionManager.getInstance().hasClientToken()){
            mIndexDataHelper.setHasContact(false);
            return;
        }

        if (mIndexDataHelper.isTaxi()){
            if (mTaxiServer==null){
                mTaxiServer = new TaxiOrderApi();
            }
            //紧急联系人  检查是否已添加紧急联系人
            mTaxiServer.queryContacts(new ResultHandler<ContactRealutBean>() {
                @Override
                protected void handleSuccessMessage(ContactRealutBean data) {
                    // Only a non-empty contact list counts; a null reply or list sets the flag to
                    // false.
                    if (data!=null&&data.contactList!=null&&data.contactList.size()>0){
                        mIndexDataHelper.setHasContact(true);
                    }else {
                        mIndexDataHelper.setHasContact(false);
                    }
                }

                @Override
                protected void handleFailMessage(String message) {

                }
            });
            return;
        }
        if (netcarServer==null){
            netcarServer = new OrderApi();
        }
        netcarServer.getContacts(new ResultHandler<ContactRealutBean>() {
            @Override
            protected void handleSuccessMessage(ContactRealutBean data) {
                if (data!=null&&data.contactList!=null&&data.contactList.size()>0){
                    mIndexDataHelper.setHasContact(true);
                }else {
                    mIndexDataHelper.setHasContact(false);
                }
            }

            @Override
            protected void handleFailMessage(String message) {

            }
        });

    }



    @SuppressLint("HandlerLeak")
    private void fetchAppointTime() {

        // Taxi and net-car appoint times come from different APIs; the result is stored for the
        // time dialog and the plan-route screen.
        if (mIndexDataHelper.isTaxi()){
            if (mTaxiServer==null){
                mTaxiServer = new TaxiOrderApi();
            }
            mTaxiServer.queryAppointTime(new ResultHandler<AppointTime>() {
                @Override
                protected void handleSuccessMessage(AppointTime data) {
                    mIndexDataHelper.setAppointTime(data);
                }

                @Override
                protected void handleFailMessage(String message) {
                    MyApplication.reportEvent(message);
                }
            });
            return;
        }

        if (netcarServer==null){
            netcarServer = new OrderApi();
        }
        netcarServer.getAppointTime(new ResultHandler<AppointTime>() {
            @Override
            protected void handleSuccessMessage(AppointTime data) {
                mIndexDataHelper.setAppointTime(data);
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);
            }
        });
    }

    /**
     * Passes the full booking state to the route screen; the selected date and week time are added
     * only when the car type is 2.
     */
    private void startPlanRouteActivity(){
        //规划路线页
        Intent intent = new Intent(mContext, NetCarPlanRouteActivity.class);
        if (mIndexDataHelper.isTaxi()){
            intent.setClass(mContext,TaxiPlanRouteActivity.class);
        }
        intent.putExtra("currentLatLng",currentLoaction);
        intent.putExtra("carType",mIndexDataHelper.getCarType());
        intent.putExtra("hasContact",mIndexDataHelper.hasContact());
        intent.putExtra("startPlace",mIndexDataHelper.getStartPlace());
        intent.putExtra("reachPlace",mIndexDataHelper.getReachPlace());
        if (mIndexDataHelper.getCarType() == 2) {
            intent.putExtra("selectdate",mIndexDataHelper.getSelectDate());
            intent.putExtra("weektime",mIndexDataHelper.getWeekTime());
        }
        intent.putExtra("appointTime",mIndexDataHelper.getAppointTime());
        intent.putExtra("mDataSelect",mIndexDataHelper.getMDataSelect());
        intent.putExtra("mHourSelect",mIndexDataHelper.getMHourSelect());
        intent.putExtra("minuteSelect",mIndexDataHelper.getMinuteSelect());
        intent.putExtra("mDataSelectValue",mIndexDataHelper.getMDataSelectValue());
        intent.putExtra("mHourSelectValue",mIndexDataHelper.getMHourSelectValue());
        intent.putExtra("mMinuteSelectValue",mIndexDataHelper.getMMinuteSelectValue());
        startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private void checkUnfinishedOrder() {

        // Two separate checks; a positive reply from either one adds the badge to img_self and
        // shows the tip.
        if (mTaxiServer==null){
            mTaxiServer = new TaxiOrderApi();
        }

        //登录时为true表示有未完成订单   hasunfinshedorder
        mTaxiServer.initLoginInfo(new ResultHandler<LoginInfoBean>() {
            @Override
            protected void handleSuccessMessage(LoginInfoBean data) {
                if (data!=null&&data.hasUnfinshedOrder){
                    if (qBadgeView==null){
                        qBadgeView = new QBadgeView(mContext);
                    }
                    qBadgeView.bindTarget(img_self).setBadgeNumber(-1).setGravityOffset(10,true);
                    v_order_tip.setVisibility(View.VISIBLE);
                }
            }
        });
        if (netcarServer==null){
            netcarServer = new OrderApi();
        }
        netcarServer.getUnfinishedOrder(new ResultHandler<UnfinishedOrder>() {
            @Override
            protected void handleSuccessMessage(UnfinishedOrder data) {
                // A count above zero counts as an unfinished order.
                if (data!=null&&data.getHasUnfinshedOrder()>0){
                    if (qBadgeView==null){
                        qBadgeView = new QBadgeView(mContext);
                    }
                    qBadgeView.bindTarget(img_self).setBadgeNumber(-1).setGravityOffset(10,true);
                    v_order_tip.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Last fix with non-zero coordinates, or defaultLocation after permission was denied; it stays
     * null before either.
     */
    private LatLng currentLoaction;

    /**
     * Every path returns true, so each tap is handled here. In TortaVik mode only station markers
     * react; otherwise a POI marker moves the camera there and becomes the start place, marking
     * the city open.
     */
    private boolean selectMarker(Marker marker) {
        if (marker == null || marker.getObject() == null) {
            return true;
        }
        if (mIndexDataHelper.isTortaVikMode()) {//城际
            if(marker.getObject() instanceof DepartStation){//判断是否是DepartStation
                DepartStation departStation = (DepartStation) marker.getObject();//选择站点
                iTortaVikIndex.sationClick(departStation);
                aMapHelper.addCenterMaker(departStation.origin,NetCarIndexActivity.this,3,CommonUtils.dpToPxInt(mContext,125));
                aMapHelper.animateCameraWithLocation(departStation.origin);
            }
            return true;
        }
        PoiList pl = null;
        if(marker.getObject() instanceof PoiList) {
           pl = (PoiList) marker.getObject();
        }
        if (pl == null) {
            return true;
        }
        if (!TextUtils.isEmpty(pl.location)) {
            moveCameraTo(pl.location);
        }
        isOpenCity = true;
        tv_departcity.setText(pl.name);
        mIndexDataHelper.setStartPlace(pl);
        return true;
    }
}
