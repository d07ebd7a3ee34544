/*
 * Empty final class with no members in the UI package.
 */
package cn.ralledor.phone.user.ui;

public final class UiEmptyHolder {}
