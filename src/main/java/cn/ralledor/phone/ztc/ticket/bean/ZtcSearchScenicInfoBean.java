/*
 * A flat list of scenic areas for one city search, each entry giving its id, name, province and
 * city name. ZtcProductServer.getScenicList parses its reply into this type.
 */
package cn.ralledor.phone.ztc.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按城市搜到的景区
 */
public class ZtcSearchScenicInfoBean implements Serializable {

	/**
	 * Stays null until a parser or the setter assigns it.
	 */
	public List<SceniclistBean> sceniclist;

	public List<SceniclistBean> getSceniclist() {
		return sceniclist;
	}

	public void setSceniclist(List<SceniclistBean> sceniclist) {
		this.sceniclist = sceniclist;
	}

	/**
	 * A separate class from the SceniclistBean nested in ZtcSearchScenicInfoListBean, even though
	 * both have the same four fields, so an entry of one type cannot be assigned to the other.
	 */
	public static class SceniclistBean implements Serializable {
		public String scenicid;
		public String scenicname;
		public String province;
		public String cityname;

		public String getScenicid() {
			return scenicid;
		}

		public void setScenicid(String scenicid) {
			this.scenicid = scenicid;
		}

		public String getScenicname() {
			return scenicname;
		}

		public void setScenicname(String scenicname) {
			this.scenicname = scenicname;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCityname() {
			return cityname;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}
	}
}
