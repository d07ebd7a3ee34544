package cn.ralledor.phone.specialline.ticket.bean;

import cn.ralledor.phone.app.util.JsonUtils;

/**
 * School search history entry. Both station fields hold the station as JSON (JsonUtils.toJson), not the
 * StationVO itself.
 */
public class SchoolHistoryData {
	private String schoolType;//学校类型
	private String departureMessage;
	private String destinationMessage;
	private String busLine;//搜索时用到的车次 启运地-到达地
	
	public String getSchoolType() {
		return schoolType;
	}
	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public String getDepartureMessage() {
		return departureMessage;
	}
	public void setDepartureMessage(AirportOrCampus.StationVO departureMessage) {
		this.departureMessage = JsonUtils.toJson(departureMessage);
	}
	public String getDestinationMessage() {
		return destinationMessage;
	}
	public void setDestinationMessage(AirportOrCampus.StationVO destinationMessage) {
		this.destinationMessage = JsonUtils.toJson(destinationMessage);
	}
	public String getBusLine() {
		return busLine;
	}
	/**
	 * Joins the two parts with a hyphen: "A" and "B" give "A-B". A null part becomes the text
	 * "null".
	 */
	public void setBusLine(String route1,String route2) {//搜索时用到的车次 启运地-到达地
		this.busLine = route1+"-"+route2;
	}
}
