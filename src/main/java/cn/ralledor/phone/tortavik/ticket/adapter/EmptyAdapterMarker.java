/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

public final class EmptyAdapterMarker {
}
