/*
 * Pairs the requested Route with the list of TripPlan options.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

/**
 * 方案结果信息
 */
public class TranPlanResult {
    public Route route;
    public List<TripPlan> tripplanlist;

}
