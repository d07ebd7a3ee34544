/*
 * Declares an empty final class with no members or behavior.
 */
package cn.ralledor.phone.app.util;

public final class PlaceholderUtil {}
