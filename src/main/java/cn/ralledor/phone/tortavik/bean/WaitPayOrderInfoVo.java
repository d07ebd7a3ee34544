package cn.ralledor.phone.tortavik.bean;

public class WaitPayOrderInfoVo {
	
	/**
	 * 订单过期时间（秒； 大于 0 时，展示订单过期时间，c 端不能申请新订单）
	 */
	public Integer orderexpiretime;

	/**
	 * 订单号
	 */
	public String orderno;
	/***
	 * 机构
	 */
	public String orgcode;
	
	
	
	/***
	 * 预订时间
	 */
	public String createtime;
	
	
	
	/***
	 * 起点
	 */
	public String startname;
	
	public String departtimestr;

	/***
	 * 终点
	 */
	public String reachname;
	/**
	 * 	出发日期（用于判断约车是否已经过期）
	 */
	public String departtime;
	
	/**
	 * 实付金额
	 */
	public String userPay;
	
	/**
	 * 应付金额
	 */
	public String totalPrice;
	
	/**
	 * 乘车人数
	 */
	public Integer passengernum;
	
	/**
	 * 0代表电话订单 1代表微信订单
	 */
	public  String ordertype;

	public String ordertypedesc;
	
	/**
	 *  是针对电话订单，跟ordertype一起使用 当  ordertype为0时，scheduleflag：1：班车 0：据点   当ordertype为1时，scheduleflag：1：包车 2：班车 3：拼车
	 */
	public Integer scheduleflag;
	
	/**
	 * 班次类型描述
	 */
	public String scheduleflagdesc;

    public String startaddress;
    public String reachaddress;

	/**
	 * A null or unknown ordertype counts as not a phone order.
	 */
	public boolean isPhoneOrder() {
		return "0".equals(ordertype);
	}

}
