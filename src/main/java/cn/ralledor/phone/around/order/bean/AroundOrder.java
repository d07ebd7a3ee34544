/*
 * Holds one order as a Serializable record so it can be passed between screens. Every String field
 * starts as an empty string rather than null, the passenger list starts empty, and only
 * orderOperationList starts null.
 */
package cn.ralledor.phone.around.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AroundOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	//订单编号
	public String orderCode="";
	//支付金额
	public String payPrice="";
	//订单生成日期
	public String orderDate="";
	//订单状态(DZF:待支付,YZF:已支付,WPJ:待点评,YPJ:已点评,DTK:待退款,TKCG:退款成功,TKSB:退款失败)
	public String orderStatus="";

	//订单状态
	public String orderStatusName="";

	//商品名称
	public String goodsName="";

	//游玩日期
	public String playDate="";

	//联系人
	public String linker="";

	//联系电话
	public String linkerMobile="";

	//商品id
	public String goodsId="";

	//城市
	public String city="";

	//退款失败原因
	public String refundFailReason="";

	/**
	 * Starts as an empty list, so it can be iterated without a null check.
	 */
	public List<PlayTourist> playPeopleList=new ArrayList<PlayTourist>();

	//是否可以操作（0：不可以，1：可以）
	public String verifyFlag="";

	//驴妈妈商品名称
	public String lvGoodsName="";

	//距离订单第三方取消剩余时间(单位秒)
	public String leftPayTime="";

	//是否为套餐
	public String isPackage="";

	//支付方式（use_balance：余额支付,wxpay_app：微信支付,alipay_app：支付宝支付,unionpay_app：银联支付)
	public String paymentType="";

	/**
	 * Amounts and counts are held as text; parse them before doing arithmetic.
	 */
	public String kidTotalFee="";//儿童总金额

	public String adultTotalFee="";// 成人总金额

	public String marketPrice="";// 市场单价

	public String kidPrice="";// 儿童单价

	public String adultPrice="";// 成人单价

	public String kidNum="";//儿童人数

	public String adultNum="";// 成人人数

	public String dataSources="";//数据来源

	/**
	 * Has no initial value, so it stays null until assigned; check before iterating.
	 */
	public List<String> orderOperationList;//订单按钮标签列表

}
