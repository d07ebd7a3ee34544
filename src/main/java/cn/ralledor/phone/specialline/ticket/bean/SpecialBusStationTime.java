package cn.ralledor.phone.specialline.ticket.bean;

import java.util.ArrayList;
import java.util.List;

public class SpecialBusStationTime implements Comparable<SpecialBusStationTime> {

    public long scheduleid;
    public String departtime;//发车时间
    public String lineprice;
    public String stationcode;
    public String stationname;
    public String remarks;
    public String stationorder;//站点顺序, 顺序越小, 离启运站越近....
    public int isupdown;//0.可上,1.可下,2.可上下

    //自定义属性,周围常用站点是否过期(专线要使用)
    public String isouttime = "0";
    //自定义属性，是否被选中， 1被选中   0未被选中
    public int isSelected = 0;

    //自定义属性，当该站点为启运站时,每一站对应的到达到所有可达站点list
    public List<SpecialBusStationTime> endStationLists = new ArrayList<SpecialBusStationTime>();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        SpecialBusStationTime that = (SpecialBusStationTime) other;

        // Stations are equal by stationcode alone. Two null codes count as equal, and a subclass
        // instance never equals this class.
        return stationcode != null ? stationcode.equals(that.stationcode) : that.stationcode == null;
    }

    /**
     * 用于按站顺排列
     */
    @Override
    public int compareTo(SpecialBusStationTime another) {
        // Orders by stationorder as a number (as text when not numeric) while equality uses
        // stationcode, so unequal stations can compare as 0. A null stationorder on either side
        // throws NullPointerException.
        try {
            return Long.compare(Long.parseLong(stationorder), Long.parseLong(another.stationorder));
        } catch (NumberFormatException e) {
            return stationorder.compareTo(another.stationorder);
        }
    }
}
