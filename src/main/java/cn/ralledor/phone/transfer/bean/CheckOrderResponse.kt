package cn.ralledor.phone.transfer.bean

import app.order.nav.OrderNavigator

/**
 * Answer of the pre-check before a transfer order is created. flag "1" lets the order go on,
 * "3" reports an existing order (described by the other fields), any other flag shows msg with
 * the buttons of buttonlist.
 */
data class CheckOrderResponse(
    var flag: String? = "",
    var msg: String? = "",
    var buttonlist: List<ButtonShow> = arrayListOf(),
    var title: String? = "",
    var businesscode: String? = "",
    var orderno: String? = "",
    var transferorderno: String? = "",
    var status: Int = 0,
    var statusname: String? = "",
    var departuredate: String? = "",
    var departuretime: String? = "",
    var passengername: String? = ""
) {
    val isTransfer: Boolean
        get() = "transfer" == businesscode

    val isBus: Boolean
        get() = OrderNavigator.isBus(businesscode)

    val isTrain: Boolean
        get() = OrderNavigator.isTrain(businesscode)
}
