/*
 * Carries a status and message plus destination cities grouped under letter keys, each key mapping
 * to a list of OpenedCityResponse.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.util.List;
import java.util.Map;

/**
 * 目的城市查询
 */
public class OpenedReachCityResult {

    public String status;
    public String message;
    public Map<String, List<OpenedCityResponse>> letterCityMap;

    public String businessType;
    public String iscoodinatecovertor;

}
