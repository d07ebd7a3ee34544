// Stand-in for MapsInitializer of the AMap 3D map SDK: the privacy consent that the SDK needs
// before it starts (kept; there is nothing to start here).
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
