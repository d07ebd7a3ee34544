/*
 * Request payload for submitting an order. Every string field starts as "" and so is never null
 * unless it is reassigned, while the passenger list, contact and the pickup and drop-off service
 * objects start as null until the caller fills them. Prices and flags are also carried as strings.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.util.List;

public class CommitOrder {
    public String couponid = "";
    public String scheduleid = "";
    public String orgcode = "";
    public String schedulecode = "";
    public String departdate = "";
    public String departcode = "";
    public String reachcode = "";
    public String lineprice = "";
    public List<PassengerVO> passengers = null;
    public PassengerVO contact = null;
    public String buyinsurance = "";
    public String premiumid = "";
    public String currentPremium = "";
    public String businesscode = "";
    public String needinvoice = "";
    public String partnercode = "";
    public String totalserviceprice = "";
    public TakeServiceVo takeServiceVo = null;
    public SendServiceVo sendServiceVo = null;

    public String carpoolingflag = "";
    public String tripremarks = "";
    public String remarkitems = "";
    public String luggageamount = "";
    public String toconfirmtime = "";
}
