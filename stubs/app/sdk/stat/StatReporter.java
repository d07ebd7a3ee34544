// Stand-in for the Alipay SDK's statistics reporter under a renamed package: the events go to the
// log, nothing is sent.
package app.sdk.stat;

import android.util.Log;

import app.sdk.context.SdkContext;

public class StatReporter {
    private static final String TAG = "AlipaySdkStat";

    public static void reportError(SdkContext context, String category, String name, String detail) {
        Log.w(TAG, category + " " + name + " " + detail);
    }

    public static void reportException(SdkContext context, String category, String name, Throwable e) {
        Log.w(TAG, category + " " + name, e);
    }
}
