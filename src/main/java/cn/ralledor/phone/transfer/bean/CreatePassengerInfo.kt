/*
 * Builds the per-passenger payload for creating an order from a train passenger and a journey. The
 * secondary constructor copies the identity fields and may swap in the contact phone. For bus
 * journeys it rewrites type to "3" or "1" and may take card data from extend365Info. It then picks
 * the unit and total price from the seat price info using that final type. Bus-only fields are
 * filled afterwards through setters that return the same instance, so calls can be chained.
 */
package cn.ralledor.phone.transfer.bean

import cn.ralledor.phone.app.util.StringUtils
import cn.ralledor.phone.train.train2021.bean.TrainPassenger

data class CreatePassengerInfo(
    /**
     * 乘客姓名
     */
    var name: String = "",

    /**
     * 乘客证件号码
     */
    var idcard: String = "",

    /**
     * 乘客证件类型
     */
    var cardtype: String = "",

    /**
     * 乘客手机号
     */
    var phone: String = "",

    /**
     * 乘客类型
     */
    var type: String = "",


    var unitprice: String? = "",

    var ticketnum: Int = 1,

    var totalprice: String? = "",




    //儿童票请设置
    var relationidcard : String? = "",

    //大巴票请设置
    var tickettype: String? = "",

    //大巴票请设置
    var ticketserviceprice: String? = ""
){

    constructor(
        trainPassenger: TrainPassenger,
        contactPhone: String,
        info: TransferApplyOrderBean.ApplyJourneyinfo,
        busChildTicket: Boolean
    ):this(){

        val seatPriceInfo = info.seatpriceinfo
        name = trainPassenger.name
        idcard = trainPassenger.identy
        cardtype = trainPassenger.identyType
        phone = trainPassenger.phone
        type = trainPassenger.createOrderPersonType.toString()
        name = trainPassenger.name
        // The contact phone replaces the passenger's own only when it is non-empty and the
        // passenger's checkStatus equals WAIT_COMPLETE.
        if (StringUtils.isNotEmpty(contactPhone)
            && TrainPassenger.CheckStatus.WAIT_COMPLETE.value == trainPassenger.checkStatus
        ) {
            phone = contactPhone
        }

        val typeIsBus = info.typeIsBus()
        if (typeIsBus) {
            // On buses the type becomes "3" only for a child passenger when busChildTicket is
            // true; every other passenger, including a child without that flag, becomes "1".
            type =
                if (type == TrainPassenger.PersonType.CHILD.value.toString() && busChildTicket) "3" else "1"
            // When extend365Info is present it overrides the card type, id number and phone,
            // including a contact phone set just above.
            trainPassenger.extend365Info?.let {
                cardtype = it.cardType
                idcard = it.idNum
                phone = it.phoneNum
            }
        }
        // Must run after type is final, because the price is chosen by type; totalprice copies
        // unitprice, which matches the default ticketnum of 1.
        unitprice = getShowPriceString(seatPriceInfo, typeIsBus)
        totalprice = unitprice
    }



    private fun getShowPriceString(info: TransferApplyOrderBean.SeatPriceInfo?, isBus: Boolean): String {
        return when {
            info == null -> ""
            // Bus type "3" gets childprice and any other bus type gets price, so train person
            // types are never checked on bus journeys.
            isBus -> if (type == "3") info.childprice else info.price
            type == TrainPassenger.PersonType.DISABLED_ARMY.value.toString() -> info.remnantarmyprice
            type == TrainPassenger.PersonType.CHILD.value.toString() -> info.childprice
            type == TrainPassenger.PersonType.STUDENT.value.toString() -> info.studentprice
            else -> info.price
        }
    }


    fun isChildPassenger(isBus: Boolean): Boolean {

        // Uses the same split as pricing: buses mark children with "3", trains with the CHILD
        // person type value.
        return if (isBus){
            "3" == type
        } else {
            TrainPassenger.PersonType.CHILD.value.toString() == type
        }
    }

    /**
     * 设置大巴票的 手续费
     */
    fun setBusServiceFee(
        serviceFee: String?
    ) = this.apply {
        this.ticketserviceprice = serviceFee
    }

    /**
     * 设置大巴票的票种
     */
    fun setBusTicketType(
        type: String
    ) = this.apply {
        this.tickettype = type
    }

    /**
     * 设置儿童票对应的 成人身份证
     */
    fun setChildRelationIdcard(
        idCard: String
    ) = this.apply {
        this.relationidcard = idCard
    }

}
