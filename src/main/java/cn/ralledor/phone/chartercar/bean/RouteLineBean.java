/*
 * Holds one route line as nine public strings: depart and reach city code and name, business code
 * and name, label, departdate and price.
 */
package cn.ralledor.phone.chartercar.bean;

public class RouteLineBean {
    public String departcitycode;
    public String departcityname;
    public String reachcitycode;
    public String reachcityname;
    public String businesscode;
    public String businessname;
    public String label;
    public String departdate;
    public String price;
}
