/*
 * Lets the user pick the trip's end station on a map or from a searchable list, then asks the
 * server whether an order can be prepared. On setup it queries the opened reach area at the device
 * location, or at the start station's origin when there is no fix. That answer picks map mode
 * (fences or route stations present) or list mode, and each camera stop on the map queries again
 * at the new centre. The chosen end station lives in TortaVikGlobals.reachStation, which the
 * marker, the bottom panel and the order request all read. TortaVikGlobals.startCity and reachCity
 * must be set, or every query returns without sending anything.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.tortavik.adapter.TortaVikPointAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedReachArea;
import cn.ralledor.phone.taxi.tortavik.view.TortaVikMapHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import tortavik.db.TortavikOrderApi;
import tortavik.TortaVikGlobals;
import location.LocationStore;
import amap.MapUtils;

/*
 * description: 终点选择页
 */

public class TortaVikEndPointActivity extends BaseTranslucentActivity implements AMap.InfoWindowAdapter, TextWatcher {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result for it opens the call-out page
     * with the cached prepare result.
     */
    private static final int CODE_LOGIN = 99;
    TortaVikPointAdapter pointAdapter;
    TipDialog tipDialog;
    private AMap aMap;
    private EditText et_keyword;
    private RecyclerView rlv_reach_point;
    private View v_hasno_data;
    private TextView tv_cityname;
    private TextView tv_prompt;
    /**
     * Trimmed search-box text, sent as the keyword of every station-list query; empty until the
     * user types.
     */
    private String searchKey = "";
    /**
     * Handed to pointAdapter at setup; the load callback clears and refills this same list instead
     * of replacing it, then notifies the adapter.
     */
    private List<DepartStation> mList = new ArrayList<>();
    /**
     * True while the list is visible; it decides whether the empty placeholder may appear and what
     * back does.
     */
    private boolean isShowList = false;//展示列表
    private TextView tv_bottom_address;
    private TextView tv_bottom_name;
    private TextView tv_bottom_tip;
    /**
     * Last successful prepare result, kept so the login result in onActivityResult can reopen the
     * call-out page with it.
     */
    CreateOrderPrepare createOrderPrepareCatch;
    @TaInject
    private Button btn_confirm;

    private TortaVikMapHelper aMapHelper;
    /**
     * Result of the last refreshEndMap call; while it is false, every later reach-area answer
     * redraws the map, not only the first.
     */
    private boolean mapSuccess;
    /**
     * The "lat,lng" text of the latest reach-area query; it becomes the fallback end station's
     * origin and, in map mode, the location sent with list queries.
     */
    private String currentSearchLocation;
    private OpenedReachArea openedReachArea;
    /**
     * Whether the selected end point is inside a served area; it drives the confirm button and the
     * tip texts. It comes from the server but is forced true when a near station exists or a
     * station marker is tapped.
     */
    private boolean inFence;
    private TextView tv_tortavik_info;
    /**
     * Set when a reach area with fences or route stations arrives, or when the search box is
     * tapped in map mode; while false, back from the list closes the page and list queries send an
     * empty location.
     */
    private boolean canShowMap = false;
    private TortavikOrderApi tortaVikServer;
    private ProgressDialog progressDialog;
    private View v_map;

    /**
     * The placeholder shows only in list mode with no stations; in map mode it is always hidden.
     */
    private void refreshNoDataView() {
        if (!isShowList) {
            v_hasno_data.setVisibility(View.GONE);
            return;
        }
        if (mList != null && mList.size() > 0) {
            v_hasno_data.setVisibility(View.GONE);
        } else {
            v_hasno_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no reach area, or one with neither fences nor route stations, the page falls back to
     * the list. Otherwise the map is shown and redrawn only on the first query or after a failed
     * draw. The end station becomes the server's near station, drawn as marker style 3 with the
     * camera moved to it, or else a station built from the searched point and the server's name
     * and address texts, with nulls turned into empty strings.
     */
    private void applyReachArea(boolean first) {
        if (openedReachArea == null) {
            canShowMap = false;
            switchListMode(true);//显示列表
            return;
        }

        // Example: an empty fenceList with two route stations gives boolFence true and boolRoute
        // false, so the map is used.
        boolean boolFence = openedReachArea.fenceList == null || openedReachArea.fenceList.size() <= 0;
        boolean boolRoute = openedReachArea.routeStationList == null || openedReachArea.routeStationList.size() <= 0;
        if (boolFence && boolRoute) {
            canShowMap = false;
            switchListMode(true);//显示列表
            return;
        }

        canShowMap = true;
        switchListMode(false);//显示地图
        inFence = openedReachArea.inFence;
        if (first || !mapSuccess) {
            mapSuccess = aMapHelper.refreshEndMap(openedReachArea, currentSearchLocation, this);
        }

        if (openedReachArea.nearStation != null) {
            // A near station overrides the server's inFence flag, so the confirm button will show.
            inFence = true;
            TortaVikGlobals.reachStation = openedReachArea.nearStation;
            aMapHelper.addCenterMaker(openedReachArea.nearStation.origin, this,
                    3, CommonUtils.dpToPxInt(mContext, 125));
            aMapHelper.animateCameraWithLocation(openedReachArea.nearStation.origin);
        } else {
            TortaVikGlobals.reachStation = new DepartStation(currentSearchLocation,
                    StringUtils.nullToEmpty(openedReachArea.currentLocationNameText),
                    StringUtils.nullToEmpty(openedReachArea.currentLocationAdressText));
        }
        // Runs last because it reads both inFence and TortaVikGlobals.reachStation.
        refreshBottomInfo();
    }

    /**
     * In map mode the keyword box cannot take focus, and a tap on it goes to setListenerAction,
     * which opens the list. Entering list mode reloads the stations with the current keyword and
     * location rule.
     */
    private void switchListMode(boolean showList) {
        isShowList = showList;
        if (showList) {
            et_keyword.setOnClickListener(null);
            et_keyword.setFocusable(true);
            et_keyword.setFocusableInTouchMode(true);
            rlv_reach_point.setVisibility(View.VISIBLE);
            rlv_reach_point.smoothScrollBy(0, 0);
            v_map.setVisibility(View.GONE);
            loadStationList();

        } else {
            et_keyword.setFocusable(false);
            et_keyword.setFocusableInTouchMode(false);
            et_keyword.setOnClickListener(this);
            rlv_reach_point.setVisibility(View.GONE);
            v_map.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null results are ignored. A failed prepare shows a two-button dialog: the first button only
     * closes it, and the second also finishes this page so the user can go back and change the
     * start point.
     */
    private void handleOrderPrepare(CreateOrderPrepare createOrderPrepare) {
        if (createOrderPrepare == null) return;
        if (createOrderPrepare.success) {
            startIntent(new Intent(mContext, TortaVikCallOutActivity.class)
                    .putExtra("orderPrepare", createOrderPrepare));
        } else {
            tipDialog = new TipDialog(mContext, "", "起点不在线路的接送范围内,\n您需要修改起点!",
                    new String[]{"取消", "前去修改"}, new View.OnClickListener[]{
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tipDialog != null) {
                                tipDialog.dismiss();
                            }
                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                    finish();
                }
            }});
            tipDialog.show();
        }

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle(null);
        setContentView(R.layout.activity_torta_vik_end_point);
        initViews30();
    }

    private void initViews30() {
        setTitleBarDrawables("选择终点", R.drawable.back, 0);

        pointAdapter = new TortaVikPointAdapter(this, mList);
        rlv_reach_point.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        rlv_reach_point.setAdapter(pointAdapter);

        pointAdapter.setOnItemClickListener(new TortaVikPointAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                // The position is checked against the current list size before use. A station
                // whose inscope is not "1" only reports an event and is not selected; an in-scope
                // station becomes the end station and the order is prepared at once.
                if (mList != null && mList.size() > position) {
                    DepartStation station = mList.get(position);
                    if (!"1".equals(station.inscope)) {
                        MyApplication.reportEvent(getResources()
                                .getString(2131755377));
                        return;
                    }
                    TortaVikGlobals.reachStation = station;
                    prepareOrder();
                }
            }
        });

        et_keyword.addTextChangedListener(this);
        // TortaVikGlobals.reachCity must be set before this page opens.
        tv_cityname.setText(TortaVikGlobals.reachCity.routeName);

        initAMap();
        // The first reach-area query uses the device location as "latitude,longitude". When there
        // is no fix it uses the start station's origin, so TortaVikGlobals.departStation must then be
        // non-null.
        final String fLatlng = LocationStore.location != null ?
                LocationStore.location.getLatitude() + "," + LocationStore.location.getLongitude() :
                TortaVikGlobals.departStation.origin;
        // first is true so the map is drawn on the first answer whatever mapSuccess holds.
        loadReachArea(fLatlng, true);
    }

    /**
     * 提交订单
     */
    private void prepareOrder() {
        // Nothing is sent unless both cities are set. Names and origins come from departStation
        // and reachStation and stay null when either is missing. The progress dialog follows the
        // handler's show and dismiss hooks, and a success is cached before handleOrderPrepare
        // runs, so a later login result can reuse it.
        if (TortaVikGlobals.startCity == null) return;
        if (TortaVikGlobals.reachCity == null) return;
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        String startName = null;
        String startAddress = null;
        if (TortaVikGlobals.departStation != null) {
            startAddress = TortaVikGlobals.departStation.origin;
            startName = TortaVikGlobals.departStation.stationname;
        }
        String endName = null;
        String endAddress = null;
        if (TortaVikGlobals.reachStation != null) {
            endAddress = TortaVikGlobals.reachStation.origin;
            endName = TortaVikGlobals.reachStation.stationname;
        }
        tortaVikServer.queryCreateOrderPrepare(
                TortaVikGlobals.startCity.cityname,
                TortaVikGlobals.reachCity.cityname,
                startName,
                endName,
                startAddress,
                endAddress,
                "", "", new ResultHandler<CreateOrderPrepare>() {
                    @Override
                    protected void dialogDissmiss(String msgid) {
                        super.dialogDissmiss(msgid);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    protected void dialogShow(String msgid) {
                        super.dialogShow(msgid);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    protected void handleSuccessMessage(CreateOrderPrepare data) {
                        createOrderPrepareCatch = data;
                        handleOrderPrepare(data);

                    }

                    @Override
                    protected void handleFailMessage(String reason) {
                        MyApplication.reportEvent(reason);
                    }
                });
    }

    /**
     * 获取到达区域
     *
     * @param fLatlng
     */
    private void loadReachArea(final String fLatlng, final boolean first) {
        if (TortaVikGlobals.startCity == null) return;
        if (TortaVikGlobals.reachCity == null) return;
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }

        // Stored before the request goes out, so applyReachArea and later list queries use the
        // point of the newest query.
        currentSearchLocation = fLatlng;
        tortaVikServer.queryOpenedReachArea(
                TortaVikGlobals.startCity.cityname,
                TortaVikGlobals.reachCity.cityname,
                fLatlng,
                new ResultHandler<OpenedReachArea>() {
                    @Override
                    protected void handleSuccessMessage(OpenedReachArea data) {
                        // A null answer keeps the previous reach area, mode and end station.
                        if (data == null) return;
                        openedReachArea = data;
                        applyReachArea(first);
                    }

                    @Override
                    protected void handleFailMessage(String reason) {
                        MyApplication.reportEvent(reason);
                    }
                });
    }


    /**
     * 获取站点信息列表
     */
    private void loadStationList() {
        // Both cities are required. The location is sent only when canShowMap is true, otherwise
        // an empty string; the start station name stays null without a depart station.
        if (TortaVikGlobals.startCity == null) return;
        if (TortaVikGlobals.reachCity == null) return;
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }

        String startStationname = null;
        if (TortaVikGlobals.departStation != null) {
            startStationname = TortaVikGlobals.departStation.stationname;
        }
        String loc = canShowMap ? currentSearchLocation : "";
        tortaVikServer.queryDepartStations(
                loc,
                searchKey,
                TortaVikGlobals.startCity.cityname,
                TortaVikGlobals.reachCity.cityname,
                startStationname,
                new ResultHandler<List<DepartStation>>() {
                    @Override
                    protected void handleFailMessage(String reason) {
                        MyApplication.reportEvent(reason);
                        // On failure the old rows remain, but the placeholder is re-evaluated for
                        // the current mode.
                        refreshNoDataView();
                    }

                    @Override
                    protected void handleSuccessMessage(List<DepartStation> data) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        } else {
                            mList.clear();
                        }
                        if (data != null) {
                            mList.addAll(data);
                        }
                        refreshNoDataView();
                        pointAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * tv_tortavik_info stays null until the first info window is inflated, hence the check. Outside
     * the fence the confirm button is hidden and the tip shows the out-of-fence string.
     */
    private void refreshBottomInfo() {
        if (tv_tortavik_info != null) {
            tv_tortavik_info.setText(getResources().getString(R.string.torta_vik_end_point_activity_tv_tortavik_info));
            if (!inFence) {
                tv_tortavik_info.setText(getResources().getString(R.string.torta_vik_end_point_activity_tv_tortavik_info_2));
            }
        }
        if (!inFence) {
            btn_confirm.setVisibility(View.GONE);
            tv_bottom_tip.setText(getResources().getString(R.string.torta_vik_end_point_activity_tv_tortavik_info_2));
        } else {
            tv_bottom_tip.setText(null);
            btn_confirm.setVisibility(View.VISIBLE);
        }
        // When no end station is set, the previous name and address texts stay on screen.
        if (TortaVikGlobals.reachStation != null) {
            tv_bottom_name.setText(TortaVikGlobals.reachStation.stationname);
            tv_bottom_address.setText(TortaVikGlobals.reachStation.address);
        }
    }

    /**
     * 搜索框
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each text change reruns the query; for example, typing " ab " gives searchKey "ab" and
        // shows the prompt, and clearing the box hides it.
        searchKey = s.toString().trim();
        if (StringUtils.isEmpty(searchKey)) {
            tv_prompt.setVisibility(View.GONE);
        } else {
            tv_prompt.setVisibility(View.VISIBLE);
        }
        loadStationList();
    }

    @Override
    protected void onLeftButtonClick(TextView v) {
        // Back from the list returns to the map when map mode is available; from the map, or in
        // list-only mode, it closes the page.
        if (isShowList && canShowMap) {
            switchListMode(false);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_LOGIN) {
            if (Activity.RESULT_OK == resultCode) {
                // Uses the result cached by the last successful prepare; if none arrived, the
                // extra is null.
                startIntent(new Intent(mContext, TortaVikCallOutActivity.class)
                        .putExtra("orderPrepare", createOrderPrepareCatch));
            }
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new window is inflated for each call, and its text view is kept in tv_tortavik_info so
        // refreshBottomInfo can update it later. The padding is in raw pixels.
        LinearLayout view = (LinearLayout) View.inflate(this, R.layout.activity_net_car_index_3, null);
        view.setBackgroundResource(R.drawable.map_netcar);
        view.setGravity(Gravity.CENTER);
        view.setPadding(35, 0, 35, 0);

        tv_tortavik_info = view.findViewById(R.id.tv_tortavik_info);
        tv_tortavik_info.setText(getResources().getString(R.string.torta_vik_end_point_activity_tv_tortavik_info));
        if (!inFence) {
            tv_tortavik_info.setText(getResources().getString(R.string.torta_vik_end_point_activity_tv_tortavik_info_2));
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same rule as the title-bar back button.
        onLeftButtonClick(base_btn_left);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                prepareOrder();
                break;
            case R.id.et_keyword:
                // Setting canShowMap first means back from this list returns to the map, and list
                // queries send the current search location.
                canShowMap = true;
                switchListMode(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initAMap() {

        // If initMap returns null, the camera and marker listeners are never registered, so moving
        // the map does not query again.
        aMapHelper = new TortaVikMapHelper(mContext);
        aMap = aMapHelper.initMap(R.id.mapview);
        if (aMap == null) {
            return;
        }

        aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // While the camera moves, the marker uses style 2 and the window is hidden.
                // TortaVikGlobals.reachStation must be non-null here.
                aMapHelper.addCenterMaker(TortaVikGlobals.reachStation.origin, TortaVikEndPointActivity.this,
                        2, CommonUtils.dpToPxInt(mContext, 125));
                aMapHelper.hideCenterWindow();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // When the camera stops, the reach area is queried at the new centre with first
                // false, so the map is redrawn only if the last draw failed.
                aMapHelper.showCenterWindow();
                LatLng latLng = cameraPosition.target;
                loadReachArea(MapUtils.joinCoords(latLng.latitude, latLng.longitude), false);
            }
        });

        //Marker点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() { //aMap为地图对象
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers with an attached station are handled. Returning true consumes the
                // click so the map's default marker handling does not run.
                if (marker != null && marker.getObject() instanceof DepartStation) {
                    // The tapped station becomes the end station and counts as inside the fence
                    // whatever the server said, so confirm appears.
                    TortaVikGlobals.reachStation = (DepartStation) marker.getObject();
                    aMapHelper.addCenterMaker(TortaVikGlobals.reachStation.origin, TortaVikEndPointActivity.this,
                            3, CommonUtils.dpToPxInt(mContext, 125));
                    aMapHelper.animateCameraWithLocation(TortaVikGlobals.reachStation.origin);
                    inFence = true;
                    refreshBottomInfo();
                }
                return true;
            }

        });

    }

}
