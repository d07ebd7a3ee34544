package io.reactivex.rxjava3.internal.util;

import io.reactivex.rxjava3.internal.queue.SpscArrayQueue;

public final class g_2 {
    public static <T> w8.d_2<T> a(int capacityHint) {
        // A negative hint selects the other queue type, sized by its absolute value.
        if (capacityHint < 0) {
            return new io.reactivex.rxjava3.internal.queue.a_2<>(-capacityHint);
        }
        return new SpscArrayQueue<>(capacityHint);
    }

    public static void b(aa.c_2 subscription, int prefetch) {
        // A negative prefetch requests Long.MAX_VALUE, meaning unbounded.
        subscription.request(prefetch < 0 ? Long.MAX_VALUE : prefetch);
    }
}
