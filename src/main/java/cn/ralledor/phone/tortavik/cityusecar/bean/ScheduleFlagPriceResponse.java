/*
 * Ties a schedule flag and its value to a route id, a price, an added price and the vehicles
 * offered.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 时间下线路。情况车型
 */
public class ScheduleFlagPriceResponse implements Serializable{

    public String scheduleflag;
    public String scheduleflagval;
    public String routeid;
    public String price;
    public String addPrice;
    public List<VehicleResponse> vehiclelist;

    private static final long serialVersionUID = 1L;

    /**
     * Equality looks only at scheduleflagval. The argument's scheduleflagval must be non-null, or
     * a NullPointerException is thrown; a null one on this object only yields false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ScheduleFlagPriceResponse
                && ((ScheduleFlagPriceResponse) (obj)).scheduleflagval.equals(scheduleflagval);
    }
}
