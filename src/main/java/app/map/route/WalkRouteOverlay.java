/*
 * Draws a walking route from an AMap WalkPath. draw() builds one polyline from the start point
 * through every step's points to the end point, and adds a marker at the first point of each step.
 * Both go through the base class, so clear and zoomToSpan cover them. Call draw() after the
 * constructor has set the map and the points.
 */
package app.map.route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {

    private WalkPath walkPath;
    private PolylineOptions walkPolyline;
    /**
     * Filled from getEndIcon on the first buildPolyline and then reused for every step marker.
     */
    private BitmapDescriptor markerIcon = null;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath,
                            LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context);
        this.aMap = aMap;
        this.walkPath = walkPath;
        this.startPoint = RouteCoordUtils.toLatLng(startPoint);
        this.endPoint = RouteCoordUtils.toLatLng(endPoint);
    }

    /**
     * 添加路线
     */
    private void addStepPolyline(WalkStep walkStep) {
        // Appends all of the step's points in order, converted to LatLng.
        walkPolyline.addAll(RouteCoordUtils.toLatLngList(walkStep.getPolyline()));
    }

    /**
     * 添加路线节点
     */
    private void addStepMarker(WalkStep walkStep, LatLng position) {
        addMarker(new MarkerOptions()
                .position(position)
                .title("" + walkStep.getAction() + "" + walkStep.getRoad())
                .snippet(walkStep.getInstruction()).visible(visible)
                .anchor(0.5f, 0.5f)
                .icon(markerIcon));
    }

    /**
     * 创建步行路线 PolylineOptions
     */
    private void buildPolyline() {
        if (markerIcon == null) {
            markerIcon = getEndIcon();
        }
        walkPolyline = null;
        // New options on each draw(), so repeated draws do not pile up points.
        walkPolyline = new PolylineOptions();
        walkPolyline.color(getWalkColor()).width(getLineWidth());
    }

    /**
     * 绘制步行路线
     */
    private void drawPolyline() {
        addPolyline(walkPolyline);
    }

    public  void draw() {
        buildPolyline();
        try {
            // walkPath and aMap are not checked for null. Any exception, such as from an empty
            // step polyline, is printed and stops drawing: markers already added stay, and the
            // line is not drawn.
            List<WalkStep> walkPaths = walkPath.getSteps();
            walkPolyline.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep step = walkPaths.get(i);
                addStepMarker(step, RouteCoordUtils.toLatLng(step.getPolyline().get(0)));
                addStepPolyline(step);
            }
            walkPolyline.add(endPoint);
            drawPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
