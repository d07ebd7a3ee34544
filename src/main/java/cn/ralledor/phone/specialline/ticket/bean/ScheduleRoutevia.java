/*
 * Holds one stop of a route with its code, name, city and origin, and supports both Java
 * serialization and Android parceling. The parcel constructor reads the four strings in exactly
 * the order writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 班次途经的上下车站点；下单页把上下车站点列表作为 Parcelable 交给站点选择页。
 */
public class ScheduleRoutevia implements Serializable, Parcelable {

	public String stationcode;
	public String stationname;
	public String cityname;
	public String origin;

	public String getStationcode() {
		return stationcode;
	}

	public void setStationcode(String stationcode) {
		this.stationcode = stationcode;
	}

	public String getStationname() {
		return stationname;
	}

	public void setStationname(String stationname) {
		this.stationname = stationname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public ScheduleRoutevia() {
	}

	/**
	 * Field order must match writeToParcel; a new field has to be added at the same position in
	 * both.
	 */
	protected ScheduleRoutevia(Parcel in) {
		stationcode = in.readString();
		stationname = in.readString();
		cityname = in.readString();
		origin = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stationcode);
		dest.writeString(stationname);
		dest.writeString(cityname);
		dest.writeString(origin);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	public static final Creator<ScheduleRoutevia> CREATOR = new Creator<ScheduleRoutevia>() {
		@Override
		public ScheduleRoutevia createFromParcel(Parcel in) {
			return new ScheduleRoutevia(in);
		}

		@Override
		public ScheduleRoutevia[] newArray(int size) {
			// Returns an array of nulls, as the platform expects for a typed array.
			return new ScheduleRoutevia[size];
		}
	};
}
