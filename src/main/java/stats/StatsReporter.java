package stats;

import android.util.Log;

/**
 * Receives the frame-rate samples of the tickers and writes them to the log.
 */
public class StatsReporter {
    private static final StatsReporter instance = new StatsReporter();

    public static StatsReporter getInstance() {
        return instance;
    }

    /**
     * running false marks the end of sampling; fps is the count of the last second (0 at start
     * and stop).
     */
    public void reportFps(boolean running, int fps) {
        Log.d("StatsReporter", running ? "fps=" + fps : "fps sampling stopped");
    }
}
