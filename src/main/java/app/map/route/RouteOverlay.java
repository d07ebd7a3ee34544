/*
 * Base for route overlays: it holds the map, the markers and polylines that subclasses add, the
 * start and end points, and the visibility flag for new markers. Subclasses set aMap and the start
 * and end points, then add through addMarker and addPolyline so that clear, clearMarkers,
 * setVisible2 and zoomToSpan can act on everything they drew. Icons, colors and line width come
 * from getters that subclasses can override.
 */
package app.map.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.ralledor.phone.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private Context context;
    /**
     * Not set by this class; each subclass assigns it in its constructor, and addMarker and
     * addPolyline need it to be non-null.
     */
    protected AMap aMap;
    /**
     * Markers added through addMarker; clear, clearMarkers and setVisible2 iterate this list.
     */
    protected List<Marker> markers = new ArrayList<>();
    protected List<Polyline> polylines = new ArrayList<>();
    /**
     * Visibility that subclasses apply when they create step markers; setVisible2 updates it
     * together with the existing markers.
     */
    protected boolean visible = true;
    protected Marker startMarker;
    protected Marker endMarker;
    // 路线起点
    protected LatLng startPoint;
    //终点
    protected LatLng endPoint;

    public RouteOverlay( Context context) {
        this.context = context;
    }

    /**
     * 添加Marker 到地图绘制
     */
    protected void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        // Only a non-null marker returned by the map is kept, so the list holds only markers that
        // were actually added.
        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    /**
     * 添加polyline 到地图绘制
     */
    protected void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        // Same rule as addMarker: only polylines the map returned are tracked, and zoomToSpan
        // reads their points.
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * 回收图片
     */
    private void recycleBitmaps() {
        // Each bitmap is recycled once and then set to null, so calling this again does nothing.
        if (startBitmap != null) {
            startBitmap.recycle();
            startBitmap = null;
        }
        if (endBitmap != null) {
            endBitmap.recycle();
            endBitmap = null;
        }
        if (wayPointBitmap != null) {
            wayPointBitmap.recycle();
            wayPointBitmap = null;
        }

        if (trafficBitmap != null) {
            trafficBitmap.recycle();
            trafficBitmap = null;
        }
        if (lineBitmap != null) {
            lineBitmap.recycle();
            lineBitmap = null;
        }
    }

    private Bitmap startBitmap, endBitmap, wayPointBitmap,trafficBitmap,lineBitmap;

    /**
     * 获取路线的起始点marker覆盖物
     */
    protected BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ht_map_qi);//自己提供的图标
    }

    /**
     * 驾车路线颜色
     */
    protected int getDriveColor() {
        return Color.parseColor("");
    }

    /**
     * 获取路线的终点marker覆盖物
     */
    protected BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ht_map_end);//自己提供的图标
    }

    /**
     * 行走路线颜色
     */
    protected int getWalkColor() {
        return Color.parseColor("");
    }

    /**
     * 获取路线轨迹的宽度
     */
    protected float getLineWidth() {
        // Default width, used by WalkRouteOverlay; DriveRouteOverlay overrides it.
        return 13f;
    }

    /**
     * 去掉线和点
     */
    public void clear() {
        // Removes the start and end markers, every tracked marker and every tracked polyline, then
        // recycles the bitmaps.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }

        for (Marker marker : markers) {
            marker.remove();
        }

        for (Polyline line : polylines) {
            line.remove();
        }
        this.recycleBitmaps();

    }

    /**
     * 去掉所有点，保留线
     */
    public void clearMarkers() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        // Polylines are left on the map; only markers are removed.
        for (Marker marker : markers) {
            marker.remove();
        }

    }
    /**
     * 设置路线节点 Marker 是否显示
     */
    public void setVisible2(boolean visible) {
        try {
            this.visible = visible;
            // Only markers in this list change; markers kept elsewhere, such as the drive
            // overlay's way-point markers, keep their visibility.
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the camera so that the start, the end and every drawn line of the route are on screen.
     */
    public void zoomToSpan() {
        // Without both end points or a map there is nothing to frame, so the camera stays where it
        // is.
        if (startPoint == null || endPoint == null || aMap == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        for (Polyline line : polylines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        // The padding argument of 50 keeps the bounds that many pixels inside the map edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * The same as setVisible2; the driver GPS screen calls it under this name.
     */
    public void setNodeIconVisible(boolean visible) {
        setVisible2(visible);
    }
}
