package cn.ralledor.phone.tortavik.order.bean;

/**
 * Create-order request. Every value, including prices and flags, is a string, so numbers must be
 * formatted before they are assigned.
 */
public class CreateorderRequest {
	/** 业务类型 */
	public String businesstype;

	/** 机构CODE */
	public String orgcode;

	/** 始发站 */
	public String origin;

	/** 终点站 */
	public String destination;

	/** 出发时间 */
	public String departtime;

	/** 起点详细地址 */
	public String startaddress;

	/** 终点详细地址 */
	public String reachaddress;

	/** 乘车人姓名 */
	public String passengername;

	/** 乘车人编号 */
	public String passengernum;

	/** 乘车人手机号 */
	public String passengerphone;

	/** 特惠券编号 */
	public String couponid;

	/** 订单总价 */
	public String totalprice;

	public String couponamount;

	/** 是否预估 */
	public String isorderpretrial;

	/** 线路id */
	public String operationrouteid;

	/** 拼车房间 */
	public String tripplanid;

	/** 起点机构id */
	public String startcode;

	/** 终点机构id */
	public String reachcode;

	/** 航班号 */
	public String flightno;

	/** 业务机构编码 */
	public String businesscode;

	/** 车辆类型编号 */
	public String vehicletypeid;
	
	/** 是否是后付费 */
	public String ispostpaid;
	
}
