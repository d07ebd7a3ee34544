/*
 * Carries an order number, its passengers, a prompt and an optional seat choice, and travels
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and Creator.createFromParcel must read them back in exactly that order.
 */
package cn.ralledor.phone.train.train2021.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ChangingPre(val orderNo: String="", val passengerList: MutableList<ChangingPrePassenger>, val promptInfo: String="", val seatInfo: ChoiceSeatInfo? = null): Parcelable {
    /**
     * Joins passenger names with spaces: for passengers A and B the builder holds "A B " and the
     * result is "A B". An empty list gives an empty string.
     */
    fun getPassengerNames():String{
        val sb = StringBuilder()
        for (p in passengerList){
            sb.append(p.passengerName + " ")
        }
        // drop the trailing separator
        if(sb.isNotEmpty()){
            sb.setLength(sb.length - 1)
        }
        return sb.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNo)
        // The count tells the reader how many passenger records follow.
        parcel.writeInt(passengerList.size)
        passengerList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(promptInfo)
        // A 0 or 1 marker comes before the seat info so the reader can restore null.
        if(seatInfo==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            seatInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChangingPre> {
        override fun createFromParcel(parcel: Parcel): ChangingPre {
            val orderNo = parcel.readString()!!
            // Despite its name, credentialNum holds the passenger count written before the list.
            val credentialNum = parcel.readInt()
            val list = arrayListOf<ChangingPrePassenger>()
            for (i in 0 until credentialNum){
                list.add(parcelableCreator<ChangingPrePassenger>().createFromParcel(parcel))
            }
            val promptInfo = parcel.readString()!!
            val seatInfo =if(parcel.readInt()==0)
                    null
                else
                parcelableCreator<ChoiceSeatInfo>().createFromParcel(parcel)

            return ChangingPre(orderNo, list, promptInfo, seatInfo)
        }

        override fun newArray(size: Int): Array<ChangingPre?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangingPre> = Creator()
    }
}
