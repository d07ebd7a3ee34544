/*
 * Pair of departure and arrival station records returned when the two are swapped.
 */
package cn.ralledor.phone.coach.order.bean;

/**
 * 切换出发站与到达站的返回结果
 */
public class Exchange{
	public DepartInfo department; // 出发站信息
	public StationInfo destination; // 到达站信息
}
