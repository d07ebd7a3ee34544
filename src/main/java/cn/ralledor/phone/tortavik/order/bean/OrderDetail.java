package cn.ralledor.phone.tortavik.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail implements Serializable {

	/**
	 * Serializing a detail also serializes oldorderinfo and every OrderNode in ordernodelist, so
	 * both types must stay Serializable. isdeduct is the only primitive field: when it is never
	 * set, it reads 0 rather than null. Every other value, including prices, distances and flags,
	 * is a string for the reader to parse.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 乘车人手机号 String
	 */
	public String passengerphone;

	/**
	 * 乘车人编号 String
	 */
	public String passengernum;

	/**
	 * 开始时间 String
	 */
	public String departtime;

	/**
	 * 业务机构编码 String
	 */
	public String businesscode;

	/**
	 * 到达地编码 String
	 */
	public String reachcode;

	/**
	 * 出发地编码 String
	 */
	public String startcode;

	/**
	 * 出发地 String
	 */
	public String origin;

	/**
	 * 目的地 String
	 */
	public String destination;

	/**
	 * 乘车人姓名 String
	 */
	public String passengername;

	/**
	 * 出发地机构名称 String
	 */
	public String startname;

	/**
	 * 到达地机构名称 String
	 */
	public String reachname;

	/**
	 * 订单号 String
	 */
	public String orderno;

	/**
	 * 类型名称 String
	 */
	public String scheduleflagdescription;

	/**
	 * 订单状态/状态 String
	 */
	public String orderstatus;

	/**
	 * 状态说明 String
	 */
	public String statusdescription;

	/**
	 * 是否预估 String
	 */
	public String isorderpretrial;

	/**
	 * 用车公里数 String
	 */
	public String rangekm;

	/**
	 * 用车公里数显示值 String
	 */
	public String rangekmval;

	/**
	 * 是否显示取消按钮
	 */
	public String isShowCancleBtn;

	/**
	 * 机构编码 String
	 */
	public String orgcode;

	/**
	 * 机构名称 String
	 */
	public String orgname;

	/**
	 * 机构电话 String
	 */
	public String orgphone;

	/**
	 * 车辆品牌名称及描述 String
	 */
	public String vttypename;

	/**
	 * 车辆类型名称 String
	 */
	public String vehicletypename;

	/**
	 * 出发地址 String
	 */
	public String startaddress;

	/**
	 * 目的地址 String
	 */
	public String reachaddress;

	/**
	 * 创建时间 String
	 */
	public String createtime;

	/**
	 * 车牌号String
	 */
	public String vehicleno;

	/**
	 * 预估超时时间 String
	 */
	public String pretrialtimeout;

	/**
	 * 总价格 String
	 */
	public String totalprice;

	/**
	 * 行程提醒内容 String
	 */
	public String cuewords;

	/**
	 * 发票指引内容String
	 */
	public String invoicemessage;

	/**
	 * 航班号 String
	 */
	public String flightno;

	/**
	 * 订单节点列表 Objarry
	 */
	public List<OrderNode> ordernodelist;

	/**
	 * 司机姓名 String
	 */
	public String drivername;

	/**
	 * 司机手机号 String
	 */
	public String driverphone;

	/**
	 * 用车时长 String
	 */
	public String hour;

	/**
	 * 附加价格 String
	 */
	public String appendprice;

	/**
	 * 是否扣款 int
	 */
	public int isdeduct;

	/**
	 * 实时状态 String
	 */
	public String realstatus;

	/**
	 * 实时已计价格 String
	 */
	public String accruedprice;
	/**
	 * 按公里计价格 String
	 */
	public String rangekmprice;
	/**
	 * 起步价格 String
	 */
	public String startprice;
	/**
	 * 超时计价格 String
	 */
	public String timeprice;
	/**
	 * 超公里计价格 String
	 */
	public String ridingprice;
	/**
	 * 真实行程的公里数
	 */
	public String accruedrangekm;
	/**
	 * 真实行程的时间
	 */
	public String accruedtime;

	/**
	 * 已支付金额 String
	 */
	public String userpay;

	/**
	 * 已支付金额显示值 String
	 */
	public String userpayval;

	/**
	 * 支付时间 String
	 */
	public String paymenttime;

	/**
	 * 时长显示值
	 */
	public String hourval;

	/**
	 * 保险费 String
	 */
	public String premiumamount;

	/**
	 * 扣款金额
	 */
	public String deductamount;

	/**
	 * 剩余超里程数
	 */
	public String remainderrangekm;

	/**
	 * 剩余时间
	 */
	public String remaindertime;

	/**
	 * 是否后付费
	 */
	public String ispostpaid;

	/**
	 * 旧订单信息
	 */
	public OldOrderInfo oldorderinfo;
}
