/*
 * Pairs a count, held as a string, with a list of ReachCity entries.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

/**
 * 到达城市列表
 */
public class ReachCities {
    public String count;
    public List<ReachCity> reachcities;
}
