/*
 * Plain data record for one order: number, state code and state text, contact details, timestamps,
 * total price, product name, source channel and booking flag. Every field is public, and all of
 * them except isbook also have a getter and setter. Times and price are kept as strings, so
 * callers parse them when they need numbers.
 */
package cn.ralledor.phone.user.bean;

public class OrderInfo {
    // 代评价
    public String orderno;

    /**
     * 4需要打印的火车
     */
    public int clientorderstate;
    /**
     * A free-form string; this class fixes no set of values for it.
     */
    public String business;    

    public int getClientorderstate() {
        return clientorderstate;
    }

    public void setClientorderstate(int clientorderstate) {
        this.clientorderstate = clientorderstate;
    }

    /**
     * Returns the text form of the state, which is stored separately from clientorderstate and is
     * not derived from it.
     */
    public String getClientorderstateval() {
        return clientorderstateval;
    }

    public void setClientorderstateval(String clientorderstateval) {
        this.clientorderstateval = clientorderstateval;
    }

    /**
     * Declared after its accessors, which makes no difference to how they work.
     */
    public String clientorderstateval; // 火车票出票失败
    public String contactname;
    public String userid;
    public String contactphone;
    public String createtime;
    public String expiretime;
    public String from;//订单来自的渠道
    public String isbook;
    /**
     * Kept as a string, so any arithmetic on the price needs explicit parsing first.
     */
    public String totalprice;
    public String orderproductname;//产品名称，如高铁
    public String updatetime;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderproductname() {
        return orderproductname;
    }

    public void setOrderproductname(String orderproductname) {
        this.orderproductname = orderproductname;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
