/*
 * Builds queues and initial requests from signed hints, where a negative value selects the
 * unbounded form.
 */
package io.reactivex.rxjava3.internal.util;

import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.operators.SimplePlainQueue;

public final class g_2 {
    public static <T> SimplePlainQueue<T> a(int capacityHint) {
        if (capacityHint < 0) {
            // A negative hint gives a linked queue with chunk size -hint, so -16 gives 16; a
            // non-negative hint gives a fixed-capacity array queue.
            return new SpscLinkedArrayQueue<>(-capacityHint);
        }
        return new SpscArrayQueue<>(capacityHint);
    }

    public static void b(org.reactivestreams.Subscription subscription, int prefetch) {
        // A negative prefetch requests Long.MAX_VALUE, an unbounded amount.
        subscription.request(prefetch < 0 ? Long.MAX_VALUE : prefetch);
    }
}
