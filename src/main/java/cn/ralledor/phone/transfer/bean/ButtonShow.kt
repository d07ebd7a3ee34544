package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A button the server asks the page to show; buttoncode tells what a tap does.
 */
data class ButtonShow(var buttonname: String? = "", var buttoncode: String? = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonname)
        parcel.writeString(buttoncode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ButtonShow> {
        override fun createFromParcel(parcel: Parcel): ButtonShow {
            return ButtonShow(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ButtonShow?> {
            return arrayOfNulls(size)
        }
    }
}
