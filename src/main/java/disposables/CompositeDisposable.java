/*
 * Holds a set of Disposable objects and disposes them all together. The set is created on the
 * first add and guarded by this object's lock, while the volatile disposed flag lets callers skip
 * the lock once disposal has happened. After dispose, add disposes its argument at once and remove
 * returns false.
 */
package disposables;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

import io.reactivex.rxjava3.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first add and set back to null by dispose; only read or written inside
     * synchronized blocks.
     */
    OpenHashSet<Disposable> resources;

    volatile boolean disposed;

    /**
     * Disposes d only when it was still in the set, so calling this twice with the same d disposes
     * it once.
     */
    @Override
    public boolean delete(Disposable d) {
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        if (disposed) {
            return false;
        }
        // The flag is checked again under the lock because dispose may have run between the first
        // check and taking the lock.
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = resources;
            if (set == null || !set.remove(d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = resources;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        resources = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only after disposal, so a late addition is disposed immediately instead of being
        // held.
        d.dispose();
        return false;
    }

    /**
     * Disposes each Disposable inside the given set, collecting any errors.
     *
     * @param set the set to dispose
     */
    void disposeAll(OpenHashSet<Disposable> set) {
        // Runs outside the lock and disposes every member even if earlier ones throw. Fatal errors
        // are rethrown at once, a single error is rethrown through wrapOrThrow, and two or more
        // are thrown together in a CompositeException.
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The flag is set and the set is detached inside the lock, so only the first dispose
            // call receives the set and disposes its members.
            disposed = true;
            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    public boolean isDisposed() {
        return disposed;
    }


}
