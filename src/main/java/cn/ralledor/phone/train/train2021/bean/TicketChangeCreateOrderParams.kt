/*
 * Gathers the train, seat, date, station and passenger choices of a ticket change order into one
 * mutable data class, where any field may be null.
 */
package cn.ralledor.phone.train.train2021.bean

data class TicketChangeCreateOrderParams(
    var chooseSeats: String?,
    var trainNo: String?,
    var trainId: String?,
    var depTime: String?,
    var depDate: String?,
    var seatClassName: String?,
    var accessIdCard: Boolean?,
    var allowNoSeat: Boolean?,
    var fromStation: String?,
    var toStation: String?,
    var arrDate: String?,
    var arrTime: String?,
    var passengerList: List<TicketChangePassenger>?
)
