package cn.ralledor.phone.plane.bean;

/**
 * 机票支付结果返回
 */
public class PaymentPayResultRespond {

    /**
     * paystatus : 1
     * paystatusval : 支付成功
     * message : 恭喜您，订单支付成功！已为您拼抢尾货车票，请等待出票，车票费用可分段支付。一旦拼抢成功，车票费用则不能取消。
     *
     */

    public String paystatus;//支付状态 1:支付成功 2:支付失败
    /**
     * paystatus is text, so compare it with "1" or "2". paystatusval and message are display text.
     */
    public String paystatusval;//支付状态描述
    public String message;//支付结果描述
}
