package cn.ralledor.phone.plane.bean;

/**
 * needpay is text, so compare it with "1" or "0" as the field note gives.
 */
public class ChangeSubmitRespond {


    /**
     * needpay : 1
     * payorderno : 9988
     */

    public String needpay;//是否需要支付，0不需要支付  1需要支付
    public String payorderno;//支付订单号


    /**原订单号*/
    public String originorderno;
}
