/*
 * Holds one calendar day and its price for JSON output to the calendar page.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;

/**
 * 日历页显示的一天及其价格，转成 JSON 交给日历网页
 */
public class MyDateBean implements Serializable {

	public String mydate;
	/**
	 * Unlike the other beans, the price here is a double, so it goes into JSON as a number.
	 */
	public double price;

	public String getMydate() {
		return mydate;
	}

	public void setMydate(String mydate) {
		this.mydate = mydate;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
