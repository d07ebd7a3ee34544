package cn.ralledor.phone.trip.bean;

/**
 * 预定办理协议bean
 * 
 */
public class Agreement {
	
	/**说明*/
	public String description;
	/**链接*/
	public String outlink;

}
