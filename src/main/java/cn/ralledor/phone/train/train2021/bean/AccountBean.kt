/*
 * Holds one account's name, number, password, certificate details, certification flag and phone
 * number. Being Serializable lets it be passed whole, and only login can be reassigned.
 */
package cn.ralledor.phone.train.train2021.bean

import java.io.Serializable

data class AccountBean(val accountName: String,
                       val accountNo: String,
                       val accountPwd: String,
                       val certificateNum: String,
                       val certificateType: String,
                       val certificateTypeName: String,
                       val certified: String,
                       var login: String,
                       val phoneNum: String) : Serializable
