/*
 * Runs the intercity carpool home screen: it finds the user's position, asks the server whether
 * that position's city is served, and shows the resulting pickup station on an AMap map and in the
 * bottom panel. Position comes from the first location fix, from a map pan, from a station picked
 * in another screen, or from a stored or default coordinate string. Each source ends in
 * validateCity, whose callback goes through applyCityOpened, then moveToDepartStation, then
 * refreshStationInfo. Choices are kept in the static fields of TortaVikSession, which other
 * screens read. Logged-in users also see a tip about unfinished orders.
 */
package cn.ralledor.phone.tortavik.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.DepartStation;
import cn.ralledor.phone.tortavik.bean.LoginInfoBean;
import cn.ralledor.phone.tortavik.bean.ValidateCityOpened;
import cn.ralledor.phone.tortavik.view.TortaVikMapHelper;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.ui.OrderListActivity;
import cn.ralledor.phone.user.bean.VipUser;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ta.annotation.TAInject;
import com.zyq.easypermission.d;

import java.util.List;

/**
 * 城际拼车，首页
 */
public class TortaVikIndexActivity extends BaseTranslucentActivity implements AMap.InfoWindowAdapter, AMap.OnMyLocationChangeListener {
    /**
     * Request code for the station list screen; onActivityResult only handles results carrying
     * this code.
     */
    private static final int CODE_START_PLACE = 100;
    @TAInject
    private ImageView image_location, image_range;
    @TAInject
    private View ll_reach, rv_depart;//目的地,出发地

    private AMap aMap; //地图对象
    //底部起点站相关view
    private TextView tv_depart, tv_reach, tv_location_pro, tv_tortavik_info;
    @TAInject
    private ImageView imageview_safecenter;
    private TextView tv_unfinished_tip;

    private TortaVikMapHelper aMapHelper;
    private TortaVikServer tortaVikServer;
    /**
     * Last non-null server reply; applyCityOpened and moveToDepartStation read it and expect it to
     * be set.
     */
    private ValidateCityOpened cityOpened;//城际信息
    private String currentCity;//当前城市
    /**
     * Fallback coordinate string, in the same text form joinCoords builds from latitude then
     * longitude; every non-zero camera stop overwrites it with the map centre.
     */
    private String defaultLocation = "39.909187,116.397451";//默认位置
    /**
     * Point sent in the latest city query; also passed to the station list and the map refresh.
     */
    private String currentSearchLocation;//最近一次搜索位置
    /**
     * Station returned by the station list; moveToDepartStation uses it once and then sets it back
     * to null.
     */
    private DepartStation startPlace;//用户选择的出发地
    private VipUser vipUser;

    /**
     * needLocation lets only the first location fix start a query; fromToStationNeedRefresh skips
     * one camera-stop query after a station pick; mapSuccess records whether the last map refresh
     * worked.
     */
    private boolean inFence, isOpenCity, mapSuccess, needLocation = true, fromToStationNeedRefresh, hasPositionPermission;
    private LoginInfoBean loginInfoBean;//未完成订单信息

    @Override
    public void initPage(Bundle savedInstanceState) {
        initTitle("城际拼车", R.drawable.back, 0);
        setTranslucentColor(R.color.background);
        setContentView(R.layout.activity_tortavik_index);
        // The VIP profile is read from app config only for logged-in users and stays null
        // otherwise.
        if(CoachConfig.isLogin) {
            vipUser = MyApplication.getAppConfig().getConfig(VipUser.class);
        }

        initMapAndLocation();
        // TortaVikSession fields are static, so choices from an earlier visit would otherwise
        // carry into this screen.
        clearCachedStates();
    }

    /**
     * 初始化地图
     */
    protected void initMapAndLocation() {
        aMapHelper = new TortaVikMapHelper(mContext);
        aMap = aMapHelper.initMap(R.id.map);
        // Without a map, no permission request or map listener is registered.
        if (aMap == null) {
            return;
        }

        // Placeholder text until a station name is shown; the ll_reach click checks for this exact
        // text.
        tv_depart.setText(getString(R.string.tortavik_index_getlocation));
        //定位前检查定位权限
        com.zyq.easypermission.a_2.a().a(mContext).a(1102)
                .a("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .a(new d() {
                    @Override
                    public void a(int requestCode) {
                        // Once tracking is on, fixes arrive in onMyLocationChange, and the first
                        // fix starts the city query.
                        super.a(requestCode);
                        //检查权限开启定位
                        amap.MapUtils.enableLocationTracking(aMap, TortaVikIndexActivity.this);
                        hasPositionPermission = true;
                    }

                    @Override
                    public void b(int requestCode, List<String> deniedPermissions) {
                        super.b(requestCode, deniedPermissions);
                        // 用户拒绝定位权限，使用历史定位
                        String currentLocation = amap.MapUtils.getLatLngText();
                        if (StringUtils.isEmpty(currentLocation)) {
                            currentLocation = defaultLocation;//若历史定位为空，则取默认位置
                        }
                        validateCity(currentLocation, true);
                        hasPositionPermission = false;
                    }
                }).b();

        aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // While the map is moving, the station name is replaced by the placeholder.
                tv_depart.setText(getString(R.string.tortavik_index_getlocation));
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng latLng = cameraPosition.target;
                // A zero latitude or longitude is treated as no position, so defaultLocation keeps
                // its previous value.
                if (latLng != null && latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                    defaultLocation = amap.MapUtils.joinCoords(latLng.latitude, latLng.longitude);
                }

                // After a station pick, onActivityResult has already queried for that station, so
                // the camera stop that its animation causes is skipped once. For example: pick,
                // flag set true, query sent, camera stops, query skipped, flag set back to false.
                if (!fromToStationNeedRefresh) {
                    validateCity(defaultLocation, false);
                }
                //重置停车点刷新标记
                fromToStationNeedRefresh = false;
            }
        });

        //设置标记点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so the map does not also run its default
                // marker handling.
                if (marker == null || marker.getObject() == null) {
                    return true;
                }

                DepartStation startpoint = null;
                // The station marker carries its DepartStation as the marker object.
                if (marker.getObject() instanceof DepartStation) {
                    startpoint = (DepartStation) marker.getObject();
                }
                TortaVikSession.startStation = startpoint;

                aMapHelper.animateCameraWithLocation(startpoint.origin, false);

                // A tapped station is treated as open and in the service area without a new server
                // query.
                isOpenCity = true;
                inFence = true;
                refreshStationInfo();
                return true;
            }
        });
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is built each time the info window shows, and tv_tortavik_info is pointed
        // at it so refreshStationInfo updates the window currently shown.
        LinearLayout view = (LinearLayout) View.inflate(this, R.layout.tortavik_index_mapinfowindow, null);
        view.setBackgroundResource(R.drawable.map_netcar);
        view.setGravity(Gravity.CENTER);
        view.setPadding(25, 0, 25, 10);
        tv_tortavik_info = (TextView) view.findViewById(R.id.tv_tortavik_info);
        // Later checks override earlier ones: a city that is not open shows the not-open text even
        // when it is out of range; an open city out of range shows the range text.
        tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_start));
        if (!inFence) {
            tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_range));
        }
        if (!isOpenCity) {
            tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_not_open));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the window opens line selection only when the position is outside the
                // service area.
                if (!inFence) {//自己的位置不在服务区内，才能选择线路
                    openActivity(TortaVikSelectLinesActivity.class);
                }
            }
        });

        return view;
    }

    /**
     * 定位回调
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) {
            tv_depart.setText(getString(R.string.tortavik_index_getlocation));
            return;
        }

        AMapLocation mapLocation = amap.MapUtils.toAMapLocation(location);
        // Only a fix with non-zero coordinates is saved as the app-wide last location.
        if (mapLocation != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
            // 保存当前定位
            CoachConfig.lastLocation = mapLocation;
        }

        // Later fixes update the saved location but start no new query.
        if (!needLocation) {
            return;
        }

        needLocation = false;
        //定位成功后调用城市查询，移动到起点站
        validateCity(amap.MapUtils.joinCoords(location.getLatitude(), location.getLongitude()), true);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.image_location:
                //点击定位按钮，按定位点重新查询城市
                TortaVikSession.startCity = null;
                validateCity(amap.MapUtils.getLatLngText(), true);
                break;
            case R.id.image_range:
                //选择线路
                openActivity(TortaVikSelectLinesActivity.class);
                break;
            case R.id.rv_depart:
                //始发地
                Intent intent = new Intent(this, TortaVikStartPointListActivity.class);
                // The station list is told it may change city, that it was opened from this
                // screen, and whether the current city is open.
                intent.putExtra("changeCity", true);//是否切换选城市
                intent.putExtra("fromIndex", true);
                intent.putExtra("isOpenCity", isOpenCity);
                intent.putExtra("location", currentSearchLocation);//搜索可选站点
                startActivityForResult(intent, CODE_START_PLACE);
                break;
            case R.id.ll_reach:
                if (!isOpenCity) {
                    MyApplication.showToast("当前城市暂未开通服务，敬请期待");
                    return;
                }

                String locationText = getResources().getString(R.string.tortavik_index_getlocation);
                // Blank or placeholder text means no station is shown yet, so the click is ignored
                // without a message.
                if (StringUtils.isEmpty(tv_depart.getText().toString()) || locationText.equals(tv_depart.getText().toString())) {
                    return;
                }

                if (TortaVikSession.startStation == null) {
                    MyApplication.showToast("请先选择上车地点");
                    return;
                }
                if (!inFence) {//自己的位置不在服务区
                    MyApplication.showToast("请在服务范围内选择起点");
                    return;
                }
                // Going to destination selection needs an open city, a shown station, a start
                // station in the session, and a position in the service area.
                Intent intentCarStop = new Intent(this, TortaVikEndCityActivity.class);
                intentCarStop.putExtra("intent_key_nest_step", "endPoint");
                intentCarStop.putExtra("needFloat", false);
                startActivity(intentCarStop);
                break;
            case R.id.imageview_safecenter:
                openActivity(NetCarOnekeyAlarmActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        amap.MapUtils.enableLocationTracking(aMap, this);

        // lastCity is set by applyCityOpened, so on return from other screens the start city
        // becomes the last validated one.
        TortaVikSession.startCity = TortaVikSession.lastCity;
        if (TortaVikSession.startCity != null) {
            currentCity = TortaVikSession.startCity.cityname;
        }

        // Logged-out users never see the unfinished-order tip.
        if(CoachConfig.isLogin) {
            loadUnfinishedOrders();
        } else {
            tv_unfinished_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tracking is stopped while paused and started again in onResume.
        amap.MapUtils.disableLocationTracking(aMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == CODE_START_PLACE) {
            if (null == data) {
                return;
            }
            DepartStation station = (DepartStation) data.getSerializableExtra("station");
            if (station == null) {
                return;
            }
            startPlace = station;
            TortaVikSession.startStation = station;

            //城市变化时需要刷新地图
            boolean refresh = TortaVikSession.startCity == null ? true : !StringUtils.emptyIfNull(TortaVikSession.startCity.cityname).equals(currentCity);
            // Makes the next camera stop skip its own query, because this one already covers the
            // new station.
            fromToStationNeedRefresh = true;

            validateCity(station.origin, refresh);
        }
    }


    /**
     * 根据位置查询城市
     */
    private void validateCity(String location, final boolean needRefresh) {
        if(StringUtils.isEmpty(location))
            return;

        // Without location permission, the query always uses defaultLocation, which follows the
        // last map centre.
        if(!hasPositionPermission) {
            location = defaultLocation;
        }

        // Saved before the request so that the map refresh and the fallback station use the same
        // point that was queried.
        currentSearchLocation = location;
        if (tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }
        // On failure nothing changes, and the screen keeps its previous city state.
        tortaVikServer.validateCityOpened(location, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object t) {
                ValidateCityOpened mcityOpened = (ValidateCityOpened) t;
                onCityValidated(mcityOpened);
            }

            protected void onCityValidated(final ValidateCityOpened cityOpened) {
                // A null reply leaves cityOpened and the screen unchanged.
                if (cityOpened == null) {
                    return;
                }
                TortaVikIndexActivity.this.cityOpened = cityOpened;
                applyCityOpened(needRefresh);
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
            }
        });
    }

    /**
     * 生效城市信息，显示
     */
    private void applyCityOpened(boolean shouldClearMap) {
        // The map is rebuilt only when a refresh is asked for or the previous rebuild did not
        // succeed; success is recorded for the next call.
        isOpenCity = cityOpened.isOpened;
        inFence = cityOpened.inFence;
        if (shouldClearMap || !mapSuccess) {
            mapSuccess = aMapHelper.refreshIndexMap(cityOpened, currentSearchLocation, this);
        }
        TortaVikSession.startCity = cityOpened.city;
        TortaVikSession.lastCity = cityOpened.city;
        // Relies on the reply having a city; both session fields point to the same city object.
        currentCity = TortaVikSession.startCity.cityname;
        // 延迟移动到出发点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                moveToDepartStation();
            }
        }, 200);
    }

    /**
     * 移动到出发点
     */
    private void moveToDepartStation() {
        //判断是否是用户选择的出发点
        if (startPlace != null) {
            TortaVikSession.startStation = startPlace;
            aMapHelper.animateCameraWithLocation(startPlace.origin, false);
            // Cleared so later city queries fall back to the nearest station again.
            startPlace = null;
        } else if (cityOpened.nearStation != null) {//距离用户最近的站
            TortaVikSession.startStation = cityOpened.nearStation;
            aMapHelper.animateCameraWithLocation(cityOpened.nearStation.origin, false);
        } else {//用户所在城市
            // The reply's location text names the built station, with a fixed city name when it is
            // empty.
            String cityName = TextUtils.isEmpty(cityOpened.currentLocationText) ? "北京市" : cityOpened.currentLocationText;
            TortaVikSession.startStation = new DepartStation(currentSearchLocation, cityName);
            // With permission, the camera is not moved in this branch.
            if(!hasPositionPermission) {
                aMapHelper.animateCameraWithLocation(defaultLocation, false);
            }
        }

        // Panel text is refreshed after whichever station was chosen.
        refreshStationInfo();
    }

    /**
     * 刷新数据
     */
    private void refreshStationInfo() {
        // Null until the first info window has been built.
        if (tv_tortavik_info != null) {
            tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_start));
            if (!inFence) {
                tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_range));
            }
            if (!isOpenCity) {
                tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_not_open));
            }
        }
        // 设置位置提示
        if (!isOpenCity) {
            tv_location_pro.setText(getResources().getString(R.string.tortavik_index_city_not_open));
        } else if (!inFence) {
            tv_location_pro.setText(getResources().getString(R.string.tortavik_index_over_range));
        } else {
            tv_location_pro.setText(null);
        }

        // 显示当前上车点名称
        if(TortaVikSession.startStation != null) {
            String stationName = TortaVikSession.startStation.stationname;
            // Concatenating with an empty string turns the name into a String for the label.
            tv_depart.setText(""+stationName);
        }
    }

    /**
     * 获取未完成订单
     */
    @SuppressLint("HandlerLeak")
    private void loadUnfinishedOrders() {
        if (tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }

        // Failures and handler messages are ignored, so the tip keeps its last visibility.
        tortaVikServer.getLoginInfo(new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object t) {
                LoginInfoBean mloginInfoBean = (LoginInfoBean) t;
                onLoginInfo(mloginInfoBean);
            }

            protected void onLoginInfo(LoginInfoBean loginInfoBean) {
                showUnfinishedTip(loginInfoBean);
            }

            @Override
            protected void handleFailMessage(String errorMsg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    /**
     * 是否显示检测到未完成的订单信息
     */
    private void showUnfinishedTip(LoginInfoBean loginInfoBean) {
        // The tip shows only for a non-empty order list, and its text includes the order count;
        // otherwise it is hidden.
        if (null != loginInfoBean && loginInfoBean.getCjycList() != null && loginInfoBean.getCjycList().size() > 0) {
            // Saved so that a tap on the tip acts on the same list it describes.
            this.loginInfoBean = loginInfoBean;
            tv_unfinished_tip.setVisibility(View.VISIBLE);
            tv_unfinished_tip.setText(getResources().getString(R.string.wyc_index_tip_unfinished, String.valueOf(loginInfoBean.getCjycList().size())));
            tv_unfinished_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUnfinishedOrder();
                }
            });
        } else {
            tv_unfinished_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 点击未完成订单tip，跳转订单状态相应页面
     */
    private void openUnfinishedOrder() {
        // The same emptiness check is repeated because the click may come after the list has
        // changed.
        if (null == loginInfoBean || loginInfoBean.getCjycList() == null || loginInfoBean.getCjycList().size() <= 0) {
            return;
        }
        // More than one order opens the full order list; exactly one opens a page for that order.
        if (loginInfoBean.getCjycList().size() > 1) {//跳转到订单列表页
            startActivity(new Intent(mContext, OrderListActivity.class).putExtra("filtertype", OrderListActivity.OrderList_ALL));
        } else {//跳转到该订单详情
            //等待支付
            if ("1".equals(String.valueOf(loginInfoBean.getCjycList().get(0).status))) {
                startActivity(new Intent(mContext, TortaVikWaitPayActivity.class)
                        .putExtra("orderno", loginInfoBean.getCjycList().get(0).orderno)
                        .putExtra("businesscode", loginInfoBean.getCjycList().get(0).businesscode));
            } else {
                startActivity(new Intent(mContext, TortaVikOrderDetailActivity.class)
                        .putExtra("orderno", loginInfoBean.getCjycList().get(0).orderno)
                        .putExtra("businesscode", loginInfoBean.getCjycList().get(0).businesscode));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 重置当前城市、出发站等以前的选择信息
    private void clearCachedStates() {
        // Destination choices are cleared as well as start choices, so each visit starts empty.
        TortaVikSession.reachCityName = null;
        TortaVikSession.reachStation = null;
        TortaVikSession.startCity = null;
        TortaVikSession.startStation = null;
        TortaVikSession.lastCity = null;
    }

}
