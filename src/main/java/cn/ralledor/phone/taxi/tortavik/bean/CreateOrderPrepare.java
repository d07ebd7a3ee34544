/*
 * Gathers as public fields the data for preparing an order: place names, coordinates and city
 * codes, a success flag, date options, vehicle schedules, fused schedule groups and vehicle count
 * choices.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;
import java.util.List;

public class CreateOrderPrepare implements Serializable {

    public String status,timestep,departcoordinate,reachcoordinate,departName,reachName,servicePhone,
            startCityName,startCityCode,reachCityName,reachCityCode,timeIsUseful,useScheduleFlags,operationroutecode,orgcode,
            startRouteName,endRouteName,useVehicleText;
    public boolean success;
    public String[] allOrgCodeList;
    /**
     * The lists here start null, unlike DateVO's own list, so check before iterating.
     */
    public List<DateVO> datelist;
    public List<ScheduleVo> vehicleList;
    public List<FusionSchedule> fusionScheduleFlagList;
    public List<Integer> useVehicleNumList;

}
