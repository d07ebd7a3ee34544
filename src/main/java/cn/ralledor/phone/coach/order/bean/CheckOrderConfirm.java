/*
 * Server answer on whether an order needs an insurance confirmation overlay, with its address and
 * continue flag.
 */
package cn.ralledor.phone.coach.order.bean;

/**
 * 检查订单状态。获取保险确认浮层url
 */
public class CheckOrderConfirm {
    public String uuid;
    public String message;

    //此订单是否需要客户确认
    public String showinsureconfirmflag;
    //确认弹层地址
    public String insuconfirmcontenturl;

    //是否继续
    public String callback;
    public boolean success;
}
