/*
 * Interface without methods or type parameters, usable only as a type tag.
 */
package app.functional;

public interface ThrowingEmptyAction {
}
