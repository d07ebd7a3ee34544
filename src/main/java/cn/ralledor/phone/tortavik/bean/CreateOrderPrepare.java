/*
 * Holds what an order form needs: vehicle, luggage and remark options, endpoints, cities, a time
 * step and schedule entries.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;
import java.util.List;

public class CreateOrderPrepare implements Serializable {
    public String orgcode;//供应商
    public String useVehicleText;//选择车型
    public String laggageTip;
    public String markTip;
    public List<String> useVehicleNumList;
    public List<String> luggageNumList;
    public List<String> markList;
    public String departcoordinate;
    public String reachcoordinate;
    public String status;
    public String departName;
    /**
     * These boxed types may be null, and unboxing a null throws NullPointerException.
     */
    public Long startCityCode;
    public String startCityName;
    public Long reachCityCode;
    public String reachCityName;
    public String reachName;

    public Integer timestep;
    public List<FusionScheduleFlag> fusionScheduleFlagList;

    /**
     * Starts false rather than null.
     */
    public Boolean success = false;
}
