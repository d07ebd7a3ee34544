/*
 * Collects the values sent when an order is submitted: origin and destination codes, addresses,
 * schedule flag, passenger phone, vehicle brand, route id, departure time text and initial price.
 * Each setter stores its argument as given and each getter returns it, with no checks, so every
 * field is null until set. Unlike the response beans with public fields, it keeps its state
 * private behind accessors.
 */
package cn.ralledor.phone.tortavik.order.bean;

/**
 * 订单信息 - 提交下单信息的时候使用
 *
 */
public class OrderInfo {

    /**
     * 出发地编码 String
     */
    private String origin;

    /**
     * 目的地编码 String
     */
    private String destination;

    /**
     * 出发地址 String
     */
    private String startaddress;

    /**
     * 目的地址 String
     */
    private String reachaddress;

    /**
     * 是否预约 String
     */
    private String scheduleflag;

    /**
     * 乘车人手机号 String
     */
    private String passengerphone;

    /**
     * 车辆品牌编号 String
     */
    private String vehiclebrandid;

    /**
     * 线路id
     */
    private String operationrouteid;

    /**
     * 出发时间显示用的中文字段
     */
    private String departtimeval;

    /**
     * 初步价格
     */
    private String initprice;

    /**
     * Returns the stored text as is; it is not parsed into a time value here.
     */
    public String getDeparttimeval() {
        return departtimeval;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Returns the price string unchanged; callers needing arithmetic must parse it and handle
     * null.
     */
    public String getInitprice() {
        return initprice;
    }

    public String getOperationrouteid() {
        return operationrouteid;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPassengerphone() {
        return passengerphone;
    }

    public String getReachaddress() {
        return reachaddress;
    }

    public String getScheduleflag() {
        return scheduleflag;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public String getVehiclebrandid() {
        return vehiclebrandid;
    }

    public void setDeparttimeval(String departtimeval) {
        this.departtimeval = departtimeval;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Stores the price as a string; no number format or range is enforced.
     */
    public void setInitprice(String initprice) {
        this.initprice = initprice;
    }

    public void setOperationrouteid(String operationrouteid) {
        this.operationrouteid = operationrouteid;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public void setReachaddress(String reachaddress) {
        this.reachaddress = reachaddress;
    }

    public void setScheduleflag(String scheduleflag) {
        this.scheduleflag = scheduleflag;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public void setVehiclebrandid(String vehiclebrandid) {
        this.vehiclebrandid = vehiclebrandid;
    }

}
