/*
 * Supplies device details: the current locale string, a network type mapped onto g_2 constants,
 * and a lazily created shared instance that reads the Wi-Fi MAC address once, at construction. The
 * IMEI and IMSI getters return fixed strings instead of reading the device.
 */
package app.sdk;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.sdk.system.SystemInfoProvider;

public class DeviceInfo {
    public String macAddress2;
    public static DeviceInfo instance;

    public static String getLocaleString(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /** 网络类型 0 为移动网络，1 为 WiFi **/
    public static com.alipay.sdk.m.u.g_2 getNetworkType(Context context) {
        // A null NetworkInfo, a type other than 0 or 1, or any exception, including one from the
        // provider, all map to NONE.
        try {
            NetworkInfo networkInfo = SystemInfoProvider.getNetworkInfo(null, context);
            if (networkInfo != null && networkInfo.getType() == 0) {
                return com.alipay.sdk.m.u.g_2.a(networkInfo.getSubtype());
            }
            if (networkInfo != null && networkInfo.getType() == 1) {
                return com.alipay.sdk.m.u.g_2.WIFI;
            }
            return com.alipay.sdk.m.u.g_2.NONE;
        } catch (Exception e) {
            return com.alipay.sdk.m.u.g_2.NONE;
        }
    }

    /**
     * This is not synchronized, so the first context passed in builds the instance and every later
     * context is ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public DeviceInfo(Context context) {
        try {
            // A null WifiInfo raises NullPointerException, which is logged and leaves the field as
            // an empty string. Only throwables that are not Exceptions are rethrown, after the
            // field is set.
            macAddress2 = SystemInfoProvider.getWifiInfo(null, context).getMacAddress();
            if (TextUtils.isEmpty(macAddress2)) {
                macAddress2 = "";
            }
        } catch (Exception e) {
            SdkLog.logException(e);
            if (TextUtils.isEmpty(macAddress2)) {
                macAddress2 = "";
            }
        } catch (Throwable th) {
            if (TextUtils.isEmpty(macAddress2)) {
                macAddress2 = "";
            }
            throw th;
        }
    }

    public String getMacAddress2() {
        return macAddress2;
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getImsi() {
        return "000000000000000";
    }
}
