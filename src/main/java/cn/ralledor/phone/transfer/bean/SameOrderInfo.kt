/*
 * Carries an order's number, passengers, route, trip text and detail-button flag through Android
 * Parcels. writeToParcel and Creator.createFromParcel handle the fields in one fixed order, so
 * both must change together. Passengers are written inline by SameOrderPassengerInfo's own
 * methods.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable

data class SameOrderInfo(
    var orderNo: String = "",
    var passengerList: List<SameOrderPassengerInfo>? = null,
    var routeName:String = "",
    var tripDesc:String = "",
    var showDetailBtn:Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderNo)
        val passengerList = passengerList
        if (passengerList == null) {
            // A 0 or 1 marker comes before the list, so null comes back as null and an empty list
            // comes back as an empty list.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(passengerList.size)
            passengerList.forEach {
                it.writeToParcel(out,flags)
            }
        }
        out.writeString(routeName)
        out.writeString(tripDesc)
        // Stored as an int, and the reader takes any nonzero value as true.
        out.writeInt(if (showDetailBtn)1 else 0)

    }

    class Creator : Parcelable.Creator<SameOrderInfo> {
        override fun createFromParcel(parcel: Parcel) = SameOrderInfo(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<SameOrderPassengerInfo>(size)
                for (it in 0 until size) {
                    // Each passenger reads exactly the two strings its writeToParcel wrote, which
                    // keeps the parcel position lined up for routeName.
                    list.add(SameOrderPassengerInfo.CREATOR.createFromParcel(parcel))
                }
                list
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SameOrderInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SameOrderInfo> = Creator()
    }
}
