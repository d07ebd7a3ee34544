/*
 * Describes one selectable schedule option: the organisation and business it belongs to, its
 * vehicle type, its pricing (a base price, an added amount, and start and end surcharges with
 * their descriptions), icons, invoice and real-name settings, and the dates on offer. Almost all
 * state is private and reached through plain getters and setters, while useVehicleNumList is the
 * only public field. No serialVersionUID is declared, so the JVM derives one from the class shape,
 * and adding or removing members changes it.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班次 
 */
public class ScheduleFlag implements Serializable {
    private String orgcode;

    private String orgname;

    private String businesscode;

    private String businessname;

    /**
     * The start and end surcharge amounts and their descriptions are all Strings, unlike
     * appendprice and initprice, so callers must parse the amounts before doing any arithmetic.
     */
    private String appendStartpricedescription;

    private String appendEndpricedescription;

    private String endAppendPrice;

    private String startAppendPrice;

    /**
     * Stays 0.0 when never set; the other price fields are Strings, so this double is the only
     * added amount a caller can use directly.
     */
    private double appendprice;// 加价金额

    private double initprice;

    // 固定班次 包车 活动班次
    private String scheduleflag;

    private String scheduleflagname;

    private String vehicletypeid;

    private String vehicletypename;

    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;

    /**
     * Like the same-named fields in ScheduleVo, defaulturl is the unselected icon and activeurl is
     * the selected one.
     */
    private String defaulturl;

    private String activeurl;

    private String description;

    /**
     * An int flag that reads as 0 when never set; the meaning of its values is not defined in this
     * class.
     */
    private int isRealName;

    private String invoiceWay;

    private String invoiceWayName;

    /**
     * Null until set. The getter hands back this same list reference, so changes made through it
     * change this object.
     */
    private List<DateVO> dateVOList;

    /**
     * Stays 0 when never set.
     */
    private int seatnum; // 包车座位数

    // 班车 不需要分配车辆编码
    public List<String> useVehicleNumList;

    /**
     * Spelled operationrouteId here but operationrouteid in ScheduleVo, so any mapping between the
     * two must pair them by hand.
     */
    private String operationrouteId;

    // 车站是否可用 1:可用 2 :不可用
    private int stationlock;

    //天窗
    private String couponamount;

    /**
     * Leaves every field at its default: null for references, 0 for int, 0.0 for double and false
     * for selected.
     */
    public ScheduleFlag() {
    }

    public String getScheduleflag() {
        return scheduleflag;
    }

    public void setScheduleflag(String scheduleflag) {
        this.scheduleflag = scheduleflag;
    }

    public String getScheduleflagname() {
        return scheduleflagname;
    }

    public void setScheduleflagname(String scheduleflagname) {
        this.scheduleflagname = scheduleflagname;
    }

    public int getSeatnum() {
        return seatnum;
    }

    public void setSeatnum(int seatnum) {
        this.seatnum = seatnum;
    }

    public String getOperationrouteId() {
        return operationrouteId;
    }

    public void setOperationrouteId(String operationrouteId) {
        this.operationrouteId = operationrouteId;
    }

    public double getInitprice() {
        return initprice;
    }

    public void setInitprice(double initprice) {
        this.initprice = initprice;
    }

    public String getVehicletypeid() {
        return vehicletypeid;
    }

    public void setVehicletypeid(String vehicletypeid) {
        this.vehicletypeid = vehicletypeid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getVehicletypename() {
        return vehicletypename;
    }

    public void setVehicletypename(String vehicletypename) {
        this.vehicletypename = vehicletypename;
    }

    public String getDefaulturl() {
        return defaulturl;
    }

    public void setDefaulturl(String defaulturl) {
        this.defaulturl = defaulturl;
    }

    public String getActiveurl() {
        return activeurl;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getAppendprice() {
        return appendprice;
    }

    public void setAppendprice(double appendprice) {
        this.appendprice = appendprice;
    }

    public String getAppendStartpricedescription() {
        return appendStartpricedescription;
    }

    public void setAppendStartpricedescription(String appendStartpricedescription) {
        this.appendStartpricedescription = appendStartpricedescription;
    }

    public String getAppendEndpricedescription() {
        return appendEndpricedescription;
    }

    public void setAppendEndpricedescription(String appendEndpricedescription) {
        this.appendEndpricedescription = appendEndpricedescription;
    }

    public String getStartAppendPrice() {
        return startAppendPrice;
    }

    public void setStartAppendPrice(String startAppendPrice) {
        this.startAppendPrice = startAppendPrice;
    }

    public String getEndAppendPrice() {
        return endAppendPrice;
    }

    public void setEndAppendPrice(String endAppendPrice) {
        this.endAppendPrice = endAppendPrice;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getInvoiceWay() {
        return invoiceWay;
    }

    public void setInvoiceWay(String invoiceWay) {
        this.invoiceWay = invoiceWay;
    }

    public List<DateVO> getDateVOList() {
        return dateVOList;
    }

    public void setDateVOList(List<DateVO> dateVOList) {
        this.dateVOList = dateVOList;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public String getInvoiceWayName() {
        return invoiceWayName;
    }

    public void setInvoiceWayName(String invoiceWayName) {
        this.invoiceWayName = invoiceWayName;
    }

    public int getStationlock() {
        return stationlock;
    }

    public void setStationlock(int stationlock) {
        this.stationlock = stationlock;
    }

    public void setCouponamount(String couponamount) {
        this.couponamount = couponamount;
    }

    public String getCouponamount() {
        return couponamount;
    }
}
