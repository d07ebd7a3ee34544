/*
 * Builds Disposable values from a Runnable and rejects a null one; empty() wraps a runnable that
 * does nothing.
 */
package disposables;

import java.util.Objects;

public final class Disposables {

    public static Disposable empty() {
        return fromRunnable(() -> { });
    }

    public static Disposable fromRunnable(Runnable run) {
        Objects.requireNonNull(run, "run is null");

        return new RunnableDisposable(run);
    }
}
