/*
 * Holds the reply to an order-creation check: success flag, message and order code.
 */
package cn.ralledor.phone.transfer.bean

data class TransferCheckCreateOrder(
    var businesscode: String?,
    //	是否成功
    var flag: String?,
    //信息描述
    var msg: String?,
    var ordercode: String?
)
