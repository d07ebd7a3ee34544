package app.coroutines;

import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.CoroutineContext;

import app.continuation.Continuation;
import app.core.Unit;
import app.functions.Function2;

/**
 * Static entry points that only delegate to CoroutineBuilders and add no logic of their own.
 */
public final class CoroutineBuilderKt {
    public static final <T> Object withContext(CoroutineContext coroutineContext,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> continuation) {
        return CoroutineBuilders.withContext(coroutineContext, block, continuation);
    }

    public static final Job launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return CoroutineBuilders.launch(coroutineScope, coroutineContext, start, block);
    }

    /**
     * Passes i and obj through unchanged, so their meaning comes from
     * CoroutineBuilders.launch$default.
     */
    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
        return CoroutineBuilders.launch$default(coroutineScope, coroutineContext, coroutineStart, function2, i, obj);
    }
}
