/*
 * Serializable holder for one route entry: departure name and type, destination, via stations,
 * lowest price, link, button name, tag type, and net name and address. Every field is a private
 * string with a plain getter and setter and no checks, so each value keeps whatever form it was
 * set in.
 */
package cn.ralledor.phone.ui.bean;

import java.io.Serializable;

public class HomeHotRouteBean implements Serializable{

    private String buttonname;
    private String departname;
    private String departtype;
    private String destination;
    /**
     * Stored without any check on its form.
     */
    private String link;
    /**
     * Kept as a String, so a caller doing any arithmetic must parse it first; null or non-numeric
     * text is not rejected here.
     */
    private String lowerprice;
    private String netaddress;
    private String netname;
    private String stationvia;
    /**
     * A string whose values are not interpreted anywhere in this class.
     */
    private String tagtype;

    public String getButtonname() {
        return buttonname;
    }

    public String getDepartname() {
        return departname;
    }

    public String getDeparttype() {
        return departtype;
    }

    public String getDestination() {
        return destination;
    }

    public String getLink() {
        return link;
    }

    public String getLowerprice() {
        return lowerprice;
    }

    public String getNetaddress() {
        return netaddress;
    }

    public String getNetname() {
        return netname;
    }

    public String getStationvia() {
        return stationvia;
    }

    public String getTagtype() {
        return tagtype;
    }

    public void setButtonname(String buttonname) {
        this.buttonname = buttonname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public void setDeparttype(String departtype) {
        this.departtype = departtype;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLowerprice(String lowerprice) {
        this.lowerprice = lowerprice;
    }

    public void setNetaddress(String netaddress) {
        this.netaddress = netaddress;
    }

    public void setNetname(String netname) {
        this.netname = netname;
    }

    public void setStationvia(String stationvia) {
        this.stationvia = stationvia;
    }

    public void setTagtype(String tagtype) {
        this.tagtype = tagtype;
    }
}
