/*
 * Lets the user choose an intercity carpool pick-up point on a map. Each settled camera position
 * sends the start city, end city, location, reach coordinate and recommend flag to the server. The
 * reply sets whether the point lies inside a service fence and may supply the nearest station. It
 * also drives the map markers, the camera and the bottom panel. A station can also come from a
 * marker tap or from the search list page, and confirming stores it in TortaVikSession before
 * either preparing an order directly or opening the end-point page, depending on the step passed
 * in the intent.
 */
package cn.ralledor.phone.tortavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.tortavik.bean.DepartInServiceResult;
import cn.ralledor.phone.tortavik.bean.DepartStation;
import cn.ralledor.phone.tortavik.view.TortaVikMapHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ta.annotation.TAInject;

/**
 * 城际拼车上车点
 */
public class TortaVikStartPointActivity extends BaseTranslucentActivity implements AMap.InfoWindowAdapter, AMap.OnMyLocationChangeListener {

    private final String endPoint = "endPoint";

    /**
     * Value of the incoming step extra that makes confirm prepare the order instead of opening the
     * end-point page.
     */
    private final String callOut = "callOut";
    /**
     * Request code for the search list page, matched in onActivityResult.
     */
    private static final int CODE_START_PLACE = 100;
    private String nextStep;
    private DepartInServiceResult openedDepartArea;// 获取已开通城市的服务开票结果
    private TortaVikMapHelper aMapHelper;
    private AMap aMap;
    private TextView tv_city;
    private TextView tv_tortavik_info;
    private View v_map;

    /**
     * 引用控件
     */
    @TAInject
    private Button btn_confirm;
    @TAInject
    private TortaVikServer tortaVikServer;
    /**
     * Station that the bottom panel shows and confirm submits; it is set by server replies, marker
     * taps and search results.
     */
    private DepartStation tempStataion;// 当前选择的车站
    private TextView tv_bottom_tip;
    private TextView tv_bottom_name;
    /**
     * Set after a search result, so the next camera stop re-queries currentSearchLocation once.
     */
    private boolean isRefreshMap = false;// 是否地图重载
    private String startCity;
    private String endCity;
    private boolean isRoute;
    private int isRecommend;// 是否推荐线路
    @TAInject
    private ClearEditText et_keyword;
    /**
     * True until the first reply without a nearest station; while set, camera stops query
     * currentSearchLocation and such a reply centres on the city.
     */
    private boolean isInit = true;// 是否初始化状态

    /**
     * Coordinate string of the point last queried or selected; a camera stop whose rounded target
     * equals it sends no request.
     */
    private String currentSearchLocation;
    /**
     * Whether the selected point lies in a service fence; this controls the confirm button and
     * both tips.
     */
    private boolean inFence;
    private boolean hasFence = false;
    /**
     * Whether the map helper has drawn the depart area; until it is true, each reply redraws it.
     */
    private boolean mapSuccess;
    /**
     * Reach coordinate from the intent, forwarded unchanged with every depart area request.
     */
    private String reachcorrdinate;
    private TextView tv_bottom_address;

    @Override
    public void init(Bundle savedInstanceState) {
        setPageTitle("选择起点", R.drawable.back, 0);
        // Intent data is read before initView, because its first request uses startCity, endCity,
        // isRecommend and reachcorrdinate.
        initIntentData();
        initView();
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.et_keyword://搜索
                // Opens the search list with the current point; its result comes back under
                // CODE_START_PLACE.
                Intent intent = new Intent(this, TortaVikStartPointListActivity.class);
                intent.putExtra("location", currentSearchLocation);
                intent.putExtra("isOpenCity", true);
                intent.putExtra("isRoute", isRoute);
                intent.putExtra("isRecommend", isRecommend);
                startActivityForResult(intent, CODE_START_PLACE);
                break;
            case R.id.btn_confirm://确认上车点
                if (tempStataion == null) {
                    return;
                }
                // Stored in the session before branching, because submitStartPoint reads
                // TortaVikSession.startStation.
                TortaVikSession.startStation = tempStataion;
                // The order is prepared here only when the caller passed the call-out step; any
                // other value, including none, goes on to the end-point page.
                if (callOut.equals(nextStep)) {//如果用户点击确定按钮直接下单
                    submitStartPoint();
                } else {//跳转到选择终点
                    Intent intent1 = new Intent(this, TortaVikEndPointActivity.class);
                    intent1.putExtra("isRoute", isRoute);
                    intent1.putExtra("isRecommend", isRecommend);
                    openActivity(intent1);
                }
                break;
        }
    }

    /**
     * 页面之间传值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case CODE_START_PLACE:
                if (data == null) {
                    return;
                }
                // The list page can ask for this page to close too, instead of returning a
                // station.
                if (data.getBooleanExtra("closeParentPage", false)) {// 关闭当前页面
                    finish();
                    return;
                }

                DepartStation showStation = (DepartStation) data
                        .getSerializableExtra("station");
                if (showStation == null) return;
                tempStataion = showStation;
                currentSearchLocation = showStation.origin;

                aMapHelper.animateCameraWithLocation(currentSearchLocation, false);
                //展示底部信息
                inFence = true;
                isRefreshMap = true;
                refreshBottomInfo();
                break;
        }
    }

    /**
     * 获取当前infowindow view
     */
    @Override
    public View getInfoWindow(Marker arg0) {
        // A new view is inflated on each call. tv_tortavik_info then points at the latest one so
        // refreshBottomInfo can update its text.
        LinearLayout infoWindow = (LinearLayout) View.inflate(this,
                R.layout.tortavik_index_mapinfowindow, null);
        infoWindow.setBackgroundResource(R.drawable.map_netcar);
        infoWindow.setGravity(Gravity.CENTER);
        infoWindow.setPadding(25, 0, 25, 10);
        tv_tortavik_info = (TextView) infoWindow
                .findViewById(R.id.tv_tortavik_info);
        tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_start));
        // Outside the fence, the window shows the range tip instead of the start prompt.
        if (!inFence) {
            tv_tortavik_info.setText(getResources().getString(R.string.tortavik_point_bottom_tip_range));
        }
        return infoWindow;
    }

    /**
     * 获取当前view 不用
     */
    @Override
    public View getInfoContents(Marker arg0) {
        // getInfoWindow supplies the whole window, so no content view is returned here.
        return null;
    }

    /**
     * 获取上个页面传递的数据
     */
    private void initIntentData() {
        startCity = getIntent().getStringExtra("startCity");
        endCity = getIntent().getStringExtra("endCity");
        isRoute = getIntent().getBooleanExtra("isRoute", false);
        // -1 when the caller passes no recommend flag; it is sent to the server as is.
        isRecommend = getIntent().getIntExtra("isRecommend", -1);
        nextStep = getIntent().getStringExtra("intent_key_nest_step");
        reachcorrdinate = getIntent().getStringExtra("reachcorrdinate");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tracking is enabled again on every resume, with this activity passed as the listener;
        // its onMyLocationChange does nothing.
        amap.MapUtils.enableLocationTracking(aMap, this);
    }


    /**
     * 初始化界面
     */
    private void initView() {
        setContentView(R.layout.activity_tortavik_startpoint);
        // TortaVikSession.startCity must already be set here, unlike the guarded checks in the
        // request methods.
        tv_city.setText(StringUtils.nullToEmpty(TortaVikSession.startCity.cityname));
        initMap();
        // 调用接口获取出发点
        requestDepartArea(null, true);
    }

    /**
     * 初始化地图 设置地图中心点 获取出发点信息。
     */
    protected void initMap() {
        aMapHelper = new TortaVikMapHelper(mContext);
        aMap = aMapHelper.initMap(R.id.map);
        // Without a map, no listeners are set and the camera is not zoomed.
        if (aMap == null) {
            return;
        }
        aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng targetLatLng = cameraPosition.target;
                // The target is rounded to six decimals, so a stop at the already queried point
                // sends no new request.
                String tempLocation = amap.MapUtils.joinCoords(
                        Double.valueOf(amap.MapUtils.roundSix(targetLatLng.latitude)),
                        Double.valueOf(amap.MapUtils.roundSix(targetLatLng.longitude)));
                if (tempLocation.equals(currentSearchLocation)) {
                    return;
                }
                // A pending refresh or the initial state re-queries the stored point; otherwise
                // the new, unrounded target is queried.
                if (isRefreshMap) {// 重新加载围栏刷新地图
                    requestDepartArea(currentSearchLocation, false);
                    isRefreshMap = false;
                } else if (isInit) {
                    requestDepartArea(currentSearchLocation, false);
                } else {
                    requestDepartArea(amap.MapUtils.joinCoords(Double.valueOf(targetLatLng.latitude),
                            Double.valueOf(targetLatLng.longitude)), false);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == null || marker.getObject() == null) {
                    return true;
                }
                DepartStation station = null;
                if (marker.getObject() instanceof DepartStation) {
                    station = (DepartStation) marker.getObject();
                }
                // A tapped station becomes the selection and is treated as inside the fence.
                tempStataion = station;
                currentSearchLocation = station.origin;
                aMapHelper.animateCameraWithLocation(currentSearchLocation, false);
                inFence = true;
                refreshBottomInfo();
                return true;
            }
        });
        // The map starts at zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }


    /**
     * 请求服务开通城市信息
     *
     * @param location 定位地点
     */
    private void requestDepartArea(String location, boolean isInit) {
        if (TortaVikSession.startCity == null) {
            return;
        }
        if (tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }
        // Stored before the request, so camera stops during the wait compare against this
        // location.
        currentSearchLocation = location;
        // Cities from the intent take precedence; session values fill in only when they are empty.
        if (StringUtils.isEmpty(startCity)) {
            startCity = TortaVikSession.startCity.cityname;
        }
        if (StringUtils.isEmpty(endCity)) {
            endCity = TortaVikSession.reachCityName;
        }
        tortaVikServer.getDepartInService(startCity, endCity, location, reachcorrdinate, isRecommend,
                new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        onDepartAreaLoaded((DepartInServiceResult) obj);
                    }

                    protected void onDepartAreaLoaded(
                            DepartInServiceResult result) {
                        // A null reply is ignored and the page keeps its previous state.
                        if (result == null) return;
                        openedDepartArea = result;
                        // isInit here is the argument given to requestDepartArea, not the field of
                        // the same name.
                        showDepartArea(isInit);
                    }

                    @Override
                    protected void handleFailMessage(String errorMessage) {
                        MyApplication.showToast(errorMessage);
                    }
                });
    }

    /**
     * 页面显示城市信息
     *
     * @param isInit 是否是第一次加载
     */
    private void showDepartArea(boolean isInit) {
        if (openedDepartArea == null) return;
        // Fence state always follows the latest reply.
        inFence = openedDepartArea.inFence;
        if (openedDepartArea.departFenceList != null && openedDepartArea.departFenceList.size() > 0) {
            hasFence = true;
        }
        // The depart area is drawn on the first load and redrawn on each reply until the helper
        // reports success.
        if (isInit || !mapSuccess) {
            mapSuccess = aMapHelper.refreshStartMap(openedDepartArea, currentSearchLocation, this);
        }
        // A nearest station takes precedence: it becomes the selection and the camera moves to its
        // origin.
        if (openedDepartArea.nearStation != null) {
            tempStataion = openedDepartArea.nearStation;
            currentSearchLocation = openedDepartArea.nearStation.origin;
            aMapHelper.animateCameraWithLocation(currentSearchLocation, false);
        } else {
            // Only on the first stationless reply does the point fall back to the city centre, or
            // to the reply's location when no centre is given.
            if (this.isInit) {
                currentSearchLocation = TextUtils.isEmpty(openedDepartArea.centerCityLocation) ?
                        openedDepartArea.location : openedDepartArea.centerCityLocation;
            }
            // Otherwise the chosen point itself becomes a station built from the reply's place
            // name and address, with empty text for missing values.
            tempStataion = new DepartStation(currentSearchLocation,
                    StringUtils.nullToEmpty(openedDepartArea.currentLocationNameText),
                    StringUtils.nullToEmpty(openedDepartArea.currentLocationAdressText));
            aMapHelper.animateCameraWithLocation(currentSearchLocation, this.isInit);
            // The field is cleared after the first stationless reply, so later camera stops query
            // their own target.
            this.isInit = false;
        }
        refreshBottomInfo();
    }


    /**
     * 底部信息的显示与隐藏
     */
    private void refreshBottomInfo() {
        // tv_tortavik_info stays null until the first info window is inflated.
        if (tv_tortavik_info != null) {
            tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_start));
            if (!inFence) {
                tv_tortavik_info.setText(getResources().getString(R.string.tortavik_point_bottom_tip_range));
            }
        }
        // Outside the fence, confirm is hidden and the range tip is shown; inside, the tip is
        // cleared and confirm is shown.
        if (!inFence) {
            btn_confirm.setVisibility(View.GONE);
            tv_bottom_tip.setText(getResources().getString(R.string.tortavik_point_bottom_tip_range));
        } else {
            tv_bottom_tip.setText(null);
            btn_confirm.setVisibility(View.VISIBLE);
        }
        // Name and address stay as they were while no station is selected.
        if (tempStataion != null) {
            tv_bottom_name.setText(tempStataion.stationname);
            tv_bottom_address.setText(tempStataion.address);
        }
    }

    /**
     * 用已选的上下车点预下单，成功后跳转到下一个页面
     */
    private void submitStartPoint() {

        if (TortaVikSession.startCity == null) {
            return;
        }
        if (tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }
        // A missing session station sends a null location and name for that end.
        String startLocation = null;
        String startStationName = null;
        if (TortaVikSession.startStation != null) {
            startLocation = TortaVikSession.startStation.origin;
            startStationName = TortaVikSession.startStation.stationname;
        }
        String endLocation = null;
        String endStationName = null;
        if (TortaVikSession.reachStation != null) {
            endLocation = TortaVikSession.reachStation.origin;
            endStationName = TortaVikSession.reachStation.stationname;
        }
        // Uses the page's startCity and endCity, which requestDepartArea may have filled from the
        // session.
        tortaVikServer.prepareOrder(startCity, endCity, startStationName,
                endStationName, startLocation, endLocation, isRecommend, new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        onPrepareLoaded((CreateOrderPrepare) obj);
                    }

                    protected void onPrepareLoaded(CreateOrderPrepare orderPrepare) {
                        onOrderPrepared(orderPrepare);
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {
                    }

                    @Override
                    protected void handleFailMessage(String errorMessage) {
                        MyApplication.showToast(errorMessage);
                    }
                });
    }

    /**
     * 跳转到下单页面
     */
    private void onOrderPrepared(CreateOrderPrepare orderPrepare) {
        // A null reply does nothing; an unsuccessful one asks the user to pick another point.
        if (orderPrepare == null) return;
        if (orderPrepare.success) {
            // The prepared order goes to the call-out page under the "orderPrepare" extra.
            openActivity(new Intent(mContext, TortaVikCallOutActivity.class).putExtra("orderPrepare", orderPrepare));
        } else {
            MyApplication.showToast("该上车点不可用，请更换上车点");
        }
    }

    @Override
    public void onMyLocationChange(Location location) {

    }
}
