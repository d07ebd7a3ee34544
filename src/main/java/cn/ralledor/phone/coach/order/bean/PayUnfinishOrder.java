/*
 * Carries the summary of an order whose payment is not finished: amount, an effective flag, a
 * service point name and address, and the remaining time, all as text. Every field starts non-null
 * ("0", "false" or empty), and the accessors only store and return values.
 */
package cn.ralledor.phone.coach.order.bean;

public class PayUnfinishOrder {
	String amount = "0";
	String isEffective = "false";

	String netAddress = "";
	String netName = "";
	String remainTime = "";

	public String getAmount() {
		return this.amount;
	}

	public String getIsEffective() {
		return this.isEffective;
	}

	public String getNetAddress() {
		return this.netAddress;
	}

	public String getNetName() {
		return this.netName;
	}

	public String getRemainTime() {
		return this.remainTime;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}

	public void setNetAddress(String netAddress) {
		this.netAddress = netAddress;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
}
