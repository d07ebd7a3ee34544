/*
 * Holds one seat class of a train (prices, stock, tickets left, booking flag) as nullable strings
 * plus an int flag, and lets it travel between Android components through a Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle the eleven fields in the same order and with the same
 * types, or reading will shift values into the wrong properties. getSeatClazzPriceStocks turns an
 * instance into the seat type nested in TrainScheduleAndDetailBean.
 */
package cn.ralledor.phone.transfer.bean

import android.os.Parcel
import android.os.Parcelable

import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean

data class SeatInnerInfoList(
    var remark: String? = "",
    var price: String? = "",
    var seatcode: String? = "",
    var seatname: String? = "",
    var ticketflag: Int = 0,
    var bookable: String? = "false",
    var ticketleft: String? = "",
    var stock: String? = "",
    var studentprice: String? = "",
    var childprice: String? = "",
    var remnantarmyprice: String? = ""
) : Parcelable{
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, the form the Parcelable mechanism
         * looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SeatInnerInfoList> = object : Parcelable.Creator<SeatInnerInfoList> {
            // Reads in the exact order writeToParcel writes: four strings, the int ticketflag,
            // then six more strings, matched to the constructor's parameter order.
            override fun createFromParcel(parcel: Parcel): SeatInnerInfoList {
                return SeatInnerInfoList(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SeatInnerInfoList?> {
                // Gives an array of the requested size with every slot null.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Always sets bookable to true, whatever this object's bookable string holds; remark and
     * ticketflag are not carried over.
     */
    fun getSeatClazzPriceStocks(): TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks {
        val seatClazzPriceStocks = TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks()
        seatClazzPriceStocks.bookable = true
        seatClazzPriceStocks.seatClazz = seatname
        seatClazzPriceStocks.seatCode = seatcode
        seatClazzPriceStocks.childPrice = childprice
        seatClazzPriceStocks.price = price
        seatClazzPriceStocks.stock = stock
        seatClazzPriceStocks.studentPrice = studentprice
        seatClazzPriceStocks.remnantArmyPrice = remnantarmyprice
        seatClazzPriceStocks.ticketleft = ticketleft
        return seatClazzPriceStocks
    }

    override fun describeContents(): Int {
        // Zero means no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remark)
        parcel.writeString(price)
        parcel.writeString(seatcode)
        parcel.writeString(seatname)
        // ticketflag is the only field written as an int, so it must be read back with readInt in
        // this same position.
        parcel.writeInt(ticketflag)
        parcel.writeString(bookable)
        parcel.writeString(ticketleft)
        parcel.writeString(stock)
        parcel.writeString(studentprice)
        parcel.writeString(childprice)
        parcel.writeString(remnantarmyprice)
    }

}
