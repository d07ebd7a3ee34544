/*
 * Offers three log-level entry points that share one static enabled flag; each returns at once
 * while the flag is false and otherwise joins tag, a colon separator and message in a builder.
 */
package app.device;

import androidx.annotation.NonNull;

public class DebugLog {
    private static boolean enabled = false;

    // The message is only built, never written out.
    public static void logVerbose(@NonNull String tag, String message) {
        if (!enabled) {
            return;
        }
        new StringBuilder().append(tag).append(": ").append(message);
    }

    public static void logDebug(@NonNull String tag, String message) {
        if (!enabled) {
            return;
        }
        new StringBuilder().append(tag).append(": ").append(message);
    }

    public static void logInfo(@NonNull String tag, String message) {
        if (!enabled) {
            return;
        }
        new StringBuilder().append(tag).append(": ").append(message);
    }
}
