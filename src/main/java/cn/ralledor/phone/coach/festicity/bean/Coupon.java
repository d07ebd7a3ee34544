/*
 * A serializable holder for one coupon's number, face value and expiry, all kept as strings.
 */
package cn.ralledor.phone.coach.festicity.bean;

import java.io.Serializable;

/**
 * 可用优惠券
 */
public class Coupon implements Serializable {

    private String quanno;// 券号
    /**
     * CouponItemClickListener parses this value into a double, so "5" becomes 5.0, and any
     * non-numeric text gives 0.
     */
    private String cost;// 面额
    private String lastdate;// 有效期

    public String getQuanno() {
        return quanno;
    }

    public void setQuanno(String quanno) {
        this.quanno = quanno;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getLastdate() {
        return lastdate;
    }
}
