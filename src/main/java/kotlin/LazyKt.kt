package kotlin

import kotlin.UnsafeLazyImpl

/**
 * Creates a lazy value whose implementation is chosen by the [LazyThreadSafetyMode] parameter.
 */
fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): LazyValue<T> {
    // SYNCHRONIZED runs the initializer once under a lock; PUBLICATION may run it on several
    // threads but keeps only the first stored result.
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
}

/**
 * Creates a new instance of the [SynchronizedLazyImpl].
 */
fun <T> lazy(initializer: () -> T): LazyValue<T> = SynchronizedLazyImpl(initializer)
