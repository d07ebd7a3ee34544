/*
 * Sends log text to one static listener, with a timestamp in front. With no listener set, messages
 * are dropped. All the level methods format the same way, exceptions become full stack-trace text,
 * and errors raised while logging are swallowed.
 */
package app.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkLog {
    public static app.sdk.log.LogListener listener;

    public static String formatMessage(String tag, String message) {
        return String.format("", tag == null ? "" : tag, message == null ? "" : message);
    }

    public static void log(String message) {
        try {
            if (listener != null) {
                listener.onLog(String.format("[AlipaySDK] %s %s", new SimpleDateFormat("", Locale.getDefault()).format(new Date()), message));
            }
        } catch (Throwable th) {
        }
    }

    public static String stackTraceToString(Throwable th) {
        // The stack trace is written into memory so it can be passed on as a single string.
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void logException(Throwable exception) {
        // Null is ignored, so callers can pass a caught value without checking it.
        if (exception == null) {
            return;
        }
        try {
            log(stackTraceToString(exception));
        } catch (Throwable th) {
        }
    }

    public static void logTrace(String tag, String message) {
        log(formatMessage(tag, message));
    }

    public static void logDebug(String tag, String message) {
        log(formatMessage(tag, message));
    }

    public static void logInfo(String tag, String message) {
        log(formatMessage(tag, message));
    }

    public static void logWarn(String tag, String message) {
        log(formatMessage(tag, message));
    }

    /**
     * Unlike logException, this needs a non-null th: stackTraceToString would throw, and nothing
     * here catches it.
     */
    public static void logWithError(String tag, String message, Throwable th) {
        log(formatMessage(tag, message) + " " + stackTraceToString(th));
    }
}
