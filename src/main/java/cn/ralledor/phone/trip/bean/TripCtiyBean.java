/*
 * Pairs an int id, which defaults to 0, with a cityName string.
 */
package cn.ralledor.phone.trip.bean;

public class TripCtiyBean  {

    public int id;
    public String cityName;

}
