/*
 * Adds to and subtracts from an AtomicLong request counter in compare-and-set retry loops,
 * treating Long.MAX_VALUE as unbounded so the stored value neither overflows nor drops below zero.
 */
package io.reactivex.rxjava3.internal.util;

import java.util.concurrent.atomic.AtomicLong;

public final class b_2 {
    /**
     * Returns the value before the addition: 5 plus 3 stores 8 and returns 5; an unbounded counter
     * is returned unchanged.
     */
    public static long a(AtomicLong requested, long n) {
        long current;
        long next;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            next = b(current, n);
        } while (!requested.compareAndSet(current, next));
        return current;
    }

    /**
     * A result below zero is passed to RxJavaPlugins.onError and clamped to 0; returns the new amount.
     */
    public static long c(AtomicLong requested, long n) {
        long current;
        long next;
        do {
            current = requested.get();
            // Unbounded requests are never reduced by production.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // 3 requested and 5 produced gives -2, which is reported and stored as 0.
            next = current - n;
            if (next < 0) {
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + next));
                next = 0;
            }
        } while (!requested.compareAndSet(current, next));
        return next;
    }

    /**
     * Adds both values, capping at Long.MAX_VALUE on overflow.
     */
    public static long b(long first, long second) {
        long sum = first + second;
        // Long.MAX_VALUE plus 1 wraps negative and yields Long.MAX_VALUE; a negative sum from
        // negative arguments is treated the same way.
        if (sum < 0) {
            return Long.MAX_VALUE;
        }
        return sum;
    }
}
