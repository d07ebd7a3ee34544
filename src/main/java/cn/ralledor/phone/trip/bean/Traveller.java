/*
 * Holds one traveller's details as public text fields, with defaults for personType,
 * credentialsType and gender.
 */
package cn.ralledor.phone.trip.bean;

import cn.ralledor.phone.order.bean.OftenUse;

import java.io.Serializable;

public class Traveller implements Serializable{
	public String name;
	public String ename;
	public String personType  = "adult"; // 标识成人
	public String credentialsType  = "ID_CARD"; // 产品中统一使用的证件类型英文标识  证件类型
	public String credentials;
	public String mobile;
	public String gender = "male"; //性别
	public String birthday;
	public String email;  //邮箱
	
	public Traveller() {
		
	}
	/**
	 * Copies every field from oftenUse except ename, which stays null. A null value in oftenUse
	 * overwrites the matching default, so the adult, ID_CARD and male defaults only survive the
	 * no-argument constructor. A null oftenUse throws NullPointerException at the first call.
	 */
	public Traveller(OftenUse oftenUse) {
		name = oftenUse.getName();
		mobile = oftenUse.getPhonenum();
		email = oftenUse.getEmail();
		credentials = oftenUse.getIdnum();
		personType = oftenUse.personType;
		credentialsType = oftenUse.credentialsType;
		gender = oftenUse.gender;
		birthday = oftenUse.birthday;
	}
}
