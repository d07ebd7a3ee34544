/*
 * Serializable intercity booking form that the shuttle screen returns as an intent extra; every
 * field is a string, counts and prices included.
 */
package cn.ralledor.phone.coach.order.bean;

import java.io.Serializable;

/**
 * 创建城际约车单
 */
public class CJYCOrder implements Serializable {
	public String passengername;
	public String passengernum;
	public String passengerphone;
	public String startaddress ;
	public String operationrouteid;
	public String totalprice;
	public String vehicletypeid;
	public String isorderpretrial;
	
}
