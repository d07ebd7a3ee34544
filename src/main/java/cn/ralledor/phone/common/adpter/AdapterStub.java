/*
 * Empty final class with no members, fields or behavior.
 */
package cn.ralledor.phone.common.adpter;

public final class AdapterStub {
}
