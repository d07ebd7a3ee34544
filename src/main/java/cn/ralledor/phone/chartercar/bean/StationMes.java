/*
 * Holds one station's name, uid, telephone, address and city strings; IChartercarIndexPresent
 * takes these for its start, reach and via points.
 */
package cn.ralledor.phone.chartercar.bean;

public class StationMes {

    public String name;
    public String uid;
    public String telephone;
    public String area;
    public String address;
    public String city;
    public String citycode;
    public String street_id;
    public String detail;
    /**
     * Coordinates sit in this nested object and stay null until set.
     */
    public StationMesLocation location;
}
