/*
 * Draws a driving route from an AMap DrivePath onto the map. draw() builds a plain polyline from
 * the start point through every step's points to the end point, puts a marker at the first point
 * of each step and adds way-point markers. It then draws either a traffic-colored polyline,
 * colored segment by segment, or the plain one. Polylines go through the inherited addPolyline and
 * step markers through addMarker, so the base class's clear, setVisible2 and zoomToSpan act on
 * them; way-point markers are kept in their own list, which this class's clear removes. Set the
 * line width and the traffic switch before calling draw().
 */
package app.map.route;

import android.content.Context;
import android.graphics.Color;

import amap.MapUtils;

import cn.ralledor.phone.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteOverlay extends RouteOverlay {

    private DrivePath drivePath;

    private List<LatLonPoint> wayPoints;

    /**
     * Holds only the way-point markers. They are added straight to the map rather than through
     * addMarker, so the base marker list and setVisible2 never see them.
     */
    private List<Marker> stepMarkers = new ArrayList<>();

    /**
     * Visibility given to each way-point marker when it is created; nothing in this class changes
     * it after construction.
     */
    private boolean showMarkers = true;

    /**
     * When true and the path has traffic sections, draw() shows the traffic-colored line instead
     * of the plain one.
     */
    private boolean trafficEnabled = true;

    /**
     * Traffic sections of all steps, in step order, rebuilt on every draw().
     */
    private List<TMC> tmcList;

    private List<LatLng> routePoints;

    private PolylineOptions trafficPolyline;

    private PolylineOptions routePolyline;

    /**
     * Overrides the base width of 13; a value of 0 makes draw() return without drawing anything.
     */
    private float lineWidth = 25;

    private Context context2;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath drivePath,
                             LatLonPoint startPoint, LatLonPoint endPoint, List<LatLonPoint> wayPoints) {
        super(context);
        this.context2 = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        // Start and end are stored as map LatLng because the polylines and zoomToSpan work with
        // that type.
        this.startPoint = MapUtils.toLatLng(startPoint);
        this.endPoint = MapUtils.toLatLng(endPoint);
        this.wayPoints = wayPoints;
    }

    /**
     * 添加路线节点
     */
    private void addStepMarker(DriveStep step, LatLng position) {
        // Step markers go through addMarker, so they are tracked in the inherited list and follow
        // the current visible flag; they reuse the start icon.
        addMarker(new MarkerOptions()
                .position(position)
                .title("" + step.getAction() + "" + step.getRoad())
                .snippet(step.getInstruction()).visible(visible).anchor(0.5f, 0.5f)
                .icon(getStartIcon()));
    }

    /**
     * 添加途经点
     */
    private void addWayPointMarkers() {
        if (wayPoints == null || wayPoints.size() <= 0) {
            return;
        }
        for (int i = 0; i < wayPoints.size(); i++) {
            LatLonPoint latLonPoint = wayPoints.get(i);
            if (latLonPoint != null) {
                // Null entries are skipped; each marker gets an empty title.
                Marker m = aMap.addMarker((new MarkerOptions()).position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())).visible(showMarkers).icon(getWayPointIcon()).title(""));
                stepMarkers.add(m);
            }
        }
    }

    /**
     * 添加交通拥堵 polyline
     */
    private void addTrafficPolyline(List<TMC> tmcSection) {
        if (aMap == null) {
            return;
        }
        // With no traffic sections the traffic polyline is left unchanged, which is why draw()
        // only calls this with a non-empty list.
        if (tmcSection != null && tmcSection.size() > 0) {
            trafficPolyline = null;
            trafficPolyline = new PolylineOptions();
            trafficPolyline.width(getLineWidth());
            List<Integer> colorList = new ArrayList<Integer>();

            // The line begins at the route start and then the first point of the first section;
            // that gap gets the plain drive color, and each later color belongs to the segment
            // that ends at the point added with it.
            trafficPolyline.add(startPoint);
            trafficPolyline.add(MapUtils.toLatLng(tmcSection.get(0).getPolyline().get(0)));
            colorList.add(getDriveColor());
            for (int i = 0; i < tmcSection.size(); i++) {
                TMC tmc = tmcSection.get(i);
                int color = getTrafficColor(tmc.getStatus());

                List<LatLonPoint> tmclatlonpoints = tmc.getPolyline();
                // Index 0 of each section is skipped, so a section adds one point and one color
                // for each remaining point. Example: sections of 3 and 2 points give the points
                // start, a0, a1, a2, b1, end (6) and the colors drive, A, A, B, drive (5), one per
                // segment.
                for (int j = 1; j < tmclatlonpoints.size(); j++) {
                    LatLng latlng = MapUtils.toLatLng(tmclatlonpoints.get(j));
                    trafficPolyline.add(latlng);
                    colorList.add(color);
                }
            }
            // The closing segment to the route end also uses the plain drive color, which keeps
            // the colors one fewer than the points.
            trafficPolyline.add(endPoint);
            colorList.add(getDriveColor());
            trafficPolyline.colorValues(colorList);
        }
    }

    /**
     * 得到途经点的图标
     */
    private BitmapDescriptor getWayPointIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ht_map_ydtb);

    }

    /**
     * 获取交通拥堵颜色
     */
    private int getTrafficColor(String status) {
        if (status.equals("")) {
            return Color.GREEN;
        } else if (status.equals("")) {
            return Color.YELLOW;
        } else if(status.equals("")) {
            return Color.RED;
        } else if(status.equals("")) {
            return Color.parseColor("");
        } else {
            return Color.parseColor("");
        }
    }

    /**
     * 创建路线 PolylineOptions，不显示交通路况
     */
    private void buildRoutePolyline() {
        // A fresh PolylineOptions on every draw(), so a second draw() does not append to the
        // points of the first.
        routePolyline = null;
        routePolyline = new PolylineOptions();
        routePolyline.color(getDriveColor()).width(getLineWidth());
    }


    /**
     * 绘制路线，不显示交通路况
     */
    private void drawRoute() {
        addPolyline(routePolyline);
    }

    /**
     * 绘制路线，显示交通路况
     */
    private void drawTrafficRoute() {
        addPolyline(trafficPolyline);
    }

    /**
     * 获取线的宽度
     */
    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 清除地图数据
     */
    @Override
    public void clear() {
        try {
            super.clear();
            // Way-point markers are removed here because the base clear only knows its own marker
            // list.
            if (stepMarkers != null && stepMarkers.size() > 0) {
                for (int i = 0; i < stepMarkers.size(); i++) {
                    stepMarkers.get(i).remove();
                }
                stepMarkers.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制驾车路线
     */
    public  void draw() {
        // Built before the checks below, so routePolyline exists even when draw() returns early.
        buildRoutePolyline();
        try {
            if (aMap == null) {
                return;
            }
            // Zero width or a missing path means nothing is drawn.
            if (lineWidth == 0 || drivePath == null) {
                return;
            }

            routePoints = new ArrayList<>();
            tmcList = new ArrayList<>();
            List<DriveStep> drivePaths = drivePath.getSteps();
            // The plain polyline is the start, then every point of every step in order, then the
            // end.
            routePolyline.add(startPoint);
            for (DriveStep step : drivePaths) {
                List<LatLonPoint> points = step.getPolyline();
                List<TMC> tmcs = step.getTMCs();
                tmcList.addAll(tmcs);
                // Each step marker sits at the step's first polyline point; an empty step polyline
                // throws here, and the catch below stops the whole draw.
                addStepMarker(step, toLatLng(points.get(0)));
                for (LatLonPoint point : points) {
                    routePolyline.add(toLatLng(point));
                    routePoints.add(toLatLng(point));
                }
            }
            routePolyline.add(endPoint);
            // Any start or end marker held by the base class is removed and dropped, so this
            // overlay shows no start or end marker.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }
            addWayPointMarkers();
            // Only one of the two polylines is added: the traffic line replaces the plain one
            // rather than being drawn over it.
            if (trafficEnabled && tmcList.size() > 0) {
                addTrafficPolyline(tmcList);
                drawTrafficRoute();
            } else {
                drawRoute();
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }
    /**
     * Read by getLineWidth when the polylines are built, so a new width takes effect on the next
     * draw().
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
