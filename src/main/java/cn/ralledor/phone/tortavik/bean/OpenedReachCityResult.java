/*
 * Holds a status and a message plus cities grouped by letter key, each key mapping to a city list.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;
import java.util.Map;

public class OpenedReachCityResult {
    public String status;//0是正常
    public String message;
    public String iscoodinatecovertor;
    public String businessType;
    public Map<String, List<OpenedCityResponse>> letterCityMap;// 小写字母（a-z）对应的城市集合
}
