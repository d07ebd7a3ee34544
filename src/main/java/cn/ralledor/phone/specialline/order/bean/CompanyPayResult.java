/*
 * Result of a company payment, with an integer result code and strings.
 */
package cn.ralledor.phone.specialline.order.bean;

public class CompanyPayResult {
    public int resultcode;
    public String resultval;
    public String userpay;
    public String orderno;
    public String reachcityname;
}
