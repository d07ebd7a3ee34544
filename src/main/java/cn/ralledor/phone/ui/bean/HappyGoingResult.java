/*
 * Serializable data holder whose fields are all strings: start and reach codes, display names,
 * minimum price, departure date and type, city, station and business identifiers, and a route
 * alias. The private fields go through plain getters and setters with no checks or conversion, so
 * values such as the price or date stay exactly as given. Two public display fields sit outside
 * that pattern and are read and written directly.
 */
package cn.ralledor.phone.ui.bean;

import java.io.Serializable;

public class HappyGoingResult implements Serializable {
    /**
     * A fixed version ID means adding or removing fields does not by itself make previously
     * serialized instances fail to deserialize; incompatible changes to existing fields still can.
     */
    private static final long serialVersionUID = 1L;

    private String startcode;
    private String reachcode;
    private String minprice;
    private String showendname;
    private String showstartname;
    private String businesscode;
    private String businessname;
    private String stationcode;
    private String departdate;
    private String citycode;
    private String routenamealias;
    private String departtype;

    /**
     * These two are public and start as empty strings, not null, so callers can concatenate or
     * display them without a check; they have no accessors but are serialized like the private
     * fields.
     */
    public String nextdepartname = "";
    public String nextreachname = "";


    public String getBusinesscode() {
        return businesscode;
    }


    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }
    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getStartcode() {
        return startcode;
    }

    public void setStartcode(String startcode) {
        this.startcode = startcode;
    }

    public String getReachcode() {
        return reachcode;
    }

    public void setReachcode(String reachcode) {
        this.reachcode = reachcode;
    }

    public String getDeparttype() {
        return departtype;
    }

    public void setDeparttype(String departtype) {
        this.departtype = departtype;
    }

    public String getRoutenamealias() {
        return routenamealias;
    }

    public void setRoutenamealias(String routenamealias) {
        this.routenamealias = routenamealias;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getDepartdate() {
        return departdate;
    }

    public void setDepartdate(String departdate) {
        this.departdate = departdate;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    public String getShowstartname() {
        return showstartname;
    }

    public void setShowstartname(String showstartname) {
        this.showstartname = showstartname;
    }

    public String getShowendname() {
        return showendname;
    }

    public void setShowendname(String showendname) {
        this.showendname = showendname;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }
}
