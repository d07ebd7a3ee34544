/*
 * Draws service-area fences on an AMap map, keeps one center marker pinned to a screen point, and
 * moves the camera either to fit every fence or to a single coordinate. initMap must run first,
 * because it finds the MapFragment and stores the AMap that the public methods check for null.
 * dealOpenedDepartArea draws the fences and fits the camera to their points. addCenterMaker and
 * animateCameraWithLocation place the marker and pan the map. A camera move made here can silence
 * the caller's camera listener, which is stored by setOnCameraChangeListener and put back 500 ms
 * later on the calling thread's looper.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.specialline.ticket.bean.ServiceScope;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;

public class ServiceScopeMapHelper {

    /**
     * Set only by initMap; methods that use the map return early while it is null.
     */
    private AMap aMap;
    private MapFragment mMapView;

    /**
     * Values for the pType argument of addCenterMaker; they are instance fields, so callers need
     * an instance to read them.
     */
    public final int POINT_TYPE_STATION = 0;
    public final int POINT_TYPE_START = 1;
    public final int POINT_TYPE_END = 2;

    private Marker centerMarker; //中心坐标
    private FragmentActivity mContext;
    private boolean mapSuccess; //地图刚出来
    /**
     * Padding in pixels kept on each side when fitting fence bounds; the bottom side adds the
     * caller's margin on top of it.
     */
    public static final int MAP_SIDE_WITDH = 100;
    /**
     * Fill and stroke colors shared across fences and overwritten per fence, so a fence whose
     * feetype is neither 0 nor 1 is drawn with whatever pair the previous fence or an earlier call
     * left here.
     */
    private String fillColor = "#2621ac38";
    private String railColor = "#21ac38";

    public ServiceScopeMapHelper(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * 设置 各种类型 所有围栏信息
     *
     * @param fences
     */
    private void addOneFenceMapInfo(List<ServiceScope.FencesBean> fences) {
        if (aMap == null) {
            return;
        }
        if (fences == null) {
            return;
        }
        try {
            for (ServiceScope.FencesBean feneBean : fences) {
                // feetype 0 and 1 each select a fixed pair, where the fill string is the stroke
                // color with an alpha byte added in front.
                if (feneBean.feetype == 0) {
                    railColor = "#21ac38";
                    fillColor = "#2621ac38";
                } else if (feneBean.feetype == 1) {
                    railColor = "#ff9000";
                    fillColor = "#26ff9000";
                }
                // graphictype "1" draws a circle from coordinate and radius (parsed as a double);
                // any other value draws a polygon through pointList in order.
                if ("1".equals(feneBean.graphictype)) {//圆形
                    LatLng latLng = MapUtils.parseLatLng(feneBean.coordinate);
                    aMap.addCircle(new CircleOptions().center(latLng).radius(Double.parseDouble(feneBean.radius)).strokeColor(Color.parseColor(railColor)).fillColor(Color.parseColor(fillColor)).strokeWidth(6));
                } else {//多边形
                    PolygonOptions polygonOptions = new PolygonOptions();
                    for (String pt : feneBean.pointList) {
                        polygonOptions.add(MapUtils.parseLatLng(pt));
                    }
                    polygonOptions.fillColor(Color.parseColor(fillColor)).strokeColor(Color.parseColor(railColor)).strokeWidth(6);
                    aMap.addPolygon(polygonOptions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩放地图以显示全部边界，最大缩放级别暂定 16.0f，500ms 后恢复为 19.0f
     */
    private void animateCameraWithBounds(@NonNull LatLngBounds latLngBounds, int bottom) {
        try {
            // Capping zoom at 16 first keeps a small or single-point bounds from zooming in too
            // far; the cap goes back to 19 after 500 ms so users can zoom in by hand.
            aMap.setMaxZoomLevel(16.0f);
            // Padding is 100 px on the left, right and top and bottom + 100 px at the bottom, e.g.
            // a 45 px margin leaves 145 px under the fences.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, MAP_SIDE_WITDH, MAP_SIDE_WITDH, MAP_SIDE_WITDH, bottom + MAP_SIDE_WITDH));
            new Handler(Looper.myLooper()).postDelayed(() -> aMap.setMaxZoomLevel(19.0f), 500);
        } catch (Throwable throwable) {
             throwable.printStackTrace(); 
        }
    }
    /**
     * 在地图的中心位置添加一个 标记的图标
     */
    public boolean addCenterMaker(String coordinate, AMap.InfoWindowAdapter windowAdapter, int pType, int bottomHeight) {
        if (aMap == null) {
            return false;
        }
        if (mMapView == null) {
            return false;
        }

        // Destroying the previous marker keeps at most one center marker across repeated calls.
        if (centerMarker != null) {
            centerMarker.destroy();
        }
        int drawableId;
        // Station, start and any unknown value share the start icon; only POINT_TYPE_END uses the
        // end icon.
        switch (pType) {
            case POINT_TYPE_STATION:
                drawableId = R.drawable.special_ticket_map_center_start_icon;
                break;
            case POINT_TYPE_START: //
                drawableId = R.drawable.special_ticket_map_center_start_icon;
                break;
            case POINT_TYPE_END :
                drawableId = R.drawable.special_ticket_map_center_end_icon;
                break;
            default:
                drawableId = R.drawable.special_ticket_map_center_start_icon;
                break;
        }

        LatLng latLng = MapUtils.parseLatLng(coordinate);
        MarkerOptions centerMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(drawableId))
                .position(latLng)
                .title("")
                .snippet("")
                .anchor(0.5f, 0.9f)
                .draggable(false);
        centerMarker = aMap.addMarker(centerMarkerOptions);

        // The target is the middle of the view's area with bottomHeight cut off its bottom, e.g. a
        // 1080×1600 view at (0,0) with bottomHeight 400 gives the point (540, 600).
        int top = mMapView.getView().getLeft();
        int left = mMapView.getView().getTop();
        int right = mMapView.getView().getRight();
        int bottom = mMapView.getView().getBottom() - bottomHeight;
        int centerly = (int) (mMapView.getView().getX() + (right - top) / 2);
        int centerBy = (int) (mMapView.getView().getY() + (bottom - left) / 2);
        // Fixed by screen pixels, the marker stays at this point while the map pans under it, and
        // setPointToCenter makes later camera moves aim at the same point.
        centerMarker.setPositionByPixels(centerly, centerBy);//（x，y）
        aMap.setPointToCenter(centerly, centerBy);
        centerMarker.setToTop();
        centerMarker.setClickable(false);

        if (windowAdapter != null) {
            aMap.setInfoWindowAdapter(windowAdapter);
        }
        // false means the map or fragment is not ready, so callers need initMap to have succeeded
        // first.
        return true;
    }


    /**
     * addZoom is passed on as hasListener: true keeps the caller's camera listener during the
     * move, false silences it for 500 ms; the zoom level is not changed here.
     */
    public void animateCameraWithLocation(String coordinate, boolean addZoom) {
        if (aMap == null) {
            return;
        }
        if (StringUtils.isEmpty(coordinate)) {
            return;
        }
        animateCameraWithLocation(coordinate,false, addZoom);
        // Raising the marker again keeps it above overlays drawn since it was added.
        if (centerMarker != null) {
            centerMarker.setToTop();
        }
    }

    /**
     * 处理开放区域 围栏实现
     */
    public void dealOpenedDepartArea(ServiceScope serviceScope, boolean changeDepartArea) {
        if (serviceScope == null)
            return;


        int bottomMargin;

        // Bounds use each fence's pointList only, so a circle fence adds whatever points it lists,
        // not its center or radius.
        List<LatLng> boundLatLngList = new ArrayList<>();
        for (ServiceScope.FencesBean feneBean : serviceScope.fences) {
            for (String pt : feneBean.pointList) {
                boundLatLngList.add(MapUtils.parseLatLng(pt));
            }
        }
        // Fences are drawn only on a change or while mapSuccess is false; otherwise only the
        // camera is refitted, so repeated calls don't stack duplicate overlays.
        if (changeDepartArea || !mapSuccess) {
            addOneFenceMapInfo(serviceScope.fences);
        }


        // Fixed 15 dp bottom margin, converted to pixels for animateCameraWithBounds.
        bottomMargin = CommonUtils.dpToPxInt(mContext, 15);


        // LatLngBounds needs at least one point, so the fitted move runs only when some fence
        // lists points.
        if (boundLatLngList.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : boundLatLngList) {
                builder.include(latLng);
            }
            animateCameraWithBounds(builder.build(), bottomMargin);
        } else {//没有围栏信息
            animateCameraWithLocation("", true);
        }
    }


    /**
     *
     * @param mapViewId 地图id
     */
    public AMap initMap(@IdRes int mapViewId) {
        // Returns null when there is no activity or no MapFragment with this id in the activity's
        // platform fragment manager, and the helper then stays unusable.
        if (mContext == null) {
            return null;
        }
        mMapView = (MapFragment) mContext.getFragmentManager().findFragmentById(mapViewId);
        if (mMapView == null) {
            return null;
        }
        aMap = mMapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setGestureScaleByMapCenter(true);// 从屏幕中心放大还是地图中心放大
        uiSettings.setZoomControlsEnabled(false); //隐藏缩放按钮
        // A negative bottom margin moves the logo past the visible bottom edge.
        uiSettings.setLogoBottomMargin(-55);    //隐藏地图logo
        return aMap;
    }

    /**
     * Kept so animateCameraWithLocation can put it back after replacing it for a move.
     */
    private AMap.OnCameraChangeListener cameraChangeListener;

    public void setOnCameraChangeListener(AMap.OnCameraChangeListener changeListener) {
        this.cameraChangeListener = changeListener;
        // Before initMap the listener is only stored; it reaches the map at the next delayed
        // restore in animateCameraWithLocation.
        if (this.aMap != null) {
            aMap.setOnCameraChangeListener(changeListener);
        }
    }

    /**
     * 设置 显示 中心位置 ,屏蔽回调
     *
     * @param coordinate
     * @param isZoomCenter
     */
    public void animateCameraWithLocation(String coordinate, boolean isZoomCenter,boolean hasListener) {
        if (aMap == null) {
            return;
        }
        try {

            // A no-op listener replaces the caller's so this programmatic move doesn't fire their
            // callbacks.
            if (!hasListener) {
                //先屏蔽 回调 再移动
                aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {

                    }
                });
            }

            LatLng latLng = MapUtils.parseLatLng(coordinate);

            CameraUpdate cameraUpdate;
            // true jumps to zoom 16 on the point; false pans at the current zoom.
            if (isZoomCenter) {
                cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 16f));
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            }
            aMap.moveCamera(cameraUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //恢复 回调
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (aMap == null) {
                return;
            }
            if (cameraChangeListener != null) {
                aMap.setOnCameraChangeListener(cameraChangeListener);
            }
        }, 500);
    }

    /**
     * 处理开放区域 围栏实现
     */
    public void dealOpenedDepartArea(ServiceScope serviceScope, boolean changeDepartArea, int bottomMargin) {
        if (serviceScope == null)
            return;
        List<LatLng> boundLatLngList = new ArrayList<>();
        for (ServiceScope.FencesBean feneBean : serviceScope.fences) {
            for (String pt : feneBean.pointList) {
                boundLatLngList.add(MapUtils.parseLatLng(pt));
            }
        }
        if (changeDepartArea || !mapSuccess) {
            addOneFenceMapInfo(serviceScope.fences);
        }
        // bottomMargin arrives in dp and is reused for the pixel value, so 15 gives the same fit
        // as the two-argument overload.
        bottomMargin = CommonUtils.dpToPxInt(mContext, bottomMargin);

        if (boundLatLngList.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : boundLatLngList) {
                builder.include(latLng);
            }
            animateCameraWithBounds(builder.build(), bottomMargin);
        } else {//没有围栏信息
            animateCameraWithLocation("", true);
        }
    }
}
