/*
 * Holds a grab order number and whether that order is paid.
 */
package cn.ralledor.phone.train.train2021.bean

data class GrabUpdateOrderResult(
    var orderNo: String, // 抢票订单号
    var isPay: Boolean,  // 是否支付
)
