package cn.ralledor.phone.transfer.bean

/**
 * Fields of the transfer check-order and create-order requests.
 */
data class CreateOrderParam(
    var payamount: String = "",
    var contactphone: String = "",
    var transfertype: String = "",
    var departure: String = "",
    var destination: String = "",
    var journeylist: MutableList<OrderJourneyInfo> = mutableListOf()
)
