/*
 * Hot charter-car cities as code and name pairs. The fields are private and have getters only, so
 * only reflection, such as a JSON parser, can fill them.
 */
package cn.ralledor.phone.chartercar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 包车热门城市
 */
public class HotCity implements Serializable {
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    /**
     * 城市
     */
    public static class CityListBean implements Serializable {
        private String citycode;
        private String cityname;

        public String getCitycode() {
            return citycode;
        }

        public String getCityname() {
            return cityname;
        }
    }
}
