/*
 * Holds lng and lat as strings, so callers parse them before doing arithmetic.
 */
package cn.ralledor.phone.chartercar.bean;

public class StationMesLocation{

    public String lng;
    public String lat;
}
