/*
 * Shows one schedule's departure station: schedule code, distance, line-schedule notice, station
 * address, phone, opening hours, a map marker and the stations along the route. onInit reads a
 * ScheduleOperation and a BusInfo from the Intent and stops early if either is missing. Otherwise
 * initStationViews sets the layout, starts the map and geocodes the station address, then fills
 * the text views, with "--" as a placeholder for the route. loadRouteStations then queries the
 * route asynchronously and replaces that placeholder. The geocode callback centres the map and
 * adds the marker, whose popup this class itself builds. Taps close the screen, open navigation to
 * the address or dial the station hotline.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.LinkOpener;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.coach.ticket.service.CoachTicketService;
import cn.ralledor.phone.coach.ticket.bean.BusInfo;
import cn.ralledor.phone.coach.ticket.bean.RouteStation;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;

import amap.MapUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ta.annotation.TAInject;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own info window adapter and geocode listener, so marker popups and geocode results
 * both read this instance's busInfo.
 */
public class CoachScheduleStationDetailActivity extends BaseMapActivity implements AMap.InfoWindowAdapter,
        GeocodeSearch.OnGeocodeSearchListener {

    @TAInject
    private ImageView img_back;
    private TextView tv_departinterval;
    private LinearLayout ll_islineschedule;
    private TextView tv_endtimeval;
    private TextView tv_schedulecode;
    private TextView tv_rundistance;
    private TextView tv_allStations;
    private TextView tv_busshortname;
    private TextView tv_address;
    @TAInject
    private TextView tv_stationphone;
    private TextView tv_stationhotline;
    private TextView tv_runtime;
    @TAInject
    private TextView tv_gostation;

    private GeocodeSearch geocoderSearch;

    /**
     * scheduleOperation, busInfo and departdate are set only from the Intent in loadIntentData and
     * are not changed afterwards.
     */
    private ScheduleOperation scheduleOperation;
    private BusInfo busInfo;
    private String departdate;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // loadIntentData calls finish when data is missing, but finish does not end this method.
        // The null check below is what stops initStationViews from dereferencing null fields.
        loadIntentData();
        if (scheduleOperation == null || busInfo == null) {
            return;
        }

        // The layout must exist before loadRouteStations, because its callback writes into
        // tv_allStations.
        initStationViews(savedInstanceState);

        loadRouteStations();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        // Runs only after setContentLayout in initStationViews, so the map view exists.
        mMapView = (MapView) findViewById(R.id.mMapView);

        if (mMapView == null) {
            return;
        }

        // The MapView lifecycle needs onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Set before any marker exists, so the showInfoWindow call in addStationMarker uses this
        // class's views.
        aMap.setInfoWindowAdapter(this);

        // Safe to read busInfo inside, because onInit returned early when it was null.
        setupGeocodeSearch();

        setUpMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListenerAction(View v) {
        // An empty JSON object, sent as the event properties for both tracked taps.
        JSONObject map = new JSONObject();
        switch (v.getId()) {
        case R.id.img_back: {
            finish();
            break;
        }
        case R.id.tv_gostation: {
            MyApplication.trackEvent("汽车票_班次列表_查看详情_导航到客运站", map);
            navigateToStation();
            break;
        }
        case R.id.tv_stationphone: {
            MyApplication.trackEvent("汽车票_班次列表_查看详情_拨打客运站电话", map);
            // emptyIfNull hands callPhone "" instead of null when the station has no hotline.
            MyApplication.callPhone(StringUtils.emptyIfNull(busInfo.getStationhotline()));
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Results with any other rCode are ignored, with no message. A 1000 result with no
        // addresses shows the toast instead.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used, even when the search returns several. The camera
                // zooms to level 15 on that point.
                GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.toLatLng(geocodeAddress
                        .getLatLonPoint()), 15));
                addStationMarker(geocodeAddress);
            } else {
                MyApplication.showToast("抱歉，未能查询到对应地理位置");
            }
        }
    }

    private void setupGeocodeSearch() {
        try {
            // If construction throws, the method returns before any query is sent, so the map
            // keeps its default view and no marker appears.
            geocoderSearch = new GeocodeSearch(this);
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
            return;
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The second argument "" passes no city, so the search relies on the address text alone. A
        // null address becomes an empty query.
        GeocodeQuery query = new GeocodeQuery(StringUtils.emptyIfNull(busInfo.getAddress()), "");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        scheduleOperation = (ScheduleOperation) intent.getSerializableExtra("scheduleoperation");
        busInfo = (BusInfo) intent.getSerializableExtra("businfo");
        departdate = intent.getStringExtra("departdate");

        if (scheduleOperation == null || busInfo == null) {
            MyApplication.showToast("班次数据有异常，请稍后刷新再试~");
            finish();
        }
    }

    private void initStationViews(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_coach_schedulestationdetail);

        initMap(savedInstanceState);

        if ("1".equals(scheduleOperation.getIslineschedule())) {
            ll_islineschedule.setVisibility(View.VISIBLE);
            tv_departinterval.setText("流水班每隔"
                    + StringUtils.emptyIfNull(scheduleOperation.getDepartinterval()) + "分钟一班");
            tv_endtimeval.setText("请于" + StringUtils.emptyIfNull(scheduleOperation.getEndtimeval())
                    + "前到站取票乘车");
        } else {
            ll_islineschedule.setVisibility(View.GONE);
        }

        tv_schedulecode.setText(StringUtils.emptyIfNull(scheduleOperation.getSchedulecode()));
        tv_rundistance.setText("约" + scheduleOperation.getRundistance() + "公里");
        tv_allStations.setText("--");
        tv_busshortname.setText(StringUtils.emptyIfNull(busInfo.getBusshortname()));
        tv_address.setText(StringUtils.emptyIfNull(busInfo.getAddress()));
        tv_stationhotline.setText(StringUtils.emptyIfNull(busInfo.getStationhotline()));
        tv_runtime.setText(StringUtils.emptyIfNull(busInfo.getRunbegintime()) + "-"
                + StringUtils.emptyIfNull(busInfo.getRunendtime()));
    }

    /**
     * 添加站点的Marker
     * 
     * @param geocodeAddress
     */
    private void addStationMarker(GeocodeAddress geocodeAddress) {
        // The geocode answer arrives asynchronously, so these guards cover a map or data that is
        // not there.
        if (mMapView == null) {
            return;
        }

        if (geocodeAddress == null) {
            return;
        }

        if (busInfo == null) {
            return;
        }

        Marker marker = aMap.addMarker(new MarkerOptions().title(busInfo.getBusshortname())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map_station))
                .draggable(true));
        // The position is set after the marker is created. Rotation 0 keeps the icon upright.
        marker.setPosition(MapUtils.toLatLng(geocodeAddress.getLatLonPoint()));
        marker.setRotateAngle(0);
        marker.showInfoWindow();
    }

    private void navigateToStation() {
        String formattedAddress = StringUtils.emptyIfNull(busInfo.getAddress());
        try {
            // Passes only the address text and a null location. Any exception from opening the
            // link is printed and ignored.
            LinkOpener.openLocation((Context) mContext, formattedAddress, (SwLocation) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        // Builds the same single-line view as getInfoWindow, showing the station's short name or
        // "" if it has none.
        if (busInfo == null) {
            return null;
        }
        LinearLayout mLayoutView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.layout_scheduledetail_infowindow, null);
        TextView infoView = (TextView) mLayoutView.findViewById(R.id.tv_text1);
        infoView.setText(StringUtils.emptyIfNull(busInfo.getBusshortname()));
        return mLayoutView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null leaves the marker popup to the map library's default.
        if (busInfo == null) {
            return null;
        }

        LinearLayout mLayoutView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.layout_scheduledetail_infowindow, null);
        TextView infoView = (TextView) mLayoutView.findViewById(R.id.tv_text1);
        infoView.setText(StringUtils.emptyIfNull(busInfo.getBusshortname()));
        return mLayoutView;
    }

    /**
     * 查询沿途站点
     */
    @SuppressLint("HandlerLeak")
    private void loadRouteStations() {
        // String.valueOf turns the stationorgid into the string form the service query takes.
        String stationorgid = String.valueOf(scheduleOperation.getStationorgid());
        String departdate = this.departdate;
        String schedulecode = scheduleOperation.getSchedulecode();

        CoachTicketService service = new CoachTicketService();
        service.queryRouteStations(stationorgid, departdate, schedulecode, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object obj) {
                // The cast assumes the service hands back an ArrayList of RouteStation. Other
                // content would fail here.
                ArrayList<RouteStation> list = (ArrayList<RouteStation>) obj;

                showRouteStations(list);
            }

            protected void showRouteStations(ArrayList<RouteStation> list) {
                // A null or empty list leaves the "--" placeholder set in initStationViews.
                if (list == null || list.size() <= 0) {
                    // 数据异常或者没有数据
                    return;
                }

                StringBuilder tempSB = new StringBuilder("");
                // Joins the names with arrows only between items. For example, stations A, B, C
                // give "A->B->C", and a single station gives just "A".
                for (int i = 0; i < list.size(); i++) {
                    tempSB.append(list.get(i).getStationname());

                    if (i < list.size() - 1) {
                        tempSB.append("->");
                    }
                }

                tv_allStations.setText(tempSB.toString());
            }

            // This handler and the failure and dialog handlers below do nothing, so a failed route
            // query shows no message and keeps "--".
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }
        });
    }
}
