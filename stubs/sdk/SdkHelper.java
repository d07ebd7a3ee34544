// Stand-in for the event-tracking SDK that the application starts in initTracker, which no
// registry serves. Events go to the log; no overlay is shown.
package sdk;

import android.content.Context;
import android.util.Log;

public class SdkHelper {
    private static final String TAG = "Tracker";

    public static void init(Context context) {
    }

    /** The layout of the tracker's overlay, which this stand-in does not show. */
    public static void setLayout(int layoutId) {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
