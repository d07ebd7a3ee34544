/*
 * Schedule data for a product on one depart date. Each operating schedule holds its route stops,
 * its start stations and, for each start station, the end stations it can reach. getRoutevialist
 * merges these lists: it flags stops that are selected start stations and copies end-station
 * prices and schedule ids onto matching stops, then returns the same list it changed. All lookups
 * match by station code, and end-station data is read only from the first start station.
 */
package cn.ralledor.phone.ztc.order.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ZtcProductScheduleResult {
	public String message;

	public List<OperationschedulesBean> operationschedules;

	public String goodsname;
	public String status;
	public String productcode;
	public String productname;
	public String orgcode;
	public String orgname;
	public String iscoodinatecovertor;
	public String departdate;

	public static class OperationschedulesBean {

		public String endtime;

		public String schedulecode;

		public String departtime;

		public String starttime;

		public String residualnumber;

		public String islineschedule;

		public List<RoutevialistBean> routevialist;

		public List<StartstationlistBean> startstationlist;

		public List<RoutevialistBean> getRoutevialist() {
			// Callers get a fresh empty list instead of null when there are no route stops.
			List<RoutevialistBean> temp = new ArrayList<>();

			if (routevialist == null || routevialist.size() <= 0) {
				return temp;
			}
			// Without start stations, the stops are returned unmerged.
			if (startstationlist == null || startstationlist.size() <= 0) {
				return routevialist;
			}
			// The stop beans are changed in place. For example, stop A that matches a start
			// station with isselect "1" gets isSelect true and that station's end list; stop B
			// found in the first start station's end list gets its lineprice and scheduleid.
			// Calling the method again applies the same values again.
			for (RoutevialistBean temp2 : routevialist) {
				StartstationlistBean startStationBean = getStartStationBean(temp2.stationcode);
				EndstationlistBean endstationlistBean = getEndStationBean(temp2.stationcode);
				if (startStationBean != null) {
					temp2.isSelect = "1".equals(startStationBean.isselect);
					temp2.endstationlist = startStationBean.endstationlist;
				}
				if (endstationlistBean != null) {
					temp2.lineprice = endstationlistBean.lineprice;
					temp2.scheduleid = endstationlistBean.scheduleid;
				}
			}
			return routevialist;
		}

		public static class RoutevialistBean {
			public String scheduleid;
			public List<EndstationlistBean> endstationlist;
			/**
			 * Read by the station adapter: 1 together with isSelect shows the boarding badge, -1
			 * the alighting badge; the field defaults to 0.
			 */
			public int curselect;
			public boolean isSelect = false;
			//票面价格
			public String lineprice;
			//特殊说明
			public String remarks;
			//经过站点code
			public String stationcode;
			//经过站点名称
			public String stationname;
			public String departtime;
		}

		public static class StartstationlistBean {
			public String isselect;
			public String stationcode;
			public String stationname;
			public String remarks;
			public List<EndstationlistBean> endstationlist;
		}

		public static class EndstationlistBean {
			public String lineprice;
			public String scheduleid;
			public String remarks;
			public String stationcode;
			public String stationname;
		}

		/**
		 * Returns the first end station, taken from the first start station's list, whose code
		 * equals stationcode; returns null for an empty code, a missing list or no match.
		 */
		public EndstationlistBean getEndStationBean(String stationcode) {
			if (StringUtils.isEmpty(stationcode)) {
				return null;
			}
			List<EndstationlistBean> endStationBeans = getEndStationBeans();
			if (endStationBeans == null || endStationBeans.size() < 0) {
				return null;
			}
			for (EndstationlistBean endStationBean : endStationBeans) {
				if (stationcode.equals(endStationBean.stationcode)) {
					return endStationBean;
				}
			}
			return null;
		}

		/**
		 * Only the first start station's end list is used; returns null when there are no start
		 * stations.
		 */
		public List<EndstationlistBean> getEndStationBeans() {
			if (startstationlist == null || startstationlist.size() <= 0) {
				return null;
			}
			return startstationlist.get(0).endstationlist;
		}

		/**
		 * True only when a start station with this code also has isselect "1"; false for an empty
		 * code or a null list.
		 */
		public boolean getIsSelect(String stationcode) {
			if (StringUtils.isEmpty(stationcode)) {
				return false;
			}
			if (null == startstationlist || startstationlist.size() < 0) {
				return false;
			}
			for (StartstationlistBean startstationlistBean : startstationlist) {
				if (stationcode.equals(startstationlistBean.stationcode) && "1".equals(startstationlistBean.isselect)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns the first start station with this code, whatever its isselect value; returns
		 * null for an empty code, a null list or no match.
		 */
		public StartstationlistBean getStartStationBean(String stationcode) {
			if (StringUtils.isEmpty(stationcode)) {
				return null;
			}
			if (null == startstationlist || startstationlist.size() < 0) {
				return null;
			}
			for (StartstationlistBean startstationlistBean : startstationlist) {
				if (stationcode.equals(startstationlistBean.stationcode)) {
					return startstationlistBean;
				}
			}
			return null;
		}
	}
}
