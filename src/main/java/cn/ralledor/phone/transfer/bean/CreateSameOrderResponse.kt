/*
 * Carries the popup title, tip message and optional trip info of a same-order response and
 * flattens them into a Parcel. writeToParcel writes the two strings, then a 0 or 1 flag, then the
 * trip info when present. Creator reads them back in exactly that order, so both sides must change
 * together.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable

data class CreateSameOrderResponse(
    var popupTitle: String = "",
    var tipsMsg: String = "",
    var tripInfo: SameOrderInfo? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(popupTitle)
            writeString(tipsMsg)
            // The int flag tells the reader whether trip info follows; 0 yields null without
            // touching SameOrderInfo.CREATOR.
            if (tripInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                tripInfo!!.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateSameOrderResponse> = Creator()
    }

    class Creator : Parcelable.Creator<CreateSameOrderResponse> {
        override fun createFromParcel(parcel: Parcel): CreateSameOrderResponse {
            return with(parcel) {
                CreateSameOrderResponse(
                    popupTitle = readString()!!,
                    tipsMsg = readString()!!,
                    tripInfo = if (readInt() == 0) null else SameOrderInfo.CREATOR.createFromParcel(this)
                )
            }
        }

        override fun newArray(size: Int): Array<CreateSameOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
