/*
 * Plain holder of order-creation inputs, with the passengers carried as one JSON string.
 */
package cn.ralledor.phone.plane.bean;

public class CreateOrderParam {
    public String flightid;
    public String priceid;
    public String passengerjson;
    public String contactname;
    public String contactphone;
    public String suppliercode;
    public String payprice;
}
