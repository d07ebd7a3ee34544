/*
 * Serializable record of a person's ID and contact details, with all fields defaulting to empty.
 */
package cn.ralledor.phone.train.train2021.bean

import java.io.Serializable

data class Extend365Info(
    var id: String = "",
    var name: String = "",
    var cardType: String = "",//类型
    var idNum: String = "",//证件号
    var phoneNum: String = "",
    var ticketType: String = ""
) : Serializable {

    /**
     * Field-by-field copy of source; editing either object afterwards leaves the other unchanged.
     */
    constructor(source: Extend365Info) : this(
        source.id,
        source.name,
        source.cardType,
        source.idNum,
        source.phoneNum,
        source.ticketType
    )
}
