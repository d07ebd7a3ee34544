package cn.ralledor.phone.bean;

/**
 * 路线规划
 * 
 */
public class Direction {

	/**
	 * 交通状态
	 */
	public String traffic_condition;

	/**
	 * 距离文字
	 */
	public String distance;

	/**
	 * 距离数值
	 */
	public String distanceval;

	/**
	 * 时间数值
	 */
	public String duration;

	/**
	 * 时间文字
	 */
	public String durationval;

	/**
	 * 交通路况
	 */
	public String traffic_conditionval;
}
