package logsink;

import java.util.logging.Level;

/**
 * Destination of log lines at java.util.logging levels.
 */
public interface LogSink {
    void log(Level level, String line);

    void log(Level level, String msg, Throwable exception);
}
