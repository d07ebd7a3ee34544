/*
 * Adds checkMax to IPassenger, a boolean query that takes the same kind of int passenger id.
 */
package cn.ralledor.phone.order.adapter;

public interface IPassengerCheckMax extends IPassenger {
	public boolean checkMax(int passengeId);
}
