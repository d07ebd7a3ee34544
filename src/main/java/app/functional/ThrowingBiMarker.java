/*
 * Generic interface with no methods, declaring only type parameters T1 and T2.
 */
package app.functional;

public interface ThrowingBiMarker<T1, T2> {
}
