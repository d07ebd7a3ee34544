/*
 * Declares callbacks keyed by an int passenger id, plus setDataFromUI, which takes no arguments.
 * It has no implementation of its own.
 */
package cn.ralledor.phone.order.adapter;

public interface IPassenger {
	public void removePassenger(int passengerId);
	public void editorPassenger(int passengeId);
	public void selectPassenger(int passengeId);
	public void selectcartype(int passengeId);
	public void setDataFromUI();
}
