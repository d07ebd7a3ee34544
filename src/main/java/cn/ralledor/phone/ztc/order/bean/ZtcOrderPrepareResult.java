/*
 * Serializable response that pairs a status and message with the prepared order's goods details
 * and the ticket SKU data.
 */
package cn.ralledor.phone.ztc.order.bean;

import java.io.Serializable;

public class ZtcOrderPrepareResult implements Serializable{

	public String status;
	public String message;
	public ZtcOrderPrepareBean prepareOrderVO;//商品信息
	public TicketFromTravelVO ticketSkuFromTravels;

}
