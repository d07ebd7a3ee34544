/*
 * Holds the status code and message returned for a cancel request.
 */
package cn.ralledor.phone.train.order.bean;

public class CancelResult {
    public String status;
    public String msg;

}
