/*
 * Wraps a refund quote response: status, message and the RefundInfo amounts in data.
 */
package cn.ralledor.phone.train.order.bean;

public class RefundInfoResult {
    /**
     * status : 0
     * msg :
     * data : {"ticketprice":294,"fee":0,"actualrefundamount":316.83}
     */

    public String status;
    public String msg;
    public RefundInfo data;
}
