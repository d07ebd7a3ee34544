/*
 * Serializable insurance option read through getters. Only the selected flag can be changed, to
 * mark the chosen option.
 */
package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;

/**
 * 火车票乘意险
 */
public class InsuranceInfoVO implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String premium; // 保费
	private String dieinsureamount; // 最高保额
	private boolean selected;

	public String getId() {
		return id;
	}

	public String getPremium() {
		return premium;
	}

	public String getDieinsureamount() {
		return dieinsureamount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
