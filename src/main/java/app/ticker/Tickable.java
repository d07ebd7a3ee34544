/*
 * Describes a Runnable that can be started with optional arguments, stopped and asked whether it
 * is running.
 */
package app.ticker;

public interface Tickable extends Runnable {

    void start(Object... args);

    void stop();

    boolean isRunning();
}
