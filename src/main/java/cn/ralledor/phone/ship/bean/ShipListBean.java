/*
 * Gson model for one day's ship sailings. ShipServer.getShipList reads the whole answer into it,
 * so data holds the answer's "data" object. That object carries a list of date and weekday pairs
 * alongside the sailings. Each sailing holds its berth grades with prices and remaining seats.
 * Fields are public and also have getters and setters; Gson fills the fields directly.
 */
package cn.ralledor.phone.ship.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 船班列表
 */
public class ShipListBean implements Serializable {

	/**
	 * Null when the answer has no "data" object, and reading data.shifts would then throw
	 * NullPointerException.
	 */
	public DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		/**
		 * Each entry pairs a date string with its weekday text.
		 */
		public List<YsdateBean> ysdate;
		/**
		 * Null, not empty, when the answer leaves shifts out.
		 */
		public List<ShiftsBean> shifts;

		public List<YsdateBean> getYsdate() {
			return ysdate;
		}

		public void setYsdate(List<YsdateBean> ysdate) {
			this.ysdate = ysdate;
		}

		public List<ShiftsBean> getShifts() {
			return shifts;
		}

		public void setShifts(List<ShiftsBean> shifts) {
			this.shifts = shifts;
		}

		public static class YsdateBean implements Serializable {
			public String date;
			public String week;

			public String getDate() {
				return date;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public String getWeek() {
				return week;
			}

			public void setWeek(String week) {
				this.week = week;
			}
		}

		/**
		 * Times, duration and minimum price are Strings, so any sorting or arithmetic on them
		 * needs parsing by the caller.
		 */
		public static class ShiftsBean implements Serializable {
			public String planid;
			public String boatname;
			public String sailtime;
			public String totime;
			public String sailhour;
			public String minprice;
			public String startportname;
			public String stopportname;
			/**
			 * Each sailing lists its own grades. berthgradeid and pricetypeid carry the same names
			 * as two parameters of ShipServer.getOrderInit, which sends them with the sailing's
			 * planid.
			 */
			public List<BerthgradesBean> berthgrades;

			public String getPlanid() {
				return planid;
			}

			public void setPlanid(String planid) {
				this.planid = planid;
			}

			public String getBoatname() {
				return boatname;
			}

			public void setBoatname(String boatname) {
				this.boatname = boatname;
			}

			public String getSailtime() {
				return sailtime;
			}

			public void setSailtime(String sailtime) {
				this.sailtime = sailtime;
			}

			public String getTotime() {
				return totime;
			}

			public void setTotime(String totime) {
				this.totime = totime;
			}

			public String getSailhour() {
				return sailhour;
			}

			public void setSailhour(String sailhour) {
				this.sailhour = sailhour;
			}

			public String getMinprice() {
				return minprice;
			}

			public void setMinprice(String minprice) {
				this.minprice = minprice;
			}

			public String getStartportname() {
				return startportname;
			}

			public void setStartportname(String startportname) {
				this.startportname = startportname;
			}

			public String getStopportname() {
				return stopportname;
			}

			public void setStopportname(String stopportname) {
				this.stopportname = stopportname;
			}

			public List<BerthgradesBean> getBerthgrades() {
				return berthgrades;
			}

			public void setBerthgrades(List<BerthgradesBean> berthgrades) {
				this.berthgrades = berthgrades;
			}

			public static class BerthgradesBean implements Serializable {
				public String berthgradeid;
				public String pricetypeid;
				public String pricename;
				public String price;
				/**
				 * The only numeric field. If the answer omits it, it stays 0; a value Gson cannot
				 * read as a number throws, and request then reports the whole list as what=4.
				 */
				public int leftseat;

				public String getBerthgradeid() {
					return berthgradeid;
				}

				public void setBerthgradeid(String berthgradeid) {
					this.berthgradeid = berthgradeid;
				}

				public String getPricetypeid() {
					return pricetypeid;
				}

				public void setPricetypeid(String pricetypeid) {
					this.pricetypeid = pricetypeid;
				}

				public String getPricename() {
					return pricename;
				}

				public void setPricename(String pricename) {
					this.pricename = pricename;
				}

				public String getPrice() {
					return price;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				public int getLeftseat() {
					return leftseat;
				}

				public void setLeftseat(int leftseat) {
					this.leftseat = leftseat;
				}
			}
		}
	}
}
