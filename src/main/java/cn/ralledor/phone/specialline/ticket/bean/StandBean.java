/*
 * Station reference that ties a schedule id to a station code and name; StartEndStation keeps
 * lists of these.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class StandBean {

    /**
     * scheduleid : 14
     * stationcode : deda4x3w70
     * stationname :
     */

    public String scheduleid;
    public String stationcode;
    public String stationname;
}
