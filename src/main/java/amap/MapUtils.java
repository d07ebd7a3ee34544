/*
 * Static helpers around the map SDK and the last fix kept in GlobalState.location. Getters read
 * that fix and return text, or null when there is no fix. Parsers turn "lat,lng" strings into
 * LatLng or SwLocation values. Factories build SDK clients from the application context and return
 * null on any exception, and the route and map helpers attach listeners to those clients. Callers
 * of the factories and route helpers must allow for null or for a listener that is never called.
 */
package amap;

import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.SwLocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.trace.LBSTraceClient;

import java.math.BigDecimal;

import session.GlobalState;

public class MapUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Without a stored fix it returns a fixed default coordinate rather than null, so callers
     * cannot tell the two cases apart.
     */
    public static LatLng getCurrentLatLng() {
        if (GlobalState.location != null) {
            return new LatLng(GlobalState.location.getLatitude(), GlobalState.location.getLongitude());
        }
        return new LatLng(39.904172, 116.407417);
    }

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Splits on commas, reading part 0 as latitude and part 1 as longitude and ignoring the rest:
     * "39.9,116.4" gives LatLng(39.9, 116.4). A single part leaves location null, and the
     * resulting NullPointerException is caught and turned into null, as is a NumberFormatException
     * from non-numeric text.
     */
    public static LatLng parseLatLng(String rawValue) {
        if (isBlank(rawValue)) {
            return null;
        }
        try {
            String[] locArray = rawValue.split(",");
            SwLocation location = null;
            if (null != locArray && locArray.length >= 2) {
                location = new SwLocation();
                location.lat = locArray[0];
                location.lng = locArray[1];
            }
            return new LatLng(
                    Double.valueOf(location.lat),
                    Double.valueOf(location.lng));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null in either argument yields an empty string, not null; otherwise the pair is
     * concatenated, so 1.5 and 2 give "1.5,2".
     */
    public static String joinCoords(Object first, Object second) {
        if (first == null || second == null) {
            return "";
        }
        return first + "," + second;
    }

    public static String getCurrentCity() {
        return hasCity() ? GlobalState.location.getCity() : null;
    }

    public static String getLatitudeText() {
        AMapLocation location = GlobalState.location;
        return location != null
                ? String.valueOf(location.getLatitude())
                : null;
    }

    public static String getLongitudeText() {
        AMapLocation location = GlobalState.location;
        return location != null
                ? String.valueOf(location.getLongitude())
                : null;
    }

    /**
     * Latitude comes first here; getLngLatText gives the same pair with longitude first, so pick
     * the one the receiver expects.
     */
    public static String getLatLngText() {
        AMapLocation location = GlobalState.location;
        return location != null
                ? joinCoords(location.getLatitude(), GlobalState.location.getLongitude())
                : null;
    }

    public static String getLngLatText() {
        AMapLocation location = GlobalState.location;
        return location != null
                ? joinCoords(location.getLongitude(), GlobalState.location.getLatitude())
                : null;
    }


    /**
     * Passes the application context rather than the given one. Any constructor exception is
     * printed and turned into null, which LocationHelper checks for.
     */
    public static AMapLocationClient createLocationClient(Context context) {
        try {
            return new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static LBSTraceClient createTraceClient(Context context) {
        try {
            return LBSTraceClient.getInstance(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DistrictSearch createDistrictSearch(Context context) {
        try {
            return new DistrictSearch(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RouteSearch createRouteSearch(Context context) {
        try {
            return new RouteSearch(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * The BigDecimal is built from the exact binary value of the double and then rounded half-up
     * to six decimals: 1.23456789 becomes 1.234568.
     */
    public static double roundSix(double value) {
        return new BigDecimal(value)
                .setScale(6, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public static boolean hasCity() {
        AMapLocation location = GlobalState.location;
        return location != null
                && StringUtils.isNotEmpty(location.getCity());
    }

    /**
     * Copies the platform Location and fills city, province and address from its extras under
     * those keys. Null extras cause an exception that is caught, so the method then returns null.
     */
    public static AMapLocation toAMapLocation(Location location) {
        try {
            AMapLocation amapLocation = new AMapLocation(location);
            BaseBundle b = location.getExtras();
            amapLocation.setCity(b.getString("City"));
            amapLocation.setProvince(b.getString("Province"));
            amapLocation.setAddress(b.getString("Address"));
            // A fix at exactly zero on both axes is replaced by a fixed city and coordinate.
            if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                amapLocation.setCity("北京市");
                amapLocation.setLatitude(39.909187);
                amapLocation.setLongitude(116.397451);
            }
            return amapLocation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void driveRoute(
            Context context,
            RouteSearch.DriveRouteQuery driveRouteQuery,
            RouteSearch.OnRouteSearchListener listener) {
        // A new RouteSearch is made per call. If it cannot be created the method returns without
        // ever calling the listener.
        RouteSearch routeSearch = createRouteSearch(context);
        if (null == routeSearch) {
            return;
        }
        routeSearch.setRouteSearchListener(listener);
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    public static void walkRoute(
            Context context,
            RouteSearch.WalkRouteQuery walkRouteQuery,
            RouteSearch.OnRouteSearchListener listener) {
        // Same rule as driveRoute: a failed RouteSearch means the listener never hears back.
        RouteSearch routeSearch = createRouteSearch(context);
        if (null == routeSearch ) {
            return;
        }
        routeSearch.setRouteSearchListener(listener);
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }


    public static void enableLocationTracking(AMap aMap, AMap.OnMyLocationChangeListener listener) {
        if (null == aMap) {
            return;
        }
        BitmapDescriptor myLocationIcon =
                BitmapDescriptorFactory.fromResource(R.drawable.my_location);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(myLocationIcon);
        // Stroke and fill colour 0 are fully transparent in ARGB, so only the icon is drawn,
        // refreshed every 5000 ms.
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        // A null listener leaves any listener set earlier on the map in place.
        if (null != listener) {
            aMap.setOnMyLocationChangeListener(listener);
        }
        // Tracking is switched on only after the style has been applied.
        aMap.setMyLocationEnabled(true);
    }

    public static void disableLocationTracking(AMap aMap) {
        if (null == aMap) {
            return;
        }
        aMap.setMyLocationEnabled(false);
    }

    /**
     * Unlike parseLatLng, it keeps both parts as unparsed text, so non-numeric input is not
     * rejected here; fewer than two parts gives null.
     */
    public static SwLocation parseSwLocation(String rawValue) {
        if (isBlank(rawValue)) {
            return null;
        }
        try {
            String[] locArray = rawValue.split(",");
            if (null != locArray && locArray.length >= 2) {
                SwLocation location = new SwLocation();
                location.lat = locArray[0];
                location.lng = locArray[1];
                return location;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The same as getCurrentCity; the train station screen reads it under this name.
     */
    public static String getLocCity() {
        return getCurrentCity();
    }

    /**
     * The same as getLngLatText; the train station screen reads it under this name.
     */
    public static String getLoclonLatString() {
        return getLngLatText();
    }
}
