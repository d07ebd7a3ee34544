/*
 * Builds one passenger entry for an order-creation request. It copies the identity fields from a
 * TrainPassenger and picks the ticket price for that passenger's type from a seat class's price
 * stocks.
 */
package cn.ralledor.phone.train.train2021.bean

import cn.ralledor.phone.app.util.StringUtils

data class PassengerCreateOrderParam(
    var cardtype: String = "",
    var passengertype: String = "",
    var name: String = "",
    var idnum: String = "",
    var phonenum: String = "",
    var ticketPrice: String = ""
) {

    // Only idnum is set; every other field keeps its default value
    constructor(idnum: String) : this() {
        this.idnum = idnum
    }

    constructor(trainPassenger: TrainPassenger,
                contactPhone: String,
                stocks: TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks?
                ) : this () {
        phonenum = trainPassenger.phone
        idnum = trainPassenger.identy
        name = trainPassenger.name
        passengertype = trainPassenger.createOrderPersonType.toString()
        cardtype = trainPassenger.identyType.toString()

        // The contact phone replaces the passenger's own phone only when it is non-empty and the
        // passenger's check status equals WAIT_COMPLETE.
        if (StringUtils.isNotEmpty(contactPhone) && TrainPassenger.CheckStatus.WAIT_COMPLETE.value == trainPassenger.checkStatus) {
            phonenum = contactPhone
        }

        // This must run after passengertype is assigned, since the price lookup branches on it.
        ticketPrice = getShowPriceString(stocks = stocks)
    }
    fun getShowPriceString(stocks:TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks?):String {
        // Null stocks give an empty price string.
        if (stocks == null) return ""
        // passengertype holds the person type's value as a string, so each case compares with
        // value.toString(). For example, a CHILD passenger gets childPrice, and any type that is
        // not matched gets the plain price. The chosen price field must be non-null.
        val price = when (passengertype) {
            TrainPassenger.PersonType.DISABLED_ARMY.value.toString() -> {
                stocks.remnantArmyPrice!!
            }
            TrainPassenger.PersonType.CHILD.value.toString() -> {
                stocks.childPrice!!
            }
            TrainPassenger.PersonType.STUDENT.value.toString() -> {
                stocks.studentPrice!!
            }
            else -> {
                stocks.price!!
            }
        }
        return price
    }
}
