package cn.ralledor.phone.taxi.bean;

/**
 * 网约车状态实体
 */
public enum Orderstatus {
    /**
     * Declaration order fixes ordinal(), so inserting or reordering constants changes any
     * comparison or storage based on it.
     */
    driver_wait, //等司机接单
    driver_cancel, //司机取消
    driver_driverget, //司机正在赶来
    driver_reach,// 司机已到达
    driver_go,

    driver_finish,
    driver_expense, //有消费
    driver_pay_finish, //付款成功

    pay,
    evalute_start,
    evalutate_finish,//评价成功
    evaluate_finish_init,
    order_close  //订单完成
}
