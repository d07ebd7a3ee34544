/*
 * Writes to android.util.Log through a level gate: a message prints only when the static level is
 * at or below its priority, with 2 to 6 mapped to verbose through error.
 */
package app.pay;

import android.util.Log;

public final class AppLogger {
    /**
     * Starts above every priority used here, so with this value debug and error both return 0
     * without printing.
     */
    private static int level = Integer.MAX_VALUE;

    private static int printLog(int priority, String tag, String message) {
        if (tag == null || message == null) {
            return 0;
        }
        if (priority == 2) {
            return Log.v(tag, message);
        }
        if (priority == 3) {
            return Log.d(tag, message);
        }
        if (priority == 4) {
            return Log.i(tag, message);
        }
        if (priority == 5) {
            return Log.w(tag, message);
        }
        if (priority != 6) {
            return 0;
        }
        return Log.e(tag, message);
    }

    public static int debug(String tag, String message) {
        if (level <= 3) {
            printLog(3, tag, message);
        }
        // Returns 0 even after printing, unlike error, which returns the Log result.
        return 0;
    }

    public static int error(String tag, String message) {
        if (level <= 6) {
            return printLog(6, tag, message);
        }
        return 0;
    }
}
