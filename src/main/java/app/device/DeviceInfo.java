/*
 * Static helpers that read device facts from Build, Runtime, system services and the PATH
 * variable, and show a toast through the context held by AppContextHolder. getSimOperatorType
 * first requires isMobileNetworkAvailable, and getCarrierName maps its result to a label, so the
 * carrier label depends on a mobile network being reported. A missing system service makes a
 * method return a neutral value such as -1, false, an empty string or a zeroed array instead of
 * throwing.
 */
package app.device;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;

import app.AppContextHolder;

public class DeviceInfo {
    public static String getSupportedAbis() {
        // Each ABI is followed by a comma, so the result keeps a trailing one: ABIs x and y give
        // "x,y,".
        StringBuilder sb = new StringBuilder();
        for (String abi : Build.SUPPORTED_ABIS) {
            sb.append(abi);
            sb.append(',');
        }
        return sb.toString();
    }

    public static float getMaxMemoryMb() {
        // Both divisions are on long values before the cast, so fractions are dropped: 200,000,000
        // bytes become 195312 KB, then 190 MB, returned as 190.0.
        return (float) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getSimOperatorType(@NonNull Context context) {
        // Returns -1 when no mobile network is reported or the telephony service is missing, 1, 2
        // or 3 for the operator codes in the groups below, and 0 for any other code, including
        // null.
        if (!isMobileNetworkAvailable(context)) {
            return -1;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return -1;
        }
        String simOperator = telephonyManager.getSimOperator();
        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
            return 2;
        }
        if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)) {
            return 1;
        }
        if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
            return 3;
        }
        return 0;
    }

    public static String getCarrierName(@NonNull Context context) {
        int simOperatorType = getSimOperatorType(context);
        // -1 reaches the last return; otherwise 1 returns at the outer level, 2 at the middle
        // level and 3 in the ternary, whose other arm also covers 0.
        if (simOperatorType != -1) {
            if (simOperatorType != 1) {
                if (simOperatorType != 2) {
                    return simOperatorType != 3 ? "未知" : "电信";
                }
                return "联通";
            }
            return "移动";
        }
        return "无效";
    }

    public static int[] getScreenSize(@NonNull Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getWifiSsid(@NonNull Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            String ssid = connectionInfo.getSSID();
            // Only a value wrapped in double quotes and longer than two characters is returned,
            // without the quotes: "\"home\"" gives home; anything else falls through to the empty
            // string.
            if (ssid.length() > 2 && ssid.charAt(0) == '\"' && ssid.charAt(ssid.length() - 1) == '\"') {
                return ssid.substring(1, ssid.length() - 1);
            }
        }
        return "";
    }

    public static int[] getWifiSignal(@NonNull Context context) {
        // Slot 0 holds the signal level and slot 1 the link speed in Mbps; both stay 0 when there
        // is no Wi-Fi service or no BSSID.
        int[] signal = new int[2];
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return signal;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo.getBSSID() != null) {
            // calculateSignalLevel spreads the RSSI over 100 levels, so the level ranges from 0 to
            // 99.
            signal[0] = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 100);
            signal[1] = connectionInfo.getLinkSpeed();
        }
        return signal;
    }

    public static boolean isDebuggable(Application application) {
        // A null application is reported as not debuggable.
        if (application == null) {
            return false;
        }
        try {
            // An exception while reading counts as not debuggable.
            if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    public static boolean isMobileNetworkAvailable(@NonNull Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // isAvailable reports that a connection is possible, not that one is active.
        if (connectivityManager == null || (networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }

    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Returns true as soon as any network reports CONNECTED; a null or empty list gives false.
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null && allNetworkInfo.length > 0) {
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    // Looks for an executable "su" in any PATH directory.
    public static boolean isRooted() {
        String path = System.getenv("PATH");
        // An unset or empty PATH gives false without any file checks.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        for (String dir : path.split(":")) {
            // Joins directory and su with exactly one slash: /system/bin gives /system/bin/su and
            // /sbin/ gives /sbin/su; only an existing, executable, non-directory file counts.
            File file = new File(dir + (dir.endsWith("/") ? "su" : "/su"));
            if (file.exists() && !file.isDirectory() && file.canExecute()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiAvailable(@NonNull Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mirrors the mobile check for TYPE_WIFI: false with no service or no Wi-Fi NetworkInfo,
        // else its isAvailable result.
        if (connectivityManager == null || (networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }

    public static void showToast(String text) {
        // Does nothing when AppContextHolder has no context or the text is null or empty;
        // otherwise shows a long toast on that context.
        if (AppContextHolder.getContext() == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
