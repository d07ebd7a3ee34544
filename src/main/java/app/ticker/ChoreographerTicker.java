/*
 * Measures frame rate. A Choreographer frame callback increments a counter on every frame, and a
 * main-looper Handler runnable reports the count to StatsReporter once a second, then resets it.
 * start reports a zero rate and registers both callbacks. stop removes both callbacks and reports
 * the measurement off.
 */
package app.ticker;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import stats.StatsReporter;

public class ChoreographerTicker extends ToggleTask implements Choreographer.FrameCallback {

    private int frameCount;
    /**
     * Bound to the main looper, so run executes on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void doFrame(long frameTimeNanos) {
        frameCount++;
        // A posted frame callback fires only once, so it re-posts itself to keep counting every
        // frame until stop removes it.
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void start(Object... args) {
        super.start();

        StatsReporter.getInstance().reportFps(true, 0);
        Choreographer.getInstance().postFrameCallback(this);
        handler.postDelayed(this, 1000);
    }

    @Override
    public void stop() {
        super.stop();

        Choreographer.getInstance().removeFrameCallback(this);
        handler.removeCallbacks(this);
        StatsReporter.getInstance().reportFps(false, 0);
    }

    // Called once per second: reports the frames counted since the last call, then resets the counter.
    @Override
    public void run() {
        int fps = frameCount;
        StatsReporter.getInstance().reportFps(true, fps);
        frameCount = 0;
        handler.postDelayed(this, 1000);
    }
}
