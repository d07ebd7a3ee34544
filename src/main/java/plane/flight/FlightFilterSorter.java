/*
 * Filters a flight list against five optional multi-choice criteria and supplies four comparators
 * for ordering the result. A flight is kept only if it matches every criterion. A criterion
 * matches when any one of its selected values matches, and a null or empty selection sets no
 * limit. Each comparator orders by one key, departure time or relative price, and breaks ties with
 * the other key ascending, returning 0 when both keys are equal.
 */
package plane.flight;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.plane.bean.PlaneFlightListRespond.FlightBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class FlightFilterSorter {
    //航班出发时间升序
    public static final Comparator<FlightBean> departTimeAsc = (o1, o2) -> compareDepartThenPrice(o1, o2);

    //航班出发时间降序
    public static final Comparator<FlightBean> departTimeDesc = (o1, o2) -> compareDepartDescThenPrice(o1, o2);

    //航班价格升序
    public static final Comparator<FlightBean> priceAsc = (o1, o2) -> comparePriceThenDepart(o1, o2);

    //航班价格降序
    public static final Comparator<FlightBean> priceDesc = (o1, o2) -> comparePriceDescThenDepart(o1, o2);

    //航班筛选
    public static List<FlightBean> filterFlights(List<FlightBean> data,
                                                 String[] select_Plane,
                                                 String[] select_time,
                                                 String[] select_depCity,
                                                 String[] select_arrCity,
                                                 String[] select_stopCity
    ) {
        // 如果原始数据集合为空，则返回一个空的列表
        if (data == null) {
            // A null source yields a new empty list; both paths return a fresh list rather than
            // data itself.
            return new ArrayList<>();
        }
        // 创建筛选后的航班集合
        List<FlightBean> _list = new ArrayList<>();
        // 遍历原始航班数据集合
        for (FlightBean flightBean : data) {
            // 判断航班是否符合所有筛选条件
            boolean matchesPlaneType = matchesAny(flightBean.cabintype, select_Plane);
            // All five checks run for every flight, even when an earlier one has already failed.
            boolean matchesTimeRange = matchesAny(flightBean.timerange, select_time);
            boolean matchesDepCity = matchesAny(flightBean.getDepartCode(), select_depCity);
            boolean matchesArrCity = matchesAny(flightBean.getArriveCode(), select_arrCity);
            boolean matchesStopCity = matchesAny(flightBean.getAccede(), select_stopCity);

            // For example, select_Plane {"A"} with every other array null keeps only flights whose
            // cabintype passes StringUtils.matches against "A".
            if (matchesPlaneType && matchesTimeRange && matchesDepCity && matchesArrCity && matchesStopCity) {
                _list.add(flightBean);
            }
        }
        return _list;
    }

    // 判断航班是否符合筛选条件
    private static boolean matchesAny(String flightValue, String[] filterValues) {
        // 如果筛选条件为空或长度为0，返回true
        if (filterValues == null || filterValues.length <= 0) {
            // A null or empty selection sets no restriction for this criterion, so every flight
            // passes it.
            return true;
        }
        // 遍历筛选条件数组
        for (String filterValue : filterValues) {
            // 判断航班属性是否与筛选条件匹配，或者筛选条件为空字符串
            if (StringUtils.matches(flightValue, filterValue) || Objects.equals(filterValue, "")) {
                // An empty string among the selections also accepts every flight, so {"", "X"}
                // behaves like no filter at all.
                return true;
            }
        }
        // 如果所有筛选条件都不匹配，返回false
        return false;
    }

    //航班出发时间升序
    private static int compareDepartThenPrice(FlightBean o1, FlightBean o2) {
        // o1's departure time and price must be non-null, because equals and compareTo are called
        // on them.
        if (!o1.getDepartTime().equals(o2.getDepartTime())) {
            return o1.getDepartTime().compareTo(o2.getDepartTime());
        }
        if (!o1.getRelativePrice().equals(o2.getRelativePrice())) {
            return o1.getRelativePrice().compareTo(o2.getRelativePrice());
        }
        // Returning 0 on equal keys lets a stable sort such as List.sort keep those flights in
        // their input order.
        return 0;
    }

    //航班出发时间降序
    private static int compareDepartDescThenPrice(FlightBean o1, FlightBean o2) {
        if (!o1.getDepartTime().equals(o2.getDepartTime())) {
            // Only the primary key is reversed; equal departure times still fall back to ascending
            // price.
            return o2.getDepartTime().compareTo(o1.getDepartTime());
        }
        if (!o1.getRelativePrice().equals(o2.getRelativePrice())) {
            return o1.getRelativePrice().compareTo(o2.getRelativePrice());
        }
        return 0;
    }

    //航班价格升序
    private static int comparePriceThenDepart(FlightBean o1, FlightBean o2) {
        if (!o1.getRelativePrice().equals(o2.getRelativePrice())) {
            return o1.getRelativePrice().compareTo(o2.getRelativePrice());
        }
        if (!o1.getDepartTime().equals(o2.getDepartTime())) {
            return o1.getDepartTime().compareTo(o2.getDepartTime());
        }
        return 0;
    }


    //航班价格降序
    private static int comparePriceDescThenDepart(FlightBean o1, FlightBean o2) {
        if (!o1.getRelativePrice().equals(o2.getRelativePrice())) {
            // Only price is reversed; flights with equal prices still keep the earlier departure
            // first.
            return o2.getRelativePrice().compareTo(o1.getRelativePrice());
        }
        if (!o1.getDepartTime().equals(o2.getDepartTime())) {
            return o1.getDepartTime().compareTo(o2.getDepartTime());
        }
        return 0;
    }
}
