package disposables;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one resource in an AtomicReference. Null means it has already been disposed.
 */
abstract class AtomicDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    /**
     * Constructs an AtomicDisposable with the given initial value.
     *
     * @param value the initial value, not null (verified)
     */
    AtomicDisposable(T value) {
        super(Objects.requireNonNull(value, "value is null"));
    }

    /**
     * Returns true if the current resource is empty.
     *
     * @return true if the resource is empty
     */
    public final boolean isEmpty() {
        return get() == null;
    }

    /**
     * Called when the AtomicReference is disposed via dispose().
     *
     * @param value the value that was contained in the AtomicReference
     */
    protected abstract void onDispose(T value);

    @Override
    public final void dispose() {
        // The plain get skips the atomic swap once disposed. getAndSet lets only one of several
        // concurrent callers see the value, so onDispose runs at most once.
        if (get() != null) {
            T d = getAndSet(null);
            if (d != null) {
                onDispose(d);
            }
        }
    }


}
