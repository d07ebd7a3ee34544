/*
 * Static helpers that gather device and environment details: OS and build strings, Android ID,
 * telephony identifiers, MAC address, serial, a persisted UUID, the WebView user agent, public IP
 * and last location. Most methods catch their exceptions and return a fallback such as an empty
 * string, "1" or a fixed placeholder, so callers seldom get an exception. Values that are slow or
 * need setup are cached in MyApplication's config store under the SAVEKEY_* keys and read back
 * later. The user agent and location are stored only through initWebUserAgent and
 * saveLastLocation, and getPublicIp refreshes its cache in the background.
 */
package com.ad.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.BackgroundExecutor;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.WebViewHolder;

import com.ad.imb.bean.ImbDeviceGeoBean;
import com.amap.api.location.AMapLocation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MobileInfoUtil {
    /**
     * Keys in the MyApplication config store for values kept between runs.
     */
    private static final String SAVEKEY_LASTLOCATION = "lastlocation";
    private static final String SAVEKEY_UA_WEBVIEW = "WEBVIEW_UA";
    private static final String SAVEKEY_LASTIP = "lastip";
    
    /**
     * 最近一次后台获取到的公网IP
     */
    public static String lastIp = "";
    public static String getOsName(){
        return "Android";
    }
    public static String getAndroidId(Context context) {
        String id = "";
        try {
            // Any exception leaves the empty string in place.
            id = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return id;
    }

    public static String getIMSI(Activity context) {
        String ret = "";
        try {
            // The result is the operator name from NetUtils, or "" if that call throws.
            ret = NetUtils.getOperatorName(context);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 获取手机型号名
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前设备的系统语言
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取当前系统上的语言列表(Locale列表)
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取设备厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取Imei
     */
    @SuppressLint("MissingPermission")
    public static String getImeiOrMeid(Context context) {
        String value = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A device ID is read only below Android Q and only with READ_PHONE_STATE granted; in
            // every other case the value stays empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    value = tm.getDeviceId();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(value)) {
            // "1" stands in for an empty or unavailable identifier, so the result is never empty.
            value = "1";
        }
        return value;
    }

    /**
     * 先返回已保存的公网IP，同时在后台重新获取并保存
     * @return
     */
    public static String getPublicIp() {
        // The in-memory value is tried first and then the persisted one, so the caller gets
        // whatever an earlier fetch saved without waiting for the network.
        String savedIp = lastIp;
        if (StringUtils.isEmpty(savedIp)) {
            savedIp = MyApplication.getConfig().getString(SAVEKEY_LASTIP, "");
        }
        try {
            // Each call submits another fetch, and only a non-empty result overwrites the memory
            // and config copies, so a failed lookup keeps the old IP.
            BackgroundExecutor.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    String ip = IPutils.getNetIp();
                    //保存IP到本地
                    if(StringUtils.isNotEmpty(ip)){
                        lastIp = ip;
                        MyApplication.getConfig().setString(SAVEKEY_LASTIP, ip);
                    }
                }
            });
        } catch (Exception e) {
        }
        // With nothing cached yet, for example on the first call of a fresh install, a fixed
        // default string is returned.
        return StringUtils.isEmpty(savedIp) ? "203.0.113.10" : savedIp;
    }


    /**
     * 获取MAC地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        // The read method depends on the API level: below M through WifiManager, from M up to N
        // from the sysfs file, and from N on from the network interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getMacDefault(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return getMacFromWlan();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getMacFromHardware();
        }
        return getMacDefault(context);
    }

    /**
     * Android 6.0之前获取mac地址
     *
     * @param context
     * @return
     */
    private static String getMacDefault(Context context) {
        // The placeholder is returned for a null context or when there is no WifiManager, while a
        // null connection info returns null.
        String mac = "02:00:00:00:00:00";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }

        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }

        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Android 6.0（包括） - Android 7.0（不包括）mac地址
     *
     * @return
     */
    private static String getMacFromWlan() {
        String macSerial = "02:00:00:00:00:00";
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            // The first line of the file is returned as it is, and it is null if the file is
            // empty; when the file cannot be read the placeholder is kept.
            macSerial = reader.readLine();
        } catch (IOException ex) {
        }
        return macSerial;
    }

    /**
     * Android 7.0之后获取Mac地址
     * 遍历循环所有的网络接口，找到接口是 wlan0
     *
     * @return
     */
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                // If wlan0 exists but has no hardware address, the result is an empty string
                // rather than the placeholder.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is written as two hex digits and a colon, and Formatter treats a
                    // negative byte as unsigned, so bytes {0x0A, (byte)0xAB} give "0A:AB:", and
                    // the trailing colon is then removed to leave "0A:AB".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {

        }
        // The placeholder is returned when no wlan0 interface is found or when enumerating the
        // interfaces throws.
        return "02:00:00:00:00:00";
    }

    /**
     * 获取序列号
     *
     * @param context
     * @return
     */
    public static String getSerial(Context context) {
        String serial = "";

        try {
            // On Android O through P, Build.getSerial needs READ_PHONE_STATE, so the result stays
            // empty without it; every other level reads Build.SERIAL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
                }
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    /**
     * 获取设备识别符，使用本地保存的UUID
     *
     * @param context
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        if (context == null) {
            context = MyApplication.getInstance();
        }
        // device_id starts as null, so the result always comes from getUUID.
        String device_id = null;

        if (StringUtils.isEmpty(device_id)) {
            device_id = getUUID();
        }
        return device_id;
    }

    public static String getUUID() {
        String uuid = MyApplication.getConfig().getString("DeviceId", "");
        // A random UUID is created and stored only when none is saved yet, so later calls return
        // the same value until the config store is cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            MyApplication.getConfig().setString("DeviceId", uuid);
        }
        return uuid;
    }

    /**
     * 获取webview UserAgent
     *
     * @return
     */
    public static String getWebUserAgent() {
        // This stays empty until initWebUserAgent has stored a non-empty value.
        return MyApplication.getConfig().getString(SAVEKEY_UA_WEBVIEW, "");
    }

    public static void initWebUserAgent() {
        try {
            // The UA is read from the shared WebView in WebViewHolder, and any failure leaves the
            // value stored earlier unchanged.
            String ua = WebViewHolder.getWebView().getSettings().getUserAgentString();
            if (StringUtils.isNotEmpty(ua)) {
                MyApplication.getConfig().setString(SAVEKEY_UA_WEBVIEW, ua);
            }
        } catch (Exception e) {
        }

    }
    public static void saveLastLocation(AMapLocation location) {
        if (location == null) {
            return;
        }
        try {
            ImbDeviceGeoBean bean = new ImbDeviceGeoBean();
            // Each coordinate is parsed as a float from its decimal string, so it keeps only float
            // precision.
            bean.lat = Float.valueOf(String.valueOf(location.getLatitude()));
            bean.lon = Float.valueOf(String.valueOf(location.getLongitude()));
            bean.accu = location.getAccuracy();
            // The location is saved as JSON, which getLastImbLocation parses back into the same
            // bean type.
            MyApplication.getConfig().setString(SAVEKEY_LASTLOCATION, JsonUtils.toJson(bean));
        } catch (Exception e) {
        }
    }

    /**
     * 获取最后一次经纬坐标
     *
     * @return
     */
    public static ImbDeviceGeoBean getLastImbLocation() {
        try {
            // Null is returned when nothing has been saved or when the stored JSON fails to parse.
            String json = MyApplication.getConfig().getString(SAVEKEY_LASTLOCATION, "");
            if (StringUtils.isNotEmpty(json)) {
                return JsonUtils.fromJson(json, ImbDeviceGeoBean.class);
            }
        } catch (Exception e) {
        }
        return null;

    }

}
