/*
 * Draws booking scenes on an AMap hosted in a MapFragment: stations, service fences, start and end
 * pins, POI bubbles, and a center marker pinned to a screen pixel. initMap must run first, because
 * almost every other method returns early while aMap is null. The refresh methods clear the map,
 * draw the scene's stations and fences, fit the camera to all their points, then place the center
 * marker. Camera moves swap in a do-nothing camera listener and restore the one stored by
 * setOnCameraChangeListener after TIME_ZOOM_ANIM, so programmatic moves do not reach that
 * listener.
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.taxi.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.taxi.tortavik.bean.DepartInServiceResult;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;
import cn.ralledor.phone.taxi.tortavik.bean.FenceMapInfo;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedReachArea;
import cn.ralledor.phone.taxi.tortavik.bean.ValidateCityOpened;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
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

import amap.MapUtils;

public class TortaVikMapHelper {

    public static final float ZOOM_DEFAULT = 16;
    public static final float ZOOM_MAX = 19;
    /**
     * Milliseconds, used both as the animation length and as the delay before the listener and max
     * zoom are restored.
     */
    public static final long TIME_ZOOM_ANIM = 500;

    /**
     * Type codes passed to getPointView, addMarker and addCenterMaker; they pick the icon, anchor
     * and clickability.
     */
    public final int POINT_TYPE_STATION = 0;
    public final int POINT_TYPE_START = 1;
    public final int POINT_TYPE_END = 2;
    public final int POINT_TYPE_START_STATION = 3;
    /**
     * Padding in pixels on every side of a bounds fit, with extra bottom padding added by callers.
     */
    public final int MAP_SIDE_WITDH = 150;

    private AMap aMap;
    private AMap.OnCameraChangeListener cameraChangeListener;
    private MapFragment mMapView;
    private FragmentActivity mContext;
    private View centerMarkerView;
    private List<Marker> markers;
    private Marker centerMarker;

    public TortaVikMapHelper(@NonNull FragmentActivity context) {
        mContext = context;
    }

    /**
     * Returns null when there is no activity or no MapFragment with that id. Otherwise it keeps
     * the fragment and map for later calls, zooms pinch gestures around the center, hides the zoom
     * buttons and shifts the logo margin.
     */
    public AMap initMap(@IdRes int containerId) {
        if (mContext == null) return null;
        mMapView = (MapFragment) mContext.getFragmentManager().findFragmentById(containerId);
        if (mMapView == null) return null;
        aMap = mMapView.getMap();
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-55);
        return  aMap;
    }

    /**
     * START and END get their own pin icons. STATION and START_STATION, like any other value, fall
     * to the default station icon.
     */
    public View getPointView(int type, String title) {
        if (mContext == null) return null;
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tortavik_one_station, null);
        ImageView iv_icon = (ImageView) view.findViewById(androidx.media.R.id.icon);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        switch (type) {
            case POINT_TYPE_START:
                iv_icon.setImageResource(R.drawable.icon_loc_on_start);
                break;
            case POINT_TYPE_END:
                iv_icon.setImageResource(R.drawable.icon_loc_on_end);
                break;
            default:
                iv_icon.setImageResource(R.drawable.icon_public_car_station);
                break;
        }
        return view;
    }

    public View getPointView(String title) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bubble, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // Bubble titles are hidden below zoom level 13, so at zoom 12.5 only the icon shows. The
        // level is read once when the marker is built.
        if (aMap != null) {
            tv_title.setVisibility(aMap.getCameraPosition().zoom < 13 ? View.GONE : View.VISIBLE);
        }
        return view;
    }


    /**
     * Start and end pins are anchored lower (0.6 of the height) and ignore taps. Every other type
     * is anchored at 0.35 and stays clickable so station taps can be handled.
     */
    public Marker addMarker(int type, String title, LatLng latLng) {
        if (aMap == null) return null;
        MarkerOptions options = new MarkerOptions();
        options.position(latLng).icon(BitmapDescriptorFactory.fromView(getPointView(type, title)));
        Marker marker = aMap.addMarker(options);
        if (POINT_TYPE_START == type || POINT_TYPE_END == type) {
            marker.setAnchor(0.5f, 0.6f);
            marker.setClickable(false);
        } else {
            marker.setClickable(true);
            marker.setAnchor(0.5f, 0.35f);
        }
        return marker;
    }

    /**
     * Same anchor and clickability as a station marker, but drawn with the bubble view.
     */
    public Marker addMarker(String title, LatLng latLng) {
        if (aMap == null) return null;
        MarkerOptions options = new MarkerOptions();
        options.position(latLng).icon(BitmapDescriptorFactory.fromView(getPointView(title)));
        Marker marker = aMap.addMarker(options);
        marker.setClickable(true);
        marker.setAnchor(0.5f, 0.35f);
        return marker;
    }

    /**
     * The station itself is stored on the marker so a click handler can read it back with
     * getObject. A bad origin string is caught and the station is skipped.
     */
    private void addOneStation(DepartStation station) {
        if (station == null) return;
        try {
            if (aMap == null) return;
            Marker marker = addMarker(POINT_TYPE_STATION, station.stationname, MapUtils.parseLatLng(station.origin));
            if (marker != null) {
                marker.setObject(station);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Records the marker in markers so the next addPoiPointMarker call can remove it. markers must
     * already exist, which addPoiPointMarker ensures before calling here.
     */
    private void addPoiPoint(ValidateCityOpened.PoiList poi) {
        try{
            if (poi == null || aMap == null) return;
            Marker marker = addMarker(poi.name, MapUtils.parseLatLng(poi.location));
            markers.add(marker);
            if (marker != null) {
                marker.setObject(poi);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * graphictype "1" draws a circle from a center coordinate and a radius string. Any other value
     * draws a polygon through pointList in order. Both shapes use the same stroke and translucent
     * fill, and parse errors are caught and skip only this fence.
     */
    private void addOneFenceMapInfo(@NonNull FenceMapInfo fenceMapInfo) {
        if (aMap == null) return;
        if (fenceMapInfo == null) {
            return;
        }
        try {
            if ("1".equals(fenceMapInfo.graphictype)) {
                LatLng latLng = MapUtils.parseLatLng(fenceMapInfo.coordinate);
                double radius = Double.parseDouble(fenceMapInfo.radius);
                aMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(radius)
                        .strokeColor(Color.parseColor("#009eff"))
                        .fillColor(Color.argb(15, 31, 204, 158))
                        .strokeWidth(3));

            } else {
                PolygonOptions polygonOptions = new PolygonOptions();
                for (String latlon : fenceMapInfo.pointList) {
                    polygonOptions.add(MapUtils.parseLatLng(latlon));
                }
                polygonOptions
                        .fillColor(Color.argb(15, 31, 204, 158))
                        .strokeColor(Color.parseColor("#009eff"))
                        .strokeWidth(3);
                aMap.addPolygon(polygonOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps values so the start pair holds the larger latitude and larger longitude, then passes
     * the smaller corner first. For example, start (30, 120) and end (31, 121) become end (30,
     * 120) and start (31, 121), giving bounds from (30, 120) to (31, 121). Each axis is ordered on
     * its own, so mixed inputs such as (31, 120) and (30, 121) also give (30, 120) to (31, 121).
     */
    public LatLngBounds createBounds(Double ptStartLat, Double ptStartLng, Double ptEndLat, Double ptEndLng) {
        // sourcePosition -max
        if (!(ptStartLat >= ptEndLat)) {
            Double tmp = ptEndLat;
            ptEndLat = ptStartLat;
            ptStartLat = tmp;
        }
        if (!(ptStartLng >= ptEndLng)) {
            Double tmp = ptEndLng;
            ptEndLng = ptStartLng;
            ptStartLng = tmp;
        }
        final LatLng sourcePosition = new LatLng(ptStartLat, ptStartLng);
        final LatLng targetPosition = new LatLng(ptEndLat, ptEndLng);
        return new LatLngBounds(targetPosition, sourcePosition);
    }

    /**
     * Expects "lat,lng": the first part is the latitude and the second the longitude, and extra
     * parts are ignored. Null input returns null. Input with fewer than two parts, or parts that
     * are not numbers, ends in the catch block and also returns null.
     */
    public static LatLonPoint parseLatlonToLatLngPoint(String coordinate) {
        if (coordinate == null) return null;
        try {
            String[] coordinates = coordinate.split(",");
            SwLocation swLocation = null;
            if (coordinates != null && coordinates.length >= 2) {
                swLocation = new SwLocation();
                swLocation.lat = coordinates[0];
                swLocation.lng = coordinates[1];
            }
            return new LatLonPoint(Double.valueOf(swLocation.lat), Double.valueOf(swLocation.lng));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the map with false, unlike the other refresh methods, which pass true. Then it fits
     * the camera around the start and end points, with 250dp of extra bottom padding so both stay
     * above the bottom panel. Finally it drops start and end pins at the two points.
     */
    public boolean refreshCallOutMap(CreateOrderPrepare prepare) {
        int bottomHeight = CommonUtils.dpToPxInt(mContext, 250);
        if (prepare == null) return false;
        if (aMap == null) return false;
        aMap.clear(false);//相当于清楚下缓存
        LatLonPoint startPoint = parseLatlonToLatLngPoint(prepare.departcoordinate);
        LatLonPoint endPoint = parseLatlonToLatLngPoint(prepare.reachcoordinate);
        
        // createBounds orders the corners, so the start and end may be given in either direction.
        LatLngBounds bounds = createBounds(startPoint.getLatitude(), startPoint.getLongitude(), endPoint.getLatitude(), endPoint.getLongitude());

        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH + bottomHeight), TIME_ZOOM_ANIM, null );
        try {
            addMarker(POINT_TYPE_START, prepare.departName, MapUtils.toLatLng(startPoint));
            addMarker(POINT_TYPE_END, prepare.reachName, MapUtils.toLatLng(endPoint));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Recenters without changing zoom, then raises the center marker above markers that were added
     * since it was placed.
     */
    public void animateCameraWithLocation(String coordinate) {
        if (aMap == null) return;
        animateCameraWithLocation(coordinate, false);
        if (centerMarker != null) {
            centerMarker.setToTop();
        }
    }

    /**
     * The move is instant (moveCamera), so the swapped-in listener only keeps the camera callbacks
     * it triggers from reaching the stored listener. updateZoom also resets zoom to ZOOM_DEFAULT.
     * A coordinate that cannot be parsed is caught, but the restore below is still scheduled.
     */
    public void animateCameraWithLocation(String coordinate, boolean updateZoom) {
        // 将地图的监听暂时移除，后面再重新执行
        if (aMap == null) return;
        try {
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {

                }
            });
            final LatLng target = MapUtils.parseLatLng(coordinate);
            CameraUpdate cameraUpdate;
            if (updateZoom) {
                cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(target, ZOOM_DEFAULT));
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLng(target);
            }
            aMap.moveCamera(cameraUpdate);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // 稍微延时一下后恢复原来的监听
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (aMap != null && cameraChangeListener != null) {
                aMap.setOnCameraChangeListener(cameraChangeListener);
            }
        }, TIME_ZOOM_ANIM);
    }

    /**
     * Does not check aMap itself; callers check it first. The listener swap is optional here,
     * while the max-zoom cap always applies.
     */
    private void animateCameraWithBounds(@NonNull LatLngBounds bounds, int bottomHeight, boolean isTransparentLisetner) {
        try {
            if (isTransparentLisetner) {
                // 将地图的监听暂时移除，后面再重新执行
                aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {

                    }
                });
            }
            // 调整最大可被缩放比例
            aMap.setMaxZoomLevel(ZOOM_DEFAULT);
            // The bounds fit runs while zoom is capped at 16. Tight bounds, such as a single
            // station, therefore stop at street level instead of zooming to 19.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH, bottomHeight + MAP_SIDE_WITDH));
            // 稍微延时一下后恢复可被缩放的比例
            new Handler(Looper.myLooper()).postDelayed(() -> aMap.setMaxZoomLevel(ZOOM_MAX), TIME_ZOOM_ANIM);
            // 稍微延时一下后恢复原来的监听
            new Handler(Looper.myLooper()).postDelayed(() -> {
                if (aMap != null && cameraChangeListener != null) {
                    aMap.setOnCameraChangeListener(cameraChangeListener);
                }
            }, TIME_ZOOM_ANIM);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * START and END share one center icon, START_STATION has its own, and any other type uses the
     * start pin. Any previous center marker is removed, so at most one exists. The marker is
     * pinned to a screen pixel rather than a coordinate, so it stays fixed while the map pans
     * under it.
     */
    public boolean addCenterMaker(String loc, AMap.InfoWindowAdapter adapter, int type, int bottomHeight) {
        if (aMap == null) return false;
        if (mMapView == null) return false;
        int imgId;
        switch (type) {
            case POINT_TYPE_START:
            case POINT_TYPE_END:
                imgId = R.drawable.icon_center_start;
                break;
            case POINT_TYPE_START_STATION:
                imgId = R.drawable.icon_center_start_station;
                break;
            default:
                imgId = R.drawable.icon_loc_on_start;
                break;
        }
        @SuppressLint("InflateParams")
        View view = mContext.getLayoutInflater().inflate(R.layout.layout_tortavik_center_maker, null);
        centerMarkerView = view;
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(imgId);
        LatLng target = MapUtils.parseLatLng(loc);
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromView(centerMarkerView))
                .position(target)
                .title("")
                .snippet("")
                .draggable(false);
        if (centerMarker != null) {
            centerMarker.remove();
        }
        centerMarker = aMap.addMarker(options);
        // The center of the fragment view with bottomHeight cut off the bottom. For example, a
        // view at (0, 0) sized 1080x1920 with bottomHeight 300 gives x = 540 and y = (1620 - 0) /
        // 2 = 810.
        int left = mMapView.getView().getLeft();
        int top = mMapView.getView().getTop();
        int right = mMapView.getView().getRight();
        int bottom = mMapView.getView().getBottom() - bottomHeight; // 减去底部弹框的高度
        int x = (int) (mMapView.getView().getX() + (right - left) / 2);// x坐标
        int y = (int) (mMapView.getView().getY() + (bottom - top) / 2);// y坐标
        centerMarker.setPositionByPixels(x, y);
        // Makes the map treat that pixel as its center, so the camera target lines up with the
        // pinned marker.
        aMap.setPointToCenter(x, y);
        centerMarker.setToTop();
        // Not clickable, so taps pass to what lies under it. An info window is shown only when an
        // adapter is given, and that adapter is set for the whole map, not just this marker.
        centerMarker.setClickable(false);
        if (adapter != null) {
            aMap.setInfoWindowAdapter(adapter);
            centerMarker.showInfoWindow();
        }
        return true;
    }


    /**
     * Like addCenterMaker, but uses the full view height with no bottom cut-off. The marker is not
     * stored, so nothing here removes it later.
     */
    public boolean addEndPointMaker(String loc, AMap.InfoWindowAdapter adapter) {
        if (aMap == null) return false;
        if (mMapView == null) return false;
        LatLng target = MapUtils.parseLatLng(loc);
        MarkerOptions options = new MarkerOptions();
        options.position(target)
                .title("")
                .snippet("")
                .draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_on_end));
        Marker marker = aMap.addMarker(options);
        int left = mMapView.getView().getLeft();
        int top = mMapView.getView().getTop();
        int right = mMapView.getView().getRight();
        int bottom = mMapView.getView().getBottom();
        int x = (int) (mMapView.getView().getX() + (right - left) / 2);// x坐标
        int y = (int) (mMapView.getView().getY() + (bottom - top) / 2);// y坐标
        marker.setPositionByPixels(x, y);
        if (adapter != null) {
            aMap.setInfoWindowAdapter(adapter);
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * The camera fits all station origins and fence points with 100dp of bottom padding, or
     * centers on loc when there are none. A nearStation then overrides that view: the camera
     * recenters on it and the center marker uses the station icon there. Otherwise the start
     * marker goes at loc.
     */
    public boolean refreshStartMap(DepartInServiceResult departInService, String loc, AMap.InfoWindowAdapter adapter) {
        if (departInService == null) return false;
        if (aMap == null) return false;
        // true keeps the my-location overlay while every other marker and shape is removed.
        aMap.clear(true);//相当于清楚下缓存
        List<LatLng> list = new ArrayList<>();
        if (departInService.departStationList != null && departInService.departStationList.size() > 0) {
            for (DepartStation station : departInService.departStationList) {
                list.add(MapUtils.parseLatLng(station.origin));
                addOneStation(station);
            }
        }
        if (departInService.departFenceList != null && departInService.departFenceList.size() > 0) {
            for (FenceMapInfo fenceMapInfo : departInService.departFenceList) {
                // Fence points are read from pointList for every fence type, including circles, so
                // the fit covers every polygon vertex.
                for (String latLng : fenceMapInfo.pointList) {
                    list.add(MapUtils.parseLatLng(latLng));
                }
                addOneFenceMapInfo(fenceMapInfo);
            }
        }
        int height = CommonUtils.dpToPxInt(mContext, 100);
        if (list.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : list) {
                builder.include(latLng);
            }
            animateCameraWithBounds(builder.build(), height, false);
        } else {
            animateCameraWithLocation(loc);
        }
        if (departInService.nearStation != null) {
            animateCameraWithLocation(departInService.nearStation.origin);
            return addCenterMaker(departInService.nearStation.origin, adapter, POINT_TYPE_START_STATION, height);
        }
        return addCenterMaker(loc, adapter, POINT_TYPE_START, height);
    }

    /**
     * Same flow as refreshStartMap, built from routeStationList and fenceList, and the center
     * marker always uses the END type. It is placed at nearStation when present, otherwise at loc.
     */
    public boolean refreshEndMap(OpenedReachArea openedArea, String loc, AMap.InfoWindowAdapter adapter) {
        if (openedArea == null) return false;
        if (aMap == null) return false;
        aMap.clear(true);//相当于清楚下缓存
        List<LatLng> list = new ArrayList<>();
        if (openedArea.routeStationList != null && openedArea.routeStationList.size() > 0) {
            for (DepartStation station : openedArea.routeStationList) {
                list.add(MapUtils.parseLatLng(station.origin));
                addOneStation(station);
            }
        }
        if (openedArea.fenceList != null && openedArea.fenceList.size() > 0) {
            for (FenceMapInfo fenceMapInfo : openedArea.fenceList) {
                for (String latLng : fenceMapInfo.pointList) {
                    list.add(MapUtils.parseLatLng(latLng));
                }
                addOneFenceMapInfo(fenceMapInfo);
            }
        }
        int height = CommonUtils.dpToPxInt(mContext, 100);
        if (list.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : list) {
                builder.include(latLng);
            }
            animateCameraWithBounds(builder.build(), height, false);
        } else {
            animateCameraWithLocation(loc);
        }
        if (openedArea.nearStation != null) {
            animateCameraWithLocation(openedArea.nearStation.origin);
            return addCenterMaker(openedArea.nearStation.origin, adapter, POINT_TYPE_END, height);
        }
        return addCenterMaker(loc, adapter, POINT_TYPE_END, height);
    }

    /**
     * Padding is 125dp here, and the empty case also resets zoom to ZOOM_DEFAULT.
     * isTransparentLisetner decides whether the bounds fit mutes the stored camera listener.
     */
    public boolean refreshIndexMap(ValidateCityOpened cityOpened, String loc, AMap.InfoWindowAdapter adapter, boolean isTransparentLisetner) {
        if (cityOpened == null) return false;
        if (aMap == null) return false;
        aMap.clear(true);//相当于清楚下缓存
        List<LatLng> list = new ArrayList<>();
        if (cityOpened.stationList != null && cityOpened.stationList.size() > 0) {
            for (DepartStation station : cityOpened.stationList) {
                list.add(MapUtils.parseLatLng(station.origin));
                addOneStation(station);
            }
        }
        if (cityOpened.fenceList != null && cityOpened.fenceList.size() > 0) {
            for (FenceMapInfo fenceMapinfo : cityOpened.fenceList) {
                for (String latLng : fenceMapinfo.pointList) {
                    list.add(MapUtils.parseLatLng(latLng));
                }
                addOneFenceMapInfo(fenceMapinfo);
            }
        }
        int height = CommonUtils.dpToPxInt(mContext, 125);
        if (list.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : list) {
                builder.include(latLng);
            }
            animateCameraWithBounds(builder.build(), height, isTransparentLisetner);
        } else {
            animateCameraWithLocation(loc, true);
        }
        // The nearest station is used only when the user is outside every fence; inside a fence,
        // the center marker stays at loc.
        if (cityOpened.nearStation != null && !cityOpened.inFence) {
            animateCameraWithLocation(cityOpened.nearStation.origin);
            return addCenterMaker(cityOpened.nearStation.origin, adapter, POINT_TYPE_START, height);
        }
        return addCenterMaker(loc, adapter, POINT_TYPE_START, height);
    }
    
    /**
     * Removes each marker from the previous call before drawing the new POIs. A null list just
     * clears the old ones.
     */
    public void addPoiPointMarker(List<ValidateCityOpened.PoiList> poilists) {
        if(markers==null) {
            markers =  new ArrayList<>(0);
        }else {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
        if (poilists != null) {
            for (ValidateCityOpened.PoiList poi : poilists) {
                addPoiPoint(poi);
            }
        }
    }

    /**
     * Passes the map created by initMap, so that call must come first.
     */
    public void initLocationMap(@NonNull Activity act, final AMap.OnMyLocationChangeListener listener) {
        MapUtils.enableLocationTracking(aMap, listener);
    }

    /**
     * Both methods need a center marker already placed by addCenterMaker.
     */
    public void hideCenterWindow() {
        centerMarker.hideInfoWindow();
    }
    public void showCenterWindow() {
        centerMarker.showInfoWindow();
    }

    /**
     * Stored so the temporary listener swaps can restore it, and applied at once when the map
     * exists. Set it after initMap, or it only takes effect on the next restore.
     */
    public void setOnCameraChangeListener(AMap.OnCameraChangeListener cameraChangeListener) {
        this.cameraChangeListener = cameraChangeListener;
        if (aMap != null) {
            aMap.setOnCameraChangeListener(cameraChangeListener);
        }
    }


}
