package serialized;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Serializes access to the Observer2 methods and delivers terminal events in a serialized
 * fashion only after all pending emission attempts have finished
 * (one subsequent Observer2 won't be called before another Observer2 method returns).
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {

    final Observer<? super T> downstream;
    final boolean delayError;

    Disposable upstream;
    volatile boolean done;
    boolean emitting;

    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Construct a SerializedObserver by wrapping the given actual Observer2.
     *
     * @param actual     the Observer2 to wrap
     */
    public SerializedObserver(Observer<? super T> actual) {
        this(actual, false);
    }

    /**
     * Construct a SerializedObserver by wrapping the given actual Observer2 and
     * optionally delaying the errors till all regular values have been emitted
     * from the internal buffer.
     *
     * @param actual          the Observer2 to wrap
     * @param delayError      if false, onError events will "jump the queue" and be emitted ASAP.
     *                        if true, they'll be emitted after the queue has been fully drained on
     *                        the other non-error terminal event (onComplete).
     */
    public SerializedObserver(Observer<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        // A cheap unsynchronized check. It is repeated inside the lock because done can change in
        // between.
        if (done) {
            return;
        }
        // A null value ends the stream. The upstream is disposed and an error is sent in place of
        // the value.
        if (t == null) {
            upstream.dispose();
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is emitting, so the value is queued for that thread to deliver. The
            // queue starts with capacity 4.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        downstream.onNext(t);
        // Delivers anything queued by other threads during the call above.
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal event is never sent downstream. It is handed to RxJavaPlugins.onError instead.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError = true;
        synchronized (this) {
            if (!done) {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    Object error = NotificationLite.error(t);
                    // With delayError the error waits behind queued values. Otherwise it replaces
                    // the queue head so it is delivered first.
                    if (delayError) {
                        q.add(error);
                    } else {
                        q.setFirst(error);
                    }
                    return;
                }
                emitting = true;
                reportError = false;
            }
        }
        // reportError is still true only when done had already been set by another thread.
        if (reportError) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }

                // done stays false here, so the emitting thread still delivers the queued values
                // before completion.
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    /**
     * Loops until the queue is empty and then clears emitting under the lock. It stops early when
     * accept reports a terminal event.
     */
    void drainQueue() {
        AppendOnlyLinkedArrayList<Object> q;

        for (;;) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.accept(downstream)) {
                return;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Disposable delegation
    // -------------------------------------------------------------------------

    @Override
    public void dispose() {
        // Marks done before disposing, so later signals are dropped.
        done = true;
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
