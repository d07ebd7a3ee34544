/*
 * Holds one order's trip details as mutable text fields that default to empty strings, plus a
 * ticket list that may be null.
 */
package cn.ralledor.phone.transfer.bean

/**
 * ticketlist has no default, so every constructor call must pass it, even if only as null.
 */
data class DetailBean(
    var difffeetips: String = "",
    var tostation: String = "",
    var fromstation: String = "",
    var tipslabel: String = "",
    var ordertypename: String = "",
    var depdate: String = "",
    var scheduleno: String = "",
    var departtime: String = "",
    var reachtime: String = "",
    var costtime: String = "",
    var orderstatusname: String = "",

    var ticketlist: List<TicketListBean>?
)
