/*
 * Counts sleep cycles on a background thread and passes each second's total to StatsReporter, with
 * zero-valued reports at start and stop.
 */
package app.ticker;

import android.os.SystemClock;

import stats.StatsReporter;

/**
 * Frame-rate sampler on its own thread: the thread wakes every 16 ms and counts, and reports the
 * count once a second.
 */
public class ThreadTicker extends ToggleTask {
    private Thread thread;
    private int ticks;

    @Override
    public void start(Object... args) {
        super.start();
        StatsReporter.getInstance().reportFps(true, 0);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // next advances by exactly 1000 instead of being reset from the current time, so
                // reports stay on a one-second grid: a check at 1010 ms sets next to 2000.
                long next = SystemClock.uptimeMillis() + 1000;
                while (running) {
                    SystemClock.sleep(16);
                    ticks++;
                    if (SystemClock.uptimeMillis() >= next) {
                        ThreadTicker.this.run();
                        next += 1000;
                    }
                }
            }
        }, "ThreadTicker");
        thread.start();
    }

    @Override
    public void stop() {
        super.stop();
        thread = null;
        StatsReporter.getInstance().reportFps(false, 0);
    }

    @Override
    public void run() {
        // Each tick sleeps at least 16 ms, so one second holds at most about 62 ticks.
        int fps = ticks;
        ticks = 0;
        StatsReporter.getInstance().reportFps(true, fps);
    }
}
