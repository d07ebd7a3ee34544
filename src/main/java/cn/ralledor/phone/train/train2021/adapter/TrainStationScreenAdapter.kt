/*
 * Binds the rows of the station filter list in departure or arrival mode. isDepart chooses the
 * fields: in departure mode the end station, departure time and waiting room, otherwise the start
 * station, arrival time and exit. Tapping the third field passes its current text to the callback
 * set by setOnViewClickListener. Rows alternate a light blue and white background by position.
 */
package cn.ralledor.phone.train.train2021.adapter

import android.graphics.Color

import cn.ralledor.phone.R
import cn.ralledor.phone.databinding.ItemTrainStationScreenBinding
import cn.ralledor.phone.train.train2021.bean.TrainStationScreenBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 站点筛选
 */
class TrainStationScreenAdapter(layoutResId: Int, list: MutableList<TrainStationScreenBean>?) :
    BaseQuickAdapter<TrainStationScreenBean, BaseDataBindingHolder<ItemTrainStationScreenBinding>>(

        layoutResId, list
    ) {

    /**
     * Must be set through setOnViewClickListener before any row is tapped; a tap before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onViewClick: ((String?) -> Unit)

    // 出发车站/到达车站筛选
    var isDepart = true


    override fun convert(
        holder: BaseDataBindingHolder<ItemTrainStationScreenBinding>,
        item: TrainStationScreenBean
    ) {
        holder.dataBinding?.setItem(item)

        if (isDepart) {
            holder.dataBinding?.tvStation?.text = item.endStation
            holder.dataBinding?.tvTime?.text = item.departTime
            holder.dataBinding?.tvWaitingRoom?.text = item.waitingRoom
        } else {
            holder.dataBinding?.tvStation?.text = item.startStation
            holder.dataBinding?.tvTime?.text = item.arrvieTime
            holder.dataBinding?.tvWaitingRoom?.text = item.exit
        }

        // The text is read when the tap happens, so the callback gets the waiting room or exit the
        // row shows at that moment.
        holder.dataBinding?.tvWaitingRoom?.setOnClickListener {
            onViewClick(holder.dataBinding?.tvWaitingRoom?.text?.toString())
        }

        // Even positions 0, 2 and 4 get light blue; odd positions get white.
        if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(R.id.llLayout, Color.parseColor("#f0f7ff"))
        } else {
            holder.setBackgroundColor(R.id.llLayout, Color.WHITE)
        }
    }

    /**
     * Does not rebind rows, so rows on screen keep the old mode's fields until the list is
     * refreshed.
     */
    fun setIsDepart(isDepart: Boolean) {
        this.isDepart = isDepart
    }

    fun setOnViewClickListener(onViewClickListener: ((String?) -> Unit)) {
        this.onViewClick = onViewClickListener
    }

    interface OnViewClickListener {
        fun onViewClick(text: String?)
    }

}
