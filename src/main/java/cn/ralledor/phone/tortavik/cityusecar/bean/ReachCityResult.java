/*
 * Same shape as ReachCities, except that count is an int here.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

/**
 * 目的地列表
 */
public class ReachCityResult {
    public int count;
    public List<ReachCity> reachcities;

}
