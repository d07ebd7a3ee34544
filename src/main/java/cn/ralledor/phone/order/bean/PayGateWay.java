package cn.ralledor.phone.order.bean;

/**
 * 支付网关
 *
 */
public class PayGateWay {
	public String id;	// ID  主键
	public String bankcode; // 银行代码
	public String getwaydecription; // 描述
	public String name; // 名称
	public String bankname; // 银行名称
	public String picturepath; // 图片
	public String paytradenameval; // 交易名称
	public int paytradename; // 交易类型
	/**
	 * Boxed, so it stays null when unset, unlike paytradename, which defaults to 0.
	 */
	public Integer paywaytype; // 支付网关类型
}
