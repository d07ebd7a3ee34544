/*
 * Holds a service fee code and count, either empty or copied from a SeatFeeBean's code and
 * feeCount.
 */
package cn.ralledor.phone.train.train2021.bean

import java.io.Serializable

/**
 * 抢票服务费参数
 */
data class GrabSeatServiceFee(
    var code: String = "",   // 费用的code
    var num: Int = 0,  // 数量
) : Serializable {

    // 传入的code不会被保存，所有字段保持默认值
    constructor(code: String) : this()

    constructor(item: GrabSpecialSeatFeeResult.SeatFeeBean) : this() {
        this.code = item.code
        this.num = item.feeCount
    }

}
