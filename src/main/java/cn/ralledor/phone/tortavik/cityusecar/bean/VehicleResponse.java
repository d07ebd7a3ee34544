/*
 * Describes a vehicle type with its seat count, each organization's route and price for it, and
 * its price list for each schedule flag.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车型信息
 */
public class VehicleResponse implements Serializable {

    public String vehicleid;
    public String vehiclename;
    public String vehicletypename;
    public String seatnum;
    public List<OrgRouteResponse> orgroutelist;

    private static final long serialVersionUID = 1L;

    /**
     * A non-static inner class, so it needs an enclosing VehicleResponse to be created, and
     * serializing it carries that enclosing object along.
     */
    public class OrgRouteResponse implements Serializable {

        public Long routeid;
        public String orgcode;
        public String orgname;
        public String orgphone;
        public String price;
        public String pricedescription;
        public String orgsatisfaction;
        public String routeremark;
    }
    public List<ScheduleFlagPriceResponse> scheduleflagpricelist;
}
