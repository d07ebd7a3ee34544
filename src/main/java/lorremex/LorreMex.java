/*
 * Resolves RxJava schedulers through optional replacement handlers held in two volatile static
 * fields. createScheduler runs a scheduler-supplying Callable, either directly or by passing it to
 * the init handler, and rejects a null result; hookScheduler passes a ready scheduler through the
 * other handler, or returns it unchanged when none is set. Handler failures are rethrown unchecked
 * through Exceptions.propagate.
 */
package lorremex;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

import app.functional.ThrowingFunction;

import io.reactivex.rxjava3.exceptions.Exceptions;

public final class LorreMex {
    private static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> onInitHandler;
    private static volatile ThrowingFunction<Scheduler, Scheduler> onSchedulerHandler;

    /**
     * Any Throwable from the handler, checked ones included, is rethrown through
     * Exceptions.propagate, so callers need no throws clause.
     */
    static <T, R> R applyFunction(ThrowingFunction<T, R> f, T param) {
        try {
            return f.apply(param);
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    static Scheduler callWithHandler(ThrowingFunction<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> defaultValue) {
        Scheduler scheduler = applyFunction(f, defaultValue);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    /**
     * The null check sits inside the try, so its NullPointerException also passes through
     * Exceptions.propagate, which rethrows runtime exceptions unchanged.
     */
    static Scheduler callDirect(Callable<Scheduler> action) {
        try {
            Scheduler scheduler = action.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once into a local so a handler swapped by another thread
        // mid-call cannot be seen as non-null and then null.
        ThrowingFunction<Callable<Scheduler>, Scheduler> f = onInitHandler;
        if (f == null) {
            return callDirect(scheduler);
        }
        return callWithHandler(f, scheduler);
    }

    public static Scheduler hookScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        ThrowingFunction<Scheduler, Scheduler> f = onSchedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyFunction(f, scheduler);
    }
}
