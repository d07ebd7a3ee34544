/*
 * Provides four shared orderings for train schedule entries, by departure time or by journey
 * duration, each ascending or descending. Each comparator compares the time field only when both
 * entries have equal stockCanBuy; otherwise buyableFirst decides, so availability always outranks
 * the chosen field.
 */
package app.brivavex;

import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;

import java.util.Comparator;

/**
 * Each comparator puts buyable items (stockCanBuy true) first, then orders by a single field
 * among items with the same stockCanBuy.
 */
public class TrainTicketComparators {

    // 可购买的排在前面, stockCanBuy 相同时按时间排序
    public final static Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata> byDepartTimeAsc = new Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata>() {
        @Override
        public int compare(TrainScheduleAndDetailBean.ScheduleData.Traindata o1, TrainScheduleAndDetailBean.ScheduleData.Traindata o2) {
            if(o1.stockCanBuy == o2.stockCanBuy){
                // Uses departTime's natural order; a null departTime on o1 throws
                // NullPointerException and aborts the sort.
                return o1.departTime.compareTo(o2.departTime);
            }else{
                return buyableFirst(o1, o2);
            }
        }
    };
    /**
     * Same as byDepartTimeAsc with the time's arguments swapped, giving descending order.
     */
    public final static Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata> byDepartTimeDesc = new Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata>() {
        @Override
        public int compare(TrainScheduleAndDetailBean.ScheduleData.Traindata o1, TrainScheduleAndDetailBean.ScheduleData.Traindata o2) {
            if(o1.stockCanBuy == o2.stockCanBuy){
                return o2.departTime.compareTo(o1.departTime);
            }else{
                // The buyable grouping is not reversed, so buyable entries still lead in
                // descending order.
                return buyableFirst(o1, o2);
            }
        }
    };
    /**
     * Shortest costTime first within each stockCanBuy group, with buyable entries ahead of the
     * rest.
     */
    public final static Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata> byCostTimeAsc = new Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata>() {
        @Override
        public int compare(TrainScheduleAndDetailBean.ScheduleData.Traindata o1, TrainScheduleAndDetailBean.ScheduleData.Traindata o2) {
            if(o1.stockCanBuy == o2.stockCanBuy){
                return o1.costTime.compareTo(o2.costTime);
            }else{
                return buyableFirst(o1, o2);
            }
        }
    };
    /**
     * Descending costTime, made by swapping the costTime arguments of byCostTimeAsc.
     */
    public final static Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata> byCostTimeDesc = new Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata>() {
        @Override
        public int compare(TrainScheduleAndDetailBean.ScheduleData.Traindata o1, TrainScheduleAndDetailBean.ScheduleData.Traindata o2) {
            if(o1.stockCanBuy == o2.stockCanBuy){
                return o2.costTime.compareTo(o1.costTime);
            }else{
                return buyableFirst(o1, o2);
            }
        }
    };

    /**
     * Buyable items first: "true" sorts before "null" and "false".
     */
    private static int buyableFirst(TrainScheduleAndDetailBean.ScheduleData.Traindata o1, TrainScheduleAndDetailBean.ScheduleData.Traindata o2) {
        // Compares the text forms in reverse. For o1 true and o2 false, "false".compareTo("true")
        // is 'f' minus 't', which is negative, so o1 goes first. For o1 false and o2 null, "null"
        // against "false" is positive, so null sorts before false, giving the order true, null,
        // false.
        return String.valueOf(o2.stockCanBuy).compareTo(String.valueOf(o1.stockCanBuy));
    }
}
