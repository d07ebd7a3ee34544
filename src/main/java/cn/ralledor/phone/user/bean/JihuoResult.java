/*
 * Result object with a success flag, a message and several string and boolean status fields, made
 * Serializable so it can be written with Java serialization.
 */
package cn.ralledor.phone.user.bean;

import java.io.Serializable;

public class JihuoResult implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private boolean success;
	private String message;
	private String isactive;
	/**
	 * Starts as "0" if nothing sets it, while the other strings start null and the booleans false.
	 */
	private String islottery= "0";
	private String lotterymessage;
	private String paracode;
	/** 是否参与了抽奖、是否领到了优惠券 */
	private boolean lottery;
	private boolean gotcoupon;
	
	public String getIsactive() {
		return isactive;
	}
	public String getIslottery() {
		return islottery;
	}
	public String getLotterymessage() {
		return lotterymessage;
	}
	public String getMessage() {
		return message;
	}
	public String getParacode() {
		return paracode;
	}
	public boolean isLottery() {
		return lottery;
	}
	public boolean isGotcoupon() {
		return gotcoupon;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}
	public void setIslottery(String islottery) {
		this.islottery = islottery;
	}
	public void setLotterymessage(String lotterymessage) {
		this.lotterymessage = lotterymessage;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setParacode(String paracode) {
		this.paracode = paracode;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	
}
