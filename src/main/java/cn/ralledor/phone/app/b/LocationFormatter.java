/*
 * Turns a Baidu location fix into one line of comma-joined text.
 */
package cn.ralledor.phone.app.b;

import com.baidu.location.BDLocation;

/**
 * 定位结果的文字形式，用于上报："latitude,longitude,city"。
 */
public class LocationFormatter {

    public static String format(BDLocation location) {
        // A missing fix yields an empty string instead of throwing.
        if (location == null) {
            return "";
        }
        return location.getLatitude() + "," + location.getLongitude() + "," + location.getCity();
    }
}
