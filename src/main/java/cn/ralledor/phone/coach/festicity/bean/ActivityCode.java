/*
 * Plain holder for an activity code, its name and whether it is valid.
 */
package cn.ralledor.phone.coach.festicity.bean;

public class ActivityCode {
	public ActivityCode(){}
	/** 活动码 */
	public String code;
	/** 活动名称 */
	public String activename;
	/** 是否有效 */
	public boolean iseffective;
}
