// Stand-in for the Alipay SDK's system-information helper under a renamed package: it reads the
// active network and the Wi-Fi connection from the system services. The first argument (the SDK's
// context) is not needed.
package app.sdk.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class SystemInfoProvider {
    public static NetworkInfo getNetworkInfo(Object sdkContext, Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static WifiInfo getWifiInfo(Object sdkContext, Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
