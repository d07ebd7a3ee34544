/*
 * Plain data holder for a create-order reply: a flag, an order number and a user id.
 */
package cn.ralledor.phone.train.train2021.bean;

public class CreateOrderResult {
    public boolean flag;
    public String orderno; //订单号
    public String userid; //用户id
}
