/*
 * Serializable public-field result of a city check: status, address, info text, an int isOpen
 * flag, candidate places, and city code and name.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class ValidateCityOpenedBean implements Serializable {
    public String status;
    public String address;
    public String infoText;
    public int isOpen;
    public List<PoiList> pois;
    public String cityCode;
    public String cityName;
}
