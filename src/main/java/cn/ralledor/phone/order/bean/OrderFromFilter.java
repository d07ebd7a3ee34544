/*
 * Pairs a business code sent with an order-list request with the label shown for it, and holds the
 * code strings, where several businesses are joined with "#". toString returns the label so a list
 * widget can show it directly.
 */
package cn.ralledor.phone.order.bean;

/**
 * Order From 过滤
 */
public class OrderFromFilter {
    /**
     * Unlike the final constants, All_FROM and the DZZX, HCP and QCP codes are not final and can
     * be reassigned at runtime.
     */
    public static String All_FROM = "bus#transfer#plane#zx";
    public static final String ORDER_LIST_CJPC = "cjpcbc#cjpcpc";
    /** 可点评订单的全部业务 */
    public static final String All_EVALUATE = "bus#cjyc#bs#mp#zby#train#ztc#dzbc#cjpcbc#cjpcpc#jhkc#czc";
    public static final String ORDER_LIST_DC = "jhkc";
    public static String ORDER_LIST_DZZX = "zx";
    public static String ORDER_LIST_HCP = "train";
    public static String ORDER_LIST_QCP = "bus";
    // 传入名称
    public String code;
    // 显示名称
    public String filterVal;

    public OrderFromFilter(String code, String filterVal) {
        this.filterVal = filterVal;
        this.code = code;
    }

    @Override
    public String toString() {
        return filterVal;
    }
}
