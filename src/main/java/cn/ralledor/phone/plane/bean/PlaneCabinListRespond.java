/*
 * Serializable cabin list for one flight: business and economy price options, the flight id, the
 * supplier code and the shared flight details.
 */
package cn.ralledor.phone.plane.bean;

import java.io.Serializable;
import java.util.List;

public class PlaneCabinListRespond implements Serializable {

    /**
     * businesscabins : [{"adultprice":"1490.00","rulesummary":"退630.00改签490.00","pricedesc":"商务舱","priceid":"1185412056408289274"}]
     * economycabins : [{"adultprice":"930.00","rulesummary":"退630.00改签490.00","pricedesc":"经济舱","priceid":"1185412056408289274"}]
     */

    public String flightid;
    /**
     * Uses the same element type as economycabins, so both lists carry price, rules and price id
     * alike.
     */
    public List<PlaneEconomyCabinsBean> businesscabins;
    public List<PlaneEconomyCabinsBean> economycabins;

    /**
     * Flight details such as airline, times and airports, shared by every cabin listed.
     */
    public PlaneFlightCommonBean flightcommon;
    public String suppliercode;
}
