/*
 * Supplies the running flag that start sets, stop clears and isRunning reads. Subclasses such as
 * ChoreographerTicker call super.start and super.stop to keep the flag current. The flag is
 * volatile, so other threads see the latest value.
 */
package app.ticker;

public abstract class ToggleTask implements Tickable {

    protected volatile boolean running = false;

    @Override
    public void start(Object... args) {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
