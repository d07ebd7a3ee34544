/*
 * A Serializable bean for one ticket line of an order: name, price and count.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;

/**
 * 订单里的一种票
 */
public class TicketList implements Serializable {

	public String ticketName;
	/**
	 * Price and count are kept as strings, so any arithmetic must parse them first.
	 */
	public String price;
	public String num;

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
