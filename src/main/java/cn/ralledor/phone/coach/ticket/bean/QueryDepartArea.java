/*
 * Groups departure points under one initial letter, stored in both cases, for a letter-indexed
 * departure picker. Unlike LetterStationInfo, all fields are private with getters and setters, and
 * the departures list has no default, so getDepartures returns null until setDepartures is called.
 * Each DeparturesBean describes one departure place: its numeric id, search name, ticket outlet
 * name and address, type, region and identifier. getTarget supplies findname as the text the
 * pinyin index base class works on.
 */
package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.app.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.List;

public class QueryDepartArea implements Serializable{

	private String uppercaseletter;
	private String lowercaseletter;
	/**
	 * Null until set. Callers iterating it must check for null first.
	 */
	private List<DeparturesBean> departures;

	public String getUppercaseletter() {
		return uppercaseletter;
	}

	public void setUppercaseletter(String uppercaseletter) {
		this.uppercaseletter = uppercaseletter;
	}

	public String getLowercaseletter() {
		return lowercaseletter;
	}

	public void setLowercaseletter(String lowercaseletter) {
		this.lowercaseletter = lowercaseletter;
	}

	public List<DeparturesBean> getDepartures() {
		return departures;
	}

	public void setDepartures(List<DeparturesBean> departures) {
		this.departures = departures;
	}

	/**
	 * Extends the pinyin index base bean so departure entries can sit in the same indexed list
	 * machinery as the station beans.
	 */
	public static class DeparturesBean extends BaseIndexPinyinBean {

		/**
		 * A long here, while BusLine and the schedule activities pass departid around as a String.
		 */
		private long id;
		private String findname;
		private String netname;
		private String netaddress;
		/**
		 * An int here, while BusLine and the activities carry departtype as a String, so values
		 * taken from this bean are converted before being put into those string fields or URLs.
		 */
		private int departtype;
		private String region;
		private String departidentifierid;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getFindname() {
			return findname;
		}

		public void setFindname(String findname) {
			this.findname = findname;
		}

		public String getNetname() {
			return netname;
		}

		public void setNetname(String netname) {
			this.netname = netname;
		}

		public String getNetaddress() {
			return netaddress;
		}

		public void setNetaddress(String netaddress) {
			this.netaddress = netaddress;
		}

		public int getDeparttype() {
			return departtype;
		}

		public void setDeparttype(int departtype) {
			this.departtype = departtype;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public String getDepartidentifierid() {
			return departidentifierid;
		}

		public void setDepartidentifierid(String departidentifierid) {
			this.departidentifierid = departidentifierid;
		}

		/**
		 * return 城市名字 *
		 */
		@Override
		public String getTarget() {
			// The text the index bar works from. An entry whose findname is null gives the base
			// class nothing to index.
			return findname;
		}
	}
}
