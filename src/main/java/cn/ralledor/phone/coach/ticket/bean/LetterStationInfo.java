/*
 * Groups destination stations under one initial letter, stored in both cases, for a letter-indexed
 * list. The station list starts empty, so callers can add to it without a null check. Each
 * StationinfosBean holds one station's city, outlet and pinyin fields. Its getTarget hands the
 * station name to the pinyin index base class as the text to index.
 */
package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.app.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LetterStationInfo implements Serializable {

	public String lowercaseletter;
	public String uppercaseletter;
	public List<StationinfosBean> stationinfos = new ArrayList<>();

	public static class StationinfosBean extends BaseIndexPinyinBean {
		public String tag;
		public String name;
		public String cityname;
		public String cityid;
		public String reachidentifierid;
		public String destinationtype;
		public String netname;
		public String netaddress;
		public String length;
		public String name_quanpin;
		public String name_jianpin;
		public String citycode;
		public String region;

		/**
		 * return 城市名字 *
		 */
		@Override
		public String getTarget() {
			return name;
		}
	}
}
