/*
 * Holds a single city name as a public, mutable field.
 */
package cn.ralledor.phone.trip.bean;

public class MiddleBean {
    public  String cityName;
}
