/*
 * Payment-method holder whose seven public string fields are read and written directly.
 */
package cn.ralledor.phone.bean;

/**
 * 描述：支付方式bean
 *
 */
public class GateWay {

    public String id;
    public String bankcode;//付款方式code
    public String bankname;//付款方式名称
    public String paytradename;
    public String paytradenameval;
    public String picturepath;
    public String paywaytype;

}
