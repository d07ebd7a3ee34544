/*
 * One payment gateway option: pay type, trade name and value, display colour, description, order,
 * picture and bank, all as Strings.
 */
package cn.ralledor.phone.taxi.bean;

public class GatewayVo {

    public String id;
    public String paywaytype;
    public String paytradename;
    public String paytradenameval;
    public String getwaycolor;
    public String getwaydecription;
    public String getwayorder;
    public String picturepath;
    public String bankcode;
    public String bankname;
}
