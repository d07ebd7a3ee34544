/*
 * Holds a response body in data and rawData, which both start as the constructor argument, plus a
 * message that falls back to fallbackMessage.
 */
package cn.ralledor.phone.app.net.helper

import android.text.TextUtils

/**
 *
 * 网络请求结果
 */
class NetResult(data: String) {

    private var messageText: String = ""
    var data: String = data
    var rawData: String = data

    var fallbackMessage: String = ""

    val message: String
        get() {
            // An empty message takes fallbackMessage by copying it, so later changes to
            // fallbackMessage go unseen.
            if (TextUtils.isEmpty(messageText)) {
                messageText = fallbackMessage
            }
            return messageText
        }

    fun setMessage(value: String) {
        this.messageText = value
    }

    enum class Code(val value: String) {
        SUCCESS_O("0000"),
        SUCCESS_TRUE("true");
    }

}
