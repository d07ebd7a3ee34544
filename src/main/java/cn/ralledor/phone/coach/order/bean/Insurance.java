/*
 * Insurance option bean: id, names, texts, premium and cover as strings, plus a selected flag kept
 * for the UI. Equality is by id, so lookups such as List.contains match on id alone.
 */
package cn.ralledor.phone.coach.order.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 保险列表
 */
public class Insurance implements Serializable{
	// 保险Id
	public String id;
	// 保险名称
	public String varname;
	// 保险详情
	public String explanation;
	// 保险费用
	public String premium;
	// 保险保额
	public String dieinsureamountval;
	//保险推荐说明
	public String presaleexplain;
	//保险说明
	public String providerexplain;
	//要求单一证件类型购票说明
	private String specialcertinsurance;
	//乘意险单价
	public String minprice;
	public String insurecompany;
	/**
	 * 是否选中，购买此保险
	 */
	@Expose(serialize=false,deserialize=false)
	public boolean selected;


	/**
	 * Compares ids only, so two beans with one id are equal whatever their selection. This
	 * object's id must be non-null, or getId().equals throws.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof Insurance) {
			Insurance otherBean = (Insurance)o;
			return this.getId().equals(otherBean.getId());
		}
		return false;
	}

	public String getDieinsureamountval() {
		return dieinsureamountval;
	}

	public String getExplanation() {
		return explanation;
	}

	public String getId() {
		return id;
	}

	public String getPremium() {
		return premium;
	}

	public String getVarname() {
		return varname;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	

}
