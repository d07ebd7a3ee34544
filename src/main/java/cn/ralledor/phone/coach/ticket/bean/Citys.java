/*
 * Carries one bus station's details as public string fields with getters and setters, and lets the
 * object pass through an Android Parcel. writeToParcel and the private Parcel constructor are a
 * matched pair: one writes twelve strings in a fixed order and the other reads them back in that
 * same order. CREATOR is the entry point Android uses to rebuild instances from a parcel. toString
 * gives the station name, so adapters that call toString show busname.
 */
package cn.ralledor.phone.coach.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Citys implements Parcelable {
	public String cityid;// 所属城市id
	public String picturepath;// 图片路径
	public String takeposition;// 乘车位置
	/**
	 * Kept as text like every other field here, so callers parse it before doing any arithmetic on
	 * it.
	 */
	public String selldaynum;// 可售天数
	public String id;// 站点数据库ID
	public String busname;// 站点名称
	public String address;// 站点地址
	public String stationhotline;// 站点电话
	public String updateTime;// 更新时间
	public String busroute;// 班线路线
	public String busshortname;// 站点短名称
	public String runbegintime;// 营运时间的开始时间
	public String runendtime;// 营运时间的结束时间
	public String introduction;
	public String iscansell;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getPicturepath() {
		return picturepath;
	}

	public void setPicturepath(String picturepath) {
		this.picturepath = picturepath;
	}

	public String getTakeposition() {
		return takeposition;
	}

	public void setTakeposition(String takeposition) {
		this.takeposition = takeposition;
	}

	public String getSelldaynum() {
		return selldaynum;
	}

	public void setSelldaynum(String selldaynum) {
		this.selldaynum = selldaynum;
	}

	public String getBusroute() {
		return busroute;
	}

	public void setBusroute(String busroute) {
		this.busroute = busroute;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusname() {
		return busname;
	}

	public void setBusname(String busname) {
		this.busname = busname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStationhotline() {
		return stationhotline;
	}

	public void setStationhotline(String stationhotline) {
		this.stationhotline = stationhotline;
	}

	public String getRunbegintime() {
		return runbegintime;
	}

	public void setRunbegintime(String runbegintime) {
		this.runbegintime = runbegintime;
	}

	public String getRunendtime() {
		return runendtime;
	}

	public void setRunendtime(String runendtime) {
		this.runendtime = runendtime;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIscansell() {
		return iscansell;
	}

	public void setIscansell(String iscansell) {
		this.iscansell = iscansell;
	}

	/**
	 * Declaring the private Parcel constructor removes Java's implicit default constructor, so
	 * this one is needed to build an empty instance that is then filled through the fields or
	 * setters.
	 */
	public Citys() {

	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Every field is a string, so a mismatch with the reading order below raises no error; values
	 * would simply land in the wrong fields. Add or move a field in both places together.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(busname);
		out.writeString(address);
		out.writeString(stationhotline);
		out.writeString(updateTime);
		out.writeString(busroute);
		out.writeString(busshortname);
		out.writeString(runbegintime);
		out.writeString(runendtime);
		out.writeString(iscansell);
		out.writeString(introduction);
		out.writeString(selldaynum);
	}

	/**
	 * Android looks up this public static field by the exact name CREATOR when unparceling, so
	 * renaming it breaks reading Citys from Intents or Bundles. newArray returns an array whose
	 * slots are all null.
	 */
	public static final Parcelable.Creator<Citys> CREATOR = new Parcelable.Creator<Citys>() {
		@Override
		public Citys createFromParcel(Parcel in) {
			return new Citys(in);
		}

		@Override
		public Citys[] newArray(int size) {
			return new Citys[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote. For example, swapping the address and
	 * busname reads would put the street address into the station name.
	 */
	private Citys(Parcel in) {
		id = in.readString();
		busname = in.readString();
		address = in.readString();
		stationhotline = in.readString();
		updateTime = in.readString();
		busroute = in.readString();
		busshortname = in.readString();
		runbegintime = in.readString();
		runendtime = in.readString();
		iscansell = in.readString();
		introduction = in.readString();
		selldaynum = in.readString();
	}

	/**
	 * Returns null when busname was never set, so a list showing this object would show no name.
	 */
	@Override
	public String toString() {
		return busname;
	}

	public String getBusshortname() {
		return busshortname;
	}

	public void setBusshortname(String busshortname) {
		this.busshortname = busshortname;
	}
}
