/*
 * Groups a passenger's editable details into one mutable data class.
 */
package cn.ralledor.phone.train.train2021.bean

/**
 * No property has a default, so callers pass all seventeen values, null where absent.
 */
data class EditPassengerParams(
    var name: String?,
    var id: String?,
    var identyType: String?,
    var identy: String?,
    var email: String?,
    var personType: Int?,
    var phone: String?,
    var localId: String?,
    var fromTo: String?,
    var buyWayType: String?,
    //证件有效期
    var gatValidDateEnd: String?,
    var birthday: String?,
    var sex: String?,
    var country: String?,
    var countryName: String?,
    var usertoken: String?,
    var isUserSelf: String?
)
