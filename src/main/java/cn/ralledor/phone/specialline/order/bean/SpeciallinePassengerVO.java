package cn.ralledor.phone.specialline.order.bean;

/** 客包乘客 */
public class SpeciallinePassengerVO {
	public String passengername; // 乘客姓名
	public String passengerphone; // 乘客电话
	/**
	 * This is a String here, while OrderDetial.cardtype is an int, so copying between them needs
	 * conversion.
	 */
	public String cardtype; // 证件类型
	public String idnum; // 证件号码
	public String passengeremail; // 乘客邮箱
}
