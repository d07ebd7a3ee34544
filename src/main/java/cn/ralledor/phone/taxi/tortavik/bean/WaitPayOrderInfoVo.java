/*
 * Holds one order waiting for payment: order type, times, endpoints, schedule flag, passenger
 * count, expiry and price strings.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

public class WaitPayOrderInfoVo {

    public String ordertype;
    public String orgcode;
    public String departtimestr;
    public String orderno;
    public String departtime;
    public String startname;
    public String reachname;
    /**
     * These Integer fields may be null, unlike ScheduleVo's int scheduleflag.
     */
    public Integer scheduleflag;
    public String reachaddress;
    public Integer orderexpiretime;
    public Integer passengernum;
    public String ordertypedesc;
    public String startRouteName;
    public String endRouteName;
    public String createtime;
    public String scheduleflagdesc;
    public String startaddress;
    public String totalPrice;
    public String userPay;

    // ordertype 为 "0" 表示电话订单
    public boolean isPhoneOrder(){
        // Calling equals on the literal means a null ordertype gives false instead of throwing.
        return "0".equals(ordertype);
    }
}
