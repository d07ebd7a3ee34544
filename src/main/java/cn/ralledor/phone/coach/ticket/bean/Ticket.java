/*
 * Serializable holder for one coach ticket. It carries the ticket number, payment order, passenger
 * and identity details, price parts, schedule and seat data, status, and mail, SMS and refund
 * flags. Plain getters and setters expose the fields, with no validation, no derived values and no
 * link between related fields. Only state starts with a value; the other references start null and
 * the primitives start at 0 or false.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

/**
 * 汽车票车票类
 *
 */
public class Ticket implements Serializable {
    /**
     * Fixed at 1L, so serialized tickets can be read back while field changes stay compatible; an
     * incompatible change to a field's type makes deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String payorderno;// 支付订单
    private String ticketno;// 车票号码
    private String passengername;// 乘客姓名
    private String passengephone;// 乘客手机号
    private String tickettype;// 车票类别
    /**
     * Held apart from tickettype and set on its own; nothing here derives one from the other.
     */
    private String tickettypeval;
    private String cardtype;// 证件类型
    private String idnum;// 证件号码
    /**
     * Set on its own and not updated when setState changes state, so the two can disagree.
     */
    private String stateval;
    /**
     * Boxed and null until set, so a caller that unboxes it for arithmetic must check for null
     * first.
     */
    private Double price;// 车票票面价
    private String barcodeURL;// 车票二维码
    /**
     * Each new ticket starts with state "3" until setState replaces it.
     */
    private String state= "3";// 车票状态
    private String type;
    private String useridcard;   //身份证号
    // 以下是车票信息
    private Long vipid;
    /**
     * The price parts premium, chargecoat and stationprice are stored apart from price and never
     * summed here. Any total is the caller's to compute, and each part may be null.
     */
    private Double premium;// 保险价
    private Double chargecoat;// 手续费
    private String freeflag;
    private Double stationprice;// 站务费
    private String username;// 用户名称
    private String userphone;// 用户手机号
    private String useremail;// 用户邮箱
    private String busno;// 班次号
    /**
     * Primitive flag, so it reads false until set; it cannot record an unknown value.
     */
    private boolean ismailsend;
    private String busbrand;// 品牌
    private String bustype;// 班次类型
    private String seattype;// 座位类型
    /**
     * Boxed Short, null when no seat has been set.
     */
    private Short seatno;// 座位号
    private String scheduletype;
    /**
     * Null until a caller sets it; this class never computes it from price or state.
     */
    private Double returncost;//退票费用
    /**
     * Stored as an int rather than a boolean, so a caller must agree on the values used; it
     * defaults to 0.
     */
    private int isaddschedule;//是否加班
    private int islineschedule;
    /**
     * Boxed Long, so a missing distance is null and must be checked before unboxing.
     */
    private Long distance;//里程
    private boolean issmssend;
    /**
     * Defaults to false, so a ticket reads as not refundable until setIscanrefund(true) is called.
     */
    private boolean iscanrefund;

    public String getBarcodeURL() {
        return barcodeURL;
    }

    public String getBusbrand() {
        return busbrand;
    }

    public String getBusno() {
        return busno;
    }

    public String getBustype() {
        return bustype;
    }

    public String getCardtype() {
        return cardtype;
    }

    public Double getChargecoat() {
        return chargecoat;
    }

    public Long getDistance() {
        return distance;
    }

    public String getFreeflag() {
        return freeflag;
    }

    public String getId() {
        return id;
    }

    public String getIdnum() {
        return idnum;
    }

    public int getIsaddschedule() {
        return isaddschedule;
    }

    public int getIslineschedule() {
        return islineschedule;
    }

    /**
     * Uses the get prefix for a boolean, as getIssmssend does, while the refund flag uses is.
     */
    public boolean getIsmailsend() {
        return ismailsend;
    }

    public boolean getIssmssend() {
        return issmssend;
    }

    public String getPassengephone() {
        return passengephone;
    }

    public String getPassengername() {
        return passengername;
    }

    public String getPayorderno() {
        return payorderno;
    }

    public Double getPremium() {
        return premium;
    }

    public Double getPrice() {
        return price;
    }

    public Double getReturncost() {
        return returncost;
    }

    public String getScheduletype() {
        return scheduletype;
    }

    public Short getSeatno() {
        return seatno;
    }

    public String getSeattype() {
        return seattype;
    }

    public String getState() {
        return state;
    }

    public String getStateval() {
        return stateval;
    }

    public Double getStationprice() {
        return stationprice;
    }

    public String getTicketno() {
        return ticketno;
    }

    public String getTickettype() {
        return tickettype;
    }

    public String getTickettypeval() {
        return tickettypeval;
    }

    public String getType() {
        return type;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getUseridcard() {
        return useridcard;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public Long getVipid() {
        return vipid;
    }

    /**
     * The only boolean accessor here that uses the is prefix.
     */
    public boolean isIscanrefund() {
        return iscanrefund;
    }

    public void setBarcodeURL(String barcodeURL) {
        this.barcodeURL = barcodeURL;
    }

    public void setBusbrand(String busbrand) {
        this.busbrand = busbrand;
    }

    public void setBusno(String busno) {
        this.busno = busno;
    }

    public void setBustype(String bustype) {
        this.bustype = bustype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setChargecoat(Double chargecoat) {
        this.chargecoat = chargecoat;
    }

    public void setDistance(Long distance) {
        this.distance = distance;
    }

    public void setFreeflag(String freeflag) {
        this.freeflag = freeflag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setIsaddschedule(int isaddschedule) {
        this.isaddschedule = isaddschedule;
    }

    public void setIscanrefund(boolean iscanrefund) {
        this.iscanrefund = iscanrefund;
    }

    public void setIslineschedule(int islineschedule) {
        this.islineschedule = islineschedule;
    }

    public void setIsmailsend(boolean ismailsend) {
        this.ismailsend = ismailsend;
    }

    public void setIssmssend(boolean issmssend) {
        this.issmssend = issmssend;
    }

    public void setPassengephone(String passengephone) {
        this.passengephone = passengephone;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public void setPayorderno(String payorderno) {
        this.payorderno = payorderno;
    }

    public void setPremium(Double premium) {
        this.premium = premium;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setReturncost(Double returncost) {
        this.returncost = returncost;
    }


    public void setScheduletype(String scheduletype) {
        this.scheduletype = scheduletype;
    }

    public void setSeatno(Short seatno) {
        this.seatno = seatno;
    }

    public void setSeattype(String seattype) {
        this.seattype = seattype;
    }

    /**
     * Replaces the default "3"; passing null leaves state null and getState returns null.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setStateval(String stateval) {
        this.stateval = stateval;
    }

    public void setStationprice(Double stationprice) {
        this.stationprice = stationprice;
    }

    public void setTicketno(String ticketno) {
        this.ticketno = ticketno;
    }

    public void setTickettype(String tickettype) {
        this.tickettype = tickettype;
    }

    public void setTickettypeval(String tickettypeval) {
        this.tickettypeval = tickettypeval;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public void setUseridcard(String useridcard) {
        this.useridcard = useridcard;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setVipid(Long vipid) {
        this.vipid = vipid;
    }

}
