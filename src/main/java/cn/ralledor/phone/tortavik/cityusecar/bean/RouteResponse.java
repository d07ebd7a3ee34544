package cn.ralledor.phone.tortavik.cityusecar.bean;

/**
 * Every field is a String, including numeric ones such as price and rangekm, so any arithmetic
 * needs parsing first.
 */
public class RouteResponse {
	public String rangekmval; // rangekmval 公里val
	public String departdate; // departdate 出发时间
	public String reachcode; // reachcode 目的地代码
	public String startcode; // startcode 出发地代码
	public String price; // price 参考价格
	public String reachname; // reachname 目的地名称
	public String startname; // startname 出发地名称
	public String rangekm; // rangekm 公里
}
