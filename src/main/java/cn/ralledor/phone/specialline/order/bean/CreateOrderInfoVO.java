/*
 * Serializable order summary returned when an order is created. It holds station codes and names,
 * departure and arrival times, distance, prices and counts, mostly as strings, together with a
 * numeric schedule id. The getters and setters read and write the fields directly, with no
 * validation or conversion, so any parsing of amounts or times is left to the caller.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;

/**
 * 创建订单。
 */
public class CreateOrderInfoVO implements Serializable {
    /**
     * A fixed version id lets Java deserialization accept data written before compatible field
     * changes; any fields missing from that data take their default values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 优惠金额
     */
    private String couponamount;

    /**
     * 班次始发站code
     */
    private String departcode;

    /**
     * 班次发车时间
     */
    private String departdate;

    /**
     * 班次发车时间描述
     */
    private String departdateval;
    /**
     * 班次始发站名称
     */
    private String departname;
    /**
     * 班次始发站描述信息
     */
    private String departremarks;
    /**
     * 班次发车时间
     */
    private String departtime;
    /**
     * 已关联被保人数
     */
    private String insurenum;
    /**
     * 保险金额
     */
    private String insureprice;
    /**
     * 产品价格
     */
    private String lineprice;
    /**
     * 订单编码
     */
    private String orderno;
    /**
     * 机构编号
     */
    private String orgcode;
    /**
     * 机构名
     */
    private String orgname;
    /**
     * 公里数
     */
    private String rangekm;
    /**
     * 公里数描述
     */
    private String rangekmval;
    /**
     * 班次目的站code
     */
    private String reachcode;
    /**
     * 班次目的站名称
     */
    private String reachname;
    /**
     * 班次目的站描述信息
     */
    private String reachremarks;
    /**
     * 班次抵达时间
     */
    private String reachtime;
    /**
     * 实付款金额。
     */
    private String realpay;
    /**
     * 实付金额描述
     */
    private String realpayval;
    /**
     * 早发时间
     */
    private String redeparttime;
    /**
     * 班次类型
     */
    private String scheduleflag;
    /**
     * 班次类型描述
     */
    private String scheduleflagval;
    /**
     * 班次id
     */
    private long scheduleid;
    /**
     * 总购票数
     */
    private String ticketcount;
    /**
     * 总票价
     */
    private String totalprice;

    /**
     * Amounts such as this one, lineprice, insureprice, realpay and totalprice are returned as the
     * raw strings that were set, so a caller must parse them before doing any arithmetic.
     */
    public String getCouponamount() {
        return couponamount;
    }

    public String getDepartcode() {
        return departcode;
    }

    public String getDepartdate() {
        return departdate;
    }

    /**
     * Fields ending in "val" hold display text that goes with the raw field of the same stem, for
     * example departdate and departdateval, or rangekm and rangekmval.
     */
    public String getDepartdateval() {
        return departdateval;
    }

    public String getDepartname() {
        return departname;
    }

    public String getDepartremarks() {
        return departremarks;
    }

    public String getDeparttime() {
        return departtime;
    }

    public String getInsurenum() {
        return insurenum;
    }

    public String getInsureprice() {
        return insureprice;
    }

    public String getLineprice() {
        return lineprice;
    }

    /**
     * The order number is the key that later payment and status objects, such as CreateOrderResult
     * and CompanyPayResult, also carry.
     */
    public String getOrderno() {
        return orderno;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getRangekm() {
        return rangekm;
    }

    public String getRangekmval() {
        return rangekmval;
    }

    public String getReachcode() {
        return reachcode;
    }

    public String getReachname() {
        return reachname;
    }

    public String getReachremarks() {
        return reachremarks;
    }

    public String getReachtime() {
        return reachtime;
    }

    public String getRealpay() {
        return realpay;
    }

    public String getRealpayval() {
        return realpayval;
    }

    public String getRedeparttime() {
        return redeparttime;
    }

    public String getScheduleflag() {
        return scheduleflag;
    }

    public String getScheduleflagval() {
        return scheduleflagval;
    }

    /**
     * Because the field is a primitive long, an unset schedule id reads as 0 rather than null,
     * unlike the Long schedule id in SpeciallineOrderReady.
     */
    public long getScheduleid() {
        return scheduleid;
    }

    public String getTicketcount() {
        return ticketcount;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setCouponamount(String couponamount) {
        this.couponamount = couponamount;
    }

    public void setDepartcode(String departcode) {
        this.departcode = departcode;
    }

    public void setDepartdate(String departdate) {
        this.departdate = departdate;
    }

    public void setDepartdateval(String departdateval) {
        this.departdateval = departdateval;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public void setDepartremarks(String departremarks) {
        this.departremarks = departremarks;
    }

    public void setDeparttime(String departtime) {
        this.departtime = departtime;
    }

    public void setInsurenum(String insurenum) {
        this.insurenum = insurenum;
    }

    public void setInsureprice(String insureprice) {
        this.insureprice = insureprice;
    }

    public void setLineprice(String lineprice) {
        this.lineprice = lineprice;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setRangekm(String rangekm) {
        this.rangekm = rangekm;
    }

    public void setRangekmval(String rangekmval) {
        this.rangekmval = rangekmval;
    }

    public void setReachcode(String reachcode) {
        this.reachcode = reachcode;
    }

    public void setReachname(String reachname) {
        this.reachname = reachname;
    }

    public void setReachremarks(String reachremarks) {
        this.reachremarks = reachremarks;
    }

    public void setReachtime(String reachtime) {
        this.reachtime = reachtime;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public void setRealpayval(String realpayval) {
        this.realpayval = realpayval;
    }

    public void setRedeparttime(String redeparttime) {
        this.redeparttime = redeparttime;
    }

    public void setScheduleflag(String scheduleflag) {
        this.scheduleflag = scheduleflag;
    }

    public void setScheduleflagval(String scheduleflagval) {
        this.scheduleflagval = scheduleflagval;
    }

    /**
     * Takes a primitive, so a caller holding a possibly null Long must unbox it first, and that
     * unboxing throws a NullPointerException on null.
     */
    public void setScheduleid(long scheduleid) {
        this.scheduleid = scheduleid;
    }

    public void setTicketcount(String ticketcount) {
        this.ticketcount = ticketcount;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

}
