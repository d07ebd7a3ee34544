/*
 * Final class with no members, holding no state or behaviour.
 */
package cn.ralledor.phone.app.util;

public final class ReservedHolder {
}
