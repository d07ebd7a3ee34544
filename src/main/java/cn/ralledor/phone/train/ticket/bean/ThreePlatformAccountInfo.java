/*
 * Holds one bound 12306 account as it comes in getAccountList's list. Only username has a setter.
 * Being Serializable, it can be put into an Intent or Bundle.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 绑定的12306账户
 */
public class ThreePlatformAccountInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String username;
	private int ismain; // 1：主账号

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getIsmain() {
		return ismain;
	}
}
