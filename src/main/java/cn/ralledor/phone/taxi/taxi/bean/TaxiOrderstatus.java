package cn.ralledor.phone.taxi.taxi.bean;

/**
 * 订单状态
 *
 */

public enum TaxiOrderstatus {
    /** 待处理 */
    order_wait,
    /** 待司机 */
    order_driverwait,
    /** 已接单 */
    order_receiving,
    /** 出发 */
    order_start,
    /** 终点 */
    order_end,
    /** 待支付 */
    order_waitpay,
    /** 已完成 */
    order_finished,
    /** 超时取消 */
    order_timecancel,
    /** 乘客取消 */
    order_passengercancel,
    /** 平台取消 */
    order_drivercancel,
    /** 待出发 */
    order_waitstart,
    /** 已退款 */
    order_refund,
    /** 已关闭 */
    order_closed,
    /** 开始评价 */
    evalute_start,
    /** 评价完成 */
    evalutate_finish,

    /**
     * Code that matches constants by name(), such as valueOf, needs the exact spellings, including
     * evalutate_finish. New constants go at the end so earlier ordinals do not shift.
     */
    evaluate_finish_init;
}
