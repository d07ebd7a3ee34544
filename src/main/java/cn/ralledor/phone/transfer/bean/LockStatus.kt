/*
 * Carries a lock result's order type and status code between Android components as a Parcelable.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable

data class LockStatus(var ordertype: String = "",/*1:成功  2：失败 */var status: String = "") : Parcelable {

    /**
     * Any status other than "1" or "2" makes both isFail and isSuccess return false.
     */
    fun isFail(): Boolean {
        return "2" == status
    }

    fun isSuccess(): Boolean {
        return "1" == status
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ordertype)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockStatus> {
        override fun createFromParcel(parcel: Parcel): LockStatus {
            // Reads the fields in the same order writeToParcel writes them; the !! throws if a
            // null string is read back.
            return LockStatus(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LockStatus?> {
            return arrayOfNulls(size)
        }
    }
}
