/*
 * Carries a reminder title and content that can be passed through an Android Parcel, and
 * writeToParcel and the Creator must use the same field order.
 */
package cn.ralledor.phone.train.train2021.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @param title 提示标题
 * @param content 提示内容
 */
data class RemindInfo(var title: String?, var content: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemindInfo> = RemindInfo.Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(content)
    }

    class Creator : Parcelable.Creator<RemindInfo> {
        override fun newArray(size: Int): Array<RemindInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): RemindInfo {
            // Because content is non-null, a null string read here throws at the !! operator.
            return RemindInfo(parcel.readString(), parcel.readString()!!)
        }
    }

}
