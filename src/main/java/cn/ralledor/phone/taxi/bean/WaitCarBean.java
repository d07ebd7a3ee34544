/*
 * Serializable public-field state of an order waiting for a car: order number, status, depart and
 * reach station names and coordinates, and the offered vehicle types.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class WaitCarBean implements Serializable {

    public String second;
    public String size;
    /**
     * Typed as Object, so any use needs a type check or cast.
     */
    public Object message;
    public String departstationcoordinate;
    public String orderno;
    public String reachstationname;
    public String departstationname;
    public String orderStatus;
    public String reachstationcoordinate;
    public String status;
    public List<VehicleTypeVOsBean> vehicleTypeVOs;

    /**
     * Merchant name, vehicle type name and small image for one offered vehicle.
     */
    public static class VehicleTypeVOsBean {
        public String merchantName;
        public String vehicleTypeName;
        public String merchantLittleImg;
    }
}
