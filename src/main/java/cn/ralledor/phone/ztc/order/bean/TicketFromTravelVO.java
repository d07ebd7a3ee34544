/*
 * Serializable ticket SKU data: id, minimum and maximum purchase count, stock, sell price and play
 * date, all held as strings.
 */
package cn.ralledor.phone.ztc.order.bean;

import java.io.Serializable;

public class TicketFromTravelVO implements Serializable{
	public String skuId;
	public String miniMum;//起购数
	public String maxiMum;//限购数
	public String lv_stock;
	public String lvSellPrice;
	public String playDate;

}
