/*
 * Holds a ticket change's progress: its status, price and both ticket ids.
 */
package cn.ralledor.phone.train.order.bean;

public class ChangesQueryProgressResult {

    /**
     * status : 0
     * orderprice : 20
     * oldticketid : 69940C846F4206534DD8D56B370B04C5
     * newticketid : 6946A7986F4B065B52FBEE0E2B86B7FE
     */

    public String status;
    /**
     * The price is kept as a string, so parse it before doing arithmetic.
     */
    public String orderprice;
    public String oldticketid;
    public String newticketid;
}
