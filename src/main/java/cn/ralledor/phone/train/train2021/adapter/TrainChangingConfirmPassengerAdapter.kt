/*
 * Lists the passengers of a ticket change for confirmation, with a fixed row layout and the
 * constructor's list set in init. Each row shows name, passenger type and document. Seat class and
 * price show only when seatData is set, and the passenger bean builds the price text from that
 * seat.
 */
package cn.ralledor.phone.train.train2021.adapter

import cn.ralledor.phone.R
import cn.ralledor.phone.train.train2021.bean.ChangingPrePassenger
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TrainChangingConfirmPassengerAdapter(data: MutableList<ChangingPrePassenger>) :
    BaseQuickAdapter<ChangingPrePassenger, BaseViewHolder>(R.layout.passenger_item_train_changing) {

    init {
        setList(data)
    }
    // 改签席别信息
    var seatData: TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks?=null

    override fun convert(mHolder: BaseViewHolder, s: ChangingPrePassenger) {
        mHolder.setText(R.id.tvPassengerName, s.passengerName)
        mHolder.setText(R.id.tvPassengerType, s.passengerTypeName)
        // Document type name and number are joined by two spaces.
        mHolder.setText(R.id.tvPassengerId, "${s.passengerDocTypeName}  ${s.passengerDocId}")
        // When seatData is null the seat class and price views are not touched, so a recycled row
        // keeps its old text; set seatData before rows bind, or refresh after.
        seatData?.let {chooseSeat->
            mHolder.setText(R.id.tvSeatClass, chooseSeat.seatClazz)
            mHolder.setText(R.id.changePrice, s.getShowPriceString(chooseSeat))
        }
    }
}
