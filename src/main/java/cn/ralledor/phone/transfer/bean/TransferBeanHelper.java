/*
 * A final class with no members, so it holds no state and no behaviour.
 */
package cn.ralledor.phone.transfer.bean;

public final class TransferBeanHelper {
}
