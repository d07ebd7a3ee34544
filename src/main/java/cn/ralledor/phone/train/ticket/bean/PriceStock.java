/*
 * Serializable price and availability values for one seat class. All four are kept as strings and
 * read through getters only.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 席别的票价与余票
 */
public class PriceStock implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String price;
	private String stock;
	private String bookable;
	private String ticketleft;

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}

	public String getBookable() {
		return bookable;
	}

	public String getTicketleft() {
		return ticketleft;
	}
}
