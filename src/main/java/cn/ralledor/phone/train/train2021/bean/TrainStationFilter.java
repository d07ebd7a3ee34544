/*
 * Names a station together with its side, departure ("0") or arrival ("1"). It also converts
 * between plain name lists and filter lists, in both directions, keeping the order of the input.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: TrainStationFilter
 */

public class TrainStationFilter {
    public final static String TYPE_DEPART = "0";
    public final static String TYPE_REACH = "1";

    public String stationType;
    public String stationName;

    /**
     * The parameter order is name first, then type, which is the reverse of the field
     * declarations.
     */
    public TrainStationFilter(String stationName, String stationType) {
        this.stationName = stationName;
        this.stationType = stationType;
    }

    /**
     * Copies each stationName in list order. The result can hold duplicates and nulls just as the
     * input does.
     */
    public static List<String> getNameList(ArrayList<TrainStationFilter> trainStationFilterList) {
        ArrayList<String> strings = new ArrayList<>();
        for (TrainStationFilter trainStationFilter : trainStationFilterList) {
            strings.add(trainStationFilter.stationName);
        }
        return strings;
    }

    /**
     * Gives every name the same stationType. A null or empty array gives an empty list, never
     * null.
     */
    public static List<TrainStationFilter> getStationList(String[] nameList, String stationType) {
        ArrayList<TrainStationFilter> list = new ArrayList<>();
        if (nameList != null && nameList.length > 0) {
            for (String tem : nameList) {
                list.add(new TrainStationFilter(tem, stationType));
            }
        }
        return list;
    }
}
