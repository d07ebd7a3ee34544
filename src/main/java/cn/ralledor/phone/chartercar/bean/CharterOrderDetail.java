/*
 * Holds one order's details as public fields with no methods: departure and reach data, passenger,
 * payment, refund and organisation strings, route stops, quotes and display values. Every plain
 * value, including prices, times and passengernum, is a String, and each list or object field
 * stays null until assigned.
 */
package cn.ralledor.phone.chartercar.bean;

import java.util.List;
import java.util.Map;

public class CharterOrderDetail {

    public String businesscode;
    public String businessname;
    /**
     * A single QuoteInfoResponse, kept apart from the allquotelist list below.
     */
    public QuoteInfoResponse chosenquote;
    public String createtime;
    public String departaddress;
    public String departcitycode;
    public String departcityname;
    public String departdateval;
    public String departdistrict;
    public String departtime;
    public String dispatchtime;
    public String gatewayid;
    public String gradetime;
    public String liquidateddamages;
    public String orderno;
    public String orderstatus;
    public String orgaddress;
    public String orgcode;
    public String orgname;
    public String orgphone;
    public String passengergrade;
    public String passengername;
    public String passengernum;
    public String passengerphone;
    public String payno;
    public String payorderno;
    public String paystatus;
    public String paytime;
    public String paywayname;
    public String refundstatus;
    public String refundtime;
    public String remarks;
    public String residuetime;
    public String servicephone;
    public String serviceprice;
    public String rejectReason;
    public String quoteval;
    public String totalprice;
    public String updatetime;
    public String userid;
    public String userpay;
    public String username;
    public String realdeparttime;
    public String realreachtime;
    public String reachdistrict;
    public String reachaddress;
    public String reachcityname;
    public String reachcitycode;
    public String reachtime;
    public String reachdateval;
    public List<QuoteInfoResponse> allquotelist;
    public List<OrderRouteViaVO> routevia;
    /**
     * Each list entry is its own string-to-string map; this type fixes no set of keys.
     */
    public List<Map<String,String>> showbuttons;
    public String showorderstatus;
    public String showpaystatus;
    public String showrefundstatus;
    /**
     * A plain list of strings; OrderprepareMes has a field with the same name.
     */
    public List<String> supplierprovided;

}
