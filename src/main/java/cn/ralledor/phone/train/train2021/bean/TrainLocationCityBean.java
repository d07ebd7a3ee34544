/*
 * List item for nearby stations in a nested list. It extends BaseChild and keeps showNum next to
 * the list of LocationCity rows.
 */
package cn.ralledor.phone.train.train2021.bean;

import cn.ralledor.phone.common.view.nestedrecycle.BaseChild;

import java.util.List;

public class TrainLocationCityBean extends BaseChild {

    public int showNum;
    public List<LocationCity> resultList;

    /**
     * Inner class, so each instance needs an enclosing TrainLocationCityBean.
     */
    public class LocationCity{
        public String city;
        public String distanceDesc;
        public String stationCode;
        public String stationName;
        public String py;
        public String spy;
    }
}
