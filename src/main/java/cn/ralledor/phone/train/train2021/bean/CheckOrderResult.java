/*
 * Plain data holder for an order check reply: a type, an order number, a prompt and a changed
 * order id.
 */
package cn.ralledor.phone.train.train2021.bean;

public class CheckOrderResult {
    public String type;
    public String orderno;
    public String message;  //提示语
    public String changeOrderId; //更改订单号
}
