/*
 * Carries one nearby-station record as eleven private String fields with plain getters and setters
 * that store and return values unchanged. Values that read as booleans, times or distances, such
 * as iscansell, runbegintime and distanceval, are still text, so callers parse them or compare
 * them as strings.
 */
package cn.ralledor.phone.common.bean;

public class NearStation {
    /**
     * iscansell : 是否可售  true  /  false
     * iscansellmsg : 是否可售的文字说明
     */

    private String busname;
    private String runendtime;
    private String stationhotline;
    private String busshortname;
    /**
     * runbegintime and runendtime are independent strings; nothing checks their format or that the
     * start comes before the end.
     */
    private String runbegintime;
    private String position;
    private String id;
    /**
     * Text with no unit or number check; parse it before sorting stations by distance.
     */
    private String distanceval;
    private String iscansellmsg;
    private String address;
    /**
     * Holds the flag as text, so a test such as "true".equals(getIscansell()) is false both for
     * null and for other casing such as "TRUE".
     */
    private String iscansell;

    public String getAddress() {
        return address;
    }

    public String getBusname() {
        return busname;
    }

    public String getBusshortname() {
        return busshortname;
    }

    public String getDistanceval() {
        return distanceval;
    }

    public String getId() {
        return id;
    }

    public String getIscansell() {
        return iscansell;
    }

    public String getIscansellmsg() {
        return iscansellmsg;
    }

    public String getPosition() {
        return position;
    }

    public String getRunbegintime() {
        return runbegintime;
    }

    public String getRunendtime() {
        return runendtime;
    }

    public String getStationhotline() {
        return stationhotline;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusname(String busname) {
        this.busname = busname;
    }

    public void setBusshortname(String busshortname) {
        this.busshortname = busshortname;
    }

    public void setDistanceval(String distanceval) {
        this.distanceval = distanceval;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIscansell(String iscansell) {
        this.iscansell = iscansell;
    }

    public void setIscansellmsg(String iscansellmsg) {
        this.iscansellmsg = iscansellmsg;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRunbegintime(String runbegintime) {
        this.runbegintime = runbegintime;
    }

    public void setRunendtime(String runendtime) {
        this.runendtime = runendtime;
    }

    public void setStationhotline(String stationhotline) {
        this.stationhotline = stationhotline;
    }
}
