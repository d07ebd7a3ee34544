/*
 * Holds the hot destinations reply: a data list of read-only entries with name, city id and
 * destination type, which carry no Room annotations.
 */
package cn.ralledor.phone.ui.bean;

import java.util.List;

/**
 * 汽车票热门目的地。
 */
public class BusDestinationHotBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        public String cityid;
        public String destinationtype;

        public String getName() {
            return name;
        }

        public String getCityid() {
            return cityid;
        }

        public String getDestinationtype() {
            return destinationtype;
        }
    }
}
