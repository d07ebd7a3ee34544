/*
 * Holds one vehicle's details as public strings with no logic; it names the same fields as
 * OrderDetailResult.CarsBean, plus berthgradeid.
 */
package cn.ralledor.phone.ship.bean;

public class CommitCarMes {
    /**
     * carprice : 0.00
     * unitnum : 1
     * cartypeid : 1
     * berthgradeid : 696
     * lengthid : 70
     * carnum : 0
     * carberthid : 968
     * carpriceid : 1081
     * carpricename : 豪华小床
     * goodsid : 1
     */

    public String carprice;
    public String unitnum;
    public String cartypeid;
    public String cardno;
    public String berthgradeid;
    public String lengthid;
    public String carnum;
    public String carberthid;
    public String carpriceid;
    public String carpricename;
    public String goodsid;
    public String ticketid;
}
