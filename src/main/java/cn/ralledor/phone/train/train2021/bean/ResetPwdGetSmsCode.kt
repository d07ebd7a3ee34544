/*
 * Holds a phone number, a prompt message and a timeout as a Parcelable value. writeToParcel writes
 * the two strings and then the int, and the Creator reads them back in that order.
 */
package cn.ralledor.phone.train.train2021.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @param phoneNum 正在获取验证码的手机号
 * @param promptInfo 用于提示用户的信息
 */
data class ResetPwdGetSmsCode(
    val phoneNum: String,
    val promptInfo: String,
    val timeOut: Int
) :
    Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResetPwdGetSmsCode> = Creator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNum)
        out.writeString(promptInfo)
        // The int goes last, so createFromParcel must read it after both strings.
        out.writeInt(timeOut)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResetPwdGetSmsCode> {
        override fun newArray(size: Int): Array<ResetPwdGetSmsCode?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ResetPwdGetSmsCode {
            // Both strings are non-null, so a null in either slot throws here.
            return ResetPwdGetSmsCode(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }
    }
}
