package cn.ralledor.phone.around.order.bean;

/**
 * 周边游退款列表项bean
 */
public class ZbyRefundInfo {

	// 订单编号
	public String orderCode;

	// 订单创建时间
	public String orderDate;

	// 订单现金
	public String orderFee;

	// 订单状态(DZF:待支付,YZF:已支付,WPJ:待点评,YPJ:已点评,DTK:待退款,TKCG:退款成功,TKSB:退款失败)
	public String orderStatus;

	//订单游玩日期
	public String playDate;

	// 城市
	public String city;

	//联系人
	public String linker ;

	//联系人电话
	public String linkerMobile;

	/**
	 * Unlike AroundOrder, playPeopleList below is a single String, not a list.
	 */
	public String goodsId;

	public String goodsName ;

	//游客信息
	public String playPeopleList ;
}
