/*
 * A recycler adapter that renders each TrainStationFilter by writing its stationName into
 * tv_station of the item layout passed to BaseQuickAdapter.
 */
package cn.ralledor.phone.train.train2021.view

import cn.ralledor.phone.R
import cn.ralledor.phone.train.train2021.bean.TrainStationFilter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TrainTopAccurateStationAdapter(list: ArrayList<TrainStationFilter>) :
    BaseQuickAdapter<TrainStationFilter, BaseViewHolder>(
        R.layout.train_top_accurate_station_adapter_item, list
    ) {

    /**
     * Delegates unchanged to the base count.
     */
    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun convert(holder: BaseViewHolder, item: TrainStationFilter) {
        holder.setText(R.id.tv_station, item.stationName)
    }
}
