/*
 * Each public entry point returns early on a null or empty message. Otherwise it picks a stack
 * frame at a fixed depth and builds a "tag:method(File:line)" string from it. The short names
 * (log, debug, v, info, print, e, error) are aliases that pass straight to logDebug or logError.
 * Those two do the same steps, and logLong adds a pass that cuts long messages into 3072-character
 * pieces.
 */
package cn.ralledor.phone.app.util;

import android.text.TextUtils;

public class LogUtils {

    public static void logDebug(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The frame is taken at a fixed depth, so calling logDebug directly instead of through an
        // alias changes which frame is picked.
        StackTraceElement element = getCallerElement();
        buildLogMessage(element, tag);
    }

    public static void logError(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        StackTraceElement element = getCallerElement();
        buildLogMessage(element, tag);
    }

    public static void logLong(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        StackTraceElement element = getCallerElement();
        buildLogMessage(element, tag);
        // 按3072个字符分段
        if (msg.length() > 3072) {
            String chunk;
            // Each pass takes the first 3072 characters and removes them with replace, which
            // removes every occurrence of that chunk, not only the leading one. A 7000-character
            // message with no repeats loses two chunks and ends with 856 characters.
            while (msg.length() > 3072) {
                chunk = msg.substring(0, 3072);
                msg = msg.replace(chunk, "");
            }
        }
    }

    private static String buildLogMessage(StackTraceElement element, String tag) {
        StringBuilder builder = new StringBuilder();
        if (element != null) {
            String filename = element.getFileName();
            builder.append(element.getMethodName());
            builder.append("(").append(filename).append(":").append(element.getLineNumber()).append(")");
        }
        return (TextUtils.isEmpty(tag) ? "" : tag + ":") + builder.toString();
    }

    // 取调用者所在的栈帧
    private static StackTraceElement getCallerElement() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement element = null;
        if (elements.length >= 6) {
            element = elements[6];
        }
        return element;
    }

    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void log(String msg) {
        logDebug(null, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void v(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void print(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }
}
