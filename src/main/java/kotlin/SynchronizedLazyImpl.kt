/*
 * Lazy value that uses double-checked locking on a volatile field, so only one thread runs the
 * initializer at a time. The lock is the supplied object, or the instance itself when none is
 * given. If the initializer throws, the value stays unset and the next access retries.
 * Serialization writes an InitializedLazyImpl holding the value.
 */
package kotlin

import java.io.Serializable
import kotlin.InitializedLazyImpl

internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Reads again under the lock, because another thread may have stored the value
                // while this one was waiting.
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer after storing the value releases whatever it
                    // captured.
                    initializer = null
                    typedValue
                }
            }
        }

    val isInitialized: Boolean get() = _value !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
