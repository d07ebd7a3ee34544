/*
 * Serializable goods and schedule details used to prepare an order: product, organisation,
 * schedule, start and end stations, fee and ticket prices, departure, and purchase limits. Prices
 * are kept as strings. canbuynum is the only int field and isBus the only boolean.
 */
package cn.ralledor.phone.ztc.order.bean;

import java.io.Serializable;

public class ZtcOrderPrepareBean implements Serializable{
	public String goodsid;
	public String goodsname;
	public String productcode;
	public String productname;
	public String orgcode;
	public String orgname;
	public String schedulecode;
	public String poundage;//手续费
	public String lineprice;//票面价格
	public String departtime;
	public String departdate;
	public String lvSellPrice;
	public String scheduleid;
	public String startstationcode;
	public String startstationname;
	public String endstationcode;
	public String endstationname;
	public int canbuynum;
	public String iscoodinatecovertor;
	public String status;
	public String message;
	public String costdescription;
	public String refundtimedesc;
	public boolean isBus;
}
