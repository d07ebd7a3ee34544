/*
 * Final class with no members, so it holds nothing and cannot be subclassed.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public final class SpecialLineBeanUtil {
}
