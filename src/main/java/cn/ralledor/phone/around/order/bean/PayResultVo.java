package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;

/**
 * 支付成功后的IntentBean
 *
 */
public class PayResultVo implements Serializable {

	/**
	 * Fixed serialVersionUID, so an instance passed in an Intent still reads back after field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 订单编号
	 */
	public String orderCode;

	/**
	 * 支付状态 1 成功 0 失败
	 */
	public String status;

	/**
	 * 支付结果描述
	 */
	public String message;

	/**
	 * 出发城市
	 */
	public String src_city;

	/**
	 * 目的地
	 */
	public String dist_city;

	/**
	 * 出发日期
	 */
	public String departdate;

	/**
	 * 商品id
	 */
	public String goodsId;

	/**
	 * 商品归属地
	 */
	public String goodsDistCity;
	
	/**
	 * 驴妈妈商品id
	 */
	public String lvProductId;
	
	/**
	 * 驴妈妈景区id（逗号分隔）
	 */
	public String lvScenicId;
	
	/**
	 * 手机号码
	 */
	public String mobile;
}
