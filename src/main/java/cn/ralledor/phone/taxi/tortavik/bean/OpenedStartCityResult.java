/*
 * Same shape as the reach-city result, but its letter-keyed groups hold CityVO rows, the Room
 * entity, rather than OpenedCityResponse.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.util.List;
import java.util.Map;

/**
 * 出发城市查询
 */
public class OpenedStartCityResult {

    public String status;
    public String message;
    public Map<String, List<CityVO>> letterCityMap;

    public String businessType;
    public String iscoodinatecovertor;

}
