/*
 * Serializable holder for a city check and two route lists: a CurrentCityVo telling whether the
 * current city has these lines, plus routelist and hotroutelist of HotRoute entries, all set and
 * read through plain getters and setters. HotRoute keeps the departure window, cities, stations,
 * code, name, duration and price as strings.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class FeatureHotRoute implements Serializable{
	private CurrentCityVo currentcityvo;
	/**
	 * Both lists share the HotRoute type, and nothing in this class fills or checks them, so
	 * either may be null until set.
	 */
	private List<HotRoute> routelist;
	private List<HotRoute> hotroutelist;
	public CurrentCityVo getCurrentcityvo() {
		return currentcityvo;
	}
	public void setCurrentcityvo(CurrentCityVo currentcityvo) {
		this.currentcityvo = currentcityvo;
	}
	public List<HotRoute> getRoutelist() {
		return routelist;
	}
	public void setRoutelist(List<HotRoute> routelist) {
		this.routelist = routelist;
	}
	public List<HotRoute> getHotroutelist() {
		return hotroutelist;
	}
	public void setHotroutelist(List<HotRoute> hotroutelist) {
		this.hotroutelist = hotroutelist;
	}
	
	/**
	 * Non-static inner class, so each instance is tied to an enclosing FeatureHotRoute;
	 * serializing one also writes that enclosing object, which works because it is Serializable
	 * too.
	 */
	public class CurrentCityVo implements Serializable {//是否接入特色专线城市
		public String cityname;//城市名称
		public String isexists;//1 存在 其他不存在
	}
	/**
	 * Also a non-static inner class, so it has the same enclosing-instance tie as CurrentCityVo;
	 * every value, including price and times, is a string and is not parsed here.
	 */
	public class HotRoute implements Serializable {
		private String maxdeparttime;//最晚发车时间
		private String mindeparttime;//最早发车时间
		private String departcityname;//启运城市
		private String reachcityname;//到达城市
		private String startstationname;//启运站点名称
		private String endstationname;//到达站点名称
		private String routecode;//路线代码
		private String routename;//路线名称
		/**
		 * hour and hourval are stored separately, and neither is derived from the other in this
		 * class.
		 */
		private String hour;//预计时长
		private String hourval;//预计时长val
		private String lineprice;//路线价格
		
		public String getMindeparttime() {
			return mindeparttime;
		}
		public void setMindeparttime(String mindeparttime) {
			this.mindeparttime = mindeparttime;
		}
		public String getMaxdeparttime() {
			return maxdeparttime;
		}
		public void setMaxdeparttime(String maxdeparttime) {
			this.maxdeparttime = maxdeparttime;
		}
		public String getDepartcityname() {
			return departcityname;
		}
		public void setDepartcityname(String departcityname) {
			this.departcityname = departcityname;
		}
		public String getReachcityname() {
			return reachcityname;
		}
		public void setReachcityname(String reachcityname) {
			this.reachcityname = reachcityname;
		}
		public String getStartstationname() {
			return startstationname;
		}
		public void setStartstationname(String startstationname) {
			this.startstationname = startstationname;
		}
		public String getEndstationname() {
			return endstationname;
		}
		public void setEndstationname(String endstationname) {
			this.endstationname = endstationname;
		}
		public String getRoutecode() {
			return routecode;
		}
		public void setRoutecode(String routecode) {
			this.routecode = routecode;
		}
		public String getRoutename() {
			return routename;
		}
		public void setRoutename(String routename) {
			this.routename = routename;
		}
		public String getHour() {
			return hour;
		}
		public void setHour(String hour) {
			this.hour = hour;
		}
		public String getHourval() {
			return hourval;
		}
		public void setHourval(String hourval) {
			this.hourval = hourval;
		}
		public String getLineprice() {
			return lineprice;
		}
		public void setLineprice(String lineprice) {
			this.lineprice = lineprice;
		}
	}
	 
}
