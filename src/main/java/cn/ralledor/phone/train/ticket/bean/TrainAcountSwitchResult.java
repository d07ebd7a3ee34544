/*
 * Account switch answer; only status has a getter, and msg has none.
 */
package cn.ralledor.phone.train.ticket.bean;

/**
 * 切换12306账户的结果
 */
public class TrainAcountSwitchResult {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}
}
