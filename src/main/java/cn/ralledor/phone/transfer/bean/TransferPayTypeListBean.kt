/*
 * Describes a transfer order awaiting payment: the ways to pay, route names, amount and order
 * details, with timing fields defaulting to 0, 60 and 2.
 */
package cn.ralledor.phone.transfer.bean

import cn.ralledor.phone.app.bean.WayOfPay

/**
 * All other fields have defaults, so only paywaylist and orderdetaillist can be null.
 */
data class TransferPayTypeListBean(
    var paywaylist: List<WayOfPay>?,
    var departname: String = "",
    var reachname: String = "",
    var routename: String = "",
    var orderpayamount: String = "",
    var paytimecountdown: Long = 0,
    var totaltime: Int = 60,
    var intervaltime: Int = 2,
    var orderdetaillist: MutableList<DetailBean>?
)
