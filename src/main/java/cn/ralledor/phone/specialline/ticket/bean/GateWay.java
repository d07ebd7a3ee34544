package cn.ralledor.phone.specialline.ticket.bean;

import cn.ralledor.phone.app.util.StringUtils;

/**
 * Payment gateway entry. id is a String, although the sample above shows 0.
 */
public class GateWay {

	/**
	 * bankcode : ICBC-NET-B2C
	 * bankname : 中国工商银行netbank的b2c模式
	 * picturepath :
	 * paytradename : ICBC
	 * paywaytype : netbank
	 * id : 0
	 */

	public String bankcode;
	public String bankname;
	public String picturepath;
	public String paytradename;
	public String paywaytype;
	public String paytradenameval;
	public String id;
	public String getwaydecription;

	public String getId() {
		return id;
	}

	/** 支付方式代码：1 支付宝、2 银联、5 云闪付、6 微信、9 京东 */
	public int getPaytradename() {
		return StringUtils.toInt(paytradename);
	}

	public String getPaytradenameval() {
		return paytradenameval;
	}
	
}
