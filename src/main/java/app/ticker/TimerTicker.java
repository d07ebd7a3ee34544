package app.ticker;

import java.util.Timer;
import java.util.TimerTask;

import stats.StatsReporter;

/**
 * Frame-rate sampler on a java.util.Timer: a 16 ms task counts its own runs, and once a second the
 * count is reported, so the figure shows how many frame slots the timer thread kept up with.
 */
public class TimerTicker extends ToggleTask {
    private Timer timer;
    private volatile int ticks;

    @Override
    public void start(Object... args) {
        super.start();
        StatsReporter.getInstance().reportFps(true, 0);
        timer = new Timer("TimerTicker", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                ticks++;
            }
        }, 0, 16);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                TimerTicker.this.run();
            }
        }, 1000, 1000);
    }

    @Override
    public void stop() {
        super.stop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        StatsReporter.getInstance().reportFps(false, 0);
    }

    @Override
    public void run() {
        int fps = ticks;
        ticks = 0;
        StatsReporter.getInstance().reportFps(true, fps);
    }
}
