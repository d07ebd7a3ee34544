/*
 * Holds a passenger's name and ticket status name and moves them through a Parcel as two strings,
 * read back in the order they were written. SameOrderInfo reads these records inline within its
 * own passenger list.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable

data class SameOrderPassengerInfo(
    var passengerName: String = "",
    var ticketStatusName: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(passengerName)
        // This order must match the reads in Creator below.
        out.writeString(ticketStatusName)
    }

    class Creator : Parcelable.Creator<SameOrderPassengerInfo> {
        override fun createFromParcel(parcel: Parcel) = SameOrderPassengerInfo(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SameOrderPassengerInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SameOrderPassengerInfo> = Creator()
    }
}
