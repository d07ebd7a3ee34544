/*
 * Holds the city list result: hot cities, index letters, and cities grouped by letter.
 */
package cn.ralledor.phone.plane.bean;

import java.util.List;

/**
 * 功能描述：getHotCityList接口，获取到的所有城市数据
 */
public class PlaneSiteDefaultRespond {
    public List<PlaneHotCitiesBean> hotcities;
    public List<String> letters;
    public List<PlaneLetterCitiesBean> lettercities;
}
