/*
 * Pairs a string id with an integer count and makes the pair Parcelable so it can be passed
 * between Android components.
 */
package cn.ralledor.phone.train.train2021.bean

import android.os.Parcel
import android.os.Parcelable

data class PassengerInnerCount(val id:String, val innerCount : Int):Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(innerCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassengerInnerCount> = Creator()
    }

    class Creator : Parcelable.Creator<PassengerInnerCount> {
        /**
         * Reads the fields in the same order writeToParcel writes them, the id string first and
         * then the int. The id read back must be non-null.
         */
        override fun createFromParcel(parcel: Parcel)         = PassengerInnerCount(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<PassengerInnerCount?> {
            return arrayOfNulls(size)
        }

    }
}
