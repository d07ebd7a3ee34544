// Part of the plain stand-in for the Domob ad service: the show and click events of a channel ad
// go to the log only.
package com.bririvan.sdk.b;

import android.content.Context;

import com.bririvan.sdk.platform.bean.ChannelAdTracker;
import com.bririvan.sdk.util.SdkLogger;

public class AdEventReporter {
    public static void reportShow(Context context, ChannelAdTracker tracker, String tag) {
        SdkLogger.info(tag + "展示 " + tracker);
    }

    public static void reportClick(Context context, ChannelAdTracker tracker, String tag) {
        SdkLogger.info(tag + "点击 " + tracker);
    }
}
