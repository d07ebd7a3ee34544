/*
 * Three shared comparators sort TrainData by departure time in either direction, or by travel
 * time. All of them go through minutes(), which turns "HH:mm" into minutes since midnight. Each
 * compare is a plain subtraction of those counts. A time that can't be read gets a large fixed
 * value and lands at one end of the list.
 */
package cn.ralledor.phone.train.ticket.comparator;

import java.util.Comparator;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.ticket.bean.TrainData;

/**
 * 车次列表的排序：发车时间（"HH:mm"）早到晚、晚到早，历时（"HH:mm"）短到长。
 */
public final class TrainDataComparators {

    public static final Comparator<TrainData> earliestDepart = new Comparator<TrainData>() {
        @Override
        public int compare(TrainData a, TrainData b) {
            // Ascending: "07:10" (430) sorts before "09:46" (586), and unreadable times sort after
            // all real ones.
            return minutes(a.getDepartTime()) - minutes(b.getDepartTime());
        }
    };

    public static final Comparator<TrainData> latestDepart = new Comparator<TrainData>() {
        @Override
        public int compare(TrainData a, TrainData b) {
            // The operands are swapped for descending order, so here unreadable times, being the
            // largest value, come first.
            return minutes(b.getDepartTime()) - minutes(a.getDepartTime());
        }
    };

    public static final Comparator<TrainData> shortestCost = new Comparator<TrainData>() {
        @Override
        public int compare(TrainData a, TrainData b) {
            return minutes(a.getCostTime()) - minutes(b.getCostTime());
        }
    };

    private TrainDataComparators() {
    }

    /** "09:46" 为 586 分钟；空或格式不对的排在最后。 */
    private static int minutes(String hhmm) {
        if (StringUtils.isEmpty(hhmm) || !hhmm.contains(":")) {
            // Half of Integer.MAX_VALUE still sorts after any real time, yet keeps the subtraction
            // in compare inside int range.
            return Integer.MAX_VALUE / 2;
        }
        String[] parts = hhmm.split(":");
        try {
            // Anything after the minutes is ignored, so "9:05:30" gives 545. For ":30" the empty
            // hour throws, and the time falls to the last-place value.
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE / 2;
        }
    }
}
