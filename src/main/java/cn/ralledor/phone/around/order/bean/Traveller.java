/*
 * Serializable traveller record. A new instance defaults to an ID card document type, male gender
 * and adult type; the OftenUse constructor copies a saved passenger over every field.
 */
package cn.ralledor.phone.around.order.bean;

import cn.ralledor.phone.order.bean.OftenUse;

import java.io.Serializable;

/**
 * 旅游游玩人实体bean
 *
 */
public class Traveller  implements Serializable{

	public String name;

	public String credentials;

	public String mobile;

	//证件类型
	public String credentialsType = "ID_CARD";

	public String birthday;
	
	public String gender = "male";

	//旅客类型
	public String personType = "adult";
	
	// 旅客英文姓名
	public String ename;
	
	//旅客邮箱
	public String email;
	public Traveller(){
		
	}
	/**
	 * Each field is overwritten, defaults included, so nulls in oftenUse replace them; credentials
	 * comes from getCardid.
	 */
	public Traveller(OftenUse oftenUse){
		this.name = oftenUse.getName();
		this.ename = oftenUse.getEname();
		this.mobile = oftenUse.getMobile();
		this.email = oftenUse.getEmail();
		this.credentials = oftenUse.getCardid();
		this.personType = oftenUse.personType;
		this.credentialsType = oftenUse.credentialsType;
		this.gender = oftenUse.gender;
		this.birthday = oftenUse.birthday;
	}
}
