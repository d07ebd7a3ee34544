/*
 * Declares a second empty final class, also with no fields or methods of its own.
 */
package cn.ralledor.phone.app.adapter;

public final class EmptyAdapterTwo {
}
