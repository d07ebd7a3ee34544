package cn.ralledor.phone.plane.bean;

/**
 * An airport as code plus display name; the flight-list airport filter uses it.
 */
public class PlaneAirportBean {

    /**
     * airportcode : PKX
     * airportname : 北京大兴
     */

    public String airportcode;
    public String airportname;
}
