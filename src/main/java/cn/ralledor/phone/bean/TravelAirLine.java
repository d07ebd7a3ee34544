/*
 * One flight option with departure and arrival terminals, a price and shortRunTime, all strings
 * defaulting to empty.
 */
package cn.ralledor.phone.bean;

public class TravelAirLine {

	public String departTerminal="";//：起飞航站楼
	public String arrivedTerminal="";//：降落航站楼
	public String price="";//：价格
	public String shortRunTime="";

}
