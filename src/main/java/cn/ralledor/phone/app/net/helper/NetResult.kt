package cn.ralledor.phone.app.net.helper

import android.text.TextUtils

/**
 *
 * 网络请求结果
 */
class NetResult(data: String) {

    private var messageText: String = ""
    /**
     * data and rawData both start as the given string and are changed separately.
     */
    private var data: String = data
    private var rawData: String = data

    private var fallbackMessage: String = ""

    /**
     * An empty message falls back to fallbackMessage. Once that fallback is non-empty and read, it
     * is stored, so later setFallbackMessage calls no longer change it.
     */
    val message: String
        get() {
            if (TextUtils.isEmpty(messageText)) {
                messageText = fallbackMessage
            }
            return messageText
        }

    fun getData() = this.data

    fun getRawData(): String {
        return this.rawData
    }

    fun getFallbackMessage(): String {
        return this.fallbackMessage
    }

    fun setMessage(value: String) {
        this.messageText = value
    }

    fun setData(value: String) {
        this.data = value
    }

    fun setRawData(value: String) {
        this.rawData = value
    }

    fun setFallbackMessage(value: String) {
        this.fallbackMessage = value
    }

    enum class Code(val value: String) {
        SUCCESS_O("0000"),
        SUCCESS_TRUE("true");
    }

}
