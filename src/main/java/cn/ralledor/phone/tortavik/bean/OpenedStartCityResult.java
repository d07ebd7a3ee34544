/*
 * Holds a status and a message plus CityVO lists grouped by letter key in letterCityMap.
 */
package cn.ralledor.phone.tortavik.bean;

import java.util.List;
import java.util.Map;

/**
 * 开通区域（出发城市）
 */
public class OpenedStartCityResult {
    public String status;//0是正常
    public String message;
    public String iscoodinatecovertor;

    public String businessType;
    public Map<String, List<CityVO>> letterCityMap;// 小写字母（a-z）对应的城市集合
}
