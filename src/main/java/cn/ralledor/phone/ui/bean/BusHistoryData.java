/*
 * Records one bus query for the history list: the city and boarding station are stored as JSON
 * text made by JsonUtils, and the line as its begin and end joined by a dash. Getters return the
 * stored strings, so readers decode them themselves.
 */
package cn.ralledor.phone.ui.bean;

import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.io.Serializable;

public class BusHistoryData implements Serializable {
    private String cityMessage;//城市
    private String busLine;//路线
    private String stationMessage;//上车车站

    public String getCityMessage() {
        return cityMessage;
    }

    public void setCityMessage(CityMessage cityMessage) {
        this.cityMessage = JsonUtils.toJson(cityMessage);
    }

    public String getStationMessage() {
        return stationMessage;
    }

    public void setStationMessage(StationMessage stationMessage) {
        this.stationMessage = JsonUtils.toJson(stationMessage);
    }

    public String getBusLine() {
        return busLine;
    }

    public void setBusLine(String busBegin,String busEnd) {
        // For example "A" and "B" give "A-B"; a null part appears as "null".
        this.busLine = busBegin+"-"+busEnd;
    }
}
