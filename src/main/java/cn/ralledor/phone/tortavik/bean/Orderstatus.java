package cn.ralledor.phone.tortavik.bean;

/**
 * 订单状态
 */
public enum Orderstatus {
	
	/**
	 * Renaming a constant changes what name() returns and what valueOf() accepts.
	 */
	driver_wait, //等待
	driver_cancel, //取消订单
	driver_reach, //到达
	driver_go, //出发
	driver_finish, //司机行程结束
	driver_expense, //司机发起费用申诉
	driver_pay_finish, //订单已支付
	pay, //评论订单
	evalute_start, //开始评论
	evalutate_finish, //评论完成
	evaluate_finish_init, //初始化评价页面
}
