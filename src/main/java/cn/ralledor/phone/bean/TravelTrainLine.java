package cn.ralledor.phone.bean;

/**
 * 火车路线
 * 
 */
public class TravelTrainLine {

	/**
	 * 出发车站
	 */
	public String depstation = "";
	/**
	 * 到达车站
	 */
	public String arrstation = "";
	/**
	 * 时间
	 */
	public String period = "";
	/**
	 * 最低价
	 */
	public String lowestprice = "";
}
