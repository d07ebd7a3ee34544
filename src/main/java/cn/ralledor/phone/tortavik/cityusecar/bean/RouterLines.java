/*
 * Describes a route line between a start and an end station: coordinates, start and reach names
 * and codes, a status, a vehicle type description, two display names and the price list for each
 * schedule flag. Every field is package-private and has exactly one plain getter and one setter,
 * so code outside this package must go through them. No validation or default is applied, so an
 * unset field reads null.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;
import java.util.List;

public  class RouterLines implements Serializable {

    String startstationname;
    String endstationname;
    String startstationcoordinate;
    String endstationcoordinate;
    String startname;
    String startcode;
    String reachname;
    String reachcode;
    /**
     * Elements compare equal by scheduleflagval alone, through ScheduleFlagPriceResponse.equals.
     * So contains, indexOf and remove on this list match entries by that field only; for example,
     * two entries with scheduleflagval "x" but prices 10 and 20 count as the same.
     */
    List<ScheduleFlagPriceResponse> scheduleflagpricelist;
    /**
     * Kept apart from the scheduleflagval inside each list element; nothing here keeps the two in
     * step.
     */
    String scheduleflagval;
    String status;
    String vehicletypedescription;
    String showstartname;
    String showendname;

    public String getEndstationcoordinate() {
        return endstationcoordinate;
    }

    public String getEndstationname() {
        return endstationname;
    }

    public String getReachcode() {
        return reachcode;
    }

    public String getReachname() {
        return reachname;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<ScheduleFlagPriceResponse> getScheduleflagpricelist() {
        return scheduleflagpricelist;
    }

    public String getScheduleflagval() {
        return scheduleflagval;
    }

    public String getShowendname() {
        return showendname;
    }

    public String getShowstartname() {
        return showstartname;
    }

    public String getStartcode() {
        return startcode;
    }

    public String getStartname() {
        return startname;
    }

    public String getStartstationcoordinate() {
        return startstationcoordinate;
    }

    public String getStartstationname() {
        return startstationname;
    }

    public String getStatus() {
        return status;
    }

    public String getVehicletypedescription() {
        return vehicletypedescription;
    }

    public void setEndstationcoordinate(String endstationcoordinate) {
        this.endstationcoordinate = endstationcoordinate;
    }

    public void setEndstationname(String endstationname) {
        this.endstationname = endstationname;
    }

    public void setReachcode(String reachcode) {
        this.reachcode = reachcode;
    }

    public void setReachname(String reachname) {
        this.reachname = reachname;
    }

    /**
     * Stores the caller's list reference rather than a copy, so the caller and this object share
     * the list afterwards.
     */
    public void setScheduleflagpricelist(List<ScheduleFlagPriceResponse> scheduleflagpricelist) {
        this.scheduleflagpricelist = scheduleflagpricelist;
    }

    public void setScheduleflagval(String scheduleflagval) {
        this.scheduleflagval = scheduleflagval;
    }

    public void setShowendname(String showendname) {
        this.showendname = showendname;
    }

    public void setShowstartname(String showstartname) {
        this.showstartname = showstartname;
    }

    public void setStartcode(String startcode) {
        this.startcode = startcode;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public void setStartstationcoordinate(String startstationcoordinate) {
        this.startstationcoordinate = startstationcoordinate;
    }

    public void setStartstationname(String startstationname) {
        this.startstationname = startstationname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVehicletypedescription(String vehicletypedescription) {
        this.vehicletypedescription = vehicletypedescription;
    }
}
