/*
 * Static wrappers forward each call unchanged to kotlinx.coroutines BuildersKt, so Java callers
 * can start coroutines without Kotlin syntax. launch$default fills in the arguments that Kotlin
 * callers left out, using the bit mask, and then makes the same launch call as the plain overload.
 */
package app.coroutines;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Static entry points that delegate to kotlinx.coroutines.BuildersKt.
 */
public final class CoroutineBuilderKt {
    /**
     * The Object result follows the suspend-function convention: it is either the block's value or
     * the coroutine suspension marker.
     */
    public static final <T> Object withContext(CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> continuation) {
        return BuildersKt.withContext(coroutineContext, block, continuation);
    }

    /**
     * Returns the Job that BuildersKt creates, and callers cancel or join the coroutine through
     * it.
     */
    public static final Job launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(coroutineScope, coroutineContext, start, block);
    }

    /**
     * i is Kotlin's default-argument mask: bit 1 leaves the context empty, bit 2 starts with
     * CoroutineStart.DEFAULT. obj is not read.
     */
    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        // Arguments whose bit is clear pass through unchanged; for example, i = 2 keeps the
        // caller's context but replaces the start mode.
        return BuildersKt.launch(coroutineScope, coroutineContext, coroutineStart, function2);
    }
}
