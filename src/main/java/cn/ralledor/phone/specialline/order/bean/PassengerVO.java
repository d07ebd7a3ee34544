/*
 * Holds one passenger or contact as sent when placing an order; OrderServer.createOrder turns a
 * list of these and the contact into JSON strings with Gson.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;

/**
 * 下单时提交的乘车人
 */
public class PassengerVO implements Serializable {

	public String id;
	public String passengername;
	public String passengerphone;
	public String idnum;
	/**
	 * An int, so an unset card type is 0 rather than null.
	 */
	public int cardtype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPassengername() {
		return passengername;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getPassengerphone() {
		return passengerphone;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public int getCardtype() {
		return cardtype;
	}

	public void setCardtype(int cardtype) {
		this.cardtype = cardtype;
	}
}
