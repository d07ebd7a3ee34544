// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay.core;

import android.content.Context;
import android.util.Log;

public class WePaySdk {
    public static int screenHeight;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void trackEvent(String event) {
        Log.d("WePaySdk", "event " + event);
    }
}
