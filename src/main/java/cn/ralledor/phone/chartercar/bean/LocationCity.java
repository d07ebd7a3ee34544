/*
 * Open charter-car cities, held as a map from each initial letter to the cities under it. Each
 * CityBean also carries its own initial.
 */
package cn.ralledor.phone.chartercar.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 包车开通城市，按首字母分组
 */
public class LocationCity implements Serializable {
    /**
     * Has no setter, so only reflection fills it, as with HotCity.
     */
    private Map<String, List<CityBean>> letters;

    public Map<String, List<CityBean>> getLetters() {
        return letters;
    }

    /**
     * 城市
     */
    public static class CityBean implements Serializable {
        private String citycode;
        private String cityname;
        private String initial;

        public String getCitycode() {
            return citycode;
        }

        public String getCityname() {
            return cityname;
        }

        public String getInitial() {
            return initial;
        }
    }
}
