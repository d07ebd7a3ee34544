/*
 * Serializable price option for one cabin: adult and child prices, rule summary, description,
 * price id, residualval and an itinerary flag, all kept as strings.
 */
package cn.ralledor.phone.plane.bean;

import java.io.Serializable;

public class PlaneEconomyCabinsBean implements Serializable {
    /**
     * adultprice : 930.00
     * rulesummary : 退630.00改签490.00
     * pricedesc : 经济舱
     * priceid : 1185412056408289274
     */

    public String adultprice;
    public String rulesummary;
    public String pricedesc;
    public String priceid;
    public String childprice;
    public String residualval;

    public String itinerary;//行程单: 0-无行程单；1-有行程单
}
