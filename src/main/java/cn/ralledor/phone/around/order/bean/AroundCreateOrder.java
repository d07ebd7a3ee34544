package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;

/**
 * 周边游创建订单
 *
 */
public class AroundCreateOrder implements Serializable {

	/**
	 * All amounts and counts are kept as strings, so parse them before doing any arithmetic.
	 */
	private static final long serialVersionUID = 1L;

	// 支付时间
	public String payTime;

	// 支付金额
	public String payPrice;

	// 游玩日期
	public String departdate;

	// 商品名称
	public String goodsName;
	
	// 驴妈妈商品名称
	public String lvGoodsName;

	// 订单编号
	public String orderCode;

	// 成人游玩人数
	public String adultNum;

	// 成人人单价
	public String adultPrice;

	// 儿童游玩人数
	public String kidNum;

	// 儿童单价
	public String kidPrice;

	// 套餐人数
	public String packageNum;

	// 是否为套餐
	public String isPackage;

	// 套餐人数单价
	public String packageUnitPrice;

	// 间夜商品总数量
	public String diffNum;

	// 间夜商品单价
	public String diffPrice;

	// 减免金额
	public String subtractPrice;

	//乘客人数
	public String peopleNum;

	public String unitPrice;
}
