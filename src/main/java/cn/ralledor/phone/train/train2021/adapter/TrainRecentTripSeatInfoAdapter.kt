/*
 * Shows one row per passenger on a recent trip, with the passenger's name in the seat-class view
 * and the passenger's seat info in the seat-count view, using a fixed row layout.
 */
package cn.ralledor.phone.train.train2021.adapter

import cn.ralledor.phone.R
import cn.ralledor.phone.train.train2021.bean.TrainHomePageInit.TravelPassenger

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TrainRecentTripSeatInfoAdapter : BaseQuickAdapter<TravelPassenger, BaseViewHolder>(R.layout.train_recent_trip_seat_info_child) {

    override fun convert(mHolder: BaseViewHolder, s: TravelPassenger) {
        mHolder.setText(R.id.tv_seatClass,s.passengerName)
        mHolder.setText(R.id.tv_seatCount,s.seatInfo)
    }
}
