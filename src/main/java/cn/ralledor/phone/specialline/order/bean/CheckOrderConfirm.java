/*
 * Response of an order confirmation check, with every field kept as a raw string.
 */
package cn.ralledor.phone.specialline.order.bean;

public class CheckOrderConfirm {
    public String status;
    public String message;

    public String showinsureconfirmflag;
    public String insuconfirmcontenturl;
    public String callback;
    public String uuid;
}
