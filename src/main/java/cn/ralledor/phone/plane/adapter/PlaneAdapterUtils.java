/*
 * Declares an empty final class with no members.
 */
package cn.ralledor.phone.plane.adapter;

public final class PlaneAdapterUtils {
}
