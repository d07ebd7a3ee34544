/*
 * Converts a latitude/longitude pair between the two coordinate systems named by the methods. The
 * two methods mirror each other: one subtracts a fixed offset before its polar correction, and the
 * other adds it back after.
 */
package amap;

import com.amap.bean.GPS;

public class CoordinateConverter {

    /**
     * Both conversions read this public mutable field, so changing it changes both results.
     */
    public static double PI = 3.141592653589793;

    public static GPS bd09ToGcj02(double lat, double lon) {

        double x = lon - 0.0065;
        double y = lat - 0.006;
        // The radius and the angle of the offset point are each nudged by a small sine or cosine
        // term of the opposite axis. Those polar values are then turned back into x and y.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI * 3000.0 / 180.0);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new GPS(gg_lat, gg_lon);
    }

    public static GPS gcj02ToBd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * PI * 3000.0 / 180.0);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new GPS(bd_lat, bd_lon);
    }
}
