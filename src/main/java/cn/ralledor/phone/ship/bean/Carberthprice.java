/*
 * Holds one car-berth price option as strings, plus the OrderField entries that belong to it.
 */
package cn.ralledor.phone.ship.bean;

import java.util.List;

public class Carberthprice {
    /**
     * carberthid : 786
     * carprice : 120.00
     * carpricename : 卧型2
     * carpriceid : 1200
     */

    public String carberthid;
    public String carprice;
    public String carpricename;
    public String carpriceid;

    public List<OrderField> fieldlist;
}
