/*
 * Groups nullable name, identity, email, phone and user token values.
 */
package cn.ralledor.phone.train.train2021.bean

data class PassengerStateParams(
    var name: String?,
    var identy: String?,
    var email: String?,
    var phone:String?,
    var userToken: String?
)
