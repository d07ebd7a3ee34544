/*
 * Carries the order returned after placing a ride order: its number, operator and business codes,
 * vehicle type, departure time, passenger details, status, estimated price and start and end
 * points. Every field is a public String, so numbers and flags arrive as text and callers parse
 * them. It is Serializable, like CreateOrderResult that wraps it, so the wrapper can be serialized
 * whole.
 */
package cn.ralledor.phone.tortavik.order.bean;

import java.io.Serializable;

public class CreateOrderResponse implements Serializable {

	/**
	 * The fixed id lets instances serialized earlier be read back while this value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 订单id
	 */
	public String orderno;

	/**
	 * 运营机构编码
	 */
	public String orgcode;

	/**
	 * 业务类型
	 */
	public String businesscode;

	/**
	 * 车辆类型名称
	 */
	public String vttypename;

	/**
	 * 出发时间
	 */
	public String departtime;

	/**
	 * 行程类型编码
	 */
	public String scheduleflag;

	/**
	 * 状态说明只用作显示
	 */
	public String statusdescription;

	/**
	 * 预估总价
	 */
	public String totalprice;

	/**
	 * 乘车人姓名
	 */
	public String passengername;

	/**
	 * 乘车人编号
	 */
	public String passengernum;

	/**
	 * 乘车人手机号
	 */
	public String passengerphone;

	/**
	 * 订单状态
	 */
	public String orderstatus;

	/**
	 * 行程类型名称
	 */
	public String scheduleflagdescription;

	/**
	 * 是否预估
	 */
	public String isorderpretrial;

	/**
	 * 预估超时时间
	 */
	public String pretrialtimeout;

	/**
	 * 起点机构id
	 */
	public String startcode;

	/**
	 * 起点机构名称
	 */
	public String startname;

	/**
	 * 起点详细地址
	 */
	public String startaddress;

	/**
	 * 终点机构id
	 */
	public String reachcode;

	/**
	 * 终点机构名称
	 */
	public String reachname;

	/**
	 * 终点详细地址
	 */
	public String reachaddress;
}
