/*
 * Gathers an order's payment details: amounts, times, stations, vehicle, schedule, the GateWay
 * entries to choose from and a list of named fee items.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;
import java.util.List;

public class GateWays implements Serializable{

    public String orderno;
    public String totalprice;
    public String status;
    public String statusval;
    public String premiumamount;
    public String runtime;
    public String runtimeval;
    public String residuetime;
    public String departtime;
    public String startstationcode;
    public String startstationname;
    public String endstationcode;
    public String endstationname;
    public String passengernum;
    public String scheduleflag;
    public String scheduleflagval;
    public String vehicletypeid;
    public String vehicletypename;
    public String deductamount;
    /**
     * A primitive int, so it is 0 when the source leaves it unset, while the string fields stay
     * null.
     */
    public int isdeduct;
    public String userpay;
    public String businesscode;
    public String businessname;
    public String ridingprice;
    public String appendprice;
    public String departdate;
    public String departdateval;
    public List<GateWay> gateways;
    /**
     * Static nested, so a FeeItemResponse can be created without a GateWays instance; each item is
     * a name and a value string.
     */
    public static class FeeItemResponse{
        public String name;
        public String value;
    }
    public List<FeeItemResponse> feeitemlist;

}
