/*
 * Holds one passenger on a ticket being changed, parcelable so it can be passed between Android
 * components, and picks which fare in a seat price entry applies to that passenger's type.
 */
package cn.ralledor.phone.train.train2021.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangingPrePassenger(
    val passengerDocId: String = "",//证件号
    val passengerDocType: String = "",//证件类型
    val passengerDocTypeName: String = "",//证件
    val passengerName: String = "",//乘客姓名
    val passengerType: String = "",//乘客类型
    val passengerTypeName: String = "",//乘客类型名
    val ticketId: String = ""//车票id
) : Parcelable {

    fun getShowPriceString(item: TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks?) : String{
        // A missing price entry shows as an empty string.
        if(item == null){
            return ""
        }
        // passengerType is matched against each enum value's string form; any other value,
        // including the empty default, gets the full price.
        return when (passengerType) {
            //残军
            TrainPassenger.PersonType.DISABLED_ARMY.value.toString() -> {
                // Each branch uses !!, so a null price for the matched type throws.
                item.remnantArmyPrice!!
            }
            //儿童
            TrainPassenger.PersonType.CHILD.value.toString() -> {
                item.childPrice!!
            }
            //学生
            TrainPassenger.PersonType.STUDENT.value.toString() -> {
                item.studentPrice!!
            }
            else -> {
                item.price!!
            }
        }
    }
}
