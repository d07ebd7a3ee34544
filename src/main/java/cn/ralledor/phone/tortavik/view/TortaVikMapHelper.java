/*
 * Drives an AMap hosted in a TextureSupportMapFragment; initMap must run first, because most
 * methods do nothing or return false while the map is null. Each refresh method follows the same
 * steps. It clears the map, draws stations as markers and fences as circles or polygons, and fits
 * the camera to every station and fence point. It then pins a screen-fixed center marker on the
 * nearest station or the given address. Camera moves temporarily detach the caller's camera
 * listener and restore it TIME_ZOOM_ANIM milliseconds later. The centerMarker field is shared
 * between addCenterMaker and animateCameraWithLocation.
 */
package cn.ralledor.phone.tortavik.view;

import android.graphics.Color;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.tortavik.bean.DepartInServiceResult;
import cn.ralledor.phone.tortavik.bean.DepartStation;
import cn.ralledor.phone.tortavik.bean.FenceMapInfo;
import cn.ralledor.phone.tortavik.bean.OpenedReachArea;
import cn.ralledor.phone.tortavik.bean.ValidateCityOpened;

import amap.MapUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class TortaVikMapHelper {
    /**
     * Milliseconds used both as the delay before listener and zoom-cap restores and as the
     * call-out camera animation time.
     */
    public static final long TIME_ZOOM_ANIM = 200;
    public static final float ZOOM_MAX = 19F;//地图放大范围
    public static final float ZOOM_DEFAULT = 16F;//地图默认放大范围
    public final int POINT_TYPE_STATION = 0;  //站点
    public final int POINT_TYPE_START = 1;   //上车点
    public final int POINT_TYPE_END = 2;  //下车点

    private AMap aMap;

    private FragmentActivity mContext;
    private TextureSupportMapFragment mMapView;
    /**
     * Pixel padding kept on each side when fitting bounds; the bottom side gets an extra offset on
     * top of it.
     */
    public final int MAP_SIDE_WITDH = 150;

    /**
     * Set only by addCenterMaker; the markers made in addOneStation and addEndPointMaker are
     * locals and leave this field unchanged.
     */
    private Marker centerMarker;//地图中心点mark

    private AMap.OnCameraChangeListener cameraChangeListener;

    public TortaVikMapHelper(FragmentActivity context) {
        mContext = context;
    }

    public AMap initMap(int widgetid) {
        if (mContext == null) {
            return null;
        }
        // Returns null when there is no context or no fragment with that id, so the caller must
        // check before using the map.
        mMapView = (TextureSupportMapFragment) mContext.getSupportFragmentManager().findFragmentById(widgetid);
        if (mMapView == null) {
            return null;
        }
        aMap = mMapView.getMap();
        // Zoom gestures keep the map center fixed, so the pinned center marker stays over the same
        // point while zooming.
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-55);
        return aMap;
    }


    /**
     * 注意会重写setOnCameraChangeListener
     */
    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        // Stored so animateCameraWithLocation can put it back after detaching it. If the map is
        // not ready yet, the listener is only stored and reaches the map on the next restore.
        cameraChangeListener = listener;
        if (aMap != null)
            aMap.setOnCameraChangeListener(listener);
    }

    /**
     * 设置首页地图
     */
    public boolean refreshIndexMap(ValidateCityOpened info, String nowAddress, AMap.InfoWindowAdapter adapter) {
        if (info == null)
            return false;
        if (aMap == null) {
            return false;
        }
        // Passing true keeps the my-location layer while removing the other overlays;
        // refreshCallOutMap passes false instead.
        aMap.clear(true);

        List<LatLng> points = new ArrayList<>();

        List<DepartStation> allStations = info.stationList;
        if (allStations != null && allStations.size() > 0) {
            //添加站点
            for (DepartStation stationInfo : allStations) {
                // Every station origin and, below, every fence vertex goes into the list used to
                // fit the camera. A circle fence contributes only its pointList, not its center or
                // radius.
                points.add(MapUtils.parseLatLng(stationInfo.origin));
                addOneStation(stationInfo);
            }
        }

        List<FenceMapInfo> allFecnes = info.fenceList;
        if (allFecnes != null && allFecnes.size() > 0) {
            //添加封闭区
            for (FenceMapInfo fenceMapInfo : allFecnes) {
                for (String p : fenceMapInfo.pointList)
                    points.add(MapUtils.parseLatLng(p));
                addOneFenceMapInfo(fenceMapInfo);
            }

        }
        // Converted through DensityUtils with the mContext passed to dip2px, then used as extra
        // bottom padding and as the height hidden below the center marker.
        int addHeight = DensityUtils.dip2px(mContext, 125);
        if (points.size() > 0) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (LatLng point : points) {
                b.include(point);
            }
            animateCameraWithBounds(b.build(), addHeight);
        } else {
            // With nothing to fit, the camera moves to the given address and keeps the listener
            // attached (true), unlike the start and end maps.
            animateCameraWithLocation(nowAddress, true);
        }
        DepartStation nearStationInfo = info.nearStation;

        if (nearStationInfo != null) {
            //移动到站点位置
            animateCameraWithLocation(nearStationInfo.origin, false);
            return addCenterMaker(nearStationInfo.origin, adapter, POINT_TYPE_START, addHeight);
        } else {
            //移动到当前位置
            return addCenterMaker(nowAddress, adapter, POINT_TYPE_START, addHeight);
        }
    }

    /**
     * 地图移动到指定坐标
     *
     * @param latlon       latlon
     * @param keepListener 移动时是否保留镜头变化监听
     */
    public void animateCameraWithLocation(String latlon, boolean keepListener) {
        if (aMap == null)
            return;
        if (StringUtils.isEmpty(latlon))
            return;
        // The two-argument form never changes zoom.
        animateCameraWithLocation(latlon, false, keepListener);

        if (centerMarker != null) {
            centerMarker.setToTop();
        }
    }

    public void animateCameraWithLocation(String latlon, boolean isZoom, boolean keepListener) {
        if (aMap == null) {
            return;
        }
        try {
            if (!keepListener) {
                aMap.setOnCameraChangeListener(null);
            }
            LatLng point = MapUtils.parseLatLng(latlon);
            CameraUpdate update;
            if (isZoom) {
                // Zoom-in form: centers on the point at ZOOM_DEFAULT (16). The other branch only
                // recenters and keeps the current zoom.
                update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(point, ZOOM_DEFAULT));
            } else {
                update = CameraUpdateFactory.newLatLng(point);
            }
            aMap.moveCamera(update);
        } catch (Exception ex) {
            // A coordinate that fails to parse is only printed; the listener restore below is
            // still posted.
            ex.printStackTrace();
        }

        // 延时后恢复镜头变化监听
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (aMap != null && cameraChangeListener != null) {
                    aMap.setOnCameraChangeListener(cameraChangeListener);
                }
            }
        }, TIME_ZOOM_ANIM);
    }

    private void animateCameraWithBounds(LatLngBounds bounds, int heightOffset) {
        try {
            // Capping the zoom at 16 stops a tight set of points, such as a single station, from
            // fitting at zoom 19. The cap is lifted again TIME_ZOOM_ANIM milliseconds later.
            aMap.setMaxZoomLevel(ZOOM_DEFAULT);
            // Paddings are left, right, top and bottom. Example: with a 300 px offset, the bottom
            // padding is 150 + 300 = 450 px, so the points fit above the area hidden by the bottom
            // panel.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH + heightOffset));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // aMap is not null-checked here; every caller has already returned when it is
                    // null.
                    aMap.setMaxZoomLevel(ZOOM_MAX);
                }
            }, TIME_ZOOM_ANIM);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void addOneStation(DepartStation stationInfo) {
        if (stationInfo == null)
            return;
        try {
            if (aMap == null)
                return;
            //添加maker
            Marker centerMarker = addMarker(POINT_TYPE_STATION, stationInfo.stationname, MapUtils.parseLatLng(stationInfo.origin));
            if (centerMarker != null) {
                // Attaching the station to its marker lets a marker click handler read the station
                // back via getObject.
                centerMarker.setObject(stationInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addOneFenceMapInfo(FenceMapInfo fenceMapInfo) {
        if (aMap == null)
            return;
        if (fenceMapInfo == null)
            return;
        try {
            // Type "1" is drawn as a circle from coordinate and radius; any other type is drawn as
            // a polygon through pointList. A radius that does not parse ends in the catch below,
            // and that fence is skipped.
            if ("1".equals(fenceMapInfo.graphictype)) {
                LatLng p = MapUtils.parseLatLng(fenceMapInfo.coordinate);
                //画圆
                aMap.addCircle(new CircleOptions().center(p)
                        .radius(Double.parseDouble(fenceMapInfo.radius))
                        .strokeColor(Color.parseColor("#009eff"))
                        .fillColor(Color.argb(15, 0, 158, 255))
                        .strokeWidth(3)); // 线宽
            } else {
                //多边形
                PolygonOptions options = new PolygonOptions();
                for (String sp : fenceMapInfo.pointList) {
                    options.add(MapUtils.parseLatLng(sp));
                }
                //画区域
                options.fillColor(Color.argb(15, 0, 158, 255))
                        .strokeColor(Color.parseColor("#009eff"))
                        .strokeWidth(3);
                aMap.addPolygon(options);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 在地图中心添加图标
     *
     * @param heightOffset 地图底部被遮挡的高度
     */
    public boolean addCenterMaker(String latlon, AMap.InfoWindowAdapter adapter, int type, int heightOffset) {
        if (aMap == null) {
            return false;
        }

        if (mMapView == null)
            return false;
        //移动到中心
        int iconId = R.drawable.start_icon;
        switch (type) {
            case POINT_TYPE_START:
                iconId = R.drawable.start_icon;
                break;
            case POINT_TYPE_END:
                iconId = R.drawable.end_icon;
                break;
        }
        LatLng point = MapUtils.parseLatLng(latlon);
        MarkerOptions ops = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(iconId)) //Marker 图标
                .position(point) //Maker 坐标点
                .title("")
                .snippet("")
                .draggable(false);
        //显示marker
        centerMarker = aMap.addMarker(ops);
        // The marker is pinned to the middle of the visible map area, which excludes the
        // heightOffset strip at the bottom.
        int left = mMapView.getView().getLeft();
        int top = mMapView.getView().getTop();
        int right = mMapView.getView().getRight();
        int bottom = mMapView.getView().getBottom() - heightOffset;

        int x = (int) (mMapView.getView().getX() + (right - left) / 2);
        // Example: a view at (0, 0) sized 1080x1920 with heightOffset 300 gives x = 540 and y =
        // (1920 - 300) / 2 = 810.
        int y = (int) (mMapView.getView().getY() + (bottom - top) / 2);
        // Pixel positioning keeps the marker fixed on screen while the map pans beneath it.
        centerMarker.setPositionByPixels(x, y);

        // Makes that pixel the map's center point, so later camera moves and gestures center on it
        // rather than on the true view center.
        aMap.setPointToCenter(x, y);

        centerMarker.setToTop();
        // The pinned marker is not clickable, so taps reach the map instead of the marker.
        centerMarker.setClickable(false);
        if (adapter != null) {
            aMap.setInfoWindowAdapter(adapter);
            centerMarker.showInfoWindow();
        }
        return true;
    }


    /**
     * 终点地图
     */
    public boolean refreshEndMap(OpenedReachArea model, String nowAddress, AMap.InfoWindowAdapter adapter) {
        if (model == null)
            return false;
        if (aMap == null)
            return false;

        aMap.clear(true);

        List<LatLng> points = new ArrayList<>();

        // Same flow as refreshIndexMap but with route stations, a 100 dp offset, no listener kept
        // on the fallback move, and the end icon.
        List<DepartStation> allStations = model.routeStationList;
        if (allStations != null && allStations.size() > 0) {
            //添加站点
            for (DepartStation stationInfo : allStations) {
                points.add(MapUtils.parseLatLng(stationInfo.origin));
                addOneStation(stationInfo);
            }

        }

        List<FenceMapInfo> allFencss = model.fenceList;
        if (allFencss != null && allFencss.size() > 0) {
            //添加封闭区
            for (FenceMapInfo fenceMapInfo : allFencss) {
                for (String p : fenceMapInfo.pointList)
                    points.add(MapUtils.parseLatLng(p));
                addOneFenceMapInfo(fenceMapInfo);
            }
        }
        int addHeight = DensityUtils.dip2px(mContext, 100);
        if (points.size() > 0) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (LatLng point : points) {
                b.include(point);
            }
            animateCameraWithBounds(b.build(), addHeight);
        } else {
            //当前位置
            animateCameraWithLocation(nowAddress, false);
        }

        DepartStation nearStationInfo = model.nearStation;

        if (nearStationInfo != null) {
            //移动到站点位置
            animateCameraWithLocation(nearStationInfo.origin, false);
            return addCenterMaker(nearStationInfo.origin, adapter, POINT_TYPE_END, addHeight);
        } else {
            //移动到当前位置
            return addCenterMaker(nowAddress, adapter, POINT_TYPE_END, addHeight);
        }
    }


    /**
     * 上车点地图
     */
    public boolean refreshStartMap(DepartInServiceResult model, String nowAddress, AMap.InfoWindowAdapter adapter) {
        if (model == null)
            return false;
        if (aMap == null)
            return false;

        aMap.clear(true);

        List<LatLng> points = new ArrayList<>();

        // Same flow as refreshEndMap but with departure stations and fences and the start icon.
        List<DepartStation> allStations = model.departStationList;
        if (allStations != null && allStations.size() > 0) {
            //添加站点
            for (DepartStation stationInfo : allStations) {
                points.add(MapUtils.parseLatLng(stationInfo.origin));
                addOneStation(stationInfo);
            }

        }

        List<FenceMapInfo> allFencss = model.departFenceList;
        if (allFencss != null && allFencss.size() > 0) {
            //添加封闭区
            for (FenceMapInfo fenceMapInfo : allFencss) {
                for (String p : fenceMapInfo.pointList)
                    points.add(MapUtils.parseLatLng(p));
                addOneFenceMapInfo(fenceMapInfo);
            }
        }
        int addHeight = DensityUtils.dip2px(mContext, 100);
        if (points.size() > 0) {
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (LatLng point : points) {
                b.include(point);
            }
            animateCameraWithBounds(b.build(), addHeight);
        } else {
            //当前位置
            animateCameraWithLocation(nowAddress, false);
        }

        DepartStation nearStationInfo = model.nearStation;

        if (nearStationInfo != null) {
            //移动到站点位置
            animateCameraWithLocation(nearStationInfo.origin, false);
            return addCenterMaker(nearStationInfo.origin, adapter, POINT_TYPE_START, addHeight);
        } else {
            //移动到当前位置
            return addCenterMaker(nowAddress, adapter, POINT_TYPE_START, addHeight);
        }
    }

    /**
     * 添加地图终点marker
     */
    public boolean addEndPointMaker(String nowAddress, AMap.InfoWindowAdapter adapter) {
        if (aMap == null)
            return false;
        if (mMapView == null)
            return false;

        LatLng locationPoint = MapUtils.parseLatLng(nowAddress);

        // The marker is pinned at the full view center with no bottom offset. Unlike
        // addCenterMaker, it is neither stored, brought to the top, nor made unclickable.
        MarkerOptions ops = new MarkerOptions()
                .icon(null) //Marker 图标
                .position(locationPoint) //Maker 坐标点
                .title("")
                .snippet("")
                .draggable(false);

        ops.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_icon));
        //显示marker
        Marker centerMarker = aMap.addMarker(ops);
        //移动位置
        int left = mMapView.getView().getLeft();
        int top = mMapView.getView().getTop();
        int right = mMapView.getView().getRight();
        int bottom = mMapView.getView().getBottom();

        int x = (int) (mMapView.getView().getX() + (right - left) / 2);
        int y = (int) (mMapView.getView().getY() + (bottom - top) / 2);
        centerMarker.setPositionByPixels(x, y);
        if (adapter != null) {
            aMap.setInfoWindowAdapter(adapter);
            centerMarker.showInfoWindow();
        }
        return true;
    }

    public boolean refreshCallOutMap(CreateOrderPrepare info) {
        // Computed before the null checks, so mContext is used even when info is null.
        int addHeight = DensityUtils.dip2px(mContext, 250);
        if (info == null)
            return false;

        if (aMap == null)
            return false;
        // Clears the my-location layer as well. Neither camera listener is detached here, so the
        // animation below reaches the caller's listener.
        aMap.clear(false);
        //上车点
        LatLonPoint startPoint = parseLatlonToLatLngPoint(info.departcoordinate);
        //下车点
        LatLonPoint endPoint = parseLatlonToLatLngPoint(info.reachcoordinate);
        // Returns false when either coordinate fails to parse; by then the map has already been
        // cleared.
        if (startPoint == null || endPoint == null)
            return false;
        LatLngBounds bounds = createBounds(startPoint.getLatitude(),
                startPoint.getLongitude(),
                endPoint.getLatitude(),
                endPoint.getLongitude());
        // Animates over TIME_ZOOM_ANIM milliseconds so both points fit, with 150 + addHeight px of
        // bottom padding kept clear.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, MAP_SIDE_WITDH, MAP_SIDE_WITDH,
                MAP_SIDE_WITDH, MAP_SIDE_WITDH + addHeight), TIME_ZOOM_ANIM, null);
        try {
            addMarker(POINT_TYPE_START, info.departName, MapUtils.toLatLng(startPoint));
            addMarker(POINT_TYPE_END, info.reachName, MapUtils.toLatLng(endPoint));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    public LatLngBounds createBounds(Double lat1, Double lng1, Double lat2, Double lng2) {
        Double southLat, northLat, westLng, eastLng;
        // Written as !(a >= b) rather than a < b; both are the same for real numbers, but when a
        // value is NaN the first argument is taken as the south or west edge.
        if (!(lat1 >= lat2)) {
            southLat = lat1;
            northLat = lat2;
        } else {
            southLat = lat2;
            northLat = lat1;
        }
        if (!(lng1 >= lng2)) {
            westLng = lng1;
            eastLng = lng2;
        } else {
            westLng = lng2;
            eastLng = lng1;
        }

        // Example: (30.5, 120.2) and (30.1, 120.6) give a southwest corner of (30.1, 120.2) and a
        // northeast corner of (30.5, 120.6), the order LatLngBounds takes.
        LatLng leftTopPoint = new LatLng(southLat, westLng);
        LatLng rightDownPoint = new LatLng(northLat, eastLng);

        return new LatLngBounds(leftTopPoint, rightDownPoint);
    }


    public static LatLonPoint parseLatlonToLatLngPoint(String latlon) {
        if (latlon == null)
            return null;
        try {
            SwLocation point = null;
            // Latitude comes first and longitude second. Fewer than two parts or a non-numeric
            // part ends in the catch below, so the method returns null.
            String[] parts = latlon.split(",");
            if (parts != null && parts.length >= 2) {
                point = new SwLocation();
                point.lat = parts[0];
                point.lng = parts[1];
            }
            return new LatLonPoint(Double.valueOf(point.lat), Double.valueOf(point.lng));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public Marker addMarker(int pointSt, String name, LatLng po) {
        if (aMap == null)
            return null;
        // The icon is rendered from an inflated layout, so each marker shows its own name label.
        Marker centerMarker = aMap.addMarker(new MarkerOptions().position(po).icon(BitmapDescriptorFactory.fromView(getPointView(pointSt, name))));
        if (POINT_TYPE_START == pointSt || POINT_TYPE_END == pointSt) {
            //设置Marker的停靠点位置
            centerMarker.setAnchor(0.5f, 0.75f);
            centerMarker.setClickable(false);
        } else {
            centerMarker.setClickable(true);
            //设置Marker的停靠点位置
            centerMarker.setAnchor(0.5f, 0.35f);
        }
        return centerMarker;
    }

    /**
     * 获取大头针view
     */
    public View getPointView(int pointstyle, String title) {
        if (mContext == null)
            return null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.tortavik_icon_point, null);
        ImageView iconImg = (ImageView) view.findViewById(R.id.icon);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_name);

        titleTv.setText(title);
        // Type 0 and any unknown value get the station icon.
        switch (pointstyle) {
            case POINT_TYPE_START:
                iconImg.setImageResource(R.drawable.start_icon);
                break;
            case POINT_TYPE_END:
                iconImg.setImageResource(R.drawable.end_icon);
                break;
            default:
                iconImg.setImageResource(R.drawable.tortavik_station);
        }
        return view;

    }

}
