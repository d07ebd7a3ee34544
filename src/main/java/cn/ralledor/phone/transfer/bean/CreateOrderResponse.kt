package cn.ralledor.phone.transfer.bean

/**
 * Answer of order creation: the order number, and how long (seconds) the seat lock is polled and
 * how often.
 */
data class CreateOrderResponse(
    var orderno: String? = "",
    var roundtime: Int = 0,
    var roundintervaltime: Int = 0
)
