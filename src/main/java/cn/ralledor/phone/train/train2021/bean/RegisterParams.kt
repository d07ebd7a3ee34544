/*
 * Holds the fields of a registration request in one mutable data class, where any field may be
 * left null.
 */
package cn.ralledor.phone.train.train2021.bean

data class RegisterParams(
    var userName: String?,
    var passWord: String?,
    var idTypeCode: String?,
    var name: String?,
    var idNo: String?,
    var email: String?,
    var passengerType: String?,
    var mobileNo: String?,
    var gatValidDateEnd: String?,
    var gatBornDate: String?,
    var sexCode: Int?,
    var countryCode: String?
)
