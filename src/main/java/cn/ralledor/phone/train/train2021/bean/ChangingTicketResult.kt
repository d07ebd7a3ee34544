/*
 * Result of a ticket change request, with timing for polling its status.
 */
package cn.ralledor.phone.train.train2021.bean

data class ChangingTicketResult(
    val changeOrderId: String = "",//改签单Id
    val intervalTime: Int = 2,//过几秒发请求状态
    val orderno: String = "",//改签的新订单号
    val totalTime: Int = 30,//总时长
)
