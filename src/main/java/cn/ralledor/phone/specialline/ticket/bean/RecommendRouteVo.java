/*
 * Public-field hot recommended route with depart and reach cities, lowest price and business info;
 * nextdepartname and nextreachname start as "" rather than null.
 */
package cn.ralledor.phone.specialline.ticket.bean;

/***
 * 热门推荐车次
 */
public class RecommendRouteVo {
	
	public String departcitycode;
	public String departcityname;
	public String reachcitycode;
	public String reachcityname;
	public String departdate;
	public String reachname;
	public String minprice;
	public String businesscode;
	public String businessname;
	public String slogan;
	public String showstartname;//启运站名
	public String showendname;//到达站名
	public String nextdepartname = "";
	public String nextreachname = "";

}
