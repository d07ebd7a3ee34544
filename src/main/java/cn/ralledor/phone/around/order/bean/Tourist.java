/*
 * Plain visitor record; the no-argument constructor leaves all three fields null.
 */
package cn.ralledor.phone.around.order.bean;

/**
 * 游玩人bean
 *
 */
public class Tourist{


	public String userName;

	public String userIdcard;

	public String userPhone;

	public Tourist(){

	}

	/**
	 * Copies the three values as given, without checks.
	 */
	public Tourist(String userName2, String userIdcard2, String userPhone2) {
		userName = userName2;
		userIdcard = userIdcard2;
		userPhone = userPhone2;
	}
}
