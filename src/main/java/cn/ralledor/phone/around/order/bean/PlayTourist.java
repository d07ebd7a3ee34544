package cn.ralledor.phone.around.order.bean;

/**
 * 游玩人信息：填写订单的乘车人咨询bean
 *
 */
public class PlayTourist {

	// 乘车人姓名
	public String userName;

	/**
	 * Read together with credentialsType, which names the kind of document this number is.
	 */
	public String userIdCard;

	// 联系方式
	public String userPhone;
	
	//联系邮箱
	public String userEmail;

	//儿童/成人
	public String personType;

	//证件类型 (有效证件(ID_CARD:身份证,  PASSPORT:护照,OTHER:其他, HKMACAO_PERMIT:港澳通行证 ,TAIWAN_PERMIT:台湾通行证, 二代身份证:ID_CARD2,台湾身份证:TAIWAN_ID_CARD))
	public String credentialsType;
	
	//英文姓名
	public String userEnName;
}
