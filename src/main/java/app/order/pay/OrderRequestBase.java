/*
 * Abstract subclass of NetRequestManager that adds no members of its own.
 */
package app.order.pay;

public abstract class OrderRequestBase extends cn.ralledor.phone.app.net.NetRequestManager {}
