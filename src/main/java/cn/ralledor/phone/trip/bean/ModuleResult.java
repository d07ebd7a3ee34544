/*
 * Holds a status plus two separate text fields, msg and message, as public fields.
 */
package cn.ralledor.phone.trip.bean;

public class ModuleResult {

	public String msg;
	public String status;
	public String message;
}
