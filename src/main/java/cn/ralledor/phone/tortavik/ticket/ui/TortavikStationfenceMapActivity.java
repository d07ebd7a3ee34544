/*
 * Draws the service fence of a route between two cities on an AMap map. It reads the departure
 * city, destination city and fenceflag from the intent, requests fences from TortavikTicketApi,
 * draws each fence as a circle or a polygon, and centers the camera on the first point of the
 * first fence. If the request fails or returns no fences, it falls back to a district search for
 * one of the two cities and centers the camera on that district instead. The map has to be created
 * before loadFenceData runs, because drawing and camera moves both go through aMap.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.tortavik.ticket.bean.CjycFenceResult;
import cn.ralledor.phone.tortavik.ticket.bean.FenceMapInfo;
import cn.ralledor.phone.tortavik.ticket.bean.FencePoint;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;

import app.tortavik.dao.TortavikTicketApi;

/**
 * Description: 显示地图的一些信息
 */

public class TortavikStationfenceMapActivity extends BaseMapActivity {
    private TortavikTicketApi tortaVikNewServer;
    private String departcityname;
    private String reachcityname;
    private String fenceflag;
    private ProgressDialog progressDialog;


    @Override
    public void initData2(Bundle ins) {
        // The map is set up first so that aMap exists by the time fence results arrive.
        initLayout(ins);
        loadFenceData();
    }


    private void initLayout(Bundle icicle) {

        setTitleBarDrawables(getResources().getString(R.string.ticket_book), R.drawable.ico_back, 0);
        setContentView(R.layout.a_map);
        initMapView(icicle);

    }

    @Override
    public void setListenerAction(View view) {
    }

    protected void initMapView(Bundle icicle) {
        MapView mapView = findViewById(R.id.mapView);
        mMapView = mapView;
        if (mapView == null) {
            return;
        }
        // MapView.onCreate receives the saved state before the map is used. aMap is taken from the
        // view here only if it is still null after setUpMap.
        mMapView.onCreate(icicle);
        setUpMap();
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }


    private void loadFenceData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        departcityname = intent.getStringExtra("departcityname");
        reachcityname = intent.getStringExtra("reachcityname");
        fenceflag = intent.getStringExtra("fenceflag");
        tortaVikNewServer = new TortavikTicketApi();
        // The progress dialog is built with the API client, and the request's dialogShow and
        // dialogDissmiss callbacks below show and hide it.
        progressDialog = new ProgressDialog(this, tortaVikNewServer);
        tortaVikNewServer.queryFence(departcityname, reachcityname, fenceflag, new ResultHandler<CjycFenceResult>() {
            @Override
            protected void handleSuccessMessage(CjycFenceResult result) {
                if (result == null) {
                    // A null result and an empty fence list both fall back to the city district
                    // search.
                    startDistrictSearch();
                    return;
                }
                if (result.fences == null || result.fences.size() <= 0) {
                    startDistrictSearch();
                    return;
                }
                // Without a map, nothing is drawn and the camera is not moved.
                if (aMap == null) {
                    return;
                }
                List<FenceMapInfo> fenceMapInfoList = result.fences;
                for (FenceMapInfo fenceMapInfo : fenceMapInfoList) {
                    if (fenceMapInfo == null) {
                        continue;
                    }
                    // graphictype "1" draws a circle around the first point with the given radius.
                    // "2" draws a polygon through all the points. Fences of any other type are
                    // skipped.
                    if ("1".equals(fenceMapInfo.graphictype)) {
                        //显示圆形
                        if (fenceMapInfo.pointList != null && fenceMapInfo.pointList.size() > 0) {
                            // A null coordinate is turned into an empty string before parsing. The
                            // lat and lng strings and the radius string are each parsed into
                            // doubles. AMap takes a circle's radius in metres.
                            SwLocation circum = MapUtils.parseSwLocation(StringUtils.nullToEmpty(fenceMapInfo.pointList.get(0).coordinate));
                            LatLng latLng = new LatLng(Double.parseDouble(circum.lat), Double.parseDouble(circum.lng));
                            double radius = Double.parseDouble(StringUtils.nullToEmpty(fenceMapInfo.radius));
                            aMap.addCircle(new CircleOptions()
                                    .center(latLng)
                                    .radius(radius)
                                    .fillColor(ColorUtil.getColorSafe(mContext, R.color.map_yuan_fill))
                                    .strokeColor(ColorUtil.getColorSafe(mContext, R.color.map_yuan_stroke))
                                    .strokeWidth(15));
                        }

                    } else if ("2".equals(fenceMapInfo.graphictype)) {
                        //显示多边形
                        List<LatLng> points = new ArrayList<>();
                        if (fenceMapInfo.pointList != null && fenceMapInfo.pointList.size() > 0) {
                            for (FencePoint fpoint : fenceMapInfo.pointList) {
                                // Null points and points without a coordinate are dropped, so the
                                // polygon joins the remaining vertices in list order.
                                if (fpoint == null) {
                                    continue;
                                }
                                if (fpoint.coordinate == null) {
                                    continue;
                                }
                                SwLocation vertex = MapUtils.parseSwLocation(fpoint.coordinate);
                                points.add(new LatLng(Double.parseDouble(vertex.lat), Double.parseDouble(vertex.lng)));
                            }
                            PolygonOptions polygonOptions = new PolygonOptions();
                            polygonOptions.addAll(points);
                            polygonOptions.strokeWidth(30)
                                    .strokeColor(ColorUtil.getColorSafe(mContext, R.color.map_yuan_stroke))
                                    .fillColor(ColorUtil.getColorSafe(mContext, R.color.map_yuan_fill));
                            aMap.addPolygon(polygonOptions);
                        }
                    }
                }
                // The camera centers at zoom 9 on the first point of the first fence, whatever its
                // type. If that fence is null or has no points, the camera stays where it is.
                FenceMapInfo fs = result.fences.get(0);
                if (fs != null) {
                    if (fs.pointList != null && fs.pointList.size() > 0) {
                        SwLocation circum = MapUtils.parseSwLocation(StringUtils.nullToEmpty(fs.pointList.get(0).coordinate));
                        LatLng latLng = new LatLng(Double.parseDouble(circum.lat), Double.parseDouble(circum.lng));
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
                    }
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);
                // After reporting the failure, the screen still shows the city through the
                // district fallback.
                startDistrictSearch();
            }

            @Override
            protected void dialogShow(String message) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            protected void dialogDissmiss(String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }


    private void startDistrictSearch() {
        // When fenceflag is "1", the reach city is searched; any other value, including null,
        // searches the departure city. The boarding-point screen sends "0", which selects the
        // departure city.
        String city = departcityname;
        if ("1".equals(fenceflag)) {
            city = reachcityname;
        }
        DistrictSearch districtSearch = MapUtils.createDistrictSearch(mContext);
        // If MapUtils.createDistrictSearch returns null, no search runs and the camera stays
        // unmoved.
        if (districtSearch == null) {
            return;
        }
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(city);
        // The query asks for the district boundary as well, but only the district center is used
        // below.
        districtSearchQuery.setShowBoundary(true);
        districtSearch.setQuery(districtSearchQuery);
        // The search runs asynchronously, and its result arrives through onDistrictResult.
        districtSearch.setOnDistrictSearchListener(districtResult -> onDistrictResult(districtResult));
        districtSearch.searchDistrictAsyn();
    }

    private void onDistrictResult(DistrictResult districtResult) {
        if (districtResult == null) {
            return;
        }
        // Only error code 1000 is handled. Any other code leaves the camera unchanged.
        if (districtResult.getAMapException().getErrorCode() == 1000) {
            List<DistrictItem> data = districtResult.getDistrict();
            if (data == null || data.size() <= 0) {
                return;
            }
            // Only the first district's center is used, at the same zoom level 9 as in the fence
            // case.
            DistrictItem item = data.get(0);
            if (item == null) {
                return;
            }
            LatLonPoint center = item.getCenter();
            if (center == null) {
                return;
            }
            LatLng latLng = new LatLng(center.getLatitude(), center.getLongitude());
            if (aMap == null) {
                return;
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
        }
    }

}
