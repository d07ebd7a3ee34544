/*
 * Holds one passenger's details for a grab-ticket order, either all empty or copied from a
 * TrainPassenger, with an optional contact phone that can replace the passenger's phone.
 */
package cn.ralledor.phone.train.train2021.bean

import cn.ralledor.phone.app.util.StringUtils
import java.io.Serializable

/**
 * 抢票下单乘客参数
 */
data class GrabPassengerCreateOrderParam(
    var cardType: String = "",
    var passengerType: String = "",
    var name: String = "",
    var idNum: String = "",
    var phoneNum: String = ""
) : Serializable {

    // 传入的证件号不会被保存，所有字段保持默认值
    constructor(idnum: String) : this()

    constructor(trainPassenger: TrainPassenger, contactPhone: String) : this() {
        phoneNum = trainPassenger.phone
        idNum = trainPassenger.identy
        name = trainPassenger.name
        passengerType = trainPassenger.createOrderPersonType.toString()
        cardType = trainPassenger.identyType
        // The contact phone replaces the passenger's phone only when it is non-empty and the
        // checkStatus equals WAIT_COMPLETE.
        if (StringUtils.isNotEmpty(contactPhone) && TrainPassenger.CheckStatus.WAIT_COMPLETE.value == trainPassenger.checkStatus) {
            phoneNum = contactPhone
        }
    }
}
