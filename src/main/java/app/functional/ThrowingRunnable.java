/*
 * Runnable variant whose run method may throw any Throwable, checked included.
 */
package app.functional;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Throwable;
}
