/*
 * Declares a final class with no fields, methods or behavior.
 */
package cn.ralledor.phone.tortavik.cityusecar.adapter;

public final class EmptyMarker {
}
