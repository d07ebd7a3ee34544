/*
 * Holds one server reply as three strings, all starting empty. The message-only constructor builds
 * an error-style reply, and Status lists the codes that a status string may carry.
 */
package cn.ralledor.phone.train.train2021.server.bean

class TrainNetData() {
    var data: String
    var status: String
    var message: String

    init {
        data = ""
        status = ""
        message = ""
    }

    constructor(message: String) : this() {
        this.message = message
    }

    enum class Status(val value: String) {
        SUCCESS("0000"),
        ENFORCE_LOGIN("ENFORCE_LOGIN"),
        ACCOUNT_CERTIFY("ACCOUNT_CERTIFY"), // 12306信息未认证
        ACCOUNT_CARD_CERTIFY("ACCOUNT_CARD_CERTIFY"), // 12306没有绑定证件或者证件未认证
        ACCOUNT_RESET_PWD("ACCOUNT_RESET_PWD"), // 12306密码重置
        PASSENGER_CERTIFY("PASSENGER_CERTIFY"); // 乘客信息需要核验
    }
}
