/*
 * Carries a trip's request data: start and reach codes, names and addresses, distance, vehicle
 * type, departure time, passenger, flight number, origin and destination. TranPlanResult pairs it
 * with the trip plans.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

public class Route {

    public String startcode;
    public String startname;
    public String reachcode;
    public String reachname;
    public String startaddress;
    public String reachaddress;
    public String rangekm;
    public String rangekmval;
    public String vehicletypeid;
    public String vttypename;
    public String departtime;
    public String passengername;
    public String passengerphone;
    public String flightno;
    public String destination;
    public String origin;
}
