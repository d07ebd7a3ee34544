/*
 * Holds one ticket line as public text fields, set either directly or through the five-argument
 * constructor.
 */
package cn.ralledor.phone.trip.bean;

/**
 * 门票的订单
 *
 */
public class TicketInfo {
	/**
	 * Fills five of the seven fields, putting price2 into unitPrice and total2 into totlePrice.
	 * goodsName and ticketTypeName stay null unless assigned later, so their getters return null.
	 */
	public TicketInfo(String ticketType2, String num2, String price2,
			String total2,String goodsId2) {
		ticketType = ticketType2;
		num = num2 ;
		unitPrice = price2;
		totlePrice = total2;
		goodsId = goodsId2;
	}
	public TicketInfo() {
	}
	public String ticketType;
	public String num;
	public String unitPrice;
	public String totlePrice;
	public String goodsId;
	public String goodsName;
	public String ticketTypeName;

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getTicketTypeName() {
		return ticketTypeName;
	}
}
