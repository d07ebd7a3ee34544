/*
 * Pairs an integer time-range code with its display label, which toString returns; the no-argument
 * form gives code 0 and an empty label.
 */
package cn.ralledor.phone.order.bean;

/**
 * 时间过滤
 */
public class OrderTimeFilter {
    public int code;
    public String filterVal;

    public OrderTimeFilter(int code, String filterVal) {
        this.filterVal = filterVal;
        this.code = code;
    }

    @Override
    public String toString() {
        return filterVal;
    }

    public OrderTimeFilter() {
        this.filterVal = "";
        this.code = 0;
    }
}
