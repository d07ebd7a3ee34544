package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;

/**
 * Quote for a refund; amounts are text and must be parsed before arithmetic.
 */
public class RefundInfo implements Serializable {

    /**
     * ticketprice : 294.00 // 票价
     * fee : 0 // fee
     * actualrefundamount : 316.83 // 实际退款总额
     * refundlimitation : 1 // 是否允许退款 0可, 1不可
     */

    public String ticketprice;
    public String fee;
    public String actualrefundamount;
    public String refundlimitation;
    /**
     * Separate from refundlimitation, with its own codes: here 2, not 1, means no refund.
     */
    public String status; //状态码 0:可退款 2:不可退款
    public String premium; //保费
}
