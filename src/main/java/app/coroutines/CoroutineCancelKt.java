package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * Static entry points that only delegate to JobCancellation, with arguments passed through
 * unchanged.
 */
public final class CoroutineCancelKt {
    public static final void cancelScope(CoroutineContext $this$cancelScope) {
        JobCancellation.cancelScope($this$cancelScope);
    }

    public static final void cancelJob(Job $this$cancelJob) {
        JobCancellation.cancelJob($this$cancelJob);
    }

    public static final void cancelScopeWith(CoroutineContext block, CancellationException e) {
        JobCancellation.cancelScopeWith(block, e);
    }

    /**
     * i and obj go straight to JobCancellation and are not read here.
     */
    public static void cancelScopeWith(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobCancellation.cancelScopeWith(coroutineContext, cancellationException, i, obj);
    }
}
