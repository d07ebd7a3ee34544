/*
 * Serializes onNext and terminal calls to a Subscriber with a shared work counter: only a caller
 * that raises the counter from zero may emit or terminate, and errors wait in an AtomicThrowable
 * until then.
 */
package io.reactivex.rxjava3.internal.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class d_2 {
    public static void a(org.reactivestreams.Subscriber<?> subscriber, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            errors.tryTerminateConsumer(subscriber);
        }
    }

    public static void b(org.reactivestreams.Subscriber<?> subscriber, Throwable error, AtomicInteger wip, AtomicThrowable errors) {
        if (errors.tryAddThrowableOrReport(error) && wip.getAndIncrement() == 0) {
            errors.tryTerminateConsumer(subscriber);
        }
    }

    public static <T> boolean c(org.reactivestreams.Subscriber<? super T> subscriber, T value, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            subscriber.onNext(value);
            // A nonzero count after onNext means a terminal call arrived meanwhile, so this thread
            // delivers the termination and returns false.
            if (wip.decrementAndGet() != 0) {
                errors.tryTerminateConsumer(subscriber);
                return false;
            }
            return true;
        }
        return false;
    }
}
