package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定位附近的上车站点
 */
public class LocationSiteListBean implements Serializable {

	public List<DataBean> data;
	public int limit;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public static class DataBean implements Serializable {
		public List<QueryAllSiteListBean.DataBean.StationlistBean> citydata;
		public String distanceval;
		public String minimumdistance;

		public List<QueryAllSiteListBean.DataBean.StationlistBean> getCitydata() {
			return citydata;
		}

		public void setCitydata(List<QueryAllSiteListBean.DataBean.StationlistBean> citydata) {
			this.citydata = citydata;
		}

		public String getDistanceval() {
			return distanceval;
		}

		public void setDistanceval(String distanceval) {
			this.distanceval = distanceval;
		}

		public String getMinimumdistance() {
			return minimumdistance;
		}

		public void setMinimumdistance(String minimumdistance) {
			this.minimumdistance = minimumdistance;
		}
	}
}
