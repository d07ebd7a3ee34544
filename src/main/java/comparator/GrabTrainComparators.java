/*
 * Four shared comparators for sorting GrabTrainInfo lists, each calling one null-aware text
 * comparison. The descending ones swap the arguments rather than negating the result.
 */
package comparator;

import cn.ralledor.phone.train.train2021.bean.GrabTrainInfo;

import java.util.Comparator;

/**
 * Orders of the grab-ticket train list: by departure time or by trip duration (costTime), each
 * both ways. The times are compared as text ("08:05" before "10:30"); a missing value sorts last.
 */
public class GrabTrainComparators {

    public static final Comparator<GrabTrainInfo> DEPART_TIME_ASC = new Comparator<GrabTrainInfo>() {
        @Override
        public int compare(GrabTrainInfo o1, GrabTrainInfo o2) {
            return compareText(o1.departTime, o2.departTime);
        }
    };

    public static final Comparator<GrabTrainInfo> DEPART_TIME_DESC = new Comparator<GrabTrainInfo>() {
        @Override
        public int compare(GrabTrainInfo o1, GrabTrainInfo o2) {
            // Swapping the arguments also flips null handling: here a null departTime sorts first.
            return compareText(o2.departTime, o1.departTime);
        }
    };

    public static final Comparator<GrabTrainInfo> DURATION_ASC = new Comparator<GrabTrainInfo>() {
        @Override
        public int compare(GrabTrainInfo o1, GrabTrainInfo o2) {
            return compareText(o1.costTime, o2.costTime);
        }
    };

    public static final Comparator<GrabTrainInfo> DURATION_DESC = new Comparator<GrabTrainInfo>() {
        @Override
        public int compare(GrabTrainInfo o1, GrabTrainInfo o2) {
            return compareText(o2.costTime, o1.costTime);
        }
    };

    /**
     * Nulls rank after any text: (null, "08:05") gives 1, and two nulls are equal. Other values
     * use String.compareTo, so "9:00" sorts after "10:30" because '9' > '1'. Text order matches
     * time order only for equal-width values such as "09:00".
     */
    private static int compareText(String a, String b) {
        if (a == null) {
            return b == null ? 0 : 1;
        }
        if (b == null) {
            return -1;
        }
        return a.compareTo(b);
    }
}
