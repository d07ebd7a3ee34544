// Stand-in for the Alipay SDK's network type (obfuscated com.alipay.sdk.m.u.g_2, which the
// in-tree app.sdk code calls; the served alipaysdk-android 15.8.40 holds it under other member
// names): WIFI, NONE, and a(subtype) for a mobile network's generation.
package com.alipay.sdk.m.u;

import android.telephony.TelephonyManager;

public enum g_2 {
    WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, NONE;

    public static g_2 a(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NONE;
            default:
                return MOBILE_3G;
        }
    }
}
