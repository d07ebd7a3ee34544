package cn.ralledor.phone.taxi.tortavik.bean;

/**
 * name() and ordinal() change if constants are renamed or reordered. valueOf needs the exact
 * spelling as written, such as evalute_start and evalutate_finish.
 */
public enum Orderstatus {

    /***
     * 司机现金等待
     */
    driver_wait,
    /***
     * 司机现金取消订单  cancelOrder
     */
    driver_cancel,
    /***
     * 司机现金到达 pay现金支付
     */
    driver_reach,
    /***
     * 司机现金已经出发  cancelOrder
     */
    driver_go,
    /***
     * 司机现金已经结束  pay现金支付
     */
    driver_finish,
    /***
     *费用产生
     */
    driver_expense,
    /***
     * 司机现金支付完成 getFeeParts
     */
    driver_pay_finish,
    /***
     * 非现金支付
     */
    pay,
    /***
     * start 评价 以及小费
     */
    evalute_start,
    /***
     * 评论结束
     */
    evalutate_finish,
    /***
     * 初始化
     */
    evaluate_finish_init

}
