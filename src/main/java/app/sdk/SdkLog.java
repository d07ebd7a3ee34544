package app.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkLog {
    public static app.sdk.log.LogListener listener;

    public static String formatMessage(String tag, String str) {
        return String.format("", tag == null ? "" : tag, str == null ? "" : str);
    }

    public static void log(String str) {
        try {
            if (listener != null) {
                listener.onLog(String.format("[AlipaySDK] %s %s", new SimpleDateFormat("", Locale.getDefault()).format(new Date()), str));
            }
        } catch (Throwable th) {
        }
    }

    public static String stackTraceToString(Throwable th) {
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void logException(Throwable exception) {
        if (exception == null) {
            return;
        }
        try {
            log(stackTraceToString(exception));
        } catch (Throwable th) {
        }
    }

    public static void logTrace(String str, String str2) {
        log(formatMessage(str, str2));
    }

    public static void logDebug(String str, String str2) {
        log(formatMessage(str, str2));
    }

    public static void logInfo(String str, String str2) {
        log(formatMessage(str, str2));
    }

    public static void logWarn(String str, String str2) {
        log(formatMessage(str, str2));
    }

    public static void logWithError(String str, String str2, Throwable th) {
        log(formatMessage(str, str2) + " " + stackTraceToString(th));
    }
}
