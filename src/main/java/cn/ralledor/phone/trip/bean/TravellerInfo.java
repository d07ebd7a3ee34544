package cn.ralledor.phone.trip.bean;

public class TravellerInfo {
	public String credentials; //证件号码,
	/**
	 * Only credentialsType has a default; the other fields start null.
	 */
	public String credentialsType = "ID_CARD"; //证件类型  默认为身份证
	public String mobile;  //手机,
    public String name;   //游客名字,
    public String email;  //邮箱
}
