/*
 * Online seat choice options with window and aisle seat lists, combined into one list on demand.
 */
package cn.ralledor.phone.train.train2021.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChoiceSeatInfo(
    //是否支持在线选座
    val allowChoose: Boolean = false,
    //窗座
    val windowSeat: ArrayList<String>? = ArrayList(),
    //过道座
    val aisleSeat: ArrayList<String>? = ArrayList()
) : Parcelable {
    /**
     * Builds a new list on each read, with window seats before aisle seats; null lists are
     * skipped, so two nulls give an empty list.
     */
    val seatList: ArrayList<String>
        get() {
            val list: ArrayList<String> = ArrayList()
            if (windowSeat != null) {
                list.addAll(windowSeat)
            }
            if (aisleSeat != null) {
                list.addAll(aisleSeat)
            }
            return list
        }
}
