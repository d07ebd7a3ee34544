/*
 * Lazy value where several threads may run the initializer at the same time. Only the first result
 * stored by compare-and-set is kept, and every caller gets that result. If the initializer throws,
 * b stays unset and a later read tries again. Serialization writes an InitializedLazyImpl that
 * holds the value, which forces initialization first.
 */
package kotlin

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.InitializedLazyImpl

internal class SafePublicationLazyImpl<out T>(initializer: () -> T) : LazyValue<T>, Serializable {
    @Volatile private var initializer: (() -> T)? = initializer
    // The field name is looked up by the updater below
    @Volatile private var b: Any? = UNINITIALIZED_VALUE
    private val finalValue: Any = UNINITIALIZED_VALUE

    override val value: T
        get() {
            val value = b
            if (value !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            val initializerValue = initializer
            
            // A null initializer means another thread already stored a value, so b is read
            // instead.
            if (initializerValue != null) {
                val newValue = initializerValue()
                // A thread that loses this race drops its own newValue and returns the value the
                // winner stored.
                if (updater.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            @Suppress("UNCHECKED_CAST")
            return b as T
        }

    /**
     * Checks b without running the initializer, so toString never triggers initialization.
     */
    val isInitialized: Boolean get() = b !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)

    companion object {
        private val updater = AtomicReferenceFieldUpdater.newUpdater(
            SafePublicationLazyImpl::class.java,
            Any::class.java,
            "b"
        )
    }
}
