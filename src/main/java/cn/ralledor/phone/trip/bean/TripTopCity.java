/*
 * Wraps a list of entries, and each entry holds only a city name.
 */
package cn.ralledor.phone.trip.bean;

import java.util.List;

public class TripTopCity {

        public List<TopCitysBean> topCitys;

        public static class TopCitysBean {

            public String cityName;
        }
}
