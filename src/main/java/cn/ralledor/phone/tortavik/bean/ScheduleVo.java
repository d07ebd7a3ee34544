/*
 * Holds one schedule option in public fields, where scheduleflag compares against FLAG_B for
 * chartered trips and FLAG_P for shared trips. Two instances are equal when vehicletypeid and
 * scheduleflag match.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

public class ScheduleVo implements Serializable{



	public static final int FLAG_B=1;//包车
	public static final int FLAG_P=3;//拼车


	/**
	 * 运营线路ID
	 */
	public String operationrouteid;



	public Integer seatnum;

	/**
	 * 基础价格
	 */

	public Double initprice;
	/**
	 * 起步区间描述
	 */
	public String appendStartpricedescription;

	/**
	 * 附加价
	 */
	public Double appendprice=0.0;

	/**
	 *终点附加价
	 */
	public Double endAppendPrice;


	public Double startAppendPrice;

	/**
	 * 终点附加价描述
	 */
	public String appendEndpricedescription;



	/**
	 * 车辆类型ID
	 */
	public String vehicletypeid;

	/**
	 * 车辆类型名称
	 */
	public String vehicletypename;

	/**
	 * 车辆类型未选择默认icon
	 */
	public String defaulturl;//未选中

//	2.左边的icon 是选中状态下的
	public String activeurl;//选中

	public String description;//描述

	public Integer scheduleflag;

	public String scheduleflagname;

	//是否是拼
	public boolean isPin(){
		// Comparing an int with an Integer unboxes scheduleflag, so it must be non-null here, or a
		// NullPointerException is thrown.
		return FLAG_P==scheduleflag;
	}

	//是否是包
	public boolean isBao(){
		return FLAG_B==scheduleflag;
	}

	@Override
	public boolean equals(Object o) {

		if (o == null) {

			return false;
		}

		if (!(o instanceof ScheduleVo)) {
			return false;
		}

		try {
			// For example, two objects with vehicletypeid "A" and scheduleflag 3 are equal even if
			// their prices differ. A null vehicletypeid or scheduleflag on this side throws, and
			// the catch below prints the stack trace and returns false.
			return this.vehicletypeid.equals(((ScheduleVo) o).vehicletypeid)&&this.scheduleflag.equals(((ScheduleVo) o).scheduleflag) ;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
