/*
 * No-argument cancel callback that is allowed to throw any Throwable.
 */
package app.functional;

@FunctionalInterface
public interface ThrowingCancelAction {
    void cancel() throws Throwable;
}
