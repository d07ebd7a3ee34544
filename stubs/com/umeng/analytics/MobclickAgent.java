// Stand-in for Umeng's analytics agent (MobclickAgent). Analytics are not sent anywhere here:
// an event is only written to the log. (The served umeng common 9.8.9 AAR holds classes that
// fail the JVM's bytecode verifier, e.g. com.umeng.commonsdk.statistics.noise.ABTest, which
// also breaks Surefire's scan of the class path.)
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }
}
