/*
 * Gson model for the ship sale calendar: a list of months, each holding its days.
 * ShipServer.loadCalendar reads the whole answer into it, so data maps to the top-level "data"
 * array of the answer.
 */
package cn.ralledor.phone.ship.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 船票可售日期，按月分组
 */
public class ShipCalendarBean implements Serializable {

	/**
	 * Stays null if the answer has no "data" array.
	 */
	public List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		/**
		 * Month key of this group, kept as the server sends it.
		 */
		public String yymm;
		public List<DaysBean> days;

		public String getYymm() {
			return yymm;
		}

		public void setYymm(String yymm) {
			this.yymm = yymm;
		}

		public List<DaysBean> getDays() {
			return days;
		}

		public void setDays(List<DaysBean> days) {
			this.days = days;
		}

		/**
		 * Every day field is a String; nothing here parses or checks them.
		 */
		public static class DaysBean implements Serializable {
			public String festivaldate;
			public String isweek;
			public String yday;
			public String nday;
			public String datestate;

			public String getFestivaldate() {
				return festivaldate;
			}

			public void setFestivaldate(String festivaldate) {
				this.festivaldate = festivaldate;
			}

			public String getIsweek() {
				return isweek;
			}

			public void setIsweek(String isweek) {
				this.isweek = isweek;
			}

			public String getYday() {
				return yday;
			}

			public void setYday(String yday) {
				this.yday = yday;
			}

			public String getNday() {
				return nday;
			}

			public void setNday(String nday) {
				this.nday = nday;
			}

			public String getDatestate() {
				return datestate;
			}

			public void setDatestate(String datestate) {
				this.datestate = datestate;
			}
		}
	}
}
