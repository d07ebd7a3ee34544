package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Static entry points that delegate to kotlinx.coroutines.JobKt.
 */
public final class CoroutineCancelKt {
    public static final void cancelScope(CoroutineContext $this$cancelScope) {
        JobKt.cancel($this$cancelScope, null);
    }

    public static final void cancelJob(Job $this$cancelJob) {
        $this$cancelJob.cancel((CancellationException) null);
    }

    public static final void cancelScopeWith(CoroutineContext block, CancellationException e) {
        JobKt.cancel(block, e);
    }

    /**
     * i is Kotlin's default-argument mask: bit 1 cancels without a cause. obj is not read.
     */
    public static void cancelScopeWith(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        if ((i & 1) != 0) {
            cancellationException = null;
        }
        JobKt.cancel(coroutineContext, cancellationException);
    }
}
