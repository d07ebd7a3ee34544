// Part of the plain stand-in for the Shanhu (coral) ad service that this SDK wraps: there is no
// service to start, so init answers false and no ad is ever shown.
package com.sydedex.sdk.ad;

import android.content.Context;

public class ShanhuSdk {
    public static Object init(Context context, boolean debug) {
        return Boolean.FALSE;
    }
}
