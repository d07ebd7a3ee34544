/*
 * Drives the home screen's departure side. checkLocationIsOpened asks the server whether a
 * location's city is served; dealValidateCityOpened records the open and fence flags and informs
 * the view, and half a second later updateStation picks the depart station and the map camera
 * target. The chosen station and the start and reach cities live in the shared TortaVikGlobals, so
 * other screens read what this class writes. searchData looks up reach cities and hands the view a
 * flattened list, and reachStation only opens the end-point screen once route, station and fence
 * checks pass.
 */
package cn.ralledor.phone.taxi.tortavik.present.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.CustomLatLng;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedCityResponse;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedReachCityResult;
import cn.ralledor.phone.taxi.tortavik.bean.ValidateCityOpened;
import cn.ralledor.phone.taxi.tortavik.present.ITortaVikIndex;
import cn.ralledor.phone.taxi.tortavik.ui.TortaVikEndPointActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import amap.MapUtils;

import tortavik.db.TortavikOrderApi;

import session.GlobalState;

import tortavik.TortaVikGlobals;

import permission.PermissionRequest;

/**
 * 首页契约接口实现
 */
public class TortaVikIndex implements ITortaVikIndex {

    /**
     * Supplied at construction; every UI change made here goes through it.
     */
    ITortaVikIndexCallback iTortaVikIndexCallback;
    /**
     * Fallback camera target, in the same "lat,lng" text form as other locations, used when
     * location permission is missing.
     */
    private String defaultLocation = "39.9041720000,116.4074170000";
    /**
     * Last non-null server answer; null until the first successful check, and read by
     * getHaveBackRoute and the delayed station update.
     */
    private ValidateCityOpened cityOpened;
    /**
     * Set to "" instead of null when the caller passes null, so the equals and isEmpty checks
     * below never receive null.
     */
    private String currentSearchLocation;// 在搜索具体城市的标识

    /**
     * Overwritten by each server answer, forced to true by sationClick.
     */
    private boolean isOpenCity;
    /**
     * Overwritten by each server answer; sationClick and setInFence can also change it.
     */
    private boolean inFence;


    /**
     * Created by the first call that needs it and reused for later requests.
     */
    TortavikOrderApi tortaVikServer;
    /**
     * Set by onCreate or setContext, whichever ran last; reachStation needs it for resources and
     * to start the end-point screen.
     */
    Context context;
    /**
     * One-shot search place: updateStation uses it once and then clears it.
     */
    private DepartStation startPlace;
    private Activity activity;
    /**
     * Reused across searches, so the view is handed the same list object each time.
     */
    List<CityVO> reachCitys;
    private CityVO startCity;
    private boolean synchronizationMap = false;// 同步地图，只要派发一次好了


    public TortaVikIndex(ITortaVikIndexCallback iTortaVikIndexCallback) {
        this.iTortaVikIndexCallback = iTortaVikIndexCallback;
    }

    // ====================================================================

    /**
     * 设置地图找到的站点
     *
     * @param refreshDepartStatio 刷新站点
     */
    private void dealValidateCityOpened(boolean refreshDepartStatio) {
        //先显示站点信息
        isOpenCity = cityOpened.isOpened;
        inFence = cityOpened.inFence;

        // Only the first answer seeds the global start city; later answers leave an already chosen
        // city in place.
        if (TortaVikGlobals.startCity == null) {
            //零时，是 定位到的 城市
            TortaVikGlobals.startCity = cityOpened.city;
        }
        if (cityOpened.nearStation != null) {//有推荐的站点代表已经在围栏内部了
            inFence = true;
        }

        // Device position as "lat,lng" built by concatenation, e.g. 39.9 and 116.4 give
        // "39.9,116.4", or "0" without a fix. The compare below is an exact string match, so the
        // search location must use the same format.
        String local = "0";
        if (GlobalState.location != null) {
            local = String.valueOf(GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude());
        }

        // Uses the server's inFence rather than the field, so a recommended station alone does not
        // make this true.
        boolean isInFence = currentSearchLocation.equals(local) && cityOpened.inFence;// 搜索站点是当前站点并且在围栏里面
        iTortaVikIndexCallback.selectDepartStationCallBack(refreshDepartStatio, cityOpened, currentSearchLocation, isInFence);
        // Posted on the calling thread's looper; updateStation reads cityOpened and
        // currentSearchLocation when it runs, so an answer arriving in those 500 ms changes what
        // it sees.
        new Handler(Looper.myLooper()).postDelayed(() -> updateStation(refreshDepartStatio), 500);
    }

    /**
     * 更新站点
     *
     * @param refreshMap
     */
    private void updateStation(boolean refreshMap) {
        // Where the map ends up; each branch below may replace it.
        String location = currentSearchLocation;

        String local = "0";
        if (GlobalState.location != null) {
            local = String.valueOf(GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude());
        }

        // Branches are tried in order: own position inside the fence, an explicit startPlace, the
        // server's nearest station, then a fallback from the search location or city centre. Only
        // the first match sets departStation.
        if (currentSearchLocation.equals(local) && cityOpened.inFence) {//定位站点是选择的站点，并且在围栏内
            String location1 = String.valueOf(GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude());
            iTortaVikIndexCallback.animateCameraWithLocation(location1);
            String stationLocation = TextUtils.isEmpty(currentSearchLocation) ? cityOpened.centerCityLocation : currentSearchLocation;
            TortaVikGlobals.departStation = new DepartStation(stationLocation, StringUtils.nullToEmpty(cityOpened.currentLocationText));
        } else if (startPlace != null) {//指定了搜索位置
            TortaVikGlobals.departStation = startPlace;
            iTortaVikIndexCallback.animateCameraWithLocation(startPlace.origin);
            location = startPlace.origin;
            startPlace = null;
        } else if (cityOpened.nearStation != null) {//推荐站点
            TortaVikGlobals.departStation = cityOpened.nearStation;
            location = cityOpened.nearStation.origin;
            // Inside the fence the map stays put; outside it, the camera moves and the view is
            // told to search around the recommended station.
            if (!cityOpened.inFence) {
                iTortaVikIndexCallback.animateCameraWithLocation(location);//把地图移到推荐站点
                iTortaVikIndexCallback.setCenterStation(cityOpened.nearStation.origin);//地图选点本身会搜索
            }
        } else {//弹出城市列表后，需要选出当前城市，需要定位当前城市，这个就需要先把当前选中的城市设置为CityCarGlobals.departStation
            String stationLocation = TextUtils.isEmpty(currentSearchLocation) ? cityOpened.centerCityLocation : currentSearchLocation;
            TortaVikGlobals.departStation = new DepartStation(stationLocation, StringUtils.nullToEmpty(cityOpened.currentLocationText));
            // If hasPermissions is false for the location permissions the camera goes to
            // defaultLocation; otherwise the city centre is used only when refreshMap is true.
            if (!PermissionRequest.getInstance().hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                iTortaVikIndexCallback.animateCameraWithLocation(defaultLocation, false);
                location = defaultLocation;
            } else if (!TextUtils.isEmpty(cityOpened.centerCityLocation) && refreshMap) {
                //返回了当前搜索结果的城市的中心点，直接用这个移动地图
                iTortaVikIndexCallback.animateCameraWithLocation(cityOpened.centerCityLocation, false);
                location = cityOpened.centerCityLocation;
            } else if (synchronizationMap) {
                iTortaVikIndexCallback.animateCameraWithLocation(currentSearchLocation, false);
                location = currentSearchLocation;
                // Reset after use, so this branch recentres once per setting of the flag.
                synchronizationMap = false;
            }
        }
        // An empty search location always yields the city centre, overriding whatever the branches
        // chose.
        if (TextUtils.isEmpty(currentSearchLocation))
            location = cityOpened.centerCityLocation;

        if (!TextUtils.isEmpty(location)) {
            CustomLatLng customLatLng = new CustomLatLng();
            customLatLng.setLatLng(MapUtils.parseLatLng(location));
            if (TortaVikGlobals.startCity != null && TortaVikGlobals.reachCity != null) {//  在终点页面选择城市
                customLatLng.setRefresh(false);
            } else {//   刷新地图范围
                customLatLng.setRefresh(true);
            }
        }

        // Runs in every case, even when no branch changed the station, showing whatever
        // departStation already holds.
        updateBottomUI();

    }

    /**
     * 更新底部ui
     */
    private void updateBottomUI() {

        // Skipped while no station is chosen; a null stationname still reaches the view as the
        // text "null" because of the concatenation.
        if (TortaVikGlobals.departStation != null) {
            String stationname = TortaVikGlobals.departStation.stationname;
            iTortaVikIndexCallback.setDepartStation(String.valueOf("" + stationname));
        }
    }

    /**
     * 回调
     */
    public interface ITortaVikIndexCallback {
        void setDepartStation(String stationname);

        void setCenterStation(String centerCityLocation);

        /**
         * Receives the raw server answer before station selection runs; isInFence is true only
         * when searching at the device's own position inside the fence.
         */
        void selectDepartStationCallBack(boolean refreshMap, ValidateCityOpened cityOpened, String currentSearchLocation, boolean isInFence);

        void animateCameraWithLocation(String location);

        void animateCameraWithLocation(String defaultLocation, boolean move);

        void selectReachCity(List<CityVO> reachCitys);

        /**
         * Called by reachStation when inFence is false.
         */
        void fenceNoCallback();

    }

    /***
     * 目前城市是不是已经开通
     * @param cityName
     * @param isAdjust 是否是调整位置返回的信息
     */
    @Override
    public void checkLocationIsOpened(String location, String cityName, boolean refreshMap, boolean isAdjust) {

        // Stored before the request so the later station update compares against this search.
        currentSearchLocation = location == null ? "" : location;

        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }

        // The fourth argument is isAdjust and goes to the server; refreshMap only reaches
        // dealValidateCityOpened on success. Null answers and failures are dropped silently,
        // leaving the previous state and view unchanged.
        tortaVikServer.checkCityOpened(location, cityName, "cjpc", isAdjust, new ResultHandler<ValidateCityOpened>() {

            @Override
            protected void handleSuccessMessage(ValidateCityOpened obj) {
                if (obj == null) return;
                cityOpened = obj;
                dealValidateCityOpened(refreshMap);
            }

            @Override
            protected void handleFailMessage(String obj) {

            }
        });
    }

    @Override
    public boolean getFence() {
        return inFence;
    }

    @Override
    public boolean getHaveBackRoute() {
        // Requires a successful check first, because cityOpened is null until then.
        return cityOpened.haveBackRoute;
    }

    @Override
    public boolean getIsOpenCity() {
        return isOpenCity;
    }

    // ===============================================================


    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void reachStation(int walkTo, String endstationName) {

        // Guards run in order and each one stops the call: both cities chosen, a real end station
        // name, a depart station, then the fence.
        if (TortaVikGlobals.startCity == null || TortaVikGlobals.reachCity == null) {//未选择线路
            MyApplication.reportEvent("请选择线路");
            return;
        }

        // An empty name or the placeholder hint text counts as no end station chosen, so nothing
        // happens and nothing is reported.
        String selectCity = context.getResources().getString(R.string.city_car_title_hint1);
        if (StringUtils.isEmpty(endstationName)
                || selectCity.equals(endstationName)) {
            return;
        }

        if (TortaVikGlobals.departStation == null) {
            MyApplication.reportEvent("请先选择上车地点");
            return;
        }

        if (!inFence) {
            iTortaVikIndexCallback.fenceNoCallback();
            return;
        }
        Intent loginIntent = new Intent(context, TortaVikEndPointActivity.class);
        context.startActivity(loginIntent);

    }

    @Override
    public void sationClick(DepartStation station) {

        // A station picked from the list is treated as open and inside the fence without asking
        // the server, so reachStation will pass its fence check.
        TortaVikGlobals.departStation = station;
        isOpenCity = true;// 默认处理为 开通状态
        inFence = true;
        updateBottomUI();
    }

    @Override
    public void searchData(String searchData) {
        // Cleared on every call, including an empty search, which sends no request and leaves the
        // old list with the view.
        TortaVikGlobals.reachCity = null;//搜索终点

        if (StringUtils.isEmpty(searchData)) {
        } else {
            if (tortaVikServer == null) {
                tortaVikServer = new TortavikOrderApi();
            }
            //搜索结果页面
            tortaVikServer.cancel(true);
            tortaVikServer.queryReachCities(searchData, "", new ResultHandler<OpenedReachCityResult>() {


                @Override
                protected void handleFailMessage(String obj) {
                    // The list is left untouched on failure.
                    MyApplication.reportEvent(obj);
                }

                @Override
                protected void handleSuccessMessage(OpenedReachCityResult obj) {
                    if (reachCitys == null) {
                        reachCitys = new ArrayList<CityVO>();
                    } else {
                        reachCitys.clear();
                    }
                    reachCitys.addAll(getCitys(obj));
                    iTortaVikIndexCallback.selectReachCity(reachCitys);
                }
            });

        }
    }

    /**
     * Flattens the letter-keyed groups into one list in the map's iteration order, skipping null
     * entries and null or empty groups; groups of 1 and 2 cities give 3 items. Only cityname and
     * routeName are carried over. A null result or null map gives an empty list.
     */
    private List<CityVO> getCitys(OpenedReachCityResult openedReachCityResult) {
        List<CityVO> ary = new ArrayList<CityVO>();
        if (openedReachCityResult == null) return ary;

        Map<String, List<OpenedCityResponse>> letterCityMap = openedReachCityResult.letterCityMap;
        if (letterCityMap == null) return ary;

        for (Map.Entry<String, List<OpenedCityResponse>> entry : letterCityMap.entrySet()) {
            if (entry != null) {
                List<OpenedCityResponse> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    for (OpenedCityResponse ocr : value) {
                        CityVO cityVO = new CityVO(ocr.cityname, "");
                        cityVO.routeName = ocr.routeName;
                        ary.add(cityVO);
                    }
                }
            }
        }

        return ary;
    }

    @Override
    public void selectLine(String city) {
        // With a full route already chosen, the start city is flagged not to refresh before the
        // new check runs.
        if (TortaVikGlobals.startCity != null && TortaVikGlobals.reachCity != null) {
            TortaVikGlobals.startCity.isRefresh = false;
        }
        // Requires TortaVikGlobals.startCity to be set. city is passed as the location, with
        // refreshMap and isAdjust both true.
        checkLocationIsOpened(city, TortaVikGlobals.startCity.cityname, true, true);
    }

    @Override
    public void setContext(Activity activity,Context context) {
        this.activity = activity;
        this.context = context;
    }

    // ===========================
    @Override
    public void setInFence(boolean _inFence) {
        // Lets the view override the fence flag until the next server answer or station click.
        inFence = _inFence;
    }

    @Override
    public void setStartPlace(DepartStation startPlace) {
        this.startPlace = startPlace;
    }

}
