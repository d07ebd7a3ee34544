/*
 * Describes a departure place by distance, coordinate, address, name and two flag strings whose
 * known values are the constants below.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class DepartStation implements Serializable {

    //是否在电子围栏
    public static final String FLAG_INSCOPE = "1";
    //是否是推荐地址
    public static final String FLAG_STATION_RECOMMENDED = "1";
    //是否是站点
    public static final String FLAG_STATION = "0";

    /**
     * inscope pairs with FLAG_INSCOPE and stationflag with the station constants; FLAG_INSCOPE and
     * FLAG_STATION_RECOMMENDED are both "1", so a value means something only with the field it
     * sits in.
     */
    public String distance, origin, address, stationname, inscope, stationflag;

    public DepartStation(String origin, String stationname, String address) {
        this.origin = origin;
        this.stationname = stationname;
        this.address = address;
    }

    /**
     * The address falls back to the station name, so it is set whenever stationname is.
     */
    public DepartStation(String origin, String stationname) {
        this.origin = origin;
        this.stationname = stationname;
        this.address = stationname;
    }

}
