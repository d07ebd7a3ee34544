package cn.ralledor.phone.chartercar.bean;

/**
 * Has the same fields as Routevia, but the two types cannot be assigned to each other.
 */
public class OrderRouteViaVO {
    public String origin;
    public String citycode;
    public String cityname;
    public String district;
    public String name;
}
