/*
 * Holds one ticket's passenger, ticket type and seat fields, and derives a seat display string
 * from them.
 */
package cn.ralledor.phone.transfer.bean

/**
 * describe 每一张票的信息
 *
 */

data class TicketListBean(
    var passengername: String = "",//乘车人姓名
    var tickettypename: String = "",//类型（儿童票、成人票等）
    var seatclass: String = "",//座位信息（普通硬座）
    var seatno: String = ""//单独出现，“8车3号”
) {
    val showSeat: String
        get() {
            // Seat number goes first when present, e.g. "8车3号" and "硬座" give "8车3号 硬座"; otherwise
            // only seatclass shows.
            return if (seatno.isNotEmpty()) {
                "$seatno $seatclass"
            } else {
                seatclass
            }
        }
}
