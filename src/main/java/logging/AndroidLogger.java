/*
 * Forwards java.util.logging levels and messages to Android's Log under one fixed tag, translating
 * each Level into an Android priority.
 */
package logging;

import android.util.Log;

import java.util.logging.Level;

import logsink.LogSink;

public class AndroidLogger implements LogSink {

    /**
     * Set once at class load: true when android.util.Log loads, false when Class.forName throws
     * ClassNotFoundException.
     */
    private static final boolean androidAvailable;

    private final String tag;

    static {
        boolean available;
        try {
            available = Class.forName("android.util.Log") != null;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        androidAvailable = available;
    }

    public static boolean isAndroidAvailable() {
        return androidAvailable;
    }

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Bands by intValue: below FINE gives VERBOSE, FINE and CONFIG give DEBUG, INFO gives INFO,
     * WARNING gives WARN, SEVERE or higher gives ERROR.
     */
    private int toAndroidPriority(Level level) {
        if (level.intValue() < Level.INFO.intValue()) {
            if (level.intValue() < Level.FINE.intValue()) {
                return Log.VERBOSE;
            }
            return Log.DEBUG;
        }
        if (level.intValue() < Level.WARNING.intValue()) {
            return Log.INFO;
        }
        if (level.intValue() < Level.SEVERE.intValue()) {
            return Log.WARN;
        }
        return Log.ERROR;
    }

    @Override
    public void log(Level level, String line) {
        // OFF has the highest intValue and would otherwise map to ERROR, so it is filtered here.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), tag, line);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable exception) {
        if (level != Level.OFF) {
            String messageWithStacktrace = msg + "\n" + Log.getStackTraceString(exception);
            Log.println(toAndroidPriority(level), tag, messageWithStacktrace);
        }
    }
}
