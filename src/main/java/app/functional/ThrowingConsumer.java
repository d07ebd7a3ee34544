/*
 * Single-argument consumer whose accept may throw any Throwable, checked exceptions included.
 */
package app.functional;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T t) throws Throwable;
}
