/*
 * Supplier variant whose get may throw any Throwable, checked included.
 */
package app.functional;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
