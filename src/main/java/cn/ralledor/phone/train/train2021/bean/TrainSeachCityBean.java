/*
 * Station search result for nested lists. Each city entry groups its stations, and StationList
 * extends BaseChild so stations can be child rows.
 */
package cn.ralledor.phone.train.train2021.bean;

import cn.ralledor.phone.common.view.nestedrecycle.BaseChild;

import java.util.List;

public class TrainSeachCityBean extends BaseChild {
    public List<CityStationList> cityStationList;

    /**
     * Inner class: each instance needs an enclosing TrainSeachCityBean.
     */
    public class CityStationList{
        public String cityName;
        public String provinceName;
        public String showNum;
        public String label;
        public List<StationList> stationList;
    }

    public class StationList extends BaseChild{
        public String labelType;
        public String label;
        public String stationCode;
        public String stationName;
        public String cityNameFull;
    }
}
