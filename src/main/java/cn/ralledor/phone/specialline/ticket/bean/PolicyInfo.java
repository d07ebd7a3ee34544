/*
 * Serializable insurance policy offered for a carrier: id, carrier code and name, insurer,
 * premium, accidental death and medical cover amounts and an explanation, read and written through
 * getters and setters.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

public class PolicyInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so an unset id reads as 0 rather than null.
	 */
	private long id;
	private String orgcode;//  承运商代码
	private String orgname;//    承运商名称
	private String insurecompany;
	/**
	 * Money amounts are doubles, so unset ones read as 0.0 and arithmetic on them can show binary
	 * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double premium;
	private double dieinsureamount;//意外身故保障
	private double medicalinsureamount;//意外医疗保障
	private String explanation;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getOrgcode() {
		return orgcode;
	}
	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}
	public String getOrgname() {
		return orgname;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public String getInsurecompany() {
		return insurecompany;
	}
	public void setInsurecompany(String insurecompany) {
		this.insurecompany = insurecompany;
	}
	public double getPremium() {
		return premium;
	}
	public void setPremium(double premium) {
		this.premium = premium;
	}
	public double getDieinsureamount() {
		return dieinsureamount;
	}
	public void setDieinsureamount(double dieinsureamount) {
		this.dieinsureamount = dieinsureamount;
	}
	public double getMedicalinsureamount() {
		return medicalinsureamount;
	}
	public void setMedicalinsureamount(double medicalinsureamount) {
		this.medicalinsureamount = medicalinsureamount;
	}
	public String getExplanation() {
		return explanation;
	}
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}
}
