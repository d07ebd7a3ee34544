/*
 * Collects errors in an AtomicReference that can be closed with a shared sentinel Throwable, after
 * which further errors are refused. a merges each new error with any earlier one into a
 * CompositeException, e swaps in the sentinel and hands back what was collected, and the other
 * methods build null-check messages or rethrow and wrap throwables.
 */
package io.reactivex.rxjava3.internal.util;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    /**
     * Shared sentinel compared by identity; once stored, the reference counts as closed.
     */
    public static final Throwable a = new a_2();

    public static boolean a(AtomicReference<Throwable> reference, Throwable error) {
        Throwable current;
        Throwable combined;
        do {
            current = reference.get();
            // A closed reference refuses the error and returns false, so the caller knows it was
            // not kept.
            if (current == a) {
                return false;
            }
            if (current == null) {
                combined = error;
            } else {
                combined = new CompositeException(current, error);
            }
        } while (!reference.compareAndSet(current, combined));
        return true;
    }

    public static NullPointerException b(String message) {
        return new NullPointerException(d(message));
    }

    public static <T> T c(T value, String message) {
        if (value == null) {
            throw b(message);
        }
        return value;
    }

    public static String d(String message) {
        return message + " Null values are generally not allowed in 3.x operators and sources.";
    }

    public static Throwable e(AtomicReference<Throwable> reference) {
        Throwable current = reference.get();
        Throwable terminated = a;
        // Returns null when nothing was collected, the collected error otherwise, and the sentinel
        // itself when already closed; reading first skips the write in that case.
        return current != terminated ? reference.getAndSet(terminated) : current;
    }

    static final class a_2 extends Throwable {
        private static final long serialVersionUID = -4649703670690200604L;

        a_2() {
            super("No further exceptions");
        }

        @Override // java.lang.Throwable
        public Throwable fillInStackTrace() {
            return this;
        }
    }

    public static RuntimeException f(Throwable error) {
        // Errors are thrown directly, unchecked exceptions returned as they are and checked ones
        // wrapped in a new RuntimeException.
        if (error instanceof Error) {
            throw ((Error) error);
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
