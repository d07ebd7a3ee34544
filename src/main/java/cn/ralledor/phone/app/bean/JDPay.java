/*
 * Holds the app id, signed data, order id and merchant strings for a payment request.
 */
package cn.ralledor.phone.app.bean;

public class JDPay {

    public String appId;
    public String signData;
    public String orderId;
    public String merchant;
}
