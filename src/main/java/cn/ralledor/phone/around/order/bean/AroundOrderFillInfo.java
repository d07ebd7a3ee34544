/*
 * Carries the choices made while filling in an order as public fields. String fields start null
 * and the three boolean flags start false until assigned; prices and counts are kept as text.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;

/**
 * 周边游订单填写信息
 *
 */
public class AroundOrderFillInfo implements Serializable {

	// 商品id
	public String goods_id;

	// 商品名称
	public String goods_name;

	// 驴妈妈产品Id
	public String lvProductId;

	public String skuid;

	public String pactickets;

	// 周边 房差 0为标准单间 ，1 为 最小差价
	public String diff;

	// 房差 0 为拆分变更，1 为 非拆分变更
	public String whereDiff;

	public String adultPrice;

	public String kidPrice;
	
	public String diffPrice;
	
	public String html;
	
	/**
	 * A plain flag; it stays false unless set.
	 */
	public boolean booker_email;
	
	public String room_max;
	
	public String change_info;
	
	public String ordernote;

	public boolean emergency;
	
	public String travellernum;

	public String lineDay;
	
	 public String lineNights;
	 
	 
	 //套餐信息
	 public boolean ispackage;
	
	public String packageId;
	
	public String adultnums;
	
}
