/*
 * Groups scenic areas in a three-level tree: a list of provinces, each holding a list of cities,
 * each holding its scenic areas. Reaching the first area takes
 * provincelist.get(0).citylist.get(0).sceniclist.get(0). Any level's list may be null, since none
 * is initialised here. ZtcProductServer.getProvinceList parses its reply into this type.
 */
package cn.ralledor.phone.ztc.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 景区按省、市分组
 */
public class ZtcSearchScenicInfoListBean implements Serializable {

	public List<ProvincelistBean> provincelist;

	public List<ProvincelistBean> getProvincelist() {
		return provincelist;
	}

	public void setProvincelist(List<ProvincelistBean> provincelist) {
		this.provincelist = provincelist;
	}

	public static class ProvincelistBean implements Serializable {
		public String province;
		public List<CitylistBean> citylist;

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public List<CitylistBean> getCitylist() {
			return citylist;
		}

		public void setCitylist(List<CitylistBean> citylist) {
			this.citylist = citylist;
		}

		/**
		 * One city within its province, holding that city's scenic areas.
		 */
		public static class CitylistBean implements Serializable {
			public String cityname;
			public List<SceniclistBean> sceniclist;

			public String getCityname() {
				return cityname;
			}

			public void setCityname(String cityname) {
				this.cityname = cityname;
			}

			public List<SceniclistBean> getSceniclist() {
				return sceniclist;
			}

			public void setSceniclist(List<SceniclistBean> sceniclist) {
				this.sceniclist = sceniclist;
			}

			/**
			 * Each area repeats its province and cityname even though its parent entries already
			 * hold them, so the two copies can differ if the reply sends different values.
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
	}
}
