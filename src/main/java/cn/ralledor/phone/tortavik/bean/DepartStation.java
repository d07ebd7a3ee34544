/*
 * Holds one station's name, address, origin, distance and two flag strings, with constants for the
 * flag values.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

/**
 * 站点
 */
public class DepartStation implements Serializable {
    // 0站点  1:定位范围内的
    public final static String FLAG_STATION="0";
    public final static String FLAG_INSCOPE="1";
    /**
     * Has the same value as FLAG_INSCOPE, so the two compare equal.
     */
    public final static String FLAG_STATION_RECOMMENDED="1";

    public String inscope;//是否在定位坐标覆盖  0不是1是
    public String stationflag;//是否供应商站点车站  0不是1是
    public String address; // 站点详细地址
    public String stationname;
    public String origin;
    public String distance;

    /**
     * Uses the name as the address too; the three-argument form below takes them separately.
     */
    public DepartStation(String s, String namet) {
        this.origin=s;
        this.stationname=namet;
        this.address=namet;

    }
    public DepartStation(String s, String namet,String adressname) {
        this.origin=s;
        this.stationname=namet;
        this.address=adressname;

    }
}
