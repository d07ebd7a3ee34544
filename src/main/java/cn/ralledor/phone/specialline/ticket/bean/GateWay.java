package cn.ralledor.phone.specialline.ticket.bean;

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
	
}
