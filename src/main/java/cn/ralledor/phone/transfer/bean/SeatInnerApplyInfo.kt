/*
 * Holds a layer number, traffic type and seat code and moves them through a Parcel as three
 * strings in a fixed order.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable

data class SeatInnerApplyInfo(
    var layernum: String? = "1",
    var traffictype: String? = "",
    var seatcode: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(layernum)
        out.writeString(traffictype)
        out.writeString(seatcode)
    }

    class Creator : Parcelable.Creator<SeatInnerApplyInfo> {
        /**
         * Reads without !!, so null fields written out come back as nulls instead of failing.
         */
        override fun createFromParcel(parcel: Parcel) = SeatInnerApplyInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SeatInnerApplyInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeatInnerApplyInfo> = Creator()
    }
}
