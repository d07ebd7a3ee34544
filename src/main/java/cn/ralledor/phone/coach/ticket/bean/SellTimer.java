/*
 * Read-only sales details for a station: short name, address, hotline, and sales start and end
 * times, all kept as plain strings.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

/**
 * 车站售票信息
 */
public class SellTimer implements Serializable {

    private String busshortname;
    private String address;
    private String stationhotline;
    /**
     * Times stay unparsed text; nothing here checks their format.
     */
    private String runbegintime;
    private String runendtime;

    public String getBusshortname() {
        return busshortname;
    }

    public String getAddress() {
        return address;
    }

    public String getStationhotline() {
        return stationhotline;
    }

    public String getRunbegintime() {
        return runbegintime;
    }

    public String getRunendtime() {
        return runendtime;
    }
}
